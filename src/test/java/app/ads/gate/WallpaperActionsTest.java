package app.ads.gate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import app.ads.AdsPatternGate;
import app.ads.AdsTimeGate;
import app.ads.di.AdsComponent;
import app.ads.model.AdMode;
import app.ads.model.WallpaperAction;
import app.config.AppConfig;
import app.consumer.Sink;
import app.device.BaseComponentHolder;
import app.di.AppComponent2;
import app.model.WallpaperSizes;

import com.eltevel.core.models.config.AdsConfig;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.obsavo.wallpaper_support.actions.ActionValues;

import contentserver.ContentServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/**
 * Each action started as the main screen starts it, an ActionRequestedEvent for a wallpaper id,
 * through BaseWallpaperActivity's handlers against the content server stand-in, until its post
 * action reaches the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperActionsTest.RecordingWallpaperManager.class)
public class WallpaperActionsTest {

    /**
     * Records the wallpapers set, by screen. Robolectric 4.18.1's own WallpaperManager shadow names
     * an SDK 36 class and can't load on SDK 35, so this one takes its place.
     */
    @Implements(WallpaperManager.class)
    public static class RecordingWallpaperManager {
        static final Map<Integer, Bitmap> set = new HashMap<>();

        @Implementation
        protected int setBitmap(Bitmap bitmap, Rect crop, boolean allowBackup, int which) {
            for (int flag : new int[]{WallpaperManager.FLAG_SYSTEM, WallpaperManager.FLAG_LOCK}) {
                if ((which & flag) != 0) {
                    set.put(flag, bitmap);
                }
            }
            return 1;
        }
    }

    /** The smallest screen on BaseWallpaperActivity: it records the post actions and the progress. */
    public static class Screen extends BaseWallpaperActivity<ViewBinding> {
        final List<ActionValues> posted = new ArrayList<>();
        final List<Integer> progress = new ArrayList<>();

        @Override
        protected ViewBinding inflateBinding(LayoutInflater inflater) {
            FrameLayout root = new FrameLayout(this);
            return () -> root;
        }

        @Override
        public Sink<ActionValues> actionSink() {
            return posted::add;
        }

        @Override
        public Function1<Boolean, Unit> loadingListener() {
            return busy -> Unit.INSTANCE;
        }

        @Override
        protected void onPositionChanged(int position) {
            progress.add(position);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentServer server = new ContentServer();
    private Screen screen;

    @Before
    public void setUp() throws Exception {
        String base = server.start(0);
        AppConfig.serverMode = 0;
        AdsConfig.ServerConfig endpoint = new AdsConfig.ServerConfig(base + "s1/");
        endpoint.downloadImageUrl = base + "s1/download/[ID].png";
        endpoint.setWallpaperUrl = base + "s1/set/[ID].png";
        endpoint.shareImageUrl = base + "s1/share/[ID].png";
        AppComponent2.get().getSettings().setServer(endpoint);
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        // OkDownload checks the free space before it writes.
        ShadowStatFs.registerStats("/", 1000, 1000, 1000);
        gates("0");
        RecordingWallpaperManager.set.clear();
    }

    @After
    public void tearDown() {
        server.stop();
        GlobalContext.INSTANCE.stopKoin();
    }

    /** A pattern of "1" lets every ad through, "0" none; the time gate never holds one back. */
    private void gates(String pattern) {
        AdsComponent ads = BaseComponentHolder.INSTANCE.getComponent(AdsComponent.class);
        AdsTimeGate time = ads.getTimeGate();
        time.setIntervalMs(0);
        AdsPatternGate gate = ads.getPatternGate();
        gate.setPattern(pattern);
    }

    private Screen request(int id, WallpaperAction action) {
        if (screen == null) {
            screen = Robolectric.buildActivity(Screen.class).setup().get();
        }
        screen.getViewModel().send(new AdGatedActionReducer.AdGateEvent.ActionRequestedEvent(
                new ActionValues(id, action, null, AdMode.BEFORE)));
        return screen;
    }

    /** Runs the main looper until the screen got its post action, the downloads and sets running on their own threads. */
    private ActionValues awaitPost() throws InterruptedException {
        for (int i = 0; i < 1000 && screen.posted.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, screen.posted.size());
        return screen.posted.get(0);
    }

    private byte[] image(int id) throws Exception {
        return Files.readAllBytes(new File("stubs/contentserver/data/img/" + id + ".png").toPath());
    }

    @Test
    public void downloadLeavesTheImageInTheDownloadFile() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        request(3, WallpaperAction.DOWNLOAD);
        assertEquals(WallpaperAction.DOWNLOAD, awaitPost().getAction());
        assertArrayEquals(image(3), Files.readAllBytes(AppComponent2.get().files().getDownloadFile("3").toPath()));
        assertEquals(100, (int) screen.progress.get(screen.progress.size() - 1));
    }

    @Test
    public void setWallpaperAndLockScreenReachWallpaperManagerAtTheScreenSize() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The ads before and after pass through the Mobile Ads stand-in.
        gates("1");
        AppConfig.setAdMode(WallpaperAction.SET_WALLPAPER, AdMode.BOTH);
        request(4, WallpaperAction.SET_WALLPAPER);
        assertEquals(AdMode.AFTER, awaitPost().getAdMode());
        Map<Integer, Bitmap> set = RecordingWallpaperManager.set;
        Bitmap home = set.get(WallpaperManager.FLAG_SYSTEM);
        Point size = WallpaperSizes.sizeFor(screen);
        assertTrue(home.getWidth() >= size.x && home.getHeight() >= size.y);
        assertNull(set.get(WallpaperManager.FLAG_LOCK));

        screen.posted.clear();
        request(5, WallpaperAction.SET_ON_LOCKSCREEN);
        assertEquals(WallpaperAction.SET_ON_LOCKSCREEN, awaitPost().getAction());
        assertNotNull(set.get(WallpaperManager.FLAG_LOCK));
    }

    @Test
    public void setThroughTheSystemSetsBothScreens() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        request(6, WallpaperAction.SET_BY_SYSTEM_INTENT);
        assertEquals(WallpaperAction.SET_BY_SYSTEM_INTENT, awaitPost().getAction());
        assertNotNull(RecordingWallpaperManager.set.get(WallpaperManager.FLAG_SYSTEM));
        assertNotNull(RecordingWallpaperManager.set.get(WallpaperManager.FLAG_LOCK));
    }

    @Test
    public void shareSendsTheImageWithTheTextAndTheStoreLink() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        request(7, WallpaperAction.SHARE);
        assertEquals(WallpaperAction.SHARE, awaitPost().getAction());
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(app.getString(com.eltevel.texture.R.string.share_text)
                        + " -\n https://play.google.com/store/apps/details?id=com.eltevel.texture",
                share.getStringExtra(Intent.EXTRA_TEXT));
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertArrayEquals(image(7), Files.readAllBytes(AppComponent2.get().files().getShareFile("7").toPath()));
    }

    @Test
    public void deniedPermissionStopsWithItsToast() throws Exception {
        request(8, WallpaperAction.DOWNLOAD);
        shadowOf(Looper.getMainLooper()).idle();
        screen.onRequestPermissionsResult(9723, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(com.eltevel.texture.R.string.permission_denied), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.posted.isEmpty());
        assertFalse(AppComponent2.get().files().getDownloadFile("8").exists());
    }

    @Test
    public void failedDownloadStillEnds() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        request(999, WallpaperAction.DOWNLOAD);
        assertEquals(WallpaperAction.DOWNLOAD, awaitPost().getAction());
        assertFalse(AppComponent2.get().files().getDownloadFile("999").exists());
        assertEquals(100, (int) screen.progress.get(screen.progress.size() - 1));
    }
}
