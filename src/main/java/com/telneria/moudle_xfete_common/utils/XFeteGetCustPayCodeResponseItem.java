/*
 * Holds a response body that extends BaseJsonData and carries one nested Data object with five
 * strings: baseUrl, agentKey, agentNo, companyOpenId and userOpenId. Callers read getData() first
 * and then the individual getters.
 */
package com.telneria.moudle_xfete_common.utils;

import com.telneria.lib_common.models.jsondata.BaseJsonData;

public class XFeteGetCustPayCodeResponseItem extends BaseJsonData {

    /**
     * Null until setData is called, so callers must check it before reading any Data field.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without an outer instance; each field stays null until
     * its setter runs.
     */
    public static class Data {

        private String baseUrl;
        private String agentKey;
        private String agentNo;
        private String companyOpenId;
        private String userOpenId;

        public String getBaseUrl() {
            return baseUrl;
        }

        public void setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
        }

        public String getAgentKey() {
            return agentKey;
        }

        public void setAgentKey(String agentKey) {
            this.agentKey = agentKey;
        }

        public String getAgentNo() {
            return agentNo;
        }

        public void setAgentNo(String agentNo) {
            this.agentNo = agentNo;
        }

        public String getCompanyOpenId() {
            return companyOpenId;
        }

        public void setCompanyOpenId(String companyOpenId) {
            this.companyOpenId = companyOpenId;
        }

        public String getUserOpenId() {
            return userOpenId;
        }

        public void setUserOpenId(String userOpenId) {
            this.userOpenId = userOpenId;
        }
    }
}
