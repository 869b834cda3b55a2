package app.functions;

/**
 * Mapper between types `FromValue` and `ToValue`
 *
 * For example, can be converted as description:
 *
 * `(FromValue | important data) ->(Mapper) (ToValue | desired data, some suitable view)`.
 *
 * @param <FromValue>   First type
 * @param <ToValue>     Second type
 */
public interface Mapper<FromValue, ToValue> {

    /**
     * Converts one input value to one output value.
     */
    ToValue apply(FromValue from);

}
