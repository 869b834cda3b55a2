package com.obsavo.wallpaper_support.files;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The app's wallpaper folders, named after the app: downloads go to the public Pictures folder, the
 * files for sharing, the wallpaper and the lock screen to the app's external cache. Each file is
 * named by the wallpaper id.
 */
public final class WallpaperFileManager {

    private final File downloadDir;
    private final File shareDir;
    private final File wallpaperDir;
    private final File lockScreenDir;

    public WallpaperFileManager(Context context, String appName) {
        // Downloads land in shared storage; the other folders sit in the app's external cache.
        downloadDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), appName);
        // When external storage is missing, getExternalCacheDir gives null and these become
        // relative paths starting with the app's name.
        File cacheDir = new File(context.getExternalCacheDir(), appName);
        shareDir = new File(cacheDir, "share");
        wallpaperDir = new File(cacheDir, "wallpaper");
        lockScreenDir = new File(cacheDir, "lockscreen");
    }

    /**
     * Creates the folders that are missing.
     */
    public void scan() {
        for (File dir : new File[]{downloadDir, shareDir, wallpaperDir, lockScreenDir}) {
            // The result is ignored: false means either the folder exists or it could not be made.
            dir.mkdirs();
        }
    }

    /**
     * The id is used as given; the same id always names the same file in each folder.
     */
    public File getShareFile(String id) {
        return new File(shareDir, id + ".jpg");
    }

    public File getWallpaperFile(String id) {
        return new File(wallpaperDir, id + ".jpg");
    }

    public File getLockScreenFile(String id) {
        return new File(lockScreenDir, id + ".jpg");
    }

    public File getDownloadFile(String id) {
        return new File(downloadDir, id + ".jpg");
    }
}
