/*
 * Sink that, given permission names, asks ActivityCompat for each one whether the activity should
 * show a rationale, then pushes the full input list on to its request sink.
 */
package com.obsavo.android.helpers.permission;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import app.consumer.Sink;
import app.sinks.RequestSink;

import java.util.ArrayList;
import java.util.List;

public class PermissionCheckAction implements Sink<List<String>> {

    private final Activity activity;
    private final RequestSink<List<String>> callback;

    public PermissionCheckAction(@NonNull Activity activity, @NonNull RequestSink<List<String>> callback) {
        this.activity = activity;
        this.callback = callback;
    }


    @Override
    public void accept(List<String> permissions) {
        final List<String> shouldShowRationalePermissions = new ArrayList<>();
        // Each permission is queried against the activity one at a time.
        for (final String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                shouldShowRationalePermissions.add(permission);
            }
        }
        // The callback receives the same list it was given, empty or not.
        callback.push(permissions);
    }
}
