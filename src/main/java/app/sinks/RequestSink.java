package app.sinks;

/**
 * Request sink
 *
 * @param <R> data type
 */
public interface RequestSink<R> {

    /**
     * Receives one request; DualSink routes this to its first sink.
     */
    void push(R request);

}
