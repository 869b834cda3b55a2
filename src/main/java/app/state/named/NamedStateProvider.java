/*
 * Builds string keys scoped by a prefix and caller Action class. It also registers itself with a
 * StateSaver so its name-to-number map survives saved instance state.
 */
package app.state.named;

import app.state.saver.StateSaver;
import app.state.saver.ValueHolder;

import com.finanteq.test.testactions.actions.Action;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.reflect.KClass;

public final class NamedStateProvider implements ValueHolder<HashMap<String, Integer>> {

    /**
     * The map is created by the field initializer, which runs before the constructor body, so it
     * already exists if register calls accept at once.
     */
    private Map<String, Integer> values = new LinkedHashMap<>();
    private int counter;
    private final String prefix;

    public NamedStateProvider(String prefix, StateSaver instanceStateSaver) {
        this.prefix = prefix;
        // If the saver already holds a value under this key, register delivers it through accept
        // during construction.
        instanceStateSaver.register(prefix + ":named_provider", this);
    }

    public final <T extends Action<?>> String keyFor(KClass<T> callerClass) {
        // With prefix "p" and caller class com.x.A, the key is "p:com.x.A".
        return prefix + ":" + callerClass.getQualifiedName();
    }

    // Caller key followed by a running number, so every call yields a new key.
    public final <T extends Action<?>> String nextKey(KClass<T> callerClass) {
        // The counter starts at 0 and is pre-incremented, so the first call yields "…:1". The
        // counter is not part of value(), so it is not saved.
        return keyFor(callerClass) + ":" + (++counter);
    }

    @Override
    public void accept(HashMap<String, Integer> value) {
        // A null value leaves the current entries untouched.
        if (value != null) {
            values.clear();
            values.putAll(value);
        }
    }

    @Override
    public HashMap<String, Integer> value() {
        // The cast holds because LinkedHashMap extends HashMap.
        return (HashMap<String, Integer>) values;
    }

}
