/*
 * Stand-in for the station backend (Novate's default base URL, http://www.station-service.example/).
 * A small HTTP server on 127.0.0.1 that answers the paths of net/api/*.java in the shape ResponseEntity reads:
 * {"error":{"code":0,"msg":""},"data":...}, code -110 for a token it does not know. Each area of the app registers its
 * paths in its own *Routes class; station data comes from stubs/server/data/<area>.json.
 */
package com.example.stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Backend {

    /** Answers one request with the value of "data", or throws ApiError. */
    public interface Route {
        Object handle(Req req) throws Exception;
    }

    /** An answer sent as it is, not wrapped in the ResponseEntity shape (pages, files, outside APIs). */
    public static class Raw {
        final String type;
        final byte[] body;

        public Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }

        public Raw(String type, String body) {
            this(type, body.getBytes(StandardCharsets.UTF_8));
        }
    }

    public static class ApiError extends RuntimeException {
        final int code;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A request: query, form and multipart text fields in params, multipart files in files. */
    public static class Req {
        public String method;
        public String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final Map<String, String> fileNames = new LinkedHashMap<>();

        public String param(String name) {
            return params.get(name);
        }

        public String lang() {
            String lang = params.get("lang");
            return lang == null || lang.isEmpty() ? "zh" : lang;
        }
    }

    private static Backend instance;

    public final Gson gson = new Gson();
    /** token -> account key (the mobile number); filled by the account routes. */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final Map<String, JsonElement> dataFiles = new ConcurrentHashMap<>();
    private final HttpServer server;
    public final AppRoutes app;

    /** Starts the backend once per JVM and points the app's base URL setting at it. */
    public static synchronized Backend start() {
        if (instance == null) {
            try {
                instance = new Backend();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("station.api", instance.url());
        }
        return instance;
    }

    private Backend() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        route("/files/", req -> new Raw("application/octet-stream", uploads.get(req.path.substring(7))));
        // each area's routes:
        app = new AppRoutes(this);
        new ParkRoutes(this);
        new GdzRoutes(this);
        new RouteRoutes(this);
        new AccountRoutes(this);
        new UserRoutes(this);
        new StationRoutes(this);
        new AMapRoutes(this);
        new MapRoutes(this);
        new WebMapRoutes(this);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** A path ending in "/" answers every path below it. */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** The account key of the request's token (app_token or token), or the -110 answer. */
    public String account(Req req) {
        String token = req.param("app_token");
        if (token == null || token.isEmpty()) {
            token = req.param("token");
        }
        String account = token == null ? null : tokens.get(token);
        if (account == null) {
            throw new ApiError(-110, "token invalid");
        }
        return account;
    }

    /** Keeps an uploaded file and returns the URL it is served at. */
    public String saveUpload(String name, byte[] data) {
        String key = System.nanoTime() + "_" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        uploads.put(key, data);
        return url() + "files/" + key;
    }

    /** The data file stubs/server/data/<area>.json, read once; each caller gets its own copy. */
    public JsonElement data(String area) {
        return dataFiles.computeIfAbsent(area, name -> {
            File file = new File(System.getProperty("basedir", "."), "stubs/server/data/" + name + ".json");
            try {
                return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }).deepCopy();
    }

    private void serve(HttpExchange exchange) throws IOException {
        Req req = new Req();
        req.method = exchange.getRequestMethod();
        req.path = exchange.getRequestURI().getPath();
        parseForm(exchange.getRequestURI().getRawQuery(), req);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), req);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), req);
        }
        Route route = routes.get(req.path);
        for (String prefix = req.path; route == null && prefix.length() > 1; ) {
            prefix = prefix.substring(0, prefix.lastIndexOf('/', prefix.length() - 2) + 1);
            route = routes.get(prefix);
        }
        Object answer;
        int status = 200;
        if (route == null) {
            status = 404;
            answer = envelope(404, "no such path: " + req.path, null);
        } else {
            try {
                Object data = route.handle(req);
                answer = data instanceof Raw ? data : envelope(0, "", data);
            } catch (ApiError e) {
                answer = envelope(e.code, e.getMessage(), null);
            } catch (Exception e) {
                status = 500;
                answer = envelope(500, String.valueOf(e), null);
            }
        }
        Raw raw = answer instanceof Raw ? (Raw) answer
                : new Raw("application/json; charset=utf-8", gson.toJson(answer));
        byte[] bytes = raw.body == null ? new byte[0] : raw.body;
        exchange.getResponseHeaders().set("Content-Type", raw.type);
        exchange.sendResponseHeaders(raw.body == null ? 404 : status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("code", code);
        error.put("msg", msg);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("error", error);
        answer.put("data", data);
        return answer;
    }

    private static void parseForm(String form, Req req) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            req.params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Req req) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        for (String part : text.split(java.util.regex.Pattern.quote(delimiter))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (fileName != null) {
                String key = req.files.containsKey(name) ? name + req.files.size() : name;
                req.files.put(key, bytes);
                req.fileNames.put(key, fileName);
            } else if (name != null) {
                req.params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String headers, String name) {
        int at = headers.indexOf(" " + name + "=\"");
        if (at < 0) {
            at = headers.indexOf(";" + name + "=\"");
        }
        if (at < 0) {
            return null;
        }
        int start = at + name.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
