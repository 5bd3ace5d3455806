package com.fenvanor.http.model;

import java.util.LinkedHashMap;
import java.util.Map;

/** Headers of one request; a null or empty value is not sent. */
public class RequestHeaders {
    private final Map<String, String> headers = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null && !value.isEmpty()) {
            headers.put(key, value);
        }
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
