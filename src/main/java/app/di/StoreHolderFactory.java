/*
 * Provider-style factory for StoreHolder. get() takes a PrefsStore from its provider and passes it
 * to AppModule.provideStoreHolder, while the static method accepts the store directly.
 * checkProvidesNotNull rejects a null result from the module.
 */
package app.di;

import app.device.PrefsStore;
import app.wallpapers.StoreHolder;

import app.di.runtime.FactoryProvider;
import app.di.runtime.Preconditions;

import javax.inject.Provider;

public final class StoreHolderFactory implements FactoryProvider<StoreHolder> {
    private final AppModule module;
    private final Provider<PrefsStore> storeProvider;

    public StoreHolderFactory(AppModule module, Provider<PrefsStore> storeProvider) {
        this.module = module;
        this.storeProvider = storeProvider;
    }

    public static StoreHolderFactory create(AppModule module, Provider<PrefsStore> storeProvider) {
        return new StoreHolderFactory(module, storeProvider);
    }

    public static StoreHolder provideStoreHolder(AppModule module, PrefsStore store) {
        return Preconditions.checkProvidesNotNull(module.provideStoreHolder(store));
    }

    @Override
    public StoreHolder get() {
        return provideStoreHolder(module, storeProvider.get());
    }
}
