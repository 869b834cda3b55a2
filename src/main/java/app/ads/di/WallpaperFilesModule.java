package app.ads.di;

import android.content.Context;

import com.obsavo.wallpaper_support.files.WallpaperFileManager;

import kotlin.h0.d.k_2;

/**
 * The app name is fixed at construction and passed to every file manager it creates.
 */
public final class WallpaperFilesModule {
    private final String appName;

    public WallpaperFilesModule(String appName) {
        k_2.e(appName, "appName");
        this.appName = appName;
    }

    public final WallpaperFileManager createFileManager(Context context) {
        k_2.e(context, "context");
        return new WallpaperFileManager(context, this.appName);
    }
}
