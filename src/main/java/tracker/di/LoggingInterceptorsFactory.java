/*
 * Dependency-injection factory that asks TrackerModule for its logging interceptor set on every
 * get; that set holds one request logger in debug mode and is empty otherwise.
 */
package tracker.di;

import app.di.runtime.FactoryProvider;
import app.di.runtime.Preconditions;

import java.util.Set;

import okhttp3.Interceptor;

public final class LoggingInterceptorsFactory implements FactoryProvider<Set<Interceptor>> {
    private final TrackerModule module;

    public LoggingInterceptorsFactory(TrackerModule module) {
        this.module = module;
    }

    @Override
    public Set<Interceptor> get() {
        return Preconditions.checkProvidesNotNull(module.provideLoggingInterceptors());
    }

    public static LoggingInterceptorsFactory create(TrackerModule module) {
        return new LoggingInterceptorsFactory(module);
    }
}
