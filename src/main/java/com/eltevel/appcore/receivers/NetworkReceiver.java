/*
 * Relays connectivity broadcasts to a static list of ConnectivityListener objects that every
 * receiver instance shares. Each broadcast rechecks NetworkUtils.isNetworkAvailable. When the
 * network is available, listeners get onOnline and any pending retryTask is cancelled. When it is
 * not, they get onOffline and retryTask is posted one second later. retryTask then fires
 * onOfflineTick once per second until a check finds the network available.
 */
package com.eltevel.appcore.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import app.network.NetworkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class NetworkReceiver extends BroadcastReceiver {
    public interface ConnectivityListener {
        void onOnline();

        void onOffline();

        void onOfflineTick();
    }

    /**
     * Registration allows duplicates, so a listener added twice is called twice, and each
     * removeListener call drops one copy.
     */
    private static List<ConnectivityListener> listeners = new ArrayList<>();

    public static void addListener(ConnectivityListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(ConnectivityListener listener) {
        listeners.remove(listener);
    }

    private Handler handler = new Handler();

    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Kept so retryTask can recheck availability after onReceive has returned.
        this.context = context;
        if (NetworkUtils.isNetworkAvailable(context)) {
            for (ConnectivityListener listener : listeners) {
                listener.onOnline();
            }
            handler.removeCallbacks(retryTask);
        } else {
            for (ConnectivityListener listener : listeners) {
                listener.onOffline();
            }
            handler.postDelayed(retryTask, TimeUnit.SECONDS.toMillis(1));
        }
    }

    // Notifies listeners every second for as long as the network stays unavailable.
    private Runnable retryTask = new Runnable() {
        @Override
        public void run() {
            // Clearing queued copies first keeps a single tick chain, even when several offline
            // broadcasts each posted retryTask.
            handler.removeCallbacks(retryTask);
            if (!NetworkUtils.isNetworkAvailable(context)) {
                for (ConnectivityListener listener : listeners) {
                    listener.onOfflineTick();
                }
                handler.postDelayed(retryTask, TimeUnit.SECONDS.toMillis(1));
            }
        }
    };
}
