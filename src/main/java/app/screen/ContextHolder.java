/*
 * Checks at construction that the given context is non-null; the context is not kept.
 */
package app.screen;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class ContextHolder {

    public ContextHolder(final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
    }
}
