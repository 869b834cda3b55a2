/*
 * Chooses an ad server by timing a request to each server's status URL off the main thread.
 * doInBackground returns null for a null or empty list; otherwise pingAll stores each result in
 * the preferences' counters map. The first server in list order that answered "ok" within 2000 ms
 * and within its own lessThanThreshold wins at once. Failing that, the fastest "ok" answer within
 * 2000 ms wins. onPostExecute saves a non-null choice.
 */
package app.wallpapers.ping;

import android.os.AsyncTask;

import app.di.AppPreferences;
import app.di.ComponentHolder;

import com.eltevel.core.models.config.AdsConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class PingTask extends AsyncTask<AppPreferences, Void, AdsConfig.ServerConfig> {
        private Pair<String, Long> measurePing(String address) {
        return pingServer(address);
    }

    /**
     * Returns the first response line, or "FAIL" on any exception, paired with the elapsed
     * milliseconds. The time covers the connect and the first-line read, each with its own 2000 ms
     * timeout, and it is measured on failure too.
     */
    private Pair<String, Long> pingServer(String server) {
        final long start = System.currentTimeMillis();
        String result = "";
        BufferedReader in = null;
        try {
            URL url = new URL(server);
            URLConnection connection = url.openConnection();
            connection.setConnectTimeout(2000); //set the timeout in milliseconds
            connection.setReadTimeout(2000); //set the timeout in milliseconds
            in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            result = in.readLine();
            // If the stream ends before any line, readLine returns null; this check then throws,
            // and the catch turns the result into "FAIL".
            Intrinsics.checkNotNullExpressionValue(result, "`in`.readLine()");
        } catch (Exception e) {
            e.printStackTrace();
            result = "FAIL";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        final long now = System.currentTimeMillis();
        long diff = now - start;

        return new Pair<String, Long>(result , diff);
    }

    @Override
    protected AdsConfig.ServerConfig doInBackground(AppPreferences... serverAddressesProviders) {
        AppPreferences serverProvider = serverAddressesProviders[0];
        Collection<AdsConfig.ServerConfig> items = serverProvider.getItems();

        if(items != null && items.isEmpty() == false) {
            return pingAll(serverProvider);
        }

        return null;
    }

    public final AdsConfig.ServerConfig pingAll(AppPreferences servers) {
        Intrinsics.checkNotNullParameter(servers, "servers");
        StringBuilder log = new StringBuilder();
        log.append("Pings");
        log.append('\n');

        List<AdsConfig.ServerConfig> items = servers.getItems();
        Intrinsics.checkNotNull(items);
        for (AdsConfig.ServerConfig server : items) {
            String status = server.serverStatus;
            Intrinsics.checkNotNullExpressionValue(status, "server.server_status");
            Pair<String, Long> ping = measurePing(status);
            log.append(server.address + ": " + ping);
            log.append('\n');
            String address = server.address;
            Intrinsics.checkNotNullExpressionValue(address, "server.address");
            // Entries are keyed by address, so servers that share an address overwrite each other
            // and all read the last ping.
            servers.getCounters().put(address, ping);
        }

        List<AdsConfig.ServerConfig> candidates = servers.getItems();
        Intrinsics.checkNotNull(candidates);
        Iterator<AdsConfig.ServerConfig> iterator = candidates.iterator();
        // Starts at Long.MAX_VALUE so any measured time is lower. For example, if A is ok in 800
        // ms with threshold 300 and then B is ok in 500 ms with threshold 200, B becomes the best
        // and is returned. If B's threshold were 600, the loop would stop at B.
        double bestScore = Long.MAX_VALUE;
        AdsConfig.ServerConfig bestServer = null;
        AdsConfig.ServerConfig mostSuitable;
        while (true) {
            if (!iterator.hasNext()) {
                mostSuitable = null;
                break;
            }
            mostSuitable = iterator.next();
            Pair<String, Long> ping = servers.getCounters().get(mostSuitable.address);
            // A missing entry gives null, which fails the "ok" match before getSecond is read; the
            // match is exact and case-sensitive.
            if (Intrinsics.areEqual("ok", ping == null ? null : ping.getFirst()) && ping.getSecond() <= 2000L) {
                // A server that answers within its own limit is taken at once
                if (ping.getSecond() <= mostSuitable.lessThanThreshold) {
                    break;
                }
                // A later server replaces the current best only when it answered faster, so the
                // fastest one is the fallback.
                if (bestScore > ping.getSecond()) {
                    bestScore = ping.getSecond();
                    bestServer = mostSuitable;
                }
            }
        }
        // mostSuitable is non-null only when the loop stopped on a server within its threshold,
        // and that server overrides the fastest fallback.
        if (mostSuitable != null) {
            bestServer = mostSuitable;
        }

        log.append("Wybrany: " + (bestServer != null ? bestServer.address : null));
        log.append('\n');

        // Save log
        AppPreferences pref = ComponentHolder.getComponent().getAppPreferences();
        // The log lists each address with its (status, ms) pair, then the chosen address, or null
        // if none qualified.
        pref.setLogs(log.toString());

        return bestServer;
    }

    @Override
    protected void onPostExecute(AdsConfig.ServerConfig server) {
        // Runs on the main thread; a null result leaves the stored server unchanged, and any
        // failure while saving is swallowed.
        if(server != null) {
            try {
                AppPreferences pref = ComponentHolder.getComponent().getAppPreferences();
                if (pref != null) {
                    pref.setServer(server);
                }
            } catch (Throwable e) {
            }
        }
    }
}
