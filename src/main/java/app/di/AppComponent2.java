package app.di;

import com.eltevel.core.models.config.AdsConfig;
import com.obsavo.wallpaper_support.files.WallpaperFileManager;

import okhttp3.OkHttpClient;

/**
 * Reads the one AppComponent held by BaseComponentHolder, under the names the wallpaper screen and
 * the download code use.
 */
public final class AppComponent2 {
    private static final AppComponent2 INSTANCE = new AppComponent2();

    private AppComponent2() {
    }

    public static AppComponent2 get() {
        return INSTANCE;
    }

    public AppPreferences getSettings() {
        return ComponentHolder.getComponent().getAppPreferences();
    }

    public OkHttpClient getTracker() {
        return ComponentHolder.getComponent().getAnalyticsTracker();
    }

    public WallpaperFileManager files() {
        return ComponentHolder.getComponent().getFileManager();
    }

    /**
     * The preferences hold the current server; this reads it through currentServer.
     */
    public AppComponent2 serverHolder() {
        return this;
    }

    public AdsConfig.ServerConfig currentServer() {
        return ComponentHolder.getComponent().getAppPreferences().getServer();
    }
}
