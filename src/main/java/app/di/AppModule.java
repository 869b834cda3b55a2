/*
 * Plain provider methods that the generated factories call. They supply a no-op component
 * injector, a hint counter and a store holder over a PrefsStore, the preferences implementation,
 * and the application itself as the Context.
 */
package app.di;

import android.app.Application;
import android.content.Context;

import app.device.ComponentInjector;
import app.device.PrefsStore;
import app.state.counter.CounterStore;
import app.wallpapers.StoreHolder;

public final class AppModule {
    public final ComponentInjector provideComponentInjector() {
        return new NoOpComponentInjector();
    }

    /**
     * The name "HINT" keeps this counter apart from the "EXIT" counter that Koin builds.
     */
    public final CounterStore provideHintCounter(PrefsStore store) {
        return new CounterStore("HINT", store);
    }

    public final StoreHolder provideStoreHolder(PrefsStore store) {
        return new StoreHolder(store);
    }

    public final AppPreferences providePreferences(Context context) {
        return new AppPreferencesImpl(context);
    }

    public final Context provideContext(Application application) {
        return application;
    }
}
