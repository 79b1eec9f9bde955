package com.obrenex.slSdk.constant;

/**
 * SDK 常量
 */
public class SLConst {
    /**
     * 微信 AppId，由 SlPayUtil.init 设置
     */
    public static String APP_ID = "";
}
