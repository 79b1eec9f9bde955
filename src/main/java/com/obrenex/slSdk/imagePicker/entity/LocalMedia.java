/*
 * Serializable pair of a path string and a MIME type, fixed at construction;
 * ImagePicker.obtainResult stores a URI string as the path.
 */
package com.obrenex.slSdk.imagePicker.entity;

import java.io.Serializable;

/**
 * 相册/相机返回的一个媒体文件
 */
public class LocalMedia implements Serializable {
    private String path;
    private String mimeType;

    public LocalMedia(String path, String mimeType) {
        this.path = path;
        this.mimeType = mimeType;
    }

    public String getPath() {
        return path;
    }

    public String getMimeType() {
        return mimeType;
    }
}
