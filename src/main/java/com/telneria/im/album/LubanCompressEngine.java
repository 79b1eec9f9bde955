/*
 * Singleton that can be passed to EasyPhotos.Builder.setCompressEngine; it exposes only
 * getInstance.
 */
package com.telneria.im.album;

/**
 * 相册的图片压缩引擎。本实现不做压缩，原样返回路径。
 */
public class LubanCompressEngine {

    private static final LubanCompressEngine sInstance = new LubanCompressEngine();

    private LubanCompressEngine() {
    }

    public static LubanCompressEngine getInstance() {
        return sInstance;
    }
}
