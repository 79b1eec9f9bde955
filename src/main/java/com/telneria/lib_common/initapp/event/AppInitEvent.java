/*
 * Holds one process-wide app initialization status code and an arbitrary extra payload in a lazily
 * created singleton. Both setters return the same instance, so status and extra can be set in a
 * chain before the object is passed on.
 */
package com.telneria.lib_common.initapp.event;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AppInitEvent {

    /**
     * 应用未运行
     */
    public static final int NOT_RUNNING = -1;

    /**
     * 应用初始化成功
     */
    public static final int SUCCEED = 1;

    /**
     * 获取版本信息失败
     */
    public static final int FAILED_GET_VERSION = 4;

    /**
     * 当前版本过低
     */
    public static final int FAILED_VERSION_LOW = 5;

    /**
     * 请求应用权限失败
     */
    public static final int FAILED_REQUEST_PERMISSION = 6;


    /**
     * 初始化状态
     */
    @IntDef({SUCCEED, NOT_RUNNING, FAILED_GET_VERSION, FAILED_VERSION_LOW, FAILED_REQUEST_PERMISSION})
    @Retention(RetentionPolicy.SOURCE)
    public @interface InitStatus {
    }

    /**
     * Declared volatile so that the double-checked locking in getInstance cannot hand another
     * thread an instance that is only partly constructed.
     */
    private static volatile AppInitEvent sInstance;

    private AppInitEvent() {
    }

    public static AppInitEvent getInstance() {
        // Checked once without the lock for the fast path and again inside it, so two callers
        // racing on first use still create only one instance.
        if (sInstance == null) {
            synchronized (AppInitEvent.class) {
                if (sInstance == null) {
                    sInstance = new AppInitEvent();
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
     * The field starts at 0, which matches none of the declared status constants, until
     * setInitStatus is called.
     */
    @InitStatus
    public int getInitStatus() {
        return mInitStatus;
    }

    public AppInitEvent setInitStatus(@InitStatus int initStatus) {
        this.mInitStatus = initStatus;
        return this;
    }

    public Object getExtra() {
        return mExtra;
    }

    public AppInitEvent setExtra(Object extra) {
        this.mExtra = extra;
        return this;
    }
}
