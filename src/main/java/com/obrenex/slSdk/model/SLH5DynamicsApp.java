/*
 * Holds a single url behind a getter; there is no setter.
 */
package com.obrenex.slSdk.model;

/**
 * H5 请求打开新网页的参数
 */
public class SLH5DynamicsApp {
    private String url;

    public String getUrl() {
        return url;
    }
}
