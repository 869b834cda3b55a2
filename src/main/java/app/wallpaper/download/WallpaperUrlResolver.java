/*
 * Picks a wallpaper URL for an action from the server config in app preferences: the share URL for
 * SHARE, the set URL for the three set actions and the download URL otherwise. The grouping
 * matches FileResolver, except that SET_ON_LOCKSCREEN downloads the set URL into the lock screen
 * file.
 */
package app.wallpaper.download;

import com.eltevel.core.models.config.AdsConfig;
import com.obsavo.wallpaper_support.actions.ActionValues;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.di.ComponentHolder;

final class WallpaperUrlResolver extends Lambda<String> implements Function1<ActionValues, String> {

    public static final WallpaperUrlResolver instance = new WallpaperUrlResolver();

    WallpaperUrlResolver() {
        super(1);
    }

    @Override
    public final String invoke(final ActionValues actionValues) {
        Intrinsics.checkNotNullParameter(actionValues, "actionValues");
        // Read on every call, so a server change applies from the next download onward.
        final AdsConfig.ServerConfig currentServer = ComponentHolder.getComponent().getAppPreferences().getServer();
        String url;
        switch (actionValues.getAction()) {
            case SHARE:
                url = currentServer.shareUrlFor(actionValues.getWallpaperId());
                break;
            case SET_BY_SYSTEM_INTENT:
            case SET_ON_LOCKSCREEN:
            case SET_WALLPAPER:
                url = currentServer.setUrlFor(actionValues.getWallpaperId());
                break;
            default:
                url = currentServer.downloadUrlFor(actionValues.getWallpaperId());
                break;
        }
        // Fails fast with an exception if the server config returns a null URL.
        Intrinsics.checkNotNullExpressionValue(url, "currentServer.getWallpap\u2026actionValues.wallpaperId)");
        return url;
    }

}
