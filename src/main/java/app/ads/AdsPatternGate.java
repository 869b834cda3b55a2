/*
 * Decides whether an ad may be shown by reading one character of a '0'/'1' string per call and
 * logging each decision. The position comes from an atomic counter, so setPattern keeps the
 * current count and reset returns to the first character.
 */
package app.ads;

import app.log.EventLog;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.internal.Intrinsics;

public final class AdsPatternGate {
    private AtomicInteger counter;
    private final EventLog logger;
    private String pattern;

    public AdsPatternGate(EventLog logger) {
        Intrinsics.checkNotNullParameter(logger, "logger");
        this.logger = logger;
        this.pattern = "101010";
        this.counter = new AtomicInteger(0);
    }

    public final void setPattern(String newPattern) {
        Intrinsics.checkNotNullParameter(newPattern, "newPattern");
        this.pattern = newPattern;
    }

    public final void reset() {
        this.counter.set(0);
    }

    // Each call moves one step through the pattern; a '1' at that step allows an ad.
    public final boolean canShowAd() {
        // With the default "101010", seven calls read indexes 0,1,2,3,4,5,0, so ads alternate and
        // start with an allowed one.
        int index = this.counter.getAndIncrement() % this.pattern.length();
        boolean show = '1' == this.pattern.charAt(index);
        this.logger.log("AdsPattern: " + this.pattern + ", " + ("aktualna pozycja: " + index + ", ") + ("- można pokazać:" + (show ? "tak" : "nie")));
        return show;
    }
}
