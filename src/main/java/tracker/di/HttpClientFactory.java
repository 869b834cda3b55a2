/*
 * Dependency-injection factory that asks its two providers for the interceptor sets and has
 * TrackerModule build an OkHttpClient from them on every get, so repeated calls yield separate
 * clients.
 */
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
public final class HttpClientFactory implements FactoryProvider<OkHttpClient> {
    private final TrackerModule module;
    private final Provider<Set<Interceptor>> interceptorsProvider;
    private final Provider<Set<Interceptor>> loggingInterceptorsProvider;

    public HttpClientFactory(TrackerModule module, Provider<Set<Interceptor>> interceptorsProvider, Provider<Set<Interceptor>> loggingInterceptorsProvider) {
        this.module = module;
        this.interceptorsProvider = interceptorsProvider;
        this.loggingInterceptorsProvider = loggingInterceptorsProvider;
    }

    @Override
    public OkHttpClient get() {
        // Plain interceptors go first and logging ones second, matching provideClient's parameter
        // order; swapping the providers would register the logging interceptors ahead of the
        // others.
        return Preconditions.checkProvidesNotNull(module.provideClient(interceptorsProvider.get(), loggingInterceptorsProvider.get()));
    }

    public static HttpClientFactory create(TrackerModule module, Provider<Set<Interceptor>> interceptorsProvider, Provider<Set<Interceptor>> loggingInterceptorsProvider) {
        return new HttpClientFactory(module, interceptorsProvider, loggingInterceptorsProvider);
    }
}
