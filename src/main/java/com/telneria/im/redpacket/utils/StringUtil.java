/*
 * Treats null, empty, whitespace-only and the exact text "null" as empty.
 */
package com.telneria.im.redpacket.utils;

import android.text.TextUtils;

public class StringUtil {

    public static boolean isEmpty(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return true;
        }

        if (text.toString().trim().length() == 0) {
            return true;
        }
        // This check is not trimmed, so " null " returns false.
        return "null".equals(text.toString());
    }
}
