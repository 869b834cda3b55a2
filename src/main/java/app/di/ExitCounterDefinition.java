/*
 * Koin creator that builds the "EXIT" CounterStore over the PrefsStore resolved from the calling
 * scope; KoinModuleDefinition registers it as a singleton under the EXIT_COUNTER qualifier.
 */
package app.di;

import app.device.PrefsStore;
import app.state.counter.CounterStore;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class ExitCounterDefinition extends Lambda<CounterStore> implements Function2<Scope, ParametersHolder, CounterStore> {
    public static final ExitCounterDefinition INSTANCE = new ExitCounterDefinition();

    ExitCounterDefinition() {
        // Arity 2 matches the scope and parameters that invoke receives.
        super(2);
    }

    @Override
    public final CounterStore invoke(Scope scope, ParametersHolder parameters) {
        return new CounterStore("EXIT", scope.get(Reflection.getOrCreateKotlinClass(PrefsStore.class), null, null));
    }
}
