/*
 * Builds a chain of sinks that turns a list of permission names into a system request for the ones
 * not yet granted. PermissionStatusCallback maps each name to granted or not, a mapper keeps the
 * denied names, and fanOut hands them both to a holder and to PermissionCheckAction. That action
 * passes them to a conditional consumer that ends in PermissionRequestAction, which either reports
 * success through callback or asks the system, whose answer comes back through resultDispatcher to
 * the same callback.
 */
package com.obsavo.android.helpers.permission;

import android.app.Activity;

import app.consumer.ConditionalConsumer;
import app.consumer.Sink;
import app.consumer.SinkMappings;
import app.functions.Mapper;
import app.holders.ValueHolder;
import app.sinks.DualSink;
import app.sinks.RequestSink;
import app.sinks.Sinks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PermissionRequester {

    private final Activity activity;
    private final PermissionResultDispatcher resultDispatcher;
    private final DualSink<Void, List<String>> callback;

    public PermissionRequester(Activity activity, PermissionResultDispatcher resultDispatcher, DualSink<Void, List<String>> callback) {
        this.activity = activity;
        this.resultDispatcher = resultDispatcher;
        this.callback = callback;
    }


    // Checks the given permissions, collects the denied ones and hands them to the request action.
    public Sink<List<String>> request() {
        // Receives the denied list that fanOut writes into it.
        final ValueHolder<List<String>> deniedPermissionsHolder = new ValueHolder<>();
        // Creating the action registers callback with resultDispatcher under request code 9723. Each call to
        // request therefore replaces the callback stored for that code.
        final PermissionRequestAction onRequestCallback =
                new PermissionRequestAction(activity, resultDispatcher, callback);

        // Both branches end in onRequestCallback: an empty list makes it push null, and a
        // non-empty one makes it request those permissions.
        final ConditionalConsumer checkForRequestCallback =
                ConditionalConsumer.of((List<String> perms) -> perms.isEmpty())
                        .ifTrue(onRequestCallback)
                        .orElse(new Sink<List<String>>() {
                            @Override
                            public void accept(List<String> deniedPermissions) {
                                onRequestCallback.accept(deniedPermissions);
                            }
                        });

        // Sinks.asSink adapts the conditional consumer to the RequestSink type that
        // PermissionCheckAction pushes to.
        final RequestSink<List<String>> onPermissionsStatusCallback = Sinks.asSink(checkForRequestCallback);
        final PermissionCheckAction onCheckCallback =
                new PermissionCheckAction(activity, onPermissionsStatusCallback);

        // Sinks.mapped applies the mapper first, so the fanOut targets see the list of denied
        // names rather than the status map.
        final RequestSink<Map<String, Boolean>> callbackSource =
                Sinks.mapped(
                        SinkMappings.fanOut(
                                SinkMappings.fromMutable(deniedPermissionsHolder),
                                onCheckCallback
                        ),
                        getDeniedPermissionsMapper()
                );

        // The chain starts only when this sink is given a permission list; for two names where
        // only the first is granted, only the second is requested.
        return new PermissionStatusCallback(activity, callbackSource);
    }

    /**
     * Keeps the names whose value is false, in the map's iteration order, which for the HashMap
     * built by PermissionStatusCallback need not match the input order.
     */
    private static Mapper<Map<String, Boolean>, List<String>> getDeniedPermissionsMapper() {
        return map -> {
            final List<String> deniedPermissions = new ArrayList<>();
            for (final Map.Entry<String, Boolean> entry : map.entrySet()) {
                if (!entry.getValue()) {
                    deniedPermissions.add(entry.getKey());
                }
            }
            return deniedPermissions;
        };
    }
}
