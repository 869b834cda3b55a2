package app.conditions;

/**
 * Condition that matches values equal to the expected one.
 */
public class EqualityCondition<T> implements Condition<T> {

    private final T expected;

    public EqualityCondition(T expected) {
        this.expected = expected;
    }

    @Override
    public boolean matches(T actual) {
        // Only one of the values is null: not equal
        if ((expected == null && actual != null) || (expected != null && actual == null)) {
            // A null never equals a non-null value, whichever side it is on.
            return false;
        }

        // Both null = equal
        if (expected == null) {
            return true;
        }

        // Compare hashes first, then equality
        return actual.hashCode() == expected.hashCode() && actual.equals(expected);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || EqualityCondition.class != o.getClass()) return false;

        EqualityCondition<?> that = (EqualityCondition<?>) o;

        // Two conditions are equal when their expected values are equal, both null counting as
        // equal.
        return expected != null ? expected.equals(that.expected) : that.expected == null;
    }

    @Override
    public int hashCode() {
        return expected != null ? expected.hashCode() : 0;
    }
}
