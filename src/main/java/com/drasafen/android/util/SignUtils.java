/*
 * Signs a parameter map by dropping the sign entry and joining non-empty pairs in ascending key
 * order as k=v&. It then appends key=<secret> and returns the MD5 of that text as uppercase hex.
 */
package com.drasafen.android.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * 签名工具类
 */
public final class SignUtils {

    private static String md5Hex(String src) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(src.getBytes());
            byte[] bs = md5.digest();
            char[] DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
            char hexChars[] = new char[bs.length * 2];
            int k = 0;
            for (byte digestByte : bs) {
                // The mask keeps the high nibble after sign extension: byte 0xAB (-85) yields 'a'
                // here and 'b' below, so 16 digest bytes give 32 chars.
                hexChars[k++] = DIGITS[digestByte >>> 4 & 0xf];
                hexChars[k++] = DIGITS[digestByte & 0xf];
            }
            return new String(hexChars);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 传入MAP, 返回签名结果
     */
    public static String sign(Map<String, String> param, String key) {
        // The caller's map loses its sign entry, and this TreeMap copy sorts the keys. For
        // example, {b=2, a=1, c=} with key K signs "a=1&b=2&key=K".
        TreeMap tParams = new TreeMap();

        // 移除sign字段，按key排序
        param.remove("sign");
        for (Map.Entry entry : param.entrySet()) {
            tParams.put(entry.getKey(), entry.getValue());
        }

        String signContent = "";
        Set<String> keys = tParams.keySet();
        for (String k : keys) {
            if (tParams.get(k) != null && !"".equals(tParams.get(k))) {
                signContent += String.format("%s=%s&", k, tParams.get(k));
            }
        }
        signContent += "key=" + key;
        return md5Hex(signContent).toUpperCase();
    }

}
