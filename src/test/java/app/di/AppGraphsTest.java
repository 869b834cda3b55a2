/*
 * Checks, under Robolectric with the app's own application class, that starting the application
 * builds a Dagger AppComponent and a Koin graph that hand out consistent objects. Each test reads
 * the component through BaseComponentHolder and the Koin graph through GlobalContext, both already
 * filled before the test body runs. tearDown stops Koin after every test so the next start can
 * register its graph again. The tests cover singleton identity across repeated getters, Koin
 * returning the component's ad gates, resolution in the activity and fragment scopes, and an exit
 * counter whose count outlives a rebuilt graph.
 */
package app.di;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.ads.AdsPatternGate;
import app.ads.AdsTimeGate;
import app.ads.di.WallpaperFilesModule;
import app.ads.gate.AdGatedActionReducer;
import app.config.AppConfig;
import app.device.BaseComponentHolder;
import app.device.PrefsStore;
import app.di2.AppModules;
import app.network.ApiConfig;
import app.screen.activity.BaseActivity;
import app.state.counter.CounterStore;
import app.threading.PostExecutionThread;
import app.ui.binding.Binding;
import app.wallpapers.WallpapersApplication;

import com.eltevel.texture.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.fenneza.eltevel.ActionSharedViewModel;
import com.fenneza.eltevel.AppBase;
import com.fenneza.eltevel.AppModule;
import com.fenneza.eltevel.NewMainActivity;
import com.fenneza.eltevel.WallpaperPreviewFragment;
import com.fenneza.eltevel.details.WallpaperDetailsViewModel;
import com.fenneza.eltevel.exit.ExitViewModel;
import com.fenneza.eltevel.wallpapers.WallpaperListViewModel;

import java.util.Arrays;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.android.ext.koin.KoinExtKt;
import org.koin.core.Koin;
import org.koin.core.context.DefaultContextExtKt;
import org.koin.core.context.GlobalContext;
import org.koin.core.error.InstanceCreationException;
import org.koin.core.error.NoParameterFoundException;
import org.koin.core.parameter.ParametersHolderKt;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.qualifier.TypeQualifier;
import org.koin.core.scope.Scope;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The application's start: the Dagger component and the Koin modules it builds, as the screens
 * read them.
 */
@RunWith(RobolectricTestRunner.class)
public class AppGraphsTest {

    @After
    public void tearDown() {
        // GlobalContext is process-wide and the next test starts Koin again, so the current graph
        // is stopped here and that start does not find one already running.
        DefaultContextExtKt.stopKoin();
    }

    /**
     * Koin's get and TypeQualifier take Kotlin KClass keys, so every lookup in this file passes
     * its Java class through here.
     */
    private static KClass<?> k(Class<?> type) {
        return JvmClassMappingKt.getKotlinClass(type);
    }

    /**
     * Each call reads whatever component is registered in the holder at that moment, so comparing
     * two calls with assertSame shows that no new component was built in between.
     */
    private static AppComponent component() {
        return BaseComponentHolder.INSTANCE.getComponent(AppComponent.class);
    }

    @Test
    public void daggerComponentGivesEachValueAndSingletonsOnce() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof AppBase);
        assertTrue(Fresco.hasBeenInitialized());
        // The start has to copy the id_app string resource, parsed as an int, into the static
        // AppConfig.idApp.
        assertEquals(Integer.parseInt(app.getString(R.string.id_app)), AppConfig.idApp);
        // The push registration URL is built after the start, when the install id can be read.
        shadowOf(Looper.getMainLooper()).idle();
        AppComponent c = component();
        assertSame(((WallpapersApplication) app).getAppComponent(), c);
        assertSame(app, c.getContext());
        assertEquals(Locale.getDefault().getLanguage(), c.getLanguage());
        assertNotNull(c.getComponentInjector());
        // Each getter is called twice and the results are compared pairwise, so these seven
        // bindings must be scoped to the component; a binding that built a new object on every
        // call would fail assertSame.
        Object[] first = {c.getPatternGate(), c.getTimeGate(), c.getHttpClient(), c.getRetrofit(),
                c.getAppPreferences(), c.getFileManager(), c.getComponentInjector()};
        Object[] second = {c.getPatternGate(), c.getTimeGate(), c.getHttpClient(), c.getRetrofit(),
                c.getAppPreferences(), c.getFileManager(), c.getComponentInjector()};
        for (int i = 0; i < first.length; i++) {
            assertNotNull(first[i]);
            assertSame(first[i], second[i]);
        }
        // The service factory is built on the component's client and the content server's URL.
        assertSame(c.getHttpClient(), c.getRetrofit().callFactory());
        assertEquals(AppConfig.baseUrl, c.getRetrofit().baseUrl().toString());
        // The builder gets the tracker module but no WallpaperFilesModule, and Dagger's build()
        // rejects it with "<canonical name> must be set". The files module has no default, so
        // every builder must pass one, as installIdIsCreatedOnceAndKept does.
        try {
            DaggerAppComponent.builder().setApplication(app).setTrackerModule(new ApiConfig(AppConfig.baseUrl, false, 1L)).build();
            fail();
        } catch (IllegalStateException e) {
            assertEquals(WallpaperFilesModule.class.getCanonicalName() + " must be set", e.getMessage());
        }
    }

    @Test
    public void installIdIsCreatedOnceAndKept() {
        WallpapersApplication app = (WallpapersApplication) RuntimeEnvironment.getApplication();
        String id = app.getAndroidId();
        assertEquals(36, id.length());
        assertEquals(id, component().getDeviceId());
        // A second component built from the same application must read the existing id instead of
        // making a new one. The id is therefore held in preferences, not in the component.
        AppComponent next = DaggerAppComponent.builder().setApplication(app)
                .setWallpaperFilesModule(new WallpaperFilesModule("WallpapersOneClick"))
                .setTrackerModule(new ApiConfig(AppConfig.baseUrl, false, 1L)).build();
        assertEquals(id, next.getDeviceId());
        // Checks the stored copy under the exact key the code writes, spelling included.
        assertEquals(id, new PrefsStore(app).getPrefs().getString("DeviceConfigComponent.UNUQUE_APP_ID", null));
    }

    @Test
    public void everyKoinDefinitionResolves() {
        Koin koin = GlobalContext.INSTANCE.get();
        // Koin's ad gates are the Dagger component's singletons.
        assertSame(component().getTimeGate(), koin.get(k(AdsTimeGate.class), null, null));
        assertSame(component().getPatternGate(), koin.get(k(AdsPatternGate.class), null, null));
        // Two lookups return one instance, so PrefsStore and PostExecutionThread below are
        // registered as singles.
        assertSame(koin.get(k(PrefsStore.class), null, null), koin.get(k(PrefsStore.class), null, null));
        assertSame(koin.get(k(PostExecutionThread.class), null, null), koin.get(k(PostExecutionThread.class), null, null));
        assertNotNull(koin.get(k(CounterStore.class), QualifierKt.named("EXIT_COUNTER"), null));
        assertNotNull(koin.get(k(AdGatedActionReducer.class), null, null));
        assertNotNull(koin.get(k(ActionSharedViewModel.class), null, null));
        assertNotNull(koin.get(k(WallpaperListViewModel.class), null, null));
        ExitViewModel exit = koin.get(k(ExitViewModel.class), null, null);
        // The ExitViewModel gets the very counter registered under the "EXIT_COUNTER" name, so
        // that qualified counter is shared and not made per view model.
        assertSame(koin.get(k(CounterStore.class), QualifierKt.named("EXIT_COUNTER"), null), exit.getExitCounter());
        // This factory needs an Integer parameter, supplied here as 7 through parametersOf.
        assertNotNull(koin.get(k(WallpaperDetailsViewModel.class), null, () -> ParametersHolderKt.parametersOf(7)));
        // Without parameters the factory cannot find its Integer.
        try {
            koin.get(k(WallpaperDetailsViewModel.class), null, null);
            fail();
        } catch (Exception e) {
            // Koin wraps the factory's error.
            assertTrue(e instanceof InstanceCreationException);
            assertTrue(e.getCause() instanceof NoParameterFoundException);
            assertEquals("No value found for type 'java.lang.Integer'", e.getCause().getMessage());
        }

        // The activity scope: the main screen resolves itself under its four types as it is built.
        NewMainActivity activity = Robolectric.buildActivity(NewMainActivity.class).get();
        Scope activityScope = activity.getScope();
        // Robolectric builds the activity without running its lifecycle, yet the scope resolves
        // all four of its supertypes to the same activity object.
        for (Class<?> type : Arrays.asList(Activity.class, AppCompatActivity.class, FragmentActivity.class, BaseActivity.class)) {
            assertSame(activity, activityScope.get(k(type), null, null));
        }

        // The fragment scope gives the fragment it was given, under each of its types.
        WallpaperPreviewFragment page = new WallpaperPreviewFragment();
        // An anonymous subclass with empty bodies, only so that an instance of the legacy
        // BaseFragment type exists to pass as a scope parameter.
        app.fragment.BaseFragment legacy = new app.fragment.BaseFragment() {
            @Override
            protected void initViews(Binding bindingHelper, android.os.Bundle bundle) {
            }

            @Override
            protected int getLayoutResId() {
                return 0;
            }

            @Override
            public android.view.View get() {
                return null;
            }
        };
        // The scope is created by hand with the id "fragment" and the legacy BaseFragment type as
        // its qualifier. Its definitions are looked up under that qualifier.
        Scope fragmentScope = koin.createScope("fragment", new TypeQualifier(k(app.fragment.BaseFragment.class)), null);
        // Every lookup passes a fragment as a parameter and gets back that same instance, so these
        // definitions return their parameter.
        assertSame(page, fragmentScope.get(k(Fragment.class), null, () -> ParametersHolderKt.parametersOf(page)));
        assertSame(page, fragmentScope.get(k(com.fenneza.eltevel.BaseFragment.class), null, () -> ParametersHolderKt.parametersOf(page)));
        assertSame(legacy, fragmentScope.get(k(app.fragment.BaseFragment.class), null, () -> ParametersHolderKt.parametersOf(legacy)));
    }

    @Test
    public void exitCounterCountsAcrossNewGraph() {
        CounterStore counter = GlobalContext.INSTANCE.get().<ExitViewModel>get(k(ExitViewModel.class), null, null).getExitCounter();
        // The count is read first because it may already be above zero when the test starts. Only
        // the difference is checked.
        int start = counter.getCount();
        counter.increment();
        counter.increment();
        // Koin is rebuilt by hand from the application context and these five modules, which gives
        // a fresh ExitViewModel and a fresh CounterStore.
        DefaultContextExtKt.stopKoin();
        DefaultContextExtKt.startKoin(koinApp -> {
            KoinExtKt.androidContext(koinApp, RuntimeEnvironment.getApplication());
            koinApp.modules(Arrays.asList(AppModule.getModule(), AppModules.getSingletonModule(), AppModules.getScopeModule(),
                    AppModules.getFragmentModule(), AppModuleKt.getAppModule()));
            return Unit.INSTANCE;
        });
        CounterStore next = GlobalContext.INSTANCE.get().<ExitViewModel>get(k(ExitViewModel.class), null, null).getExitCounter();
        // The store is a new object but its count went on from the old one. Starting at 0, two
        // increments give 2. The count is therefore kept outside the store instance.
        assertNotSame(counter, next);
        assertEquals(start + 2, next.getCount());
    }
}
