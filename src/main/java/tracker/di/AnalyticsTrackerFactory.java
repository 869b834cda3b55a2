package tracker.di;

import app.di.runtime.FactoryProvider;
import app.di.runtime.Preconditions;

import java.util.Set;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Builds the HTTP client from the interceptor sets.
 */
public final class AnalyticsTrackerFactory implements FactoryProvider<OkHttpClient> {
    private final TrackerModule module;
    private final Provider<Set<Interceptor>> interceptors;
    private final Provider<Set<Interceptor>> loggingInterceptors;

    public AnalyticsTrackerFactory(TrackerModule module, Provider<Set<Interceptor>> interceptors, Provider<Set<Interceptor>> loggingInterceptors) {
        this.module = module;
        this.interceptors = interceptors;
        this.loggingInterceptors = loggingInterceptors;
    }

    @Override
    public OkHttpClient get() {
        return Preconditions.checkProvidesNotNull(module.provideClient(interceptors.get(), loggingInterceptors.get()));
    }

    public static AnalyticsTrackerFactory create(TrackerModule module, Provider<Set<Interceptor>> interceptors, Provider<Set<Interceptor>> loggingInterceptors) {
        return new AnalyticsTrackerFactory(module, interceptors, loggingInterceptors);
    }
}
