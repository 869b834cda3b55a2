package pl.obsavo.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * Prepares the notification channel that push messages are shown in.
 */
public final class NotificationsManager {
    public static final String CHANNEL_ID = "push";

    private NotificationsManager() {
    }

    /**
     * Needs PushNotifications.register to have run; before it this does nothing.
     */
    public static void setup() {
        Context context = PushNotifications.INSTANCE.getContext();
        // Channels exist only from API 26; earlier versions need none.
        if (context == null || Build.VERSION.SDK_INT < 26) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel whose id exists is allowed and only updates its name, so repeated
        // calls are harmless.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
    }
}
