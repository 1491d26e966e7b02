// Stand-in for the app's REST backend (RenrilioService, IMService, the upload server): a small
// in-memory server on 127.0.0.1 that serves the endpoints the app's jobs call, in the shapes of the
// app's request and response beans. The app is pointed at it with -Drenrilio.backend=<url>.
package com.renrilio.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    public static final Gson GSON = new GsonBuilder().create();

    /** One request: method, path, query and form fields, JSON body, path variables, the session. */
    public static class Call {
        public final String method;
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        /** Every value of a repeated query or form field (e.g. labelId=1&labelId=2). */
        public final Map<String, List<String>> multi = new HashMap<>();
        public final Map<String, String> vars = new HashMap<>();
        public JsonElement body;
        String token;
        final Store store;
        final Map<String, List<byte[]>> files = new HashMap<>();
        byte[] raw;

        Call(String method, String path, String token, Store store) {
            this.method = method;
            this.path = path;
            this.token = token;
            this.store = store;
        }

        /** The logged-in user of this request; a missing or unknown token answers 401. */
        public Store.User user() {
            Store.User user = store.session(token);
            if (user == null) {
                throw new HttpError(401, "登录信息已失效");
            }
            return user;
        }

        public String param(String name) {
            String v = params.get(name);
            if (v == null && vars.containsKey(name)) {
                v = vars.get(name);
            }
            if (v == null && body != null && body.isJsonObject() && body.getAsJsonObject().has(name)
                    && !body.getAsJsonObject().get(name).isJsonNull()) {
                JsonElement e = body.getAsJsonObject().get(name);
                v = e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return v;
        }

        public int intParam(String name, int def) {
            String v = param(name);
            try {
                return v == null || v.isEmpty() ? def : (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public String var(String name) {
            return vars.get(name);
        }

        public JsonObject json() {
            return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }

        public <T> T body(Class<T> type) {
            return GSON.fromJson(body == null ? new JsonObject() : body, type);
        }

        /** The bytes of an uploaded multipart file field, or the raw body. */
        public byte[] file(String field) {
            List<byte[]> list = files.get(field);
            return list == null || list.isEmpty() ? raw : list.get(0);
        }
    }

    /** An answer with an HTTP status other than 200. */
    public static class HttpError extends RuntimeException {
        final int status;

        public HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** An answer that is a file's bytes rather than JSON (e.g. a video the app plays). */
    public static class Raw {
        final String type;
        final byte[] bytes;

        public Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final List<String> names;
        final Handler handler;

        Route(String method, Pattern pattern, List<String> names, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.names = names;
            this.handler = handler;
        }
    }

    /** The server's envelope {code, message, data}, as ResponseInfo reads it. */
    public static Map<String, Object> ok(Object data) {
        return envelope(200, "success", data);
    }

    public static Map<String, Object> ok() {
        return ok(new JsonObject());
    }

    public static Map<String, Object> fail(int code, String message) {
        return envelope(code, message, null);
    }

    public static Map<String, Object> envelope(int code, String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        if (data != null) {
            m.put("data", data);
        }
        return m;
    }

    /** The older envelope {code, message, result}, as OldResponseInfo reads it. */
    public static Map<String, Object> old(Object result) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 200);
        m.put("message", "success");
        m.put("result", result);
        return m;
    }

    private final List<Route> routes = new ArrayList<>();
    private final Store store;
    private HttpServer server;

    public BackendServer() {
        this(Store.load());
    }

    public BackendServer(Store store) {
        this.store = store;
        AccountRoutes.register(this, store);
        MainRoutes.register(this, store);
        TodoRoutes.register(this, store);
        CaseRoutes.register(this, store);
        VipRoutes.register(this, store);
        MineRoutes.register(this, store);
        VoiceRoutes.register(this, store);
        QiniuRoutes.register(this, store);
        PhotoRoutes.register(this, store);
        ImRoutes.register(this, store);
        ToolsRoutes.register(this, store);
        VersionRoutes.register(this, store);
    }

    public Store store() {
        return store;
    }

    /** Adds an endpoint; {name} segments of the path become path variables. */
    public void route(String method, String path, Handler handler) {
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{(\\w+)\\}").matcher(normalize(path));
        StringBuffer regex = new StringBuffer();
        while (m.find()) {
            names.add(m.group(1));
            m.appendReplacement(regex, "([^/]+)");
        }
        m.appendTail(regex);
        routes.add(new Route(method, Pattern.compile(regex.toString()), names, handler));
    }

    public BackendServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private static String normalize(String path) {
        String p = ("/" + path).replaceAll("/+", "/");
        return p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        Object answer;
        try {
            String path = normalize(ex.getRequestURI().getPath());
            Call call = new Call(ex.getRequestMethod(), path, ex.getRequestHeaders().getFirst("accessToken"), store);
            parseQuery(ex.getRequestURI().getRawQuery(), call);
            readBody(ex, call);
            if (call.token == null) {
                // Some calls carry the token as a parameter instead of the header.
                call.token = call.params.get("token");
            }
            answer = dispatch(call);
        } catch (HttpError e) {
            status = e.status;
            answer = fail(e.status, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            answer = fail(500, String.valueOf(e));
        }
        byte[] out = answer instanceof Raw ? ((Raw) answer).bytes
                : (answer instanceof String ? (String) answer : GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", answer instanceof Raw ? ((Raw) answer).type : "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Object dispatch(Call call) throws Exception {
        boolean pathKnown = false;
        for (Route r : routes) {
            Matcher m = r.pattern.matcher(call.path);
            if (!m.matches()) {
                continue;
            }
            pathKnown = true;
            if (!r.method.equals(call.method)) {
                continue;
            }
            for (int i = 0; i < r.names.size(); i++) {
                call.vars.put(r.names.get(i), URLDecoder.decode(m.group(i + 1), "UTF-8"));
            }
            return r.handler.handle(call);
        }
        // A file uploaded to the file server is downloaded again at its key.
        byte[] file = "GET".equals(call.method) ? store.file(call.path.substring(1)) : null;
        if (file != null) {
            return new Raw(QiniuRoutes.contentType(call.path), file);
        }
        throw new HttpError(pathKnown ? 405 : 404, "no endpoint " + call.method + " " + call.path);
    }

    private static void parseQuery(String query, Call into) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.params.put(k, v);
            into.multi.computeIfAbsent(k, key -> new ArrayList<>()).add(v);
        }
    }

    private static void readBody(HttpExchange ex, Call call) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] b = new byte[8192];
            int n;
            while ((n = in.read(b)) > 0) {
                buf.write(b, 0, n);
            }
        }
        byte[] bytes = buf.toByteArray();
        if (bytes.length == 0) {
            return;
        }
        call.raw = bytes;
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(bytes, StandardCharsets.UTF_8), call);
        } else if (type.startsWith("multipart/form-data")) {
            Multipart.parse(type, bytes, call.params, call.files);
        } else if (type.contains("json") || bytes[0] == '{' || bytes[0] == '[') {
            call.body = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8));
        }
    }

    /** Runs the stand-in on its own: java ... com.renrilio.backend.BackendServer [port] */
    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend stand-in on " + server.url());
    }
}
