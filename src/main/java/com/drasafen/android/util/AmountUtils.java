/*
 * Converts money strings between yuan and fen and formats amounts to two decimals; non-numeric
 * input throws.
 */
package com.drasafen.android.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 数字处理工具类
 */

public final class AmountUtils {

    /**
     * @param amount 待格式化数字
     * @return 返回主要显示的数字，小数点后两位数字，不进行四舍五入
     */
    public static String formatAmount(String amount) {
        DecimalFormat formater = new DecimalFormat("0.00");
        // FLOOR drops extra digits instead of rounding: "3.999" gives "3.99".
        formater.setRoundingMode(RoundingMode.FLOOR);
        return formater.format(Double.valueOf(amount));
    }

    /**
     * @param yuan 元
     * @return 返回 分
     */
    public static String yuanToFen(String yuan) {
        BigDecimal money = new BigDecimal(yuan);
        // intValue drops any fraction left after scaling: "12.345" becomes 1234.5, returned as
        // "1234".
        return String.valueOf(money.multiply(new BigDecimal("100.0")).intValue());
    }

    /**
     * @param fen 分
     * @return 返回 元，保留两位小数，四舍五入
     */
    public static String fenToYuan(String fen) {
        BigDecimal money = new BigDecimal(fen);
        // "12345.6" fen gives 123.456, rounded half up to "123.46".
        return money.divide(new BigDecimal("100.00"), 2, BigDecimal.ROUND_HALF_UP).toString();
    }
}
