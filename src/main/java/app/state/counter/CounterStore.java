/*
 * Stores a per-name integer counter in shared preferences under the key name + "_counter". For
 * name "launch" that key is "launch_counter".
 */
package app.state.counter;

import android.content.SharedPreferences;

import app.device.PrefsStore;

import kotlin.Unit;

public class CounterStore {

    private final String counterKey;
    private final PrefsStore store;

    public CounterStore(String name, PrefsStore store) {
        this.store = store;
        counterKey = name + "_counter";
    }

    private int read() {
        // A missing key reads as 0, so a fresh counter starts at 0.
        return store.getPrefs().getInt(counterKey, 0);
    }

    public final int getCount() {
        return read();
    }

    public final void increment() {
        final int count = read();
        store.edit((SharedPreferences.Editor editor) -> {
            editor.putInt(counterKey, count);
            return Unit.INSTANCE;
        });
        // The final write stores one more than the value read at the start. From 0, the first call
        // leaves 1.
        store.getPrefs().edit().putInt(counterKey, count + 1).apply();
    }
}
