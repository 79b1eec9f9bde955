/*
 * Process-wide registry of live activities plus a count of started activities, both fed by the
 * lifecycle callbacks it exposes. The application must register getLifecycleCallbacks() for the
 * list and the count to stay current. Activities are appended on creation and removed on
 * destruction, so the end of the list is the most recently created live one. The finish helpers
 * drop entries before calling finish. The start/stop count drives LocateService: entering the
 * foreground sets its stop flag, and leaving it clears the flag and enqueues work.
 */
package com.telneria.lib_common.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.telneria.lib_common.base.locate.LocateService;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Description:activity工具类
 */
public class ActivityUtils {

    private static final String TAG = "ActivityUtils";

    private static ActivityUtils sInstance;

    // app在前台时Activity实例个数
    private int mForegroundActivityCount = 0;

    /**
     * Wrapped by Collections.synchronizedList, so single add, remove and get calls are atomic;
     * loops that remove while walking must use a copy, as finishActivity(Class) does.
     */
    private List<Activity> mActivityStack;

    /**
     * Double-checked lazy creation; the first call builds the synchronized list.
     */
    public static ActivityUtils getInstance() {
        if (sInstance == null) {
            synchronized (ActivityUtils.class) {
                if (sInstance == null) {
                    sInstance = new ActivityUtils();
                }
            }
        }
        return sInstance;
    }

    private ActivityUtils() {
        mActivityStack = Collections.synchronizedList(new LinkedList<>());
    }

    public Application.ActivityLifecycleCallbacks getLifecycleCallbacks() {
        return mLifecycleCallbacks;
    }

    public void pushActivity(Activity activity) {
        mActivityStack.add(activity);
        LogUtil.i(TAG, "activity list size: " + mActivityStack.size());
    }

    public void removeActivity(Activity activity) {
        mActivityStack.remove(activity);
        LogUtil.i(TAG, "activity list size: " + mActivityStack.size());
    }

    /**
     * 获取最顶层的Activity
     */
    public Activity getCurrentActivity() {
        if (mActivityStack.isEmpty()) {
            return null;
        }
        // The last element is the most recently created activity still in the list, which is not
        // necessarily the one in front.
        return mActivityStack.get(mActivityStack.size() - 1);
    }

    /**
     * 销毁最顶层的Activity
     */
    public void finishCurrentActivity() {
        if (mActivityStack.isEmpty()) {
            return;
        }
        Activity activity = mActivityStack.get(mActivityStack.size() - 1);
        finishActivity(activity);
    }

    /**
     * 销毁指定的Activity
     */
    public void finishActivity(Activity activity) {
        if (mActivityStack.isEmpty()) {
            return;
        }
        if (activity != null) {
            // The activity is removed before finish, so the later onActivityDestroyed finds
            // nothing to remove, which List.remove allows. If the list is already empty, even a
            // non-null activity is not finished.
            removeActivity(activity);
            activity.finish();
        }
    }

    public void finishActivity(Class<?> cls) {
        if (mActivityStack.isEmpty()) {
            return;
        }
        // The loop walks a copy because finishActivity removes from mActivityStack, which would
        // break iteration over the live list. Every instance of exactly this class is finished;
        // subclasses do not match.
        for (Activity activity : new LinkedList<>(mActivityStack)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    public Activity findActivity(Class<?> cls) {
        if (mActivityStack.isEmpty()) {
            return null;
        }
        // Returns the earliest-created live instance of exactly this class, or null.
        for (Activity activity : mActivityStack) {
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * 销毁所有的Activity
     */
    public void finishAllActivity() {
        if (mActivityStack.isEmpty()) {
            return;
        }
        // Nothing is removed inside this loop, so walking the live list is fine; the whole list is
        // cleared afterwards. Activities already finishing or destroyed are skipped.
        for (Activity activity : mActivityStack) {
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                activity.finish();
            }
        }
        mActivityStack.clear();
    }

    /**
     * 退出当前程序
     */
    public void exitSystem() {
        finishAllActivity();
        // 杀死进程
        System.exit(0);
    }

    /**
     * 获取当前在前台的Activity实例个数
     */
    public int getForegroundActivityCount() {
        return mForegroundActivityCount;
    }

    /**
     * app是否在前台
     */
    public boolean isAppForground() {
        return mForegroundActivityCount > 0;
    }

    private Application.ActivityLifecycleCallbacks mLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            LogUtil.i(TAG, "onActivityCreated");
            ActivityUtils.this.pushActivity(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            LogUtil.i(TAG, "onActivityStarted");
            // Going from 0 to 1 started activity means the app has come to the foreground, so
            // LocateService's stop flag is set.
            if (mForegroundActivityCount == 0) {
                LocateService.isNeedStop = true;
            }
            mForegroundActivityCount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            LogUtil.i(TAG, "onActivityResumed");
        }

        @Override
        public void onActivityPaused(Activity activity) {
            LogUtil.i(TAG, "onActivityPaused");
        }

        @Override
        public void onActivityStopped(Activity activity) {
            LogUtil.i(TAG, "onActivityStopped");
            // Each onStop pairs with an earlier onStart, so the count returns to 0 when the last
            // visible activity stops. Then the flag is cleared and LocateService gets work with an
            // empty Intent, using the stopping activity as context. Example: A starts (1), B
            // starts (2), A stops (1), B stops (0) and the work is enqueued.
            mForegroundActivityCount--;
            if (mForegroundActivityCount == 0) {
                LocateService.isNeedStop = false;
                LocateService.enqueueWork(activity,new Intent());
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            LogUtil.i(TAG, "onActivitySaveInstanceState");
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            LogUtil.i(TAG, "onActivityDestroyed");
            // This removal covers activities that close without going through finishActivity.
            ActivityUtils.this.removeActivity(activity);
        }
    };

}
