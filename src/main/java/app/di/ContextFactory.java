/*
 * Provider-style factory for the Context. get() reads the application from its provider and passes
 * it through AppModule.provideContext, which returns the application itself. The static
 * provideContext lets callers skip the factory object, and checkProvidesNotNull rejects a null
 * result.
 */
package app.di;

import android.app.Application;
import android.content.Context;

import app.di.runtime.FactoryProvider;
import app.di.runtime.Preconditions;

import javax.inject.Provider;

public final class ContextFactory implements FactoryProvider<Context> {
    private final AppModule module;
    private final Provider<Application> applicationProvider;

    public ContextFactory(AppModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    public static ContextFactory create(AppModule module, Provider<Application> applicationProvider) {
        return new ContextFactory(module, applicationProvider);
    }

    public static Context provideContext(AppModule module, Application application) {
        return Preconditions.checkProvidesNotNull(module.provideContext(application));
    }

    @Override
    public Context get() {
        return provideContext(module, applicationProvider.get());
    }
}
