/*
 * Immutable wallpaper reference identified by a single int id, which the constructor also copies
 * into the inherited serverId. Equality, hashing, toString and parceling all depend on that id
 * alone, so two instances with id 7 behave as the same map key.
 */
package com.eltevel.core.models;

import android.os.Parcel;
import android.os.Parcelable;

public final class Wallpaper extends BaseModel implements Parcelable {
    private final int id;

    public Wallpaper(int id) {
        this.serverId = this.id = id;
    }

    public final int getId() {
        return this.id;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Wallpaper)) return false;

        Wallpaper that = (Wallpaper) other;
        return id == that.id;
    }

    public int hashCode() {
        return id;
    }

    public String toString() {
        return "Wallpaper(id=" + this.id + ")";
    }

    /**
     * Only the id is written; createFromParcel reads it back through the constructor, which
     * restores serverId too.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.id);
    }

    public static final Parcelable.Creator<Wallpaper> CREATOR = new WallpaperCreator();

    private static final class WallpaperCreator implements Creator<Wallpaper> {
        public final Wallpaper createFromParcel(Parcel parcel) {
            return new Wallpaper(parcel.readInt());
        }

        public final Wallpaper[] newArray(int size) {
            return new Wallpaper[size];
        }
    }
}
