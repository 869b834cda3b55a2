/*
 * Supplies a view action that shows the view for true and sets it to GONE for false; a null value
 * fails on unboxing.
 */
package com.obsavo.statemachine.base;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class VisibilityActions {
    public static <V extends View> ViewAction<V, Boolean> visibilityAction() {
        return (visible, view) -> setVisibility(visible, view);
    }

    private static void setVisibility(boolean visible, View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
