/*
 * Decides for a WebView whether a resource URL belongs to an ad network by matching its host
 * against a fixed list of domains.
 */
package com.telneria.lib_common.utils;

import android.net.Uri;

/**
 * WebView广告请求过滤
 */
public class ADFilterTool {

    /**
     * 广告联盟的域名：请求的主机是其中之一或其子域名时视为广告
     */
    private static final String[] AD_HOSTS = {
            "pos.baidu.com",
            "cpro.baidu.com",
            "cbjs.baidu.com",
            "googleads.g.doubleclick.net",
            "pagead2.googlesyndication.com",
            "union.sogou.com",
    };

    private ADFilterTool() {
    }

    /**
     * 页面pageUrl中加载的资源url是否为广告：资源主机在广告域名表中，且与页面本身不是同一主机
     */
    public static boolean hasAdUrl(String pageUrl, String url) {
        if (url == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        String pageHost = pageUrl == null ? null : Uri.parse(pageUrl).getHost();
        // equalsIgnoreCase returns false for a null pageHost, so a missing page URL does not skip
        // the check.
        if (host.equalsIgnoreCase(pageHost)) {
            return false;
        }
        host = host.toLowerCase();
        for (String adHost : AD_HOSTS) {
            // Matching "." + adHost accepts real subdomains of a listed domain, but rejects a host
            // that only ends with the same letters without the dot in between.
            if (host.equals(adHost) || host.endsWith("." + adHost)) {
                return true;
            }
        }
        return false;
    }
}
