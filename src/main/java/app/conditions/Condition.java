package app.conditions;

/**
 * Condition: boolean checker
 */
public interface Condition<T> {

    /**
     * Returns true when the value satisfies this condition.
     */
    boolean matches(T value);

}
