/*
 * Hands out a ComponentInjector from the AppModule given at construction: get delegates to the
 * static provideComponentInjector, which asks the module on every call, so this class keeps no
 * instance of its own.
 */
package app.di;

import app.device.ComponentInjector;

import app.di.runtime.FactoryProvider;
import app.di.runtime.Preconditions;

/**
 * Factory that adapts AppModule.provideComponentInjector to a Provider; it takes no dependencies.
 */
public final class ComponentInjectorFactory implements FactoryProvider<ComponentInjector> {
    private final AppModule module;

    public ComponentInjectorFactory(AppModule module) {
        this.module = module;
    }

    public static ComponentInjectorFactory create(AppModule module) {
        return new ComponentInjectorFactory(module);
    }

    public static ComponentInjector provideComponentInjector(AppModule module) {
        // The module's result passes through Preconditions.checkProvidesNotNull before it is
        // returned.
        return Preconditions.checkProvidesNotNull(module.provideComponentInjector());
    }

    @Override
    public ComponentInjector get() {
        return provideComponentInjector(module);
    }
}
