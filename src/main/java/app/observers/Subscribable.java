package app.observers;

/**
 * Structure presenting general observer pattern.
 *
 * Dispatching messages is on the `Receiver` role, registering observers is on the `Registrar` role.
 *
 * @param <T> message type
 */
@Deprecated
public interface Subscribable<T> extends Receiver<T>, Registrar<T> {
}
