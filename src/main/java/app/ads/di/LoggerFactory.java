/*
 * Produces the ads logger by calling the module's provideLogger on every get, so each call yields
 * a new logger. The static proxy throws if the module returns null.
 */
package app.ads.di;

import app.log.EventLog;
import app.di.runtime.FactoryProvider;
import app.di.runtime.Preconditions;

public final class LoggerFactory implements FactoryProvider<EventLog> {
    private final AdsModule module;

    public LoggerFactory(AdsModule module) {
        this.module = module;
    }

    @Override
    public EventLog get() {
        return proxyProvideLogger(this.module);
    }

    public static LoggerFactory create(AdsModule module) {
        return new LoggerFactory(module);
    }

    public static EventLog proxyProvideLogger(AdsModule instance) {
        return Preconditions.checkProvidesNotNull(instance.provideLogger());
    }
}
