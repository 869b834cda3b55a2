/*
 * Wraps an inflated preview dialog layout so callers get typed references to its views instead of
 * repeated lookups. The static bind method looks up each required child of a given root by its ID,
 * stops with a NullPointerException naming the first missing resource, casts each view to its
 * expected widget type and passes them all to the private constructor. The result is immutable,
 * and getRoot returns the root passed to bind, which must itself be a ConstraintLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import app.wallpapers.ViewIds;

public final class PreviewDialogBinding implements ViewBinding {
    @NonNull
    final public ConstraintLayout container;
    @NonNull
    final public Button closeButton;
    @NonNull
    final public ImageButton backButton;
    @NonNull
    final public Button confirmButton;
    /**
     * Not looked up by ID: bind casts the root view itself into this field, so content and
     * getRoot() return the same object.
     */
    @NonNull
    final public ConstraintLayout content;
    @NonNull
    final private ConstraintLayout root;

    @NonNull
    final public ImageView previewImage;
    @NonNull
    final public ConstraintLayout infoLayout;
    @NonNull
    final public TextView titleText;
    @NonNull
    final public TextView subtitleText;
    @NonNull
    final public Guideline guideline;


    /**
     * Arguments are matched by position, so this order must stay in step with the call at the end
     * of bind. Several parameters share a type (four ConstraintLayouts, two TextViews), so a swap
     * would still compile.
     */
    private PreviewDialogBinding(
        @NonNull ConstraintLayout root,
        @NonNull ConstraintLayout container,
        @NonNull Button closeButton,
        @NonNull ImageButton backButton,
        @NonNull Button confirmButton,
        @NonNull ConstraintLayout content,
        @NonNull Guideline guideline,
        @NonNull ImageView previewImage,
        @NonNull ConstraintLayout infoLayout,
        @NonNull TextView titleText,
        @NonNull TextView subtitleText
    ) {
        this.root = root;
        this.container = container;
        this.closeButton = closeButton;
        this.backButton = backButton;
        this.confirmButton = confirmButton;
        this.content = content;

        this.guideline = guideline;
        this.previewImage = previewImage;
        this.infoLayout = infoLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static PreviewDialogBinding bind(@NonNull View rootView) {
        int containerId = ViewIds.container;
        View container = rootView.findViewById(containerId);
        if (container == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(containerId)));
        }
        // A view that has the right ID but a different class fails here with a ClassCastException
        // rather than the NullPointerException above; every lookup below follows the same
        // check-then-cast pattern.
        ConstraintLayout containerLayout = (ConstraintLayout) container;

        int closeButtonId = ViewIds.previewCloseButton;
        View closeBtn = rootView.findViewById(closeButtonId);
        if (closeBtn == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(closeButtonId)));
        }
        Button closeButton = (Button) closeBtn;

        // This ID is the back button and is stored as backButton.
        int backButtonId = ViewIds.previewBackButton;
        View backBtn = rootView.findViewById(backButtonId);
        if (backBtn == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(backButtonId)));
        }
        ImageButton backButton = (ImageButton) backBtn;

        int confirmButtonId = ViewIds.previewConfirmButton;
        View confirmBtn = rootView.findViewById(confirmButtonId);
        if (confirmBtn == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(confirmButtonId)));
        }
        Button confirmButton = (Button) confirmBtn;

        // The root serves as content, so no lookup or null check is needed; rootView must be a
        // ConstraintLayout or this cast throws.
        ConstraintLayout content = (ConstraintLayout) rootView;


        int guidelineId = ViewIds.guideline;
        View guidelineView = rootView.findViewById(guidelineId);
        if (guidelineView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(guidelineId)));
        }
        Guideline guideline = (Guideline) guidelineView;

        int previewImageId = ViewIds.previewImage;
        View previewImageView = rootView.findViewById(previewImageId);
        if (previewImageView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(previewImageId)));
        }
        ImageView previewImage = (ImageView) previewImageView;

        int infoLayoutId = ViewIds.infoLayout;
        View infoLayoutView = rootView.findViewById(infoLayoutId);
        if (infoLayoutView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(infoLayoutId)));
        }
        ConstraintLayout infoLayout = (ConstraintLayout) infoLayoutView;

        int titleTextId = ViewIds.previewTitleText;
        View titleTextView = rootView.findViewById(titleTextId);
        if (titleTextView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(titleTextId)));
        }
        TextView titleText = (TextView) titleTextView;

        int subtitleTextId = ViewIds.subtitleText;
        View subtitleTextView = rootView.findViewById(subtitleTextId);
        if (subtitleTextView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(subtitleTextId)));
        }
        TextView subtitleText = (TextView) subtitleTextView;

        // rootView is cast again for root, giving root and content the same reference.
        return new PreviewDialogBinding(
            (ConstraintLayout) rootView, containerLayout, closeButton, backButton, confirmButton,
            content, guideline, previewImage, infoLayout, titleText, subtitleText
        );
    }

}
