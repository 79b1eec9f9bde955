/*
 * Sends shared content, or forwards an existing message, from the current user to a mixed set of
 * contacts and groups. Both send methods build a parameter map holding the sender's id, name and
 * avatar plus a single target list. Direct targets are copied as given, and each group is
 * converted into a SingleInfo with scene 2. The map is serialised with Gson and posted as JSON on
 * an IO thread, and the result is reported to ISendShareView on the main thread. Subscriptions are
 * tracked in a shared CompositeDisposable, which detach clears.
 */
package com.telneria.im.sharecomponent.presenter;

import android.text.TextUtils;

import com.telneria.im.ImGlobalVariables;
import com.telneria.im.api.BusinessSingleObserver;
import com.telneria.im.api.MidRetrofitApi;
import com.telneria.im.bean.BaseEntity;
import com.telneria.im.bean.User;
import com.telneria.im.net.ApiException;
import com.telneria.im.net.ExceptionEngine;
import com.telneria.im.net.OkHttpHelper;
import com.telneria.im.sharecomponent.bean.BodyVo;
import com.telneria.im.sharecomponent.bean.GroupInfo;
import com.telneria.im.sharecomponent.bean.SendMsgInfo;
import com.telneria.im.sharecomponent.bean.SingleInfo;
import com.telneria.im.sharecomponent.shareReceive.ISendShareView;
import com.telneria.im.utils.GsonUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SendSharePresenter {

    /**
     * The pattern matches an http or https prefix followed by any run of characters that are not
     * whitespace or parentheses, so a URL ends at the first space or bracket.
     */
    private static final String URL_REG = "(http|https)://[^\\s()]+";
    private ISendShareView mView;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public SendSharePresenter(ISendShareView iSendShareView) {
        mView = iSendShareView;
    }

    /**
     * sendMsgInfo must not be null because its fields are read directly. Either target list may be
     * null or empty; if both are, an empty target list is sent.
     */
    public void sendShare(SendMsgInfo sendMsgInfo, List<SingleInfo> singleInfos, List<GroupInfo> groupInfos) {
        String currentId = "";
        String currentName = "";
        String currentHead = "";
        User user = ImGlobalVariables.share().obtainUserInfo();
        if (user != null) {
            currentId = user.userId;
            currentName = user.userName;
            currentHead = user.avatar;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("fid", currentId);
        params.put("fname", currentName);
        params.put("headPic", currentHead);
        params.put("subType", 22);
        // Direct targets come first, in the caller's order, followed by one entry per group.
        List<SingleInfo> multiForward = new ArrayList<>();
        if (singleInfos != null && !singleInfos.isEmpty()) {
            multiForward.addAll(singleInfos);
        }
        if (groupInfos != null && !groupInfos.isEmpty()) {
            for (GroupInfo groupInfo : groupInfos) {
                SingleInfo singleInfo = new SingleInfo();
                singleInfo.toId = groupInfo.teamId;
                singleInfo.toName = groupInfo.name;
                singleInfo.toHeadPic = groupInfo.headinfo;
                // Group-derived entries always get scene 2, while the caller's SingleInfo entries
                // keep whatever scene they already carry.
                singleInfo.scene = 2;
                multiForward.add(singleInfo);
            }
        }
        params.put("msgTranspondList", multiForward);
        String msgContent = sendMsgInfo.msgContent;
        String url = "";
        if (!TextUtils.isEmpty(msgContent)) {
            Pattern pattern = Pattern.compile(URL_REG);
            Matcher matcher = pattern.matcher(msgContent);
            // Only the first URL is extracted, and any later URLs stay inside the title.
            if (matcher.find()) {
                url = matcher.group();
                msgContent = msgContent.replace(url, "");
            }
        }
        BodyVo body = new BodyVo();
        body.title = msgContent;
        // outerUrl is set only when a URL was found, and is otherwise left at BodyVo's default.
        if (!TextUtils.isEmpty(url)) {
            body.outerUrl = url;
        }
        // A sourceNum of -1 skips copying source, desc and pic, but the number itself is still
        // sent on the next line.
        if (sendMsgInfo.shareBusinessSourceNum != -1) {
            body.source = sendMsgInfo.shareBusinessLineSource;
            body.desc = sendMsgInfo.shareBusinessLineDesc;
            body.pic = sendMsgInfo.shareBusinessLinePic;
        }
        body.sourceNum = sendMsgInfo.shareBusinessSourceNum;
        params.put("bodyVo", body);
        MidRetrofitApi.getMiddlestageApiService().sendShare(OkHttpHelper.getJsonRequestBody(GsonUtils.toJson(params)))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BusinessSingleObserver<Object>() {
            private Disposable mDisposable;

            @Override
            public void doSuccess(Object o) {

            }

            // onSuccess is overridden without calling super, so this code checks the envelope's
            // success flag itself and the empty doSuccess is not used here.
            @Override
            public void onSuccess(BaseEntity<Object> baseEntity) {
                if (baseEntity.isSuccess()) {
                    mCompositeDisposable.remove(mDisposable);
                    mView.onSendShareSuccess();
                } else {
                    // A rejected envelope is turned into an ApiException and routed through
                    // doError, so network failures and server refusals share the same cleanup and
                    // view callback.
                    doError(ExceptionEngine.handleException(handleServerException(baseEntity)));
                }
            }

            @Override
            public void doError(ApiException e) {
                mCompositeDisposable.remove(mDisposable);
                mView.onSendShareFailed(e.message);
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
     * The target list is built the same way as in sendShare. Instead of a message body, the
     * existing message is referenced through forwardId, with tranInfoType fixed at 1.
     */
    public void sendTranspondMsg(String forwardId, List<SingleInfo> singleInfos, List<GroupInfo> groupInfos) {
        Map<String, Object> params = new HashMap<>();
        String currentId = "";
        String currentName = "";
        String currentHead = "";
        User user = ImGlobalVariables.share().obtainUserInfo();
        if (user != null) {
            currentId = user.userId;
            currentName = user.userName;
            currentHead = user.avatar;
        }
        params.put("fid", currentId);
        params.put("fname", currentName);
        params.put("headPic", currentHead);
        List<SingleInfo> multiForward = new ArrayList<>();
        if (singleInfos != null && !singleInfos.isEmpty()) {
            multiForward.addAll(singleInfos);
        }
        if (groupInfos != null && !groupInfos.isEmpty()) {
            for (GroupInfo groupInfo : groupInfos) {
                SingleInfo singleInfo = new SingleInfo();
                singleInfo.toId = groupInfo.teamId;
                singleInfo.toName = groupInfo.name;
                singleInfo.toHeadPic = groupInfo.headinfo;
                singleInfo.scene = 2;
                multiForward.add(singleInfo);
            }
        }
        params.put("msgTranspondList", multiForward);
        params.put("forwardId", forwardId);
        params.put("tranInfoType", 1);
        MidRetrofitApi.getMiddlestageApiService().sendTranspondMsg(OkHttpHelper.getJsonRequestBody(GsonUtils.toJson(params)))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BusinessSingleObserver<Object>() {

            private Disposable mDisposable;

            @Override
            public void doSuccess(Object o) {

            }

            @Override
            public void onSuccess(BaseEntity<Object> baseEntity) {
                // The success flag is checked the same way as in sendShare, and both send paths
                // report to the same view callbacks.
                if (baseEntity.isSuccess()) {
                    mCompositeDisposable.remove(mDisposable);
                    mView.onSendShareSuccess();
                } else {
                    doError(ExceptionEngine.handleException(handleServerException(baseEntity)));
                }
            }

            @Override
            public void doError(ApiException e) {
                mCompositeDisposable.remove(mDisposable);
                mView.onSendShareFailed(e.message);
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
     * Clearing disposes any send still in flight, so no result is delivered to the view after it
     * is set to null.
     */
    public void detach() {
        mView = null;
        mCompositeDisposable.clear();
    }
}
