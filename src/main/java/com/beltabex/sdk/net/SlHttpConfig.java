/*
 * Process-wide singleton that holds the debug flag and the full behavior-upload address built from
 * a base URL.
 */
package com.beltabex.sdk.net;

import android.text.TextUtils;

/**
 * 大数据 SDK 的网络配置：上传地址与调试开关。
 * 系统属性 xfete.server 有值时，以它作为 baseUrl。
 */
public class SlHttpConfig {
    /**
     * 行为数据上传接口路径
     */
    private static final String PATH_USER_BEHAVIOR = "bigdata/v1/userBehavior/add";

    private static SlHttpConfig instance;

    private boolean enabled;
    private String host = "";

    public static SlHttpConfig getInstance() {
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

    /**
     * @param baseUrl 以 / 结尾的服务地址
     */
    public void setBaseUrl(String baseUrl) {
        // A non-empty xfete.server system property replaces the passed baseUrl before anything
        // else, so it wins even over an explicit argument.
        String server = System.getProperty("xfete.server");
        if (!TextUtils.isEmpty(server)) {
            baseUrl = server;
        }
        if (TextUtils.isEmpty(baseUrl)) {
            host = "";
            return;
        }
        // Adds a slash only when it is missing: the base api gives
        // api/bigdata/v1/userBehavior/add, and the base api/ gives the same result.
        host = (baseUrl.endsWith("/") ? baseUrl : baseUrl + "/") + PATH_USER_BEHAVIOR;
    }

    /**
     * @return 行为数据上传地址，未设置 baseUrl 时为 ""
     */
    public String getHost() {
        return host;
    }
}
