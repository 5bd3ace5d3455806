/*
 * Holds the engine configuration as one process-wide instance: with(client) creates an unpublished
 * object, the setters fill it, and apply() checks that a server is set, supplies an empty
 * ResponseHandler when none is, and only then publishes it. Until apply() runs, getInstance()
 * throws. Requests look the instance up again when they build, retry and finish, so a later
 * with(...).apply() affects calls already in flight.
 */
package app.http;

import android.util.Log;

import app.http.interceptor.HttpInterceptor;
import app.net.http.config.ResponseHandler;
import app.net.http.config.ServerConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;

/**
 * The engine's configuration: one OkHttpClient, the server, the response handler, the interceptor,
 * retries and the headers every request carries. Built with with(client)...apply().
 */
public final class NetworkManager {

    /** Prints the engine's log lines. */
    public static class Logger {
        public void printDebug(String tag, String msg) {
            Log.d(tag, msg);
        }

        public void printTagged(String tag, String label, String body) {
            Log.d(tag, label + ": " + body);
        }

        public void printRequestEnd(String tag) {
            Log.d(tag, "----- request end -----");
        }

        public void printMessage(String tag, String msg) {
            Log.i(tag, msg);
        }

        public void printStackTrace(String tag, StackTraceElement[] trace) {
            for (StackTraceElement element : trace) {
                Log.d(tag, "at " + element);
            }
        }

        public void printException(String tag, Throwable t) {
            Log.e(tag, t.toString(), t);
        }
    }

    /**
     * volatile so a thread that calls getInstance() sees the object apply() published.
     */
    private static volatile NetworkManager instance;

    private final OkHttpClient client;
    private ServerConfig server;
    private ResponseHandler handler;
    private HttpInterceptor interceptor;
    /**
     * Default 0: transport failures are not retried.
     */
    private int retryCount;
    /**
     * Delay in ms before each retry; the default 0 posts the retry at once.
     */
    private long retryTime;
    private boolean logEnabled;
    private final Logger logger = new Logger();
    /**
     * Sent with every request built afterwards; ConcurrentHashMap lets headers change while other
     * threads build requests, and it rejects null keys and values, hence the checks in addHeader.
     */
    private final Map<String, String> headers = new ConcurrentHashMap<>();

    private NetworkManager(OkHttpClient client) {
        this.client = client;
    }

    public static NetworkManager with(OkHttpClient client) {
        return new NetworkManager(client);
    }

    public static NetworkManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("NetworkManager: call with(client)...apply() first");
        }
        return instance;
    }

    public NetworkManager setServer(ServerConfig server) {
        this.server = server;
        return this;
    }

    public NetworkManager setHandler(ResponseHandler handler) {
        this.handler = handler;
        return this;
    }

    public NetworkManager setInterceptor(HttpInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    public NetworkManager setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public NetworkManager setRetryTime(long retryTime) {
        this.retryTime = retryTime;
        return this;
    }

    public NetworkManager setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
        return this;
    }

    public void apply() {
        if (server == null) throw new IllegalArgumentException("server is required");
        // An empty anonymous ResponseHandler keeps all of its inherited behaviour, so callers may
        // skip setHandler.
        if (handler == null) handler = new ResponseHandler() { };
        instance = this;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public ServerConfig getServer() {
        return server;
    }

    public ResponseHandler getHandler() {
        return handler;
    }

    public HttpInterceptor getInterceptor() {
        return interceptor;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public long getRetryTime() {
        return retryTime;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public Logger getLogger() {
        return logger;
    }

    public String getLogTag() {
        return "Http";
    }

    /**
     * Returns the live map, not a copy: HttpRequest reads it at every build, so changes here apply
     * to all later requests.
     */
    public Map<String, String> getHeaders() {
        return headers;
    }

    public NetworkManager addHeader(String key, String value) {
        if (key != null && value != null) headers.put(key, value);
        return this;
    }

    public NetworkManager setHeader(String key, String value) {
        // Same as addHeader: put replaces any existing value for the key.
        return addHeader(key, value);
    }

    public NetworkManager removeHeader(String key) {
        if (key != null) headers.remove(key);
        return this;
    }
}
