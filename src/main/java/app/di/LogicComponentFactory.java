package app.di;

import app.ads.AdsBridge;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Koin factory that forwards to the Dagger component, so both frameworks share one AdsBridge.
 */
final class LogicComponentFactory extends Lambda<AdsBridge> implements Function2<Scope, ParametersHolder, AdsBridge> {
    public static final LogicComponentFactory INSTANCE = new LogicComponentFactory();

    LogicComponentFactory() {
        super(2);
    }

    @Override
    public final AdsBridge invoke(Scope $this$factory, ParametersHolder it) {
        // This needs ComponentHolder to hold a built component before Koin resolves the bridge.
        return ComponentHolder.getComponent().getAdsBridge();
    }
}
