/*
 * Binds the main activity layout to typed fields. inflate builds the view tree from
 * R.layout.activity_main. bind then finds each required child by id and wraps the two included
 * dialog views in their own binding classes. Callers reach views through these final fields
 * instead of repeated lookups. A missing child makes bind throw NullPointerException with that
 * id's resource name.
 */
package com.fenneza.eltevel.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.databinding.PreviewDialogBinding;
import app.databinding.SuggestionDialogBinding;

import com.eltevel.appcore.controls.FancyButton;
import com.eltevel.texture.R;

public final class ActivityMainBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final LinearLayout adsBefore;

    public final FancyButton btnBest;

    public final FancyButton btnFavourite;

    public final FancyButton btnNew;

    public final FancyButton btnShowMenu;

    public final FrameLayout container;

    /**
     * Binding for the included rate dialog, created by PreviewDialogBinding.bind from the child
     * view found under its id.
     */
    public final PreviewDialogBinding exitViewContainerWithRate;

    public final SuggestionDialogBinding exitViewContainerWithSuggestion;

    // The same view as rootView
    public final ConstraintLayout rootConstraint;

    public final RelativeLayout progressView;

    public final LinearLayout rightLabels;

    /**
     * Private, so instances come only from bind, which passes a non-null view for every argument.
     */
    private ActivityMainBinding(ConstraintLayout rootView, LinearLayout adsBefore, FancyButton btnBest, FancyButton btnFavourite, FancyButton btnNew, FancyButton btnShowMenu, FrameLayout container, PreviewDialogBinding exitViewContainerWithRate, SuggestionDialogBinding exitViewContainerWithSuggestion, ConstraintLayout rootConstraint, RelativeLayout progressView, LinearLayout rightLabels) {
        this.rootView = rootView;
        this.adsBefore = adsBefore;
        this.btnBest = btnBest;
        this.btnFavourite = btnFavourite;
        this.btnNew = btnNew;
        this.btnShowMenu = btnShowMenu;
        this.container = container;
        this.exitViewContainerWithRate = exitViewContainerWithRate;
        this.exitViewContainerWithSuggestion = exitViewContainerWithSuggestion;
        this.rootConstraint = rootConstraint;
        this.progressView = progressView;
        this.rightLabels = rightLabels;
    }

    /**
     * Looks up every required child in a fixed order and fails on the first one missing. id always
     * holds the id of the last lookup, so the exception names exactly the view that was absent.
     */
    public static ActivityMainBinding bind(View rootView) {
        int id = R.id.ads_before;
        LinearLayout adsBefore = rootView.findViewById(id);
        if (adsBefore != null) {
            id = R.id.btn_best;
            FancyButton btnBest = rootView.findViewById(id);
            if (btnBest != null) {
                id = R.id.btn_favourite;
                FancyButton btnFavourite = rootView.findViewById(id);
                if (btnFavourite != null) {
                    id = R.id.btn_new;
                    FancyButton btnNew = rootView.findViewById(id);
                    if (btnNew != null) {
                        id = R.id.btn_show_menu;
                        FancyButton btnShowMenu = rootView.findViewById(id);
                        if (btnShowMenu != null) {
                            id = R.id.container;
                            FrameLayout container = rootView.findViewById(id);
                            if (container != null) {
                                id = R.id.exit_view_container_with_rate;
                                // Included layouts are found as plain Views and bound only after
                                // the null check, so a missing include never reaches the nested
                                // bind.
                                View view = rootView.findViewById(id);
                                if (view != null) {
                                    PreviewDialogBinding exitViewBinding = PreviewDialogBinding.bind(view);
                                    id = R.id.exit_view_container_with_suggestion;
                                    view = rootView.findViewById(id);
                                    if (view != null) {
                                        SuggestionDialogBinding exitSuggestionBinding = SuggestionDialogBinding.bind(view);
                                        // The root is cast here, between lookups, so a root that
                                        // is not a ConstraintLayout throws ClassCastException even
                                        // after the earlier children were found.
                                        ConstraintLayout constraintLayout = (ConstraintLayout)rootView;
                                        id = R.id.progress_view;
                                        RelativeLayout progressView = rootView.findViewById(id);
                                        if (progressView != null) {
                                            id = R.id.right_labels;
                                            LinearLayout rightLabels = rootView.findViewById(id);
                                            if (rightLabels != null)
                                                return new ActivityMainBinding(constraintLayout, adsBefore, btnBest, btnFavourite, btnNew, btnShowMenu, container, exitViewBinding, exitSuggestionBinding, constraintLayout, progressView, rightLabels);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns id back into a readable
        // id name for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // With a null parent the inflater has no parent to build the root's layout params from,
        // and nothing is attached.
        return inflate(inflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation always passes attach false, yet still gives parent so it can supply layout
        // params. Attaching is then done by hand, so attachToParent true with a null parent throws
        // at addView.
        View view = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent)
            parent.addView(view);
        // bind runs after addView, so a missing child throws while the view is already attached to
        // parent.
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
