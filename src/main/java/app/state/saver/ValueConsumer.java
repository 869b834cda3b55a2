/*
 * Receives a value of type T, as when StateSaver restores one.
 */
package app.state.saver;

public interface ValueConsumer<T> {

    void accept(T value);

}
