// Stand-in for the app's content server, which can't be had here: a small HTTP server on
// 127.0.0.1 serving from the data files beside it (data/): the config (config.php), the suggestions
// list (suggestions.php), a placeholder image per wallpaper id at any path ending in "/<id>.png" or
// "/<id>.jpg", "ok" at every server_status.php (after "delay" ms when asked), and it keeps the push
// registrations (android_v2/powiadomienia_push.php) it receives. "{base}" in the data files becomes
// this server's own base URL.
// Run: java stubs/contentserver/ContentServer.java [port] [data dir]   (default 8787)
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ContentServer {
    private static final Pattern IMAGE = Pattern.compile(".*/(\\d+)\\.(png|jpg)");
    private static final Pattern DELAY = Pattern.compile("(?:^|&)delay=(\\d+)");

    private final File dataDir;
    private final List<String> registrations = new ArrayList<>();
    private HttpServer server;
    private ExecutorService executor;
    private String baseUrl;

    public ContentServer() {
        this(new File("stubs/contentserver/data"));
    }

    public ContentServer(File dataDir) {
        this.dataDir = dataDir;
    }

    /**
     * Port 0 takes a free port. Returns the base URL, ending in "/".
     */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * The query strings of the push registrations received, oldest first.
     */
    public synchronized List<String> getRegistrations() {
        return new ArrayList<>(registrations);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        Matcher image = IMAGE.matcher(path);
        try {
            if (path.endsWith("/config.php")) {
                reply(exchange, 200, "application/json", dataText("config.json"));
            } else if (path.endsWith("/suggestions.php")) {
                reply(exchange, 200, "application/json", dataText("suggestions.json"));
            } else if (path.endsWith("/powiadomienia_push.php")) {
                synchronized (this) {
                    registrations.add(query);
                }
                System.out.println("push registration: " + query);
                reply(exchange, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith("/server_status.php")) {
                Matcher delay = DELAY.matcher(query == null ? "" : query);
                if (delay.find()) {
                    Thread.sleep(Math.min(Long.parseLong(delay.group(1)), 10000));
                }
                reply(exchange, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
            } else if (image.matches() && new File(dataDir, "img/" + image.group(1) + ".png").isFile()) {
                reply(exchange, 200, "image/png", Files.readAllBytes(new File(dataDir, "img/" + image.group(1) + ".png").toPath()));
            } else {
                reply(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            exchange.close();
        }
    }

    private byte[] dataText(String name) throws IOException {
        String text = new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
        return text.replace("{base}", baseUrl).getBytes(StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // HEAD gets the length a GET would have, as a web server gives it (downloads read it).
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8787;
        ContentServer server = args.length > 1 ? new ContentServer(new File(args[1])) : new ContentServer();
        System.out.println("Content server at " + server.start(port));
    }
}
