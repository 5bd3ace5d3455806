/*
 * Collects request parameters by key; a repeated key replaces its value but keeps its first
 * position, and getParams returns the live map.
 */
package com.fenvanor.http.model;

import java.util.LinkedHashMap;
import java.util.Map;

/** Request parameters in insertion order. */
public class HttpParams {
    private final Map<String, Object> params = new LinkedHashMap<>();

    public void put(String key, Object value) {
        params.put(key, value);
    }

    public void clear() {
        params.clear();
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
