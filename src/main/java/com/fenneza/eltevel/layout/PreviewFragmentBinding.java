/*
 * Binds the wallpaper preview fragment layout, R.layout.wallpapers_preview_fragment, to typed
 * fields. inflate builds the view tree, and bind finds seven required children by id before
 * casting the root. bind either returns a binding whose every field is non-null, or throws
 * NullPointerException naming the first id it could not find.
 */
package com.fenneza.eltevel.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.eltevel.appcore.controls.FancyButton;
import com.eltevel.texture.R;
import com.github.lzyzsd.circleprogress.CircleProgress;

public final class PreviewFragmentBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageButton nextButton;

    public final ImageButton previousButton;

    public final CircleProgress progressBar;

    public final TextView messageText;

    public final LinearLayout noFavoriteMessage;

    public final ViewPager2 pager;

    public final FancyButton textFavouriteButton;

    /**
     * Private, so every instance comes from bind with all seven views present.
     */
    private PreviewFragmentBinding(ConstraintLayout rootView, ImageButton nextButton, ImageButton previousButton, CircleProgress progressBar, TextView messageText, LinearLayout noFavoriteMessage, ViewPager2 pager, FancyButton textFavouriteButton) {
        this.rootView = rootView;
        this.nextButton = nextButton;
        this.previousButton = previousButton;
        this.progressBar = progressBar;
        this.messageText = messageText;
        this.noFavoriteMessage = noFavoriteMessage;
        this.pager = pager;
        this.textFavouriteButton = textFavouriteButton;
    }

    /**
     * Checks each required child in order and stops at the first null; id keeps the failing id for
     * the error message. The root cast happens only after all children are found.
     */
    public static PreviewFragmentBinding bind(View rootView) {
        // Lookups run from btn_next through text_favourite; when several views are missing, only
        // the first one in this order is reported.
        int id = R.id.btn_next;
        ImageButton nextButton = rootView.findViewById(id);
        if (nextButton != null) {
            id = R.id.btn_previous;
            ImageButton previousButton = rootView.findViewById(id);
            if (previousButton != null) {
                id = R.id.circleProgressBar;
                CircleProgress progressBar = rootView.findViewById(id);
                if (progressBar != null) {
                    id = R.id.messageText;
                    TextView messageText = rootView.findViewById(id);
                    if (messageText != null) {
                        id = R.id.no_favorite_message;
                        LinearLayout noFavoriteMessage = rootView.findViewById(id);
                        if (noFavoriteMessage != null) {
                            id = R.id.pager;
                            ViewPager2 pager = rootView.findViewById(id);
                            if (pager != null) {
                                id = R.id.text_favourite;
                                FancyButton textFavouriteButton = rootView.findViewById(id);
                                if (textFavouriteButton != null)
                                    return new PreviewFragmentBinding((ConstraintLayout)rootView, nextButton, previousButton, progressBar, messageText, noFavoriteMessage, pager, textFavouriteButton);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the message the id's full resource name rather than its bare
        // integer value.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static PreviewFragmentBinding inflate(LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    public static PreviewFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching is done by addView after inflation rather than by the inflater, so parent must
        // be non-null when attachToParent is true.
        View view = inflater.inflate(R.layout.wallpapers_preview_fragment, parent, false);
        if (attachToParent)
            parent.addView(view);
        // Binding happens after any attachment, so a missing child throws with the view already
        // added to parent.
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        // Returns the ConstraintLayout cast in bind, so callers get the concrete type.
        return this.rootView;
    }
}
