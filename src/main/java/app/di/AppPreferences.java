/*
 * Contract for app-wide state: the active server config, a list of server configs, a loading flag,
 * a log string and a map of named counters.
 */
package app.di;

import com.eltevel.core.models.config.AdsConfig;

import java.util.List;
import java.util.Map;

import kotlin.Pair;

public interface AppPreferences {
    void setServer(AdsConfig.ServerConfig server);

    Map<String, Pair<String, Long>> getCounters();

    String getLogs();

    void setLogs(String logs);

    AdsConfig.ServerConfig getServer();

    void setItems(List<? extends AdsConfig.ServerConfig> items);

    void setLoading(boolean loading);

    List<AdsConfig.ServerConfig> getItems();

    boolean isLoading();
}
