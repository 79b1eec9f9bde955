package com.telneria.im.redpacket.redReceive.bean;

/**
 * 企业红包信息
 */

public class EnterprisePacketInfo {
    /**
     * 红包logo
     */
    public String logo;
    /**
     * 公司名
     */
    public String compName;
    /**
     * 恭喜发财
     */
    public String greeting;
    /**
     * 点击领取
     */
    public String content;
    /**
     * 拼手气红包
     */
    public String amount;
}
