/*
 * Event carrying one action string, set only in the constructor since no setter exists.
 */
package com.telneria.xfete.module_bd;

/**
 * 刷新付款码
 */
public class XFeteCodeRefreshEvent {

    private String action;

    public XFeteCodeRefreshEvent(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
