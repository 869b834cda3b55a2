package app.suppliers;

/**
 * Worker without any arguments, and with returning result
 *
 * @param <V> return type
 */
public interface Supplier<V> {

    /** Supply function */
    V get();
}
