/*
 * Keeps one callback per request code and turns the system's permission result for that code into
 * either success or a list of denied names.
 */
package com.obsavo.android.helpers.permission;

import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import app.sinks.DualSink;

import java.util.ArrayList;
import java.util.List;

public final class PermissionResultDispatcher {

    /**
     * Keyed by request code; a later register under the same code replaces the earlier callback.
     */
    private SparseArray<DualSink<Void, List<String>>> pendingCallbacks = new SparseArray<>();

    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults
    ) {
        // Results for codes that were never registered are dropped.
        final DualSink<Void, List<String>> callback = pendingCallbacks.get(requestCode);
        if (callback != null) {

            final List<String> deniedPermissions = new ArrayList<>();
            // permissions and grantResults are read as parallel arrays sharing the same index.
            for (int idx = 0; idx < permissions.length; idx++) {
                if (grantResults[idx] == PackageManager.PERMISSION_DENIED) {
                    deniedPermissions.add(permissions[idx]);
                }
            }

            // If everything was granted, or both arrays are empty, the result is success through
            // push(null).
            if (deniedPermissions.isEmpty()) {
                callback.push(null);
            } else {
                callback.accept(deniedPermissions);
            }
        }
    }

    public void register(int requestId, DualSink<Void, List<String>> callback) {
        pendingCallbacks.put(requestId, callback);
    }
}
