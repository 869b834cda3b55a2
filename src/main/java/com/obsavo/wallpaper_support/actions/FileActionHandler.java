package com.obsavo.wallpaper_support.actions;

import android.app.Activity;
import android.media.MediaScannerConnection;

import app.consumer.Sink;
import app.consumer.Task;
import app.state.saver.StateSaver;

import java.io.File;

/**
 * Ends a download: a file that arrived is handed to the media scanner so the gallery shows it, and
 * onDone runs; a missing file runs onError. The screen's state store is taken for the callers' sake;
 * nothing here outlives the call.
 */
public final class FileActionHandler implements Sink<File> {

    private final Activity activity;
    private final Task onDone;
    private final Task onError;

    public FileActionHandler(Activity activity, StateSaver storage, Task onDone, Task onError) {
        this.activity = activity;
        this.onDone = onDone;
        this.onError = onError;
    }

    @Override
    public void accept(File file) {
        // Only existence is checked; a null file throws here instead of running onError.
        if (file.exists()) {
            // The scan runs in the background with no callback, so onDone can run before the
            // gallery lists the file; the type is always JPEG.
            MediaScannerConnection.scanFile(activity, new String[]{file.getPath()}, new String[]{"image/jpeg"}, null);
            onDone.execute();
        } else {
            onError.execute();
        }
    }
}
