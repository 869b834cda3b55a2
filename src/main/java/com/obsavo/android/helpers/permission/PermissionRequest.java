/*
 * Parcelable action value that carries a list of permission names and is resolved by default
 * through PermissionActionResolver. writeToParcel writes only that list, and CREATOR rebuilds the
 * request by reading a string list back, so the two must stay in step if fields are added.
 */
package com.obsavo.android.helpers.permission;

import android.os.Parcel;
import android.os.Parcelable;

import com.finanteq.test.testactions.actions.Action;

import app.screen.action.DefaultActionResolver;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@DefaultActionResolver(defaultResolver = PermissionActionResolver.class)
public final class PermissionRequest implements Action<Boolean> {
    /**
     * Parcelable needs this public static field by this exact name to recreate instances from a
     * Parcel.
     */
    public static final Parcelable.Creator<PermissionRequest> CREATOR;
    private final List<String> permissions;

    @NotNull
    public final List<String> getPermissions() {
        return this.permissions;
    }

    public PermissionRequest(@NotNull List<String> permissions) {
        super();

        this.permissions = permissions;
    }

    @Override
    public int describeContents() {
        // The content holds no file descriptors, so no flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(@NotNull Parcel out, int flags) {
        out.writeStringList(this.permissions);
    }

    static {
        CREATOR = new Parcelable.Creator<PermissionRequest>() {
            @NotNull
            @Override
            public final PermissionRequest createFromParcel(@NotNull Parcel parcel) {
                // createStringArrayList reads back exactly what writeStringList wrote.
                return new PermissionRequest(parcel.createStringArrayList());

            }

            @NotNull
            @Override
            public final PermissionRequest[] newArray(int size) {
                return new PermissionRequest[size];

            }
        };
    }
}
