package com.fenvanor.http.model;

/** DEFAULT never touches the cache; USE_CACHE_FIRST answers from a live cache entry and refreshes it from the network. */
public enum CacheMode {
    DEFAULT, USE_CACHE_FIRST
}
