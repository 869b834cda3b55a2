/*
 * Produces a time gate on every get by pulling a logger from its provider and handing it to the
 * module's provideTimeGate. The static proxy rejects a null result with an exception. Without a
 * ScopedProvider around it, each call creates a fresh gate with its own timing state.
 */
package app.ads.di;

import app.ads.AdsTimeGate;
import app.log.EventLog;
import app.di.runtime.FactoryProvider;
import app.di.runtime.Preconditions;

import javax.inject.Provider;

public final class AdsTimeGateFactory implements FactoryProvider<AdsTimeGate> {
    private final Provider<EventLog> loggerProvider;
    private final AdsModule module;

    public AdsTimeGateFactory(AdsModule module, Provider<EventLog> loggerProvider) {
        this.module = module;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public AdsTimeGate get() {
        return proxyProvideTimeGate(this.module, this.loggerProvider.get());
    }

    public static AdsTimeGateFactory create(AdsModule module, Provider<EventLog> loggerProvider) {
        return new AdsTimeGateFactory(module, loggerProvider);
    }

    public static AdsTimeGate proxyProvideTimeGate(AdsModule instance, EventLog logger) {
        return Preconditions.checkProvidesNotNull(instance.provideTimeGate(logger));
    }
}
