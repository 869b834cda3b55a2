package app.wallpapers;

public final class ResourceIds {
    /**
     * Used as the layout argument for push registration in the application class.
     */
    public static final int layoutSplash = 2131492864;
}
