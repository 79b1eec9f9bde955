/*
 * Small string helpers. filterEmoji drops characters outside the accepted XML character ranges,
 * and formatPhoneNum removes every "+86" and every non-digit. isNumeric tests whether all
 * characters are digits, and getJsonHashMap flattens a JSON object's top-level entries into a map
 * of strings.
 */
package com.obrenex.slSdk.utils;

import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class StringUtils {
	/**
	 * 去除字符串中的表情符号
	 */
	public static String filterEmoji(String content) {
		// Null or empty input is returned as it is.
		if (TextUtils.isEmpty(content))
			return content;
		StringBuilder result = null;
		int length = content.length();
		for (int offset = 0; offset < length; ) {
			char codepoint = content.charAt(offset);
			// Tests single UTF-16 units, so both halves of a surrogate pair (0xD800–0xDFFF) fail
			// and are dropped; this is what removes emoji outside the basic plane.
			if (isValidXmlChar(codepoint)) {
				if (result == null)
					result = new StringBuilder(content.length());
				result.append(codepoint);
			}
			offset++;
		}
		// result stays null only when every character was dropped. When nothing was dropped, the
		// original string is returned rather than a copy.
		if (result == null)
			return "";
		if (result.length() == length)
			return content;
		return result.toString();
	}

	private static boolean isValidXmlChar(char ch) {
		return ch == 0 || ch == TAB || ch == LF || ch == CR || (ch >= SPACE && ch <= D7FF) || (ch >= E000 && ch <= FFFD) || (ch >= 0x10000 && ch <= 0x10FFFF);
	}

	/**
	 * 格式化电话号码
	 */
	public static String formatPhoneNum(String phone) {
		// "+86" is matched as a unit before other non-digits: "+86 (010) 12-34" becomes "0101234".
		// phone must not be null.
		String regEx = "(\\+86)|[^0-9]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(phone);
		phone = m.replaceAll("");
		return phone;
	}

	private static final char TAB = 0x9;
	private static final char LF = 0xA;
	private static final char CR = 0xD;
	private static final char SPACE = 0x20;
	private static final char D7FF = 0xD7FF;
	private static final char E000 = 0xE000;
	private static final char FFFD = 0xFFFD;

	public static boolean isNumeric(String str) {
		// Scans from the end. An empty string returns true, and Character.isDigit also accepts
		// non-ASCII digits.
		int len = str.length();
		while (--len >= 0) {
			if (!Character.isDigit(str.charAt(len))) {
				return false;
			}
		}
		return true;
	}



	public static Map<String, Object> getJsonHashMap(String jsonString) {
		Map<String, Object> map = new HashMap<>();
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(jsonString);
			Iterator<String> keyIter = jsonObject.keys();
			try {
				while (keyIter.hasNext()) {
					String key = keyIter.next();
					String value = "";
					if (jsonObject.has(key)) {
						// getString converts numbers, booleans and nested objects to their string
						// form, so every value in the map is a String.
						value = jsonObject.getString(key);
					}
					if (!TextUtils.isEmpty(key)) {
						map.put(key, value);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// If reading one entry fails, the loop stops and the entries read so far are returned.
			return map;
		} catch (JSONException e) {
			Log.e("SLSDK --> ContactsUtils", e.getMessage());
		}
		// Reached only when the input cannot be parsed as a JSON object.
		return null;
	}
}
