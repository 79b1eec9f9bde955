/*
 * Lets the user pick friends as share targets, on top of ShareBaseActivity. setUpRecycleView reads
 * the share payload and any earlier picks from the launching intent, registers the adapter as an
 * observer and asks the presenter for friends; the answer comes back through onGetFriendSuccess or
 * onGetFriendFailed. Picks are kept in mSelectedFriend as SingleInfo entries matched to rows by
 * friendUid, while each row's isSelected flag mirrors them. Group picks are only carried along,
 * and onBack and the search result pass both lists as intent extras.
 */
package com.telneria.im.sharecomponent.shareReceive;

import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.telneria.im.redpacket.utils.LoadingUtils;
import com.telneria.im.sharecomponent.adapter.FriendAdapter;
import com.telneria.im.sharecomponent.bean.FriendInfo;
import com.telneria.im.sharecomponent.bean.GroupInfo;
import com.telneria.im.sharecomponent.bean.SingleInfo;
import com.telneria.im.sharecomponent.presenter.FriendPresenter;
import com.telneria.im.sharecomponent.source.OnSelectBackObserver;
import com.telneria.im.sharecomponent.source.SingleChooseObserver;
import com.luck.picture.lib.dialog.PictureDialog;

import java.util.ArrayList;
import java.util.List;

public class FriendActivity extends ShareBaseActivity implements SingleChooseObserver<FriendInfo> {

    private String mShareText;
    private String mBusinessLineSource;
    private String mBusinessLineDesc;
    private String mBusinessLinePic;
    private int mBusinessSourceNum;
    private String mMsgForwardID;
    /**
     * Picked friends as SingleInfo, matched to list rows by toId equal to friendUid; the base
     * class reads it through getSelectedFriend.
     */
    private List<SingleInfo> mSelectedFriend = new ArrayList<>();
    /**
     * Group picks made on the other screen; this activity only carries them and hands them back.
     */
    private List<GroupInfo> mSelectGroup = new ArrayList<>();
    private FriendAdapter mAdapter;
    private FriendPresenter mPresenter;
    private PictureDialog mLoadingDialog;
    /**
     * Pushes the whole friend selection to the adapter, which setUpRecycleView registers.
     */
    private Observable mObservable;

    /**
     * Presenter and observable are built here, so setUpRecycleView can register the adapter and
     * start loading straight away.
     */
    public FriendActivity(){
        super();
        mPresenter = new FriendPresenter(this);
        mObservable = new Observable();
    }

    @Override
    public void setUpRecycleView(RecyclerView recyclerView) {

        // Empty-state text, shown when the loaded list is empty or loading fails.
        mTvEmpty.setText("\u6682\u65e0\u597d\u53cb");

        // Caller extras: the share payload, the forwarded message id and earlier picks. A missing
        // business_source_num becomes -1.
        Intent intent = getIntent();
        if (intent != null) {
            mShareText = intent.getStringExtra("shareObj");
            mBusinessLineSource = intent.getStringExtra("business_line_source");
            mBusinessLineDesc = intent.getStringExtra("business_line_desc");
            mBusinessLinePic = intent.getStringExtra("business_line_pic");
            mBusinessSourceNum = intent.getIntExtra("business_source_num",-1);
            mMsgForwardID = intent.getStringExtra("im_forwardId");
            mSelectedFriend = intent.getParcelableArrayListExtra("selectedFriend");
            mSelectGroup = intent.getParcelableArrayListExtra("selectedGroup");
        }

        mAdapter = new FriendAdapter(this, this);
        recyclerView.setAdapter(mAdapter);
        // The adapter is both the list adapter and an observer, so onResult can hand it the
        // selection.
        mObservable.registerObserver(mAdapter);

        refreshData();
    }

    @Override
    public void refreshData() {
        // The dialog is kept so the success and failure callbacks can dismiss it, which means this
        // must run before either of them.
        mLoadingDialog = LoadingUtils.showLoading(this);
        mPresenter.getFriend();
    }

    @Override
    protected void onDestroy() {
        // Detaches from the presenter before the activity is torn down.
        mPresenter.detach();
        super.onDestroy();
    }


    @Override
    protected void onBack() {
        // Returns both selection lists with RESULT_OK whenever the user backs out. The casts hold
        // because both lists are ArrayLists, either from the field initialisers or from
        // getParcelableArrayListExtra.
        Intent data = new Intent();
        data.putParcelableArrayListExtra("selectedFriend", (ArrayList<? extends Parcelable>) mSelectedFriend);
        data.putParcelableArrayListExtra("selectedGroup", (ArrayList<? extends Parcelable>) mSelectGroup);
        setResult(RESULT_OK,data);
        finish();
    }

    @Override
    protected CharSequence getTitleText() {
        return "\u6211\u7684\u597d\u53cb";
    }

    @Override
    protected int preSelectNum() {
        // Counts rows not yet selected: with 5 friends and 2 checked it returns 3. It returns 0
        // when the list is empty or unset.
        int count = 0;
        List<FriendInfo> friendInfoList = mAdapter.getDatas();
        if (friendInfoList != null && !friendInfoList.isEmpty()) {
            for (FriendInfo friendInfo : friendInfoList) {
                if (!friendInfo.isSelected) {
                    count++;
                }
            }
        }
        return count;
    }

    @Override
    protected void selectAll() {
        // Flags each row and records it through onSelect, which skips friends already picked. A
        // single notifyDataSetChanged after the loop redraws all rows.
        List<FriendInfo> friendInfos = mAdapter.getDatas();
        if (friendInfos != null && !friendInfos.isEmpty()) {
            for (FriendInfo friendInfo : friendInfos) {
                friendInfo.isSelected = true;
                onSelect(friendInfo);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void unSelectedAll() {
        // Clears each flag and drops the matching SingleInfo through onUnSelect, then redraws
        // once.
        List<FriendInfo> friendInfos = mAdapter.getDatas();
        if (friendInfos != null && !friendInfos.isEmpty()) {
            for (FriendInfo friendInfo : friendInfos) {
                friendInfo.isSelected = false;
                onUnSelect(friendInfo);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            //收到返回的选择数据
            if (requestCode == REQ_SEARCH && data != null) {
                // Refilled in place, as the dialogs hold these lists.
                refill(mSelectedFriend, data.<SingleInfo>getParcelableArrayListExtra("selectedFriend"));
                refill(mSelectGroup, data.<GroupInfo>getParcelableArrayListExtra("selectedGroup"));
                showSelectText();
                // Hands the refilled friend list to the adapter.
                mObservable.onResult(mSelectedFriend);
            }
            //需要刷新列表
            if(requestCode == 33010){
                // A successful return for request code 33010 reloads the friend list through the
                // presenter.
                refreshData();
            }
        }
    }

    /** 获取好友列表成功 */
    public void onGetFriendSuccess(List<FriendInfo> friendInfos) {
        // The empty view follows the list size. Each friend whose friendUid is already among the
        // picks is flagged, so picks from the intent or from search survive a reload.
        mRllyEmpty.setVisibility(friendInfos.isEmpty() ? View.VISIBLE : View.GONE);
        for(FriendInfo friendInfo : friendInfos){
            if(containedInSelected(friendInfo)){
                friendInfo.isSelected = true;
            }
        }
        mAdapter.setDatas(friendInfos);
        showSelectText();
        // The loading dialog is closed only if it is still showing.
        if (mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /** 获取好友列表失败 */
    public void onGetFriendFailed(String error) {
        // On failure the empty view is shown and the error text is toasted.
        mRllyEmpty.setVisibility(View.VISIBLE);
        if (mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        Toast.makeText(getApplicationContext(),error,Toast.LENGTH_SHORT).show();
    }

    /**
     * Linear scan comparing toId with friendUid; TextUtils.equals also counts two nulls as equal.
     */
    private boolean containedInSelected(FriendInfo friendInfo){
        for(int i = 0 ; i < mSelectedFriend.size() ; i++){
            if(TextUtils.equals(mSelectedFriend.get(i).toId,friendInfo.friendUid)){
                return true;
            }
        }
        return false;
    }

    @Override
    public void onSelect(FriendInfo friendInfo) {
        // Keeps at most one entry per friendUid added here, so selecting the same friend twice
        // leaves one SingleInfo.
        if (!mSelectedFriend.isEmpty()) {
            for (SingleInfo singleInfo : mSelectedFriend) {
                if (TextUtils.equals(friendInfo.friendUid, singleInfo.toId)) {
                    return;
                }
            }
        }
        // The new entry copies the friend's id and name; scene is set to 1.
        SingleInfo singleInfo = new SingleInfo();
        singleInfo.scene = 1;
        singleInfo.toId = friendInfo.friendUid;
        singleInfo.toName = friendInfo.friendName;
        mSelectedFriend.add(singleInfo);

        showSelectText();
    }

    @Override
    public void onUnSelect(FriendInfo friendInfo) {
        // Takes the first entry whose toId matches and removes it, then refreshes the label
        // whether or not a match was found.
        SingleInfo singleInfo = null;
        for (SingleInfo selected : mSelectedFriend) {
            if (TextUtils.equals(selected.toId, friendInfo.friendUid)) {
                singleInfo =  selected;
                break;
            }
        }
        mSelectedFriend.remove(singleInfo);
        showSelectText();
    }

    @Override
    protected List<SingleInfo> getSelectedFriend() {
        // Returns the live list, not a copy, so callers see later changes and their changes show
        // here.
        return mSelectedFriend;
    }

    @Override
    protected List<GroupInfo> getSelectedGroup() {
        return mSelectGroup;
    }

    @Override
    protected String getShareObject() {
        return mShareText;
    }

    @Override
    protected String getShareBusinessLineSource() {
        return mBusinessLineSource;
    }

    @Override
    protected String getShareBusinessLineDesc() {
        return mBusinessLineDesc;
    }

    @Override
    protected String getShareBusinessLinePic() {
        return mBusinessLinePic;
    }

    @Override
    protected int getBusinessSourceNum() {
        return mBusinessSourceNum;
    }

    @Override
    protected String obtainForwardID() {
        return mMsgForwardID;
    }

    @Override
    public void onDealedClick(GroupInfo groupInfo) {
        // Group clicks only refresh the selection label on this screen.
        showSelectText();
    }

    @Override
    public void onDealedClick(SingleInfo singleInfo) {
        //处理完点击后，把总数据返回
        mObservable.onResult(getSelectedFriend());
        showSelectText();
    }

    @Override
    protected int getSearchType() {
        // Search type 1 is reported here; GroupActivity reports 2.
        return 1;
    }

    /**
     * Notifies observers in reverse order while holding the mObservers lock, passing the live
     * selection list rather than a copy.
     */
    private class Observable extends android.database.Observable<OnSelectBackObserver<SingleInfo>> {

        public void onResult(List<SingleInfo> selectedFriend) {
            synchronized (mObservers) {
                for (int i = mObservers.size() - 1; i >= 0; i--) {
                    mObservers.get(i).onResultReceived(selectedFriend);
                }
            }
        }
    }
}
