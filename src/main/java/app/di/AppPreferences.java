package app.di;

import com.eltevel.core.models.server.ServerConfig;

import java.util.List;
import java.util.Map;

import kotlin.Pair;

/**
 * Mutable app state: the selected server, the server list, a loading flag, logs and counters.
 */
public interface AppPreferences {
    void setServer(ServerConfig.Server server);

    Map<String, Pair<String, Long>> getCounters();

    String getLogs();

    void setLogs(String logs);

    ServerConfig.Server getServer();

    void setItems(List<? extends ServerConfig.Server> items);

    void setLoading(boolean loading);

    List<ServerConfig.Server> getItems();

    boolean isLoading();
}
