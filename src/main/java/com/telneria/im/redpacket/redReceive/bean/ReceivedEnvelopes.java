/*
 * Lists packets a user received: overall totalAmount and quantity, the receiver's name and avatar,
 * and one RedEnvelopeDetailListBean per claim that also names the sender.
 */
package com.telneria.im.redpacket.redReceive.bean;

import java.util.List;

/**
 * 收到的红包
 */
public class ReceivedEnvelopes {

    public double totalAmount;
    public int quantity;
    public String receiverName;
    public String receiverAvatar;
    public List<RedEnvelopeDetailListBean> redEnvelopeDetailList;

    public static class RedEnvelopeDetailListBean {

        public int id;
        public int redEnvelopeId;
        public String receiverId;
        public String receiverName;
        public String receiverAvatar;
        public int receiveWay;
        public String receiveTime;
        public double amount;
        public int status;

        // 发红包人的相关字段
        public String createName;
        public String createAvatar;
        public String createId;

        public boolean isLucky() {
            // True only for receiveWay 2, the same test isLucky uses in SnatchResult.DataBean and
            // ViewDetail.
            return receiveWay == 2;
        }

    }
}
