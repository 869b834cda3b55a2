/*
 * Persists one server configuration as JSON under a single key in private SharedPreferences, with
 * both the file and the key named NOTIFICATION_SERVER_ADDRESS. A null context makes both methods
 * do nothing.
 */
package app.favorites;

import android.content.Context;
import android.content.SharedPreferences;

import com.eltevel.core.models.config.AdsConfig;
import com.google.gson.Gson;

public class ServerAddressStore {
    public static AdsConfig.ServerConfig loadServerAddress(Context context) {
        if (context == null) {
            return null;
        }

        SharedPreferences prefs = context.getSharedPreferences("NOTIFICATION_SERVER_ADDRESS", Context.MODE_PRIVATE);

        String serverAddressJson = prefs.getString("NOTIFICATION_SERVER_ADDRESS", null);

        if (serverAddressJson != null) {
            try {
                // Malformed JSON is caught and reported as null, the same as a missing entry.
                return new Gson().fromJson(serverAddressJson, AdsConfig.ServerConfig.class);
            } catch (Exception e) {
                return null;
            }
        }

        return null;
    }

    public static void saveServerAddress(Context context, AdsConfig.ServerConfig server) {
        if (context == null) {
            return;
        }

        SharedPreferences prefs = context.getSharedPreferences("NOTIFICATION_SERVER_ADDRESS", Context.MODE_PRIVATE);
        String serverAddressJson = new Gson().toJson(server);
        // apply() writes to disk in the background but updates the in-memory preferences at once,
        // so a loadServerAddress that follows already sees the new value.
        prefs.edit().putString("NOTIFICATION_SERVER_ADDRESS", serverAddressJson).apply();
    }
}
