/*
 * Static helpers that parse amount strings as BigDecimal, so comparison and formatting avoid
 * binary floating-point error.
 */
package com.lansavio.library.ui.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 金额工具
 */
public class WalletPriceUtil {

    /**
     * 按 pattern（如 "0.00"）格式化金额，无法解析时返回原值的字符串
     */
    public static String formatAmount(Object amount, String pattern) {
        // Null formats as zero, e.g. "0.00". Surrounding spaces are trimmed before parsing, so "
        // 12.5 " becomes "12.50".
        if (amount == null) {
            return new DecimalFormat(pattern).format(0);
        }
        try {
            return new DecimalFormat(pattern).format(new BigDecimal(amount.toString().trim()));
        } catch (NumberFormatException e) {
            return amount.toString();
        }
    }

    /**
     * 比较两个金额：0 无法比较，1 first 大于 second，2 相等，3 first 小于 second
     */
    public static int equalsMoney(String first, String second) {
        try {
            // compareTo ignores scale, so "10" and "10.00" give 2. Null or non-numeric input lands
            // in the catch and gives 0.
            int result = new BigDecimal(first.trim()).compareTo(new BigDecimal(second.trim()));
            return result > 0 ? 1 : (result == 0 ? 2 : 3);
        } catch (Exception e) {
            return 0;
        }
    }
}
