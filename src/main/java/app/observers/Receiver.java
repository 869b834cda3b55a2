/*
 * Declares a single method that accepts the next value to dispatch.
 */
package app.observers;

@Deprecated
public interface Receiver<T> {
    void dispatch(T next);
}
