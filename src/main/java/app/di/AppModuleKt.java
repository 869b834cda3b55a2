/*
 * Builds the Koin module once, at class load, from KoinModuleDefinition, and returns that one
 * instance on each call.
 */
package app.di;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public final class AppModuleKt {
    private static final Module module = ModuleDSLKt.module(false, KoinModuleDefinition.INSTANCE);

    public static final Module getAppModule() {
        return module;
    }
}
