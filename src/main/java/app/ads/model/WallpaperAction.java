/*
 * Enumerates the wallpaper and card actions the program distinguishes, with no attached data.
 */
package app.ads.model;

public enum WallpaperAction {
    DOWNLOAD,
    SHARE,
    SET_WALLPAPER,
    SET_BY_SYSTEM_INTENT,
    SET_ON_LOCKSCREEN,
    GO_TO_SET,
    JUST_SHOW_WALLPAPER,
    JUST_SHOW_CARD,
    SHARE_CARD,
    DOWNLOAD_CARD
}
