package app.screen;

import app.screen.activity.RequestCodeCounter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplier for the lazy requestCodeCounter field; each invoke returns a fresh RequestCodeCounter, so
 * every controller gets its own.
 */
final class RequestCodeCounterProvider extends Lambda<RequestCodeCounter> implements Function0<RequestCodeCounter> {
    /**
     * One stateless provider is shared. Only the counters it returns are new.
     */
    public static final RequestCodeCounterProvider INSTANCE = new RequestCodeCounterProvider();

    RequestCodeCounterProvider() {
        super(0);
    }

    @Override
    public final RequestCodeCounter invoke() {
        return new RequestCodeCounter();
    }
}
