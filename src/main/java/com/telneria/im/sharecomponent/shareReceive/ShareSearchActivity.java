/*
 * Lets the user search contacts, friends or groups and pick up to 50 people or groups in total as
 * targets for a share, then opens a dialog to send it. The search type and any earlier selection
 * come in through the launching Intent. The friend or group list is fetched once through
 * ShareSearchViewModel and filtered locally on each keystroke, while contacts are fetched again
 * for every keyword; each result comes back through onTypeResponse. Each selection is held twice:
 * in a list that is handed to the dialogs and returned to the caller, and in a map keyed by id for
 * lookups. Row taps and select-all update both together and then refresh the count label. Backing
 * out returns both lists as the activity result, and a successful SendShareResult on RxBus closes
 * the screen.
 */
package com.telneria.im.sharecomponent.shareReceive;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.telneria.im.R;
import com.telneria.im.net.ApiException;
import com.telneria.im.redpacket.base.BaseActivity;
import com.telneria.im.redpacket.base.CommonResponse;
import com.telneria.im.redpacket.dialog.LoadingDialog;
import com.telneria.im.redpacket.rxbinding.RxViewUtils;
import com.telneria.im.redpacket.utils.StatusBarHelper;
import com.telneria.im.redpacket.utils.ToastUtils;
import com.telneria.im.redpacket.views.EasyButton;
import com.telneria.im.redpacket.views.EasyEditText;
import com.telneria.im.sharecomponent.adapter.ShareSearchAdapter;
import com.telneria.im.sharecomponent.bean.FriendInfo;
import com.telneria.im.sharecomponent.bean.GroupInfo;
import com.telneria.im.sharecomponent.bean.SendMsgInfo;
import com.telneria.im.sharecomponent.bean.SendShareResult;
import com.telneria.im.sharecomponent.bean.ShareSearchViewModel;
import com.telneria.im.sharecomponent.bean.SingleInfo;
import com.telneria.im.sharecomponent.bean.StaffInfo;
import com.telneria.im.sharecomponent.dialog.SendShareDialog;
import com.telneria.im.sharecomponent.dialog.ShareSelectedDialog;
import com.telneria.im.utils.RxBus;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * describe：分享搜索
 */
public class ShareSearchActivity extends BaseActivity implements CommonResponse
        , ShareSearchAdapter.OnSelectShowClickListener
        , ShareSelectedDialog.OnDealShowClickListener {

    // 搜索通讯录
    public static final int SearchContactsType = 0;
    // 搜索好友
    public static final int SearchFriendType = 1;
    // 搜索群组
    public static final int SearchGroupType = 2;
    /**
     * Intent extra key for the search mode. Its value is one of the three constants above and
     * falls back to the contacts search when the extra is absent.
     */
    public static final String SearchType = "SearchType";

    /**
     * Request codes passed to ShareSearchViewModel and handed back as the type argument of
     * onTypeResponse, which uses them to tell which list has arrived.
     */
    public static final int GetFriendsType = 1001;
    public static final int GetGroupType = 2001;
    public static final int GetStaffsType = 3001;

    // 最大转分享人或群数
    public static final int MaxShareNum = 50;

    /**
     * Shown while the initial friend or group list loads, and dismissed on any response or
     * failure.
     */
    private LoadingDialog mLoadingDialog;

    private EasyEditText mEtSearch;
    private RecyclerView mSearchRecyclerview;
    private ShareSearchAdapter mSearchAdapter;
    private SendShareDialog mSendShareDialog;
    private ShareSelectedDialog mShareSelectedDialog;

    private CheckBox mCheckAll;
    private TextView mTvSelectCount;
    private EasyButton mBtnSelectConfirm;
    /**
     * Read from the Intent in initData. It decides which source list is filled, how search text is
     * applied and which branch select-all takes.
     */
    private int mSearchType = SearchContactsType;

    /**
     * Chosen people, kept in the order they were picked. This same list object is given to both
     * dialogs and returned in onBack.
     */
    private List<SingleInfo> mSelectedFriend = new ArrayList<>();
    /**
     * Index of mSelectedFriend by toId, used to test membership without scanning the list. Friends
     * and contacts share it, so one user id is only counted once.
     */
    private Map<String, SingleInfo> mSelectedSingleMap = new HashMap<>();

    /**
     * Chosen groups, stored as the GroupInfo rows themselves rather than as converted entries.
     * They are handed to the dialogs and returned in onBack.
     */
    private List<GroupInfo> mSelectGroup = new ArrayList<>();
    /**
     * Index of mSelectGroup by teamId, kept in step with that list.
     */
    private Map<String, GroupInfo> mSelectedGroupInfoMap = new HashMap<>();

    /**
     * Subscription to SendShareResult events on RxBus, disposed in onDestroy.
     */
    private Disposable mShareResultDisposable;

    // 代码取消全选时置为true，跳过一次全选监听处理
    private boolean mIsJustCheck = false;


    /**
     * The friend and group lists are fetched once per screen and filtered locally on each search.
     * The contacts list instead holds only the result for the latest keyword.
     */
    private List<FriendInfo> mSrcFriendLists = new ArrayList<>();
    private List<GroupInfo> mSrcGroupLists = new ArrayList<>();
    private List<StaffInfo> mSrcContactsLists = new ArrayList<>();

    // 搜索用的数据源
    private List<Object> mSearchLists = new ArrayList<>();

    // 搜索关键词
    private String mSearchContent;


    @Override
    protected int getContentLayoutId() {
        // Switches the status bar to light mode as a side effect of supplying the layout.
        StatusBarHelper.setStatusBarLightMode(this);
        return R.layout.activity_share_search;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Recycles any loading dialog left from an earlier call before creating a new one, so only
        // one is held at a time.
        if (mLoadingDialog != null) {
            mLoadingDialog.recycleDialog();
        }
        mLoadingDialog = LoadingDialog.newInstance(this);

        mEtSearch = findViewById(R.id.et_search);
        mTvSelectCount = findViewById(R.id.tv_select_count);
        mBtnSelectConfirm = findViewById(R.id.btn_select_confirm);

        mCheckAll = findViewById(R.id.cb_all);
        mSearchRecyclerview = findViewById(R.id.search_recyclerview);
        mSearchRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        // Given mSearchLists, which the code below only clears and refills in place and never
        // replaces, followed each time by a notify call.
        mSearchAdapter = new ShareSearchAdapter(this, mSearchLists);
        mSearchAdapter.setOnSelectShowClickListener(this);
        mSearchRecyclerview.setAdapter(mSearchAdapter);

        // Any successful share result posted to RxBus closes this screen directly, without setting
        // a result the way onBack does. Failed results are ignored.
        mShareResultDisposable = RxBus.getDefault().toObservable(SendShareResult.class).subscribe(result -> {
            if (result.isSuccess()) {
                // 分享成功后结束当前界面
                finish();
            }
        });
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // Resets all selection and list state, so initData starts from empty even if it runs
        // again.
        mSelectedFriend.clear();
        mSelectedSingleMap.clear();

        mSelectGroup.clear();
        mSelectedGroupInfoMap.clear();

        mSearchLists.clear();

        mSrcFriendLists.clear();
        mSrcGroupLists.clear();
        mSrcContactsLists.clear();

        Intent intent = getIntent();
        if (intent != null) {
            mSearchType = intent.getIntExtra(SearchType, SearchContactsType);
            // getParcelableArrayListExtra returns null when the extra is absent; an empty list is
            // kept in that case.
            mSelectedFriend = intent.getParcelableArrayListExtra("selectedFriend");
            if (mSelectedFriend == null) {
                mSelectedFriend = new ArrayList<>();
            }
            if (mSelectedFriend != null && !mSelectedFriend.isEmpty()) {
                for (SingleInfo info : mSelectedFriend) {
                    // Rebuilds the id index from the incoming list, so earlier choices show as
                    // selected in the search results.
                    mSelectedSingleMap.put(info.toId, info);
                }
            }

            mSelectGroup = intent.getParcelableArrayListExtra("selectedGroup");
            if (mSelectGroup == null) {
                mSelectGroup = new ArrayList<>();
            }
            if (mSelectGroup != null && !mSelectGroup.isEmpty()) {
                for (GroupInfo info : mSelectGroup) {
                    mSelectedGroupInfoMap.put(info.teamId, info);
                }
            }

        }
        // Shows the count of the incoming selection before any data has loaded.
        showSelectText();

        // 获取数据
        switch (mSearchType) {
            // Contacts load nothing up front; they are requested per keyword in the text listener.
            case SearchContactsType:
                break;
            case SearchFriendType:
                // Friends and groups are loaded once in full. The loading dialog stays up until
                // onTypeResponse or onDataFailException dismisses it.
                mLoadingDialog.show();
                ShareSearchViewModel.getFriendDatas(GetFriendsType, ShareSearchActivity.this);
                break;
            case SearchGroupType:
                mLoadingDialog.show();
                ShareSearchViewModel.getGroupDatas(GetGroupType, this);
                break;
        }
    }

    @Override
    protected void initEventListener() {
        // The back icon, the count label and the confirm button are all routed to onClick.
        setClickListeners(new int[]{R.id.iv_back, R.id.tv_select_count, R.id.btn_select_confirm});

        // skip(1) drops the first value the text stream emits, so only later values run this
        // handler.
        RxViewUtils.textChanges(mEtSearch).skip(1).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence s) throws Exception {
                mSearchContent = s.toString();
                // Results are rebuilt from scratch on every edit. When the box is emptied the list
                // stays empty, and the adapter just redraws with no rows.
                mSearchLists.clear();
                if (!TextUtils.isEmpty(mSearchContent)) {
                    //如果编辑框有内容，让选择的全选设置为未选中
                    if (mCheckAll.isChecked()) {
                        // The flag is set only when the box is actually checked. setChecked(false)
                        // on an unchecked box fires no change event, so a flag set then would be
                        // left over and would swallow the user's next tap on select-all.
                        mIsJustCheck = true;
                        mCheckAll.setChecked(false);
                    }

                    switch (mSearchType) {
                        case SearchContactsType:
                            // The contacts result arrives later in onTypeResponse, which clears
                            // and refills mSearchLists itself.
                            ShareSearchViewModel.getStaffDatas(GetStaffsType, mSearchContent, ShareSearchActivity.this);
                            break;
                        default:
                            // Friends and groups are filtered locally from the list loaded in
                            // initData. If that load has not returned yet, the list is empty and
                            // no rows appear.
                            refreshSearchAdapter();
                            break;
                    }

                    // 设置关键词用于高亮显示
                    mSearchAdapter.setSearchKey(mSearchContent);
                } else {
                    mSearchAdapter.notifyDataSetChanged();
                }
            }
        });

        // Select-all acts on the rows the current search shows. That means all contacts in the
        // latest result, or the friends or groups whose name contains the keyword, matched
        // case-insensitively as in refreshSearchAdapter.
        mCheckAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mIsJustCheck) {
                    mIsJustCheck = false;
                    return;
                }

                // Checking is refused outright when the selection is already at the cap of 50.
                if (isChecked && getSelectedNum() >= MaxShareNum) {
                    ToastUtils.show("单次转发不能超过50个人或群");
                    mCheckAll.setChecked(false);
                    return;
                }

                switch (mSearchType) {
                    case SearchContactsType:
                        if (mSrcContactsLists == null){
                            return;
                        }
                        // New picks are staged here and only added to the selection after the
                        // loop. Hitting the cap partway through returns before that step, so the
                        // selection lists stay unchanged.
                        List<SingleInfo> selectIDatas = new ArrayList<>();
                        for (StaffInfo staffInfo : mSrcContactsLists) {
                            staffInfo.isSelected = isChecked;
                            // A contact that is already selected is neither staged nor counted
                            // again.
                            SingleInfo selectedFriend = mSelectedSingleMap.get(staffInfo.userId);
                            if (isChecked) {
                                if (selectedFriend == null) {
                                    SingleInfo singleInfo = new SingleInfo();
                                    singleInfo.scene = 1;
                                    singleInfo.toId = staffInfo.userId;
                                    singleInfo.toName = staffInfo.userName;
                                    singleInfo.toHeadPic = staffInfo.avatar;
                                    //将全选过的联系人放在集合中 在全选后判断全部选中时放在选中数集合中
                                    selectIDatas.add(singleInfo);
                                    // Counts the existing selection plus the staged picks. For
                                    // example, with 47 already chosen, the fourth new contact
                                    // gives 47 + 4 = 51, which shows the toast and stops the loop.
                                    if (getSelectedNum() + selectIDatas.size() > MaxShareNum) {
                                        ToastUtils.show("单次转发不能超过50个人或群");
                                        // Called from inside this listener, setChecked does
                                        // not run it again, so nothing is deselected here.
                                        mCheckAll.setChecked(false);
                                        return;
                                    }
                                }
                            } else {
                                // Unchecking removes each listed contact that was selected, from
                                // both the list and the index. Selections outside the current
                                // result are kept.
                                if (selectedFriend != null) {
                                    mSelectedFriend.remove(selectedFriend);
                                    mSelectedSingleMap.remove(selectedFriend.toId);
                                }
                            }
                        }

                        //全选所选中的联系人
                        if (isChecked) {
                            for (SingleInfo singleInfo : selectIDatas) {
                                mSelectedFriend.add(singleInfo);
                                mSelectedSingleMap.put(singleInfo.toId, singleInfo);
                            }
                        }
                        break;
                    case SearchFriendType:
                        // With no keyword there are no friend rows, so select-all does nothing.
                        if (mSrcFriendLists == null || TextUtils.isEmpty(mSearchContent)) {
                            return;
                        }
                        List<SingleInfo> selectedDatas = new ArrayList<>();

                        for (FriendInfo friendInfo : mSrcFriendLists) {
                            // Uses the same case-insensitive substring match as the list filter,
                            // so only the visible friends are affected.
                            if (friendInfo.friendName.toLowerCase().contains(mSearchContent.toLowerCase())) {
                                friendInfo.isSelected = isChecked;
                                SingleInfo selectedFriend = mSelectedSingleMap.get(friendInfo.friendUid);
                                if (isChecked) {
                                    if (selectedFriend == null) {
                                        SingleInfo singleInfo = new SingleInfo();
                                        singleInfo.scene = 1;
                                        singleInfo.toId = friendInfo.friendUid;
                                        singleInfo.toName = friendInfo.friendName;
                                        singleInfo.toHeadPic = friendInfo.avatar;
                                        //将全选过的好友放在集合中 在全选后判断全部选中时放在选中数集合中
                                        selectedDatas.add(singleInfo);
                                        // Same cap test as for contacts. With 45 chosen and 6 new
                                        // matches, the sixth gives 45 + 6 = 51, and none of the
                                        // staged friends are added.
                                        if (getSelectedNum() + selectedDatas.size() > MaxShareNum) {
                                            ToastUtils.show("单次转发不能超过50个人或群");
                                            mCheckAll.setChecked(false);
                                            return;
                                        }
                                    }
                                } else {
                                    if (selectedFriend != null) {
                                        mSelectedFriend.remove(selectedFriend);
                                        mSelectedSingleMap.remove(selectedFriend.toId);
                                    }
                                }
                            }
                        }

                        //全选所选中的好友
                        if (isChecked) {
                            for (SingleInfo singleInfo : selectedDatas) {
                                mSelectedFriend.add(singleInfo);
                                mSelectedSingleMap.put(singleInfo.toId, singleInfo);
                            }
                        }
                        break;
                    case SearchGroupType:
                        if (mSrcGroupLists == null || TextUtils.isEmpty(mSearchContent)) {
                            return;
                        }
                        List<GroupInfo> selectedTeamDatas = new ArrayList<>();

                        for (GroupInfo groupInfo : mSrcGroupLists) {
                            if (groupInfo.name.toLowerCase().contains(mSearchContent.toLowerCase())) {
                                groupInfo.isSelected = isChecked;
                                GroupInfo selectedGroup = mSelectedGroupInfoMap.get(groupInfo.teamId);
                                if (isChecked) {
                                    // Groups are staged as the GroupInfo objects themselves; no
                                    // SingleInfo is built as it is for people.
                                    if (selectedGroup == null) {
                                        //将全选过的群放在集合中 在全选后判断全部选中时放在选中数集合中
                                        selectedTeamDatas.add(groupInfo);
                                        // Same cap test, counting the staged groups.
                                        if (getSelectedNum() + selectedTeamDatas.size() > MaxShareNum) {
                                            ToastUtils.show("单次转发不能超过50个人或群");
                                            mCheckAll.setChecked(false);
                                            return;
                                        }
                                    }
                                } else {
                                    if (selectedGroup != null) {
                                        mSelectGroup.remove(selectedGroup);
                                        mSelectedGroupInfoMap.remove(selectedGroup.teamId);
                                    }
                                }
                            }
                        }

                        //全选所选中的群
                        if (isChecked) {
                            for (GroupInfo groupInfo : selectedTeamDatas) {
                                mSelectGroup.add(groupInfo);
                                mSelectedGroupInfoMap.put(groupInfo.teamId, groupInfo);
                            }
                        }

                        break;
                }

                // Refreshes the count label and redraws every row, so the isSelected flags set
                // above become visible.
                showSelectText();
                mSearchAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onTypeResponse(int type, Object result) {
        // Dismissed for every response, including contact searches, which never show it.
        mLoadingDialog.dismissDialog();
        switch (type) {
            case GetStaffsType:
                // Each keyword result replaces the previous contacts list. The rows are cleared
                // and rebuilt from it, with the current selection marked.
                mSrcContactsLists = (List<StaffInfo>) result;
                mSearchLists.clear();
                refreshSearchAdapter();
                break;
            case GetGroupType:
                // The group and friend lists are only stored here; rows appear once the user types
                // a keyword.
                mSrcGroupLists = (List<GroupInfo>) result;
                break;
            case GetFriendsType:
                mSrcFriendLists = (List<FriendInfo>) result;
                break;
            // A result of type 1002 only redraws the rows.
            case 1002:
                mSearchAdapter.notifyDataSetChanged();
                break;

        }
    }

    @Override
    public void onDataFailException(int type, ApiException e) {
        // On failure only the dialog is closed. The source list keeps its previous value, which is
        // empty on the first load, so searches then show nothing.
        mLoadingDialog.dismissDialog();
    }

    @Override
    public void onSelectClick(boolean isSelect, Object info) {
        // Row taps come in with the tapped item. Adding is skipped when its id is already in the
        // index, so repeated taps never create a duplicate entry.
        if (isSelect) {
            if (info instanceof GroupInfo) {
                GroupInfo groupInfo = (GroupInfo) info;
                GroupInfo selectedInfo = mSelectedGroupInfoMap.get(groupInfo.teamId);
                if (selectedInfo == null) {
                    // The tapped GroupInfo itself becomes the selection entry.
                    mSelectGroup.add(groupInfo);
                    mSelectedGroupInfoMap.put(groupInfo.teamId, groupInfo);
                }
            } else if (info instanceof FriendInfo) {
                FriendInfo friendInfo = (FriendInfo) info;
                SingleInfo singleInfo = mSelectedSingleMap.get(friendInfo.friendUid);
                if (singleInfo == null) {
                    // A friend becomes a SingleInfo with scene 1 and the friend's uid, name and
                    // avatar. Contacts below are converted the same way, using their userId.
                    singleInfo = new SingleInfo();
                    singleInfo.scene = 1;
                    singleInfo.toId = friendInfo.friendUid;
                    singleInfo.toName = friendInfo.friendName;
                    singleInfo.toHeadPic = friendInfo.avatar;
                    mSelectedFriend.add(singleInfo);
                    mSelectedSingleMap.put(singleInfo.toId, singleInfo);
                }
            } else if (info instanceof StaffInfo) {
                StaffInfo staffInfo = (StaffInfo) info;
                SingleInfo singleInfo = mSelectedSingleMap.get(staffInfo.userId);
                if (singleInfo == null) {
                    singleInfo = new SingleInfo();
                    singleInfo.scene = 1;
                    singleInfo.toId = staffInfo.userId;
                    singleInfo.toName = staffInfo.userName;
                    singleInfo.toHeadPic = staffInfo.avatar;
                    mSelectedFriend.add(singleInfo);
                    mSelectedSingleMap.put(singleInfo.toId, singleInfo);
                }
            }
        } else {
            if (info instanceof GroupInfo) {
                GroupInfo groupInfo = (GroupInfo) info;
                GroupInfo selectedInfo = mSelectedGroupInfoMap.get(groupInfo.teamId);
                if (selectedInfo != null) {
                    // The entry taken from the index is the same instance that is stored in the
                    // list, so remove finds it.
                    mSelectGroup.remove(selectedInfo);
                    mSelectedGroupInfoMap.remove(selectedInfo.teamId);
                }
            } else if (info instanceof FriendInfo) {
                FriendInfo friendInfo = (FriendInfo) info;
                SingleInfo singleInfo = mSelectedSingleMap.get(friendInfo.friendUid);
                if (singleInfo != null) {
                    mSelectedFriend.remove(singleInfo);
                    mSelectedSingleMap.remove(singleInfo.toId);
                }
            } else if (info instanceof StaffInfo) {
                StaffInfo staffInfo = (StaffInfo) info;
                SingleInfo singleInfo = mSelectedSingleMap.get(staffInfo.userId);
                if (singleInfo != null) {
                    mSelectedFriend.remove(singleInfo);
                    mSelectedSingleMap.remove(singleInfo.toId);
                }
            }
        }
        // Only the count label is refreshed here.
        showSelectText();
    }

    @Override
    public int getSelectedNum() {
        // Combined count of people and groups; this is the figure checked against MaxShareNum.
        return mSelectedFriend.size() + mSelectGroup.size();
    }

    @Override
    public void onDealedClick(GroupInfo groupInfo) {
        // Called with a group removed in the selected dialog. The index entry is dropped, and the
        // matching visible row, if any, is unmarked and redrawn. mSelectGroup itself is not
        // changed here; it is the same list object passed to that dialog in onClick.
        mSelectedGroupInfoMap.remove(groupInfo.teamId);
        for (Object object : mSearchLists) {
            if (!(object instanceof GroupInfo)) {
                continue;
            }

            GroupInfo searchedGroup = (GroupInfo) object;
            // Stops at the first row with that teamId, and uses indexOf to find its position for a
            // single-row redraw.
            if (searchedGroup.teamId.equals(groupInfo.teamId)) {
                searchedGroup.isSelected = false;
                int index = mSearchLists.indexOf(object);
                mSearchAdapter.notifyItemChanged(index);
                break;
            }

        }

        showSelectText();
    }


    @Override
    public void onDealedClick(SingleInfo singleInfo) {
        // Works like the group version, keyed by toId. The removed person is looked for among both
        // friend and contact rows, since the two share one id index.
        mSelectedSingleMap.remove(singleInfo.toId);
        for (Object object : mSearchLists) {
            if (object instanceof FriendInfo) {
                FriendInfo friendInfo = (FriendInfo) object;
                if (friendInfo.friendUid.equals(singleInfo.toId)) {
                    friendInfo.isSelected = false;
                    int index = mSearchLists.indexOf(object);
                    mSearchAdapter.notifyItemChanged(index);
                    break;
                }
            } else if (object instanceof StaffInfo) {
                StaffInfo staffInfo = (StaffInfo) object;
                if (staffInfo.userId.equals(singleInfo.toId)) {
                    staffInfo.isSelected = false;
                    int index = mSearchLists.indexOf(object);
                    mSearchAdapter.notifyItemChanged(index);
                    break;
                }
            }
        }

        showSelectText();
    }

    /**
     * 显示选择的分享消息
     */
    private void showSelectText() {
        int singleSize = mSelectedFriend.size();
        int groupSize = mSelectGroup.size();

        // Groups are mentioned only when there are any. For example, 3 people and 0 groups read 已选
        // 3 人, while 3 people and 2 groups read 已选 3 人， 2 群.
        String selectText = groupSize > 0
                ? String.format("已选 %d 人， %d 群", singleSize, groupSize)
                : String.format("已选 %d 人", singleSize);

        mTvSelectCount.setText(selectText);
    }


    /**
     * Appends the matching rows to mSearchLists, so callers must clear it first, then redraws all
     * rows once at the end.
     */
    private void refreshSearchAdapter() {
        switch (mSearchType) {
            case SearchContactsType:
                // Contacts are not filtered here, because the view model already searched them by
                // keyword.
                for (StaffInfo staffInfo : mSrcContactsLists) {
                    // 判断该用户是否选中
                    SingleInfo selectedFriend = mSelectedSingleMap.get(staffInfo.userId);
                    if (selectedFriend != null) {
                        // Only ever sets isSelected to true; a row that is not in the index keeps
                        // whatever flag it already had.
                        staffInfo.isSelected = true;
                    }
                    mSearchLists.add(staffInfo);

                }
                break;
            case SearchFriendType: {
                // fromIterable with no scheduler emits synchronously, so every matching row is
                // added before notifyDataSetChanged below runs.
                Observable.fromIterable(mSrcFriendLists)
                        .filter(new Predicate<FriendInfo>() {
                            @Override
                            public boolean test(FriendInfo friendInfo) throws Exception {
                                // 返回true的，表示允许通过该元素，若返回false则过滤该元素
                                return friendInfo.friendName.toLowerCase().contains(mSearchContent.toLowerCase());
                            }
                        }).subscribe(new Consumer<FriendInfo>() {
                    @Override
                    public void accept(FriendInfo friendInfo) throws Exception {
                        // 判断该用户是否选中
                        SingleInfo selectedFriend = mSelectedSingleMap.get(friendInfo.friendUid);
                        if (selectedFriend != null) {
                            friendInfo.isSelected = true;
                        }
                        mSearchLists.add(friendInfo);
                    }
                });
            }
            break;
            case SearchGroupType: {
                // Same filter for groups, applied to the group name.
                Observable.fromIterable(mSrcGroupLists)
                        .filter(new Predicate<GroupInfo>() {
                            @Override
                            public boolean test(GroupInfo groupInfo) throws Exception {
                                // 返回true的，表示允许通过该元素，若返回false则过滤该元素
                                return groupInfo.name.toLowerCase().contains(mSearchContent.toLowerCase());
                            }
                        }).subscribe(new Consumer<GroupInfo>() {
                    @Override
                    public void accept(GroupInfo groupInfo) throws Exception {
                        // 判断该群是否选中
                        GroupInfo selectedGroup = mSelectedGroupInfoMap.get(groupInfo.teamId);
                        if (selectedGroup != null) {
                            groupInfo.isSelected = true;
                        }
                        mSearchLists.add(groupInfo);
                    }
                });
            }
            break;
        }
        mSearchAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onClick(View view, int id) {
        if (id == R.id.iv_back) {
            onBack();
        } else if (id == R.id.tv_select_count) {
            // The selected dialog is built once and handed the live selection lists; each time it
            // opens, it is refreshed from them.
            if (mShareSelectedDialog == null) {
                mShareSelectedDialog = ShareSelectedDialog.newInstance(this);
                mShareSelectedDialog.setSelectDatas(mSelectGroup, mSelectedFriend, this);
            }
            mShareSelectedDialog.refreshShareSelectedDatas().showDialog();

        } else if (id == R.id.btn_select_confirm) {
            // Confirming needs at least one person or group to be selected.
            if (mSelectedFriend == null || mSelectedFriend.isEmpty()) {
                if (mSelectGroup == null || mSelectGroup.isEmpty()) {
                    ToastUtils.show("请选择要分享的好友或群组");
                    return;
                }
            }

            // The send dialog and its message are built once, from the launching Intent's extras.
            // Later opens reuse them and only refresh the targets.
            if (mSendShareDialog == null) {
                mSendShareDialog = SendShareDialog.newInstance(this);

                String shareObj = getIntent().getStringExtra("shareObj");
                String businessLineSource = getIntent().getStringExtra("business_line_source");
                String businessLineDesc = getIntent().getStringExtra("business_line_desc");
                String businessLinePic = getIntent().getStringExtra("business_line_pic");
                // Defaults to -1 when the extra is absent.
                int businessSourceNum = getIntent().getIntExtra("business_source_num", -1);
                String forwardId = getIntent().getStringExtra("im_forwardId");
                SendMsgInfo sendMsgInfo = new SendMsgInfo();
                sendMsgInfo.forwardId = forwardId;
                // A forward id switches the message type from 0 to 2; shareObj is carried as the
                // content in either case.
                sendMsgInfo .msgType = TextUtils.isEmpty(forwardId) ? 0 : 2;
                sendMsgInfo.msgContent = shareObj;
                sendMsgInfo.shareBusinessLineSource = businessLineSource;
                sendMsgInfo.shareBusinessLineDesc = businessLineDesc;
                sendMsgInfo.shareBusinessLinePic = businessLinePic;
                sendMsgInfo.shareBusinessSourceNum = businessSourceNum;
                mSendShareDialog.setSelectDatas(sendMsgInfo, mSelectGroup, mSelectedFriend);
            }

            mSendShareDialog.refreshShareSelectedDatas().showDialog();
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key takes the same path as the back icon.
        onBack();
    }

    /**
     * Hands both selection lists back with RESULT_OK, including any choices that came in through
     * the Intent. The casts hold because both fields always refer to ArrayList instances.
     */
    protected void onBack() {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("selectedFriend", (ArrayList<? extends Parcelable>) mSelectedFriend);
        intent.putParcelableArrayListExtra("selectedGroup", (ArrayList<? extends Parcelable>) mSelectGroup);
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    protected void onDestroy() {
        // Releases all three dialogs and the RxBus subscription before the base-class teardown, so
        // a later share result no longer reaches this activity.
        if (mLoadingDialog != null) {
            mLoadingDialog.recycleDialog();
        }

        if (mShareSelectedDialog != null) {
            mShareSelectedDialog.recycleDialog();
        }

        if (mSendShareDialog != null) {
            mSendShareDialog.recycleDialog();
        }

        if (mShareResultDisposable != null && !mShareResultDisposable.isDisposed()){
            mShareResultDisposable.dispose();
            mShareResultDisposable = null;
        }
        super.onDestroy();
    }
}
