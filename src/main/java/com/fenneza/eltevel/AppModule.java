package com.fenneza.eltevel;

import org.koin.core.module.Module;
import l.a.d.b_2;

public final class AppModule {
    /**
     * Built once when the class loads, from the definitions in ModuleDefinition.
     */
    private static final Module module = b_2.b(false, ModuleDefinition.INSTANCE, 1, null);

    public static final Module getModule() {
        return module;
    }
}
