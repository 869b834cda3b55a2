/*
 * Runs a PingTask for the given non-null preferences on AsyncTask's shared thread pool, so ping
 * tasks can run in parallel instead of one after another.
 */
package app.wallpapers.ping;

import android.os.AsyncTask;

import app.consumer.Sink;
import app.di.AppPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class PingDispatcher implements Sink<AppPreferences> {
    @Override
    public void accept(AppPreferences preferences) {
        Intrinsics.checkNotNullParameter(preferences, "preferences");
        new PingTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, preferences);
    }
}
