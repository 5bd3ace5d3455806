/*
 * Request description that carries a cache mode chosen by the caller and a fixed cache lifetime
 * for the CacheStrategy contract.
 */
package app.http;

import app.http.core.config.BaseRequest;
import app.core.http.config.CacheStrategy;

import com.fenvanor.http.model.CacheMode;
import com.fenvanor.http.model.HttpParams;

public class CacheableRequest extends BaseRequest implements CacheStrategy {
    /**
     * Stays null until setCacheMode is called.
     */
    private CacheMode cacheMode;

    public CacheableRequest(String api, HttpParams params) {
        super(api, params);
    }

    public CacheableRequest setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    @Override
    public CacheMode getCacheMode() {
        return cacheMode;
    }

    @Override
    public long getCacheTime() {
        // 28,800,000 ms / 3,600,000 ms per hour = 8 hours.
        return 28800000L;
    }
}
