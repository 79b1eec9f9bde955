/*
 * Hosts a picker for the friends and groups that a share will go to. onCreate inflates a shared
 * layout, wires the title, search, list and select-all/show controls, and hands the RecyclerView
 * to the subclass. The subclass supplies the share payload, the business-line fields and the
 * selected friend and group lists. The base class reads those lists for the count text, the limit
 * on select-all, the search intent and the two dialogs. A bus subscription made in onCreate closes
 * the page on a successful send result, and onDestroy disposes it and recycles whichever dialogs
 * were created.
 */
package com.telneria.im.sharecomponent.shareReceive;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telneria.im.R;
import com.telneria.im.redpacket.utils.StatusBarHelper;
import com.telneria.im.redpacket.utils.ToastUtils;
import com.telneria.im.sharecomponent.bean.GroupInfo;
import com.telneria.im.sharecomponent.bean.SendMsgInfo;
import com.telneria.im.sharecomponent.bean.SendShareResult;
import com.telneria.im.sharecomponent.bean.SingleInfo;
import com.telneria.im.sharecomponent.dialog.SendShareDialog;
import com.telneria.im.sharecomponent.dialog.ShareSelectedDialog;
import com.telneria.im.utils.RxBus;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public abstract class ShareBaseActivity extends FragmentActivity implements View.OnClickListener, ShareSelectedDialog.OnDealShowClickListener{
    /**
     * Request code that onSearch passes to startActivityForResult, so the search screen's reply
     * comes back tagged with it.
     */
    public static final int REQ_SEARCH = 1000;
    public static final int REQ_SEARCH_RESULT = 33010;

    public static final String SELECT_FRIEND = "selectedFriend";
    public static final String SELECT_GROUP = "selectedGroup";
    public static final String EXTRA_SHARE_OBJ = "shareObj";
    /**
     * Upper bound on friends plus groups together; the shown code checks it only when select-all
     * is pressed.
     */
    public static final int MAX_SELECT_NUM = 50;

    protected RelativeLayout mRllyEmpty;
    protected TextView mTvEmpty;
    protected RecyclerView mRvList;

    protected TextView mTvTitle;

    protected TextView mTvSelectAll;
    protected TextView mTvSelectShow;

    /**
     * Both dialogs are created on first use and then kept, so later clicks only refresh and show
     * the same instance.
     */
    private ShareSelectedDialog mShareSelectedDialog;
    private SendShareDialog mSendShareDialog;
    /**
     * Kept so that onDestroy can dispose the subscription; otherwise a later result could finish
     * an activity that is already destroyed.
     */
    private Disposable mShareResultDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.im_activity_share);

        impressionBar();

        findViewById(R.id.include_title).findViewById(R.id.rl_back).setOnClickListener(this);

        mTvTitle = findViewById(R.id.include_title).findViewById(R.id.tv_title);
        mTvTitle.setText(getTitleText());

        findViewById(R.id.include_title).findViewById(R.id.tv_confirm).setOnClickListener(this);

        findViewById(R.id.include_search).setOnClickListener(this);

        mRllyEmpty = findViewById(R.id.rlly_empty);
        mTvEmpty = findViewById(R.id.tv_empty);

        mRvList = findViewById(R.id.rv_list);
        // The layout manager is set before setUpRecycleView, so the subclass can count on one
        // already being present.
        mRvList.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        setUpRecycleView(mRvList);

        mTvSelectAll = findViewById(R.id.include_share_show).findViewById(R.id.tv_select_all);
        // This selected flag is the only record of whether select-all is active; onClick reads it
        // and flips it.
        mTvSelectAll.setSelected(false);
        mTvSelectAll.setOnClickListener(this);
        mTvSelectShow = findViewById(R.id.include_share_show).findViewById(R.id.tv_select_show);
        mTvSelectShow.setOnClickListener(this);

        // 分享发送成功后关闭页面
        mShareResultDisposable = RxBus.getDefault()
                .toObservable(SendShareResult.class)
                .subscribe(result -> {
                    // Only a successful result closes the page; a failed one leaves the screen and
                    // its selection in place.
                    if(result.isSuccess()){
                        finish();
                    }
                });
    }

    /**
     * 状态栏的处理
     */
    private void impressionBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            // Lets content draw under the status bar without shifting when system bars change,
            // while the transparent color shows that content; StatusBarHelper is called on every
            // API level, not only Lollipop and later.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        StatusBarHelper.setStatusBarLightMode(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_back) {
            onBack();
        } else if (id == R.id.include_search) {
            onSearch();
        } else if (id == R.id.tv_confirm) {
            onConfirm();
        } else if (v == mTvSelectAll) {
            // Example: with 45 already selected and preSelectNum reporting 10, 55 is greater than
            // 50, so a toast is shown and the method returns before the flag is flipped; 40 plus
            // 10 equals 50 and passes, because the test is strictly greater.
            boolean isSelectAll = mTvSelectAll.isSelected();
            if(isSelectAll){
                unSelectedAll();
            }else{
                //全选一页，判断大于50的逻辑
                int selected = getSelectedSize();
                int selectNum = preSelectNum();
                if((selectNum + selected) > MAX_SELECT_NUM){
                    ToastUtils.show("单次转发不能超过50个人或群");
                    return;
                }
                selectAll();
            }
            //分享收到是否全选的更改
            mTvSelectAll.setSelected(!isSelectAll);
        } else if (v == mTvSelectShow) {
            showSelect();
        }
    }

    /**
     * Refills a selection list in place (the dialogs hold it) from one a picker returned, which
     * may be that very list, so it is copied first.
     */
    protected static <T> void refill(List<T> selection, List<T> returned) {
        List<T> copy = new ArrayList<>(returned);
        selection.clear();
        selection.addAll(copy);
    }

    protected void showSelectText(){
        int friendSize = getSelectedFriend().size();
        int groupSize = getSelectedGroup().size();
        // Shows two numbers, the friend count first and the group count second, both read fresh
        // from the subclass lists.
        mTvSelectShow.setText(String.format("已选 %d 人， %d 群", friendSize, groupSize));
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    /**
     * The system back key and the title's back button both route here, so a subclass can override
     * one method to intercept both.
     */
    protected void onBack() {
        finish();
    }

    private void onSearch() {
        Intent intent = new Intent(this, ShareSearchActivity.class);
        // Extras use literal keys, so any key changed here must also be changed where the search
        // screen reads it.
        intent.putExtra("SearchType", getSearchType());
        intent.putExtra(EXTRA_SHARE_OBJ, getShareObject());
        intent.putExtra("business_line_source", getShareBusinessLineSource());
        intent.putExtra("business_line_desc", getShareBusinessLineDesc());
        intent.putExtra("business_line_pic", getShareBusinessLinePic());
        intent.putExtra("business_source_num", getBusinessSourceNum());
        //H5活动分享
        intent.putExtra("im_forwardId", obtainForwardID());

        //传递用户选择的好友分享
        List<SingleInfo> selectFriends = getSelectedFriend();
        // The current selections go with the intent so the search screen starts from them; each
        // list must be an ArrayList of Parcelable items for this cast.
        intent.putParcelableArrayListExtra(SELECT_FRIEND, (ArrayList<? extends Parcelable>) selectFriends);

        //传递用户选择的群组分享
        List<GroupInfo> selectGroups = getSelectedGroup();
        intent.putParcelableArrayListExtra(SELECT_GROUP, (ArrayList<? extends Parcelable>) selectGroups);

        startActivityForResult(intent, REQ_SEARCH);
    }

    protected void onConfirm(){
        List<SingleInfo> selectFriends = getSelectedFriend();
        List<GroupInfo> selectGroups = getSelectedGroup();
        // A null list counts as empty; when both are empty, no dialog is built and only a toast is
        // shown.
        if((null != selectFriends && !selectFriends.isEmpty())
                || (null != selectGroups && !selectGroups.isEmpty())) {
            //发送分享
            if(null == mSendShareDialog) {
                SendMsgInfo info = new SendMsgInfo();
                //H5分享id
                info.forwardId = obtainForwardID();
                // TextUtils.isEmpty treats null as empty, so the type is 0 when there is no
                // forward ID and 2 otherwise.
                info.msgType = TextUtils.isEmpty(obtainForwardID()) ? 0 : 2;
                info.msgContent = getShareObject();
                info.shareBusinessLineSource = getShareBusinessLineSource();
                info.shareBusinessLineDesc = getShareBusinessLineDesc();
                info.shareBusinessLinePic = getShareBusinessLinePic();
                info.shareBusinessSourceNum = getBusinessSourceNum();
                mSendShareDialog = SendShareDialog.newInstance(this);
                mSendShareDialog.setSelectDatas(info, getSelectedGroup(), getSelectedFriend());
            }
            mSendShareDialog.refreshShareSelectedDatas().showDialog();
        } else{
            ToastUtils.show("请选择要分享的好友或群组");
        }
    }

    /**
     * 获取多选的总数
     */
    public int getSelectedSize(){
        // Unlike onConfirm, this assumes both getters return non-null lists.
        return getSelectedFriend().size() + getSelectedGroup().size();
    }

    protected void showSelect(){
        // Same lazy pattern as the send dialog; passing this as the listener routes the dialog's
        // item callbacks to onDealedClick.
        if(null == mShareSelectedDialog) {
            mShareSelectedDialog = ShareSelectedDialog.newInstance(this);
            mShareSelectedDialog.setSelectDatas(getSelectedGroup(), getSelectedFriend(), this);
        }
        //点击展示，刷新数据
        mShareSelectedDialog.refreshShareSelectedDatas().showDialog();
    }

    @Override
    protected void onDestroy() {
        //dialog回收
        if(null != mShareSelectedDialog){
            mShareSelectedDialog.recycleDialog();
        }
        if(null != mSendShareDialog){
            mSendShareDialog.recycleDialog();
        }
        // Nulling after dispose makes a repeated check here a no-op.
        if (null != mShareResultDisposable && !mShareResultDisposable.isDisposed()) {
            mShareResultDisposable.dispose();
            mShareResultDisposable = null;
        }
        super.onDestroy();
    }

//region  抽象的接口方法
    protected abstract String obtainForwardID();

    public abstract void refreshData();

    public abstract void setUpRecycleView(RecyclerView recyclerView);

    protected abstract CharSequence getTitleText();

    protected abstract int getSearchType();

    protected abstract String getShareBusinessLineSource();

    protected abstract String getShareBusinessLineDesc();

    protected abstract String getShareBusinessLinePic();

    protected abstract int getBusinessSourceNum();

    protected abstract String getShareObject();

    protected abstract List<SingleInfo> getSelectedFriend();

    protected abstract List<GroupInfo> getSelectedGroup();

    protected abstract void selectAll();

    protected abstract void unSelectedAll();

    protected abstract int preSelectNum();
//endregion

    @Override
    public void onDealedClick(GroupInfo group) {

    }

    /**
     * Both onDealedClick callbacks from ShareSelectedDialog do nothing here; a subclass must
     * override them to keep its own selection state in step with what the dialog reports.
     */
    @Override
    public void onDealedClick(SingleInfo single) {

    }
}
