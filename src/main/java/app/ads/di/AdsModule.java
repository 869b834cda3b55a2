package app.ads.di;

import app.ads.AdsPatternGate;
import app.ads.AdsTimeGate;
import app.log.EventLog;

import kotlin.h0.d.k_2;

/**
 * Each provideLogger call builds a new EventLog from "WPADS". The gates use whichever logger they
 * are handed.
 */
public final class AdsModule {
    public final EventLog provideLogger() {
        return new EventLog("WPADS");
    }

    public final AdsTimeGate provideTimeGate(EventLog logger) {
        k_2.e(logger, "logger");
        return new AdsTimeGate(logger);
    }

    public final AdsPatternGate providePatternGate(EventLog logger) {
        k_2.e(logger, "logger");
        return new AdsPatternGate(logger);
    }
}
