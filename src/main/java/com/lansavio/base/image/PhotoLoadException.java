/*
 * Checked exception carrying a message and optional cause for failures in picking or processing a
 * file.
 */
package com.lansavio.base.image;

/**
 * 获取/处理图片失败
 */
public class PhotoLoadException extends Exception {

    public PhotoLoadException(String message) {
        super(message);
    }

    public PhotoLoadException(String message, Throwable cause) {
        super(message, cause);
    }
}
