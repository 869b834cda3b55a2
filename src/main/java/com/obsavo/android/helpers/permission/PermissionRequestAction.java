/*
 * Sink that asks the system for the given denied permissions under request code 9723, after
 * registering its callback with the dispatcher so the system's answer reaches that same callback.
 */
package com.obsavo.android.helpers.permission;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

import app.consumer.Sink;
import app.sinks.DualSink;

import java.util.List;

public class PermissionRequestAction implements Sink<List<String>> {

    private final Activity activity;
    private final DualSink<Void, List<String>> callback;

    public PermissionRequestAction(Activity activity, PermissionResultDispatcher resultDispatcher, DualSink<Void, List<String>> callback) {
        this.activity = activity;
        this.callback = callback;

        // Registration happens at construction and replaces any callback stored earlier under
        // 9723.
        resultDispatcher.register(9723, callback);
    }


    @Override
    public void accept(List<String> deniedPermissions) {
        // With nothing to ask for, success is reported at once through push(null).
        if (deniedPermissions.isEmpty()) {
            callback.push(null);
        } else {
            try {
                ActivityCompat.requestPermissions(
                        activity,
                        deniedPermissions.toArray(new String[deniedPermissions.size()]),
                        9723
                );
            }catch (final Exception e) {
                // If the request call throws, the permissions are reported through accept as still
                // denied.
                callback.accept(deniedPermissions);
            }
        }
    }
}
