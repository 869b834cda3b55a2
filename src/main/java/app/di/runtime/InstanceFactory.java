/*
 * Wraps one fixed object as a provider whose get returns that same object on every call.
 */
package app.di.runtime;

public final class InstanceFactory<T> implements FactoryProvider<T> {
    private static final InstanceFactory<Object> NULL_FACTORY = new InstanceFactory<>(null);
    private final T instance;

    private InstanceFactory(T instance) {
        this.instance = instance;
    }

    public static <T> FactoryProvider<T> of(T instance) {
        // Rejects null with the message "instance cannot be null", so every factory made here
        // holds a real value.
        return new InstanceFactory(Preconditions.checkNotNullWithMessage(instance, "instance cannot be null"));
    }

    @Override
    public T get() {
        return this.instance;
    }
}
