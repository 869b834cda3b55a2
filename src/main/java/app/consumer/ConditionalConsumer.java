/*
 * Sends each value to one of two sinks, picked by testing the value against a condition. Both
 * sinks are set afterwards through chainable setters on the same instance.
 */
package app.consumer;

import app.conditions.Condition;

@Deprecated
public class ConditionalConsumer<T> implements Sink<T> {
	private final Condition<T> predicate;
	private Sink<T> trueConsumer;
	private Sink<T> falseConsumer;

	public ConditionalConsumer(Condition<T> predicate) {
		this.predicate = predicate;
	}

	public static <T> ConditionalConsumer<T> of(Condition<T> predicate) {
		return new ConditionalConsumer<>(predicate);
	}

	@Override
	public void accept(T value) {
		Sink<T> currentConsumer;
		// A matching value goes to the sink set by ifTrue. A value that does not match goes to the
		// sink set by orElse, or is dropped if orElse was never called.
		if (predicate.matches(value)) {
			currentConsumer = this.trueConsumer;
		} else {
			currentConsumer = this.falseConsumer;
			if (currentConsumer == null) {
				return;
			}
		}
		currentConsumer.accept(value);
	}

	public ConditionalConsumer<T> orElse(Sink<T> elseConsumer) {
		this.falseConsumer = elseConsumer;
		return this;
	}

	public ConditionalConsumer<T> ifTrue(Sink<T> trueConsumer) {
		this.trueConsumer = trueConsumer;
		return this;
	}

}
