/*
 * Two-way state contract combining supply for saving with accept for restoring.
 */
package app.state.saver;

public interface ValueHolder<T> extends ValueSupplier<T>, ValueConsumer<T> {
}
