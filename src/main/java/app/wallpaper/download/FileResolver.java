/*
 * Maps an action to its local file through the app's WallpaperFileManager, choosing the share,
 * wallpaper, lock screen or download location by action. The file is named by the decimal id; for
 * example, id 42 gives "42". FileDownloader uses it as its default file provider.
 */
package app.wallpaper.download;

import java.io.File;

import com.obsavo.wallpaper_support.actions.ActionValues;
import com.obsavo.wallpaper_support.files.WallpaperFileManager;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.di.ComponentHolder;

final class FileResolver extends Lambda<File> implements Function1<ActionValues, File> {

    public static final FileResolver instance = new FileResolver();

    FileResolver() {
        super(1);
    }

    @Override
    public final File invoke(final ActionValues actionValues) {
        Intrinsics.checkNotNullParameter(actionValues, "actionValues");
        // Looked up on each call rather than cached, so the current component is always used.
        WallpaperFileManager fileStore = ComponentHolder.getComponent().getFileManager();
        final String id = String.valueOf(actionValues.getWallpaperId());
        File file;
        switch (actionValues.getAction()) {
            case SHARE:
                file = fileStore.getShareFile(id);
                break;
            case SET_WALLPAPER:
            case SET_BY_SYSTEM_INTENT:
                file = fileStore.getWallpaperFile(id);
                break;
            case SET_ON_LOCKSCREEN:
                file = fileStore.getLockScreenFile(id);
                break;
            // Any other action, such as DOWNLOAD, goes to the download location.
            default:
                file = fileStore.getDownloadFile(id);
        }
        return file;
    }

}
