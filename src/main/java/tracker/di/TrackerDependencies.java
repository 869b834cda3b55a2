package tracker.di;

import retrofit2.Retrofit;

/**
 * What the tracker module gives to the components that depend on it.
 */
public interface TrackerDependencies {
    /**
     * RequestBuilder creates every service from this Retrofit.
     */
    Retrofit getRetrofit();
}
