/*
 * Maps status codes to display text with a leading space; unknown codes give an empty string, and
 * a null status throws from the string switch.
 */
package com.drasafen.android.util;

/**
 * 白条状态信息工具类
 */
public final class StatusMessages {
    /**
     * 获取详细描述：当前操作 + 状态
     */
    public static String getStatusMessage(String status) {
        switch (status) {
            case "1001":
                return " 白条暂未开通";
            case "1002":
                return " 暂无可用白条";
            case "1003":
                return " 白条额度审批中";
            case "1101":
                return " 可用额度不足";
            case "1102":
                return " 可用额度不足,提额审批中";
            default:
                return "";
        }
    }

    /**
     * 获取状态提示：当前状态对应的下一个操作
     */
    public static String getActivateHint(String status) {
        // Only "1001" (not yet opened) has a follow-up action; every other code returns "".
        switch (status) {
            case "1001":
                return " 去开通";
            default:
                return "";
        }
    }

    /**
     * 增加适用场景描述
     */
    public static String getApplicableScene(String msg) {
        // Prefixes the given text with the scene label.
        return "适用场景 : " + msg;
    }
}
