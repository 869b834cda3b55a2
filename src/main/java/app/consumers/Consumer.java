package app.consumers;

/**
 * Consumer of values
 *
 * @param <T> consuming type
 */
public interface Consumer<T> {

    /** Consume action */
    void consume(T item);
}
