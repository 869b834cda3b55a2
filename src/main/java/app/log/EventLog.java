/*
 * Keeps an in-memory list of event lines, each prefixed with the current wall-clock time.
 */
package app.log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class EventLog {

    private final String tag;
    private final List<String> entries;

    public EventLog(String tag) {
        Intrinsics.checkNotNullParameter(tag, "tag");

        this.tag = tag;
        entries = new ArrayList<>();
    }

    public final void log(String event) {
        Intrinsics.checkNotNullParameter(event, "event");

        // The format gives hours, minutes, seconds and milliseconds, e.g. event "started" becomes
        // "14:05:09.123: started".
        String entry = new SimpleDateFormat("HH:mm:ss.SSS").format(Calendar.getInstance().getTime()) + ": " + event;
        entries.add(entry);
    }
}
