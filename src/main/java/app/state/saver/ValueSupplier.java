/*
 * Yields the current value that StateSaver snapshots on save.
 */
package app.state.saver;

public interface ValueSupplier<T> {

    T value();

}
