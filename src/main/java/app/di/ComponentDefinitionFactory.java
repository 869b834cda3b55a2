package app.di;

import app.ads.AdsPatternGate;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Koin factory forwarding to the Dagger component's singleton AdsPatternGate.
 */
final class ComponentDefinitionFactory extends Lambda<AdsPatternGate> implements Function2<Scope, ParametersHolder, AdsPatternGate> {
    public static final ComponentDefinitionFactory INSTANCE = new ComponentDefinitionFactory();

    ComponentDefinitionFactory() {
        super(2);
    }

    @Override
    public final AdsPatternGate invoke(Scope scope, ParametersHolder parameters) {
        // Same rule: the component must already exist when this is resolved.
        return ComponentHolder.getComponent().getPatternGate();
    }
}
