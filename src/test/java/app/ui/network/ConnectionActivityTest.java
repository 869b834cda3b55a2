package app.ui.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.network.ViewUtils;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConnectionActivityTest {

    /** Loads as SplashActivity does: on create, on retry and when the connection comes back. */
    public static class LoadingActivity extends ConnectionActivity {
        int loads;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            load();
        }

        private void load() {
            loads++;
            if (!ViewUtils.isNetworkAvailable(this)) {
                showConnectionError();
            }
        }

        @Override
        public void onRetry() {
            super.onRetry();
            load();
        }

        @Override
        protected void onConnectionRestored() {
            load();
        }
    }

    @Test
    public void showsErrorOfflineAndLoadsAgainOnRetryAndWhenOnline() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ActivityController<LoadingActivity> controller = Robolectric.buildActivity(LoadingActivity.class).setup();
        LoadingActivity activity = controller.get();
        assertEquals(1, activity.loads);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Retry while still offline: loads again and shows the error again.
        Dialog first = ShadowDialog.getLatestDialog();
        ((AlertDialog) first).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.loads);
        assertFalse(first.isShowing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The network comes back: the error goes and the screen loads again.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, activity.loads);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        controller.pause().stop().destroy();
    }
}
