/*
 * Replacement server: a stand-in for the utility's backend, which can't be had. A small HTTP server on
 * 127.0.0.1 (the JDK's com.sun.net.httpserver) that answers the requests the app makes, in the JSON
 * shapes its parsers read, computed from the data it holds (data.json beside this folder) and changed
 * by the app's writes. Start: java -cp <classes>:<gson> stubserver.ReplacementServer [port] [data.json]
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class ReplacementServer {

    /** One request: its path (lower case, host dropped), parameters merged from query, JSON and form bodies. */
    public static final class Request {
        public final String method;
        public final String path;
        public final JsonObject params;
        public final Map<String, String> headers;
        public final String body;

        Request(String method, String path, JsonObject params, Map<String, String> headers, String body) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.headers = headers;
            this.body = body;
        }

        public String param(String name) {
            for (Map.Entry<String, JsonElement> e : params.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name) && e.getValue().isJsonPrimitive()) {
                    return e.getValue().getAsString();
                }
            }
            return "";
        }

        public String header(String name) {
            String v = headers.get(name.toLowerCase(Locale.ROOT));
            return v == null ? "" : v;
        }

        /** The bearer token the app attaches after login ("" when none). */
        public String token() {
            String auth = header("Authorization");
            return auth.regionMatches(true, 0, "Bearer ", 0, 7) ? auth.substring(7).trim() : "";
        }
    }

    /** A reply: HTTP status and a JSON (or text) body. */
    public static final class Response {
        public final int status;
        public final String body;

        public Response(int status, String body) {
            this.status = status;
            this.body = body;
        }

        public static Response ok(Object json) {
            return new Response(200, json instanceof String ? (String) json : GSON.toJson(json));
        }

        public static Response status(int status, Object json) {
            return new Response(status, json instanceof String ? (String) json : GSON.toJson(json));
        }
    }

    public interface Handler {
        Response handle(Request request);
    }

    static final Gson GSON = new Gson();

    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Integer> failures = new HashMap<>();
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());
    public final Store store;

    public ReplacementServer(int port, Path dataFile) throws IOException {
        store = new Store(JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject());
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        Endpoints.register(this);
    }

    public void route(String path, Handler handler) {
        routes.put(path.toLowerCase(Locale.ROOT), handler);
    }

    /** The handler answering the path (null when none), for an area that answers some of its requests itself. */
    public Handler handler(String path) {
        return routes.get(path.toLowerCase(Locale.ROOT));
    }

    public ReplacementServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Requests seen so far, as "METHOD /path -> status". */
    public List<String> requests() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    /** Makes every later request to the path answer with the status, until cleared with status 0. */
    public void failPath(String path, int status) {
        synchronized (failures) {
            if (status == 0) failures.remove(path.toLowerCase(Locale.ROOT));
            else failures.put(path.toLowerCase(Locale.ROOT), status);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        Response response;
        String path = exchange.getRequestURI().getPath().toLowerCase(Locale.ROOT);
        try {
            Request request = parse(exchange, path);
            Integer fail;
            synchronized (failures) {
                fail = failures.get(path);
            }
            if (path.startsWith("/__control/")) {
                response = control(request);
            } else if (fail != null) {
                response = Response.status(fail, "{\"error\":{\"message\":\"The service is currently unavailable.\",\"reason\":\"" + fail + "\"}}");
            } else {
                Handler handler = routes.get(path);
                // a route ending in "/" also answers the paths under it (ids in the path); the longest such route.
                // "/" itself (the attachment upload) answers only "/"
                String under = "";
                for (Map.Entry<String, Handler> e : routes.entrySet()) {
                    if (handler == null && e.getKey().length() > 1 && e.getKey().endsWith("/") && path.startsWith(e.getKey()) && e.getKey().length() > under.length()) under = e.getKey();
                }
                if (handler == null) handler = routes.get(under);
                response = handler == null
                        ? Response.status(404, "{\"error\":{\"message\":\"No such service: " + path + "\"}}")
                        : handler.handle(request);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            response = Response.status(500, "{\"error\":{\"message\":\"" + e + "\"}}");
        }
        String line = exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + response.status;
        log.add(line);
        System.out.println("[server] " + line);
        byte[] bytes = response.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (response.body.startsWith("<") ? "text/html" : "application/json") + "; charset=utf-8");
        exchange.sendResponseHeaders(response.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Response control(Request request) {
        switch (request.path) {
            case "/__control/fail":
                failPath(request.param("path"), request.param("status").isEmpty() ? 500 : Integer.parseInt(request.param("status")));
                return Response.ok("{}");
            case "/__control/state":
                return Response.ok(store.snapshot());
            default:
                return Response.status(404, "{}");
        }
    }

    private static Request parse(HttpExchange exchange, String path) throws IOException {
        JsonObject params = new JsonObject();
        addForm(params, exchange.getRequestURI().getRawQuery());
        String body = read(exchange.getRequestBody());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String trimmed = body.trim();
        if (trimmed.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(trimmed).getAsJsonObject().entrySet()) {
                params.add(e.getKey(), e.getValue());
            }
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            addForm(params, body);
        }
        Map<String, String> headers = new HashMap<>();
        for (Map.Entry<String, List<String>> e : exchange.getRequestHeaders().entrySet()) {
            headers.put(e.getKey().toLowerCase(Locale.ROOT), e.getValue().get(0));
        }
        return new Request(exchange.getRequestMethod(), path, params, headers, body);
    }

    private static void addForm(JsonObject params, String query) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            params.addProperty(key, value);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/data.json");
        ReplacementServer server = new ReplacementServer(port, data).start();
        System.out.println("[server] listening on " + server.baseUrl());
    }
}
