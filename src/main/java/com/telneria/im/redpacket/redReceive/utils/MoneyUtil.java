/*
 * Formats an amount as text with exactly two decimal places.
 */
package com.telneria.im.redpacket.redReceive.utils;

public class MoneyUtil {
    /**
     * 格式化金钱保留两位小数
     */
    public static String keepTwoDecimals(Object money) {
        return String.format("%.2f", money);
    }
}
