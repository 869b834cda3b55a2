/*
 * Creates wallpaper file managers that all carry the app name fixed at construction, combined with
 * whatever context each call supplies. Both the name and the context must be non-null.
 */
package app.ads.di;

import android.content.Context;

import com.obsavo.wallpaper_support.files.WallpaperFileManager;

import kotlin.jvm.internal.Intrinsics;

public final class WallpaperFilesModule {
    private final String appName;

    public WallpaperFilesModule(String appName) {
        Intrinsics.checkNotNullParameter(appName, "appName");
        this.appName = appName;
    }

    public final WallpaperFileManager createFileManager(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return new WallpaperFileManager(context, this.appName);
    }
}
