/*
 * Supplies one server configuration. The host comes from HttpsConfig.apiBaseUrl, while body type,
 * cache mode, cache time and the OkHttpClient come from shared helpers that are given this
 * instance.
 */
package com.fenvanor.common.http.server;

import app.net.http.config.OkHttpClientProvider;
import app.net.http.config.ServerConfig;
import app.net.http.config.ServerDefaults;

import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.http.model.BodyType;
import com.fenvanor.http.model.CacheMode;

import okhttp3.OkHttpClient;

public class ReleaseServer implements ServerConfig {
    @Override
    public String getHost() {
        // The host is the only setting decided here, so changing apiBaseUrl changes where requests
        // using this config go.
        return HttpsConfig.apiBaseUrl;
    }

    @Override
    public BodyType getBodyType() {
        return ServerDefaults.getBodyType(this);
    }

    @Override
    public CacheMode getCacheMode() {
        return ServerDefaults.getCacheMode(this);
    }

    @Override
    public long getCacheTime() {
        return ServerDefaults.getCacheTime(this);
    }

    @Override
    public OkHttpClient getOkHttpClient() {
        return OkHttpClientProvider.getOkHttpClient(this);
    }
}
