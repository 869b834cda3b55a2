/*
 * Drives the app end to end under Robolectric. Each screen test builds the splash, lets it load
 * its config from the local ContentServer, then builds NewMainActivity from the intent the splash
 * started and waits for the pager to fill. The server, its port and AppConfig.baseUrl are shared
 * by the whole class, and any test that stops the server restarts it on the same port in a finally
 * block, so later tests keep reaching the same URL. Work runs on real threads while the main
 * looper is paused, so the helpers poll a condition, draining or stepping the looper with a
 * ten-second limit. The last two tests drive FileDownloader directly, without any activity.
 */
package com.fenneza.eltevel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager2.widget.ViewPager2;

import app.ads.model.AdMode;
import app.ads.model.WallpaperAction;
import app.config.AppConfig;
import app.device.BaseComponentHolder;
import app.di.AppComponent;
import app.di.ComponentHolder;
import app.di.AppPreferences;
import app.model.WallpaperSizes;
import app.wallpaper.download.FileDownloader;

import com.eltevel.core.models.config.AdsConfig;
import com.eltevel.texture.R;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obsavo.wallpaper_support.actions.ActionValues;
import com.sun.net.httpserver.HttpServer;

import contentserver.ContentServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import kotlin.Unit;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.DefaultContextExtKt;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The main screen as the splash opens it once the config comes from the content server stand-in:
 * the start from the launcher, categories, paging, the page dialog, the pages' images, favourites,
 * the side menu, the exit panels, the page-change ad, the ping log, and the page's download, set
 * and share buttons, and the download sink that those buttons go through.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Shared by every test and replaced whenever a test restarts it, so it is always read through
     * this field.
     */
    private static ContentServer server;
    /**
     * The port picked on the first start. Restarts reuse it so that AppConfig.baseUrl stays valid.
     */
    private static int port;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ContentServer();
        // start(0) lets the system choose a free port, and its result is used as the base URL the
        // app loads from.
        AppConfig.baseUrl = server.start(0);
        port = java.net.URI.create(AppConfig.baseUrl).getPort();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void prepareHost() throws Exception {
        Host.prepare();
    }

    @After
    public void stopKoin() {
        // The Koin context outlives a test. Stopping it here lets the next test's launch start a
        // new one.
        DefaultContextExtKt.stopKoin();
    }

    /**
     * Polls every 20 ms and drains the paused main looper each round, so callbacks posted by
     * background work get to run. It never advances the fake clock, so tasks posted with a delay
     * stay queued. Fails the test after ten seconds of real time.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Opens the main screen the way a launch does: the splash loads the config, the intent it
     * starts builds NewMainActivity, and the method returns once the pager holds at least one
     * page.
     */
    private static NewMainActivity open() throws Exception {
        // The repository's cache is static and outlives each test's database.
        for (com.eltevel.core.models.Wallpaper w : app.favorites.FavoritesRepository.instance.getFavorites()) {
            app.favorites.FavoritesRepository.instance.removeFavorite(w.getId());
        }
        // So is FileProvider's map of its roots, which holds an earlier test's folders.
        ReflectionHelpers.setStaticField(androidx.core.content.FileProvider.class, "sCache", new HashMap<>());
        AppSplashActivity splash = Robolectric.buildActivity(AppSplashActivity.class).setup().get();
        // The splash's own intent is reused, so the main activity gets whatever the splash put
        // into it.
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class, started(splash)).setup().get();
        await(() -> pages(main) > 0);
        return main;
    }

    private static Intent started(android.app.Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        // The array lets the lambda hand back the intent it polled. getNextStartedActivity removes
        // the intent it returns, so the first non-null one must be kept.
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private static ViewPager2 pager(NewMainActivity main) {
        return main.findViewById(R.id.pager);
    }

    private static int pages(NewMainActivity main) {
        ViewPager2 pager = pager(main);
        // Zero while the pager is not inflated or has no adapter yet, so await can poll this
        // before the screen is ready.
        return pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getItemCount();
    }

    private static String category(NewMainActivity main) {
        // The fragment in the container is tagged with its category name, which the tests compare
        // with "new", "top" and "like".
        return main.getSupportFragmentManager().findFragmentById(R.id.container).getTag();
    }

    /** The shown page's view, once its fragment has one. */
    private static View page(NewMainActivity main) {
        ViewPager2 pager = pager(main);
        ObservedFragmentAdapter adapter = (ObservedFragmentAdapter) pager.getAdapter();
        // getItem takes the pager's current position, so this follows whichever page is shown.
        return adapter.getFragments().getItem(pager.getCurrentItem()).getView();
    }

    private static String label(NewMainActivity main) {
        View page = page(main);
        // Null when the page has no view yet, which lets await keep polling instead of throwing.
        return page == null ? null : ((TextView) page.findViewById(R.id.elementIndex)).getText().toString();
    }

    private static void click(NewMainActivity main, int id) {
        main.findViewById(id).performClick();
        // Idling runs what the click posted to the main thread before the caller checks the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int visibility(NewMainActivity main, int id) {
        return main.findViewById(id).getVisibility();
    }

    @Test
    public void launcherOpensTheMainScreenAndOfflineShowsTheErrorUntilTheNetworkIsBack() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Resolving the launcher intent shows that the manifest makes the splash the entry point.
        assertEquals(AppSplashActivity.class.getName(), app.getPackageManager().resolveActivity(launch, 0).activityInfo.name);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // The network and the server both go down, so the splash's first load fails and its error
        // dialog appears.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        server.stop();
        AppSplashActivity splash;
        try {
            splash = Robolectric.buildActivity(AppSplashActivity.class, launch).setup().get();
            await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            // Retry loads again: still offline, the error shows again.
            Dialog first = ShadowDialog.getLatestDialog();
            ((AlertDialog) first).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Retry must bring up a new dialog. Comparing with first stops the old, dismissed
            // dialog from ending the wait.
            await(() -> ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing());
            assertFalse(first.isShowing());
        } finally {
            // Restarted on the same port because AppConfig.baseUrl was set only once, in
            // startServer.
            server = new ContentServer();
            server.start(port);
        }
        // The network comes back: the error goes and the main screen opens through its action.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Robolectric sends no connectivity broadcast of its own, so the test sends the one the
        // app reacts to.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Intent next = started(splash);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(NewMainActivity.class.getName(), app.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class, next).setup().get();
        // Once the main screen opens, it shows the same eight "new" pages as a normal launch.
        await(() -> pages(main) == 8);
    }

    @Test
    public void aFailedLoadWithTheNetworkUpShowsTheErrorAndItsRetryOpensTheMainScreen() throws Exception {
        // Only the server stops here. The network stays up, so the error comes from the failed
        // request itself.
        server.stop();
        AppSplashActivity splash;
        try {
            splash = Robolectric.buildActivity(AppSplashActivity.class).setup().get();
            await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        } finally {
            server = new ContentServer();
            server.start(port);
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = started(splash);
        assertEquals(NewMainActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0).activityInfo.name);
    }

    @Test
    public void categoriesSwapThePagerAndFavouritesListTheLikedWallpapers() throws Exception {
        NewMainActivity main = open();
        assertEquals("new", category(main));
        // The screen opens on "new", which the served data fills with eight wallpapers.
        assertEquals(8, pages(main));

        click(main, R.id.btn_best);
        await(() -> "top".equals(category(main)) && pages(main) == 6);

        click(main, R.id.btn_favourite);
        await(() -> "like".equals(category(main)) && visibility(main, R.id.no_favorite_message) == View.VISIBLE);
        // Favourites start empty because open cleared the repository's cache.
        assertEquals(0, pages(main));

        // The close toggle opens the page's action buttons; the heart likes the wallpaper.
        click(main, R.id.btn_new);
        await(() -> "new".equals(category(main)) && label(main) != null);
        View page = page(main);
        page.findViewById(R.id.btnClose).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.tglFavorite).getVisibility());
        page.findViewById(R.id.tglFavorite).performClick();
        // The checked state is awaited rather than asserted at once, since it may be set by a
        // later task.
        await(() -> ((android.widget.ToggleButton) page.findViewById(R.id.tglFavorite)).isChecked());

        click(main, R.id.btn_favourite);
        // The liked wallpaper becomes the only favourites page, and the empty message goes away.
        await(() -> "like".equals(category(main)) && pages(main) == 1);
        assertEquals(View.GONE, visibility(main, R.id.no_favorite_message));
    }

    @Test
    public void nextAndPreviousMoveThePagerWithItsLabel() throws Exception {
        NewMainActivity main = open();
        // Labels read "position/count" and count from 1, so pager position 0 shows "1/8".
        await(() -> "1/8".equals(label(main)));
        // Nothing comes before the first page, so Previous is hidden.
        assertEquals(View.GONE, visibility(main, R.id.btn_previous));

        click(main, R.id.btn_next);
        await(() -> "2/8".equals(label(main)));
        assertEquals(1, pager(main).getCurrentItem());
        assertEquals(View.VISIBLE, visibility(main, R.id.btn_previous));

        click(main, R.id.btn_previous);
        await(() -> "1/8".equals(label(main)));
        assertEquals(0, pager(main).getCurrentItem());
    }

    /**
     * Opens the page dialog by tapping the label, types the text and confirms. The latest dialog
     * shown is taken, so earlier dialogs are ignored.
     */
    private static void goToPage(NewMainActivity main, String text) {
        page(main).findViewById(R.id.elementIndex).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etb_page)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pageDialogMovesThePagerAndIgnoresANonNumber() throws Exception {
        NewMainActivity main = open();
        await(() -> label(main) != null);

        goToPage(main, "5");
        await(() -> "5/8".equals(label(main)));
        // Entering 5 moves to pager position 4, because labels count from 1.
        assertEquals(4, pager(main).getCurrentItem());

        // Neither a word nor an empty entry moves the pager: it stays at position 4.
        goToPage(main, "five");
        goToPage(main, "");
        assertEquals(4, pager(main).getCurrentItem());
    }

    @Test
    public void menuButtonHidesAndShowsTheCategoryButtons() throws Exception {
        NewMainActivity main = open();
        // The three category buttons start hidden. The menu button toggles them together and stays
        // visible itself.
        int[] siblings = {R.id.btn_new, R.id.btn_best, R.id.btn_favourite};
        for (int id : siblings) {
            assertEquals(View.GONE, visibility(main, id));
        }
        click(main, R.id.btn_show_menu);
        for (int id : siblings) {
            assertEquals(View.VISIBLE, visibility(main, id));
        }
        click(main, R.id.btn_show_menu);
        for (int id : siblings) {
            assertEquals(View.GONE, visibility(main, id));
        }
        assertEquals(View.VISIBLE, visibility(main, R.id.btn_show_menu));
    }

    /**
     * Builds a fresh main activity from the earlier intent, as a relaunch would, and waits for its
     * private servers field to be set before the test presses back.
     */
    private static NewMainActivity reopen(NewMainActivity main) throws InterruptedException {
        NewMainActivity next = Robolectric.buildActivity(NewMainActivity.class, main.getIntent()).setup().get();
        await(() -> ReflectionHelpers.getField(next, "servers") != null);
        return next;
    }

    @Test
    public void backShowsTheRatePanelThenTheSuggestionsEachOpeningItsLinkAndBackAgainCloses() throws Exception {
        NewMainActivity main = open();
        await(() -> ReflectionHelpers.getField(main, "servers") != null);

        // The first back press shows the rate panel instead of finishing.
        main.onBackPressed();
        assertEquals(View.VISIBLE, visibility(main, R.id.exit_view_container_with_rate));
        assertFalse(main.isFinishing());
        click(main, R.id.infoLayout);
        // Tapping the panel opens the store page and finishes the activity.
        assertEquals("https://play.google.com/store/apps/details?id=com.eltevel.texture",
                shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(main.isFinishing());

        // The exit counter is kept: later back presses show the suggestions.
        NewMainActivity second = reopen(main);
        second.onBackPressed();
        assertEquals(View.VISIBLE, visibility(second, R.id.exit_view_container_with_suggestion));
        for (int id : new int[]{R.id.firstImage, R.id.secondImage, R.id.thirdImage}) {
            assertEquals(View.VISIBLE, visibility(second, id));
        }
        String image = ((com.facebook.drawee.view.SimpleDraweeView) second.findViewById(R.id.firstImage)).getController().toString();
        // The controller's description includes its image URI, so this shows the first suggestion
        // loads from the server's suggestions folder.
        assertTrue(image, image.contains(AppConfig.baseUrl + "suggestions/10.png"));
        click(second, R.id.firstImage);
        assertEquals("market://details?id=com.example.wallpapers.one", shadowOf(second).getNextStartedActivity().getDataString());
        assertTrue(second.isFinishing());

        NewMainActivity third = reopen(second);
        third.onBackPressed();
        // Tapping outside the suggestion hides it without finishing. The next back press shows it
        // again, and the one after that finishes.
        click(third, R.id.suggestionDismissArea);
        assertEquals(View.GONE, visibility(third, R.id.exit_view_container_with_suggestion));
        third.onBackPressed();
        assertEquals(View.VISIBLE, visibility(third, R.id.exit_view_container_with_suggestion));
        assertFalse(third.isFinishing());
        third.onBackPressed();
        assertTrue(third.isFinishing());
    }

    /**
     * Runs the main thread's tasks one at a time, each at its own time, until done; its clock keeps
     * pace with the real one while threads work, as on a device.
     */
    private static void step(BooleanSupplier done) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The code treats 0 as no task queued.
            long next = looper.getNextScheduledTaskTime().toMillis();
            long now = SystemClock.uptimeMillis();
            if (next != 0 && next <= now) {
                looper.runOneTask();
            } else {
                Thread.sleep(5);
                // Otherwise the fake clock moves on 5 ms, or only up to the next task if that
                // comes sooner. With now at 100, a task at 103 advances it by 3, and a task at 120
                // advances it by 5.
                ShadowSystemClock.advanceBy(Duration.ofMillis(next != 0 && next < now + 5 ? next - now : 5));
            }
        }
    }

    private static SimpleDraweeView image(View page) {
        return page.findViewById(R.id.my_image_view);
    }

    private static boolean hasImage(View page) {
        // True once the Drawee hierarchy holds its actual image.
        return ((GenericDraweeHierarchy) image(page).getHierarchy()).hasImage();
    }

    /**
     * Native graphics decodes the served PNGs into real bitmaps.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachPageShowsItsImageFromTheChosenServerWithTheSpinnerWhileLoading() throws Exception {
        NewMainActivity main = open();
        await(() -> label(main) != null && hasImage(page(main)));
        AppPreferences preferences = BaseComponentHolder.INSTANCE.getComponent(AppComponent.class).getAppPreferences();
        // The URI is followed by a comma in the controller's description. The trailing comma
        // keeps, for example, id 1 from matching the URL for id 10.
        assertTrue(image(page(main)).getController().toString().contains("uri=" + preferences.getServer().bigImageUrlFor(1) + ","));
        assertEquals(View.GONE, page(main).findViewById(R.id.progressContainer).getVisibility());

        // The image arrives in a later task than the page's attach, which submits its request.
        main.findViewById(R.id.btn_next).performClick();
        // The click is not followed by an idle. Stepping instead lets the test see the page
        // attached with its spinner before the task that delivers the image runs.
        step(() -> "2/8".equals(label(main)) && image(page(main)).isAttachedToWindow());
        View second = page(main);
        assertEquals(View.VISIBLE, second.findViewById(R.id.progressContainer).getVisibility());
        assertFalse(hasImage(second));
        await(() -> hasImage(second));
        assertEquals(View.GONE, second.findViewById(R.id.progressContainer).getVisibility());
        assertTrue(image(second).getController().toString().contains("uri=" + preferences.getServer().bigImageUrlFor(2) + ","));

        // The close toggle shows the action buttons, and hides them again.
        int[] actions = {R.id.tglFavorite, R.id.btnShare, R.id.btnDownload, R.id.btnLockScreen, R.id.btnSetWallpaper, R.id.btnMore};
        for (int visibility : new int[]{View.VISIBLE, View.GONE}) {
            second.findViewById(R.id.btnClose).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            for (int id : actions) {
                assertEquals(visibility, second.findViewById(id).getVisibility());
            }
        }
    }

    @Test
    public void everyFifthPageShownBringsTheAdWithItsOverlayForItsLoadingTimePlusHalfASecond() throws Exception {
        NewMainActivity main = open();
        // The first page shown counts as the first change.
        step(() -> "1/8".equals(label(main)));
        // Pages two to four pass without the ad. The wait also ends if the ad shows, so the next
        // assertion fails at once instead of timing out.
        for (int page = 2; page <= 4; page++) {
            main.findViewById(R.id.btn_next).performClick();
            String label = page + "/8";
            step(() -> label.equals(label(main)) || visibility(main, R.id.ads_before) == View.VISIBLE);
            assertEquals(View.GONE, visibility(main, R.id.ads_before));
        }
        // This is the fifth change, counting the first page shown, so it brings the ad.
        main.findViewById(R.id.btn_next).performClick();
        step(() -> visibility(main, R.id.ads_before) == View.VISIBLE);
        long shown = SystemClock.uptimeMillis();
        step(() -> visibility(main, R.id.ads_before) == View.GONE);
        // step moves the clock only as tasks come due, so the elapsed time is exact: a loading
        // time of 2000 ms gives 2500.
        assertEquals(AppConfig.getAdLoadingMs() + 500, SystemClock.uptimeMillis() - shown);
    }

    @Test
    public void elevenTapsOnTheMessageShowThePingLog() throws Exception {
        NewMainActivity main = open();
        AppPreferences preferences = BaseComponentHolder.INSTANCE.getComponent(AppComponent.class).getAppPreferences();
        // Waits until the log holds the "Wybrany: " entry that the dialog is later expected to
        // show.
        await(() -> preferences.getLogs().contains("Wybrany: "));
        View message = main.findViewById(R.id.messageText);
        for (int tap = 1; tap <= 10; tap++) {
            message.performClick();
        }
        // After ten taps there is still no dialog. The eleventh tap opens it.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        message.performClick();
        android.app.AlertDialog log = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(log.isShowing());
        assertTrue(shadowOf(log).getMessage().toString().contains("Wybrany: " + AppConfig.baseUrl + "s1/"));
    }

    /**
     * Records the wallpapers set, by screen. Robolectric 4.18.1's own WallpaperManager shadow names
     * an SDK 36 class and can't load on SDK 35, so this one takes its place.
     */
    @Implements(WallpaperManager.class)
    public static class RecordingWallpaperManager {
        /**
         * Static so the test can read what the shadow stored. Keyed by FLAG_SYSTEM or FLAG_LOCK,
         * and cleared by the test before each action.
         */
        static final Map<Integer, Bitmap> set = new HashMap<>();

        @Implementation
        protected int setBitmap(Bitmap bitmap, Rect crop, boolean allowBackup, int which) {
            // A call with both flags stores the same bitmap under each, which is how More fills
            // two entries.
            for (int flag : new int[]{WallpaperManager.FLAG_SYSTEM, WallpaperManager.FLAG_LOCK}) {
                if ((which & flag) != 0) {
                    set.put(flag, bitmap);
                }
            }
            // Returns a non-zero id, as the real method does when a wallpaper has been set.
            return 1;
        }
    }

    /** The first page, wallpaper 1, with its action buttons shown by the close toggle. */
    private static View actions(NewMainActivity main) throws Exception {
        step(() -> label(main) != null);
        View page = page(main);
        page.findViewById(R.id.btnClose).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static TextView message(View page) {
        return page.findViewById(R.id.toastMessage);
    }

    private static byte[] served(int id) throws IOException {
        // Reads the image file that the content server serves, relative to the working directory,
        // so downloads can be compared byte for byte.
        return Files.readAllBytes(new File("stubs/contentserver/data/img/" + id + ".png").toPath());
    }

    private static File downloaded(int id) {
        // Where the app's file manager puts the download for that id. Whether it exists shows
        // whether a download completed.
        return ComponentHolder.getComponent().getFileManager().getDownloadFile(String.valueOf(id));
    }

    /** Taps Download on the first page, waits for the storage permission request and answers it. */
    private static View download(NewMainActivity main, int answer) throws Exception {
        View page = actions(main);
        page.findViewById(R.id.btnDownload).performClick();
        step(() -> shadowOf(main).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // WRITE_EXTERNAL_STORAGE is the only permission requested.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        if (answer == PackageManager.PERMISSION_GRANTED) {
            // The grant is recorded before the result is delivered, so the app's permission state
            // agrees with the answer passed in.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{answer});
        return page;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void downloadAsksForStorageThenSavesTheServedImageWithItsFeedback() throws Exception {
        NewMainActivity main = open();
        View page = download(main, PackageManager.PERMISSION_GRANTED);
        step(() -> message(page).getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.after_download_snackbar_message), message(page).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ivDownloadComplete).getVisibility());
        assertArrayEquals(served(1), Files.readAllBytes(downloaded(1).toPath()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void deniedStorageStopsTheDownloadWithItsToast() throws Exception {
        NewMainActivity main = open();
        View page = download(main, PackageManager.PERMISSION_DENIED);
        // Runs what the denial posted before the toast is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.permission_denied), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, message(page).getVisibility());
        assertFalse(downloaded(1).exists());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void failedDownloadEndsWithTheSpinnerHiddenAndNoFile() throws Exception {
        // The permission is granted up front, so the download starts without a request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        NewMainActivity main = open();
        View page = actions(main);
        // Stopping the server after the page has loaded makes only the download fail.
        server.stop();
        try {
            page.findViewById(R.id.btnDownload).performClick();
            // A message still appears after the failure. The test then checks that the spinner is
            // hidden and nothing was saved.
            step(() -> message(page).getVisibility() == View.VISIBLE);
        } finally {
            server = new ContentServer();
            server.start(port);
        }
        assertEquals(View.GONE, page.findViewById(R.id.progressContainer).getVisibility());
        assertFalse(downloaded(1).exists());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = RecordingWallpaperManager.class)
    public void setLockScreenAndMoreGiveWallpaperManagerTheImageForTheirScreens() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Map<Integer, Bitmap> set = RecordingWallpaperManager.set;
        set.clear();
        NewMainActivity main = open();
        View page = actions(main);

        page.findViewById(R.id.btnSetWallpaper).performClick();
        step(() -> message(page).getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.toast_after_set), message(page).getText().toString());
        Bitmap home = set.get(WallpaperManager.FLAG_SYSTEM);
        Point size = WallpaperSizes.sizeFor(main);
        // The home bitmap is at least the size WallpaperSizes picks for the device, in both
        // directions.
        assertTrue(home.getWidth() >= size.x && home.getHeight() >= size.y);
        // Set wallpaper affects only the home screen.
        assertNull(set.get(WallpaperManager.FLAG_LOCK));

        set.clear();
        page.findViewById(R.id.btnLockScreen).performClick();
        step(() -> set.get(WallpaperManager.FLAG_LOCK) != null);
        // Lock screen affects only the lock screen.
        assertNull(set.get(WallpaperManager.FLAG_SYSTEM));

        // More sets through the system's own wallpaper intent, which takes both screens.
        set.clear();
        page.findViewById(R.id.btnMore).performClick();
        step(() -> set.size() == 2);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareSendsTheDownloadedImageWithTheTextAndTheStoreLink() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        NewMainActivity main = open();
        actions(main).findViewById(R.id.btnShare).performClick();
        Intent[] started = new Intent[1];
        // The chooser starts only after the download, so step keeps the clock moving until it
        // appears.
        step(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null);
        Intent chooser = started[0];
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(app.getString(R.string.share_text) + " -\n https://play.google.com/store/apps/details?id=com.eltevel.texture",
                share.getStringExtra(Intent.EXTRA_TEXT));
        // The stream URI is opened through the content resolver, and its bytes must equal the
        // served image. This shows the share carries the downloaded file.
        try (InputStream stream = app.getContentResolver().openInputStream(share.getParcelableExtra(Intent.EXTRA_STREAM))) {
            assertArrayEquals(served(1), stream.readAllBytes());
        }
    }

    /** The download sink as the wallpaper screen builds it, collecting what each download hands back. */
    private static FileDownloader downloader(List<ActionValues> done) {
        // The first callback collects each action handed back and the progress callback ignores
        // its value. Both return Unit because they are Kotlin function types.
        return new FileDownloader(action -> {
            done.add(action);
            return Unit.INSTANCE;
        }, progress -> Unit.INSTANCE);
    }

    private static ActionValues downloadOf(int id) {
        return new ActionValues(id, WallpaperAction.DOWNLOAD, null, AdMode.BEFORE);
    }

    @Test
    public void downloadsRunningTogetherEachHandBackTheirOwnWallpaper() throws Exception {
        List<ActionValues> done = new ArrayList<>();
        FileDownloader downloader = downloader(done);
        // Both downloads start before either finishes, so results can arrive in any order. They
        // are checked by id, not by position.
        downloader.accept(downloadOf(1));
        downloader.accept(downloadOf(2));
        await(() -> done.size() == 2);
        Set<Integer> ids = new HashSet<>();
        for (ActionValues result : done) {
            ids.add(result.getWallpaperId());
            assertArrayEquals(served(result.getWallpaperId()), Files.readAllBytes(result.getFile().toPath()));
        }
        assertEquals(Set.of(1, 2), ids);
    }

    @Test
    public void aDownloadCutShortLeavesNoFileAndOneWithoutALengthSavesTheWholeImage() throws Exception {
        // "/cut/<id>.png" stops halfway through the length it gives; "/whole/<id>.png" gives none.
        HttpServer images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        images.createContext("/", exchange -> {
            // Splitting "/cut/1.png" on slashes and dots gives "", "cut", "1" and "png", so index
            // 1 is the mode and index 2 is the id.
            String[] path = exchange.getRequestURI().getPath().split("[/.]");
            byte[] image = served(Integer.parseInt(path[2]));
            boolean cut = "cut".equals(path[1]);
            // For cut, the header promises the full length. A length of 0 makes the JDK server
            // send the body chunked, with no length given.
            exchange.sendResponseHeaders(200, cut ? image.length : 0);
            try (OutputStream out = exchange.getResponseBody()) {
                // Cut writes only half the promised bytes, so the client sees the stream end
                // early.
                out.write(image, 0, cut ? image.length / 2 : image.length);
            }
        });
        images.start();
        // Setting this server in the preferences makes the downloader fetch from the local
        // HttpServer.
        AppPreferences preferences = ComponentHolder.getComponent().getAppPreferences();
        AdsConfig.ServerConfig imageServer = new AdsConfig.ServerConfig();
        String base = "http://127.0.0.1:" + images.getAddress().getPort() + "/";
        List<ActionValues> done = new ArrayList<>();
        FileDownloader downloader = downloader(done);
        try {
            imageServer.downloadImageUrl = base + "cut/[ID].png";
            preferences.setServer(imageServer);
            downloader.accept(downloadOf(1));
            // The cut download still hands back its action, but leaves no file behind.
            await(() -> done.size() == 1);
            assertFalse(downloaded(1).exists());

            // Only the template changes for the second download, which must save the whole image
            // even though no length is given.
            imageServer.downloadImageUrl = base + "whole/[ID].png";
            downloader.accept(downloadOf(1));
            await(() -> done.size() == 2);
        } finally {
            images.stop(0);
        }
        // Checked after the server stops, since the file has already been written.
        assertArrayEquals(served(1), Files.readAllBytes(downloaded(1).toPath()));
    }
}
