/*
 * Maps a payment channel key to its reporting code, display name and icon resource; each static
 * lookup scans the constants through find and returns an empty value for an unknown key.
 */
package com.obrenex.slSdk.enmu;

import com.obrenex.slSdk.R;

/**
 * 支持的支付方式：payWay 为 channelType 中的取值，code 为上送的 trackType
 */
public enum SlPayWaysEnum {
    SL_PAY_WX("wx", "1", "微信支付", R.drawable.slsdk_pay_wx),
    SL_PAY_ALI("ali", "2", "支付宝支付", R.drawable.slsdk_pay_ali),
    SL_PAY("sl", "3", "钱包支付", R.drawable.slsdk_pay_sl);

    private final String payWay;
    private final String payCode;
    private final String payName;
    private final int payIcon;

    SlPayWaysEnum(String payWay, String payCode, String payName, int payIcon) {
        this.payWay = payWay;
        this.payCode = payCode;
        this.payName = payName;
        this.payIcon = payIcon;
    }

    public String getPayWay() {
        return payWay;
    }

    private static SlPayWaysEnum find(String payWay) {
        for (SlPayWaysEnum item : values()) {
            // item.payWay is never null, so a null argument just matches nothing instead of
            // throwing.
            if (item.payWay.equals(payWay)) {
                return item;
            }
        }
        return null;
    }

    public static String getSlPayCode(String payWay) {
        SlPayWaysEnum item = find(payWay);
        // Example: "ali" gives "2"; "card" or null gives "" rather than null.
        return item == null ? "" : item.payCode;
    }

    public static String getSlPayName(String payWay) {
        SlPayWaysEnum item = find(payWay);
        return item == null ? "" : item.payName;
    }

    public static int getSlPayIcon(String payWay) {
        SlPayWaysEnum item = find(payWay);
        // 0 means no match; it is never a valid resource id.
        return item == null ? 0 : item.payIcon;
    }
}
