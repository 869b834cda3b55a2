/*
 * Supplies the network pieces the tracker factories assemble: two interceptor sets, an
 * OkHttpClient with one timeout shared by connect and read, and a Gson-backed Retrofit on that
 * client.
 */
package tracker.di;

import android.util.Log;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Provides the HTTP client and the Retrofit service factory for one base URL; in debug mode every
 * request is logged.
 */
public class TrackerModule {
    private final String baseUrl;
    private final boolean debug;
    /**
     * In milliseconds, used for both connect and read timeouts; OkHttp treats 0 as no timeout.
     */
    private final long timeoutMs;

    public TrackerModule(String baseUrl, boolean debug, long timeoutMs) {
        this.baseUrl = baseUrl;
        this.debug = debug;
        this.timeoutMs = timeoutMs;
    }

    public Set<Interceptor> provideInterceptors() {
        return Collections.emptySet();
    }

    public Set<Interceptor> provideLoggingInterceptors() {
        if (!debug) {
            return Collections.emptySet();
        }
        // Logs only the method and URL, then passes the request on unchanged, so the call itself
        // is not altered.
        return Collections.singleton(chain -> {
            Log.d("HTTP", chain.request().method() + " " + chain.request().url());
            return chain.proceed(chain.request());
        });
    }

    public OkHttpClient provideClient(Set<Interceptor> interceptors, Set<Interceptor> loggingInterceptors) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMs, TimeUnit.MILLISECONDS);
        // Application interceptors run in insertion order, so the logger sees each request after
        // the plain interceptors have changed it.
        builder.interceptors().addAll(interceptors);
        builder.interceptors().addAll(loggingInterceptors);
        return builder.build();
    }

    public Retrofit provideRetrofit(OkHttpClient client) {
        // Retrofit rejects a base URL whose path does not end in a slash, so baseUrl must end with
        // one.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
