package app.observers;

import app.conditions.Condition;

/**
 * Structure represents a registrable things.
 * Used for conditional observers, like registering them.
 */
@Deprecated
public interface Registrar<T> {

    /**
     * One condition per observer; registering the same observer again replaces its condition.
     */
    void register(Condition<T> condition, Observer<T> observer);
}
