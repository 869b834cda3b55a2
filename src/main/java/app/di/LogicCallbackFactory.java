package app.di;

import app.device.ComponentInjector;

import app.di.runtime.FactoryProvider;
import app.di.runtime.Preconditions;

/**
 * Factory that adapts AppModule.provideLogicCallback to a Provider; it takes no dependencies.
 */
public final class LogicCallbackFactory implements FactoryProvider<ComponentInjector> {
    private final AppModule module;

    public LogicCallbackFactory(AppModule module) {
        this.module = module;
    }

    public static LogicCallbackFactory create(AppModule module) {
        return new LogicCallbackFactory(module);
    }

    public static ComponentInjector provideLogicCallback(AppModule module) {
        // Provider methods must not return null; Preconditions turns a null into an error at this
        // point.
        return Preconditions.checkProvidesNotNull(module.provideLogicCallback());
    }

    @Override
    public ComponentInjector get() {
        return provideLogicCallback(module);
    }
}
