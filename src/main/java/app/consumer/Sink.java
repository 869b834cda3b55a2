package app.consumer;

/**
 * Represents an operation that accepts a single input value {@code T}
 * and returns no result.
 * <p>
 * Unlike a {@code Function<T, R>}, this calls for side effects in data flow streams.
 * <p>
 * Example usage:
 * <pre>{@code
 * // Simplest implementation
 * Sink<T> sink1 = v -> System.out.println(v);
 * sink1.accept(value);
 * }</pre>
 *
 * @param <T> the input type
 * @see Task for actions that take no arguments
 */
public interface Sink<T> {
	/**
	 * ActionsKt.asAction passes null here, so a sink used that way receives null values.
	 */
	void accept(T value);
}
