/*
 * Koin definition function that builds an ExitViewModel from two dependencies looked up in the
 * calling scope. One is the CounterStore registered under the name EXIT_COUNTER, and the other is
 * the unqualified PostExecutionThread. ModuleDefinition registers it as a factory, so each request
 * gets a new view model wrapping whatever instances the scope returns.
 */
package com.fenneza.eltevel;

import com.fenneza.eltevel.exit.ExitViewModel;

import app.threading.PostExecutionThread;
import app.state.counter.CounterStore;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.QualifierKt;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class ExitViewModelFactory extends Lambda<ExitViewModel> implements Function2<Scope, ParametersHolder, ExitViewModel> {
    public static final ExitViewModelFactory INSTANCE = new ExitViewModelFactory();

    ExitViewModelFactory() {
        super(2);
    }

    public final ExitViewModel invoke(Scope scope, ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter(scope, "scope");
        Intrinsics.checkNotNullParameter(parameters, "parameters");
        // Koin matches both the type and the EXIT_COUNTER name, so an unnamed CounterStore
        // definition does not satisfy this lookup.
        Object counterStore = scope.get(Reflection.getOrCreateKotlinClass(CounterStore.class), QualifierKt.named("EXIT_COUNTER"), null);
        Object postExecutionThread = scope.get(Reflection.getOrCreateKotlinClass(PostExecutionThread.class), null, null);
        return new ExitViewModel((CounterStore)counterStore, (PostExecutionThread)postExecutionThread);
    }

}
