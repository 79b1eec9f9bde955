/*
 * Background job that waits about an hour, checking once a second whether the static isNeedStop
 * flag is set. It then posts a LocateRefreshEvent on the default EventBus. Work is queued through
 * enqueueWork under job ID 2. Setting isNeedStop ends a running wait early, and no event is
 * posted.
 */
package com.telneria.lib_common.base.locate;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.JobIntentService;

import org.greenrobot.eventbus.EventBus;

/**
 * 定位服务
 */

public class LocateService extends JobIntentService {
    /**
     * Unique job ID for this service.
     */
    public static final int JOB_ID = 2;
    /**
     * Volatile, so a write from another thread is seen by the sleeping loop at its next one-second
     * check.
     */
    public static volatile boolean isNeedStop;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Convenience method for enqueuing work in to this service.
     */
    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, LocateService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        try {
            long startTime = SystemClock.elapsedRealtime();
            /**
             * 1小时刷新地址（每秒看一次是否回到前台）
             */
            do {
                if (isNeedStop) {
                    return;
                }
                SystemClock.sleep(1000);
            } while (SystemClock.elapsedRealtime() - startTime <= 3600000);
            EventBus.getDefault().post(new LocateRefreshEvent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
