/*
 * Holds one flag. The no-argument constructor leaves needHide false, which is Java's default for
 * boolean fields.
 */
package com.telneria.moudle_xfete_common.event;

public class XFeteHomeBottomHideEvent {

    public XFeteHomeBottomHideEvent(boolean needHide) {
        this.needHide = needHide;
    }

    public XFeteHomeBottomHideEvent() {
    }

    public boolean isNeedHide() {
        return needHide;
    }

    public void setNeedHide(boolean needHide) {
        this.needHide = needHide;
    }

    //是否隐藏首页底部导航
    private boolean needHide;


}
