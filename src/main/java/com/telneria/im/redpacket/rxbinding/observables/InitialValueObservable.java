/*
 * Base for observables that, on subscribe, first attach a listener through subscribeListener and
 * then push initialValue, so subscribers get a value before any change.
 */
package com.telneria.im.redpacket.rxbinding.observables;

import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * 转发至subscribeListener(Observer<? super T> observer)，同时对observer进行初始化加载。
 */
public abstract class InitialValueObservable<T> extends Observable<T> {

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        // Registration comes first because subscribeListener is where onSubscribe must be called,
        // and onNext may only follow it.
        subscribeListener(observer);
        observer.onNext(initialValue());
    }

    public abstract T initialValue();

    private class Skipped extends Observable<T> {
        @Override
        protected void subscribeActual(Observer<? super T> observer) {
            InitialValueObservable.this.subscribeListener(observer);
        }
    }

    private Observable<T> skipInitialValue() {
        return new Skipped();
    }

    //该方法需子类实现
    protected abstract void subscribeListener(Observer<? super T> observer);
}
