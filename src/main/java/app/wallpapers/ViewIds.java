/*
 * Each field holds one R.id value, so callers look the ids up through ViewIds; a view id removed
 * from the layouts makes this class fail to compile.
 */
package app.wallpapers;

import com.eltevel.texture.R;

/**
 * The view ids of the exit panels (preview_dialog and suggestion_dialog), which the bindings and
 * the exit dialogs look up.
 */
public final class ViewIds {
    /**
     * Only this field is named differently from its resource, dialog_container; every other field
     * matches its id name.
     */
    public static final int container = R.id.dialog_container;
    public static final int guideline = R.id.guideline;
    public static final int infoLayout = R.id.infoLayout;
    public static final int previewBackButton = R.id.previewBackButton;
    public static final int previewCloseButton = R.id.previewCloseButton;
    public static final int previewConfirmButton = R.id.previewConfirmButton;
    public static final int previewDismissArea = R.id.previewDismissArea;
    public static final int previewImage = R.id.previewImage;
    public static final int previewTitleText = R.id.previewTitleText;
    public static final int subtitleText = R.id.subtitleText;
    public static final int suggestionBackButton = R.id.suggestionBackButton;
    public static final int suggestionCloseButton = R.id.suggestionCloseButton;
    public static final int suggestionConfirmButton = R.id.suggestionConfirmButton;
    public static final int suggestionDismissArea = R.id.suggestionDismissArea;
    public static final int suggestionTitleText = R.id.suggestionTitleText;
    public static final int suggestions = R.id.suggestions;
    public static final int firstImage = R.id.firstImage;
    public static final int secondImage = R.id.secondImage;
    public static final int thirdImage = R.id.thirdImage;

    /**
     * Private and not called here: the class only holds constants.
     */
    private ViewIds() {
    }
}
