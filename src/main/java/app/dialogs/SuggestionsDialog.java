/*
 * Drives a suggestions prompt shown inside the activity's own layout. bindSuggestions attaches the
 * dismiss, close, back and confirm handlers by the suggestion IDs, then fills up to three image
 * slots from the given list. A filled slot loads the suggestion's imageUrl, and tapping it opens
 * its addressUrl and finishes the activity; a slot with no suggestion is hidden. The onDismiss
 * callback belongs to the caller, and this class only invokes it.
 */
package app.dialogs;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.eltevel.core.models.config.ImageUrls;
import com.facebook.drawee.view.SimpleDraweeView;

import app.ui.common.LinkOpener;
import app.wallpapers.ViewIds;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class SuggestionsDialog extends BaseDialog {

    @NonNull
    private final Function0<Unit> onDismiss;

    public SuggestionsDialog(@NonNull FragmentActivity activity, @NonNull Function0<Unit> onDismiss) {
        super(activity);
        this.onDismiss = onDismiss;
    }

    // Hides the image slot when there is no suggestion for it
    private void bindSuggestion(View parent, ImageUrls suggestion, int viewId) {
        // The lookup is scoped to the suggestions container; if the ID is not found below it, the
        // slot is left untouched rather than hidden.
        SimpleDraweeView imageView = parent.findViewById(viewId);
        if (imageView != null) {
            if (suggestion != null) {
                imageView.setImageURI(suggestion.imageUrl);
                // The lambda captures this particular suggestion, so each slot opens its own link.
                imageView.setOnClickListener(v -> onSuggestionClick(this, suggestion, v));
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
    }

    private static final void onSuggestionClick(SuggestionsDialog dialog, ImageUrls suggestion, View view) {
        new LinkOpener(dialog.getActivity()).accept(suggestion.addressUrl);
        dialog.getActivity().finish();
    }

    private static final void onDismissAreaClick(SuggestionsDialog dialog, View view) {
        dialog.getOnDismiss().invoke();
    }

    private static final void onExitClick(SuggestionsDialog dialog, View view) {
        dialog.getActivity().finish();
    }

    private static final void onLaterClick(SuggestionsDialog dialog, View view) {
        dialog.getOnDismiss().invoke();
    }

    private static final void onBackClick(SuggestionsDialog dialog, View view) {
        dialog.getOnDismiss().invoke();
    }

    @NonNull
    public final Function0<Unit> getOnDismiss() {
        return this.onDismiss;
    }

    public final void bindSuggestions(List<? extends ImageUrls> suggestions) {
        this.getActivity().findViewById(ViewIds.suggestionDismissArea).setOnClickListener(v -> onDismissAreaClick(this, v));

        this.getActivity().findViewById(ViewIds.suggestionConfirmButton).setOnClickListener(v -> onExitClick(this, v));

        this.getActivity().findViewById(ViewIds.suggestionCloseButton).setOnClickListener(v -> onLaterClick(this, v));

        this.getActivity().findViewById(ViewIds.suggestionBackButton).setOnClickListener(v -> onBackClick(this, v));

        // This container must exist in the activity's layout, because bindSuggestion calls
        // findViewById on it and a null here throws.
        LinearLayout suggestionsContainer = this.getActivity().findViewById(ViewIds.suggestions);

        // getOrNull returns null for an index past the end. A list of two fills the first two
        // slots and hides the third, and a null list hides all three.
        bindSuggestion(suggestionsContainer, suggestions == null ? null : CollectionsKt.getOrNull(suggestions, 0), ViewIds.firstImage);

        bindSuggestion(suggestionsContainer, suggestions == null ? null : CollectionsKt.getOrNull(suggestions, 1), ViewIds.secondImage);

        bindSuggestion(suggestionsContainer, suggestions != null ? CollectionsKt.getOrNull(suggestions, 2) : null, ViewIds.thirdImage);
    }
}
