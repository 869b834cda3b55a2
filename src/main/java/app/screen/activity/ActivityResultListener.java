/*
 * Receives one activity result: an OK result goes to success with its data, and any other code
 * goes to failure.
 */
package app.screen.activity;

import android.content.Intent;

public interface ActivityResultListener {
    void onFailure(int resultCode);

    void onSuccess(Intent data);
}
