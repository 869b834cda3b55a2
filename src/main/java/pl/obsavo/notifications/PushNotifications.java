package pl.obsavo.notifications;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import kotlin.jvm.functions.Function1;

/**
 * Push registration: the device's push token is sent to the app's server by the URL that the app
 * builds from it.
 */
public final class PushNotifications {
    public static final PushNotifications INSTANCE = new PushNotifications();

    private Context context;

    private PushNotifications() {
    }

    /**
     * The context is not used; the token is null while Firebase has none yet.
     */
    public String getToken(Context context) {
        return FirebaseInstanceId.getInstance().getToken();
    }

    /**
     * The URL is built on the main thread once the current main-thread work (the application's
     * start) is done, then sent in the background. Nothing is sent without a token.
     */
    public void register(Context context, int icon, String token, Function1<String, String> urlBuilder) {
        // Kept before the token check, so NotificationsManager.setup works even when nothing is
        // sent.
        this.context = context;
        if (token == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            String url = urlBuilder.invoke(token);
            // A new thread per registration, since the main thread may not do network work; there
            // is no retry.
            new Thread(() -> send(url)).start();
        });
    }

    private static void send(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // 10000 ms, that is 10 s, each for connecting and for reading.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // A 4xx or 5xx response throws from getInputStream and is logged as a failure; the
            // body is never read.
            try (InputStream in = connection.getInputStream()) {
                Log.v("PushNotifications", "registered: " + connection.getResponseCode());
            }
        } catch (Exception e) {
            Log.w("PushNotifications", "registration failed", e);
        }
    }

    Context getContext() {
        return context;
    }
}
