/*
 * Job service that keeps the access token fresh through a chain of one-shot alarms. Each run asks
 * BaseApplication for the access token. It then sets a wakeup alarm one hour ahead, whose
 * broadcast reaches AlarmssReceiver, which queues this service again. The static control flag
 * makes the first run in the process skip refreshAccessToken; every later run calls it.
 */
package com.telneria.lib_common.base.token;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.JobIntentService;
import android.util.Log;

import com.telneria.lib_common.base.BaseApplication;

/**
 * describe：刷新Token服务类
 */

public class TokenService extends JobIntentService {

    public static final String TAG = "TokenService";

    /**
     * Unique job ID for this service.
     */
    public static final int JOB_ID = 1;

    public static final String CHANNEL_ID = "XSHopTokenServiceId";
    public static final String CHANNEL_NAME = "XSHopTokenServiceName";

    /**
     * False until the first handled work in this process; static so it outlives individual service
     * instances.
     */
    private static boolean control;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Convenience method for enqueuing work in to this service.
     */
    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, TokenService.class, JOB_ID, work);
    }

    private PendingIntent mPi;
    private AlarmManager mManager;

    @Override
    public boolean onStopCurrentWork() {
        Log.e(TAG, "onDestroy: 关闭广播注册者");
        // Cancels the pending alarm when the job is stopped early, which ends the chain; both
        // fields are null until onHandleWork has run.
        if (mManager != null && mPi != null) mManager.cancel(mPi);
        return super.onStopCurrentWork();
    }

    @Override
    protected void onHandleWork(Intent intent) {
        try {
            BaseApplication.getApplication().getAccessToken();

            /**
             * 1小时刷新一次token
             */
            mManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            Intent reintent = new Intent(this, AlarmssReceiver.class);
            // The same receiver intent and request code 0 yield an equal PendingIntent each time,
            // so each set replaces the earlier alarm rather than adding another.
            mPi = PendingIntent.getBroadcast(this, 0, reintent, 0);
            // 1000 * 60 * 60 = 3,600,000 ms, which is one hour of elapsed realtime.
            long triggerAtTime = SystemClock.elapsedRealtime() + 1000 * 60 * 60;
            mManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, mPi);
            if (!control) {
                control = true;
            } else {
                /**
                 * 重新获取sdk token
                 */
                BaseApplication.getApplication().refreshAccessToken();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
