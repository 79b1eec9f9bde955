/*
 * Request body for the ticket call. The top level holds the caller's uppercased client id and an
 * optional user id. A nested Data block holds the company id and the fixed channel, business,
 * app-support, web version and code values set by TicketModel. Fields are plain strings with no
 * validation, so any value that is not set stays null.
 */
package com.telneria.xfete.module_xfete_server.model;

import com.telneria.lib_common.models.jsonrequest.BaseJsonPost;

import java.io.Serializable;

public class TicketRequestItem extends BaseJsonPost implements Serializable {

    /**
     * Set once by TicketModel after all of its fields are filled.
     */
    private Data data;

    /**
     * Null when the application has no stored user id.
     */
    private String aUserId;
    private String clientIdSign;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }



    public String getaUserId() {
        return aUserId;
    }

    public void setaUserId(String aUserId) {
        this.aUserId = aUserId;
    }

    public String getClientIdSign() {
        return clientIdSign;
    }

    public void setClientIdSign(String clientIdSign) {
        this.clientIdSign = clientIdSign;
    }

    /**
     * Static, so it can be built on its own before being attached with setData.
     */
    public static class Data {

        /**
         * Taken from the user's organ id; stays null when no user info is loaded.
         */
        private String companyId;
        private String channel;
        private String businessIndex;
        private String supportApp;
        private String webVersion;
        private String code;

        public String getCompanyId() {
            return companyId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getBusinessIndex() {
            return businessIndex;
        }

        public void setBusinessIndex(String businessIndex) {
            this.businessIndex = businessIndex;
        }

        public String getSupportApp() {
            return supportApp;
        }

        public void setSupportApp(String supportApp) {
            this.supportApp = supportApp;
        }

        public String getWebVersion() {
            return webVersion;
        }

        public void setWebVersion(String webVersion) {
            this.webVersion = webVersion;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
