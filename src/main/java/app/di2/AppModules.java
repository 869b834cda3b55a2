/*
 * Builds the three Koin modules (singletons, activity scope, fragment scope) once, when the class
 * initializes, and exposes them through getters that return those same instances on every call.
 */
package app.di2;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public final class AppModules {

    /**
     * The false argument is createdAtStart, so nothing in these modules is flagged for eager
     * creation when Koin starts.
     */
    private static final Module singletonModule = ModuleDSLKt.module(false, SingletonModuleDefinition.INSTANCE);
    private static final Module scopeModule = ModuleDSLKt.module(false, ScopeModuleDefinition.INSTANCE);
    private static final Module fragmentModule = ModuleDSLKt.module(false, FragmentModuleDefinition.INSTANCE);

    public static final Module getScopeModule() {
        return scopeModule;
    }

    public static final Module getSingletonModule() {
        return singletonModule;
    }

    public static final Module getFragmentModule() {
        return fragmentModule;
    }
}
