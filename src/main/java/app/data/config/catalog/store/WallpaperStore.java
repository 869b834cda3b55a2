package app.data.config.catalog.store;

import com.eltevel.core.models.Wallpaper;
import com.eltevel.core.models.config.AdsConfig;

import java.util.Collections;
import java.util.List;

/**
 * The wallpaper lists of the loaded server config, by category type ("new" or "top").
 */
public final class WallpaperStore {
    public static final WallpaperStore INSTANCE = new WallpaperStore();

    /**
     * Volatile, so a config set on one thread is seen by readers on others.
     */
    private volatile AdsConfig config;

    private WallpaperStore() {
    }

    public void setConfig(AdsConfig config) {
        this.config = config;
    }

    /**
     * Empty before a config is loaded and for an unknown type.
     */
    public List<Wallpaper> getWallpapersOfType(String type) {
        // Read once so that both checks see the same config, even if setConfig runs in between.
        AdsConfig current = config;
        if (current != null && "new".equals(type)) {
            return current.getNewWallpapers();
        }
        if (current != null && "top".equals(type)) {
            return current.getTopWallpapers();
        }
        // The empty list is immutable, so callers must not add to it.
        return Collections.emptyList();
    }
}
