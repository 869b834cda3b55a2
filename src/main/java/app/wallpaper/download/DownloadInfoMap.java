/*
 * Map of a download's URL and destination path, passed as error properties to Crashes.trackError;
 * a null file records an empty FileDst.
 */
package app.wallpaper.download;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.HashMap;

public final class DownloadInfoMap extends HashMap<String, String> {

    @NonNull
    final String url;
    @Nullable
    final File file;

    DownloadInfoMap(@NonNull String url, @Nullable File file) {
        this.url = url;
        this.file = file;
        put("Url", url);
        put("FileDst", file != null ? file.getAbsolutePath() : "");
    }
}
