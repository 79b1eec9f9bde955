/*
 * Two independent click throttles, each keeping the time of its last call in a static field. A
 * call returns true when it comes within the given number of milliseconds of the previous call of
 * the same kind.
 */
package com.telneria.im.utils;

public class MoreClickUtil {
    private static long imDoubleClickTime = 0;
    private static long jumpH5Time = 0;

    /**
     *
     * @param time 延时时长
     * @return boolean
     */
    public static boolean isImDoubleClick(long time)
    {
        boolean flag = false;
        final long currentTime = System.currentTimeMillis();
        long timeD = currentTime - imDoubleClickTime;
        if (timeD < time)
        {
            flag = true;
        }
        // The time is updated on every call, including suppressed ones. With time 500, calls at 0,
        // 300 and 700 give false, true and then true again, because 700 - 300 = 400 < 500. The
        // very first call compares against 0 and returns false.
        imDoubleClickTime = currentTime;
        return flag;
    }

    /**
     * h5频繁点击
     * @param time 延时时长
     * @return boolean
     */
    public static boolean jumpH5Click(long time){
        boolean flag = false;
        final long currentTime = System.currentTimeMillis();
        long timeD = currentTime - jumpH5Time;
        if (timeD < time)
        {
            flag = true;
        }
        jumpH5Time = currentTime;
        return flag;
    }
}
