/*
 * Produces random UUID strings, either with a prefix and no dashes or in standard form.
 */
package com.telneria.lib_common.utils;

import android.text.TextUtils;

import java.util.UUID;

public class UUIDUtil {
    private UUIDUtil() {
    }

    /**
     * 获取带前缀的UUID(去掉"-")
     *
     * @param cipher
     * @return
     */
    public static final String getUUID(String cipher) {

        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(cipher)) {
            sb.append(cipher);
        } else {
            sb.append("");
        }

        // Dashes are removed, so a null or empty prefix yields only the 32 hex digits.
        sb.append(UUID.randomUUID().toString().replace("-", ""));

        return sb.toString();
    }

    /**
     * 直接返回UUID
     *
     */
    public static final String getUUID() {
        // Returns the standard 36-character form with dashes.
        return UUID.randomUUID().toString();
    }
}
