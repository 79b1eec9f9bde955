/*
 * Encodes bytes as one-line base64 and passes null through as null.
 */
package com.platform.h5.pulgin.utils.xgz;

import android.util.Base64;

/**
 * Base64 编码（不换行）
 */
public class Base64_2 {

    public static String encode(byte[] data) {
        return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
