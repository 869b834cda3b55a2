/*
 * Exposes three layout resource IDs as constants: the splash screen, the server list and one
 * server-list item.
 */
package app.wallpapers;

import com.eltevel.texture.R;

public final class LayoutIds {
    public static final int layoutSplash = R.layout.activity_splash;
    public static final int layoutServerList = R.layout.layout_server_list;
    public static final int layoutServerItem = R.layout.layout_server_item;

    public LayoutIds() {
    }
}
