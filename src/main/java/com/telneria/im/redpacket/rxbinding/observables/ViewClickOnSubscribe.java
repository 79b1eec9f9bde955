/*
 * Emits the clicked view on each click of the wrapped view. Subscribing installs a listener that
 * is also the subscription's disposable, and disposing it clears the view's click listener.
 */
package com.telneria.im.redpacket.rxbinding.observables;

import android.view.View;

import com.telneria.im.redpacket.utils.PreconditionUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

public class ViewClickOnSubscribe extends Observable<View> {
    final View mView;

    public ViewClickOnSubscribe(View view) {
        this.mView = view;
    }

    @Override
    protected void subscribeActual(Observer<? super View> observer) {
        // When checkMainThread returns false, subscription stops here and no listener is attached.
        if (!PreconditionUtils.checkMainThread(observer)){
            return;
        }

        ViewClickListener listener = new ViewClickListener(mView, observer);

        // The observer gets the disposable before the listener is attached, so it holds it before
        // any click can arrive.
        observer.onSubscribe(listener);

        mView.setOnClickListener(listener);

    }

    private class ViewClickListener extends MainThreadDisposable implements View.OnClickListener{
        private View mView;
        private Observer<? super View> mObserver;

        public ViewClickListener(View view, Observer<? super View> observer) {
            this.mView = view;
            this.mObserver = observer;
        }

        @Override
        public void onClick(View view) {
            // Drops clicks that arrive after dispose but before onDispose has run on the main
            // thread.
            if (!isDisposed()){
                mObserver.onNext(view);
            }
        }

        @Override
        protected void onDispose() {
            mView.setOnClickListener(null);
        }
    }
}
