// Stand-in for the Umeng SDK (not served by a registry): only the members this app calls.
package com.umeng.socialize.bean;

import com.umeng.socialize.shareboard.SnsPlatform;

/**
 * Only six platforms are defined here; Umeng's enum lists many more, such as Facebook and Twitter.
 */
public enum SHARE_MEDIA {
    WEIXIN("wxsession", "umeng_socialize_wechat", "微信"),
    WEIXIN_CIRCLE("wxtimeline", "umeng_socialize_wxcircle", "微信朋友圈"),
    QQ("qq", "umeng_socialize_qq", "QQ"),
    QZONE("qzone", "umeng_socialize_qzone", "QQ空间"),
    SINA("sina", "umeng_socialize_sina", "新浪微博"),
    MORE("more", "umeng_socialize_more", "更多");

    private final String platformName;
    private final String icon;
    private final String showWord;

    SHARE_MEDIA(String platformName, String icon, String showWord) {
        this.platformName = platformName;
        this.icon = icon;
        this.showWord = showWord;
    }

    public String getName() {
        return platformName;
    }

    public SnsPlatform toSnsPlatform() {
        SnsPlatform platform = new SnsPlatform();
        platform.mPlatform = this;
        platform.mIcon = icon;
        platform.mShowWord = showWord;
        return platform;
    }
}
