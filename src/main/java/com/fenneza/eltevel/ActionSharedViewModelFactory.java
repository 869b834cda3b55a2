/*
 * Koin definition function that builds a new ActionSharedViewModel on each call. ModuleDefinition
 * registers INSTANCE with Kind.Factory, so every resolution gets a fresh view model.
 */
package com.fenneza.eltevel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class ActionSharedViewModelFactory extends Lambda<ActionSharedViewModel> implements Function2<Scope, ParametersHolder, ActionSharedViewModel> {
    public static final ActionSharedViewModelFactory INSTANCE = new ActionSharedViewModelFactory();

    ActionSharedViewModelFactory() {
        // The 2 is the arity given to Kotlin's Lambda base, matching the two parameters of
        // Function2.
        super(2);
    }

    public final ActionSharedViewModel invoke(Scope scope, ParametersHolder parameters) {
        // Neither argument is used beyond these null checks, which throw if either is null.
        Intrinsics.checkNotNullParameter(scope, "scope");
        Intrinsics.checkNotNullParameter(parameters, "parameters");
        return new ActionSharedViewModel();
    }

}
