/*
 * Holds the H5 resource initialization status and an extra payload in a lazily created singleton,
 * in the same way as the app-level event. Status codes are laid out as bit patterns, so
 * isInitializing and isFailed classify a code by masking instead of listing values: in-progress
 * codes carry 0x10, failure codes carry 0x1000, and success codes sit in the 0x01xx range with
 * neither bit set.
 */
package com.telneria.lib_common.initapp.event;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class H5InitEvent {

    /**
     * h5初始化成功
     */
    public static final int SUCCEED = 0x0100;
    /**
     * 初始化h5资源库成功
     */
    public static final int INIT_H5_LIB_SUCCEED = 0x0101;
    /**
     * 初始化h5资源库失败
     */
    public static final int INIT_H5_LIB_FAILED = 0x1001;

    /**
     * 获取最新h5资源信息成功
     */
    public static final int GET_H5_ZIP_INFO_SUCCEED = 0x0102;
    /**
     * 获取最新h5资源,失败
     */
    public static final int GET_H5_ZIP_INFO_FAILED = 0x1002;

    /**
     * 下载最新h5资源压缩包,成功
     */
    public static final int DOWNLOAD_H5_ZIP_SUCCEED = 0x0103;
    /**
     * 下载最新h5资源压缩包,失败
     */
    public static final int DOWNLOAD_H5_ZIP_FAILED = 0x1003;

    /**
     * 正在初始化h5资源中
     */
    public static final int INITIALIZING = 0x10;
    /**
     * 正在检测初始化h5库
     */
    public static final int INIT_H5_LIB = 0x11;
    /**
     * 正在获取最新的h5资源信息中
     */
    public static final int GETTING_H5_ZIP_INFO = 0x12;
    /**
     * 正在下载最新的h5资源压缩包
     */
    public static final int DOWNLOADING_H5_ZIP = 0x13;
    /**
     * h5初始化失败
     */
    public static final int FAILED = 0x1000;


    /**
     * 初始化状态
     */
    @IntDef({SUCCEED, INITIALIZING, INIT_H5_LIB, GETTING_H5_ZIP_INFO, DOWNLOADING_H5_ZIP, FAILED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface InitStatus {
    }

    /**
     * Declared volatile so that the double-checked locking in getInstance publishes only a fully
     * constructed instance.
     */
    private static volatile H5InitEvent sInstance;

    private H5InitEvent() {
    }

    public static H5InitEvent getInstance() {
        if (sInstance == null) {
            synchronized (H5InitEvent.class) {
                if (sInstance == null) {
                    sInstance = new H5InitEvent();
                }
            }
        }
        return sInstance;
    }


    /**
     * 初始化状态
     */
    @InitStatus
    private int mInitStatus;

    /**
     * 额外数据
     */
    private Object mExtra;

    /**
     * Starts at 0 until a status is set, and both isInitializing and isFailed report false for 0.
     */
    @InitStatus
    public int getInitStatus() {
        return mInitStatus;
    }

    public H5InitEvent setInitStatus(@InitStatus int initStatus) {
        this.mInitStatus = initStatus;
        return this;
    }

    public Object getExtra() {
        return mExtra;
    }

    public H5InitEvent setExtra(Object extra) {
        this.mExtra = extra;
        return this;
    }

    /**
     * 是否初始化中
     */
    public boolean isInitializing() {
        // Masks with 0x10, so each in-progress code from 0x10 to 0x13 gives true. For example,
        // 0x12 & 0x10 = 0x10, while SUCCEED gives 0x0100 & 0x10 = 0 and therefore false.
        return (mInitStatus & INITIALIZING) == INITIALIZING;
    }

    /**
     * 是否初始化失败
     */
    public boolean isFailed() {
        // Masks with 0x1000, so FAILED and the step failures 0x1001 to 0x1003 give true. For
        // example, 0x1002 & 0x1000 = 0x1000, while a success code such as 0x0102 gives 0.
        return (mInitStatus & FAILED) == FAILED;
    }
}
