/*
 * Immutable holder for response data that may be null, with a flag recording whether it came from
 * cache; get returns the data as stored.
 */
package com.lansavio.base.http;

/**
 * 包装接口返回的 data（可能为 null），RxJava 2 不允许发射 null
 */
public class Optional<T> {

    private final T data;
    private final boolean isFromCache;

    public Optional(T data) {
        this(data, false);
    }

    public Optional(T data, boolean isFromCache) {
        this.data = data;
        this.isFromCache = isFromCache;
    }

    public T get() {
        return data;
    }
}
