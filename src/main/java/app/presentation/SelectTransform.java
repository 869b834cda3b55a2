/*
 * Wraps a selector so that a state is null-checked before the wrapped function runs on it, and
 * returns its result unchanged, possibly null.
 */
package app.presentation;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/** Applies the selecting transformer to a state */
final class SelectTransform extends Lambda implements Function1 {
    final Function1 transformer;

    SelectTransform(Function1 transformer) {
        super(1);
        this.transformer = transformer;
    }

    @Override
    public final Object invoke(Object state) {
        Intrinsics.checkNotNullExpressionValue(state, "it");
        return this.transformer.invoke(state);
    }
}
