/*
 * Carries five string fields, rspCode, rspMsg, state, info and sign, each read and written through
 * plain accessors with no checks, so any field left unset stays null. toString lists all five in
 * declaration order for logging.
 */
package com.drasafen.android.beans;

public class PwdNeededInfo {
    private String rspCode;
    private String rspMsg;
    private String state;
    private String info;
    private String sign;

    public String getInfo() {
        return info;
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

    public String getState() {
        return state;
    }

    public void setInfo(String info) {
        this.info = info;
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

    public void setState(String state) {
        this.state = state;
    }

    /**
     * A null field prints inside the quotes, as state='null', so it cannot be told apart from a
     * field holding the text null.
     */
    @Override
    public String toString() {
        return "PwdNeededInfo{" + "rspCode='" + rspCode + '\''
                + ", rspMsg='" + rspMsg + '\'' + ", state='" + state
                + '\'' + ", info='" + info + '\'' + ", sign='" + sign
                + '\'' + '}';
    }
}
