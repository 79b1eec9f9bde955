/*
 * Share options offered to the user; each constant pairs a mipmap icon resource id with a display
 * label, read through the two getters.
 */
package com.telneria.im.sharecomponent.bean;

import com.telneria.im.R;

public enum ShareType {

    TRANSOP(R.mipmap.share_icons_zhuafa,"转发联系人" ),
    CVLINK(R.mipmap.share_icons_copyline, "复制链接"),
    WEIXIN(R.mipmap.share_icons_wechat, "微信");

    private int mResDrwableID;
    private String mDes;



    ShareType(int resDrwable, String des) {
        this.mResDrwableID = resDrwable;
        this.mDes = des;
    }



    public String getDes() {
        return mDes;
    }

    public int getResDrwableID() {
        return mResDrwableID;
    }



}
