/*
 * Sink that checks each given permission against the context and pushes a map from each name to
 * whether it is granted.
 */
package com.obsavo.android.helpers.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import app.consumer.Sink;
import app.sinks.RequestSink;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionStatusCallback implements Sink<List<String>> {

    private final Context context;
    private final RequestSink<Map<String, Boolean>> callback;

    public PermissionStatusCallback(Context context, RequestSink<Map<String, Boolean>> callback) {
        this.context = context;
        this.callback = callback;
    }


    @Override
    public void accept(List<String> permissions) {
        // A HashMap, so duplicate names collapse into one entry and the input order is not kept.
        final Map<String, Boolean> statuses = new HashMap<>(permissions.size());
        for (final String permission : permissions) {
            // Any result other than PERMISSION_GRANTED counts as not granted.
            statuses.put(permission, ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED);
        }
        callback.push(statuses);
    }
}
