/*
 * Response type that XFeteBDModel.getCode delivers to its callback. The top-level object wraps one
 * Data value, which holds code strings, a payNumber, a userId and a nested BaiTiaoBean in
 * lousQueryResponse, and every field stays null until set. All accessors store and return values
 * unchanged, so a caller reading deep fields must check each level for null.
 */
package com.telneria.xfete.module_bd.model;

import com.telneria.lib_common.models.jsondata.BaseJsonData;

public class XFeteBDCodeResponseItem extends BaseJsonData {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private String barCode;
        /**
         * Typed as this file's own nested BaiTiaoBean, not XFeteBDBaiTiaoResponseItem.BaiTiaoBean,
         * so an object of the other class cannot be assigned here.
         */
        private BaiTiaoBean lousQueryResponse;
        private String payNumber;
        private String qrCode;
        private String userId;

        public String getBarCode() {
            return barCode;
        }

        public void setBarCode(String barCode) {
            this.barCode = barCode;
        }

        public BaiTiaoBean getLousQueryResponse() {
            return lousQueryResponse;
        }

        public void setLousQueryResponse(BaiTiaoBean lousQueryResponse) {
            this.lousQueryResponse = lousQueryResponse;
        }

        /**
         * payNumber has the same name and String type as the argument of
         * XFeteBDModel.resultCallback and the field of XFeteBDPwdForCodeRequestItem, so a value
         * read here can be passed to either without conversion.
         */
        public String getPayNumber() {
            return payNumber;
        }

        public void setPayNumber(String payNumber) {
            this.payNumber = payNumber;
        }

        public String getQrCode() {
            return qrCode;
        }

        public void setQrCode(String qrCode) {
            this.qrCode = qrCode;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        /**
         * Static nested type, so instances need no enclosing Data; its six String fields match
         * XFeteBDBaiTiaoResponseItem.BaiTiaoBean by name only.
         */
        public static class BaiTiaoBean{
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
}
