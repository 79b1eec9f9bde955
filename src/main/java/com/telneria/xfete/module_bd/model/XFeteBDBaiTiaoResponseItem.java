/*
 * Response type that XFeteBDModel.getBaiTiaoList hands to its callback: the list in data holds one
 * BaiTiaoBean per entry, each with six String fields kept without parsing.
 */
package com.telneria.xfete.module_bd.model;

import com.telneria.lib_common.models.jsondata.BaseJsonData;

import java.util.List;

public class XFeteBDBaiTiaoResponseItem extends BaseJsonData {
    private List<BaiTiaoBean> data;

    /**
     * Returns the stored list reference itself, not a copy, so a caller that modifies it modifies
     * this object; it is null until set.
     */
    public List<BaiTiaoBean> getData() {
        return data;
    }

    public void setData(List<BaiTiaoBean> data) {
        this.data = data;
    }

    /**
     * A separate type from XFeteBDCodeResponseItem.Data.BaiTiaoBean even though the fields are
     * identical, so moving values between the two means copying each field; amounts such as
     * canUseAmt and totalAmt stay Strings.
     */
    public static class BaiTiaoBean {
        private String bizKind;
        private String canUseAmt;
        private String iousCode;
        private String iousUsage;
        private String payCode;
        private String totalAmt;

        public String getBizKind() {
            return bizKind;
        }

        public void setBizKind(String bizKind) {
            this.bizKind = bizKind;
        }

        public String getCanUseAmt() {
            return canUseAmt;
        }

        public void setCanUseAmt(String canUseAmt) {
            this.canUseAmt = canUseAmt;
        }

        public String getIousCode() {
            return iousCode;
        }

        public void setIousCode(String iousCode) {
            this.iousCode = iousCode;
        }

        public String getIousUsage() {
            return iousUsage;
        }

        public void setIousUsage(String iousUsage) {
            this.iousUsage = iousUsage;
        }

        public String getPayCode() {
            return payCode;
        }

        public void setPayCode(String payCode) {
            this.payCode = payCode;
        }

        public String getTotalAmt() {
            return totalAmt;
        }

        public void setTotalAmt(String totalAmt) {
            this.totalAmt = totalAmt;
        }
    }
}
