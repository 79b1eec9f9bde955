/*
 * Static helpers that load share-target lists from the middle-stage service: staff by keyword,
 * friends with a second pass that fills avatars, and groups. Each request runs on the RxJava io
 * scheduler and calls back on the Android main thread through the caller's CommonResponse, tagged
 * with the caller's type int. Every observer registers its Disposable in the shared static
 * CompositeDisposable when subscribed and removes it when it finishes; recycle() disposes pending
 * requests and drops the cached lists, and the next call recreates the composite. Failures show a
 * toast before reporting to the caller.
 */
package com.telneria.im.sharecomponent.bean;

import android.text.TextUtils;

import com.telneria.im.ImGlobalVariables;
import com.telneria.im.R;
import com.telneria.im.api.BusinessSingleObserver;
import com.telneria.im.api.MidRetrofitApi;
import com.telneria.im.bean.User;
import com.telneria.im.net.ApiException;
import com.telneria.im.net.OkHttpHelper;
import com.telneria.im.redpacket.base.BaseSingleObserver;
import com.telneria.im.redpacket.base.CommonResponse;
import com.telneria.im.redpacket.bean.GroupChatHeadsData;
import com.telneria.im.redpacket.utils.JsonUtils;
import com.telneria.im.redpacket.utils.ToastUtils;
import com.telneria.im.utils.ResUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ShareSearchViewModel {
    /**
     * Shared by all requests; it can be null after recycle(), which is why every public method
     * recreates it first.
     */
    private static CompositeDisposable mCompositeDisposable;
    /**
     * Cached lists; when non-empty, the getters answer from them without a network call.
     */
    private static List<GroupInfo> mGroupInfoList;
    private static List<FriendInfo> mFriendInfoList;

    static {
        mCompositeDisposable = new CompositeDisposable();
    }

    
    /**
     * Delivers StaffInfo results under type. A response whose success flag is false reports with
     * the negated type, e.g. type 3 becomes onDataFailException(-3, ...), while a transport or API
     * error reports with type unchanged, so the sign separates the two failure kinds.
     */
    public static void getStaffDatas(int type, String data, CommonResponse commonResponse) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        Map<String, Object> map = new HashMap<>();
        // Search options are sent as-is: isNotLeft true and similar false; keyword goes into the
        // map unchanged, even when null or empty.
        map.put("keyword", data);
        map.put("isNotLeft", true);
        map.put("similar", false);

        MidRetrofitApi.getMiddlestageApiService().staffSearch(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSingleObserver<StaffBean>() {
                    // Set in onSubscribe so the finishing callbacks can remove exactly this
                    // request from the composite.
                    private Disposable mDisposable;

                    @Override
                    public void doSuccess(StaffBean staffBean) {
                        List<StaffInfo> staffInfoList = null;
                        if (staffBean.isIsSuccess()) {
                            StaffBean.DataBeanX dataBeanX = staffBean.getData();
                            // A missing data envelope or list becomes an empty list, so a
                            // successful search never delivers null.
                            if (dataBeanX == null) dataBeanX = new StaffBean.DataBeanX();
                            staffInfoList = dataBeanX.getData();
                            if (staffInfoList == null) {
                                staffInfoList = new ArrayList<>();
                            }
                            commonResponse.onTypeResponse(type, staffInfoList);
                        } else {
                            showWapExceptionInfo(staffBean.getMessage());
                            commonResponse.onDataFailException(-type,
                                    new ApiException(-type, null, null));
                        }
                        mCompositeDisposable.remove(mDisposable);
                    }

                    @Override
                    public void doError(ApiException exce) {
                        showWapExceptionInfo(exce);
                        commonResponse.onDataFailException(type, exce);
                        mCompositeDisposable.remove(mDisposable);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mDisposable = d;
                        mCompositeDisposable.add(mDisposable);
                    }
                });
    }

    /**
     * Delivers the friend list twice: first under type as returned, then under type + 1 after
     * getGroupChatHeads fills avatars, e.g. type 1 yields responses 1 and 2. Both deliveries hold
     * the same FriendInfo objects, so the avatars also show up in the list handed over first.
     */
    public static void getFriendDatas(int type, CommonResponse commonResponse) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        if (mFriendInfoList != null && !mFriendInfoList.isEmpty()) {
            commonResponse.onTypeResponse(type, mFriendInfoList);
        } else {
            User user = ImGlobalVariables.share().obtainUserInfo();
            // Without a logged-in user the request still goes out, with an empty uid.
            String uid = "";
            if (user != null) {
                uid = user.userId;
            }
            Map<String, String> map = new HashMap<>();
            map.put("uid", uid);
            // The body is the JSON object holding the single uid key, sent as a JSON request body.
            MidRetrofitApi.getMiddlestageApiService()
                    .getFriend(OkHttpHelper.getJsonRequestBody(new JSONObject(map).toString()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BusinessSingleObserver<List<FriendInfo>>() {
                        private Disposable mDisposable;

                        @Override
                        public void doSuccess(List<FriendInfo> friendInfos) {
                            List<FriendInfo> memberItems = friendInfos;
                            if (memberItems == null) {
                                memberItems = new ArrayList<>();
                            }
                            commonResponse.onTypeResponse(type, memberItems);
                            getGroupChatHeads(type + 1, memberItems, commonResponse);
                            mCompositeDisposable.remove(mDisposable);
                        }

                        @Override
                        public void doError(ApiException exce) {
                            showWapExceptionInfo(exce);
                            commonResponse.onDataFailException(type, exce);
                            mCompositeDisposable.remove(mDisposable);
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                            mDisposable = d;
                            mCompositeDisposable.add(mDisposable);
                        }
                    });
        }

    }

    /**
     * Looks up avatars for the friends' friendUid values and writes them into the matching
     * FriendInfo objects in place. A null or empty list is echoed straight back under type with no
     * request. If the response flag is false or the call errors, nothing is delivered and no toast
     * is shown.
     */
    @SuppressWarnings("rawtypes")
    public static void getGroupChatHeads(int type,
                                         List<FriendInfo> memberItems,
                                         CommonResponse commonResponse) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        if (memberItems == null || memberItems.isEmpty()) {
            commonResponse.onTypeResponse(type, memberItems);
            return;
        }
        // Maps friendUid to its entry; with duplicate friendUids the later entry wins, so only it
        // gets the avatar, though the id appears twice in the request.
        final Map<String, FriendInfo> itemMap = new HashMap<>();
        List<String> ids = new ArrayList<>();
        for (FriendInfo info : memberItems) {
            ids.add(info.friendUid);
            itemMap.put(info.friendUid, info);
        }
        // The id list is serialized with JsonUtils and sent as the JSON request body.
        String json = JsonUtils.parseObj2Json(ids);
        MidRetrofitApi.getMiddlestageApiService()
                .getNewUserNamesByIds(OkHttpHelper.getJsonRequestBody(json))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSingleObserver<GroupChatHeadsData>() {
                    private Disposable mDisposable;

                    @SuppressWarnings("unchecked")
                    @Override
                    public void doSuccess(GroupChatHeadsData groupChatHeadsData) {
                        if (groupChatHeadsData.isIsSuccess()) {
                            List<GroupChatHeadsData.ChatHead> list = groupChatHeadsData.getData();
                            if (list != null && ! list.isEmpty()) {
                                for (GroupChatHeadsData.ChatHead chatHead : list) {
                                    // Returned entries with no matching friendUid are skipped;
                                    // friends absent from the response keep their previous avatar.
                                    FriendInfo itemInfo = itemMap.get(chatHead.getId());
                                    if (itemInfo != null) {
                                        itemInfo.avatar = chatHead.getAvatar();
                                    }
                                }
                            }
                            commonResponse.onTypeResponse(type, memberItems);
                        }
                        mCompositeDisposable.remove(mDisposable);
                    }

                    @Override
                    public void doError(ApiException exce) {
                        mCompositeDisposable.remove(mDisposable);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mDisposable = d;
                        mCompositeDisposable.add(mDisposable);
                    }
                });
    }


    /**
     * Fetches the groups for the current user id, empty when no user, and delivers them under
     * type; a null list becomes empty. Errors toast and report under the same type.
     */
    public static void getGroupDatas(int type, CommonResponse commonResponse) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        if (mGroupInfoList != null && !mGroupInfoList.isEmpty()) {
            commonResponse.onTypeResponse(type, mGroupInfoList);
        } else {
            User user = ImGlobalVariables.share().obtainUserInfo();
            String uid = "";
            if (user != null) {
                uid = user.userId;
            }
            MidRetrofitApi.getMiddlestageApiService().getGroups(uid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BusinessSingleObserver<List<GroupInfo>>() {
                        private Disposable mDisposable;

                        @Override
                        public void doSuccess(List<GroupInfo> groupInfos) {
                            if (groupInfos == null) {
                                groupInfos = new ArrayList<>();
                            }
                            commonResponse.onTypeResponse(type, groupInfos);
                            mCompositeDisposable.remove(mDisposable);
                        }

                        @Override
                        public void doError(ApiException exce) {
                            showWapExceptionInfo(exce);
                            commonResponse.onDataFailException(type, exce);
                            mCompositeDisposable.remove(mDisposable);
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                            mDisposable = d;
                            mCompositeDisposable.add(mDisposable);
                        }
                    });
        }

    }


    /**
     * Toasts the error message, or the red_handle_fail string resource when the message is null or
     * empty.
     */
    private static void showWapExceptionInfo(ApiException exce) {
        ToastUtils.show(TextUtils.isEmpty(exce.message) ?
                ResUtil.getString(R.string.red_handle_fail) : exce.message);
    }

    /**
     * Same fallback for a bare message string, used when a response flag reports failure.
     */
    private static void showWapExceptionInfo(String exceMsg) {
        ToastUtils.show(TextUtils.isEmpty(exceMsg) ?
                ResUtil.getString(R.string.red_handle_fail) : exceMsg);
    }

    /**
     * Clearing disposes every pending request, so their callbacks no longer run and no response
     * reaches callers. Setting the fields to null makes the next getter call build a new composite
     * and fetch fresh lists.
     */
    public static void recycle() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
        if (mGroupInfoList != null) {
            mGroupInfoList.clear();
            mGroupInfoList = null;
        }
        if (mFriendInfoList != null) {
            mFriendInfoList.clear();
            mFriendInfoList = null;
        }
    }

}
