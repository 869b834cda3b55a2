/*
 * Koin creator for AdGatedActionReducer, registered as a factory, so each lookup makes a new
 * reducer. Both gates come back from the Dagger component through the gate definitions. The
 * post-execution thread must be bound elsewhere in Koin.
 */
package app.di;

import app.ads.AdsPatternGate;
import app.ads.AdsTimeGate;
import app.ads.gate.AdGatedActionReducer;
import app.threading.PostExecutionThread;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Builds the reducer from the time gate, the pattern gate and the post-execution thread, all
 * resolved through Koin.
 */
final class ViewModelFactory extends Lambda<AdGatedActionReducer> implements Function2<Scope, ParametersHolder, AdGatedActionReducer> {
    public static final ViewModelFactory INSTANCE = new ViewModelFactory();

    ViewModelFactory() {
        super(2);
    }

    @Override
    public final AdGatedActionReducer invoke(Scope scope, ParametersHolder parameters) {
        // Passes the time gate, pattern gate and post-execution thread in that order; a failed
        // lookup throws from Koin before any reducer is created.
        return new AdGatedActionReducer(
                scope.get(Reflection.getOrCreateKotlinClass(AdsTimeGate.class), null, null),
                scope.get(Reflection.getOrCreateKotlinClass(AdsPatternGate.class), null, null),
                scope.get(Reflection.getOrCreateKotlinClass(PostExecutionThread.class), null, null)
        );
    }
}
