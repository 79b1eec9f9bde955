/*
 * A process-wide event bus: one lazily created instance holds a serialized PublishSubject, post
 * pushes any object into it, and toObservable filters the stream by type.
 */
package com.telneria.im.utils;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 基于 PublishSubject 的事件总线
 */
public class RxBus {

    private static volatile RxBus sDefault;

    private final Subject<Object> mBus;

    private RxBus() {
        // The serialized subject lets post be called from several threads at once.
        mBus = PublishSubject.create().toSerialized();
    }

    public static RxBus getDefault() {
        // Double-checked locking; the volatile field makes the published instance visible to all
        // threads.
        if (sDefault == null) {
            synchronized (RxBus.class) {
                if (sDefault == null) {
                    sDefault = new RxBus();
                }
            }
        }
        return sDefault;
    }

    public void post(Object event) {
        mBus.onNext(event);
    }

    /**
     * Subscribers receive only events posted after they subscribe, and ofType also passes
     * subclasses of eventType.
     */
    public <T> Observable<T> toObservable(Class<T> eventType) {
        return mBus.ofType(eventType);
    }
}
