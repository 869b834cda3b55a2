/*
 * Gives typed access to the views of the suggestion dialog layout. Its bind method resolves each
 * required child of a root view by ID in a fixed order, throws a NullPointerException naming the
 * first ID it cannot find, casts each result to its widget type and passes them to the private
 * constructor. The container, guideline and subtitle IDs are the same ones the preview binding
 * uses, while the buttons and title have suggestion-specific IDs.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import app.wallpapers.ViewIds;

public final class SuggestionDialogBinding implements ViewBinding {
    @NonNull
    final public ConstraintLayout container;
    @NonNull
    final public Button closeButton;
    @NonNull
    final public ImageButton backButton;
    @NonNull
    final public Button confirmButton;
    @NonNull
    final public ConstraintLayout content;
    @NonNull
    final private ConstraintLayout root;

    @NonNull
    final public LinearLayout suggestions;
    @NonNull
    final public TextView titleText;
    @NonNull
    final public TextView subtitleText;
    @NonNull
    final public Guideline guideline;
    @NonNull
    final public SimpleDraweeView firstImage;
    @NonNull
    final public SimpleDraweeView secondImage;
    @NonNull
    final public SimpleDraweeView thirdImage;


    /**
     * Parameter order differs from field order: guideline and the three images come before
     * suggestions and the texts, and bind must pass them in exactly this order. Swapped same-typed
     * arguments would still compile.
     */
    private SuggestionDialogBinding(
        @NonNull ConstraintLayout root,
        @NonNull ConstraintLayout container,
        @NonNull Button closeButton,
        @NonNull ImageButton backButton,
        @NonNull Button confirmButton,
        @NonNull ConstraintLayout content,
        @NonNull Guideline guideline,
        @NonNull SimpleDraweeView firstImage,
        @NonNull SimpleDraweeView secondImage,
        @NonNull SimpleDraweeView thirdImage,
        @NonNull LinearLayout suggestions,
        @NonNull TextView titleText,
        @NonNull TextView subtitleText
        ) {
        super();
        this.root = root;
        this.container = container;
        this.closeButton = closeButton;
        this.backButton = backButton;
        this.confirmButton = confirmButton;
        this.content = content;

        this.suggestions = suggestions;
        this.titleText = titleText;
        this.subtitleText = subtitleText;

        this.guideline = guideline;

        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;

    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static SuggestionDialogBinding bind(@NonNull View rootView) {
        int containerId = ViewIds.container;
        View container = rootView.findViewById(containerId);
        if (container == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(containerId)));
        }
        // A view that has the right ID but a different class fails here with a ClassCastException,
        // not the NullPointerException above.
        ConstraintLayout containerLayout = (ConstraintLayout) container;

        // The buttons use suggestion-prefixed IDs, so a layout that carries only the preview
        // buttons fails at this lookup.
        int closeButtonId = ViewIds.suggestionCloseButton;
        View closeBtn = rootView.findViewById(closeButtonId);
        if (closeBtn == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(closeButtonId)));
        }
        Button closeButton = (Button) closeBtn;

        int backButtonId = ViewIds.suggestionBackButton;
        View backBtn = rootView.findViewById(backButtonId);
        if (backBtn == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(backButtonId)));
        }
        ImageButton backButton = (ImageButton) backBtn;

        int confirmButtonId = ViewIds.suggestionConfirmButton;
        View confirmBtn = rootView.findViewById(confirmButtonId);
        if (confirmBtn == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(confirmButtonId)));
        }
        Button confirmButton = (Button) confirmBtn;

        // Content is the root view itself, so content and getRoot() return the same object.
        ConstraintLayout contentLayout = (ConstraintLayout) rootView;

        int guidelineId = ViewIds.guideline;
        View guidelineView = rootView.findViewById(guidelineId);
        if (guidelineView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(guidelineId)));
        }
        Guideline guideline = (Guideline) guidelineView;

        // All three image slots are required here, even though the dialog code hides a slot that
        // has no suggestion, so the views must exist in the layout however many suggestions there
        // are.
        int firstImageId = ViewIds.firstImage;
        View firstImageView = rootView.findViewById(firstImageId);
        if (firstImageView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(firstImageId)));
        }
        SimpleDraweeView firstImage = (SimpleDraweeView) firstImageView;

        int secondImageId = ViewIds.secondImage;
        View secondImageView = rootView.findViewById(secondImageId);
        if (secondImageView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(secondImageId)));
        }
        SimpleDraweeView secondImage = (SimpleDraweeView) secondImageView;

        int thirdImageId = ViewIds.thirdImage;
        View thirdImageView = rootView.findViewById(thirdImageId);
        if (thirdImageView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(thirdImageId)));
        }
        SimpleDraweeView thirdImage = (SimpleDraweeView) thirdImageView;

        int suggestionsId = ViewIds.suggestions;
        View suggestionsView = rootView.findViewById(suggestionsId);
        if (suggestionsView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(suggestionsId)));
        }
        LinearLayout suggestions = (LinearLayout) suggestionsView;

        int titleTextId = ViewIds.suggestionTitleText;
        View titleTextView = rootView.findViewById(titleTextId);
        if (titleTextView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(titleTextId)));
        }
        TextView titleText = (TextView) titleTextView;

        // Unlike the title, the subtitle uses the same ID as in the preview dialog layout.
        int subtitleTextId = ViewIds.subtitleText;
        View subtitleTextView = rootView.findViewById(subtitleTextId);
        if (subtitleTextView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(subtitleTextId)));
        }
        TextView subtitleText = (TextView) subtitleTextView;

        // Arguments line up by position with the constructor signature above.
        return new SuggestionDialogBinding(
            (ConstraintLayout) rootView,
            containerLayout,
            closeButton,
            backButton,
            confirmButton,
            contentLayout,
            guideline,
            firstImage,
            secondImage,
            thirdImage,
            suggestions,
            titleText,
            subtitleText
        );
    }
}
