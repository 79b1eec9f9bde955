/*
 * Stateless string helpers: format checks built on regular expressions, masking of phone, card,
 * account and name values, number and money formatting, date parsing and formatting, bank code
 * lookups to labels and icons, colour spans, and reading an asset file into one string. The money
 * formatters and intToString resolve text through Utils.getContext(), so that context must be
 * available before they run; the other methods use no shared state.
 */
package com.telneria.lib_common.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.telneria.lib_common.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class StringUtil {

    /**
     * 判断是否是电话号码
     *
     * @param mobiles
     *            需要验证的号码
     * @return true 为是电话号码     false 为不是电话号码
     */
    public static boolean checkIsPhone(String mobiles) {
        // Null or empty input is rejected before matching; the pattern then requires exactly 11
        // digits, a leading 1 and a second digit from 3 to 9, so "13000000000" passes and
        // "12000000000" does not.
        if (TextUtils.isEmpty(mobiles)) {
            return false;
        }
        String regex = "^1[3456789]\\d{9}$";
        return mobiles.matches(regex);
    }

    /**
     * 加密电话号码
     *
     * @return
     */
    public static String getEncryPhone(String phoneNum) {
        // Expects at least 11 characters; it keeps the first three and the characters at indices
        // 7–10, so "13812345678" becomes "138****5678".
        String firstNum = phoneNum.substring(0, 3);
        String endNum = phoneNum.substring(7, 11);
        return firstNum + "****" + endNum;
    }

    /**
     * double转换成String ( double =float = int )
     *
     * @param value
     * @return 四舍五入, 保留小数点后2位
     */
    public static String formatDecimal(double value) {
        // The 0 before the point forces a leading zero and the two 0s fix two decimals: 0.5 gives
        // "0.50" and 3.14159 gives "3.14".
        DecimalFormat df = new DecimalFormat("######0.00");
        return df.format(value);
    }

    /**
     * double转换成String
     *
     * @param value
     * @param precision
     *            精确度
     * @return 四舍五入
     */
    public static String formatDecimal(double value, int precision) {
        // Builds the pattern one digit at a time: precision 3 gives "######0.000", and precision 0
        // or less gives "######0" with no decimal point.
        StringBuilder sb = new StringBuilder();
        sb.append("######0");

        if (precision > 0)
            sb.append(".");

        for (int x = 0; x < precision; x++) {
            sb.append("0");
        }

        DecimalFormat df = new DecimalFormat(sb.toString());

        return df.format(value);
    }

    /**
     * 如果text可转换为整数或者浮点数会将其转换为Double 类型 函数返回转换后的浮点数（保留两位浮点） 如果不可转换为整数或者浮点数返回“0.00”
     * 主要用于处理用户录入的数字，防止用户录入一个数字类型为非法文本而导致的APP崩溃
     */
    public static String doubleText(String text) {

        Double d = 0.00;

        // Empty input and unparseable text both fall back to 0, so "abc" and "" give "0.00", while
        // "3.456" gives "3.46"; String.format uses the default locale's decimal separator.
        if (!TextUtils.isEmpty(text))
            try {
                d = Double.parseDouble(text);
            } catch (NumberFormatException e) {
                d = 0.00;
            }

        return String.format("%.2f", d);
    }
    /**
     * 字符串格式6位或6位以上
     */
    public static boolean passwordFormat(String str) {
        // Accepts 6 to 16 ASCII letters and digits that are neither all digits nor all letters:
        // "abc123" passes, while "123456" and "abcdef" fail. A null argument throws.
        String reg1 = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$";
        return str.matches(reg1);
    }
    /**
     * 获取时间年月日时分秒
     *
     * @param timesTamp
     * @return
     */
    public static String getYearMonthDayHourMinuteSecond(long timesTamp) {
        // Uses a fixed GMT+8 zone regardless of the device setting, so a timestamp always prints
        // the same wall-clock time; 0 gives "1970/01/01 08:00:00".
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        int year = 0;
        int month = 0;
        int day = 0;
        int hour = 0;
        int minute = 0;
        int second = 0;
        c.setTimeInMillis(timesTamp);
        year = c.get(Calendar.YEAR);
        // Calendar months run from 0 to 11, hence the +1.
        month = c.get(Calendar.MONTH) + 1;
        day = c.get(Calendar.DATE);
        hour = c.get(Calendar.HOUR_OF_DAY);
        minute = c.get(Calendar.MINUTE);
        second = c.get(Calendar.SECOND);

        String strMonth = String.valueOf(month);
        String strDay = String.valueOf(day);
        String strHour = String.valueOf(hour);
        String strMinute = String.valueOf(minute);
        String strSecond = String.valueOf(second);

        // Pads single-digit fields to two characters; the year is left as is.
        if (strMonth.length() == 1) {
            strMonth = '0' + strMonth;
        }
        if (strDay.length() == 1) {
            strDay = '0' + strDay;
        }
        if (strHour.length() == 1) {
            strHour = '0' + strHour;
        }
        if (strMinute.length() == 1) {
            strMinute = '0' + strMinute;
        }
        if (strSecond.length() == 1) {
            strSecond = '0' + strSecond;
        }
        return year + "/" + strMonth + "/" + strDay + " " + strHour + ":" + strMinute + ":" + strSecond;
    }

    /**
     * 银行卡号脱敏: 只显示后四位
     */
    public static String formatBankNum(String bankNum) {

        if (TextUtils.isEmpty(bankNum)) {
            return "";
        }

        // Requires at least four characters, since substring throws on shorter non-empty input;
        // "6222000011112222" gives "**** **** **** 2222".
        return "**** **** **** " + bankNum.substring(bankNum.length() - 4, bankNum.length());
    }

    /**
     * 获取账户尾号
     * @param accountNum
     * @return
     */
    public static String getAccountLastNumber(String accountNum) {
        // Unlike formatBankNum, input shorter than four characters returns an empty string instead
        // of reaching substring.
        if (TextUtils.isEmpty(accountNum) || accountNum.length() < 4) {
            return "";
        }
        return accountNum.substring(accountNum.length() - 4, accountNum.length());
    }

    /**
     * 姓名脱敏： **某
     * @return
     */
    public static String formatUserName(String userName) {
        // Keeps only the last character, so userName must be non-null and non-empty.
        return "**" + userName.substring(userName.length() - 1, userName.length());
    }

    public static String intToString(int value){
        // value is a string resource id, resolved through the context returned by
        // Utils.getContext().
        return Utils.getContext().getResources().getString(value);
    }

    /**
     * 格式化金额
     * @param value 原始金额的String
     * @return 舍去多余小数位, 保留小数点后2位
     */
    public static String formatAmount(String value) {
        if (TextUtils.isEmpty(value)) {
            return intToString(R.string.amount_zero_display);
        }
        BigDecimal bigDec;
        try {
            bigDec = new BigDecimal(value);
            DecimalFormat df = new DecimalFormat("###,###,##0.00");

            // ROUND_DOWN truncates toward zero before formatting, so "1234.567" gives "1,234.56"
            // and "-1.239" gives "-1.23"; text that BigDecimal cannot parse falls into the catch
            // and returns the zero display string.
            return df.format(bigDec.setScale(2, BigDecimal.ROUND_DOWN));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return intToString(R.string.amount_zero_display);
    }

    /**
     * 格式化金额(不带千分位逗号)
     * @param value 原始金额的String
     * @return 舍去多余小数位, 保留小数点后2位
     */
    public static String formatAmountWithoutComma(String value) {
        if (TextUtils.isEmpty(value)) {
            return intToString(R.string.amount_zero_display);
        }
        BigDecimal bigDec;
        try {
            bigDec = new BigDecimal(value);
            DecimalFormat df = new DecimalFormat("########0.00");

            // Applies the same truncation as formatAmount but without grouping: "1234.567" gives
            // "1234.56".
            return df.format(bigDec.setScale(2, BigDecimal.ROUND_DOWN));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return intToString(R.string.amount_zero_display);
    }

    /**
     * 获取银行卡名称
     * @param bankCode
     * @return
     */
    public static String getBankType(String bankCode) {
        if (TextUtils.isEmpty(bankCode)) {
            return "";
        }
        // Codes are upper-cased and trimmed before matching, so " cup " matches "CUP"; unknown
        // codes give an empty name.
        bankCode = bankCode.toUpperCase().trim();
        String bankName = "";
        switch (bankCode) {
            case "CUP":
                bankName = "银联电子账户";
                break;
            case "310":
                bankName = "直销银行电子账户";
                break;
            default:
                bankName = "";
                break;
        }
        return bankName;
    }

    /**
     * 获取银行Icon
     * @param bankCode
     * @return
     */
    public static int getBankIconRes(String bankCode) {
        // The first icon also serves as the default for empty and unrecognised codes.
        int resId = R.mipmap.me_bank_card_icon_yinlian;
        if (TextUtils.isEmpty(bankCode)) {
            return resId;
        }
        bankCode = bankCode.toUpperCase().trim();
        switch (bankCode) {
            case "CUP":
                resId = R.mipmap.me_bank_card_icon_yinlian;
                break;
            case "310":
                resId = R.mipmap.me_bank_card_icon_pufa;
                break;
            default:
                break;
        }
        return resId;
    }

    /**
     * 输入空串
     * @param str
     *  null -> ""
     * @return
     */
    public static String emptyIfNull(String str) {
        return defaultValueIfNull(str, "");
    }
    public static String defaultValueIfNull(String str, String defaultValue) {
        return str == null ? defaultValue : str;
    }

    /**
     * 将字符串转为日期
     * @param user_time
     * @return
     */
    public static Date strToDate(String user_time) {
        return strToDate(user_time, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 将字符串按指定格式转为日期
     * @param user_time
     * @return
     */
    public static Date strToDate(String user_time, String formatType) {
        Date d = null;
        try {
            SimpleDateFormat format = new SimpleDateFormat(formatType);
            // Parsing with a ParsePosition returns null instead of throwing when the text does not
            // fit the pattern, so callers must handle a null Date.
            d = format.parse(user_time, new ParsePosition(0));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return d;
    }

    /**
     * Only the strEnd part is coloured: "Total: " plus "5" puts the span on characters 7 to 8.
     */
    public static SpannableString formatStringColor(String strStart, String strEnd, Integer color) {
        StringBuilder sb = new StringBuilder();
        sb.append(strStart);
        int start = sb.length();
        sb.append(strEnd);
        int end = sb.length();
        SpannableString mspace = new SpannableString(sb.toString());
        mspace.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return mspace;
    }

    /**
     * 获取密码
     * @param key
     * @return
     */
    public static String getCipherKey(String key) {
        // 四位随机数: 1000 ~ 9999
        return key + key + (new SecureRandom().nextInt(9000) + 1000);
    }

    public static String getLastTwoLetter(String letter) {
        if (TextUtils.isEmpty(letter)) {
            return "";
        }
        // Keeps the last two characters: "abcd" gives "cd", while "ab" or "a" comes back
        // unchanged.
        if (letter.length() > 2) {
            letter = letter.substring(letter.length() - 2);
        }
        return letter;
    }

    /**
     * 判断文本是否为数字
     * @param text 待判断文本
     * @return 是否为数字
     */
    public static boolean isAmount(String text) {
        // Three alternatives: a number with no leading zero and up to 16 decimals, a lone "0", or
        // one digit, a point and 1–16 decimals. "12.5", "0" and "0.75" pass; "012", "1." and "-1"
        // fail.
        String regStr = "(^[1-9]([0-9]+)?(\\.[0-9]{1,16})?$)|(^(0){1}$)|(^[0-9]\\.[0-9]{1,16}?$)";
        return text.matches(regStr);
    }

    /**
     * 判断文本是否为合法文本
     * @param text 待判断文本
     * @return 是否为合法文本
     */
    public static boolean isLegalText(String text) {
        // Allows CJK ideographs, ASCII letters and digits, underscore, hyphen, ASCII and
        // full-width brackets, middle dot, period, space and ampersand, with at least one
        // character.
        String regStr = "^[\\u4e00-\\u9fa5_\\-\\(\\)\\（\\）\\[\\]\\【\\】\\·\\.\\ \\&a-zA-Z0-9]+$";
        return isLegalText(text, regStr);
    }

    /**
     * 判断文本是否为合法文本
     * @param text 待判断文本
     * @return 是否为合法文本
     */
    public static boolean isLegalText(String text, String regex) {
        return text.matches(regex);
    }

    /**
     * 判断文本是否为身份证号
     * @param text 待判断文本
     * @return 是否为合法文本
     */
    public static boolean isIDNumber(String text) {
        // Accepts zero to 18 digits or capital X characters, so the empty string also matches and
        // no checksum is tested.
        String regex = "^[0-9X]{0,18}$";
        return text.matches(regex);
    }

    /**
     * 判断文本是否为合法姓名
     * @param text 待判断文本
     * @return 是否为合法姓名
     */
    public static boolean isRightUserName(String text) {
        // Accepts either 1–30 CJK characters with middle dots or periods, or 1–30 Latin letters
        // with periods and whitespace; the two scripts cannot be mixed in one name.
        String regex = "^([\\u4e00-\\u9fa5\\·\\.]{1,30}|[a-zA-Z\\.\\s]{1,30})$";
        return text.matches(regex);
    }

    public static String stampToDate(String timestamp) {
        return stampToDate(timestamp, "yyyy-MM-dd HH:mm:ss");
    }

    public static String stampToDate(String timestamp, String formatType) {
        String res;
        try {
            SimpleDateFormat format = new SimpleDateFormat(formatType);
            Date d;
            // timestamp is read as milliseconds; text that is not a whole number, including null,
            // makes the Long constructor throw NumberFormatException, and the input is then
            // returned unchanged.
            d = new Date(new Long(timestamp));
            res = format.format(d);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            res = timestamp;
        }
        return res;
    }

    public static String getStringFormAsstes(Context context,String filename){
        String resultString;
        StringBuilder stringBuilder=new StringBuilder();
        try {
            InputStream inputStream=context.getResources().getAssets().open(filename);
            InputStreamReader inputStreamReader=new InputStreamReader(inputStream);
            BufferedReader bufferedReader=new BufferedReader(inputStreamReader);
            String line;
            // readLine drops line terminators, so a multi-line asset comes back joined with no
            // separators; an IOException yields an empty string.
            while ((line=bufferedReader.readLine())!=null){
                stringBuilder.append(line);
            }
            bufferedReader.close();
            inputStreamReader.close();
            inputStream.close();
            resultString=stringBuilder.toString();
        } catch (IOException e) {
            e.printStackTrace();
            resultString="";
        }
        return resultString;
    }
}
