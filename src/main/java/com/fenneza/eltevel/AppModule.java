/*
 * Exposes one Koin Module, built once at class initialization by running ModuleDefinition against
 * it.
 */
package com.fenneza.eltevel;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public final class AppModule {
    private static final Module module = ModuleDSLKt.module(false, ModuleDefinition.INSTANCE);

    public static final Module getModule() {
        return module;
    }
}
