/*
 * Cleans and converts strings. removeInvalidXmlChars drops characters outside the ranges tested by
 * isValidXmlChar, stripNonDigits reduces a phone number to its digits, and jsonToMap flattens one
 * JSON object into a map of string values.
 */
package com.beltabex.sdk.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class StringUtils {

    public static String removeInvalidXmlChars(String in) {
        if (TextUtils.isEmpty(in)) {
            return in;
        }

        StringBuilder sb = null;
        char ch;
        int inputLength = in.length();
        for (int i = 0; i < inputLength; i++) {
            ch = in.charAt(i);
            if (isValidXmlChar(ch)) {
                if (sb == null) {
                    sb = new StringBuilder(in.length());
                }
                sb.append(ch);
            }
        }
        // Reached when the input is non-empty but holds no valid character, for example only
        // control characters, so the result is empty rather than null.
        if (sb == null) {
            return "";
        }
        // Nothing was dropped, so the original instance is returned instead of a copy.
        if (sb.length() == inputLength) {
            return in;
        }
        return sb.toString();
    }

    /**
     * 过滤+86前缀及非数字字符
     * */
    public static String stripNonDigits(final String input){
        // "+86" is removed as a unit wherever it appears, then every other non-digit; for example,
        // "+86 138-0013" becomes "1380013".
        final Pattern  nonDigitsPattern = Pattern.compile("(\\+86)|[^0-9]");//指定为数字
        final Matcher matcher = nonDigitsPattern.matcher(input);
        return matcher.replaceAll("");
    }

    /**
     *
     * json转成HashMap
     * */
    public static Map<String, Object> jsonToMap(String content) {
        // Empty input and the literal text "null" return null, as does unparsable JSON in the
        // outer catch.
        if(TextUtils.isEmpty(content) || content == null || content.equals("null")){
            return null;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(content);
            Iterator<String> iterator = jsonObject.keys();
            String key = null;
            String value = null;
            Map<String, Object> valueMap = new HashMap<String, Object>();
            try {
                while (iterator.hasNext()) {
                    key = iterator.next();
                    // getString converts any value to text, so numbers, booleans and nested
                    // objects or arrays are stored in their string form; empty keys are skipped.
                    value = jsonObject.has(key)?jsonObject.getString(key):"";
                    if(!TextUtils.isEmpty(key)){
                        valueMap.put(key, value);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return valueMap;
        } catch (JSONException e) {
            SlLogUtil.error("BeltaBexBigData -->",e.getMessage());
            return null;
        }
    }


    private static boolean isValidXmlChar(char ch) {
        return ch == 0x9 || ch == 0xA || ch == 0xD ||
                (ch >= 0x20 && ch <= 0xD7FF) ||
                (ch >= 0xE000 && ch <= 0xFFFD) ||
                (ch >= 0x10000 && ch <= 0x10FFFF);
    }

}
