package app.holders;

/**
 * Something that can set value.
 *
 * @param <T> Type of value
 */
public interface ValueSetter<T> {

    /**
     * Set object inside some structure
     */
    void setValue(T value);

}
