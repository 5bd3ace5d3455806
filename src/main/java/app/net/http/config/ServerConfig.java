package app.net.http.config;

import com.fenvanor.http.model.BodyType;
import com.fenvanor.http.model.CacheMode;

import okhttp3.OkHttpClient;

/** The backend a request goes to and its defaults. */
public interface ServerConfig {
    String getHost();

    BodyType getBodyType();

    CacheMode getCacheMode();

    long getCacheTime();

    OkHttpClient getOkHttpClient();
}
