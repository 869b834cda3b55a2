/*
 * Delivers each dispatched value to every registered observer whose condition matches it, with
 * observers kept in a concurrent map keyed by observer.
 */
package app.observers;

import app.conditions.Condition;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Broadcaster which makes dispatch only to those who acceptable for.
 *
 * @param <T> Dispatch type
 */
@Deprecated
public class ConditionalBroadcaster<T> implements Subscribable<T> {

    protected AtomicBoolean running = new AtomicBoolean(false);

    private Map<Observer<T>, Condition<T>> observers = new ConcurrentHashMap<>();

    @Override
    public synchronized void dispatch(T next) {
        // running is true only during a dispatch loop; finally resets it even if an observer
        // throws.
        running.set(true);
        try {
            for (Map.Entry<Observer<T>, Condition<T>> entry : observers.entrySet()) {
                Condition<T> condition = entry.getValue();
                if (condition.matches(next)) {
                    Observer<T> observer = entry.getKey();
                    observer.onEvent(next);
                }
            }
        } finally {
            running.set(false);
        }
    }

    @Override
    public void register(Condition<T> condition, Observer<T> observer) {
        // Registering an observer again replaces its condition; a null observer or condition makes
        // ConcurrentHashMap throw NullPointerException.
        observers.put(observer, condition);
    }
}
