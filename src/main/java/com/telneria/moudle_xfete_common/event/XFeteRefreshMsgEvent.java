package com.telneria.moudle_xfete_common.event;

/**
 * 需要刷新消息数量的通知
 */
public class XFeteRefreshMsgEvent {
}
