/*
 * Holds a PrefsStore given at construction, rejects null, and never reassigns the store
 * afterwards.
 */
package app.wallpapers;

import app.device.PrefsStore;

import kotlin.jvm.internal.Intrinsics;

public final class StoreHolder {
    private final PrefsStore store;

    public StoreHolder(PrefsStore store) {
        Intrinsics.checkNotNullParameter(store, "store");

        this.store = store;
    }
}
