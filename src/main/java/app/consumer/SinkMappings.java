package app.consumer;

import app.functions.Mapper;
import app.holders.ValueSetter;

public final class SinkMappings {

	/**
	 * Sinks get each value in argument order, and an exception from one stops delivery to the
	 * rest. The varargs array is held, not copied.
	 */
	public static <T> Sink<T> fanOut(Sink<T>... consumers) {
		return t -> {
			for (Sink<T> consumer : consumers) {
				consumer.accept(t);
			}
		};
	}

	public static <T> Sink<T> fromMutable(ValueSetter<T> mutableHolder) {
		return mutableHolder::setValue;
	}

	/**
	 * Returns a consumer that maps values before passing them to the original consumer.
	 *
	 * @param sink The consumer to transform.
	 * @return A new consumer that accepts values of type {@code S}.
	 */
	public static <S,R> Sink<S> mapInput(Sink<R> sink, Mapper<S,R> mapper) {
		// Delegates so that both names share the same mapping behaviour.
		return ConsumerMappingsKt.mapConsumer(sink, mapper);
	}
}
