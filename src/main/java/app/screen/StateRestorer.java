/*
 * Collects the current value of every registered ValueHolder into one HashMap and puts it into a
 * bundle under a single fixed key; restoring reads that map back into stateValues.
 */
package app.screen;

import android.os.Bundle;

import app.holders.ValueHolder;

import java.util.HashMap;
import java.util.Map;

public class StateRestorer {

    private HashMap<String, Object> stateValues;
    private HashMap<String, ValueHolder<?>> stateSavers;

    public StateRestorer() {
        stateValues = new HashMap<>(10);
        stateSavers = new HashMap<>(10);
    }

    public void saveState(Bundle state) {
        HashMap<String, Object> states = new HashMap<>();
        for (Map.Entry<String, ValueHolder<?>> entry : stateSavers.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue().getValue();
            states.put(key, value);
        }
        // The whole map is stored under one key, so an empty map is still written when no savers
        // are registered.
        state.putSerializable("StateRestorer.STATE_KEY", states);
    }

    public void restoreState(Bundle state) {
        if (state == null) return;
        // A bundle without this key gives null, which replaces the existing map.
        stateValues = (HashMap<String, Object>) state.getSerializable("StateRestorer.STATE_KEY");
    }
}
