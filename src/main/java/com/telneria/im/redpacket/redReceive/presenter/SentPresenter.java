/*
 * Loads the envelopes the user sent in one calendar year and passes them to SentFragment, in the
 * same way ReceivePresenter handles received envelopes. A loading dialog spans the request and
 * closes on success, on error or on disposal. Each subscription is kept in a CompositeDisposable
 * so that detach can cancel it. A missing or empty list triggers the fragment's onReceivedEmpty.
 */
package com.telneria.im.redpacket.redReceive.presenter;

import com.telneria.im.api.BusinessSingleObserver;
import com.telneria.im.api.MidRetrofitApi;
import com.telneria.im.imagepreview.tool.ui.ToastUtil;
import com.telneria.im.net.ApiException;
import com.telneria.im.redpacket.redReceive.SentFragment;
import com.telneria.im.redpacket.redReceive.bean.SentEnvelopes;
import com.telneria.im.redpacket.utils.LoadingUtils;
import com.luck.picture.lib.dialog.PictureDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SentPresenter {
    /**
     * A single large page, sent as a string, so one request returns the whole year.
     */
    private static final String PAGE_SIZE = "10000";
    SentFragment mView;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public SentPresenter(SentFragment view) {
        this.mView = view;
    }

    /**
     * Year Y maps to the range "Y-01-01 00:00:00" through "(Y+1)-01-01 00:00:00".
     */
    public void getMySentEnvelopes(int year) {
        PictureDialog loadingDialog =  LoadingUtils.showLoading(mView.getActivity());
        String startTime = year + "-01-01 00:00:00";
        String endTime = (year + 1) + "-01-01 00:00:00";
        MidRetrofitApi.getMiddlestageApiService().getMySentEnvelopes(PAGE_SIZE, startTime, endTime).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose(loadingDialog::dismiss)
                .subscribe(new BusinessSingleObserver<SentEnvelopes>() {
                    private Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposable = d;
                        // Tracking the subscription is what lets detach cancel it.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onComplete() {
                        // Once onComplete runs, the finished subscription is dropped from the
                        // composite.
                        mCompositeDisposable.remove(disposable);
                    }

                    @Override
                    public void doSuccess(SentEnvelopes data) {
                        if (mView != null) loadingDialog.dismiss();
                        // The check is on redEnvelopeList, and a null body, a null list or a list
                        // of size zero all count as empty.
                        if (data == null || data.redEnvelopeList == null || data.redEnvelopeList.size() == 0) {
                            if (mView != null) mView.onReceivedEmpty();
                            return;
                        }
                        mView.onSentEnvelopesSuccess(data);
                    }

                    @Override
                    public void doError(ApiException e) {
                        if (mView != null) {
                            loadingDialog.dismiss();
                            mView.onReceivedEmpty();
                            ToastUtil.getInstance()._short(mView.getContext(), e.message);
                        }
                    }
                });
    }

    public void detach() {
        // Disposes all pending requests, which also closes their loading dialogs, and leaves the
        // composite reusable.
        mCompositeDisposable.clear();
    }
}
