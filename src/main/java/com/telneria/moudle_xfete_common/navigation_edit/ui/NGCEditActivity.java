/*
 * Lets the user view and rearrange the navigation entries they have picked, with at most seven
 * picked at once. The presenter loads the picked list and the full catalogue. SFUtils decodes
 * them, and the activity keeps them in selDataList and allDataList, which all three adapters
 * display. Edit mode shows a draggable grid of picked entries and a catalogue grid with add and
 * remove actions. Save sends the picked list to the presenter, cancel reloads the lists from
 * SFUtils, and reset asks for defaults. Outside edit mode a horizontal strip shows the picked
 * entries, shortened with a trailing placeholder whenever a ViewChangeEvent arrives. Every change
 * to isEditMode is followed by changeMode so the adapters and views match the flag.
 */
package com.telneria.moudle_xfete_common.navigation_edit.ui;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telneria.lib_common.base.BaseMVPActivity;
import com.telneria.lib_common.base.BaseResponse;
import com.telneria.lib_common.utils.ScreenUtils;
import com.telneria.lib_common.utils.StatusBarUtils;
import com.telneria.lib_common.utils.ToastUtils;
import com.telneria.lib_common.widget.ShadowLayout;
import com.telneria.moudle_xfete_common.R;
import com.telneria.moudle_xfete_common.event.NavigationUpdateEvent;
import com.telneria.moudle_xfete_common.event.ViewChangeEvent;
import com.telneria.moudle_xfete_common.navigation_edit.function_bean.NGCResponseItem;
import com.telneria.moudle_xfete_common.navigation_edit.function_drag.DefaultItemCallback;
import com.telneria.moudle_xfete_common.navigation_edit.function_drag.DefaultItemTouchHelper;
import com.telneria.moudle_xfete_common.navigation_edit.function_recyclerview.NGCAllEditAdapter;
import com.telneria.moudle_xfete_common.navigation_edit.function_recyclerview.NGCSelectEditAdapter;
import com.telneria.moudle_xfete_common.navigation_edit.function_recyclerview.NGCSmallAdapter;
import com.telneria.moudle_xfete_common.navigation_edit.network.NGCInterface;
import com.telneria.moudle_xfete_common.navigation_edit.network.NGCPresenter;
import com.telneria.moudle_xfete_common.navigation_edit.network.UpdateNGCRequestItem;
import com.telneria.moudle_xfete_common.navigation_edit.util.SFUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with ARouter under this path and acts as both the MVP view and the click listener for
 * the five buttons wired in initListener.
 */
@Route(path = "/p_ngc/IndexNavigationEditActivity")
public class NGCEditActivity extends BaseMVPActivity<NGCInterface.IView, NGCPresenter> implements
        NGCInterface.IView, View.OnClickListener {
    /**
     * Limit on picked entries, checked in the add listener: with 7 already picked the add is
     * refused and a toast is shown.
     */
    private static final int MAX_COUNT = 7;
    private RecyclerView myAppEditListView,allAppListView, myAppNotEditListView;
    private NGCAllEditAdapter allEditAdapter;
    private NGCSelectEditAdapter selectEditAdapter;
    private NGCSmallAdapter smallAdapter;
    // 全部
    private List<NGCResponseItem.NavigationBean> allDataList;
    // 已选
    private List<NGCResponseItem.NavigationBean> selDataList;

    /**
     * Decides which views changeMode shows and which branch initSizeMore takes, so set it before
     * calling either.
     */
    private boolean isEditMode = false;
    private TextView titleName, editLeft, editRight, myAppCount, editHint, resetBtn, notEditHint, noDataHint;
    private ImageView returnBtn;
    // 编辑按钮
    private ShadowLayout editBtn;
    /**
     * Created in initParams and used to decode server data, store both lists, and read them back
     * in cancelChange.
     */
    private SFUtils sfUtils;
    /**
     * Kept as a field so viewChangeEvent can ask which strip item is the last one fully visible.
     */
    private LinearLayoutManager layoutManager;

    @Override
    public void onBackPressed() {
        // 编辑状态下返回
        if (isEditMode) {
            // Back in edit mode only leaves edit mode and redraws the strip from the current
            // selDataList, without closing the screen; unlike the cancel button it does not reload
            // the lists through SFUtils.
            smallAdapter.changeDataList(selDataList,true);
            isEditMode = false;
            changeMode();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int ids = v.getId();
        // Cancel first switches the views back, then restores both lists from SFUtils, then
        // redraws the strip from the restored list.
        if (ids == R.id.xfete_common_ngc_bottom_one_cancel) {
            isEditMode = false;
            changeMode();
            cancelChange();
            smallAdapter.changeDataList(selDataList,true);

        } else if (ids == R.id.xfete_common_ngc_bottom_one_save) {
            // Sends the whole picked list in its current order; the screen only leaves edit mode
            // once updateNGCDataSuccess runs.
            if (mPresenter != null) {
                UpdateNGCRequestItem item = new UpdateNGCRequestItem();
                item.setUserApplicationList(selDataList);
                mPresenter.updateNGCData(item);
                showProgressDialog();
            }

        } else if (ids == R.id.xfete_common_ngc_bottom_one_return) {
            finish();
        } else if (ids == R.id.xfete_common_ngc_my_edit_btn_) {
            // 去编辑
            isEditMode = true;
            // The mode switch comes before startChange, so the adapters redraw already in edit
            // mode.
            changeMode();
            startChange();

        } else if (ids == R.id.xfete_common_ngc_reset) {
            // 重置
            resetALl();
            // The defaults arrive asynchronously in getDefaultNGCDataSuccess, so this redraw still
            // shows the old picked list until that callback refreshes the strip again.
            smallAdapter.changeDataList(selDataList,true);

        }
    }

    @Override
    protected NGCInterface.IView createView() {
        return this;
    }

    @Override
    protected NGCPresenter createPresenter() {
        return new NGCPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.xfete_common_ngc_activity;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean isNeedTranslucentStatusBar() {
        return true;
    }

    @Override
    protected void initParams(Bundle bundle) {
        StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT);
        setStatusBarMode(StatusBarUtils.StatusBarMode.DARK);
        // The guard avoids registering twice; the matching unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        sfUtils = new SFUtils(this);
        if (mPresenter != null) {
            // The request is asynchronous; the result comes back through getNGCDataSuccess or
            // getNGCDataFail, and each of them hides the progress dialog.
            mPresenter.getNGCData();
            showProgressDialog();
        }
    }

    @Override
    protected void initViews() {
        initWidget();
        initListener();
        initMore();
        // selDataList may still be null here, and initSizeMore counts null as zero, so the count
        // label starts hidden.
        initSizeMore(selDataList);
        changeMode();
        titleName.setText("由您配置");
    }

    @Override
    protected int getActionBarId() {
        return R.id.xfete_common_ngc_title;
    }

    @Override
    public void getNGCDataSuccess(NGCResponseItem bean) {
        NGCResponseItem.Data data = bean.getData();
        // A missing data block only closes the dialog, without switching to the empty layout that
        // the default-data path uses.
        if (null == data) {
            hideProgressDialog();
            return;
        }
        // 已选
        selDataList = sfUtils.decodeSelectListMore(data.getBanquetUserApplicationList());
        // 全部
        allDataList = sfUtils.decodeAllListMore(data.getBanquetMarketingManageList(), selDataList);
        if (null != sfUtils) {
            // Stores the freshly decoded lists so that a later cancel can go back to this state.
            sfUtils.saveDataMore(allDataList, selDataList);
        }
        allEditAdapter.changeDataList(allDataList);
        selectEditAdapter.changeDataList(selDataList);
        smallAdapter.changeDataList(selDataList,true);

        // An empty or missing catalogue replaces the page with the no-data hint.
        if (null==allDataList||allDataList.size()==0){
            changeNoDataVisible();
        }
        initSizeMore(selDataList);
        hideProgressDialog();
    }

    @Override
    public void getNGCDataFail(String error) {
        // The error is shown to the user unless it equals this code; the dialog is closed and the
        // empty layout shown either way.
        if (!"XFETE_REALLY_ERROR_17220186".equals(error)) {
            ToastUtils.showToast(error);
        }
        hideProgressDialog();
        changeNoDataVisible();
    }

    @Override
    public void updateNGCDataSuccess(BaseResponse baseBean) {
        try {
            // A failure while storing is only logged, so the screen still leaves edit mode and
            // notifies listeners after a successful upload.
            sfUtils.saveDataMore(allDataList, selDataList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        smallAdapter.changeDataList(selDataList,true);
        isEditMode = false;
        changeMode();
        initSizeMore(selDataList);
        // 通知显示
        EventBus.getDefault().post(new NavigationUpdateEvent());
        hideProgressDialog();
        // Uses a custom toast layout, inflated in showEditToast, to confirm the save.
        showEditToast(R.layout.xfete_common_edit_success_toast);
    }

    @Override
    public void updateNGCDataFail(String error) {
        // Same filter as the load failure, but the page layout is left unchanged and edit mode
        // stays on, so the user can try saving again.
        if (!"XFETE_REALLY_ERROR_17220186".equals(error)) {
            ToastUtils.showToast(error);
        }
        hideProgressDialog();
    }

    @Override
    public void getDefaultNGCDataSuccess(NGCResponseItem bean) {
        // The reset defaults replace both lists, are stored, and leave edit mode. They are posted
        // as a NavigationUpdateEvent here without any updateNGCData call.
        NGCResponseItem.Data data = bean.getData();
        if (null == data) {
            hideProgressDialog();
            changeNoDataVisible();
            return;
        }
        // 已选
        selDataList = sfUtils.decodeSelectListMore(data.getBanquetUserApplicationList());
        // 全部
        allDataList = sfUtils.decodeAllListMore(data.getBanquetMarketingManageList(), selDataList);
        if (null != sfUtils) {
            sfUtils.saveDataMore(allDataList, selDataList);
        }
        allEditAdapter.changeDataList(allDataList);
        selectEditAdapter.changeDataList(selDataList);
        smallAdapter.changeDataList(selDataList,true);
        if (null==allDataList||allDataList.size()==0){
            changeNoDataVisible();
        }
        initSizeMore(selDataList);
        isEditMode = false;
        changeMode();
        // 通知显示
        EventBus.getDefault().post(new NavigationUpdateEvent());

        hideProgressDialog();
    }

    @Override
    public void getDefaultNGCDataFail(String error) {
        if (!"XFETE_REALLY_ERROR_17220186".equals(error)) {
            ToastUtils.showToast(error);
        }
        hideProgressDialog();
        changeNoDataVisible();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initParams; without it the bus would keep a reference to
        // the finished activity.
        EventBus.getDefault().unregister(this);
    }

    private void initWidget() {
        // The title, cancel, save and return views all sit in the bar that getActionBarId names.
        this.titleName = (TextView) this.findViewById(R.id.xfete_common_ngc_bottom_one_name);
        this.editLeft = (TextView) this.findViewById(R.id.xfete_common_ngc_bottom_one_cancel);
        this.editRight = (TextView) this.findViewById(R.id.xfete_common_ngc_bottom_one_save);
        returnBtn = (ImageView) findViewById(R.id.xfete_common_ngc_bottom_one_return);
        myAppCount = (TextView) findViewById(R.id.xfete_common_ngc_my_count);
        myAppEditListView = (RecyclerView) findViewById(R.id.xfete_common_ngc_my_recyclerview);
        myAppNotEditListView = (RecyclerView) findViewById(R.id.xfete_common_ngc_my_small_recyclerview);
        editBtn = (ShadowLayout) findViewById(R.id.xfete_common_ngc_my_edit_btn_);
        allAppListView = (RecyclerView) findViewById(R.id.xfete_common_ngc_all_recyclerview);
        resetBtn = (TextView) findViewById(R.id.xfete_common_ngc_reset);
        editHint = (TextView) findViewById(R.id.xfete_common_ngc_my_hint);
        notEditHint=(TextView)findViewById(R.id.xfete_common_ngc_my_small_hint);
        noDataHint=(TextView)findViewById(R.id.xfete_common_ngc_all_hide);
    }

    private void initListener() {
        // All five buttons share onClick, which tells them apart by view id.
        editLeft.setOnClickListener(this);
        editRight.setOnClickListener(this);
        returnBtn.setOnClickListener(this);
        editBtn.setOnClickListener(this);
        resetBtn.setOnClickListener(this);
    }

    /**
     * 初始化更多页的数据
     * */
    public void initSizeMore(List<NGCResponseItem.NavigationBean> dataList ){

        // A null list counts as zero. For example, three picked entries show "(3)". In edit mode
        // the hint reads the drag text; outside it the empty hint is hidden and the strip shown.
        int size=dataList==null?0:dataList.size();

        myAppCount.setVisibility(size==0? View.GONE:View.VISIBLE);

        myAppCount.setText("("+size+")");

        if (isEditMode){
            editHint.setText(size==0?"添加更多服务":" 按住拖动调整排序");
        }else {

            // Outside edit mode, zero entries swap the strip for the empty hint, and any other
            // count does the reverse.
            notEditHint.setVisibility(size==0? View.VISIBLE:View.GONE);

            myAppNotEditListView.setVisibility(size==0? View.GONE:View.VISIBLE);
        }
    }

    /**
     *
     * 更多数据处理
     * */
    private void initMore(){
        // The adapters are built with whatever lists exist at this moment, possibly null; later
        // data always reaches them through changeDataList.
        selectEditAdapter=new NGCSelectEditAdapter(this,selDataList);

        // Four columns, with vertical scrolling turned off on the picked grid.
        myAppEditListView.setLayoutManager(new GridLayoutManager(this,4){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        myAppEditListView.setAdapter(selectEditAdapter);

        // Five dp on each side of a cell gives ten dp between neighbouring cells.
        myAppEditListView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = ScreenUtils.dp2px(5);
                outRect.left = ScreenUtils.dp2px(5);
                outRect.top = ScreenUtils.dp2px(5);
                outRect.right = ScreenUtils.dp2px(5);
            }
        });


        // Lets items of the picked grid be dragged to reorder them, with the callback given the
        // "mode_more" mode string.
        DefaultItemCallback itemTouchHelperCallBack=new DefaultItemCallback(selectEditAdapter,"mode_more");


        new DefaultItemTouchHelper(itemTouchHelperCallBack).attachToRecyclerView(myAppEditListView);
        /**
         *
         * 全部数据处理
         * */
        allEditAdapter=new NGCAllEditAdapter(this,allDataList);
        // Same four-column grid for the catalogue, but here vertical scrolling stays enabled.
        allAppListView.setLayoutManager(new GridLayoutManager(this,4));
        allAppListView.setAdapter(allEditAdapter);
        allAppListView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = ScreenUtils.dp2px(5);
                outRect.left = ScreenUtils.dp2px(5);
                outRect.top = ScreenUtils.dp2px(5);
                outRect.right = ScreenUtils.dp2px(5);
            }
        });

        // 小图标


        smallAdapter=new NGCSmallAdapter(this,selDataList);
        // The strip scrolls horizontally; viewChangeEvent reads its visible range through this
        // manager.
        layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        myAppNotEditListView.setLayoutManager(layoutManager);
        myAppNotEditListView.setAdapter(smallAdapter);


        allEditAdapter.setOnItemAddListener(new NGCAllEditAdapter.OnItemAddListener() {
            @Override
            public void add(NGCResponseItem.NavigationBean item) {
                // A null picked list also falls to the toast branch, so nothing can be added
                // before data has loaded.
                if (selDataList!=null&&selDataList.size()<MAX_COUNT){
                    addMore(item);
                }else {
                    showEditToast(R.layout.index_edit_more_toast);
                }
            }

            @Override
            public void del(NGCResponseItem.NavigationBean item) {
                // Removing from the catalogue and from the picked grid both go through delMore,
                // keeping the two lists in step.
                if (selDataList!=null){
                    delMore(item);
                }
            }
        });

        selectEditAdapter.setOnItemRemoveListener(new NGCSelectEditAdapter.OnItemRemoveListener() {
            @Override
            public void remove(NGCResponseItem.NavigationBean item) {
                if (selDataList!=null){
                    delMore(item);
                }
            }
        });


    }

    /**
     * 添加
     * */
    private void addMore(NGCResponseItem.NavigationBean bean){
        try {

            // Matches by application name, and the first catalogue entry with that name is marked
            // and appended. The picked list then holds the same object as the catalogue. Any
            // exception is only logged.
            for (int i=0;i<allDataList.size();i++){
                NGCResponseItem.NavigationBean temp=allDataList.get(i);
                if (temp!=null&&temp.getApplicationName()!=null&&bean.getApplicationName().equals(temp.getApplicationName())){
                    temp.setSelectTag("select");
                    selDataList.add(temp);
                    break;
                }
            }
            allEditAdapter.changeDataList(allDataList);
            selectEditAdapter.changeDataList(selDataList);
            initSizeMore(selDataList);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 删除
     * */

    private void delMore(NGCResponseItem.NavigationBean bean){
        try {
            // Clears the mark on the first catalogue entry with a matching name, so the catalogue
            // shows the entry as addable again.
            for (int i=0;i<allDataList.size();i++){
                NGCResponseItem.NavigationBean temp=allDataList.get(i);
                if (temp!=null&&temp.getApplicationName()!=null&&bean.getApplicationName().equals(temp.getApplicationName())){
                    temp.setSelectTag("unselect");
                    break;
                }
            }

            // The picked entry is removed by name, not by identity, because decoded lists need not
            // share objects with the catalogue.
            for (int i=0;i<selDataList.size();i++){
                NGCResponseItem.NavigationBean temp=selDataList.get(i);
                if (temp!=null&&temp.getApplicationName()!=null&&bean.getApplicationName().equals(temp.getApplicationName())){
                    selDataList.remove(temp);
                    break;
                }
            }
            allEditAdapter.changeDataList(allDataList);
            selectEditAdapter.changeDataList(selDataList);
            initSizeMore(selDataList);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void resetALl() {
        // 获取默认数据
        if (mPresenter!=null){
            // Only starts the request; the lists and mode change when the default data callback
            // runs.
            mPresenter.getDefaultNGCData();
            showProgressDialog();
        }
    }

    private void changeMode() {
        // The adapters are told the mode first so their items match the buttons shown below.
        allEditAdapter.setEditMode(isEditMode);
        selectEditAdapter.setEditMode(isEditMode);
        // 编辑视图
        if (isEditMode) {

            // Edit mode shows the cancel and save buttons and the draggable grid, and hides the
            // edit button, the strip and its empty hint.
            editLeft.setVisibility(View.VISIBLE);
            editRight.setVisibility(View.VISIBLE);
            // 返回隐藏
            returnBtn.setVisibility(View.INVISIBLE);
            editBtn.setVisibility(View.INVISIBLE);
            notEditHint.setVisibility(View.GONE);
            myAppNotEditListView.setVisibility(View.GONE);
            editBtn.setVisibility(View.INVISIBLE);
            editHint.setVisibility(View.VISIBLE);
            myAppEditListView.setVisibility(View.VISIBLE);



        } else {

            // View mode shows the strip and the edit button again. The empty hint is left as it
            // is, since initSizeMore sets it from the list size.
            editLeft.setVisibility(View.INVISIBLE);
            editRight.setVisibility(View.INVISIBLE);
            // 返回显示
            returnBtn.setVisibility(View.VISIBLE);
            editBtn.setVisibility(View.VISIBLE);
            myAppNotEditListView.setVisibility(View.VISIBLE);
            editBtn.setVisibility(View.VISIBLE);
            editHint.setVisibility(View.GONE);
            myAppEditListView.setVisibility(View.GONE);
        }

    }

    private void cancelChange() {
        if (sfUtils == null) {
            return;
        }
        // Reads back the two lists stored under these keys. If either cannot be decoded, nothing
        // changes.
        List<NGCResponseItem.NavigationBean> tempAllList = sfUtils.decodeListJson(sfUtils.getJsonString("allDataMore"));
        List<NGCResponseItem.NavigationBean> tempSelList = sfUtils.decodeListJson(sfUtils.getJsonString("selDataMore"));
        if (null != tempAllList && null != tempSelList) {
            if (allDataList == null) {
                allDataList = new ArrayList<>();
            }
            // The existing list objects are cleared and refilled rather than replaced by new ones.
            allDataList.clear();
            allDataList.addAll(tempAllList);
            if (selDataList == null) {
                selDataList = new ArrayList<>();
            }
            selDataList.clear();
            selDataList.addAll(tempSelList);
            startChange();
        }
    }

    /**
     * 刷新编辑列表
     * */

    private void startChange(){
        // Pushes both lists to the edit adapters and updates the count and hint; the strip is
        // refreshed separately by the callers.
        allEditAdapter.changeDataList(allDataList);
        selectEditAdapter.changeDataList(selDataList);
        initSizeMore(selDataList);

    }


    /**
     * 编辑提示框
     */
    private void showEditToast(int resource) {
        // Inflated without a parent and shown centred for the short duration through the
        // application context.
        View view = getLayoutInflater().inflate(resource,
                null);
        Context context = this.getApplicationContext();
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }


    private void changeNoDataVisible(){

        // Hides the reset and edit buttons, the catalogue and the strip. Nothing in this class
        // shows them again afterwards.
        resetBtn.setVisibility(View.INVISIBLE);
        editBtn.setVisibility(View.INVISIBLE);
        allAppListView.setVisibility(View.GONE);
        myAppNotEditListView.setVisibility(View.GONE);

        noDataHint.setVisibility(View.VISIBLE);

    }

    /**
     *
     * ViewChangeEvent 消息监听
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void viewChangeEvent(ViewChangeEvent event){
        // The event can arrive before the views or the layout manager exist, so it is ignored
        // until both are set.
        if (myAppNotEditListView!=null&&layoutManager!=null){

            // Waits for the next pre-draw, when the strip has been laid out and visible positions
            // are known.
            myAppNotEditListView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {

                    // Removed first so the check runs once per event rather than on every frame.
                    myAppNotEditListView.getViewTreeObserver().removeOnPreDrawListener(this);

                    //获取最后一个完全显示的ITEM位置
                    int lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();

                    // 显示不全时截断并追加"更多"项
                    if (lastVisiblePosition+1<selDataList.size()){

                        // Example: seven picked and last fully visible position 4; 4+1 is less
                        // than 7, so positions 0 to 3 are copied here.
                        List<NGCResponseItem.NavigationBean> tempList=new ArrayList<>();
                        for (int a=0;a<lastVisiblePosition;a++){
                            tempList.add(selDataList.get(a));
                        }

                        NGCResponseItem.NavigationBean temp=new NGCResponseItem.NavigationBean();
                        // The placeholder is marked only by this URL value; no other fields are
                        // set.
                        temp.setApplicationUrl("hide_more");

                        tempList.add(temp);

                        // Passes false where every other caller passes true; the shortened list
                        // goes only to the strip, and selDataList stays whole.
                        smallAdapter.changeDataList(tempList,false);
                    }

                    // Returning false cancels this drawing pass, so the frame is drawn again after
                    // the strip's data has changed.
                    return false;
                }
            });

        }
    }



}
