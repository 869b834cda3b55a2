/*
 * Dependency-injection factory that takes a client from its provider and has TrackerModule wrap it
 * in a Retrofit instance on each get.
 */
package tracker.di;

import app.di.runtime.FactoryProvider;
import app.di.runtime.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Builds the Retrofit service factory on the HTTP client.
 */
public final class RetrofitFactory implements FactoryProvider<Retrofit> {
    private final TrackerModule module;
    private final Provider<OkHttpClient> clientProvider;

    public RetrofitFactory(TrackerModule module, Provider<OkHttpClient> clientProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
    }

    @Override
    public Retrofit get() {
        // The client is fetched anew on each call, so when its provider builds on every get, as
        // HttpClientFactory does, each Retrofit gets a client of its own.
        return Preconditions.checkProvidesNotNull(module.provideRetrofit(clientProvider.get()));
    }

    public static RetrofitFactory create(TrackerModule module, Provider<OkHttpClient> clientProvider) {
        return new RetrofitFactory(module, clientProvider);
    }
}
