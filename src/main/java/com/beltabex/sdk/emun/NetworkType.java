/*
 * Network type categories: Wi-Fi, 4G, 3G, 2G and GPRS, plus unknown.
 */
package com.beltabex.sdk.emun;

/**
 * 网络类型
 */
public enum NetworkType {
    NETWORK_TYPE_WIFI,
    NETWORK_TYPE_4G,
    NETWORK_TYPE_3G,
    NETWORK_TYPE_2G,
    NETWORK_TYPE_GPRS,
    NETWORK_TYPE_UNKNOWN
}
