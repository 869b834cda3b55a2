/*
 * Implements AppComponent by wiring provider objects once, in initialize(), which the constructor
 * calls. Each public getter calls get() on one of those providers, except getLanguage, which calls
 * LanguageFactory directly. The application is held in an InstanceFactory, and most other
 * providers are wrapped in ScopedProvider. Dependencies flow from the application to the context,
 * and from there to the device, file, preference and store providers. The event log feeds both ad
 * gates, and the two interceptor sets feed the HTTP client, which feeds Retrofit. The nested
 * Builder checks its three required inputs and creates the other four modules itself.
 */
package app.di;

import android.app.Application;
import android.content.Context;

import app.ads.AdsPatternGate;
import app.ads.AdsTimeGate;
import app.ads.di.AdsModule;
import app.ads.di.AdsPatternGateFactory;
import app.ads.di.AdsTimeGateFactory;
import app.ads.di.LoggerFactory;
import app.ads.di.WallpaperFilesFactory;
import app.ads.di.WallpaperFilesModule;
import app.device.AppIdFactory;
import app.device.ComponentInjector;
import app.device.ContextHolderFactory;
import app.device.DeviceConfigModule;
import app.device.LanguageFactory;
import app.device.PrefsStore;
import app.device.PrefsStoreFactory;
import app.device.PrefsStoreModule;
import app.log.EventLog;
import app.screen.ContextHolder;
import app.state.counter.CounterStore;
import app.wallpapers.PreferencesInjector;
import app.wallpapers.SplashActivity;
import app.wallpapers.StoreHolder;

import com.obsavo.wallpaper_support.files.WallpaperFileManager;

import app.di.runtime.InstanceFactory;
import app.di.runtime.Preconditions;
import app.di.runtime.ScopedProvider;
import app.di.runtime.SetFactory;

import okhttp3.Interceptor;

import java.util.Set;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import tracker.di.HttpClientFactory;
import tracker.di.InterceptorsFactory;
import tracker.di.LoggingInterceptorsFactory;
import tracker.di.RetrofitFactory;
import tracker.di.TrackerModule;

/**
 * Instances come only through builder(), because the constructor is private.
 */
public final class DaggerAppComponent implements AppComponent {
    private Provider<EventLog> eventLogProvider;
    private Provider<AdsPatternGate> patternGateProvider;
    private Provider<AdsTimeGate> timeGateProvider;
    /**
     * Raw interceptor set from the tracker module; mergedInterceptors wraps it in a SetFactory.
     */
    private Provider<Set<Interceptor>> okHttpInterceptors;
    private Provider<Set<Interceptor>> mergedInterceptors;
    private Provider<Set<Interceptor>> loggingInterceptors;
    private Provider<Set<Interceptor>> mergedLoggingInterceptors;
    private Provider<OkHttpClient> httpClientProvider;
    private Provider<Retrofit> retrofitProvider;
    private Provider<ComponentInjector> componentInjectorProvider;
    private Provider<Application> applicationProvider;
    private Provider<Context> contextProvider;
    private Provider<ContextHolder> contextHolderProvider;
    private Provider<String> appIdProvider;
    private Provider<WallpaperFileManager> fileManagerProvider;
    private Provider<AppPreferences> preferencesProvider;
    private Provider<PrefsStore> storeProvider;
    private Provider<CounterStore> hintCounterProvider;
    private Provider<StoreHolder> storeHolderProvider;
    private final DaggerAppComponent component = this;
    /**
     * Kept separately because getLanguage calls LanguageFactory directly with this module instead of
     * going through a provider.
     */
    private final DeviceConfigModule module;

    /**
     * The other modules are not kept as fields; they live on only inside the factories built from
     * them in initialize().
     */
    private DaggerAppComponent(AppModule appModule, WallpaperFilesModule wallpaperFilesModule, AdsModule adsModule, PrefsStoreModule prefsStoreModule, TrackerModule trackerModule, DeviceConfigModule deviceConfigModule, Application application) {
        module = deviceConfigModule;
        initialize(appModule, wallpaperFilesModule, adsModule, prefsStoreModule, trackerModule, deviceConfigModule, application);
    }

    /**
     * Entry point for creating the component; the Builder decides which inputs are required.
     */
    public static AppComponent.Builder builder() {
        return new Builder();
    }

    private void initialize(AppModule appModule, WallpaperFilesModule wallpaperFilesModule, AdsModule adsModule, PrefsStoreModule prefsStoreModule, TrackerModule trackerModule, DeviceConfigModule deviceConfigModule, Application application) {
        // Order matters: every factory has to receive providers that are already assigned.
        // The event log comes first because both ad providers need it.
        eventLogProvider = ScopedProvider.create(LoggerFactory.create(adsModule));
        // Both gates receive the same eventLogProvider, so they log through whatever that one
        // provider returns.
        patternGateProvider = ScopedProvider.create(AdsPatternGateFactory.create(adsModule, eventLogProvider));
        timeGateProvider = ScopedProvider.create(AdsTimeGateFactory.create(adsModule, eventLogProvider));
        okHttpInterceptors = InterceptorsFactory.create(trackerModule);
        // The set gathers one collection provider, the tracker module's interceptors, and no
        // single-element providers, in line with builder(0, 1).
        mergedInterceptors = SetFactory.<Interceptor>builder(0, 1).addCollectionProvider(okHttpInterceptors).build();
        loggingInterceptors = LoggingInterceptorsFactory.create(trackerModule);
        mergedLoggingInterceptors = SetFactory.<Interceptor>builder(0, 1).addCollectionProvider(loggingInterceptors).build();
        // The HTTP client must come after both merged sets; if they were null here, get() would fail
        // later.
        httpClientProvider = ScopedProvider.create(HttpClientFactory.create(trackerModule, mergedInterceptors, mergedLoggingInterceptors));
        // Retrofit takes the HTTP client provider, so this line has to follow httpClientProvider's
        // assignment.
        retrofitProvider = ScopedProvider.create(RetrofitFactory.create(trackerModule, httpClientProvider));
        componentInjectorProvider = ScopedProvider.create(ComponentInjectorFactory.create(appModule));
        // Fixed provider for the application passed to build(); every context-based provider below
        // reaches it through contextProvider.
        applicationProvider = InstanceFactory.of(application);
        contextProvider = ScopedProvider.create(ContextFactory.create(appModule, applicationProvider));
        // The context holder, app id and wallpaper file manager all draw on the same
        // contextProvider.
        contextHolderProvider = ScopedProvider.create(ContextHolderFactory.create(deviceConfigModule, contextProvider));
        appIdProvider = ScopedProvider.create(AppIdFactory.create(deviceConfigModule, contextProvider));
        fileManagerProvider = ScopedProvider.create(WallpaperFilesFactory.create(wallpaperFilesModule, contextProvider));
        // AppModule.providePreferences builds an AppPreferencesImpl, so creating the preferences
        // reads any saved server address.
        preferencesProvider = ScopedProvider.create(PreferencesFactory.create(appModule, contextProvider));
        // PrefsStore has to be set before hintCounterProvider and storeHolderProvider, which capture
        // this field.
        storeProvider = ScopedProvider.create(PrefsStoreFactory.create(prefsStoreModule, contextProvider));
        hintCounterProvider = ScopedProvider.create(HintCounterFactory.create(appModule, storeProvider));
        storeHolderProvider = ScopedProvider.create(StoreHolderFactory.create(appModule, storeProvider));
    }

    private SplashActivity injectPreferences(SplashActivity instance) {
        // Takes the preferences from the same provider that getAppPreferences uses and hands them
        // to PreferencesInjector for this activity.
        PreferencesInjector.injectPreferences(instance, preferencesProvider.get());
        return instance;
    }

    @Override
    public String getLanguage() {
        // Computed on each call straight from the device config module, without a provider.
        return LanguageFactory.provideLanguage(module);
    }

    @Override
    public Retrofit getRetrofit() {
        return retrofitProvider.get();
    }

    @Override
    public AdsPatternGate getPatternGate() {
        return patternGateProvider.get();
    }

    @Override
    public String getDeviceId() {
        // The device id is the value from the app id provider, which is built from the device
        // config module and the context.
        return appIdProvider.get();
    }

    @Override
    public void inject(SplashActivity target) {
        // Delegates to injectPreferences and discards the returned instance.
        injectPreferences(target);
    }

    @Override
    public ComponentInjector getComponentInjector() {
        return componentInjectorProvider.get();
    }

    @Override
    public OkHttpClient getHttpClient() {
        return httpClientProvider.get();
    }

    @Override
    public Context getContext() {
        return contextProvider.get();
    }

    @Override
    public AppPreferences getAppPreferences() {
        return preferencesProvider.get();
    }

    @Override
    public AdsTimeGate getTimeGate() {
        return timeGateProvider.get();
    }

    @Override
    public WallpaperFileManager getFileManager() {
        return fileManagerProvider.get();
    }

    /**
     * Each setter rejects null at once through checkNotNull and returns this for chaining; calling
     * a setter again replaces the earlier value.
     */
    private static final class Builder implements AppComponent.Builder {
        private Application application;
        private WallpaperFilesModule wallpaperFilesModule;
        private TrackerModule trackerModule;

        @Override
        public Builder setApplication(Application application) {
            this.application = Preconditions.checkNotNull(application);
            return this;
        }

        @Override
        public AppComponent build() {
            // These checks run before any module is created, so a missing input makes build() fail
            // without building anything.
            Preconditions.checkInitialized(application, Application.class);
            Preconditions.checkInitialized(wallpaperFilesModule, WallpaperFilesModule.class);
            Preconditions.checkInitialized(trackerModule, TrackerModule.class);
            // AppModule, AdsModule, PrefsStoreModule and DeviceConfigModule take no arguments and
            // are made fresh here; only the wallpaper files and tracker modules come from the
            // caller.
            return new DaggerAppComponent(new AppModule(), wallpaperFilesModule, new AdsModule(), new PrefsStoreModule(), trackerModule, new DeviceConfigModule(), application);
        }

        @Override
        public Builder setWallpaperFilesModule(WallpaperFilesModule wallpaperFilesModule) {
            this.wallpaperFilesModule = Preconditions.checkNotNull(wallpaperFilesModule);
            return this;
        }

        @Override
        public Builder setTrackerModule(TrackerModule trackerModule) {
            this.trackerModule = Preconditions.checkNotNull(trackerModule);
            return this;
        }
    }
}
