/*
 * Schedules tasks on the main looper while the message queue holds only a wrapper with weak
 * references to both the task and this object. The map keeps each pending task strongly reachable
 * for as long as this object is reachable, so the wrapper's weak reference stays valid until it
 * runs. Once this object becomes unreachable the map goes with it, and a late wrapper may find its
 * task collected and do nothing. A wrapper drops its map entry just before it runs the task.
 */
package com.telneria.moudle_xfete_common.scan;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 主线程 Handler 的包装：消息队列里只放对任务的弱引用包装，任务本身由本对象持有，
 * 所以排队中的任务不会让持有本对象的 View 在其销毁后继续被引用
 */
public class WeakHandler {

    private final Handler mHandler;
    /**
     * 任务 -> 排队中的包装，任务执行或移除后删除
     */
    private final Map<Runnable, WeakRunnable> mRunnables = new HashMap<>();

    public WeakHandler() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Posting a task that is already pending first cancels its old wrapper, so each task has at
     * most one pending run and the new delay replaces the old one; the return value is the
     * Handler's own.
     */
    public boolean postDelayed(Runnable runnable, long delayMillis) {
        WeakRunnable old = mRunnables.remove(runnable);
        if (old != null) {
            mHandler.removeCallbacks(old);
        }
        WeakRunnable weakRunnable = new WeakRunnable(this, runnable);
        mRunnables.put(runnable, weakRunnable);
        return mHandler.postDelayed(weakRunnable, delayMillis);
    }

    /**
     * token 为 null 时移除全部任务和消息
     */
    public void removeCallbacksAndMessages(Object token) {
        mHandler.removeCallbacksAndMessages(token);
        if (token == null) {
            mRunnables.clear();
        }
    }

    private void onRun(Runnable runnable) {
        mRunnables.remove(runnable);
    }

    private static class WeakRunnable implements Runnable {
        private final WeakReference<WeakHandler> mOwner;
        private final WeakReference<Runnable> mDelegate;

        WeakRunnable(WeakHandler owner, Runnable delegate) {
            mOwner = new WeakReference<>(owner);
            mDelegate = new WeakReference<>(delegate);
        }

        @Override
        public void run() {
            Runnable delegate = mDelegate.get();
            WeakHandler owner = mOwner.get();
            // The entry is removed before running so that a task re-posting itself through
            // postDelayed keeps its new entry; removing it afterwards would delete the fresh
            // wrapper's mapping.
            if (owner != null && delegate != null) {
                owner.onRun(delegate);
            }
            // The task still runs when the owner has been collected, as long as the task itself
            // has not been.
            if (delegate != null) {
                delegate.run();
            }
        }
    }
}
