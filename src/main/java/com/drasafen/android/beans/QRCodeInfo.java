/*
 * Carries five string fields, rspCode, rspMsg, payCode, bizKind and sign, through unchecked
 * getters and setters; nothing is validated or defaulted, so unset fields stay null.
 */
package com.drasafen.android.beans;

public class QRCodeInfo {
    private String rspCode;
    private String rspMsg;
    /**
     * payCode is stored exactly as given; no length or format is checked here.
     */
    private String payCode;
    private String bizKind;
    private String sign;

    public String getBizKind() {
        return bizKind;
    }

    public String getPayCode() {
        return payCode;
    }

    public String getRspCode() {
        return rspCode;
    }

    public String getRspMsg() {
        return rspMsg;
    }

    public String getSign() {
        return sign;
    }

    public void setBizKind(String bizKind) {
        this.bizKind = bizKind;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    public void setRspCode(String rspCode) {
        this.rspCode = rspCode;
    }

    public void setRspMsg(String rspMsg) {
        this.rspMsg = rspMsg;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * With only payCode set to abc the result reads QRCodeInfo{rspCode='null', rspMsg='null',
     * payCode='abc', bizKind='null', sign='null'}, each value quoted and in declaration order.
     */
    @Override
    public String toString() {
        return "QRCodeInfo{"
               + "rspCode='"
               + rspCode
               + '\''
               + ", rspMsg='"
               + rspMsg
               + '\''
               + ", payCode='"
               + payCode
               + '\''
               + ", bizKind='"
               + bizKind
               + '\''
               + ", sign='"
               + sign
               + '\''
               + '}';
    }
}
