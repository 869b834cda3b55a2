package app.di2;

import l.a.d.b_2;

/**
 * Builds the three dependency modules once at class load and hands out the same instances on every
 * call.
 */
public final class AppModules {

    /**
     * Each module is created from its definition object with the same flag arguments.
     */
    private static final l.a.c.i.a singletonModule = b_2.b(false, SingletonModuleDefinition.INSTANCE, 1, null);
    private static final l.a.c.i.a scopeModule = b_2.b(false, ScopeModuleDefinition.INSTANCE, 1, null);
    private static final l.a.c.i.a fragmentModule = b_2.b(false, FragmentModuleDefinition.INSTANCE, 1, null);

    public static final l.a.c.i.a getScopeModule() {
        return scopeModule;
    }

    public static final l.a.c.i.a getSingletonModule() {
        return singletonModule;
    }

    public static final l.a.c.i.a getFragmentModule() {
        return fragmentModule;
    }
}
