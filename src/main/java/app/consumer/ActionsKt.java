package app.consumer;

import kotlin.jvm.internal.Intrinsics;

public final class ActionsKt {

    /**
     * Wraps a consumer to run with a {@code null} argument as a parameterless {@code Task}.
     * <p>
     * This converts the consumer to an action that always passes {@code null}
     * to {@link Sink#accept(Object)}.
     *
     * @return A task that accepts no arguments and consumes {@code null}
     */
    public static <T> Task asAction(Sink<T> sink) {
        Intrinsics.checkNotNullParameter(sink, "<this>");
        // The sink always receives null, even when T is meant to be non-null.
        return () -> ActionsKt.invokeWithNull(sink);
    }

    private static void invokeWithNull(Sink sink) {
        // The label strings only appear in the exception message if the check fails.
        Intrinsics.checkNotNullParameter(sink, "sink");
        sink.accept(null);
    }

    /**
     * Converts a {@code Task} to a {@code Sink<T>} that ignores its input.
     * <p>
     * This wraps the task with a consumer that triggers it without using the provided value.
     *
     * @return A consumer that performs the task regardless of input
     */
    public static <T> Sink<T> asConsumer(Task task) {
        Intrinsics.checkNotNullParameter(task, "<this>");
        // The incoming value is discarded, and the task runs once per accept call.
        return t -> ActionsKt.invokeParametrized(task, t);
    }

    private static void invokeParametrized(Task task, Object ignored) {
        Intrinsics.checkNotNullParameter(task, "task");
        task.execute();
    }

    /**
     * Returns a new consumer that calls this consumer with a fixed value,
     * ignoring any input.
     *
     * @param value The value to pass to the consumer
     * @return A consumer that triggers this consumer with the specified value
     */
    public static <T> Sink<T> bindValue(Sink<T> sink, T value) {
        Intrinsics.checkNotNullParameter(sink, "<this>");
        // Example: a sink bound to 5 receives 5 whatever value is passed to the returned consumer.
        return input -> ActionsKt.invokeBound(sink, value, input);
    }

    private static void invokeBound(Sink sink, Object value, Object ignored) {
        Intrinsics.checkNotNullParameter(sink, "sink");
        sink.accept(value);
    }

    /**
     * Bind a value to a consumer to create an action with no parameters
     * @param value Value passed to the consumer
     * @return Task that will pass defined {@code value} to the Consumer
     */
    public static <T> Task bindActionValue(Sink<T> sink, T value) {
        Intrinsics.checkNotNullParameter(sink, "<this>");
        // The value is captured once, when the task is created, and every execute passes that same
        // reference.
        return () -> ActionsKt.invokeBoundAction(sink, value);
    }

    private static void invokeBoundAction(Sink sink, Object value) {
        Intrinsics.checkNotNullParameter(sink, "sink");
        sink.accept(value);
    }
}
