package app.consumer;

/**
 * Represents an action that takes no arguments and returns no result.
 * <p>
 * Example usage:
 * <pre>{@code
 * Task task = () -> System.out.println("Running!");
 * task.execute();
 * }</pre>
 *
 * @see Sink for consumers of values
 */
public interface Task {
	/**
	 * Performs the task's action.
	 */
	void execute();
}
