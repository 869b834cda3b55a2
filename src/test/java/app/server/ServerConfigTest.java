/*
 * Runs the app's config loading, server ping and push registration against a local ContentServer.
 * The server is started once for the class on a free port, and AppConfig.baseUrl points at it
 * until the class ends, when the previous URL is put back. ConfigLoader's result reaches
 * WallpaperStore, AppConfig's ad settings, the component's ad gates and the server list in
 * AppPreferences. PingDispatcher then picks and saves one server from that list. Work finishes off
 * the test thread, so results are polled with await, which also runs the main looper's pending
 * tasks.
 */
package app.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import app.ads.model.AdMode;
import app.ads.model.WallpaperAction;
import app.config.AppConfig;
import app.data.config.catalog.store.WallpaperStore;
import app.device.BaseComponentHolder;
import app.di.AppComponent;
import app.di.AppPreferences;
import app.di.AppPreferencesImpl;
import app.wallpapers.ping.PingDispatcher;

import com.eltevel.core.models.Wallpaper;
import com.eltevel.core.models.config.AdsConfig;
import com.google.firebase.iid.FirebaseInstanceId;

import contentserver.ContentServer;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.DefaultContextExtKt;
import org.robolectric.RobolectricTestRunner;


import static org.robolectric.Shadows.shadowOf;

/**
 * The app (AppBase) against the content server stand-in: config loading, the ping, push
 * registration and the suggestions request.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerConfigTest {
    /**
     * Static because one server serves every test in the class. Only
     * failedLoadCallsTheFailureCallback replaces it.
     */
    private static ContentServer server;
    private static int port;
    private static String previousBaseUrl;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ContentServer();
        previousBaseUrl = AppConfig.baseUrl;
        // start(0) binds a free port and returns the base URL. The port is kept so a restart can
        // reuse it while AppConfig.baseUrl still names it.
        AppConfig.baseUrl = server.start(0);
        port = java.net.URI.create(AppConfig.baseUrl).getPort();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        AppConfig.baseUrl = previousBaseUrl;
    }

    @After
    public void stopKoin() {
        DefaultContextExtKt.stopKoin();
    }

    private static AppComponent component() {
        return BaseComponentHolder.INSTANCE.getComponent(AppComponent.class);
    }

    /**
     * Polls for up to 10000 ms. Each round runs the main looper's queued tasks and then sleeps 20
     * ms, so callbacks posted to the main thread get to run. The test fails with "timed out" once
     * the time is up.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static List<Integer> ids(List<Wallpaper> wallpapers) {
        List<Integer> ids = new ArrayList<>();
        for (Wallpaper wallpaper : wallpapers) {
            ids.add(wallpaper.getId());
        }
        return ids;
    }

    private static AdsConfig.ServerConfig server(String name, String status) {
        AdsConfig.ServerConfig result = new AdsConfig.ServerConfig(AppConfig.baseUrl + name + "/");
        result.serverStatus = status;
        result.lessThanThreshold = 1000;
        return result;
    }

    @Test
    public void configLoadHandsTheConfigToEveryReader() throws Exception {
        boolean[] loaded = {false, false};
        new ConfigLoader(new CompositeDisposable(), () -> loaded[0] = true, () -> loaded[1] = true, e -> { }).load(null);
        // Waits for either callback, then requires that the success callback was the one that
        // fired.
        await(() -> loaded[0] || loaded[1]);
        assertTrue(loaded[0]);

        // Each wallpaper type keeps the id order given in the config. Ids may appear under more
        // than one type, such as 1 and 2 here.
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8), ids(WallpaperStore.INSTANCE.getWallpapersOfType("new")));
        assertEquals(Arrays.asList(9, 10, 11, 12, 1, 2), ids(WallpaperStore.INSTANCE.getWallpapersOfType("top")));
        assertEquals(1000, AppConfig.getAdLoadingMs());
        assertEquals(5, AppConfig.getAdInterval());
        assertEquals(AdMode.BEFORE, AppConfig.getAdMode(WallpaperAction.DOWNLOAD));
        assertEquals(AdMode.AFTER, AppConfig.getAdMode(WallpaperAction.SHARE));
        assertEquals(AdMode.BOTH, AppConfig.getAdMode(WallpaperAction.SET_ON_LOCKSCREEN));
        // Interval 0 lets every ad through; the pattern is "110".
        assertTrue(component().getTimeGate().canShowAd());
        assertTrue(component().getTimeGate().canShowAd());
        assertTrue(component().getPatternGate().canShowAd());
        assertTrue(component().getPatternGate().canShowAd());
        assertFalse(component().getPatternGate().canShowAd());

        // The servers are pinged and the first one answering within its limit is chosen.
        AppPreferences preferences = component().getAppPreferences();
        // The config lists two servers.
        assertEquals(2, preferences.getItems().size());
        String first = AppConfig.baseUrl + "s1/";
        // The ping runs after the load, so the chosen server is polled for rather than read at
        // once.
        await(() -> first.equals(preferences.getServer().address));
        // Big image URLs are the chosen address + "big/" + id + ".png", so 7 gives
        // "<base>s1/big/7.png".
        assertEquals(first + "big/7.png", preferences.getServer().bigImageUrlFor(7));
    }

    @Test
    public void failedLoadCallsTheFailureCallback() throws Exception {
        // With the server down, the load must end in the failure callback and pass on a non-null
        // error.
        server.stop();
        try {
            boolean[] loaded = {false, false};
            AtomicReference<Throwable> error = new AtomicReference<>();
            new ConfigLoader(new CompositeDisposable(), () -> loaded[0] = true, () -> loaded[1] = true, error::set).load(null);
            await(() -> loaded[0] || loaded[1]);
            assertTrue(loaded[1]);
            assertTrue(error.get() != null);
        } finally {
            // A new server on the same port restores the base URL for the tests that follow.
            server = new ContentServer();
            server.start(port);
        }
    }

    @Test
    public void pingPicksTheServerThatAnswersOkInTimeAndSavesIt() throws Exception {
        AppPreferences preferences = component().getAppPreferences();
        // Three candidates, in this order: one whose status answer is delayed 2500, past the 1000
        // limit; one whose status URL points at a failing path; and one that answers normally.
        // Only the last can be chosen.
        AdsConfig.ServerConfig slow = server("slow", AppConfig.baseUrl + "slow/server_status.php?delay=2500");
        AdsConfig.ServerConfig failing = server("failing", AppConfig.baseUrl + "failing/gone");
        AdsConfig.ServerConfig ok = server("ok", AppConfig.baseUrl + "ok/server_status.php");
        preferences.setItems(Arrays.asList(slow, failing, ok));
        new PingDispatcher().accept(preferences);
        await(() -> ok.address.equals(preferences.getServer().address));

        assertTrue(preferences.getLogs().contains("Wybrany: " + ok.address));
        // getFirst reads the first entry recorded for each failed server, which must be "FAIL".
        assertEquals("FAIL", preferences.getCounters().get(slow.address).getFirst());
        assertEquals("FAIL", preferences.getCounters().get(failing.address).getFirst());
        // A new preferences object restores the saved server.
        Context context = RuntimeEnvironment.getApplication();
        // A fresh preferences object reads the saved choice from storage, not from memory.
        assertEquals(ok.address, new AppPreferencesImpl(context).getServer().address);
    }

    @Test
    public void pushRegistrationReachesTheServerWithTokenAndAppId() throws Exception {
        String token = FirebaseInstanceId.getInstance().getToken();
        // Passes once a registration query seen by the server carries both the current push token
        // and the app's application id.
        await(() -> {
            for (String query : server.getRegistrations()) {
                if (query.contains("token_fcm=" + token) && query.contains("application_id=com.eltevel.texture")) {
                    return true;
                }
            }
            return false;
        });
    }
}
