package app.core.http.config;

import com.fenvanor.http.model.CacheMode;

/** A request that chooses its cache mode and how long a cached answer stays valid (ms). */
public interface CacheStrategy {
    CacheMode getCacheMode();

    long getCacheTime();
}
