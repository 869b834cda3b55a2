/*
 * Provider-style factory for AppPreferences. get() takes the Context from its provider and passes
 * it to AppModule.providePreferences, while the static method accepts a Context directly.
 * checkProvidesNotNull rejects a null result from the module.
 */
package app.di;

import android.content.Context;

import app.di.runtime.FactoryProvider;
import app.di.runtime.Preconditions;

import javax.inject.Provider;

public final class PreferencesFactory implements FactoryProvider<AppPreferences> {
    private final AppModule module;
    private final Provider<Context> contextProvider;

    public PreferencesFactory(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static PreferencesFactory create(AppModule module, Provider<Context> contextProvider) {
        return new PreferencesFactory(module, contextProvider);
    }

    public static AppPreferences providePreferences(AppModule module, Context context) {
        return Preconditions.checkProvidesNotNull(module.providePreferences(context));
    }

    @Override
    public AppPreferences get() {
        return providePreferences(module, contextProvider.get());
    }
}
