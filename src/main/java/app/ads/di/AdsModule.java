/*
 * Supplies the ads dependencies: a logger tagged "WPADS" and the two ad gates. Each gate wraps the
 * logger it is given, so both log to one place when they receive the same instance.
 */
package app.ads.di;

import app.ads.AdsPatternGate;
import app.ads.AdsTimeGate;
import app.log.EventLog;

import kotlin.jvm.internal.Intrinsics;

public final class AdsModule {
    public final EventLog provideLogger() {
        return new EventLog("WPADS");
    }

    public final AdsTimeGate provideTimeGate(EventLog logger) {
        Intrinsics.checkNotNullParameter(logger, "logger");
        return new AdsTimeGate(logger);
    }

    public final AdsPatternGate providePatternGate(EventLog logger) {
        Intrinsics.checkNotNullParameter(logger, "logger");
        return new AdsPatternGate(logger);
    }
}
