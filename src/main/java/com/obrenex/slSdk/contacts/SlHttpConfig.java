/*
 * Lazily created singleton that keeps a debug flag and a stored base URL; both URL getters end in
 * join, which applies the override, returns "" for an empty base and adds the slash.
 */
package com.obrenex.slSdk.contacts;

import android.text.TextUtils;

/**
 * SLSDK 的网络配置：baseUrl、接口路径与调试开关。
 * 系统属性 xfete.server 有值时，以它作为 baseUrl（包括调用方传入的 baseUrl）。
 */
public class SlHttpConfig {
    /**
     * 支付下单接口路径
     */
    private static final String PATH_PAYMENT = "bnd-pay/v1/pay/sdkPay";
    /**
     * 行为数据上传接口路径
     */
    private static final String PATH_USER_BEHAVIOR = "bnd-admin/common/v1/common/userBehavior";

    private static SlHttpConfig instance;

    private boolean enabled;
    private String baseUrl = "";

    public static SlHttpConfig getInstance() {
        // Locking on the class for every call stops two threads from each creating an instance.
        synchronized (SlHttpConfig.class) {
            if (instance == null) {
                instance = new SlHttpConfig();
            }
            return instance;
        }
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * @param baseUrl 调用方传入的 baseUrl，为空时用 setBaseUrl 设置的
     */
    public String getPaymentUrl(String baseUrl) {
        return join(TextUtils.isEmpty(baseUrl) ? this.baseUrl : baseUrl, PATH_PAYMENT);
    }

    /**
     * @return 行为数据上传地址，没有 baseUrl 时为 ""
     */
    public String getUserBehaviorUrl() {
        return join(this.baseUrl, PATH_USER_BEHAVIOR);
    }

    private static String join(String baseUrl, String path) {
        // Read on each call, so setting the property later still redirects both URLs.
        String server = System.getProperty("xfete.server");
        if (!TextUtils.isEmpty(server)) {
            baseUrl = server;
        }
        // With neither an override nor a base, the result is "" rather than a bare path.
        if (TextUtils.isEmpty(baseUrl)) {
            return "";
        }
        // A slash is added only when missing: "api" and "api/" both give
        // "api/bnd-pay/v1/pay/sdkPay" for payments.
        return (baseUrl.endsWith("/") ? baseUrl : baseUrl + "/") + path;
    }
}
