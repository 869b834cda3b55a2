package app.observers;

/**
 * Observer of type <T>
 *
 * @param <T> Message type
 */
@Deprecated
public interface Observer<T> {

    /**
     * Called on new needed message.
     */
    void onEvent(T message);
}
