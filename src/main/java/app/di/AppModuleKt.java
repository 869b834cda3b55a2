package app.di;

import org.koin.core.module.Module;

/**
 * Holds the Koin module built once when the class loads, from KoinModuleDefinition.
 */
public final class AppModuleKt {
    /**
     * The module is created eagerly and never rebuilt; every caller gets the same instance.
     */
    private static final Module module = l.a.d.b_2.b(false, KoinModuleDefinition.INSTANCE, 1, null);

    public static final Module getAppModule() {
        return module;
    }
}
