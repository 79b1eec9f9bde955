package com.telneria.im.redpacket.bean;

/**
 * 打赏返回，与发红包返回同样的结构
 */
public class AwardSendData extends RedSendData {
}
