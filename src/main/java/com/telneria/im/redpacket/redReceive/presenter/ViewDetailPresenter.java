/*
 * Fetches the detail of one envelope by id and passes it to ViewDetailActivity. A loading dialog
 * opens before the request and is closed on success, on error, or on disposal through doOnDispose.
 * Subscriptions are held in a CompositeDisposable so that detach can cancel them. Unlike the list
 * presenters, detach also drops the activity reference, so no call should follow detach.
 */
package com.telneria.im.redpacket.redReceive.presenter;

import com.telneria.im.api.BusinessSingleObserver;
import com.telneria.im.api.MidRetrofitApi;
import com.telneria.im.imagepreview.tool.ui.ToastUtil;
import com.telneria.im.net.ApiException;
import com.telneria.im.redpacket.redReceive.ViewDetailActivity;
import com.telneria.im.redpacket.redReceive.bean.ViewDetail;
import com.telneria.im.redpacket.utils.LoadingUtils;
import com.luck.picture.lib.dialog.PictureDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ViewDetailPresenter {
    private ViewDetailActivity mView;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public ViewDetailPresenter(ViewDetailActivity view) {
        this.mView = view;
    }

    public void viewEnvelopeDetail(String id){
        // The activity itself is the context for the loading dialog, so the view must still be
        // attached here.
        PictureDialog loadingDialog =  LoadingUtils.showLoading(mView);
        MidRetrofitApi.getMiddlestageApiService().viewEnvelopeDetail(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose(loadingDialog::dismiss)
                .subscribe(new BusinessSingleObserver<ViewDetail>() {
                    private Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposable = d;
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onComplete() {
                        mCompositeDisposable.remove(disposable);
                    }

                    @Override
                    public void doSuccess(ViewDetail data) {
                        loadingDialog.dismiss();
                        if (data == null) {
                            // A null body is handed to the observer's onError as a Throwable
                            // rather than passed to the activity.
                            this.onError(new Throwable("未获取到相关数据"));
                            return;
                        }
                       mView.onViewEnvelopeDetail(data);
                    }

                    @Override
                    public void doError(ApiException e) {
                        loadingDialog.dismiss();
                        // The toast uses the application context, so it does not rely on the
                        // activity still being shown.
                        ToastUtil.getInstance()._short(mView.getApplicationContext(), e.message);
                    }
                });
    }

    /**
     * Clears the subscriptions before nulling the view, so the pending dialogs close through
     * doOnDispose and no callback runs afterwards.
     */
    public void detach() {
        mCompositeDisposable.clear();
        mView =null;
    }
}
