/*
 * Koin creator that returns the pattern gate held by the component in ComponentHolder, so Koin
 * lookups and Dagger getters both draw it from the component's provider.
 */
package app.di;

import app.ads.AdsPatternGate;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Koin factory forwarding to the Dagger component's singleton AdsPatternGate.
 */
final class PatternGateDefinition extends Lambda<AdsPatternGate> implements Function2<Scope, ParametersHolder, AdsPatternGate> {
    public static final PatternGateDefinition INSTANCE = new PatternGateDefinition();

    PatternGateDefinition() {
        super(2);
    }

    @Override
    public final AdsPatternGate invoke(Scope scope, ParametersHolder parameters) {
        // Parameters are ignored; each Koin lookup asks the component again and needs
        // ComponentHolder to already hold one.
        return ComponentHolder.getComponent().getPatternGate();
    }
}
