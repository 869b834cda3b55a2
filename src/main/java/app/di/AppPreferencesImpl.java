package app.di;

import android.content.Context;

import app.favorites.ServerAddressStore;
import app.wallpapers.AppStrings;

import com.eltevel.core.models.server.ServerConfig;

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
    private List<? extends ServerConfig.Server> items;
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
    private ServerConfig.Server server;

    public AppPreferencesImpl(Context context) {
        this.context = context;
        // Default server, used until a saved one is found.
        ServerConfig.Server defaultLink = new ServerConfig.Server("images.cdn.example");
        // The app id is looked up but not used.
        String resourceName = getAppContext().getResources().getString(AppStrings.idApp);
        defaultLink.miniUrl = "http://images.cdn.example/pic/mini/[ID].jpg";
        defaultLink.sourceUrl = "http://images.cdn.example/pic/4k/[ID].jpg";
        defaultLink.uhdUrl = "http://images.cdn.example/pic/4k/[ID].jpg";
        defaultLink.fhdUrl = "http://images.cdn.example/pic/fhd/[ID].jpg";
        Unit unit = Unit.INSTANCE;
        this.server = defaultLink;
        // A saved server overrides the default; null means none was saved.
        ServerConfig.Server loadServerAddress = ServerAddressStore.loadServerAddress(context);
        if (loadServerAddress != null) {
            this.server = loadServerAddress;
        }
    }

    @Override
    public void setServer(ServerConfig.Server server) {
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
    public ServerConfig.Server getServer() {
        return this.server;
    }

    @Override
    public void setItems(List<? extends ServerConfig.Server> items) {
        this.items = items;
    }

    @Override
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public List<ServerConfig.Server> getItems() {
        // Null until setItems has been called.
        return (List<ServerConfig.Server>) items;
    }

    @Override
    public boolean isLoading() {
        return this.loading;
    }

    public final Context getAppContext() {
        return context;
    }
}
