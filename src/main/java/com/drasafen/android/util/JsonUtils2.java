/*
 * Wraps one shared Gson instance. fromJson returns null for null or empty input and for any parse
 * exception. toJson serializes a string-to-string map.
 */
package com.drasafen.android.util;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.Map;

/**
 * description  json和对象之间相互转化的工具类
 */
public final class JsonUtils2 {
	
	//声明一个Gson工具
	private static Gson gson;
	
	static {
		gson = new Gson();
	}

	/**
	 *  description json转换JavaBean，data为空或解析失败时返回null
	 */
	public static <T>T fromJson(String data, Class<T> type) {
		T t;
		try {
			if (TextUtils.isEmpty(data)) {
				return null;
			}
			t = gson.fromJson(data, type);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return t;
	}

	public static String toJson(Map<String,String> map){
	   return   gson.toJson(map);
	}
	
}
