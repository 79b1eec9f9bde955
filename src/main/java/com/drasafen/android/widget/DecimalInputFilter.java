/*
 * Filters money input so the field accepts only digits and one dot, at most two decimals, no
 * leading lone zero and no amount above 9999999999.99. Android calls filter for each edit; it
 * returns the text to insert, "" to reject typed text, or the replaced span to cancel the edit.
 */
package com.drasafen.android.widget;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 金额输入框过滤器
 * <p>
 * <p>只允许输入数字和小数点，小数点后最多两位数字，开头不能单独输入0，金额不能超过9999999999.99
 */
public final class DecimalInputFilter implements InputFilter {

    /**
     * 输入内容的正则规则，可以是数字或者小数点
     */
    Pattern decimalPattern = Pattern.compile("([0-9]|\\.)*");

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceStr = source.toString();
        String destStr = dest.toString();
        // An empty source is a deletion; deleting the first character of "5.2" returns "0" so the
        // text becomes "0.2", not ".2".
        if (TextUtils.isEmpty(sourceStr)) {
            String num = ".";
            if (dstart == 0 && destStr.indexOf(num) == 1) {
                return "0";
            } else {
                return "";
            }
        }
        Matcher matcher = decimalPattern.matcher(source);
        //已经输入小数点的情况下，只能输入数字
        if (destStr.contains(".")) {
            if (!matcher.matches()) {
                return "";
            }
            String dot = ".";
            if (dot.equals(source)) {
                return "";
            }
            //小数点之后只能输入两位小数
            int index = destStr.indexOf(dot);
            int length = destStr.trim().length();
            // For "12.34" the dot index is 2 and the length is 5, so 5 - 2 = 3 > 2 and any insert
            // after the dot is rejected.
            if (length - index > 2) {
                if (dstart > index) {
                    return "";
                }
            }
        } else {
            if (!matcher.matches()) {
                return "";
            }
            String dot = ".";
            // A dot typed at the very start becomes "0." so the value never begins with a bare
            // dot.
            if (dot.equals(source) && dstart == 0) {
                return "0" + dot;
            }
            String zero = "0";
            if (zero.equals(source) && dstart == 0) {
                return "";
            }
        }
        // The text the field would hold after this edit is rebuilt so that the parse and limit
        // checks see the whole value, including pasted text.
        String newDestStr = destStr.substring(0, dstart) + sourceStr
                + destStr.substring(dend, destStr.length());
        double number;
        try {
            number = Double.parseDouble(newDestStr);
        } catch (NumberFormatException e) {
            return "";
        }
        if (number > 9.99999999999E09) {//金额上限
            // Returning the replaced span unchanged cancels the edit, so the old value stays.
            return dest.subSequence(dstart, dend);
        }
        return sourceStr;
    }

}
