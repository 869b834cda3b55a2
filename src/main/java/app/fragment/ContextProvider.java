/*
 * Zero-argument function that returns the fragment's current Context at call time, and throws a
 * null-check error when the fragment has none, as happens when it is not attached.
 */
package app.fragment;

import android.content.Context;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ContextProvider extends Lambda<Context> implements Function0<Context> {
    final Fragment fragment;

    ContextProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Context invoke() {
        Context context = this.fragment.getContext();
        Intrinsics.checkNotNull(context);
        Intrinsics.checkNotNullExpressionValue(context, "fragment.context!!");
        return context;
    }
}
