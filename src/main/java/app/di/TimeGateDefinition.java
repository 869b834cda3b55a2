package app.di;

import app.ads.AdsTimeGate;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Koin factory that forwards to the Dagger component, so both frameworks share one AdsTimeGate.
 */
final class TimeGateDefinition extends Lambda<AdsTimeGate> implements Function2<Scope, ParametersHolder, AdsTimeGate> {
    public static final TimeGateDefinition INSTANCE = new TimeGateDefinition();

    TimeGateDefinition() {
        // The arity 2 matches the (Scope, ParametersHolder) call.
        super(2);
    }

    /**
     * Runs on every Koin resolution and returns the component's gate, not a Koin-held copy.
     */
    @Override
    public final AdsTimeGate invoke(Scope scope, ParametersHolder parameters) {
        // This needs ComponentHolder to hold a built component before Koin resolves the time gate.
        return ComponentHolder.getComponent().getTimeGate();
    }
}
