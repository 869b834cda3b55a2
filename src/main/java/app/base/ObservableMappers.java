package app.base;

import h.a.a.b.d_2;
import h.a.a.b.f_2;
import h.a.a.b.g_2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ObservableMappers {

    /**
     * Extract `NotNull` values.
     * If some `R` provided, it means implicitly that value exists.
     * @param <T> Input type
     * @param <R> Output type
     * @param observable source of values
     * @param transform transform from `T` to nullable `R`
     */
    public static final <T, R> g_2<R> mapNotNull(
            g_2<T> observable,
            Function1<? super T, ? extends R> transform
    ) {
        Intrinsics.checkNotNullParameter(observable, "<this>");
        Intrinsics.checkNotNullParameter(transform, "transform");
        // A null result becomes an empty element, so that value is skipped instead of sent
        // downstream.
        g_2 mapNotNull = observable.o(value ->
                wrapResult(transform, value)
        );

        Intrinsics.checkNotNullExpressionValue(mapNotNull, "mapNotNull");
        return mapNotNull;
    }

    private static final f_2 wrapResult(
            Function1 transform,
            Object value
    ) {
        Intrinsics.checkNotNullParameter(transform, "$transform");

        // The transform runs lazily, once for each source value.
        return d_2.b(() ->
                applyTransform(transform, value)
        );
    }

    private static final Object applyTransform(
            Function1 transform,
            Object value
    ) {
        Intrinsics.checkNotNullParameter(transform, "$transform");
        // Source values must be non-null; the transform may return null.
        Intrinsics.checkNotNullExpressionValue(value, "value");

        return transform.invoke(value);
    }

}
