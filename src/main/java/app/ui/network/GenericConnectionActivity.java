package app.ui.network;

import androidx.viewbinding.ViewBinding;

import com.eltevel.appcore.receivers.NetworkReceiver;

import app.network.NetworkUtils;
import app.screen.activity.BaseActivity;

/**
 * A BaseActivity that keeps the connected flag from the NetworkReceiver and shows the
 * no-connection dialog when asked; the dialog's button checks again and hides it once online.
 */
public abstract class GenericConnectionActivity<T extends ViewBinding> extends BaseActivity<T> implements NetworkReceiver.ConnectivityListener {

    /**
     * A field initializer, so the monitor observes this activity from construction, with the
     * activity itself as listener.
     */
    private final ConnectionMonitor monitor = new ConnectionMonitor(this, this);
    /**
     * Starts true, so the screen counts as connected until the receiver reports otherwise.
     */
    protected boolean connected = true;

    public void showNoConnectionDialog() {
        monitor.showError(() -> {
            connected = NetworkUtils.isNetworkAvailable(this);
            if (!connected) {
                // Still offline, so a fresh dialog is shown. Retry repeats until the check
                // succeeds.
                showNoConnectionDialog();
            }
        });
    }

    @Override
    public void onOnline() {
        connected = true;
        monitor.hideError();
    }

    @Override
    public void onOffline() {
        // Going offline does not show the dialog; subclasses call showNoConnectionDialog.
        connected = false;
    }

    @Override
    public void onOfflineTick() {
    }
}
