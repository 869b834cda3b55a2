/*
 * Caches the first value from a wrapped provider so every later get returns that same object.
 * create does not wrap a provider that is already scoped, which avoids a second cache layer. The
 * cache starts at a private sentinel rather than null, so even a null result is cached.
 */
package app.di.runtime;

import javax.inject.Provider;

public final class ScopedProvider<T> implements Provider<T> {
    private static final Object UNINITIALIZED = new Object();
    private volatile Object cachedValue = UNINITIALIZED;
    private volatile Provider<T> delegate;

    private ScopedProvider(Provider<T> delegate) {
        this.delegate = delegate;
    }

    public static <P extends Provider<T>, T> Provider<T> create(P delegate) {
        Preconditions.checkNotNull(delegate);
        return delegate instanceof ScopedProvider ? delegate : new ScopedProvider(delegate);
    }

    // Double-checked locking: the delegate is asked once, then released.
    @Override
    public T get() {
        Object result = this.cachedValue;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = this.cachedValue;
                if (result == UNINITIALIZED) {
                    result = this.delegate.get();
                    // If the delegate's get re-entered this provider on the same thread and cached
                    // a value first, a different second result is an error; the identical object
                    // is accepted.
                    this.cachedValue = checkReentrancy(this.cachedValue, result);
                    // Dropping the delegate lets it be garbage collected; it is not read again
                    // because cachedValue is now set.
                    this.delegate = null;
                }
            }
        }
        return (T) result;
    }

    public static Object checkReentrancy(Object currentValue, Object nextValue) {
        boolean initialized = currentValue != UNINITIALIZED;
        if (initialized && currentValue != nextValue) {
            throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + currentValue + " & " + nextValue + ". This is likely due to a circular dependency.");
        }
        return nextValue;
    }
}
