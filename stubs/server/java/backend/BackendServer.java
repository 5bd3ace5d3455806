// Stand-in for the app's backend API: a small in-process HTTP server (JDK com.sun.net.httpserver) with in-memory state.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Serves the app's API on 127.0.0.1: every answer is the envelope {code, msg, status, data}.
 * Routes are registered by path; a route marked as needing sign-in answers code 1001 when the
 * Authorization header carries no token this server issued. start(0) picks a free port.
 */
public final class BackendServer {

    public static final int TOKEN_INVALID = 1001;

    /** One request as a route sees it: parameters from the query, a form or a JSON body. */
    public static final class Call {
        public final String method;
        public final String path;
        public final Headers headers;
        public final Map<String, String> params;
        public final JsonObject json;
        public final String userId;
        /** Headers of the answer (e.g. Set-Cookie). */
        public final Headers reply;

        Call(String method, String path, Headers headers, Map<String, String> params, JsonObject json, String userId, Headers reply) {
            this.method = method;
            this.path = path;
            this.headers = headers;
            this.params = params;
            this.json = json;
            this.userId = userId;
            this.reply = reply;
        }

        public String param(String key) {
            if (params.containsKey(key)) return params.get(key);
            JsonElement e = json != null ? json.get(key) : null;
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
    }

    /** A failed call: the envelope carries this code, status and message. */
    public static final class ApiError extends RuntimeException {
        final int code;
        final String status;

        public ApiError(int code, String status, String msg) {
            super(msg);
            this.code = code;
            this.status = status;
        }
    }

    /** An answer whose envelope also carries an extra part next to data. */
    /** A route's answer whose envelope also carries an extra part. */
    public static final class WithExtra {
        final Object data, extra;

        public WithExtra(Object data, Object extra) {
            this.data = data;
            this.extra = extra;
        }
    }

    /** An answer sent as it is, without the envelope: an outside service's own reply (translation, moderation). */
    public static final class Raw {
        final Object body;

        public Raw(Object body) {
            this.body = body;
        }
    }

    public interface Route {
        Object handle(Call call);
    }

    private static final Gson GSON = new Gson();

    private final HttpServer server;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Map<String, Boolean> signedIn = new ConcurrentHashMap<>();
    /** token -> user id */
    final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** stored files served under /files/<name> */
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final List<Call> calls = Collections.synchronizedList(new ArrayList<>());
    /** One-to-one calls, their coins and the quick-match pool. */
    public final CallRoutes media = new CallRoutes(this);
    /** Whether new accounts register with English only (answer of /user/common/registerLanguage). */
    public volatile boolean englishRegistration = true;
    /** Accounts, captchas and sign-in. */
    public final LoginRoutes login;
    /** Coins, store, complaints (the common layer's endpoints). */
    public final CommonRoutes common;

    /** Live rooms, co-host, PK, gifts and coins. */
    public final LiveRoutes live;
    /** Moments: posts, topics, notices. */
    public final MomentsRoutes moments;
    /** Users, follows, visitors, coins and gifts. */
    public final HomeRoutes home;
    /** Love trees of chat pairs. */
    public final LoveTreeRoutes loveTree;

    private BackendServer(HttpServer server) {
        this.server = server;
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool());
        route("/user/common/registerLanguage", false, call -> Collections.singletonMap("enRegister", englishRegistration));
        live = new LiveRoutes(this);
        route("/user/user/info", true, call -> Collections.singletonMap("id", call.userId));
        login = new LoginRoutes(this);
        ChatHomeRoutes.register(this, ChatRoutes.register(this));
        ChatServicesRoutes.register(this);
        loveTree = LoveTreeRoutes.register(this);
        common = new CommonRoutes(this);
        MineRoutes.register(this);
        moments = MomentsRoutes.register(this);
        home = new HomeRoutes(this);
    }

    /** The one coin wallet of a user (kept by MineRoutes). */
    public MineRoutes.Wallet wallet(String userId) {
        return MineRoutes.of(this).wallet(userId);
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0));
        backend.server.start();
        return backend;
    }

    /** Starts on the port the dev config names (8080) until the process ends. */
    public static void main(String[] args) throws IOException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend on " + backend.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Adds an endpoint; signIn routes need a token this server issued. */
    public void route(String path, boolean signIn, Route route) {
        routes.put(path, route);
        signedIn.put(path, signIn);
    }

    /** The route registered for a path, or null. */
    public Route routeFor(String path) {
        return routes.get(path);
    }

    /** Issues a sign-in token for a new account and returns it. */
    public String issueToken(String userId) {
        String token = "tk-" + userId + "-" + Long.toHexString(System.nanoTime());
        tokens.put(token, userId);
        return token;
    }

    public void putFile(String name, byte[] content) {
        files.put(name, content);
    }

    /** A stored file or uploaded object by its path, or null. */
    public byte[] file(String name) {
        return files.get(name);
    }

    /** The calls received so far, oldest first. */
    public List<Call> calls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                byte[] content = files.get(path.substring("/files/".length()));
                send(exchange, content == null ? 404 : 200, "application/octet-stream", content == null ? new byte[0] : content);
                return;
            }
            // Object storage (the upload host that /user/common/ossConfig names): PUT stores the body under its path.
            if ("PUT".equals(exchange.getRequestMethod())) {
                files.put(path.substring(1), readAll(exchange.getRequestBody()));
                send(exchange, 200, "text/plain", new byte[0]);
                return;
            }
            if ("HEAD".equals(exchange.getRequestMethod())) {
                send(exchange, files.containsKey(path.substring(1)) ? 200 : 404, "text/plain", new byte[0]);
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            JsonObject json = null;
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/json") && !body.isEmpty()) {
                JsonElement parsed = JsonParser.parseString(body);
                if (parsed.isJsonObject()) json = parsed.getAsJsonObject();
            } else {
                parseForm(body, params);
            }
            String token = exchange.getRequestHeaders().getFirst("Authorization");
            Call call = new Call(exchange.getRequestMethod(), path, exchange.getRequestHeaders(), params, json,
                    token == null ? null : tokens.get(token), exchange.getResponseHeaders());
            calls.add(call);
            Map<String, Object> envelope = new LinkedHashMap<>();
            Route route = routes.get(path);
            try {
                if (route == null) throw new ApiError(404, "not_found", "No such API: " + path);
                if (Boolean.TRUE.equals(signedIn.get(path)) && call.userId == null) {
                    throw new ApiError(TOKEN_INVALID, "token_invalid", "Please sign in again");
                }
                Object data = route.handle(call);
                if (data instanceof Raw) {
                    send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(((Raw) data).body).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                envelope.put("code", 0);
                envelope.put("msg", "");
                envelope.put("status", "OK");
                envelope.put("data", data instanceof WithExtra ? ((WithExtra) data).data : data);
                if (data instanceof WithExtra) envelope.put("extra", ((WithExtra) data).extra);
            } catch (ApiError e) {
                envelope.put("code", e.code);
                envelope.put("msg", e.getMessage());
                envelope.put("status", e.status);
                envelope.put("data", null);
            }
            send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void parseForm(String raw, Map<String, String> out) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
