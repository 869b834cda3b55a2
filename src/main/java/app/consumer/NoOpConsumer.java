package app.consumer;

/**
 * A consumer and task that takes no action.
 * <p>
 * This class follows the Null Object Pattern, provides a safe, no-op implementation.
 *
 * @param <T> The type of input value accepted and ignored
 */
public class NoOpConsumer<T> implements Sink<T>, Task {

	/**
	 * A shared instance of {@code NoOpConsumer}.
	 */
	public static final NoOpConsumer<?> INSTANCE = new NoOpConsumer<>();

	/**
	 * Returns a new instance on each call, unlike the shared INSTANCE. Both ignore every input,
	 * including null.
	 */
	public static <T> Sink<T> create() {
		return new NoOpConsumer<>();
	}

	/**
	 * Performs no operation when a value is passed.
	 *
	 * @param value The input value (ignored)
	 */
	@Override
	public void accept(T value) {
		// Do nothing
	}

	@Override
	public void execute() {
		// Do nothing
	}

}
