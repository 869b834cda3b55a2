/*
 * Builds a new PrefsStore for the given non-null Context on each call.
 */
package app.device;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class PrefsStoreModule {

    public final PrefsStore createPrefsStore(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return new PrefsStore(context);
    }
}
