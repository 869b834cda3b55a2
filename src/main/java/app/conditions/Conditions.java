package app.conditions;

/**
 * Static things about conditions
 */
public final class Conditions {

    /**
     * Equality condition
     *
     * @param value a value which determines a condition
     */
    public static <T> Condition<T> equalTo(T value) {
        // Null is allowed and then matches only null.
        return new EqualityCondition<>(value);
    }
}
