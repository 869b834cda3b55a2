/*
 * Parcelable wrapper around a single value that StateSaver stores. The value is written and read
 * with Parcel.writeValue and readValue, which limits it to types Parcel can handle.
 */
package app.state.saver;

import android.os.Parcel;
import android.os.Parcelable;

public class SavedValue implements Parcelable {

    private final Object value;

    protected SavedValue(Parcel in) {
        // Reading with this class's loader lets custom Parcelable or Serializable values be
        // resolved.
        value = in.readValue(SavedValue.class.getClassLoader());
    }

    public SavedValue(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        // 0 means the value carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(value);
    }

    public static final Creator<SavedValue> CREATOR = new Creator<SavedValue>() {
        @Override
        public SavedValue createFromParcel(Parcel in) {
            return new SavedValue(in);
        }

        @Override
        public SavedValue[] newArray(int size) {
            return new SavedValue[size];
        }
    };
}
