/*
 * Builds a pattern gate on each get call by taking a logger from the injected provider and passing
 * it to the module's providePatternGate. Each call yields a new gate unless a ScopedProvider wraps
 * this factory. The static proxy throws if the module returns null, and create only calls the
 * constructor.
 */
package app.ads.di;

import app.ads.AdsPatternGate;
import app.log.EventLog;
import app.di.runtime.FactoryProvider;
import app.di.runtime.Preconditions;

import javax.inject.Provider;

public final class AdsPatternGateFactory implements FactoryProvider<AdsPatternGate> {
    private final Provider<EventLog> loggerProvider;
    private final AdsModule module;

    public AdsPatternGateFactory(AdsModule module, Provider<EventLog> loggerProvider) {
        this.module = module;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public AdsPatternGate get() {
        return proxyProvidePatternGate(this.module, this.loggerProvider.get());
    }

    public static AdsPatternGateFactory create(AdsModule module, Provider<EventLog> loggerProvider) {
        return new AdsPatternGateFactory(module, loggerProvider);
    }

    public static AdsPatternGate proxyProvidePatternGate(AdsModule instance, EventLog logger) {
        return Preconditions.checkProvidesNotNull(instance.providePatternGate(logger));
    }
}
