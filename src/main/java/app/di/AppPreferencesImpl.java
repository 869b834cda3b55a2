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
import kotlin.Unit;

/**
 * Keeps state in memory except the server, which is stored through ServerAddressStore and restored
 * on construction.
 */
public final class AppPreferencesImpl implements AppPreferences {
    private final Context context;
    private List<? extends AdsConfig.ServerConfig> items;
    /**
     * Starts true until a caller clears it.
     */
    private boolean loading = true;
    private String logs = "";
    /**
     * A LinkedHashMap keeps counters in insertion order. The live map is returned, so callers
     * change it directly.
     */
    private Map<String, Pair<String, Long>> counters = new LinkedHashMap();
    private AdsConfig.ServerConfig server;

    public AppPreferencesImpl(Context context) {
        this.context = context;
        // Default server, used until a saved one is found.
        AdsConfig.ServerConfig defaultLink = new AdsConfig.ServerConfig(AppConfig.baseUrl);
        // The app id is looked up but not used.
        String resourceName = getAppContext().getResources().getString(AppStrings.idApp);
        defaultLink.shareImageUrl = AppConfig.baseUrl + "pic/mini/[ID].jpg";
        defaultLink.downloadImageUrl = AppConfig.baseUrl + "pic/4k/[ID].jpg";
        defaultLink.bigImagesUrl = AppConfig.baseUrl + "pic/4k/[ID].jpg";
        defaultLink.setWallpaperUrl = AppConfig.baseUrl + "pic/fhd/[ID].jpg";
        Unit unit = Unit.INSTANCE;
        this.server = defaultLink;
        // A saved server overrides the default; null means none was saved.
        AdsConfig.ServerConfig loadServerAddress = ServerAddressStore.loadServerAddress(context);
        if (loadServerAddress != null) {
            this.server = loadServerAddress;
        }
    }

    @Override
    public void setServer(AdsConfig.ServerConfig server) {
        // Written to memory and storage together, so a new instance restores the same server.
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
        // Null until setItems has been called.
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
