/*
 * Decides whether an ad may be shown by requiring a minimum gap since the last allowed show,
 * logging each decision. A zero interval allows every call without recording a time. Otherwise the
 * first call is allowed and stamps lastShown, and a later call is allowed only after the interval
 * has fully passed. Only allowed calls restamp the time.
 */
package app.ads;

import app.log.EventLog;

import java.util.Calendar;

import kotlin.jvm.internal.Intrinsics;

public final class AdsTimeGate {
    private int intervalMs;
    private Calendar lastShown;
    private final EventLog logger;

    public AdsTimeGate(EventLog logger) {
        Intrinsics.checkNotNullParameter(logger, "logger");
        this.logger = logger;
        this.intervalMs = 60000;
    }

    public final void setIntervalSeconds(int seconds) {
        // Converts seconds to milliseconds, so 30 becomes 30000, and routes through setIntervalMs
        // so the change is logged.
        setIntervalMs(seconds * 1000);
    }

    public final void setIntervalMs(int ms) {
        this.logger.log("AdsTime czas przerwy: " + ms + " ms");
        this.intervalMs = ms;
    }

    public final boolean canShowAd() {
        if (this.intervalMs == 0) {
            this.logger.log("AdsTime: 0 - zawsze pokazuj");
            return true;
        }
        Calendar nowDate = Calendar.getInstance();
        Calendar previousShow = this.lastShown;
        String message = "AdsTime: można pokazać";
        if (previousShow != null) {
            // Cloned so adding the interval does not move the stored last-show time.
            Calendar showDate = (Calendar) previousShow.clone();
            // With 60000 ms, a call 59 s after the last show is refused and one at 60.001 s is
            // allowed.
            showDate.add(Calendar.MILLISECOND, this.intervalMs);
            if (nowDate.after(showDate)) {
                this.lastShown = nowDate;
            } else {
                message = "AdsTime: nie można pokazać";
            }
            this.logger.log(message);
            return message == "AdsTime: można pokazać";
        }
        this.lastShown = nowDate;
        this.logger.log("AdsTime: można pokazać");
        return true;
    }
}
