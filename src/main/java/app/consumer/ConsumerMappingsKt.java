package app.consumer;

import app.functions.Mapper;

public final class ConsumerMappingsKt {

    /**
     * Returns a consumer that maps values before passing them to the original consumer.
     *
     * @param sink The consumer to transform.
     * @return A new consumer that accepts values of type {@code S}.
     */
    public static <S,R> Sink<S> mapConsumer(Sink<R> sink, Mapper<S,R> mapper) {
        // The mapper runs on every call, before the wrapped sink is called, and its result is not
        // cached.
        return input -> sink.accept(mapper.apply(input));
    }
}
