/*
 * Describes the request body for creating a ticket: a user id, a client id signature, and a nested
 * Data block with business index, channel, company id, supported-app flag and web version.
 * XFeteTicketUtil fills it field by field and posts it; any field left unset stays null.
 */
package com.telneria.moudle_xfete_common.utils;

import com.telneria.lib_common.models.jsonrequest.BaseJsonPost;

import java.io.Serializable;

public class XFeteTicketRequestItem extends BaseJsonPost implements Serializable {

    private String aUserId;
    private String clientIdSign;
    /**
     * Null until setData; both ticket methods in XFeteTicketUtil attach one before posting.
     */
    private Data data;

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
     * Static nested, so callers create it as new XFeteTicketRequestItem.Data() and attach it with
     * setData. getTicket sets only companyId and channel on it, while getTicketForIM sets all five
     * fields.
     */
    public static class Data{
        /**
         * 业务标识
         */
        private String businessIndex;
        private String channel;
        private String companyId;
        private String supportApp;
        private String webVersion;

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
    }

}
