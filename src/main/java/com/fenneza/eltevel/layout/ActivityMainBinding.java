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

/**
 * View binding for the activity_main layout; a() hands back the root ConstraintLayout so callers
 * can set it as the content view.
 */
public final class ActivityMainBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final LinearLayout adsBefore;

    public final FancyButton btnBest;

    public final FancyButton btnFavourite;

    public final FancyButton btnNew;

    public final FancyButton btnShowMenu;

    public final FrameLayout container;

    public final PreviewDialogBinding exitViewContainerWithRate;

    public final SuggestionDialogBinding exitViewContainerWithSuggestion;

    // The same view as rootView
    public final ConstraintLayout rootConstraint;

    public final RelativeLayout progressView;

    public final LinearLayout rightLabels;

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
     * Looks up every required child in a fixed order and fails on the first one missing. i always
     * holds the id of the last lookup, so the exception names exactly the view that was absent.
     */
    public static ActivityMainBinding bind(View rootView) {
        int i = R.id.ads_before;
        LinearLayout linearLayout1 = (LinearLayout)rootView.findViewById(i);
        if (linearLayout1 != null) {
            i = R.id.btn_best;
            FancyButton fancyButton = (FancyButton)rootView.findViewById(i);
            if (fancyButton != null) {
                i = R.id.btn_favourite;
                FancyButton fancyButton1 = (FancyButton)rootView.findViewById(i);
                if (fancyButton1 != null) {
                    i = R.id.btn_new;
                    FancyButton fancyButton2 = (FancyButton)rootView.findViewById(i);
                    if (fancyButton2 != null) {
                        i = R.id.btn_show_menu;
                        FancyButton fancyButton3 = (FancyButton)rootView.findViewById(i);
                        if (fancyButton3 != null) {
                            i = R.id.container;
                            FrameLayout frameLayout = (FrameLayout)rootView.findViewById(i);
                            if (frameLayout != null) {
                                i = R.id.exit_view_container_with_rate;
                                // The exit containers are included layouts: the found view is
                                // handed to the nested binding's own bind, which checks its
                                // children in turn.
                                View view = rootView.findViewById(i);
                                if (view != null) {
                                    PreviewDialogBinding exitViewBinding = PreviewDialogBinding.bind(view);
                                    i = R.id.exit_view_container_with_suggestion;
                                    view = rootView.findViewById(i);
                                    if (view != null) {
                                        SuggestionDialogBinding exitSuggestionBinding = SuggestionDialogBinding.bind(view);
                                        // The root itself must be a ConstraintLayout; any other
                                        // root type throws ClassCastException here rather than the
                                        // missing-view error.
                                        ConstraintLayout constraintLayout = (ConstraintLayout)rootView;
                                        i = R.id.progress_view;
                                        RelativeLayout relativeLayout = (RelativeLayout)rootView.findViewById(i);
                                        if (relativeLayout != null) {
                                            i = R.id.right_labels;
                                            LinearLayout linearLayout2 = (LinearLayout)rootView.findViewById(i);
                                            if (linearLayout2 != null)
                                                return new ActivityMainBinding(constraintLayout, linearLayout1, fancyButton, fancyButton1, fancyButton2, fancyButton3, frameLayout, exitViewBinding, exitSuggestionBinding, constraintLayout, relativeLayout, linearLayout2);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns i back into a readable
        // id name for the message.
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching so the layout params come from parent while bind still runs on
     * the detached view; when attachToParent is true, parent must be non-null or addView throws.
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent)
            parent.addView(view);
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
