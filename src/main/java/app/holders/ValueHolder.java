package app.holders;

/**
 * General holder representation with value saved inside
 *
 */
public class ValueHolder<T> implements ValueSetter<T> {

    private T value;

    public T getValue() {
        return value;
    }

    @Override
    public void setValue(T value) {
        // Replaces the held value; there is no synchronization between setter and getter.
        this.value = value;
    }

}
