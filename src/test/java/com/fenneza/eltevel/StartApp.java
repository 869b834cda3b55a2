/*
 * Runs once per test class: the content server starts on a free port before the test and stops
 * after it, and its address goes into AppConfig.baseUrl, so the app fetches from it. The test
 * finds each activity through the package manager and runs its lifecycle with setup(). It then
 * drains the main looper until a condition holds, which lets the splash start the next screen and
 * lets the first wallpaper image load. Each stage is drawn into a PNG before the next step changes
 * the screen.
 */
package com.fenneza.eltevel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import app.config.AppConfig;

import com.eltevel.texture.R;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import contentserver.ContentServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.DefaultContextExtKt;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app: the content server stand-in, then the app from its manifest (AppBase, the
 * launcher activity, the main screen it opens), and writes a PNG of each screen it reaches into
 * target/. Not a test of the build: run it with {@code mvn -B test -Dtest=StartApp}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    /**
     * Shared by the class hooks: created and started before any test, stopped after all of them.
     */
    private static ContentServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ContentServer();
        // Port 0 lets the system pick a free port. The returned URL ends in "/" and is stored
        // before any activity exists, so the app's first requests already go to this server.
        AppConfig.baseUrl = server.start(0);
        System.out.println("Content server at " + AppConfig.baseUrl);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Polls the condition. Each pass runs the posted main-thread work, then sleeps 20 ms so
     * background loads can progress. It gives up with an AssertionError once 20000 ms have passed.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static Class<? extends Activity> resolve(Intent intent) throws ClassNotFoundException {
        // The manifest decides the activity class for the intent, so the test follows the app's
        // own launch path instead of naming classes.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        return Class.forName(info.activityInfo.name).asSubclass(Activity.class);
    }

    private static void png(Activity activity, String name) throws Exception {
        // Pending main-thread work is run first, so posted view updates are in place before the
        // decor view is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        android.util.DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // The view is measured and laid out at the screen size given by the qualifiers: 360dp by
        // 640dp at xhdpi (2x) gives 720 by 1280 pixels.
        decor.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and a file from an earlier run is
        // overwritten.
        File file = new File("target", name + ".png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + name + ": " + file);
    }

    /** The shown page's view, once its fragment has one. */
    private static View page(Activity main) {
        // Returns null until there is a pager whose adapter has at least one item, so await can
        // poll it without failing.
        ViewPager2 pager = main.findViewById(R.id.pager);
        if (pager == null || pager.getAdapter() == null || pager.getAdapter().getItemCount() == 0) {
            return null;
        }
        // The fragment's view is null until the fragment has created it, which is also what await
        // waits through.
        return ((ObservedFragmentAdapter) pager.getAdapter()).getFragments().getItem(pager.getCurrentItem()).getView();
    }

    @Test
    public void start() throws Exception {
        try {
            Host.prepare();
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            // setup() takes the launcher activity through create, start and resume.
            Activity splash = Robolectric.buildActivity(resolve(launch), launch).setup().get();
            png(splash, "screen-1-splash");

            // A one-element array lets the lambda hand back the intent it found, since captured
            // locals must be effectively final.
            Intent[] next = new Intent[1];
            // getNextStartedActivity removes the intent from Robolectric's queue, so the one found
            // is kept here rather than fetched again.
            await(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
            Activity main = Robolectric.buildActivity(resolve(next[0]), next[0]).setup().get();
            // Waits until the current page's image view holds an image, so the second screenshot
            // shows the loaded wallpaper.
            await(() -> page(main) != null && ((GenericDraweeHierarchy) ((SimpleDraweeView)
                    page(main).findViewById(R.id.my_image_view)).getHierarchy()).hasImage());
            png(main, "screen-2-main");

            page(main).findViewById(R.id.btnClose).performClick();
            png(main, "screen-3-preview-actions");

            main.onBackPressed();
            png(main, "screen-4-exit-panel");
        } finally {
            // Koin is stopped even when a step fails; otherwise a later Koin start in the same JVM
            // would find it still running.
            DefaultContextExtKt.stopKoin();
        }
    }
}
