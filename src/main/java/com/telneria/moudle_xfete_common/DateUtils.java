/*
 * Parses and formats the app's date strings with SimpleDateFormat in the China locale: dates as
 * yyyy-MM-dd and timestamps as yyyy-MM-dd HH:mm:ss. transformDate uses isToday and isYesterday to
 * label a date. The diff methods parse with strToDateLong and subtract getNowDate. Each call
 * builds a new formatter, so no formatter is shared between calls.
 */
package com.telneria.moudle_xfete_common;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Returns dateStr unchanged unless it parses to today or yesterday. Each check has its own try
     * block, so an error in one still lets the other run.
     */
    public static String transformDate(String dateStr) {
        // 先看是否是今天
        String result = dateStr;
        try {
            if (DateUtils.isToday(result)) {
                result = "今天";
            }
        }catch (Exception e){

        }

        try {

            // A date cannot be both today and yesterday, so this check never overwrites a 今天
            // result.
            if (DateUtils.isYesterday(dateStr)) {
                result = "昨天";
            }
        }catch (Exception e){

        }
        return result;
    }

    /**
     * 判断是否为今天
     *
     * 传入的 时间格式必须是类似 2014-6-18 或 2014-06-18 这样的格式,若是 2014-6-18 12:08:06的格式，需要另外一个FORMAT
     *
     * @param day
     * @return true今天 false不是
     */
    public static boolean isToday(String day){
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);

        Calendar cal = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            Date date = format.parse(day);
            cal.setTime(date);
            if (cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))) {
                // Years are compared first, then day of year; example: day 45 of the current year
                // compared with today being day 45 gives diffDay 0, so the result is true.
                int diffDay = cal.get(Calendar.DAY_OF_YEAR)  - pre.get(Calendar.DAY_OF_YEAR) ;
                if (diffDay == 0) {
                    return true;
                }

            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断是否为昨天
     *
     * 传入的 时间格式必须是类似 2014-6-18 或 2014-06-18 这样的格式,若是 2014-6-18 12:08:06的格式，需要另外一个FORMAT
     *
     * @param day
     * @return true昨天 false不是
     */
    public static boolean isYesterday(String day) {
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);

        Calendar cal = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            Date date = format.parse(day);
            cal.setTime(date);
            // add rolls over into the next year, so the last day of the previous year plus one
            // becomes day 1 of the current year and matches when today is day 1.
            cal.add(Calendar.DATE, 1);
            // The date plus one day must fall on today's calendar year and day of year, which
            // means the day before today.
            if (cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))) {
                int diffDay = cal.get(Calendar.DAY_OF_YEAR)  - pre.get(Calendar.DAY_OF_YEAR) ;
                if (diffDay == 0) {
                    return true;
                }

            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 一天中的毫秒数 转成秒
     * @param dateStr
     * @return
     */
    public static long diffWithNowInADayBySec(String dateStr){
        // Keeps only the part of the difference left after whole days and converts it to seconds;
        // example: 90,000,000 ms is one day plus 3,600,000 ms, which gives 3600. A negative
        // difference keeps its sign under Java's %.
        return (diffWithNow(dateStr)%(24 * 60 * 60 * 1000))/1000;
    }

    /**
     * 返回一天中的毫秒数
     * @param dateStr
     * @return
     */
    public static long diffWithNowInADay(String dateStr){
        return (diffWithNow(dateStr)%(24 * 60 * 60 * 1000));
    }

    /**
     * 将距离现在的时刻转为小时
     * 1 小时 = 60分钟 = 3600秒 = 3600000豪秒
     *
     * @param dateStr
     * @return
     */
    public static float diffWithNowByHour(String dateStr) {
        long diffWithNow = diffWithNow(dateStr);
        // Example: 5,400,000 ms divided as a float by 3,600,000 gives 1.5 hours.
        long msPerHour = 1 * 60 * 60 * 1000;
        return (float) diffWithNow / msPerHour;
    }

    /**
     * 将距离现在的时刻转为秒(s)
     *
     * @param dateStr
     * @return
     */
    public static long diffWithNowBySec(String dateStr) {
        long diffWithNow = diffWithNow(dateStr);
        long msPerSecond = 1 * 1000;
        // Integer division truncates toward zero, so 1,999 ms gives 1 and -1,999 ms gives -1.
        return diffWithNow / msPerSecond;
    }

    /**
     * 将距离现在的时刻转为毫秒
     *
     * @param dateStr
     * @return
     */
    public static long diffWithNow(String dateStr) {
        Date date = strToDateLong(dateStr);
        Date dateNow = getNowDate();
        // Positive when dateStr is in the future and negative when it is past; strToDateLong
        // returns null for text it cannot parse, and then getTime throws.
        return date.getTime() - dateNow.getTime();
    }




    /**
     * 获取当前短日期
     * @return
     */
    public static String getNowDateShort() {
        Date currentTime = new Date(System.currentTimeMillis());
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd", Locale.CHINA);
        return formatter.format(currentTime);
    }

    /**
     * 获取系统当前时间
     * @return
     */
    public static String getNowTime() {
        Date currentTime = new Date(System.currentTimeMillis());
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return formatter.format(currentTime);
    }
    /**
     * 根据long时间获取时间
     * @return
     */
    public static String getTimeFromLongTime(long currentTimeMillis) {
        Date currentTime = new Date(currentTimeMillis);
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return formatter.format(currentTime);
    }


    public static Date getNowDate() {
        return new Date(System.currentTimeMillis());
    }

    public static Date strToDateLong(String strDate) {
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        ParsePosition pos = new ParsePosition(0);
        // Parsing with a ParsePosition returns null on failure instead of throwing, and it ignores
        // any text after the seconds field.
        return formatter.parse(strDate, pos);
    }

    public static Date strToDate(String strDate) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        ParsePosition pos = new ParsePosition(0);
        // Same as strToDateLong but for a date only; text it cannot parse gives null.
        return formatter.parse(strDate, pos);
    }

    // 计算两个时间差，返回的是毫秒数
    public static long diffWithTwoTime(String startTime, String endTime) {
        Date begin = strToDateLong(startTime);
        Date end = strToDateLong(endTime);
        // Positive when endTime is later; example: 10:00:00 to 10:01:30 on the same day gives
        // 90000.
        return (end.getTime() - begin.getTime());// 得到两者的毫秒数
    }




}
