/*
 * Holds the result of grabbing a red packet: status fields around a DataBean. The DataBean carries
 * the packet's totals, sender, amount received, seconds taken to empty it and one
 * RedEnvelopeDetailsBean per claim. Only DataBean and its nested bean are Serializable; the outer
 * class is not.
 */
package com.telneria.im.redpacket.redReceive.bean;

import java.io.Serializable;
import java.util.List;

public class SnatchResult {
    public int code;
    public boolean success;
    public String message;
    public long timestamp;
    public DataBean data;

    public static class DataBean implements Serializable {

        public int id;
        public int type;
        public int receiveWay;
        public double totalAmount;
        public int quantity;
        public String createId;
        public String createName;
        public String createAvatar;
        public String createTime;
        public int status;
        public Object singleAmount;
        public String password;
        public Object staCreateTime;
        public Object endCreateTime;
        public String greetings;
        public double receiveAmount;
        public int useTime;
        public String[] userIds;
        public List<RedEnvelopeDetailsBean> redEnvelopeDetails;

        /**
         * Turns useTime seconds into text: 0 or less gives 0分钟抢完, 45 gives 45秒抢完 and 120 gives
         * 2分0秒抢完. 3725 gives hour 1, minleft 2 and second 5, so 1小时2分5秒抢完.
         */
        public String formatedSpentTime() {
            String useTimeStr;
            if (useTime <= 0) {
                useTimeStr = "0分钟抢完";
            } else if (useTime < 60) {
                useTimeStr = useTime + "秒抢完";
            } else {
                int min = useTime / 60;
                if (min < 60) {
                    useTimeStr = min + "分" + useTime % 60 + "秒抢完";
                } else {
                    int hour = min / 60;
                    int minleft = min % 60;
                    int second = useTime - 3600 * hour - minleft * 60;
                    // Zero minute or second parts are dropped only in this hours branch, so 3600
                    // reads 1小时抢完.
                    useTimeStr = hour + "小时" + (minleft == 0 ? "" : minleft + "分") + (second == 0 ? "" : second + "秒") + "抢完";
                }
            }
            return useTimeStr;
        }


        public boolean isLucky() {
            // receiveWay 2 is the same value SentEnvelopes labels 拼手气红包.
            return receiveWay == 2;
        }


        public static class RedEnvelopeDetailsBean implements Serializable {

            public int id;
            public int redEnvelopeId;
            public String receiverId;
            public String receiverName;
            public String receiverAvatar;
            public String receiveTime;
            public double amount;
            public int status;
            public Object theEnd;
            public int bestLuck;
        }
    }
}
