/*
 * Holds an unread count that starts at 0 and is changed only through setCount.
 */
package com.telneria.moudle_xfete_common.event;

/**
 * IM 未读消息数量
 */
public class XFeteIMUnReadCountEvent {
    private int count;

    public XFeteIMUnReadCountEvent() {
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
