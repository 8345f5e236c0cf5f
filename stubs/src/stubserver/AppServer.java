/*
 * Stand-in for the app's servers (remote config, quake and warning feeds, weather, almanac, the
 * agreement pages), which cannot be had here. HTTP on port 80 and HTTPS on port 443 of this
 * machine, answering from the files of a data directory (layout: stubs/server/data). The names
 * config.example and www.appconfig.example reach it through a hosts file (stubs/hosts), the HTTPS
 * side shows the self-signed certificate of stubs/server/keystore.jks.
 * Tests: AppServer.start(dataDir) ... AppServer.stop(). By itself: AppServer.main([dataDir]).
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class AppServer {

    static final String JSON = "application/json; charset=utf-8";
    static final String HTML = "text/html; charset=utf-8";
    private static final char[] PASSWORD = "changeit".toCharArray();

    private static HttpServer http;
    private static HttpServer https;
    static File dataDir;

    public static void main(String[] args) throws Exception {
        start(new File(args.length > 0 ? args[0] : "stubs/server/data"));
        System.out.println("stubserver.AppServer: http://config.example:80 and https://config.example:443 (also www.appconfig.example), data from " + dataDir);
    }

    /**
     * Starts both servers on the given data directory (restarting them if they run). The
     * certificate is read from stubs/server/keystore.jks, or from -Dstubserver.keystore.
     */
    public static synchronized void start(File dir) throws Exception {
        stop();
        dataDir = dir;
        InetAddress loopback = InetAddress.getLoopbackAddress();
        try {
            http = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
            HttpsServer secure = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
            secure.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            https = secure;
        } catch (Exception e) {
            stop();
            throw e;
        }
        for (HttpServer server : new HttpServer[]{http, https}) {
            route(server, "/appInfo.html", ex -> sendFile(ex, "appInfo.json", JSON));
            route(server, "/json.html", ex -> sendFile(ex, "json.json", JSON));
            route(server, "/user_agreement.html", ex -> sendFile(ex, "user_agreement.html", HTML));
            route(server, "/privacy_policy.html", ex -> sendFile(ex, "privacy_policy.html", HTML));
            route(server, "/dzyj", Feeds::dzyj);
            route(server, "/earthquake", Feeds::earthquake);
            route(server, "/everyday", ex -> Feeds.warnings(ex, "warnings.json"));
            route(server, "/breakout", ex -> Feeds.warnings(ex, "breakouts.json"));
            route(server, "/warning.html", Feeds::warningPage);
            route(server, "/weather/realtime", Weather::realtime);
            route(server, "/weather/days", Weather::days);
            route(server, "/weather/calendar", Weather::calendar);
            server.start();
        }
    }

    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
        if (https != null) {
            https.stop(0);
            https = null;
        }
    }

    private static SSLContext sslContext() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(System.getProperty("stubserver.keystore", "stubs/server/keystore.jks"))) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    interface Handler {
        void handle(HttpExchange exchange) throws Exception;
    }

    /** Exact paths only; a handler's failure answers 500 with the reason. */
    private static void route(HttpServer server, String path, Handler handler) {
        server.createContext(path, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    if (!exchange.getRequestURI().getPath().equals(path)) {
                        error(exchange, 404, "没有这个接口");
                    } else {
                        handler.handle(exchange);
                    }
                } catch (Exception e) {
                    error(exchange, 500, e.toString());
                } finally {
                    exchange.close();
                }
            }
        });
    }

    private static void sendFile(HttpExchange exchange, String name, String type) throws IOException {
        send(exchange, 200, type, new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8));
    }

    static JsonElement readJson(String name) throws IOException {
        try (Reader reader = Files.newBufferedReader(new File(dataDir, name).toPath(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        }
    }

    static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return params;
    }

    static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static void error(HttpExchange exchange, int code, String message) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("errcode", code);
        body.addProperty("errmsg", message);
        send(exchange, code, JSON, body.toString());
    }
}
