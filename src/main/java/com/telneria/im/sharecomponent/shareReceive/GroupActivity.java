/*
 * Lets the user pick groups as share targets, on top of ShareBaseActivity. setUpRecycleView reads
 * the share payload and earlier picks from the launching intent, registers the adapter as an
 * observer and asks the presenter for groups; the answer comes back through onGetGroupSuccess or
 * onGetGroupFailed. Picked GroupInfo objects are stored in mSelectGroup as they are, matched by
 * teamId, while friend picks are only carried along. onBack and the search result move both lists
 * as intent extras.
 */
package com.telneria.im.sharecomponent.shareReceive;

import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.telneria.im.redpacket.utils.LoadingUtils;
import com.telneria.im.sharecomponent.adapter.GroupAdapter;
import com.telneria.im.sharecomponent.bean.GroupInfo;
import com.telneria.im.sharecomponent.bean.SingleInfo;
import com.telneria.im.sharecomponent.presenter.GroupPresenter;
import com.telneria.im.sharecomponent.source.OnSelectBackObserver;
import com.telneria.im.sharecomponent.source.SingleChooseObserver;
import com.luck.picture.lib.dialog.PictureDialog;

import java.util.ArrayList;
import java.util.List;

public class GroupActivity extends ShareBaseActivity implements SingleChooseObserver<GroupInfo> {
    private String mShareText;
    private String mBusinessLineSource;
    private String mBusinessLineDesc;
    private String mBusinessLinePic;
    private int mBusinessSourceNum;
    private String mMsgForwardID;
    /**
     * Friend picks made on the other screen; this activity only carries them and hands them back.
     */
    private List<SingleInfo> mSelectedFriend = new ArrayList<>();
    /**
     * Picked groups, matched to rows by teamId; the base class reads it through getSelectedGroup.
     */
    private List<GroupInfo> mSelectGroup = new ArrayList<>();
    private GroupAdapter mAdapter;
    private GroupPresenter mPresenter;
    private PictureDialog mLoadingDialog;
    /**
     * Pushes the whole group selection to the adapter, which setUpRecycleView registers.
     */
    private Observable mObservable;

    /**
     * Presenter and observable are built here, so setUpRecycleView can register the adapter and
     * start loading straight away.
     */
    public GroupActivity(){
        super();
        mPresenter = new GroupPresenter(this);
        mObservable = new Observable();
    }

    @Override
    protected void onBack() {
        // Returns both selection lists with RESULT_OK whenever the user backs out. The casts rely
        // on both lists being ArrayLists, from the initialisers or from
        // getParcelableArrayListExtra.
        Intent data = new Intent();
        data.putParcelableArrayListExtra("selectedFriend", (ArrayList<? extends Parcelable>) mSelectedFriend);
        data.putParcelableArrayListExtra("selectedGroup", (ArrayList<? extends Parcelable>) mSelectGroup);
        setResult(RESULT_OK,data);
        finish();
    }

    @Override
    protected CharSequence getTitleText() {
        return "\u6211\u7684\u7fa4\u7ec4";
    }

    @Override
    public void setUpRecycleView(RecyclerView recyclerView) {
        // Empty-state text, shown when the loaded list is empty or loading fails.
        mTvEmpty.setText("\u6682\u65e0\u7fa4\u7ec4");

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

        mAdapter = new GroupAdapter(this, this);
        recyclerView.setAdapter(mAdapter);
        // The adapter is both the list adapter and an observer, so onResult can hand it the
        // selection.
        mObservable.registerObserver(mAdapter);

        refreshData();
    }


    @Override
    public void refreshData() {
        // The dialog is kept for the success and failure callbacks to dismiss, so this must run
        // before either of them.
        mLoadingDialog = LoadingUtils.showLoading(this);
        mPresenter.getGroups();
    }

    /** 获取群组列表成功 */
    public void onGetGroupSuccess(List<GroupInfo> groupInfos) {
        // The empty view follows the list size. Groups whose teamId is already picked are flagged,
        // so picks from the intent or from search survive a reload.
        mRllyEmpty.setVisibility(groupInfos.isEmpty() ? View.VISIBLE : View.GONE);
        for(GroupInfo groupInfo : groupInfos){
            if(containedInSelected(groupInfo)){
                groupInfo.isSelected = true;
            }
        }
        mAdapter.setDatas(groupInfos);
        showSelectText();

        // The loading dialog is closed only if it is still showing.
        if (mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /** 获取群组列表失败 */
    public void onGetGroupFailed(String error) {
        // On failure the empty view is shown and the error text is toasted.
        mRllyEmpty.setVisibility(View.VISIBLE);
        if (mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        Toast.makeText(getApplicationContext(),error,Toast.LENGTH_SHORT).show();
    }

    /**
     * Linear scan by teamId; TextUtils.equals also counts two nulls as equal.
     */
    private boolean containedInSelected(GroupInfo groupInfo){
        for(int i = 0 ; i < mSelectGroup.size() ; i++){
            if(TextUtils.equals(mSelectGroup.get(i).teamId,groupInfo.teamId)){
                return true;
            }
        }
        return false;
    }

    @Override
    protected void selectAll() {
        // Flags each row and records it through onSelect, which skips groups already picked. One
        // notifyDataSetChanged after the loop redraws the rows.
        List<GroupInfo> groupInfos = mAdapter.getDatas();
        if (groupInfos != null && !groupInfos.isEmpty()) {
            for (GroupInfo groupInfo : groupInfos) {
                groupInfo.isSelected = true;
                onSelect(groupInfo);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void unSelectedAll() {
        // Clears each flag and removes the matching pick through onUnSelect, then redraws once.
        List<GroupInfo> groupInfos = mAdapter.getDatas();
        if (!groupInfos.isEmpty()) {
            for (GroupInfo groupInfo : groupInfos) {
                groupInfo.isSelected = false;
                onUnSelect(groupInfo);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected List<SingleInfo> getSelectedFriend() {
        // Returns the live list, not a copy, so callers see later changes.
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
        //处理完点击后，把总数据返回
        mObservable.onResult(getSelectedGroup());
        showSelectText();
    }

    @Override
    public void onDealedClick(SingleInfo singleInfo) {
        // Friend clicks only refresh the selection label on this screen.
        showSelectText();
    }

    @Override
    public void onSelect(GroupInfo groupInfo) {
        // Keeps at most one entry per teamId added here, so selecting a group twice leaves one
        // entry.
        if (!mSelectGroup.isEmpty()) {
            for (GroupInfo group : mSelectGroup) {
                if (TextUtils.equals(group.teamId, groupInfo.teamId)) {
                    return;
                }
            }
        }
        // The row's own object is stored, so its isSelected flag is the same one the adapter
        // shows.
        mSelectGroup.add(groupInfo);

        showSelectText();
    }

    @Override
    public void onUnSelect(GroupInfo groupInfo) {
        // The scan does not stop at a match, so the last entry with this teamId is the one
        // removed; the label is refreshed either way.
        GroupInfo group = null;
        for (GroupInfo selected : mSelectGroup) {
            if (TextUtils.equals(selected.teamId, groupInfo.teamId)) {
                group = selected;
            }
        }
        mSelectGroup.remove(group);
        showSelectText();
    }

    @Override
    protected int preSelectNum() {
        // Counts rows not yet selected: with 4 groups and 1 checked it returns 3. It returns 0
        // when the list is empty or unset.
        int count = 0;
        List<GroupInfo> groupInfos = mAdapter.getDatas();
        if (groupInfos != null && !groupInfos.isEmpty()) {
            for (GroupInfo groupInfo : groupInfos) {
                if (!groupInfo.isSelected) {
                    count++;
                }
            }
        }
        return count;
    }

    @Override
    protected int getSearchType() {
        // Search type 2 is reported here; FriendActivity reports 1.
        return 2;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            //收到返回的选择数据
            if (requestCode == REQ_SEARCH && data != null) {
                // Both lists are refilled in place (the dialogs hold them) from the ones returned
                // by the search screen.
                refill(mSelectedFriend, data.<SingleInfo>getParcelableArrayListExtra("selectedFriend"));
                refill(mSelectGroup, data.<GroupInfo>getParcelableArrayListExtra("selectedGroup"));
                showSelectText();
                //更新UI
                mObservable.onResult(mSelectGroup);
            }
            //需要刷新列表
            if(requestCode == 33010){
                // A successful return for request code 33010 reloads the group list through the
                // presenter.
                refreshData();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches from the presenter before the activity is torn down.
        mPresenter.detach();
        super.onDestroy();
    }

    /**
     * Notifies observers in reverse order while holding the mObservers lock, passing the live
     * selection list.
     */
    private class Observable extends android.database.Observable<OnSelectBackObserver<GroupInfo>> {

        public void onResult(List<GroupInfo> selectedGroup) {
            synchronized (mObservers) {
                for (int i = mObservers.size() - 1; i >= 0; i--) {
                    mObservers.get(i).onResultReceived(selectedGroup);
                }
            }
        }
    }
}
