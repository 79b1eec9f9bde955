/*
 * Holds the three parts named in the class comment; ShareContent's toString produces the
 * comma-joined text of the content part.
 */
package com.obrenex.slSdk.shareCode.model.javabean;

import android.text.TextUtils;

/**
 * 分享口令的内容：标题[编码后的 ShareContent]请复制这整段文字打开【appName】
 */
public class ShareData {
    private String title;
    private ShareContent shareContent;
    private String appName;

    public ShareData(String title, ShareContent shareContent, String appName) {
        this.title = title;
        this.shareContent = shareContent;
        this.appName = appName;
    }

    public String getTitle() {
        return title;
    }

    public ShareContent getShareContent() {
        return shareContent;
    }

    public String getAppName() {
        return appName;
    }

    /**
     * 口令中编码的内容，toString 为逗号分隔的四段：skuId,ticket,serverLine,clientIdSign
     * （没有 clientIdSign 时第四段为设备号）
     */
    public static class ShareContent {
        private String skuId;
        private String ticket;
        private String serverLine;
        private String clientIdSign;
        /**
         * Used only as the fallback for the fourth field, and settable only after construction, so
         * call setDeviceId before toString when no clientIdSign is given.
         */
        private String deviceId;

        public ShareContent(String skuId, String ticket, String serverLine, String clientIdSign) {
            this.skuId = skuId;
            this.ticket = ticket;
            this.serverLine = serverLine;
            this.clientIdSign = clientIdSign;
        }

        public ShareContent(String skuId, String ticket, String serverLine) {
            // The three-argument form leaves clientIdSign null, so the fourth field falls back to
            // deviceId.
            this(skuId, ticket, serverLine, null);
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        @Override
        public String toString() {
            return skuId + "," + ticket + "," + serverLine + ","
                    + (TextUtils.isEmpty(clientIdSign) ? deviceId : clientIdSign);
        }
    }
}
