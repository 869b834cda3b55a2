package app.functions;

/**
 * Constant mapper
 *
 * Just maps any values to something specific
 *
 * @param <F> from type, ignored
 * @param <T> to type
 */
public class ConstantFunction<F, T> implements Mapper<F, T> {

    private final T value;

    public ConstantFunction(T value) {
        this.value = value;
    }

    public static <F, T> Mapper<F, T> constant(T value) {
        return new ConstantFunction<>(value);
    }

    @Override
    public T apply(F param) {
        // The parameter is ignored, so every input, null included, yields the same value.
        return value;
    }
}
