package app.ui.network;

import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.appcompat.app.AlertDialog;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.eltevel.appcore.receivers.NetworkReceiver;
import com.eltevel.texture.R;

/**
 * The connection activities' common part: registers a NetworkReceiver with the activity's listener
 * while the activity is started, and shows the no-connection dialog whose button retries.
 */
final class ConnectionMonitor implements DefaultLifecycleObserver {

    private final AppCompatActivity activity;
    private final NetworkReceiver.ConnectivityListener listener;
    /**
     * One receiver instance serves every start/stop cycle. It is registered in onStart and
     * unregistered in onStop, so each registration is paired with exactly one unregistration.
     */
    private final NetworkReceiver receiver = new NetworkReceiver();
    private AlertDialog dialog;

    ConnectionMonitor(AppCompatActivity activity, NetworkReceiver.ConnectivityListener listener) {
        this.activity = activity;
        this.listener = listener;
        // Registering here lets onStart and onStop follow the activity's lifecycle without the
        // activity forwarding them.
        activity.getLifecycle().addObserver(this);
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        NetworkReceiver.addListener(listener);
        activity.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        // Undoes onStart in reverse order: broadcasts stop before the listener is removed.
        activity.unregisterReceiver(receiver);
        NetworkReceiver.removeListener(listener);
    }

    /**
     * A new dialog each time: the one whose button was pressed is dismissed later by the framework.
     */
    void showError(Runnable retry) {
        // Any earlier dialog is dismissed first, so at most one no-connection dialog is held and
        // shown at a time.
        hideError();
        dialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.no_connection)
                .setCancelable(false)
                .setPositiveButton(R.string.retry, (d, which) -> {
                    // Hidden before retry runs, so a retry that shows the error again starts with
                    // no visible dialog.
                    hideError();
                    retry.run();
                })
                .create();
        dialog.show();
    }

    /**
     * Hides the dialog; true when it was showing.
     */
    boolean hideError() {
        // Null until the first showError.
        boolean showing = dialog != null && dialog.isShowing();
        if (showing) {
            dialog.dismiss();
        }
        return showing;
    }
}
