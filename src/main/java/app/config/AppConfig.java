package app.config;

import app.ads.model.AdMode;
import app.ads.model.WallpaperAction;

import java.util.EnumMap;
import java.util.Map;

/**
 * Process-wide settings: the content server's base URL, the device language, and the values the
 * server config sets (adLoadingMs, the ad interval, the ad mode of each action).
 */
public final class AppConfig {
    /**
     * The one base URL of the content server, ending in "/"; the system property
     * "content.server" sets it.
     */
    public static String baseUrl = System.getProperty("content.server", "http://127.0.0.1:8787/");
    public static String language;
    public static int idApp;
    /**
     * The ad loading time in ms from the config ("reklama_full_loading_ms").
     */
    public static int adLoadingMs;
    /**
     * Whether the config shows the download button ("guzik_pobierz"); true until a config says no.
     */
    public static boolean downloadButton = true;
    private static int adInterval;
    private static boolean debugMode;
    /**
     * ConfigLoader writes these on the main thread. There is no locking.
     */
    private static final Map<WallpaperAction, AdMode> adModes = new EnumMap<>(WallpaperAction.class);

    private AppConfig() {
    }

    /**
     * The field is public, and ConfigLoader writes it directly.
     */
    public static int getAdLoadingMs() {
        return adLoadingMs;
    }

    /**
     * Page changes between two "just show wallpaper" ads ("reklama_full_ilosc"); 0 shows none.
     */
    public static int getAdInterval() {
        return adInterval;
    }

    /**
     * Stored as given, with no range check.
     */
    public static void setAdInterval(int interval) {
        adInterval = interval;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /**
     * The config's ad mode for the action; NONE until a config gave one.
     */
    public static AdMode getAdMode(WallpaperAction action) {
        // An action that was never set, or was set to null, reads as NONE.
        AdMode mode = adModes.get(action);
        return mode == null ? AdMode.NONE : mode;
    }

    public static void setAdMode(WallpaperAction action, AdMode mode) {
        adModes.put(action, mode);
    }
}
