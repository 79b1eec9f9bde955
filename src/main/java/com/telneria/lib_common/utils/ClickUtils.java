/*
 * Debounces clicks app-wide with one shared timestamp: a call within the interval since the last
 * accepted call reports a quick click, only accepted calls move the timestamp, and clearTimeData
 * resets it so the next call is always accepted.
 */
package com.telneria.lib_common.utils;

public class ClickUtils {

	private static long lastClickTime;
	private final static int INTERVAL_TIME = 1000;

	/**
	 * 点击时间间隔默认是 INTERVAL_TIME
	 * @return true 是不允许再点击
	 */
	public static boolean isQuickClick() {
		return isQuickClick(INTERVAL_TIME);
	}

	public static void clearTimeData() {
		lastClickTime = 0;
	}

	public static boolean isQuickClick(int intervalTime) {
		long currentTime = System.currentTimeMillis();
		boolean isQuickClick;
		if(currentTime - lastClickTime >= intervalTime) {
			isQuickClick = false;
			lastClickTime = currentTime;
		}else {
			isQuickClick = true;
		}
		return isQuickClick;
	}

}
