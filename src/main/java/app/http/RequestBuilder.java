/*
 * Collects the API name, optional form parameters and optional payload that a request reads
 * through RequestParams. The static factories reject a null api with IllegalStateException, but
 * the public constructors do not check it. setParam and setParams replace every existing
 * parameter, while addParam appends to them. getHttpParams returns null until a parameter has been
 * stored.
 */
package app.http;

import android.text.TextUtils;

import app.core.http.annotation.Param;
import app.http.core.config.RequestParams;

import com.fenvanor.http.model.HttpParams;

import java.util.Map;

public class RequestBuilder implements RequestParams {

    public static RequestBuilder ofApi(String api) {
        if (api == null) {
            throw new IllegalStateException("scheme == null");
        }
        return new RequestBuilder(api);
    }

    public static RequestBuilder ofApiPayload(String api, String payload) {
        if (api == null) {
            throw new IllegalStateException("scheme == null");
        }
        return new RequestBuilder(api, payload);
    }

    @Param
    private String api;
    @Param
    private HttpParams httpParams;
    @Param
    private String payload;

    public RequestBuilder(String api) {
        this.api = api;
    }

    public RequestBuilder(String api, String payload) {
        this.api = api;
        this.payload = payload;
    }

    /**
     * Skips an empty key or a null value and then keeps the old parameters. Otherwise it clears
     * them first, so addParam("a",1).setParam("b",2) leaves only b=2.
     */
    public RequestBuilder setParam(String key, Object value) {
        if (!TextUtils.isEmpty(key) && value != null) {
            if (httpParams == null) {
                httpParams = new HttpParams();
            } else {
                httpParams.clear();
            }
            httpParams.put(key, value);
        }
        return this;
    }

    /**
     * A null or empty map leaves the existing parameters as they are. Entries are put as given,
     * without the empty-key and null-value checks used by setParam.
     */
    public RequestBuilder setParams(Map<String, Object> map) {
        if (map != null && map.size() > 0) {
            if (httpParams == null) {
                httpParams = new HttpParams();
            } else {
                httpParams.clear();
            }
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                httpParams.put(entry.getKey(), entry.getValue());
            }
        }
        return this;
    }

    /**
     * Applies the same empty-key and null-value checks as setParam, but never clears, so repeated
     * calls accumulate.
     */
    public RequestBuilder addParam(String key, Object value) {
        if (!TextUtils.isEmpty(key) && value != null) {
            if (httpParams == null) {
                httpParams = new HttpParams();
            }
            httpParams.put(key, value);
        }
        return this;
    }

    @Override
    public String getApi() {
        return api;
    }

    @Override
    public HttpParams getHttpParams() {
        return httpParams;
    }

    @Override
    public String getPayload() {
        return payload;
    }
}
