package app.wallpapers;

import com.eltevel.texture.R;

public final class ResourceIds {
    /**
     * Used as the icon argument for push registration in the application class.
     */
    public static final int launcherIcon = R.mipmap.ic_launcher;
}
