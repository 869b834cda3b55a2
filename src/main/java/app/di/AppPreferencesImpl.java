/*
 * Holds app state in memory, and the server config is the only part that is persisted. The
 * constructor builds a default server from AppConfig.baseUrl and swaps in any address
 * ServerAddressStore has saved; setServer writes each new server back through the same store.
 * Items, the loading flag, logs and counters last only as long as this instance.
 */
package app.di;

import android.content.Context;

import app.config.AppConfig;
import app.favorites.ServerAddressStore;
import app.wallpapers.AppStrings;

import com.eltevel.core.models.config.AdsConfig;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

public final class AppPreferencesImpl implements AppPreferences {
    private final Context context;
    /**
     * Null until setItems is first called.
     */
    private List<? extends AdsConfig.ServerConfig> items;
    /**
     * Starts true, so callers see a loading state until setLoading(false) runs.
     */
    private boolean loading = true;
    private String logs = "";
    /**
     * Insertion-ordered; getCounters returns this live map, so callers change it in place.
     */
    private Map<String, Pair<String, Long>> counters = new LinkedHashMap();
    private AdsConfig.ServerConfig server;

    public AppPreferencesImpl(Context context) {
        this.context = context;
        AdsConfig.ServerConfig defaultServer = new AdsConfig.ServerConfig(AppConfig.baseUrl);
        // The app id is looked up but not used.
        String appId = getAppContext().getResources().getString(AppStrings.idApp);
        // Each template keeps the literal [ID] token. Share uses the mini size, download and big
        // images use 4k, and set-wallpaper uses fhd.
        defaultServer.shareImageUrl = AppConfig.baseUrl + "pic/mini/[ID].jpg";
        defaultServer.downloadImageUrl = AppConfig.baseUrl + "pic/4k/[ID].jpg";
        defaultServer.bigImagesUrl = AppConfig.baseUrl + "pic/4k/[ID].jpg";
        defaultServer.setWallpaperUrl = AppConfig.baseUrl + "pic/fhd/[ID].jpg";
        this.server = defaultServer;
        // A saved server replaces the default as a whole, so none of the default URL templates
        // above survive in that case.
        AdsConfig.ServerConfig savedServer = ServerAddressStore.loadServerAddress(context);
        if (savedServer != null) {
            this.server = savedServer;
        }
    }

    @Override
    public void setServer(AdsConfig.ServerConfig server) {
        this.server = server;
        ServerAddressStore.saveServerAddress(this.context, server);
    }

    @Override
    public Map<String, Pair<String, Long>> getCounters() {
        return this.counters;
    }

    @Override
    public String getLogs() {
        return this.logs;
    }

    @Override
    public void setLogs(String logs) {
        this.logs = logs;
    }

    @Override
    public AdsConfig.ServerConfig getServer() {
        return this.server;
    }

    @Override
    public void setItems(List<? extends AdsConfig.ServerConfig> items) {
        this.items = items;
    }

    @Override
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public List<AdsConfig.ServerConfig> getItems() {
        // Casts the wildcard list to the interface's type; it returns null before setItems is
        // called.
        return (List<AdsConfig.ServerConfig>) items;
    }

    @Override
    public boolean isLoading() {
        return this.loading;
    }

    public final Context getAppContext() {
        return context;
    }
}
