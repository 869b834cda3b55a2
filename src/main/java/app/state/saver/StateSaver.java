/*
 * Collects values from registered ValueHolders into one map stored under a single bundle key, and
 * hands them back on restore. Register and restoreState may come in either order. A saved entry
 * waits in savedValues until a holder with its key registers or is restored, and it is removed as
 * soon as it is delivered.
 */
package app.state.saver;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class StateSaver {

    private Map<String, ValueHolder> savers = new HashMap<>();
    private HashMap<String, SavedValue> savedValues = new HashMap<>();
    private final String key;

    public StateSaver(String key) {
        this.key = key;
    }

    private void restoreValue(String key, ValueConsumer consumer) {
        // Removing the entry means each saved value is delivered at most once.
        final SavedValue value = savedValues.remove(key);
        if (value != null) {
            consumer.accept(value.getValue());
        }
    }

    public void saveState(Bundle outState) {
        // With no holders, nothing is written to the bundle.
        if (savers.isEmpty()) {
            return;
        }

        for (Map.Entry<String, ValueHolder> e: savers.entrySet()) {
            String key = e.getKey();
            Object value = e.getValue().value();
            // The snapshot is added to savedValues, so entries not yet claimed by any holder are
            // saved again too.
            savedValues.put(key, new SavedValue(value));
        }

        outState.putSerializable(key, savedValues);
    }

    public void register(String key, ValueHolder saver) {
        savers.put(key, saver);
        restoreValue(key, saver);
    }

    @SuppressWarnings("unchecked")
    public void restoreState(Bundle state) {
        if (state != null) {
            // The bundle map replaces the current one only when present. Otherwise entries kept
            // from an earlier save stay available.
            HashMap<String, SavedValue> restored = (HashMap<String, SavedValue>) state.get(key);
            if (restored != null) {
                savedValues = restored;
            }
        }

        for (Map.Entry<String, ValueHolder> e: savers.entrySet()) {
            String key = e.getKey();
            restoreValue(key, e.getValue());
        }
    }

}
