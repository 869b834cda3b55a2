/*
 * Lets an owner expose the dispatcher that routes permission results back to registered callbacks.
 */
package com.obsavo.android.helpers.permission;

public interface PermissionHost {
    PermissionResultDispatcher getResultDispatcher();
}
