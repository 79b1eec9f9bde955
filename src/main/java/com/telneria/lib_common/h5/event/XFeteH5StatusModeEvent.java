/*
 * Event carrying one mutable flag, isDark, set at construction and readable or changeable later.
 */
package com.telneria.lib_common.h5.event;

public class XFeteH5StatusModeEvent {
    private boolean isDark;

    public XFeteH5StatusModeEvent(boolean isDark) {
        this.isDark = isDark;
    }

    public boolean isDark() {
        return isDark;
    }

    public void setDark(boolean dark) {
        isDark = dark;
    }
}
