/*
 * Provider for a PrefsStore. get takes a Context from the injected provider and passes it with the
 * module to providePrefsStore, which delegates to the module's createPrefsStore and fails if that
 * returns null. The static create builds the factory, and providePrefsStore can be used without
 * one.
 */
package app.device;

import android.content.Context;

import app.di.runtime.FactoryProvider;
import app.di.runtime.Preconditions;

import javax.inject.Provider;

public final class PrefsStoreFactory implements FactoryProvider<PrefsStore> {
    private final PrefsStoreModule module;

    private final Provider<Context> contextProvider;

    public PrefsStoreFactory(PrefsStoreModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public PrefsStore get() {
        // Each get opens a new PrefsStore for the Context supplied at that moment.
        return providePrefsStore(module, contextProvider.get());
    }

    public static PrefsStoreFactory create(PrefsStoreModule module,
                                           Provider<Context> contextProvider) {
        return new PrefsStoreFactory(module, contextProvider);
    }

    public static PrefsStore providePrefsStore(PrefsStoreModule module, Context context) {
        return Preconditions.checkProvidesNotNull(module.createPrefsStore(context));
    }
}
