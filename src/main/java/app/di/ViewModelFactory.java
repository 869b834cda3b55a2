package app.di;

import app.ads.AdsBridge;
import app.ads.AdsHelper;
import app.ads.gate.AdGatedActionReducer;
import app.base.PostExecutionThread;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Builds the reducer from the ads bridge, the ads helper and the post-execution thread, all
 * resolved through Koin.
 */
final class ViewModelFactory extends Lambda<AdGatedActionReducer> implements Function2<Scope, ParametersHolder, AdGatedActionReducer> {
    public static final ViewModelFactory INSTANCE = new ViewModelFactory();

    ViewModelFactory() {
        super(2);
    }

    @Override
    public final AdGatedActionReducer invoke(Scope $this$viewModel, ParametersHolder it) {
        // All three are looked up without a qualifier; PostExecutionThread has to be registered in
        // some loaded Koin module.
        return new AdGatedActionReducer(
                (AdsBridge) $this$viewModel.g(Reflection.b(AdsBridge.class), null, null),
                (AdsHelper) $this$viewModel.g(Reflection.b(AdsHelper.class), null, null),
                (PostExecutionThread) $this$viewModel.g(Reflection.b(PostExecutionThread.class), null, null)
        );
    }
}
