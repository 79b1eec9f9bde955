/*
 * Static helpers that run group-member and red-packet requests on the io scheduler and deliver
 * results on the main thread to a CommonResponse, tagged with the caller's responseType. Group
 * members are cached in one static list shared by all callers. The cache is filled by the first
 * successful fetch, replaced by a copy sorted by first pinyin letter, enriched with avatars, and
 * emptied by recycleGroupMemberList. When the server reports failure, the message is toasted and
 * the failure reported under the negated responseType, while request errors keep the positive one.
 */
package com.telneria.im.redpacket.bean;

import android.text.TextUtils;

import com.telneria.im.R;
import com.telneria.im.api.MidRetrofitApi;
import com.telneria.im.cameralibrary.util.LogUtil;
import com.telneria.im.net.ApiException;
import com.telneria.im.net.OkHttpHelper;
import com.telneria.im.redpacket.api.RedRetrofitApi;
import com.telneria.im.redpacket.base.BaseSingleObserver;
import com.telneria.im.redpacket.base.CommonResponse;
import com.telneria.im.redpacket.utils.JsonUtils;
import com.telneria.im.redpacket.utils.PinyinUtils;
import com.telneria.im.redpacket.utils.ToastUtils;
import com.telneria.im.utils.ResUtil;
import com.lansavio.library.ui.bean.FuliPwdBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RedSendViewModel {

    /**
     * Shared value read and written through getId and setId; nothing else in this class uses it.
     */
    public static String mId = "";

    /**
     * Bucket letter for members whose name yields no A to Z initial; the sort places it after
     * every letter.
     */
    public static final String DefaultNameFirstLetter = "#";

    /**
     * Cache shared across calls and screens: a non-null, non-empty list means later calls skip the
     * network, and callers receive this same list instance.
     */
    private static List<GroupMemberItem> mGroupMemberList;
    //是否排过序
    private static boolean mListIsSorted;

    /**
     * 群成员列表
     *
     * @param groupId
     * @param commonResponse
     */
    public static void getGroupMember(final int responseType, String groupId, final CommonResponse commonResponse) {
        // Only a non-empty cache counts as loaded, so an empty server result is fetched again next
        // time. This method never sorts the list or loads avatars.
        if (mGroupMemberList != null && !mGroupMemberList.isEmpty()) {
            commonResponse.onTypeResponse(responseType, mGroupMemberList);
        } else {
            MidRetrofitApi.getMiddlestageApiService().getGroupMember(groupId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSingleObserver<GroupMemberData>() {
                        @Override
                        public void doSuccess(GroupMemberData model) {
                            // A missing data object is replaced by an empty one, so the member
                            // list read below becomes an empty list instead of null.
                            if (model.isIsSuccess()) {
                                if (model.getData() == null) {
                                    model.setData(new GroupMemberData.DataBean());
                                }
                                List<GroupMemberItem> data = model.getData().getGroupMemberList();
                                mGroupMemberList = data == null ? new ArrayList<GroupMemberItem>() : data;
                                // A freshly fetched list replaces any earlier sorted one, so the
                                // flag stays false until getSortGroupChat runs.
                                mListIsSorted = false;
                                commonResponse.onTypeResponse(responseType, mGroupMemberList);
                            } else {
                                showWapExceptionInfo(model.getMessage());
                                // When the server reports failure, it arrives under the negated
                                // type with a bare ApiException carrying the same code; for
                                // example, type 3 arrives as -3.
                                commonResponse.onDataFailException(-responseType, new ApiException(-responseType, null, null));
                            }
                        }

                        @Override
                        public void doError(ApiException e) {
                            showWapExceptionInfo(e);
                            // Request errors keep the positive type, which lets callers tell them
                            // apart from failures the server reports.
                            commonResponse.onDataFailException(responseType, e);
                        }
                    });
        }
    }

    /**
     * Results arrive in two callbacks: first the sorted member list under responseType, then the
     * same list with avatars under responseType + 1. For example, type 10 yields 10 and then 11.
     */
    public static void getGroupMemberWithChatHead(final int responseType, String groupId, final CommonResponse commonResponse) {
        LogUtil.d("getGroupMemberWithChatHead");
        if (mGroupMemberList != null && !mGroupMemberList.isEmpty()) {
            //List不为空
            //如果List已经排过序，则先回调List，然后再对List中的人员头像进行解析
            if (mListIsSorted) {
                // The sorted cache is delivered at once, and the avatar lookup then fills it in
                // for the second callback.
                commonResponse.onTypeResponse(responseType, mGroupMemberList);
                getGroupChatHeads(responseType + 1, mGroupMemberList, commonResponse);
            } else {
                // An unsorted cache is sorted first, and getSortGroupChat then delivers the list
                // and starts the avatar lookup itself.
                getSortGroupChat(responseType, commonResponse);
            }
        } else {
            //List为空，先进行请求，然后再进行头像的解析
            MidRetrofitApi.getMiddlestageApiService().getGroupMember(groupId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSingleObserver<GroupMemberData>() {
                        @Override
                        public void doSuccess(GroupMemberData model) {
                            if (model.isIsSuccess()) {
                                if (model.getData() == null) {
                                    model.setData(new GroupMemberData.DataBean());
                                }
                                List<GroupMemberItem> data = model.getData().getGroupMemberList();
                                mGroupMemberList = data == null ? new ArrayList<GroupMemberItem>() : data;
                                mListIsSorted = false;
                                // No callback is made here; the sort step delivers the list and
                                // then the avatars, so the caller still gets both responses.
                                getSortGroupChat(responseType, commonResponse);//会继续请求头像信息
                            } else {
                                showWapExceptionInfo(model.getMessage());
                                commonResponse.onDataFailException(-responseType, new ApiException(-responseType, null, null));
                            }
                        }

                        @Override
                        public void doError(ApiException e) {
                            showWapExceptionInfo(e);
                            commonResponse.onDataFailException(responseType, e);
                        }
                    });
        }
    }

    /**
     * 通过rxjava按姓名首字母进行排序
     *
     * @param responseType
     * @param commonResponse
     */
    public static void getSortGroupChat(final int responseType, final CommonResponse commonResponse) {
        // Reads the current cache, so mGroupMemberList must be non-null before this runs; an empty
        // list yields an empty sorted list. Items get their letter set in place and are then
        // collected into a new list.
        Observable.fromIterable(mGroupMemberList)
                .map(new Function<GroupMemberItem, GroupMemberItem>() {
                    @Override
                    public GroupMemberItem apply(GroupMemberItem item) throws Exception {
                        String currentLetter;
                        if (!TextUtils.isEmpty(item.getUserName())) {
                            String pingYin = PinyinUtils.getPingYin(item.getUserName());
                            if (!TextUtils.isEmpty(pingYin)) {
                                // Only the first character of the pinyin is kept, upper-cased; for
                                // example, pinyin starting with 'w' gives 'W'.
                                currentLetter = pingYin.substring(0, 1).toUpperCase();
                            } else {
                                currentLetter = DefaultNameFirstLetter;
                            }
                        } else {
                            currentLetter = DefaultNameFirstLetter;
                        }
                        // Anything that is not a single A to Z letter falls back to '#'; for
                        // example, a leading '3' becomes '#'.
                        item.setNameFirstLetter(currentLetter.matches("[A-Z]") ? currentLetter : DefaultNameFirstLetter);
                        return item;
                    }
                }).sorted(new Comparator<GroupMemberItem>() {
            @Override
            public int compare(GroupMemberItem o1, GroupMemberItem o2) {
                // Equal letters tie, '@' sorts before everything, '#' sorts after everything, and
                // other letters sort alphabetically, so A through Z are followed by '#'.
                if (o1.getNameFirstLetter().equals(o2.getNameFirstLetter())) {
                    return 0;
                } else if (o1.getNameFirstLetter().equals("@") || o2.getNameFirstLetter().equals(DefaultNameFirstLetter)) {
                    return -1;
                } else if (o1.getNameFirstLetter().equals(DefaultNameFirstLetter) || o2.getNameFirstLetter().equals("@")) {
                    return 1;
                } else {
                    return o1.getNameFirstLetter().compareTo(o2.getNameFirstLetter());
                }
            }
        }).toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSingleObserver<List<GroupMemberItem>>() {
                    @Override
                    public void doSuccess(List<GroupMemberItem> sortedMembers) {
                        // The sorted list replaces the cache and the flag is set, so later
                        // getGroupMemberWithChatHead calls skip the sort.
                        mGroupMemberList = sortedMembers;
                        mListIsSorted = true;
                        commonResponse.onTypeResponse(responseType, mGroupMemberList);
                        // Avatars are requested only after the sorted list has been delivered, and
                        // they come back under the next response type.
                        getGroupChatHeads(responseType + 1, mGroupMemberList, commonResponse);
                    }

                    @Override
                    public void doError(ApiException e) {
                        showWapExceptionInfo(e);
                        commonResponse.onDataFailException(responseType, e);
                    }
                });
    }

    /**
     * 获取群聊模式中各个参与人员的头像
     */
    public static void getGroupChatHeads(final int responseType, final List<GroupMemberItem> groupMemberList, final CommonResponse commonResponse) {
        // With no members there is nothing to look up, so the null or empty list is returned at
        // once under the given type.
        if (groupMemberList == null || groupMemberList.isEmpty()) {
            commonResponse.onTypeResponse(responseType, groupMemberList);
            return;
        }
        // Maps each user id to its member so that returned avatars can be matched back; with
        // duplicate ids, only the last member holding that id is updated.
        final Map<String, GroupMemberItem> itemMap = new HashMap<>();
        String[] userIds = new String[groupMemberList.size()];
        for (int i = 0; i < groupMemberList.size(); i++) {
            GroupMemberItem item = groupMemberList.get(i);
            userIds[i] = item.getUserId();
            itemMap.put(item.getUserId(), item);
        }
        // The id array is serialized to JSON and sent as the request body.
        String json2String = JsonUtils.parseObj2Json(userIds);
        MidRetrofitApi.getMiddlestageApiService().getNewUserNamesByIds(OkHttpHelper.getJsonRequestBody(json2String))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSingleObserver<GroupChatHeadsData>() {
                    @Override
                    public void doSuccess(GroupChatHeadsData groupChatHeadsData) {
                        if (groupChatHeadsData.isIsSuccess()) {
                            List<GroupChatHeadsData.ChatHead> chatHeadsList = groupChatHeadsData.getData();
                            if (chatHeadsList != null && !chatHeadsList.isEmpty()) {
                                for (GroupChatHeadsData.ChatHead item : chatHeadsList) {
                                    // Entries whose id matches no member are ignored, and members
                                    // without an entry keep their previous avatar.
                                    GroupMemberItem groupMemberItem = itemMap.get(item.getId());
                                    if (groupMemberItem != null) {
                                        groupMemberItem.setAvatar(item.getAvatar());
                                    }
                                }
                            }
                            // The list objects are updated in place, so the cache and the list
                            // delivered earlier under the previous type show the avatars too. This
                            // callback happens only when the server reports success.
                            commonResponse.onTypeResponse(responseType, groupMemberList);
                        }
                    }

                    @Override
                    public void doError(ApiException e) {
                    }
                });
    }

    /**
     * 查询用户账户
     *
     * @param id
     * @param commonResponse
     */
    public static void redUserAccountVerify(final int responseType, String id, final CommonResponse commonResponse) {
        MidRetrofitApi.getMiddlestageApiService().userAccountVerify(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                })
                .subscribe(new BaseSingleObserver<UserAccountVerifyData>() {
                    @Override
                    public void doSuccess(UserAccountVerifyData model) {
                        if (model.isIsSuccess()) {
                            UserAccountVerifyData.DataBean data = model.getData();
                            // A successful response with no data is delivered as an empty
                            // DataBean, so the callback never receives null.
                            data = data == null ? new UserAccountVerifyData.DataBean() : data;
                            commonResponse.onTypeResponse(responseType, data);
                        } else {
                            showWapExceptionInfo(model.getMessage());
                            commonResponse.onDataFailException(-responseType, new ApiException(-responseType, null, null));
                        }
                    }

                    @Override
                    public void doError(ApiException e) {
                        showWapExceptionInfo(e);
                        commonResponse.onDataFailException(responseType, e);
                    }
                });
    }

    /**
     * 批量查询用户账户
     *
     * @param ids
     * @param commonResponse
     */
    public static void redPitchUserAccountVerify(final int responseType, String ids, final CommonResponse commonResponse) {
        Map<String, String> params = new HashMap<>();
        // The ids string is sent unchanged as the single "ids" field of a JSON object body.
        params.put("ids", ids);
        String requestJson = JsonUtils.parseObj2Json(params);
        MidRetrofitApi.getMiddlestageApiService().userPitchAccountVerify(OkHttpHelper.getJsonRequestBody(requestJson))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSingleObserver<UserPitchAccountVerifyData>() {
                    @Override
                    public void doSuccess(UserPitchAccountVerifyData model) {
                        if (model.isIsSuccess()) {
                            List<UserPitchAccountVerifyData.DataBean> data = model.getData();
                            // An absent list is delivered as an empty list, so the callback can
                            // iterate over it without a null check.
                            data = data == null ? new ArrayList<UserPitchAccountVerifyData.DataBean>() : data;
                            commonResponse.onTypeResponse(responseType, data);
                        } else {
                            showWapExceptionInfo(model.getMessage());
                            commonResponse.onDataFailException(-responseType, new ApiException(-responseType, null, null));
                        }
                    }

                    @Override
                    public void doError(ApiException e) {
                        showWapExceptionInfo(e);
                        commonResponse.onDataFailException(responseType, e);
                    }
                });
    }

    /**
     * 发送红包
     *
     * @param params
     * @param fuliPwdBean
     * @param commonResponse
     */
    public static void redSend(final int responseType, Map<String, Object> params, final FuliPwdBean fuliPwdBean, final CommonResponse commonResponse) {
        String json = JsonUtils.parseObj2Json(params);
        RedRetrofitApi.getRedApiService().redSend(OkHttpHelper.getJsonRequestBody(json))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSingleObserver<RedSendData>() {
                    @Override
                    public void doSuccess(RedSendData model) {
                        RedSendData.DataBean data = model.getData();
                        data = data == null ? new RedSendData.DataBean() : data;
                        // The caller's FuliPwdBean is attached to every result, successful or not,
                        // so the receiver gets it back with the response.
                        data.setFuliPwdBean(fuliPwdBean);
                        if (model.isIsSuccess()) {
                            // The outcome is stored on the data itself, because failed sends that
                            // return data also go through onTypeResponse, and receivers tell the
                            // two apart by this flag.
                            data.setSuccess(true);
                            commonResponse.onTypeResponse(responseType, data);
                        } else {
                            data.setSuccess(false);
                            //发送失败但有返回数据时，仍通过onTypeResponse回调
                            if (model.getData() != null) {
                                commonResponse.onTypeResponse(responseType, data);
                            } else {
                                // Only a failure that returns no data at all is toasted and
                                // reported through onDataFailException under the negated type.
                                showWapExceptionInfo(model.getMessage());
                                commonResponse.onDataFailException(-responseType, new ApiException(-responseType, null, null));
                            }
                        }
                    }

                    @Override
                    public void doError(ApiException e) {
                        showWapExceptionInfo(e);
                        commonResponse.onDataFailException(responseType, e);
                    }
                });
    }

    /**
     * 发送奖励
     *
     * @param params
     * @param fuliPwdBean
     * @param commonResponse
     */
    public static void awardSend(final int responseType, Map<String, Object> params, final FuliPwdBean fuliPwdBean, final CommonResponse commonResponse) {
        String json = JsonUtils.parseObj2Json(params);
        RedRetrofitApi.getRedApiService().rewardSend(OkHttpHelper.getJsonRequestBody(json))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSingleObserver<AwardSendData>() {
                    @Override
                    public void doSuccess(AwardSendData model) {
                        AwardSendData.DataBean data = model.getData();
                        data = data == null ? new AwardSendData.DataBean() : data;
                        data.setFuliPwdBean(fuliPwdBean);
                        // The same outcome rules apply as in redSend. The FuliPwdBean is attached
                        // and the success flag is set. Failed sends with data still use
                        // onTypeResponse, and only failures without data are reported as failures.
                        if (model.isIsSuccess()) {
                            data.setSuccess(true);
                            commonResponse.onTypeResponse(responseType, data);
                        } else {
                            data.setSuccess(false);
                            //发送失败但有返回数据时，仍通过onTypeResponse回调
                            if (model.getData() != null) {
                                commonResponse.onTypeResponse(responseType, data);
                            } else {
                                showWapExceptionInfo(model.getMessage());
                                commonResponse.onDataFailException(-responseType, new ApiException(-responseType, null, null));
                            }
                        }
                    }

                    @Override
                    public void doError(ApiException e) {
                        showWapExceptionInfo(e);
                        commonResponse.onDataFailException(responseType, e);
                    }
                });
    }

    private static void showWapExceptionInfo(ApiException e) {
        // Toasts the error message, or the generic red-packet failure string when the message is
        // null or empty.
        ToastUtils.show(TextUtils.isEmpty(e.message) ? ResUtil.getString(R.string.red_handle_fail) : e.message);
    }

    private static void showWapExceptionInfo(String msg) {
        ToastUtils.show(TextUtils.isEmpty(msg) ? ResUtil.getString(R.string.red_handle_fail) : msg);
    }

    /**
     * Clearing empties the list for anyone holding the same instance. Dropping the reference then
     * makes the next group-member call fetch again.
     */
    public static void recycleGroupMemberList() {
        if (mGroupMemberList != null) {
            mGroupMemberList.clear();
            mGroupMemberList = null;
        }
    }

    public static String getId() {
        return mId;
    }

    public static void setId(String id) {
        mId = id;
    }
}
