package com.obsavo.wallpaper_support.actions;

import android.graphics.Point;

import app.ads.model.WallpaperAction;

import java.io.File;

/**
 * A downloaded file to set as wallpaper: extra WallpaperManager flags beside the ones the action
 * gives, the target size, and whether the wallpaper may be backed up.
 */
public final class WallpaperSetRequest {

    private final File file;
    /**
     * Or-ed onto the flags the action picks; 0 adds none.
     */
    private final int flags;
    /**
     * SetWallpaperTask scales to its own target size, not to this one.
     */
    private final Point targetSize;
    private final WallpaperAction action;
    private final boolean allowBackup;

    public WallpaperSetRequest(File file, int flags, Point targetSize, WallpaperAction action, boolean allowBackup) {
        this.file = file;
        this.flags = flags;
        this.targetSize = targetSize;
        this.action = action;
        this.allowBackup = allowBackup;
    }

    public File getFile() {
        return file;
    }

    public int getFlags() {
        return flags;
    }

    public Point getTargetSize() {
        return targetSize;
    }

    public WallpaperAction getAction() {
        return action;
    }

    public boolean getAllowBackup() {
        return allowBackup;
    }
}
