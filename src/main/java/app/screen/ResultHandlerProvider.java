/*
 * Supplier for ScreenController's lazy resultHandler field: the shared INSTANCE is handed to
 * LazyKt.lazy, and each invoke builds a new AtomicCounter.
 */
package app.screen;

import app.counter.AtomicCounter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ResultHandlerProvider extends Lambda<AtomicCounter> implements Function0<AtomicCounter> {
    public static final ResultHandlerProvider INSTANCE = new ResultHandlerProvider();

    ResultHandlerProvider() {
        super(0);
    }

    @Override
    public final AtomicCounter invoke() {
        return new AtomicCounter();
    }
}
