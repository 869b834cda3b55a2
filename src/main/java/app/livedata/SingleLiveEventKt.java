package app.livedata;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class SingleLiveEventKt {

    /**
     * Emits {@code Unit} to notify the observer.
     *
     * @see SingleLiveEvent
     */
    public static final void trigger(SingleLiveEvent<Unit> singleLiveEvent) {
        Intrinsics.checkNotNullParameter(singleLiveEvent, "<this>");
        // As with any LiveData setValue, this must run on the main thread.
        singleLiveEvent.setValue(Unit.INSTANCE);
    }
}
