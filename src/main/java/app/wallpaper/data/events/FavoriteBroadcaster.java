package app.wallpaper.data.events;

import android.content.Intent;

import com.activeandroid.Cache;

/**
 * Announces that a favourite was added or removed, as a broadcast intent carrying the wallpaper id
 * and the added flag, sent through the application context the database was opened with.
 */
public class FavoriteBroadcaster {

    public void broadcast(int id, boolean added) {
        // Receivers must filter on this action and read the int extra "id" and the boolean extra
        // "added".
        Cache.getContext().sendBroadcast(new Intent("app.wallpaper.data.events.FAVORITE_CHANGED")
                .putExtra("id", id).putExtra("added", added));
    }
}
