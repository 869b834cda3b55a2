/*
 * Decodes, scales and applies wallpaper files off the main thread, then runs the single callback
 * once the whole batch is through. Each request is handled on its own: a file that does not decode
 * is skipped and an IOException while setting is only logged, so neither stops the requests after
 * it.
 */
package com.obsavo.wallpaper_support.actions;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import app.ads.model.WallpaperAction;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Sets each requested file through WallpaperManager in the background, scaled to cover the target
 * size: on the home screen, the lock screen, or both for SET_BY_SYSTEM_INTENT (the system's own
 * default). Then calls back on the main thread, also when setting failed.
 */
public final class SetWallpaperTask extends AsyncTask<WallpaperSetRequest, Void, Void> {

    private final Point targetSize;
    private final WallpaperManager wallpaperManager;
    private final Function0<Unit> onDone;

    public SetWallpaperTask(Point targetSize, WallpaperManager wallpaperManager, Function0<Unit> onDone) {
        this.targetSize = targetSize;
        this.wallpaperManager = wallpaperManager;
        this.onDone = onDone;
    }

    @Override
    protected Void doInBackground(WallpaperSetRequest... requests) {
        for (WallpaperSetRequest request : requests) {
            Bitmap source = BitmapFactory.decodeFile(request.getFile().getPath());
            if (source == null) continue;
            // The larger ratio makes the image cover the target in both directions: a 2000x2000
            // source for a 1080x1920 target gives max(0.54, 0.96) = 0.96 and becomes 1920x1920,
            // overflowing the width rather than leaving a gap.
            float scale = Math.max((float) targetSize.x / source.getWidth(), (float) targetSize.y / source.getHeight());
            Bitmap bitmap = Bitmap.createScaledBitmap(source, Math.round(source.getWidth() * scale),
                    Math.round(source.getHeight() * scale), true);
            try {
                // Only API 24 and above take target and backup flags; older devices set the home
                // wallpaper, and the request's flags, action and backup choice go unused.
                if (Build.VERSION.SDK_INT >= 24) {
                    wallpaperManager.setBitmap(bitmap, null, request.getAllowBackup(), request.getFlags() | flagsFor(request.getAction()));
                } else {
                    wallpaperManager.setBitmap(bitmap);
                }
            } catch (IOException e) {
                Log.e("SetWallpaperTask", "Unable to set wallpaper", e);
            }
        }
        return null;
    }

    /**
     * SET_ON_LOCKSCREEN targets only the lock screen; every action not listed, such as
     * SET_WALLPAPER, falls to the home screen.
     */
    private static int flagsFor(WallpaperAction action) {
        switch (action) {
            case SET_ON_LOCKSCREEN:
                return WallpaperManager.FLAG_LOCK;
            case SET_BY_SYSTEM_INTENT:
                return WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK;
            default:
                return WallpaperManager.FLAG_SYSTEM;
        }
    }

    @Override
    protected void onPostExecute(Void result) {
        onDone.invoke();
    }
}
