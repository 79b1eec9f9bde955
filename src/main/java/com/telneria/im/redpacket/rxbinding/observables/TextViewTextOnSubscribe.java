/*
 * Turns a TextView's text into an Rx stream: initialValue reads the text the view holds now, and a
 * TextWatcher forwards each later change. subscribeListener turns away subscribers that are not on
 * the main thread through PreconditionUtils. Otherwise it hands the observer a Listener that is
 * both the watcher and its Disposable, so disposing it detaches the watcher from the view.
 */
package com.telneria.im.redpacket.rxbinding.observables;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.telneria.im.redpacket.utils.PreconditionUtils;

import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

/**
 * TextView 文本变化的 Observable：订阅时先发出当前文本，之后每次变化发出新文本
 */
public class TextViewTextOnSubscribe extends InitialValueObservable<CharSequence> {
    private final TextView mView;

    public TextViewTextOnSubscribe(TextView view) {
        this.mView = view;
    }

    @Override
    public CharSequence initialValue() {
        return mView.getText();
    }

    @Override
    protected void subscribeListener(Observer<? super CharSequence> observer) {
        // On failure checkMainThread has already sent onSubscribe and onError, so returning is all
        // that is left.
        if (!PreconditionUtils.checkMainThread(observer)) {
            return;
        }
        Listener listener = new Listener(mView, observer);
        // onSubscribe comes before the watcher is attached, so the observer holds its Disposable
        // before any onNext can reach it.
        observer.onSubscribe(listener);
        mView.addTextChangedListener(listener);
    }

    private static final class Listener extends MainThreadDisposable implements TextWatcher {
        private final TextView mView;
        private final Observer<? super CharSequence> mObserver;

        Listener(TextView view, Observer<? super CharSequence> observer) {
            this.mView = view;
            this.mObserver = observer;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Guards against changes that arrive after dispose but before onDispose has removed
            // the watcher.
            if (!isDisposed()) {
                mObserver.onNext(s);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        protected void onDispose() {
            // MainThreadDisposable runs this on the main thread, so touching the view here is
            // allowed even if dispose was called elsewhere.
            mView.removeTextChangedListener(this);
        }
    }
}
