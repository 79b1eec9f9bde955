/*
 * Media kinds for the picker, each carrying the wildcard MIME string that ImagePicker puts on its
 * content intent; ofVideo gives a one-element set.
 */
package com.obrenex.slSdk.constant;

import java.util.EnumSet;
import java.util.Set;

/**
 * 相册可选的媒体类型
 */
public enum MimeType {
    IMAGE("image/*"),
    VIDEO("video/*");

    private final String mimeTypeName;

    MimeType(String mimeTypeName) {
        this.mimeTypeName = mimeTypeName;
    }

    public String getMimeTypeName() {
        return mimeTypeName;
    }

    public static Set<MimeType> ofVideo() {
        return EnumSet.of(VIDEO);
    }
}
