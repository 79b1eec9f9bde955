/*
 * Lists packets a user sent: overall totalAmount and quantity, the sender's name and avatar, and
 * one RedEnvelopeListBean per packet. Each entry turns its receiveWay and status codes into
 * display text.
 */
package com.telneria.im.redpacket.redReceive.bean;

import java.util.List;

/**
 * 发出去的红包
 */
public class SentEnvelopes {

    public double totalAmount;
    public int quantity;
    public String createName;
    public String createAvatar;
    public List<RedEnvelopeListBean> redEnvelopeList;

    public static class RedEnvelopeListBean {

        public int id;
        public int type;
        public int receiveWay;
        public double totalAmount;
        public int quantity;
        public String createId;
        public String createTime;
        public Object userIds;
        public Object singleAmount;
        public Object password;
        public Object staCreateTime;
        public Object endCreateTime;
        public String greetings;
        public int drawQuantity;
        public int status;

        /**
         * Only 1 and 2 have labels; any other receiveWay gives an empty string.
         */
        public String passRecieveWayToText() {
            switch (receiveWay) {
                case 1:
                    return "普通红包";
                case 2:
                    return "拼手气红包";
                default:
                    return "";
            }
        }

        public String statusAndGetDes() {
            String statusText = "";
            switch (this.status) {
                case 1:
                    statusText = "已领取";
                    break;
                case 2:
                    statusText = "已领完";
                    break;
                case 3:
                    statusText = "已过期";
                    break;
            }
            // Status 1, 2 or 3 puts a label before the count, and any other status adds nothing.
            // So status 2 with 5 of 5 drawn gives 已领完5/5个, and status 0 with 2 of 5 gives 2/5个.
            String drawQuantityStr = drawQuantity + "/" + quantity + "个";
            return statusText + drawQuantityStr;
        }
    }
}
