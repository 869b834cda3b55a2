package app.network;

import tracker.di.TrackerModule;

/**
 * The app's API settings: the content server's base URL, debug logging and the timeout in ms.
 */
public final class ApiConfig extends TrackerModule {
    public ApiConfig(String baseUrl, boolean debug, long timeoutMs) {
        // All three values are passed on unchanged.
        super(baseUrl, debug, timeoutMs);
    }
}
