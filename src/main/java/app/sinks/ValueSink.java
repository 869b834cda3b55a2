package app.sinks;

/**
 * Value sink
 *
 * @param <F> data type
 */
public interface ValueSink<F> {

    /**
     * Receives one fact; DualSink routes this to its second sink.
     */
    void accept(F fact);

}
