/*
 * Fetches the current user's groups for GroupActivity by passing the user id straight to the
 * service, subscribing on an IO thread and answering on the main thread. Pending subscriptions
 * share one CompositeDisposable, which each finished request leaves and which detach clears.
 */
package com.telneria.im.sharecomponent.presenter;

import com.telneria.im.ImGlobalVariables;
import com.telneria.im.api.BusinessSingleObserver;
import com.telneria.im.api.MidRetrofitApi;
import com.telneria.im.bean.User;
import com.telneria.im.net.ApiException;
import com.telneria.im.sharecomponent.bean.GroupInfo;
import com.telneria.im.sharecomponent.shareReceive.GroupActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class GroupPresenter {

    private GroupActivity mView;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public GroupPresenter(GroupActivity view) {
        mView = view;
    }

    public void getGroups() {
        User user = ImGlobalVariables.share().obtainUserInfo();
        // The id stays empty when no user is logged in, and the request is still sent.
        String userId = "";
        if (user != null) {
            userId = user.userId;
        }
        MidRetrofitApi.getMiddlestageApiService().getGroups(userId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessSingleObserver<List<GroupInfo>>() {
                    private Disposable mDisposable;
                    @Override
                    public void doSuccess(List<GroupInfo> groupInfos) {
                        // The subscription is removed before the view callback runs, so the
                        // composite no longer holds it even if the callback throws.
                        mCompositeDisposable.remove(mDisposable);
                        // A null payload becomes an empty list for the view.
                        if (groupInfos == null) {
                            groupInfos = new ArrayList<>();
                        }
                        mView.onGetGroupSuccess(groupInfos);
                    }

                    @Override
                    public void doError(ApiException e) {
                        mCompositeDisposable.remove(mDisposable);
                        mView.onGetGroupFailed(e.message);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        mDisposable = disposable;
                        mCompositeDisposable.add(mDisposable);
                    }
                });
    }

    /**
     * The composite is also set to null here, so this presenter is finished after detach and
     * getGroups must not be called on it again.
     */
    public void detach() {
        mView = null;
        mCompositeDisposable.clear();
        mCompositeDisposable = null;
    }
}
