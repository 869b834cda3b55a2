package app.sinks;

import app.consumer.Sink;
import app.consumer.SinkMappings;
import app.functions.Mapper;

/**
 * Static helper for dealing with sinks
 */
public final class Sinks {

    /** Combine two sinks to single sink object */
    public static <R, F> DualSink<R, F> combine(Sink<R> first, Sink<F> second) {
        // Requests and facts stay on separate sinks, so the two never mix even when R and F are
        // the same type.
        return new DualSink<R, F>() {
            @Override
            public void push(R request) {
                first.accept(request);
            }

            @Override
            public void accept(F fact) {
                second.accept(fact);
            }
        };
    }

    /** Convert sink to `RequestSink` with lambda */
    public static <R> RequestSink<R> asSink(Sink<R> sink) {
        // Adapts accept to push without buffering or filtering.
        return sink::accept;
    }

    /** Map sink with mapper and convert mapped to `RequestSink` */
    public static <S, R> RequestSink<S> mapped(Sink<R> sink, Mapper<S, R> mapper) {
        // The mapper runs before the sink sees each value, turning S into R.
        return asSink(SinkMappings.mapInput(sink, mapper));
    }
}
