package app.wallpapers;

public final class LayoutIds {
    /**
     * These are fixed generated resource values, so they must match the resources they were built
     * with.
     */
    public static final int layoutMain = 2131427362;
    public static final int layoutServerList = 2131427385;
    public static final int layoutServerItem = 2131427386;

    public LayoutIds() {
    }
}
