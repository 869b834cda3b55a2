package app.model;

import android.app.Activity;
import android.graphics.Point;

/**
 * The size a wallpaper is set at.
 */
public final class WallpaperSizes {

    private WallpaperSizes() {
    }

    /**
     * The real size of the activity's display, system bars included.
     */
    public static Point sizeFor(Activity activity) {
        Point size = new Point();
        // The size is in the current orientation, so width and height swap when the device
        // rotates.
        activity.getWindowManager().getDefaultDisplay().getRealSize(size);
        return size;
    }
}
