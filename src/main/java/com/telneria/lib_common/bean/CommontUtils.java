/*
 * Static helpers for parsing numbers from text, coloring substrings in TextViews, masking digit
 * strings and reading string values out of JSONObject and HashMap. Parse failures are caught and
 * answered with fixed defaults instead of exceptions. getJsonHashMap flattens a JSON object into
 * the string map that other code passes along.
 */
package com.telneria.lib_common.bean;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class CommontUtils {

    /**
     * Unparseable text, including null, returns -1, so -1 cannot be told apart from a parsed "-1".
     */
    public static int toInt(String value) {
        int result = -1;
        try {
            result = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Text that does not parse as a number returns 0.0.
     */
    public static Double toDouble(String num) {
        try {
            return Double.parseDouble(num);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 0.0D;
    }

    /**
     * Text that does not parse as a number returns 0.0f.
     */
    public static Float toFloat(String num) {
        try {
            return Float.parseFloat(num);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 0.0F;
    }

    /**
     * Only the first occurrence of high_content is colored; colorResId goes straight into
     * ForegroundColorSpan as a color value. A null or empty text shows as empty.
     */
    public static void highLightText(TextView tv, String text, String high_content, int colorResId) {
        SpannableStringBuilder style = new SpannableStringBuilder(TextUtils.isEmpty(text) ? "" : text);
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(high_content)) {
            int start_index = text.indexOf(high_content);
            int end_index = start_index + high_content.length();
            if (start_index >= 0) {
                style.setSpan(new ForegroundColorSpan(colorResId), start_index, end_index,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        tv.setText(style);
    }

    /**
     * 匹配关键字 如，高亮setSearchText
     *
     * @param spannableStringBuilder 字符串
     * @param colorResId             高亮颜色
     * @param keyWord                匹配关键字
     */
    public static SpannableStringBuilder matcherSearchText(SpannableStringBuilder spannableStringBuilder, int colorResId, String keyWord) {

        // Pattern.quote makes the keyword match literally. Every non-overlapping match is colored,
        // and the same builder is changed in place and returned.
        Pattern pattern = Pattern.compile(Pattern.quote(keyWord));
        Matcher matcher = pattern.matcher(spannableStringBuilder);
        while (matcher.find()) {
            int start = matcher.start();  //获取关键词在内容中的“起始索引值”，是一个从0开始的int型数值
            int end = matcher.end();     //获取关键词在内容中的“末尾索引值”，是一个从0开始的int型数值
            spannableStringBuilder.setSpan(new ForegroundColorSpan(colorResId), start, end, Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableStringBuilder;
    }

    /**
     * 格式密码串，如***
     */
    public static String formateNumberLikePwd(String pwd) {
        String result = "";
        if (!TextUtils.isEmpty(pwd)) {
            if (pwd.length() > 7) {
                result = result + pwd.substring(0, 3);
            }
            for (int i = 0; i < pwd.length() - (pwd.length() > 7 ? 4 + 3 : 0); i++) {
                result = result + "*";
            }
            if (pwd.length() > 7) {
                result = result + pwd.substring(pwd.length() - 4);
            }
            return result;
        } else {
            return "";
        }
    }

    /**
     * Each key is read through getString. A JSONException ends the loop, and the entries gathered
     * so far are returned. Empty keys are skipped.
     */
    public static HashMap<String, String> getJsonHashMap(JSONObject object) {

        String key = "";
        String value = "";
        Iterator<String> iterator = object.keys();
        HashMap<String, String> hashMap = new HashMap<>();
        try {
            while (iterator.hasNext()) {
                key = iterator.next();
                value = object.has(key) ? object.getString(key) : "";
                if (!TextUtils.isEmpty(key)) {
                    hashMap.put(key, value);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return hashMap;
    }

    /**
     * A null map, an empty map, a missing key and a null or empty value all give "".
     */
    public static String getStringFromMap(HashMap<String, String> hashMap, String key) {
        if (hashMap != null && hashMap.size() > 0 && hashMap.containsKey(key)) {
            String value = hashMap.get(key);
            return TextUtils.isEmpty(value) ? "" : value;
        }
        return "";

    }

    /**
     * Turns null into "" so callers can concatenate without checks.
     */
    public static String getString(String value) {
        return TextUtils.isEmpty(value) ? "" : value;
    }

    /**
     * Unlike getStringFromMap, a null object, a missing key or a read failure give null, not "".
     */
    public static String getStringFromJson(JSONObject object, String key) {
        if (object == null) return null;
        try {
            return object.has(key) ? object.getString(key) : null;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
