/*
 * Pairs a response already parsed into an entity of type T with the Builder that records that
 * request, so callers can read both.
 */
package com.telneria.lib_common.network.rx;

/**
 * 解析成实体后的返回结果，附带本次请求的记录
 */
public class EntityResponse<T> implements IParseResponse<T> {

    private T entity;
    private RxBuilder.Builder<T> builder;

    public EntityResponse(T entity, RxBuilder.Builder<T> builder) {
        this.entity = entity;
        this.builder = builder;
    }

    public T getEntity() {
        return entity;
    }

    public RxBuilder.Builder<T> getBuilder() {
        return builder;
    }
}
