/*
 * Visibility helpers: hide sets GONE, so the view also gives up its layout space, and show sets
 * VISIBLE.
 */
package app.screen;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ViewUtilsKt {

    public static final void hide(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");

        view.setVisibility(View.GONE);
    }

    public static final void show(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");

        view.setVisibility(View.VISIBLE);
    }
}
