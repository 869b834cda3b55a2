package app.config.api;

import com.eltevel.core.models.config.AdsConfig;
import com.eltevel.core.models.config.ImageUrls;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * The content server's requests; relative URLs resolve against AppConfig.baseUrl.
 */
public interface ServerApi {
    /**
     * This is a relative path, so Retrofit needs the base URL to end in "/".
     */
    @GET("config.php")
    Call<AdsConfig> getConfig();

    /**
     * A full URL here replaces the base URL, while a relative one resolves against it.
     */
    @GET
    Call<List<ImageUrls>> getServers(@Url String url);
}
