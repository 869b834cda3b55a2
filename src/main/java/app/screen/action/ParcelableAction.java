/*
 * Parcelable wrapper that pairs an action id with its action and a result-required flag. It is
 * written as the id string, then the action as a Parcelable, then the flag as 1 or 0. The creator
 * reads these back in the same order.
 */
package app.screen.action;

import android.os.Parcel;
import android.os.Parcelable;

import com.finanteq.test.testactions.actions.Action;

import kotlin.jvm.internal.Intrinsics;

public final class ParcelableAction<R> implements Parcelable {

    /**
     * Android looks up this field by the name CREATOR to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new ParcelableActionCreator();

    private final String actionId;

    private final Action<R> action;

    private boolean resultRequired;

    private static final class ParcelableActionCreator implements Creator<ParcelableAction<?>> {

        @Override
        public final ParcelableAction<?> createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads the id, the action and the flag in the order writeToParcel writes them;
            // changing the order on either side corrupts the read.
            return new ParcelableAction(
                    parcel.readString(), parcel.readParcelable(ParcelableAction.class.getClassLoader()),
                    parcel.readInt() != 0);
        }

        @Override
        public final ParcelableAction<?>[] newArray(int size) {
            return new ParcelableAction[size];
        }
    }

    public ParcelableAction(String actionId, Action<R> action, boolean resultRequired) {
        Intrinsics.checkNotNullParameter(actionId, "actionId");
        Intrinsics.checkNotNullParameter(action, "action");
        this.actionId = actionId;
        this.action = action;
        this.resultRequired = resultRequired;
    }

    public final String getActionId() {
        return this.actionId;
    }

    public final Action<R> getAction() {
        return this.action;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.actionId);
        // writeParcelable stores the action's class name along with its data, and readParcelable
        // finds that class again through this class's loader.
        out.writeParcelable(this.action, flags);
        out.writeInt(this.resultRequired ? 1 : 0);
    }
}
