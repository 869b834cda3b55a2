package app.di;

import app.device.ComponentInjector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory that adapts AppModule.provideLogicCallback to a Provider; it takes no dependencies.
 */
public final class LogicCallbackFactory implements Factory<ComponentInjector> {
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
        return Preconditions.d(module.provideLogicCallback());
    }

    @Override
    public ComponentInjector get() {
        return provideLogicCallback(module);
    }
}
