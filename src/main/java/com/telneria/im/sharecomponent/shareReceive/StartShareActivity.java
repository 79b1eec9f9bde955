/*
 * Lets the user pick recent conversations, friends and groups as share targets for the text and
 * business-line data carried by the launching intent. Setup reads the extras and wires the adapter
 * and its header clicks. It then either loads recent conversations through the presenter or first
 * gets an access token, by exchanging a ticket or through the login screen, falling back to a
 * login-failed dialog until a ticket arrives. Friend choices live in mSelectedFriend and group
 * choices in mSelectGroup; picker activities receive and return both lists, and after changes the
 * friend list is pushed to the adapter through a private observable. Getters expose the lists and
 * extras to ShareBaseActivity.
 */
package com.telneria.im.sharecomponent.shareReceive;

import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.telneria.im.ImGlobalVariables;
import com.telneria.im.redpacket.dialog.SimpleTwoButtonDialog;
import com.telneria.im.redpacket.dialog.commonBase.CommonBusinessDialog;
import com.telneria.im.redpacket.dialog.listener.OnBtnConfirmListener;
import com.telneria.im.redpacket.utils.LoadingUtils;
import com.telneria.im.redpacket.utils.ToastUtils;
import com.telneria.im.route.api.RouteCreator;
import com.telneria.im.sharecomponent.IMShareRoute;
import com.telneria.im.sharecomponent.adapter.StartShareAdapter;
import com.telneria.im.sharecomponent.bean.GroupInfo;
import com.telneria.im.sharecomponent.bean.RecentConversation;
import com.telneria.im.sharecomponent.bean.ShareSearchViewModel;
import com.telneria.im.sharecomponent.bean.SingleInfo;
import com.telneria.im.sharecomponent.presenter.StartSharePresenter;
import com.telneria.im.sharecomponent.source.OnSelectBackObserver;
import com.telneria.im.sharecomponent.source.SingleChooseObserver;
import com.luck.picture.lib.dialog.PictureDialog;

import java.util.ArrayList;
import java.util.List;

public class StartShareActivity extends ShareBaseActivity implements SingleChooseObserver<RecentConversation> {

    /**
     * Shared text read from EXTRA_TEXT; it is passed to the pickers under the key shareObj and
     * returned by getShareObject.
     */
    private String mShareText;

    /**
     * Request codes for FriendActivity and GroupActivity; onActivityResult handles both results
     * the same way.
     */
    public static final int REQ_RRIEND = 1;
    public static final int REQ_GROUP = 2;

    private Intent mData;
    private int mRequestCode;
    private int mResultCode;
    private StartShareAdapter mAdapter;
    private PictureDialog mLoadingDialog;
    private String mBusinessLineSource;
    private String mBusinessLineDesc;
    private String mBusinessLinePic;
    private int mBusinessSourceNum;
    /**
     * Login ticket from the intent; it is used only during setup to obtain a token when not logged
     * in, and is not passed on to the pickers.
     */
    private String mShareTicket;
    private String mMsgForwardID;

    /**
     * Chosen friends, built from conversation rows in onSelect or replaced from picker results;
     * entries are matched by toId.
     */
    private List<SingleInfo> mSelectedFriend = new ArrayList<>();

    private List<GroupInfo> mSelectGroup = new ArrayList<>();

    /**
     * Pushes the friend list to its registered observers; the adapter registers during setup.
     */
    private Observable mObservable = new Observable();

    private StartSharePresenter mPresenter = new StartSharePresenter(this);

    @Override
    public void setUpRecycleView(RecyclerView recyclerView) {
        Intent intent = getIntent();
        if (intent != null) {
            mShareText = intent.getStringExtra(Intent.EXTRA_TEXT);
            mBusinessLineSource = intent.getStringExtra("business_line_source");
            mBusinessLineDesc = intent.getStringExtra("business_line_desc");
            mBusinessLinePic = intent.getStringExtra("business_line_pic");
            // Holds -1 when the extra is absent.
            mBusinessSourceNum = intent.getIntExtra("business_source_num", -1);
            mShareTicket = intent.getStringExtra("ticket");
            mMsgForwardID = intent.getStringExtra("im_forwardId");
        }
        recyclerView.setAdapter(mAdapter = new StartShareAdapter(this, this));
        mAdapter.setOnHeadClick(new StartShareAdapter.OnHeadClickListener() {
            @Override
            public void onFriendClick(View view) {
                Intent intent = new Intent(StartShareActivity.this, FriendActivity.class);
                intent.putExtra("shareObj", mShareText);
                intent.putExtra("business_line_source", mBusinessLineSource);
                intent.putExtra("business_line_desc", mBusinessLineDesc);
                intent.putExtra("business_line_pic", mBusinessLinePic);
                intent.putExtra("business_source_num", mBusinessSourceNum);
                intent.putExtra("im_forwardId", mMsgForwardID);
                // These casts succeed because both lists are created as ArrayList and this class
                // never reassigns them. The picker therefore opens with the current selection.
                intent.putParcelableArrayListExtra("selectedFriend", (ArrayList<? extends Parcelable>) mSelectedFriend);
                intent.putParcelableArrayListExtra("selectedGroup", (ArrayList<? extends Parcelable>) mSelectGroup);
                startActivityForResult(intent, REQ_RRIEND);
            }

            @Override
            public void onGroupClick(View view) {
                Intent intent = new Intent(StartShareActivity.this, GroupActivity.class);
                intent.putExtra("shareObj", mShareText);
                intent.putExtra("business_line_source", mBusinessLineSource);
                intent.putExtra("business_line_desc", mBusinessLineDesc);
                intent.putExtra("business_line_pic", mBusinessLinePic);
                intent.putExtra("business_source_num", mBusinessSourceNum);
                intent.putExtra("im_forwardId", mMsgForwardID);
                intent.putParcelableArrayListExtra("selectedFriend", (ArrayList<? extends Parcelable>) mSelectedFriend);
                intent.putParcelableArrayListExtra("selectedGroup", (ArrayList<? extends Parcelable>) mSelectGroup);
                startActivityForResult(intent, REQ_GROUP);
            }
        });
        mObservable.registerObserver(mAdapter);
        // When not logged in, a ticket from the intent is exchanged for a token. Without one, the
        // login screen opens with request code 33010, and its result comes back to
        // onActivityResult.
        if (!IMShareRoute.isIMShareLogin()) {
            if (!TextUtils.isEmpty(mShareTicket)) {
                obtainTicket2Token(mShareTicket);
            } else {
                // 打开登录页面
                IMShareRoute.sharetoLoginActivity(this, 33010);
            }
        } else {
            refreshData();
        }
    }

    @Override
    public void refreshData() {
        // The dialog is kept in a field so both presenter callbacks can dismiss it; those
        // callbacks depend on refreshData having run first.
        mLoadingDialog = LoadingUtils.showLoading(this);
        mPresenter.getRecentConversations();
    }

    @Override
    protected int getSearchType() {
        return 0;
    }

    @Override
    protected CharSequence getTitleText() {
        return "联系人选择";
    }

    @Override
    protected void selectAll() {
        // Marks every loaded row selected and adds each through onSelect, whose toId check keeps
        // rows that are already chosen from being added twice. The adapter is redrawn once, at the
        // end.
        List<RecentConversation> recentConversations = mAdapter.getDatas();
        if (recentConversations != null && !recentConversations.isEmpty()) {
            for (RecentConversation data : recentConversations) {
                data.isSelected = true;
                onSelect(data);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void unSelectedAll() {
        // Clears every row and removes its friend entry; friends chosen in the pickers that do not
        // appear among the loaded rows stay selected.
        List<RecentConversation> recentConversations = mAdapter.getDatas();
        if (recentConversations != null && !recentConversations.isEmpty()) {
            for (RecentConversation data : recentConversations) {
                data.isSelected = false;
                onUnSelect(data);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000 is treated the same as the two picker codes. Both lists are refilled
        // in place (the dialogs hold them) from the returned ones, and then the friend list is
        // pushed to the adapter.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQ_RRIEND && data != null) {
                refill(mSelectedFriend, data.<SingleInfo>getParcelableArrayListExtra("selectedFriend"));
                refill(mSelectGroup, data.<GroupInfo>getParcelableArrayListExtra("selectedGroup"));
                showSelectText();
                mObservable.onResult(mSelectedFriend);
            }
            if (requestCode == REQ_GROUP && data != null) {
                refill(mSelectedFriend, data.<SingleInfo>getParcelableArrayListExtra("selectedFriend"));
                refill(mSelectGroup, data.<GroupInfo>getParcelableArrayListExtra("selectedGroup"));
                showSelectText();
                mObservable.onResult(mSelectedFriend);
            }

            if (requestCode == REQ_SEARCH && data != null) {
                refill(mSelectedFriend, data.<SingleInfo>getParcelableArrayListExtra("selectedFriend"));
                refill(mSelectGroup, data.<GroupInfo>getParcelableArrayListExtra("selectedGroup"));
                showSelectText();
                mObservable.onResult(mSelectedFriend);
            }
        }

        // Login result: a non-empty ticket starts the token exchange. A cancelled login, missing
        // data or an empty ticket shows the login-failed dialog, which reopens login, so this
        // screen keeps asking until a ticket arrives.
        if(requestCode == 33010){
            // 登录页面返回
            if(resultCode == RESULT_OK){
                if(data != null){
                    String ticket = data.getStringExtra("com.telneria.im.Activity_For_Result_Im_Share_Ticket");
                    if(!TextUtils.isEmpty(ticket)){
                        obtainTicket2Token(ticket);
                        return;
                    }
                }
            }

            showLoginDialog();
        }
    }

    /**
     * The dialog cannot be cancelled. Its single button dismisses it and reopens the login screen
     * with request code 33010, which leads back into onActivityResult.
     */
    public void showLoginDialog(){
        SimpleTwoButtonDialog.newInstance(this)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setNoTitle()
                .setContentText("登录失败，请重新登录").setSingleBtn()
                .setSingleBtnListener(new OnBtnConfirmListener() {
                    @Override
                    public void onClick(CommonBusinessDialog dialog) {
                        dialog.dismissDialog();
                        IMShareRoute.sharetoLoginActivity(StartShareActivity.this, 33010);
                    }
                })
                .showDialog();
    }

    /**
     * On success the token is saved globally before refreshData loads conversations, so the load
     * runs with the new token; on error the login-failed dialog is shown.
     */
    public void obtainTicket2Token(String ticket){
        RouteCreator.obtainTicket2Token(ticket, new RouteCreator.RouteCreatorListener() {
            @Override
            public void success(String token) {
                ImGlobalVariables.share().saveAccessToken(token);
                StartShareActivity.this.refreshData();
            }

            @Override
            public void error(String error) {
                StartShareActivity.this.showLoginDialog();
            }
        });
    }

    @Override
    public void onSelect(RecentConversation bean) {
        // Returns early if a friend with the same toId is already selected, so repeated calls, for
        // example from selectAll, add no duplicate.
        if (!mSelectedFriend.isEmpty()) {
            for (SingleInfo info : mSelectedFriend) {
                if (TextUtils.equals(info.toId, bean.toId)) {
                    return;
                }
            }
        }
        // Copies scene, head picture, id and name from the conversation row into a new SingleInfo.
        SingleInfo friend = new SingleInfo();
        friend.scene = bean.scene;
        friend.toHeadPic = bean.toHeadPic;
        friend.toId = bean.toId;
        friend.toName = bean.toName;
        mSelectedFriend.add(friend);
        showSelectText();
    }

    @Override
    protected int preSelectNum() {
        // Counts rows whose isSelected is false. For example, with 5 loaded rows of which 2 are
        // selected it returns 3; with no rows loaded it returns 0.
        List<RecentConversation> recentConversations = mAdapter.getDatas();
        int i = 0;
        if (recentConversations != null && !recentConversations.isEmpty()) {
            for (RecentConversation data : recentConversations) {
                if (!data.isSelected) {
                    i++;
                }
            }
        }
        return i;
    }

    @Override
    public void onUnSelect(RecentConversation bean) {

        // Finds the first entry with the same toId. If none matches, friend stays null, and
        // remove(null) leaves a list without null entries unchanged.
        SingleInfo friend = null;
        for (SingleInfo singleInfo : mSelectedFriend) {
            if (TextUtils.equals(singleInfo.toId, bean.toId)) {
                friend = singleInfo;
                break;
            }
        }
        mSelectedFriend.remove(friend);
        showSelectText();
    }

    @Override
    public List<SingleInfo> getSelectedFriend() {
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

    /**
     * Dismisses the loading dialog shown by refreshData and hands the rows to the adapter.
     */
    public void onGetConversationsSuccess(List<RecentConversation> conversations) {
        if (mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mAdapter.setDatas(conversations);
    }

    /**
     * The previous rows stay in the adapter; only a toast with the message is shown.
     */
    public void onGetConversationsFailed(String message) {
        if (mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        ToastUtils.show(message);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detach();
        ShareSearchViewModel.recycle();
    }

    @Override
    public void onDealedClick(GroupInfo bean) {
        showSelectText();
    }

    @Override
    public void onDealedClick(SingleInfo bean) {
        mObservable.onResult(getSelectedFriend());
        showSelectText();
    }

    /**
     * Uses the protected observer list of android.database.Observable. onResult walks the list
     * backwards while holding the list's lock and hands the same list instance to each observer.
     */
    private class Observable extends android.database.Observable<OnSelectBackObserver<SingleInfo>> {

        public void onResult(List<SingleInfo> result) {
            synchronized (mObservers) {
                for (int i = mObservers.size() - 1; i >= 0; i--) {
                    mObservers.get(i).onResultReceived(result);
                }
            }
        }
    }
}
