package app.ui.network;

import androidx.appcompat.app.AppCompatActivity;

import com.eltevel.appcore.receivers.NetworkReceiver;

/**
 * An activity that loads over the network: it shows the connection error when asked, loads again
 * through onRetry (the error's button), and through onConnectionRestored when the network comes
 * back while the error shows.
 */
public class ConnectionActivity extends AppCompatActivity implements NetworkReceiver.ConnectivityListener {

    /**
     * Built in a field initializer, so the monitor exists before onCreate runs.
     */
    private final ConnectionMonitor monitor = new ConnectionMonitor(this, this);

    public void showConnectionError() {
        monitor.showError(this::onRetry);
    }

    /**
     * Only hides the error. A subclass overrides this to load again.
     */
    public void onRetry() {
        monitor.hideError();
    }

    protected void onConnectionRestored() {
    }

    @Override
    public void onOnline() {
        // Reloads only when hideError reports true, so going online with no error showing does
        // nothing.
        if (monitor.hideError()) {
            onConnectionRestored();
        }
    }

    @Override
    public void onOffline() {
    }

    @Override
    public void onOfflineTick() {
    }
}
