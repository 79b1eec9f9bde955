/*
 * Response for the version check: the shared envelope plus a NewVersionInfo holding a version
 * string, download link, force flag and update notes, all as strings. It extends BaseJsonData
 * without a type argument, so obtainUIModel returns a raw Object here. Being Serializable on its
 * own, the nested info can be stored or passed apart from the envelope.
 */
package com.telneria.lib_common.models.jsondata;

import java.io.Serializable;

/**
 * 应用新版本信息
 */
public class DataAppUpdate extends BaseJsonData {

    /**
     * Stays null until set or filled from the response.
     */
    private NewVersionInfo data;

    public NewVersionInfo getData() {
        return data;
    }

    public void setData(NewVersionInfo data) {
        this.data = data;
    }

    /**
     * Every field is a string with a matching setter, so an instance can also be built by hand.
     */
    public static class NewVersionInfo implements Serializable {
        /**
         * 版本号，如 2.1.6
         */
        private String appVersion;
        /**
         * 安装包下载地址
         */
        private String appLink;
        /**
         * "1" 为强制更新
         */
        private String forceUpdate;
        /**
         * 更新说明
         */
        private String updateMessage;

        public String getAppVersion() {
            return appVersion;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public String getAppLink() {
            return appLink;
        }

        public void setAppLink(String appLink) {
            this.appLink = appLink;
        }

        public String getForceUpdate() {
            return forceUpdate;
        }

        public void setForceUpdate(String forceUpdate) {
            this.forceUpdate = forceUpdate;
        }

        public String getUpdateMessage() {
            return updateMessage;
        }

        public void setUpdateMessage(String updateMessage) {
            this.updateMessage = updateMessage;
        }
    }
}
