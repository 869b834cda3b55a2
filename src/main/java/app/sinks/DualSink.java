package app.sinks;

/**
 * Container sink, with request and value sinks with single methods
 *
 * @param <R> request data type
 * @param <F> value data type
 */
public interface DualSink<R, F> extends RequestSink<R>, ValueSink<F> {
}
