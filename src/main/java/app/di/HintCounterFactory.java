/*
 * Provider-style factory for the "HINT" CounterStore. get() takes a PrefsStore from its provider
 * and passes it to AppModule.provideHintCounter, while the static method lets callers supply the
 * store directly. checkProvidesNotNull rejects a null result from the module.
 */
package app.di;

import app.device.PrefsStore;
import app.state.counter.CounterStore;

import app.di.runtime.FactoryProvider;
import app.di.runtime.Preconditions;

import javax.inject.Provider;

public final class HintCounterFactory implements FactoryProvider<CounterStore> {
    private final AppModule module;
    private final Provider<PrefsStore> storeProvider;

    public HintCounterFactory(AppModule module, Provider<PrefsStore> storeProvider) {
        this.module = module;
        this.storeProvider = storeProvider;
    }

    public static HintCounterFactory create(AppModule module, Provider<PrefsStore> storeProvider) {
        return new HintCounterFactory(module, storeProvider);
    }

    public static CounterStore provideHintCounter(AppModule module, PrefsStore store) {
        return Preconditions.checkProvidesNotNull(module.provideHintCounter(store));
    }

    @Override
    public CounterStore get() {
        return provideHintCounter(module, storeProvider.get());
    }
}
