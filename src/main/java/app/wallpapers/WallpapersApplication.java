/*
 * Application subclass that sets up app-wide services and offers static helpers for context,
 * screen and network queries. attachBaseContext installs MultiDex and registers for push
 * notifications with a callback that builds the registration URL. onCreate then stores the
 * singleton, configures the ActiveAndroid database with Favorites and builds the Dagger graph. It
 * publishes that graph through BaseComponentHolder before scanning files and computing the screen
 * diagonal. The static helpers reach system services through the stored instance, so they work
 * only after onCreate has set it.
 */
package app.wallpapers;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Display;
import android.view.WindowManager;

import androidx.multidex.MultiDex;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;
import com.eltevel.core.models.Favorites;

import app.config.AppConfig;
import app.device.BaseComponentHolder;
import app.ads.di.WallpaperFilesModule;
import app.network.ApiConfig;
import app.di.AppComponent;
import app.di.DaggerAppComponent;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.functions.Function1;

import pl.obsavo.notifications.PushNotifications;

public abstract class WallpapersApplication extends Application {
    protected static String versionTag;
    protected static String previewAction;
    protected static String mainAction;

    private static WallpapersApplication instance;

    /**
     * Diagonal in inches; it stays 1.0 until computeScreenDiagonal runs.
     */
    private static double screenDiagonal = 1.0;
    /**
     * Last pixel size stored by computeScreenDiagonal; null before that.
     */
    private static int[] screenSize;

    private AppComponent appComponent;

    public static Context getInstance() {
        return WallpapersApplication.instance;
    }

    /**
     * The intent carries only the mainAction string, so the target activity is found by action
     * matching.
     */
    public static Intent createMainIntent(Context context) {
        return new Intent(mainAction);
    }

    public static int[] getScreenSize() {
        int[] size = new int[2];

        // Get display
        Display display = ((WindowManager) WallpapersApplication.getInstance().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        // Get metrics
        DisplayMetrics metrics = new DisplayMetrics();
        // Starts from display metrics, then overwrites them with the raw or real size where the
        // platform offers it.
        display.getMetrics(metrics);
        size[0] = metrics.widthPixels;
        size[1] = metrics.heightPixels;

        // On API 14 to 16 the raw size is read through reflection, and any failure keeps the
        // metrics values.
        if (Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT < 17)
            try {
                size[0] = (Integer) Display.class.getMethod("getRawWidth").invoke(display);
                size[1] = (Integer) Display.class.getMethod("getRawHeight").invoke(display);
            } catch (Exception e) {
            }

        // From API 17 getRealSize gives the full display size and takes precedence over the
        // earlier values.
        if (Build.VERSION.SDK_INT >= 17) {
            try {
                Point realSize = new Point();
                Display.class.getMethod("getRealSize", Point.class).invoke(display, realSize);
                size[0] = realSize.x;
                size[1] = realSize.y;
            } catch (Exception e) {
            }
        }

        return size;
    }

    public static String getCurrentTime() {
        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        // HH:mm is 24-hour time, so 2:05 PM becomes "14:05".
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(date);
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) WallpapersApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);

        final SparseBooleanArray array = new SparseBooleanArray();
        // Asks for the active network four times and reports true if any answer was connected or
        // connecting; when there is no active network the answer is null and that slot is false.
        for (int i = 0; i < 4; i++) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            array.put(i, networkInfo != null && networkInfo.isConnectedOrConnecting());
        }
        return array.indexOfValue(true) >= 0;
    }

    public static void computeScreenDiagonal() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getInstance().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(metrics);

        screenSize = getScreenSize();

        // Pixels divided by dots per inch give inches; for example, 1080 x 1920 at 480 dpi gives
        // 2.25 and 4, and sqrt(5.0625 + 16) is about 4.59 inches.
        double x = Math.pow(screenSize[0] / metrics.xdpi, 2);
        double y = Math.pow(screenSize[1] / metrics.ydpi, 2);
        screenDiagonal = Math.sqrt(x + y);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // This runs in attachBaseContext, before onCreate, so classes in secondary dex files can
        // be loaded when setup code runs.
        MultiDex.install(this);


        // Init Notifications
        PushNotifications notifications = PushNotifications.INSTANCE;
        var token = notifications.getToken(this);
        // The callback takes the push token and returns the URL to register it with; it calls
        // getAndroidId, which needs the component built in onCreate.
        notifications.register(this, ResourceIds.launcherIcon, token, new Function1<String, String>() {
            @Override
            public String invoke(String token) {
                String url = AppConfig.baseUrl + "android_v2/powiadomienia_push.php?opcja=dodaj";
                url = url + "&application_id=" + base.getResources().getString(AppStrings.applicationId);
                url = url + "&token_fcm=" + token;
                url = url + "&android_id=" + getAndroidId();
                url = url + "&godzina=" + getCurrentTime();
                // Locale.getDefault() adds the full locale such as en_US, unlike the language-only
                // value stored in onCreate.
                url = url + "&jezyk=" + Locale.getDefault();
                url = url + "&ver=sample";
                return url;
            }
        });
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    public String getAndroidId() {
        return getAppComponent().getDeviceId();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that static helpers called later in this method, such as
        // computeScreenDiagonal, can reach system services.
        instance = this;

        Configuration.Builder dbConfig = new Configuration.Builder(this);
        dbConfig.addModelClasses(Favorites.class);
        ActiveAndroid.initialize(dbConfig.create());


        // Build the component graph
        appComponent = DaggerAppComponent.builder()
                .setApplication(this)
                .setWallpaperFilesModule(new WallpaperFilesModule("WallpapersOneClick"))
                .setTrackerModule(new ApiConfig(AppConfig.baseUrl, false, 10000L))
                .build();

        // Provide global access to components
        // The component is put in the holder before the file scan and the rest of setup, which may
        // look it up there.
        BaseComponentHolder.INSTANCE.setBaseComponent(appComponent);


        appComponent.getFileManager().scan();


        // Use the device language
        AppConfig.language = Locale.getDefault().getLanguage();
        ActiveAndroid.initialize(this);
        WallpapersApplication.computeScreenDiagonal();
        long maxMemory = Runtime.getRuntime().maxMemory();
        // 50,000,000 bytes is about 47.7 MiB; a heap limit below that turns on debug mode, and the
        // limit is logged in either case.
        if (maxMemory < 50000000) {
            AppConfig.setDebugMode(true);
        }
        Log.v("onCreate", "maxMemory:" + Long.toString(maxMemory));
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
