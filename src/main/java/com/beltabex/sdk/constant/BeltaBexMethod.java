/*
 * Chooses how HttpUtils.request sends parameters: as a GET query or as a POST JSON body.
 */
package com.beltabex.sdk.constant;

/**
 * 请求方式
 */
public enum BeltaBexMethod {
    GET,
    POST
}
