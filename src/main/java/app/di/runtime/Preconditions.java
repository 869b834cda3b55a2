package app.di.runtime;

import java.util.Objects;

public final class Preconditions {
    /**
     * Throws IllegalStateException naming the class by its canonical name when the value is null.
     */
    public static <T> void checkInitialized(T schedulersProvider, Class<T> name) {
        if (schedulersProvider == null) {
            throw new IllegalStateException(name.getCanonicalName() + " must be set");
        }
    }

    public static <T> T checkNotNullWithMessage(T reference, String message) {
        return (T) Objects.requireNonNull(reference, message);
    }

    public static <T> T checkNotNull(T reference) {
        return (T) Objects.requireNonNull(reference);
    }

    public static <T> T checkProvidesNotNull(T reference) {
        return (T) checkNotNullWithMessage(reference, "Cannot return null from a non-@Nullable @Provides method");
    }
}
