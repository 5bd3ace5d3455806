package com.fenvanor.http.model;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Captures the full generic type of a subclass, e.g. new JsonTypeReference<HttpData<X>>() {}. */
public abstract class JsonTypeReference<T> {
    public Type getType() {
        Type superType = getClass().getGenericSuperclass();
        return ((ParameterizedType) superType).getActualTypeArguments()[0];
    }
}
