package app.wallpapers;

import com.eltevel.texture.R;

/**
 * The string resources that the shared code reads by id.
 */
public final class AppStrings {
    /**
     * These hold resource ids, not text. The strings are resolved through a Context by the shared
     * code.
     */
    public static final int AD_UNIT_ID = R.string.ad_unit_id;
    public static final int SHARE_TEXT = R.string.share_text;
    public static final int PERMISSION_DENIED = R.string.permission_denied;
    public static final int idApp = R.string.id_app;
    /** Relative to the content server's base URL; [LICZNIK] and [JEZYK] are filled in. */
    public static final int urlTemplate = R.string.url_template;
    public static final int applicationId = R.string.application_id;

    private AppStrings() {
    }
}
