/*
 * Tracks the time of the last accepted click for one named event and rejects clicks less than one
 * second after it.
 */
package com.telneria.lib_common.utils.fastclick;

/**
 * 一个事件的上次点击时间
 */
public class OneClick {
	private static final long CLICK_DELAY = 1000;
	private String methodName;
	private long lastTime;

	public OneClick(String methodName) {
		this.methodName = methodName;
	}

	public String getMethodName() {
		return methodName;
	}

	/**
	 * 距上次点击不到 CLICK_DELAY 毫秒时返回 true
	 */
	public boolean check() {
		long now = System.currentTimeMillis();
		// lastTime 0 means no click yet, and only accepted clicks update it. For example, a click
		// accepted at 1000 blocks one at 1500, and the next is accepted at 2100.
		if (lastTime != 0 && now - lastTime < CLICK_DELAY) {
			return true;
		}
		lastTime = now;
		return false;
	}
}
