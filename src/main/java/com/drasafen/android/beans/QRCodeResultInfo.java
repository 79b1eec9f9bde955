/*
 * Holds six string fields, rspCode, rspMsg, state, orderNo, amount and sign, set and read through
 * plain accessors with no validation. toString prints them in declaration order, each value in
 * single quotes, with null fields shown as 'null'.
 */
package com.drasafen.android.beans;

public class QRCodeResultInfo {
    private String rspCode;
    private String rspMsg;
    private String state;



    private String orderNo;


    /**
     * amount is kept as text, unlike the int amount in PosMerInfo, so any conversion to a number,
     * and its failure on malformed or null text, is left to the caller.
     */
    private String amount;
    private String sign;

    public String getAmount() {
        return amount;
    }

    public String getOrderNo() {
        return orderNo;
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

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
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
     * The printed order follows the field declarations, so moving a field changes the layout of
     * the output.
     */
    @Override
    public String toString() {
        return "QRCodeResultInfo{"
               + "rspCode='"
               + rspCode
               + '\''
               + ", rspMsg='"
               + rspMsg
               + '\''
               + ", state='"
               + state
               + '\''
               + ", orderNo='"
               + orderNo
               + '\''
               + ", amount='"
               + amount
               + '\''
               + ", sign='"
               + sign
               + '\''
               + '}';
    }
}
