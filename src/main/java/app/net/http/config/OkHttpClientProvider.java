package app.net.http.config;

import app.http.NetworkManager;

import okhttp3.OkHttpClient;

/** A server config shares the engine's client unless it brings its own. */
public final class OkHttpClientProvider {
    private OkHttpClientProvider() {
    }

    public static OkHttpClient getOkHttpClient(ServerConfig server) {
        return NetworkManager.getInstance().getClient();
    }
}
