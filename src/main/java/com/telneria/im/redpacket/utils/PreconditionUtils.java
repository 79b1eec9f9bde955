/*
 * Small guard helpers: a null check that throws with the given message and returns the value
 * unchanged, and a main-thread check for Rx subscriptions that reports failure to the observer.
 */
package com.telneria.im.redpacket.utils;

import android.os.Looper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposables;

public class PreconditionUtils {

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    /**
     * 不在主线程时通知 observer 出错并返回 false
     */
    public static boolean checkMainThread(Observer<?> observer) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // onSubscribe is sent before onError because an Rx observer expects a Disposable
            // first; an empty one has nothing to release.
            observer.onSubscribe(Disposables.empty());
            observer.onError(new IllegalStateException(
                    "Expected to be called on the main thread but was " + Thread.currentThread().getName()));
            return false;
        }
        return true;
    }
}
