package com.fenneza.eltevel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Pads the bottom of the scrolling view so that it does not overlap the AppBarLayout.
 */
public class FixScrollingFooterBehavior extends AppBarLayout.ScrollingViewBehavior {
    private AppBarLayout headerLayout;

    public FixScrollingFooterBehavior() {
    }

    public FixScrollingFooterBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The header's bottom edge in parent coordinates: total scroll range plus its current top.
     * Example: range 200 and top -50 (partly collapsed) gives 150.
     */
    private int getHeaderBottom(AppBarLayout appBarLayout) {
        int range = appBarLayout.getTotalScrollRange();
        return range + appBarLayout.getTop();
    }


    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // The first dependency seen is cached and used from then on, even if later calls pass
        // another view.
        if (headerLayout == null) {
            headerLayout = (AppBarLayout) dependency;
        }
        // Let the base behavior position the child first, so the padding below is applied on top
        // of the standard offset.
        boolean result = super.onDependentViewChanged(parent, child, dependency);
        int headerBottom = getHeaderBottom(headerLayout); //offset will always have top be establish where it needs to be, so adding it to 0 works out.
        // Padding is only touched when the value differs; otherwise requestLayout would run on
        // every scroll step.
        boolean paddingChanged = headerBottom != child.getPaddingBottom();
        if (paddingChanged) {
            child.setPadding(child.getPaddingLeft(), child.getPaddingTop(), child.getPaddingRight(), headerBottom);
            child.requestLayout();
        }
        // Reports a change if either the base offset or the padding moved, so the parent re-lays
        // out.
        return result || paddingChanged;
    }

}
