/*
 * Maps stored text labels to ad display modes.
 */
package app.ads.model;

public enum AdMode {
    BEFORE("przed"),
    AFTER("po"),
    NONE("brak"),
    BOTH("przed_i_po"),
    ON("true"),
    OFF("false");

    private final String label;

    AdMode(String label) {
        this.label = label;
    }

    /**
     * Matches case-insensitively, so "PO" gives AFTER. A null or unmatched label falls back to
     * NONE instead of failing.
     */
    public static AdMode fromLabel(String label) {
        if (label != null) {
            for (AdMode mode : values()) {
                if (label.equalsIgnoreCase(mode.label)) {
                    return mode;
                }
            }
        }
        return NONE;
    }
}
