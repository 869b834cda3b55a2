/*
 * Null-check helpers for the dependency runtime. checkInitialized throws IllegalStateException
 * naming the missing type. The other checks throw NullPointerException through
 * Objects.requireNonNull and otherwise return the value unchanged, so a call can wrap an
 * expression.
 */
package app.di.runtime;

import java.util.Objects;

public final class Preconditions {
    public static <T> void checkInitialized(T value, Class<T> type) {
        if (value == null) {
            throw new IllegalStateException(type.getCanonicalName() + " must be set");
        }
    }

    public static <T> T checkNotNullWithMessage(T reference, String message) {
        return Objects.requireNonNull(reference, message);
    }

    public static <T> T checkNotNull(T reference) {
        return Objects.requireNonNull(reference);
    }

    public static <T> T checkProvidesNotNull(T reference) {
        return checkNotNullWithMessage(reference, "Cannot return null from a non-@Nullable @Provides method");
    }
}
