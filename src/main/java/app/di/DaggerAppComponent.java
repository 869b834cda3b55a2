package app.di;

import android.app.Application;
import android.content.Context;

import app.ads.AdsBridge;
import app.ads.AdsHelper;
import app.ads.di.AdsBridgeFactory;
import app.ads.di.AdsHelperFactory;
import app.ads.di.AdsModule;
import app.ads.di.ConfigModule;
import app.ads.di.EventLogFactory;
import app.ads.di.FileManagerFactory;
import app.device.AppIdFactory;
import app.device.ComponentInjector;
import app.device.DeviceComponentFactory;
import app.device.DeviceConfigModule;
import app.device.LanguageFactory;
import app.device.PrefsStore;
import app.device.PrefsStoreFactory;
import app.device.PrefsStoreModule;
import app.log.EventLog;
import app.screen.ContextHolder;
import app.state.counter.CounterStore;
import app.wallpapers.PresenterInjector;
import app.wallpapers.SplashActivity;
import app.wallpapers.StoreHolder;

import com.obsavo.wallpaper_support.files.FileManager;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.SetFactory;

import j.y;

import java.util.Set;

import javax.inject.Provider;

import tracker.AnalyticsTracker;
import tracker.TrackerFactory;
import tracker.di.AnalyticsTrackerFactory;
import tracker.di.InterceptorsFactory;
import tracker.di.LoggingInterceptorsFactory;
import tracker.di.TrackerFactoryFactory;
import tracker.di.TrackerModule;

/**
 * Hand-wired Dagger component. Providers wrapped in DoubleCheck are component-wide singletons; the
 * interceptor sets are rebuilt on each get().
 */
public final class DaggerAppComponent implements AppComponent {
    private Provider<EventLog> settingsProvider;
    private Provider<AdsHelper> adsHelperProvider;
    private Provider<AdsBridge> adsBridgeProvider;
    private Provider<Set<y>> okHttpInterceptors;
    private Provider<Set<y>> mergedInterceptors;
    private Provider<Set<y>> loggingInterceptors;
    private Provider<Set<y>> mergedLoggingInterceptors;
    private Provider<AnalyticsTracker> trackerProvider;
    private Provider<TrackerFactory> trackerFactory;
    private Provider<ComponentInjector> logicCallbackProvider;
    private Provider<Application> applicationProvider;
    private Provider<Context> contextProvider;
    private Provider<ContextHolder> serviceProvider;
    private Provider<String> hintTextProvider;
    private Provider<FileManager> fileManagerProvider;
    private Provider<AppPreferences> preferencesProvider;
    private Provider<PrefsStore> storeProvider;
    private Provider<CounterStore> hintLogicProvider;
    private Provider<StoreHolder> storeHelperProvider;
    /**
     * Self-reference kept in the generated shape of the component.
     */
    private final DaggerAppComponent component = this;
    /**
     * Kept separately because getAppId calls LanguageFactory directly with this module instead of
     * going through a provider.
     */
    private final DeviceConfigModule module;

    /**
     * All provider fields are set in initialize before any getter can be reached, because the
     * constructor is private and only the Builder calls it.
     */
    private DaggerAppComponent(AppModule appModule, ConfigModule config, AdsModule adsModule, PrefsStoreModule prefsStoreModule, TrackerModule featureModule, DeviceConfigModule deviceConfigModule, Application application) {
        module = deviceConfigModule;
        initialize(appModule, config, adsModule, prefsStoreModule, featureModule, deviceConfigModule, application);
    }

    public static AppComponent.Builder builder() {
        return new Builder();
    }

    private void initialize(AppModule appModule, ConfigModule config, AdsModule adsModule, PrefsStoreModule prefsStoreModule, TrackerModule featureModule, DeviceConfigModule deviceConfigModule, Application application) {
        // Order matters: every factory has to receive providers that are already assigned.
        // Settings come first because both ad providers need them.
        EventLogFactory settings = EventLogFactory.create(adsModule);
        settingsProvider = DoubleCheck.a(settings);
        adsHelperProvider = DoubleCheck.a(AdsHelperFactory.create(adsModule, settingsProvider));
        adsBridgeProvider = DoubleCheck.a(AdsBridgeFactory.create(adsModule, settingsProvider));
        okHttpInterceptors = InterceptorsFactory.create(featureModule);
        // A set with 0 single and 1 collection contribution; adding another interceptor source
        // means changing these counts.
        mergedInterceptors = SetFactory.builder(0, 1).a(okHttpInterceptors).build();
        loggingInterceptors = LoggingInterceptorsFactory.create(featureModule);
        mergedLoggingInterceptors = SetFactory.builder(0, 1).a(loggingInterceptors).build();
        // The tracker must come after both merged sets; if they were null here, get() would fail
        // later.
        trackerProvider = DoubleCheck.a(AnalyticsTrackerFactory.create(featureModule, mergedInterceptors, mergedLoggingInterceptors));
        trackerFactory = DoubleCheck.a(TrackerFactoryFactory.create(featureModule, trackerProvider));
        logicCallbackProvider = DoubleCheck.a(LogicCallbackFactory.create(appModule));
        // The application is wrapped as a constant provider. Everything below that needs a context
        // goes through contextProvider.
        applicationProvider = InstanceFactory.a(application);
        contextProvider = DoubleCheck.a(ContextFactory.create(appModule, applicationProvider));
        serviceProvider = DoubleCheck.a(DeviceComponentFactory.create(deviceConfigModule, contextProvider));
        hintTextProvider = DoubleCheck.a(AppIdFactory.create(deviceConfigModule, contextProvider));
        fileManagerProvider = DoubleCheck.a(FileManagerFactory.create(config, contextProvider));
        preferencesProvider = DoubleCheck.a(PreferencesFactory.create(appModule, contextProvider));
        // PrefsStore has to be set before hintLogicProvider and storeHelperProvider, which capture
        // this field.
        storeProvider = DoubleCheck.a(PrefsStoreFactory.create(prefsStoreModule, contextProvider));
        hintLogicProvider = DoubleCheck.a(HintLogicFactory.create(appModule, storeProvider));
        storeHelperProvider = DoubleCheck.a(StoreHelperFactory.create(appModule, storeProvider));
    }

    /**
     * Field injection for SplashActivity: it hands over the singleton AppPreferences.
     */
    private SplashActivity injectPreferences(SplashActivity instance) {
        PresenterInjector.injectPresenter(instance, preferencesProvider.get());
        return instance;
    }

    @Override
    public String getAppId() {
        // Computed on every call, not cached, unlike the other getters.
        return LanguageFactory.provideLanguage(module);
    }

    @Override
    public TrackerFactory getTrackerFactory() {
        return trackerFactory.get();
    }

    @Override
    public AdsHelper getAdsHelper() {
        return adsHelperProvider.get();
    }

    @Override
    public String getDeviceId() {
        // Reads the cached value from AppIdFactory despite the method's name.
        return hintTextProvider.get();
    }

    @Override
    public void inject(SplashActivity target) {
        injectPreferences(target);
    }

    @Override
    public ComponentInjector getListener() {
        return logicCallbackProvider.get();
    }

    @Override
    public AnalyticsTracker getAnalyticsTracker() {
        return trackerProvider.get();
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
    public AdsBridge getAdsBridge() {
        return adsBridgeProvider.get();
    }

    @Override
    public FileManager getFileManager() {
        return fileManagerProvider.get();
    }

    /**
     * The ads, prefs, device and app modules carry no state and are created in build(); only these
     * three come from the caller.
     */
    private static final class Builder implements AppComponent.Builder {
        private Application application;
        private ConfigModule config;
        private TrackerModule featureModule;

        @Override
        public Builder setApplication(Application application) {
            // Null is rejected here, at set time, rather than at build().
            this.application = Preconditions.b(application);
            return this;
        }

        @Override
        public AppComponent build() {
            // Each required input is checked before construction, so a missing one fails with its
            // type named.
            Preconditions.checkBuilderRequirement(application, Application.class);
            Preconditions.checkBuilderRequirement(config, ConfigModule.class);
            Preconditions.checkBuilderRequirement(featureModule, TrackerModule.class);
            return new DaggerAppComponent(new AppModule(), config, new AdsModule(), new PrefsStoreModule(), featureModule, new DeviceConfigModule(), application);
        }

        @Override
        public Builder setConfig(ConfigModule config) {
            this.config = Preconditions.b(config);
            return this;
        }

        @Override
        public Builder setFeatureModule(TrackerModule featureModule) {
            this.featureModule = Preconditions.b(featureModule);
            return this;
        }
    }
}
