package com.obsavo.android.helpers.permission;

import com.finanteq.test.testactions.actions.SimpleActionResolver;

import app.consumer.Sink;
import app.logic.LogicHelper;
import app.sinks.Sinks;

/**
 * Asks for the request's permissions through PermissionRequester on the screen's activity; the
 * result is true when all are granted and false when any is denied.
 */
public final class PermissionActionResolver extends SimpleActionResolver<PermissionRequest, Boolean> {

    @Override
    public void resolve(LogicHelper screen, PermissionRequest action, Sink<Boolean> result) {
        // The combined sink's granted side answers true and its denied side false, whatever
        // permissions each side carries.
        new PermissionRequester(screen.getActivity(), screen.getResultDispatcher(),
                Sinks.combine(granted -> result.accept(true), denied -> result.accept(false)))
                .request()
                .accept(action.getPermissions());
    }
}
