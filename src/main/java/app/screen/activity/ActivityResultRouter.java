/*
 * Maps request codes to listeners in a SparseArray. dispatchResult looks up the listener by
 * request code and calls onSuccess with the data for RESULT_OK, or onFailure with the code for any
 * other result.
 */
package app.screen.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;

public class ActivityResultRouter {

    private SparseArray<ActivityResultListener> listeners;

    public ActivityResultRouter() {
        listeners = new SparseArray<>();
    }

    public void dispatchResult(int requestCode, int resultCode, Intent data) {
        ActivityResultListener listener = listeners.get(requestCode);
        // A result whose request code has no listener is ignored.
        if (listener == null) return;

        if (resultCode == Activity.RESULT_OK) {
            listener.onSuccess(data);
        } else {
            listener.onFailure(resultCode);
        }
    }

    public void register(int requestCode, ActivityResultListener listener) {
        // Registering an already-used code replaces the earlier listener, and dispatch never
        // removes listeners, so one listener can fire again.
        listeners.put(requestCode, listener);
    }
}
