package app.base;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.core.Observable;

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
    public static final <T, R> Observable<R> mapNotNull(
            Observable<T> observable,
            Function1<? super T, ? extends R> transform
    ) {
        Intrinsics.checkNotNullParameter(observable, "<this>");
        Intrinsics.checkNotNullParameter(transform, "transform");
        // A null result becomes an empty element, so that value is skipped instead of sent
        // downstream.
        Observable mapNotNull = observable.flatMapMaybe(value ->
                wrapResult(transform, value)
        );

        Intrinsics.checkNotNullExpressionValue(mapNotNull, "mapNotNull");
        return mapNotNull;
    }

    private static final MaybeSource wrapResult(
            Function1 transform,
            Object value
    ) {
        Intrinsics.checkNotNullParameter(transform, "transform");

        // The transform runs lazily, once for each source value.
        return Maybe.fromCallable(() ->
                applyTransform(transform, value)
        );
    }

    private static final Object applyTransform(
            Function1 transform,
            Object value
    ) {
        Intrinsics.checkNotNullParameter(transform, "transform");
        // Source values must be non-null; the transform may return null.
        Intrinsics.checkNotNullExpressionValue(value, "value");

        return transform.invoke(value);
    }

}
