/*
 * Loads the current user's friend list for FriendActivity. getFriend posts the user id as a JSON
 * body, runs the request on an IO thread and delivers the outcome on the main thread to the
 * activity's success or failure callback. Each in-flight subscription is kept in a shared
 * CompositeDisposable and removed once it finishes. detach drops the view and disposes whatever is
 * still pending, so it should be called when the activity is torn down.
 */
package com.telneria.im.sharecomponent.presenter;

import com.telneria.im.ImGlobalVariables;
import com.telneria.im.api.BusinessSingleObserver;
import com.telneria.im.api.MidRetrofitApi;
import com.telneria.im.bean.User;
import com.telneria.im.net.ApiException;
import com.telneria.im.net.OkHttpHelper;
import com.telneria.im.sharecomponent.bean.FriendInfo;
import com.telneria.im.sharecomponent.shareReceive.FriendActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONObject;

public class FriendPresenter {

    private FriendActivity mView;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public FriendPresenter(FriendActivity view) {
        mView = view;
    }

    public void getFriend() {
        User user = ImGlobalVariables.share().obtainUserInfo();
        // With no logged-in user the request still goes out, with an empty uid.
        String currentId = "";
        if (user != null) {
            currentId = user.userId;
        }
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("uid", currentId);
        RequestBody requestBody = OkHttpHelper.getJsonRequestBody(new JSONObject(paramMap).toString());
        MidRetrofitApi.getMiddlestageApiService().getFriend(requestBody)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessSingleObserver<List<FriendInfo>>() {
                    private Disposable mDisposable;

                    @Override
                    public void doSuccess(List<FriendInfo> friendInfos) {
                        // A null payload is replaced with an empty list, so the activity never
                        // receives null.
                        if (friendInfos == null) {
                            friendInfos = new ArrayList<>();
                        }
                        mView.onGetFriendSuccess(friendInfos);
                        // Removing the subscription also disposes it, which keeps the composite
                        // limited to requests that are still running.
                        mCompositeDisposable.remove(mDisposable);
                    }

                    @Override
                    public void doError(ApiException e) {
                        mView.onGetFriendFailed(e.message);
                        mCompositeDisposable.remove(mDisposable);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        // The disposable is stored so that the success and error paths can remove
                        // this exact subscription.
                        mDisposable = disposable;
                        mCompositeDisposable.add(mDisposable);
                    }
                });
    }

    /**
     * Clearing disposes pending requests, so their callbacks do not reach the view after it has
     * been set to null.
     */
    public void detach() {
        mView = null;
        mCompositeDisposable.clear();
    }
}
