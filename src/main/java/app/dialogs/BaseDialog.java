/*
 * Holds the FragmentActivity a dialog helper works with, set once and read through a final getter.
 */
package app.dialogs;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

public class BaseDialog {

    @NonNull
    private final FragmentActivity activity;

    public BaseDialog(@NonNull FragmentActivity activity) {
        this.activity = activity;
    }

    @NonNull
    public final FragmentActivity getActivity() {
        return this.activity;
    }
}
