/*
 * Loads the current user's recent conversations for StartShareActivity, requesting them by user id
 * on an IO thread and delivering the result on the main thread. The subscription joins a
 * CompositeDisposable when it is subscribed and leaves it on success, error or completion. detach
 * disposes anything still pending.
 */
package com.telneria.im.sharecomponent.presenter;

import com.telneria.im.ImGlobalVariables;
import com.telneria.im.api.BusinessSingleObserver;
import com.telneria.im.api.MidRetrofitApi;
import com.telneria.im.bean.User;
import com.telneria.im.net.ApiException;
import com.telneria.im.sharecomponent.bean.RecentConversation;
import com.telneria.im.sharecomponent.shareReceive.StartShareActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class StartSharePresenter {
    private StartShareActivity mView;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public StartSharePresenter(StartShareActivity view) {
        mView = view;
    }

    public void getRecentConversations() {
        User user = ImGlobalVariables.share().obtainUserInfo();
        // The id stays empty when no user is logged in, and the request is still made.
        String userId = "";
        if (user != null) {
            userId = user.userId;
        }
        MidRetrofitApi.getMiddlestageApiService().getRecenntConversations(userId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessSingleObserver<List<RecentConversation>>() {
                    private Disposable mDisposable;

                    @Override
                    public void doSuccess(List<RecentConversation> recentConversations) {
                        mCompositeDisposable.remove(mDisposable);
                        // A null payload becomes an empty list, so the activity always gets a
                        // list.
                        if (recentConversations == null) {
                            recentConversations = new ArrayList<>();
                        }
                        mView.onGetConversationsSuccess(recentConversations);
                    }

                    @Override
                    public void doError(ApiException e) {
                        // The guard covers an error that arrives before onSubscribe has stored a
                        // disposable, because CompositeDisposable.remove rejects null.
                        if (mDisposable != null) {
                            mCompositeDisposable.remove(mDisposable);
                        }
                        mView.onGetConversationsFailed(e.message);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        mDisposable = disposable;
                        mCompositeDisposable.add(mDisposable);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mCompositeDisposable.remove(mDisposable);
                    }
                });
    }

    /**
     * Only pending requests are disposed and mView is kept. Disposing them is what stops callbacks
     * from reaching the activity after detach.
     */
    public void detach() {
        mCompositeDisposable.clear();
    }


}
