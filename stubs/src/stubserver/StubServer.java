/*
 * Stand-in for the app's backends (the main API, the older version's API and the live SDK's
 * API): a small HTTP server on 127.0.0.1 that keeps its data in a Store and computes every
 * answer from it and from the request. Each area of the app adds its routes in a class of its
 * own, registered in register() below.
 */
package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {

    public static final int DEFAULT_PORT = 8765;

    /**
     * What a route answers: a bean, Map or List (sent as JSON), a String (sent as it is) or a
     * byte[] (a picture: PNG or JPEG).
     */
    public interface Route {
        Object handle(Req req) throws Exception;
    }

    /** One request: its path and its parameters (query string, form body and multipart text). */
    public static class Req {
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        /** A live SDK secure request: its body was coded JSON, and so is its answer. */
        public boolean secure;

        Req(String path) {
            this.path = path;
        }

        public String get(String name) {
            return params.get(name);
        }

        public String get(String name, String fallback) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? fallback : v;
        }

        public int getInt(String name, int fallback) {
            try {
                return Integer.parseInt(params.get(name).trim());
            } catch (RuntimeException e) {
                return fallback;
            }
        }

        /** The address this server was called at, as the caller wrote it (http://host:port). */
        public String base() {
            return "http://" + headers.getOrDefault("host", "127.0.0.1:" + DEFAULT_PORT);
        }
    }

    private static StubServer running;

    public final Store store;
    private final Map<String, Route> routes = new HashMap<>();
    private final Gson gson = new Gson();
    private HttpServer http;

    public StubServer(Store store) {
        this.store = store;
        register();
    }

    /** Starts one server for this process (again: the one already running). */
    public static synchronized StubServer start(int port) throws IOException {
        if (running == null) {
            StubServer s = new StubServer(Store.seeded());
            s.listen(port);
            running = s;
        }
        return running;
    }

    private void register() {
        // the app's start
        CoreRoutes.register(this);
        // accounts and settings
        AccountRoutes.register(this);
        // the user centre
        UserRoutes.register(this);
        // activities
        ActivityRoutes.register(this);
        // the home feed, circles and posts
        HomeRoutes.register(this);
        // insurance, guarantee plans and live lists
        InsuranceRoutes.register(this);
        // the live SDK
        SdkRoutes.register(this);
        SdkGiftRoutes.register(this);
        SdkWatchRoutes.register(this);
        SdkLiveRoutes.register(this);
        // the older version of the app
        OldRoutes.register(this);
        // the seed pictures (/img/..): plain placeholders, one solid colour a path
        route("/img/", req -> {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int[] pixels = new int[64 * 64];
            Arrays.fill(pixels, Color.HSBtoRGB(Math.floorMod(req.path.hashCode(), 360) / 360f, 0.5f, 0.9f));
            image.setRGB(0, 0, 64, 64, pixels, 0, 64);
            return Reply.png(image);
        });
    }

    /**
     * Adds a route: a path such as "/user/login", a folder such as "/img/" (every path in it), or
     * "sdk:module.method" for the SDK's API.
     */
    public void route(String key, Route route) {
        routes.put(key, route);
    }

    public void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
        Req req = new Req(path);
        ex.getRequestHeaders().forEach((k, v) -> req.headers.put(k.toLowerCase(), v.get(0)));
        parseQuery(ex.getRequestURI().getRawQuery(), req.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = req.headers.getOrDefault("content-type", "");
        if (type.startsWith("multipart/")) {
            Multipart.parse(body, type, req);
        } else if (type.startsWith("text/plain")) {
            SdkRoutes.readSecure(body, req);
        } else if (body.length > 0) {
            parseQuery(new String(body, StandardCharsets.UTF_8), req.params);
        }
        String key = req.params.containsKey("sdk_module")
                ? "sdk:" + req.get("sdk_module") + "." + req.get("sdk_method") : path;
        Route route = routes.get(key);
        if (route == null) route = routes.get(path.substring(0, path.indexOf('/', 1) + 1));
        int code = 200;
        String text;
        byte[] picture = null;
        try {
            Object out = route == null ? null : route.handle(req);
            if (route == null) {
                code = 404;
                text = "{\"ret_code\":\"404\",\"ret_msg\":\"no route " + key + "\"}";
            } else if (out instanceof byte[]) {
                picture = (byte[]) out;
                text = "";
            } else {
                text = out instanceof String ? (String) out : gson.toJson(out);
                if (req.secure) text = SdkRoutes.encode(text);
            }
        } catch (Exception e) {
            code = 500;
            text = "{\"ret_code\":\"500\",\"ret_msg\":\"" + e + "\"}";
        }
        byte[] bytes = picture != null ? picture : text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", picture != null ? (picture.length > 0 && picture[0] == (byte) 0x89 ? "image/png" : "image/jpeg")
                : text.startsWith("<") ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    static void parseQuery(String q, Map<String, String> into) throws IOException {
        if (q == null || q.isEmpty()) return;
        for (String pair : q.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
