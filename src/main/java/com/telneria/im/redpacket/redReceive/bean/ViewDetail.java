/*
 * Carries the header data for ViewDetailAdapter: packet totals, the sender's name and avatar,
 * greetings, seconds taken to empty it and the list of claims. The list reuses SnatchResult's
 * RedEnvelopeDetailsBean. formatedSpentTime and isLucky follow the same rules as in
 * SnatchResult.DataBean.
 */
package com.telneria.im.redpacket.redReceive.bean;

import java.util.List;

public class ViewDetail {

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
    public Object userIds;
    public Object singleAmount;
    public Object password;
    public Object staCreateTime;
    public Object endCreateTime;
    public String greetings;
    public int isExitList;
    public Object receiveAmount;
    public int useTime;
    public List<SnatchResult.DataBean.RedEnvelopeDetailsBean> redEnvelopeDetails;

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
                // Seconds left after whole hours and minutes; 3660 gives hour 1, minleft 1 and
                // second 0, so the text is 1小时1分抢完.
                int second = useTime - 3600 * hour - minleft * 60;
                useTimeStr = hour + "小时" + (minleft == 0 ? "" : minleft + "分") + (second == 0 ? "" : second + "秒") + "抢完";
            }
        }
        return useTimeStr;
    }

    public boolean isLucky() {
        return receiveWay == 2;
    }

}
