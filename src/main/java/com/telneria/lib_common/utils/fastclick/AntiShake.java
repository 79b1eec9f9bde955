/*
 * Keeps one OneClick per key string in a list that only grows, and answers each check with that
 * entry's own check, creating and storing the entry the first time a key is seen.
 */
package com.telneria.lib_common.utils.fastclick;

import java.util.ArrayList;
import java.util.List;

/**
 * 避免快速多次点击
 */
public class AntiShake {
	private List<OneClick> utils = new ArrayList<OneClick>();

	/**
	 * 判断是否在某个事件时间内
	 * 
	 * @param object
	 *            要判断的对象，会转换成String
	 */
	public boolean check(Object object) {
		String methodName;
		// A null object keys by the caller's method name, because stack index 2 skips
		// getStackTrace and this check method itself.
		if (object == null) {
			methodName = Thread.currentThread().getStackTrace()[2]
					.getMethodName();
		} else {
			methodName = object.toString();
		}
		for (OneClick util : utils) {
			if (util.getMethodName().equals(methodName)) {
				return util.check();
			}
		}
		OneClick newOneCLick = new OneClick(methodName);
		utils.add(newOneCLick);
		return newOneCLick.check();
	}

	/**
	 * 判断是否在方法时间内
	 */
	public boolean check() {
		return check(Thread.currentThread().getStackTrace()[2].getMethodName());
	}
}
