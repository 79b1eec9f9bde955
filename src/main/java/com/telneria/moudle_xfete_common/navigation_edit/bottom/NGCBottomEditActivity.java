/*
 * Bottom navigation bar editor: it loads the user's tabs and the app library through
 * NGCBottomPresenter, lets the user add, remove and drag tabs in an edit mode, and sends the
 * shown, unlocked tabs back on save. selDataList1 holds the tab slots, where a removed tab stays
 * in its place as a hidden entry, and allDataList holds the library. After every change both lists
 * are pushed into three grids: an editable tab grid, a read-only grid built from the shown tabs,
 * and the library grid. SFUtils decodes the server lists and stores them with saveDataBottom;
 * cancelling or a failed load reads the saved JSON back, falling back to a stored default. A
 * successful save or reset posts a sticky NavigationBottomUpdateEvent and closes the screen.
 */
package com.telneria.moudle_xfete_common.navigation_edit.bottom;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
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
import com.telneria.moudle_xfete_common.event.NavigationBottomUpdateEvent;
import com.telneria.moudle_xfete_common.navigation_edit.function_bean.NGCResponseItem;
import com.telneria.moudle_xfete_common.navigation_edit.function_bean.NGCResponseItem.NavigationBean;
import com.telneria.moudle_xfete_common.navigation_edit.function_drag.DefaultItemCallback;
import com.telneria.moudle_xfete_common.navigation_edit.function_drag.DefaultItemTouchHelper;
import com.telneria.moudle_xfete_common.navigation_edit.function_recyclerview.NGCAllEditAdapter;
import com.telneria.moudle_xfete_common.navigation_edit.function_recyclerview.NGCSelectEditAdapter;
import com.telneria.moudle_xfete_common.navigation_edit.network.NGCInterface;
import com.telneria.moudle_xfete_common.navigation_edit.network.UpdateNGCRequestItem;
import com.telneria.moudle_xfete_common.navigation_edit.util.SFUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Activity that owns the tab slot list, the filtered shown list and the library list, plus one
 * adapter per grid. isEditMode and changeMode decide which buttons and which tab grid are visible.
 * MAX_COUNT is both the column count of the editable grid and the cap checked before adding a tab.
 */
@Route(path = "/p_ngc_bottom/NGCBottomEditActivity")
public class NGCBottomEditActivity extends BaseMVPActivity<NGCInterface.IView, NGCBottomPresenter> implements NGCInterface.IView, View.OnClickListener {
    // sf
    private SFUtils sfUtils;
    // 默认数据
    private NGCResponseItem defaultData;
    // 最多展示5个
    private static final int MAX_COUNT = 5;
    // 基础数据源
    private List<NavigationBean> allDataList, selDataList1, selDataList2;
    // 我的应用数据适配器
    private NGCSelectEditAdapter selectEditAdapter, selectNotEditAdapter;
    // 应用库数据适配器
    private NGCAllEditAdapter allEditAdapter;
    // 标题
    private TextView titleName;
    // 数字大小
    private TextView myAppCount;
    // 取消/保存
    private TextView editLeft, editRight;
    // 全部应用默认提示
    private TextView noDataHint;
    // 列表
    private RecyclerView myAppEditListView, myAppNotEditListView, allAppListView;
    // 非编辑状态下的返回
    private ImageView returnBtn;
    // 进入编辑
    private ShadowLayout editBtn;
    // 恢复默认
    private TextView resetBtn;
    // 是否在编辑模式
    private boolean isEditMode = false;

    @Override
    protected NGCBottomPresenter createPresenter() {
        return new NGCBottomPresenter();
    }

    @Override
    protected NGCInterface.IView createView() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.xfete_common_ngc_bottom_activity;
    }

    /**
     * Creates sfUtils before anything reads it, because initBottom, the presenter callbacks and
     * the restore paths all return early when it is null. It then starts the first data request
     * and shows a progress dialog that every success and failure callback hides.
     */
    @Override
    protected void initParams(Bundle extras) {
        // 设置沉浸式
        StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT);
        setStatusBarMode(StatusBarUtils.StatusBarMode.DARK);

        sfUtils = new SFUtils(this);

        if (null != mPresenter) {
            mPresenter.getNGCData();
            showProgressDialog();
        }
    }

    /**
     * Order matters here: views and listeners must exist before initBottom builds the adapters,
     * and changeMode and initSizeBottom use those adapters and views.
     */
    @Override
    protected void initViews() {
        initWidget();
        initListener();
        // 初始化
        initBottom();
        // selDataList1 may still be null at this point, in which case the count label shows "(0)".
        initSizeBottom(selDataList1);
        // 默认为普通模式
        changeMode();

        // 标题名字为
        titleName.setText("底部导航栏配置");
    }

    @Override
    protected int getActionBarId() {
        return R.id.xfete_common_ngc_bottom_title;
    }

    @Override
    protected boolean isNeedTranslucentStatusBar() {
        return true;
    }

    @Override
    protected void initData() {

    }

    /**
     * In edit mode Back only leaves edit mode and keeps the screen open. Unlike the cancel button
     * it does not call cancelChange, so edits made so far stay in the lists.
     */
    @Override
    public void onBackPressed() {
        if (isEditMode) {
            isEditMode = false;
            // 切换模式
            changeMode();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Every button except return changes the mode. Cancel restores the saved lists first. The edit
     * button refreshes the grids before switching. Reset leaves edit mode at once, before the
     * default data arrives.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.xfete_common_ngc_bottom_one_cancel) {
            cancelChange();
            isEditMode = false;
            // 切换模式
            changeMode();

        } else if (view.getId() == R.id.xfete_common_ngc_bottom_one_save) {
            // 更新数据
            updateData();

        } else if (view.getId() == R.id.xfete_common_ngc_bottom_one_return) {
            finish();

        } else if (view.getId() == R.id.xfete_common_ngc_edit_) {
            // 开始拖拽或者点击
            startChange();
            // 更改为拖动模式
            isEditMode = true;
            // 切换模式
            changeMode();

        } else if (view.getId() == R.id.xfete_common_ngc_bottom_reset) {
            // The screen is closed later by getDefaultNGCDataSuccess, or the saved data is shown
            // again on failure.
            resetALl();
            isEditMode = false;
            // 切换模式
            changeMode();
        }
    }

    // **************** 接口回调 *******************

    @Override
    public void getNGCDataSuccess(NGCResponseItem response) {
        // With no data payload the screen keeps whatever it already shows, and the dialog is
        // hidden.
        NGCResponseItem.Data data = response.getData();
        if (null == data) {
            hideProgressDialog();
            return;
        }
        if (null == sfUtils) {
            return;
        }

        // 获取数据
        selDataList1 = sfUtils.decodeSelectListBottom(data.getBanquetUserApplicationList());
        // The library list is built from both server lists, so library entries can reflect which
        // apps the user already picked.
        allDataList = sfUtils.decodeAllListBottom(data.getBanquetDefaultApplicationList(), data.getBanquetUserApplicationList());
        // 保存数据，取消编辑时需要
        sfUtils.saveDataBottom(allDataList, selDataList1);

        // 下面的列表
        allEditAdapter.changeDataList(allDataList);
        // 刷新第一个
        selectEditAdapter.changeDataList(selDataList1);
        // 刷新第一个展示适配器
        initNotEditListView();

        // An empty library triggers a reload from the saved JSON or the stored default, so the
        // screen still has something to show.
        if (null == allDataList || allDataList.size() == 0) {
            // 没有数据隐藏
            changeNoDataVisible();
        }

        // 初始化bottom
        initSizeBottom(selDataList1);
        hideProgressDialog();
    }

    @Override
    public void getNGCDataFail(String msg) {
        // Messages equal to this constant are not shown as a toast. Every other failure message is
        // shown before falling back to saved data.
        if (!"XFETE_REALLY_ERROR_17220186".equals(msg)) {
            ToastUtils.showToast(msg);
        }
        // 隐藏进度条
        hideProgressDialog();
        changeNoDataVisible();
    }

    /**
     * Called after the server accepted the save. It stores the current lists as the new snapshot
     * that cancel restores, leaves edit mode and refreshes the grids. It then posts the shown,
     * unlocked tabs as a sticky event, so a subscriber that registers later still receives it, and
     * closes the screen.
     */
    @Override
    public void updateNGCDataSuccess(BaseResponse response) {

        // A failure while storing is only printed, so the event is still posted and the screen
        // still closes.
        try {
            // 保存bottom数据
            sfUtils.saveDataBottom(allDataList, selDataList1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 刷新底部展示的tab
        initNotEditListView();
        isEditMode = false;
        changeMode();
        // 刷新角标
        initSizeBottom(selDataList1);
        // 发送更新ev
        EventBus.getDefault().postSticky(new NavigationBottomUpdateEvent(decodeUpdateSelList(selDataList1)));
        hideProgressDialog();
        finish();
    }

    @Override
    public void updateNGCDataFail(String msg) {
        // Same message filter as the other failures. The lists and edit mode are left as they are,
        // so the user can retry saving.
        if (!"XFETE_REALLY_ERROR_17220186".equals(msg)) {
            ToastUtils.showToast(msg);
        }
        hideProgressDialog();
    }

    /**
     * Reset succeeded: the default lists replace both lists and are stored as the new snapshot.
     * The defaults are posted as the update event and the screen closes without a separate save
     * request.
     */
    @Override
    public void getDefaultNGCDataSuccess(NGCResponseItem response) {
        NGCResponseItem.Data data = response.getData();
        if (null == data) {
            hideProgressDialog();
            return;
        }
        if (null == sfUtils) {
            return;
        }

        // 获取数据
        selDataList1 = sfUtils.decodeSelectListBottom(data.getBanquetUserApplicationList());
        // The user list and the default list are both passed in, as in the normal load.
        allDataList = sfUtils.decodeAllListBottom(data.getBanquetDefaultApplicationList(), data.getBanquetUserApplicationList());
        // 保存数据，取消编辑时需要
        sfUtils.saveDataBottom(allDataList, selDataList1);

        // 下面的列表
        allEditAdapter.changeDataList(allDataList);
        // 刷新第一个
        selectEditAdapter.changeDataList(selDataList1);
        // 刷新第一个展示适配器
        initNotEditListView();

        if (null == allDataList || allDataList.size() == 0) {
            // 没有数据隐藏
            changeNoDataVisible();
        }

        // 初始化bottom
        initSizeBottom(selDataList1);
        // 更新数据
        EventBus.getDefault().postSticky(new NavigationBottomUpdateEvent(decodeUpdateSelList(selDataList1)));
        // Only reached when data was present, so the event never carries a list from an empty
        // response.
        hideProgressDialog();
        finish();

    }

    /**
     * Falls back to the saved or default lists so the grids are not left empty after a failed
     * reset.
     */
    @Override
    public void getDefaultNGCDataFail(String msg) {
        if (!"XFETE_REALLY_ERROR_17220186".equals(msg)) {
            ToastUtils.showToast(msg);
        }
        changeNoDataVisible();
        hideProgressDialog();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    // **************** 初始化 *******************

    /**
     * 初始化
     */
    private void initWidget() {
        // 标题
        titleName = (TextView) findViewById(R.id.xfete_common_ngc_bottom_one_name);
        // 编辑状态左边取消
        editLeft = (TextView) findViewById(R.id.xfete_common_ngc_bottom_one_cancel);
        // 编辑状态右边保存
        editRight = (TextView) findViewById(R.id.xfete_common_ngc_bottom_one_save);
        // 非编辑状态下的返回
        returnBtn = (ImageView) findViewById(R.id.xfete_common_ngc_bottom_one_return);

        // 大小
        myAppCount = (TextView) findViewById(R.id.xfete_common_ngc_bottom_two_count);
        // 编辑状态下我的应用列表
        myAppEditListView = (RecyclerView) findViewById(R.id.xfete_common_ngc_bottom_my_recyclerview);
        // 非编辑状态下我的应用列表
        myAppNotEditListView = (RecyclerView) findViewById(R.id.xfete_common_ngc_bottom_my_recyclerview_not_edit);

        // 进入编辑
        editBtn = (ShadowLayout) findViewById(R.id.xfete_common_ngc_edit_);

        // 应用库列表
        allAppListView = (RecyclerView) findViewById(R.id.xfete_common_ngc_bottom_three_recyclerview);
        // 恢复默认
        resetBtn = (TextView) findViewById(R.id.xfete_common_ngc_bottom_reset);
        // 没有数据的默认情况
        noDataHint = (TextView) findViewById(R.id.xfete_common_ngc_bottom_three_hide);
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        // All five buttons share this activity's onClick, which dispatches on the view id.
        editLeft.setOnClickListener(this);
        editRight.setOnClickListener(this);
        returnBtn.setOnClickListener(this);
        editBtn.setOnClickListener(this);
        resetBtn.setOnClickListener(this);
    }

    /**
     * 初始化我的应用大小，包括底部bottom大小
     */
    public void initSizeBottom(List<NavigationBean> list) {
        // The count shown is the number of non-hidden slots, not the list size. For example, five
        // slots with two hidden show "(3)". A null list shows "(0)" without changing visibility.
        if (null == list) {
            myAppCount.setText("(" + 0 + ")");
        } else {
            myAppCount.setText("(" + decodeSelectSize(list) + ")");
            myAppCount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化展示的展示的不可编辑的列表和可编辑的列表
     */
    private void initBottom() {
        // Builds all three adapters, so changeMode, the callbacks and the refresh helpers depend
        // on this having run with sfUtils set.
        if (null == sfUtils) return;
        // 仅仅只有展示的
        selDataList2 = decodeEditSelList(selDataList1);
        // 不可编辑适配器
        selectNotEditAdapter = new NGCSelectEditAdapter(this, selDataList2);
        selectNotEditAdapter.setBottomEdit(true);
        // GridLayoutManager rejects a span count below one, so zero shown tabs fall back to a
        // single column.
        int calSize = sfUtils.calBottomSize(selDataList2);
        // Vertical scrolling is turned off so the grid is sized by its content instead of
        // scrolling inside the page.
        myAppNotEditListView.setLayoutManager(new GridLayoutManager(this, calSize == 0 ? 1 : calSize) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        myAppNotEditListView.setAdapter(selectNotEditAdapter);
        // Five dp on every side of each cell, so neighbouring cells end up ten dp apart. The same
        // spacing is used for the other two grids.
        myAppNotEditListView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = ScreenUtils.dp2px(5);
                outRect.left = ScreenUtils.dp2px(5);
                outRect.top = ScreenUtils.dp2px(5);
                outRect.right = ScreenUtils.dp2px(5);
            }
        });

        // 第一个列表，底部展示，内部都展示
        selectEditAdapter = new NGCSelectEditAdapter(this, selDataList1);
        selectEditAdapter.setBottomEdit(true);
        // The editable grid always has MAX_COUNT columns, so each slot keeps its column whether it
        // is shown or hidden.
        myAppEditListView.setLayoutManager(new GridLayoutManager(this, MAX_COUNT) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        myAppEditListView.setAdapter(selectEditAdapter);
        myAppEditListView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = ScreenUtils.dp2px(5);
                outRect.left = ScreenUtils.dp2px(5);
                outRect.top = ScreenUtils.dp2px(5);
                outRect.right = ScreenUtils.dp2px(5);
            }
        });
        // Dragging works only on the editable tab grid, with the callback bound to
        // selectEditAdapter in the bottom mode.
        DefaultItemCallback callback = new DefaultItemCallback(selectEditAdapter, "mode_bottom");
        DefaultItemTouchHelper itemTouchHelper = new DefaultItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(myAppEditListView);

        // 第二个全部应用列表
        allEditAdapter = new NGCAllEditAdapter(this, allDataList);
        // The library grid uses four columns and, unlike the tab grids, keeps its default
        // scrolling.
        allEditAdapter.setBottomEdit(true);
        allAppListView.setLayoutManager(new GridLayoutManager(this, 4));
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

        // 添加一个底部引导
        allEditAdapter.setOnItemAddListener(new NGCAllEditAdapter.OnItemAddListener() {
            // Locked apps can never be added. Otherwise the app is added only while calBottomSize
            // of the slot list is below MAX_COUNT, and at the limit a custom toast is shown
            // instead.
            @Override
            public void add(NavigationBean navigationBean) {
                // 不允许 添加或者删除
                if (navigationBean.isLock()) {
                    return;
                }
                if (null != selDataList1 && sfUtils != null && sfUtils.calBottomSize(selDataList1) < MAX_COUNT) {
                    // 添加bottom
                    addBottom(navigationBean);
                } else {
                    showEditToast(R.layout.index_edit_bottom_toast);
                }
            }

            // Removing from the library follows the same lock rule as adding and needs the slot
            // list to exist.
            @Override
            public void del(NavigationBean navigationBean) {
                // 不允许 添加或者删除
                if (navigationBean.isLock()) {
                    return;
                }
                if (null == selDataList1) {
                    return;
                }
                // 删除bottom
                delBottom(navigationBean);
            }
        });
        // 删除

        selectEditAdapter.setOnItemRemoveListener(new NGCSelectEditAdapter.OnItemRemoveListener() {
            // The remove button in the editable tab grid goes through the same delBottom path as
            // removal from the library.
            @Override
            public void remove(NavigationBean navigationBean) {
                // 不允许 添加或者删除
                if (navigationBean.isLock()) {
                    return;
                }
                if (null == selDataList1) {
                    return;
                }
                // 移除bottom
                delBottom(navigationBean);
            }
        });
    }

    // **************** 用户行为 *******************

    /**
     * 添加一个bottom，放入第一个隐藏的位置
     */
    private void addBottom(NavigationBean item) {
        // Any exception, such as a slot index past the list end or a null URL on the item, is
        // printed and the grid refresh is skipped.
        try {
            for (int i = 0; i < allDataList.size(); i++) {
                NavigationBean entry = allDataList.get(i);
                // Library entries are matched by application URL. Only the first match is used,
                // because the loop breaks after handling it.
                if (null != entry && entry.getApplicationUrl() != null && item.getApplicationUrl().equals(entry.getApplicationUrl())) {
                    // The slot gets its own copy with all fields carried over, so later edits to a
                    // slot bean do not change the library bean.
                    NavigationBean copy = new NavigationBean();
                    copy.setLinkUrl(entry.getLinkUrl());
                    copy.setSort(entry.getSort());
                    copy.setLinkType(entry.getLinkType());
                    copy.setApplicationId(entry.getApplicationId());
                    copy.setApplicationSource(entry.getApplicationSource());
                    copy.setApplicationName(entry.getApplicationName());
                    copy.setApplicationUrl(entry.getApplicationUrl());
                    copy.setBusinessLine(entry.getBusinessLine());
                    copy.setApplicationType(entry.getApplicationType());
                    copy.setSelectTag(entry.getSelectTag());
                    copy.setTitleTag(entry.getTitleTag());
                    copy.setLockTag(entry.getLockTag());
                    copy.setHideTag(entry.getHideTag());
                    // Only slots 1 to 3 are searched, in order, and the copy fills the first
                    // hidden one. For example, slots [A, hidden, B, hidden, C] put the new tab in
                    // slot 1. If none of them is hidden, nothing is changed and only the refresh
                    // runs.
                    if (selDataList1.get(1).isHide()) {
                        copy.setSelectTag("select");
                        copy.setHideTag("unhide");
                        selDataList1.set(1, copy);
                        // 处理左侧数据
                        entry.setSelectTag("select");
                        entry.setHideTag("unhide");
                    } else if (selDataList1.get(2).isHide()) {
                        copy.setSelectTag("select");
                        copy.setHideTag("unhide");
                        selDataList1.set(2, copy);
                        // 处理左侧数据
                        entry.setSelectTag("select");
                        entry.setHideTag("unhide");
                    } else if (selDataList1.get(3).isHide()) {
                        copy.setSelectTag("select");
                        copy.setHideTag("unhide");
                        selDataList1.set(3, copy);
                        // 处理左侧数据
                        entry.setSelectTag("select");
                        entry.setHideTag("unhide");
                    }
                    // The library entry is marked selected only when a slot was filled.
                    break;
                }
            }
            allEditAdapter.changeDataList(allDataList);
            selectEditAdapter.changeDataList(selDataList1);
            // 刷新第一个展示适配器
            initNotEditListView();
            initSizeBottom(selDataList1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除BOTTOM
     */
    private void delBottom(NavigationBean item) {
        // Exceptions are printed and the refresh is skipped, the same as in addBottom.
        try {
            for (int i = 0; i < allDataList.size(); i++) {
                NavigationBean entry = allDataList.get(i);
                // The library entry found by URL is replaced by a copy rather than changed in
                // place, so the bean it replaces keeps its old tags.
                if (null != entry && entry.getApplicationUrl() != null && item.getApplicationUrl().equals(entry.getApplicationUrl())) {
                    NavigationBean copy = new NavigationBean();
                    copy.setLinkUrl(entry.getLinkUrl());
                    copy.setSort(entry.getSort());
                    copy.setLinkType(entry.getLinkType());
                    copy.setApplicationId(entry.getApplicationId());
                    copy.setApplicationSource(entry.getApplicationSource());
                    copy.setApplicationName(entry.getApplicationName());
                    copy.setApplicationUrl(entry.getApplicationUrl());
                    copy.setBusinessLine(entry.getBusinessLine());
                    copy.setApplicationType(entry.getApplicationType());
                    copy.setSelectTag(entry.getSelectTag());
                    copy.setTitleTag(entry.getTitleTag());
                    copy.setLockTag(entry.getLockTag());
                    copy.setHideTag(entry.getHideTag());

                    // Only the select tag changes in the library copy. Its hide tag is left as it
                    // was.
                    copy.setSelectTag("unselect");
                    allDataList.set(i, copy);
                    break;
                }
            }
            // As in addBottom, only slots 1 to 3 can be cleared. The slot is replaced by a hidden,
            // unselected copy instead of being removed, so the list keeps its size and addBottom
            // can fill that slot again.
            for (int i = 1; i <= 3; i++) {
                NavigationBean entry = selDataList1.get(i);
                if (null != entry && entry.getApplicationUrl() != null && item.getApplicationUrl().equals(entry.getApplicationUrl())) {
                    NavigationBean copy = new NavigationBean();
                    copy.setLinkUrl(entry.getLinkUrl());
                    copy.setSort(entry.getSort());
                    copy.setLinkType(entry.getLinkType());
                    copy.setApplicationId(entry.getApplicationId());
                    copy.setApplicationSource(entry.getApplicationSource());
                    copy.setApplicationName(entry.getApplicationName());
                    copy.setApplicationUrl(entry.getApplicationUrl());
                    copy.setBusinessLine(entry.getBusinessLine());
                    copy.setApplicationType(entry.getApplicationType());
                    copy.setSelectTag(entry.getSelectTag());
                    copy.setTitleTag(entry.getTitleTag());
                    copy.setLockTag(entry.getLockTag());
                    copy.setHideTag(entry.getHideTag());

                    copy.setSelectTag("unselect");
                    copy.setHideTag("hide");
                    selDataList1.set(i, copy);
                    break;
                }
            }
            // 刷新
            allEditAdapter.changeDataList(allDataList);
            // The tab grid, the read-only grid and the count are refreshed from the same lists so
            // the three views stay consistent.
            selectEditAdapter.changeDataList(selDataList1);
            // 刷新第一个展示适配器
            initNotEditListView();
            initSizeBottom(selDataList1);
        } catch (
                Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * 重置所有的数据
     */
    private void resetALl() {
        // Sends no request when there is no presenter, in which case only the mode switch in
        // onClick takes effect.
        if (null != mPresenter) {
            mPresenter.getDefaultNGCData();
            showProgressDialog();
        }
    }

    /**
     * 切换模式
     */
    private void changeMode() {
        // 编辑模式
        allEditAdapter.setEditMode(isEditMode);
        // 删除状态
        selectEditAdapter.setEditMode(isEditMode);

        // 编辑状态
        if (isEditMode) {
            // Edit mode shows cancel and save and the editable tab grid, and hides the return and
            // edit buttons. INVISIBLE keeps the header layout the same while GONE swaps the two
            // tab grids.
            editLeft.setVisibility(View.VISIBLE);
            editRight.setVisibility(View.VISIBLE);

            // 隐藏返回
            returnBtn.setVisibility(View.INVISIBLE);

            editBtn.setVisibility(View.INVISIBLE);
            myAppEditListView.setVisibility(View.VISIBLE);
            myAppNotEditListView.setVisibility(View.GONE);
        } else {
            // 普通模式
            editLeft.setVisibility(View.INVISIBLE);
            editRight.setVisibility(View.INVISIBLE);

            // 展示返回
            returnBtn.setVisibility(View.VISIBLE);

            editBtn.setVisibility(View.VISIBLE);
            myAppEditListView.setVisibility(View.GONE);
            myAppNotEditListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 取消编辑
     */
    private void cancelChange() {
        // Restores the lists saved by the last load, reset or save, which drops any unsaved adds,
        // removes and drags.
        if (null == sfUtils) return;

        List<NavigationBean> allDataTemp = sfUtils.decodeListJson(sfUtils.getJsonString("allDataBottom"));
        List<NavigationBean> selDataTemp = sfUtils.decodeListJson(sfUtils.getJsonString("selDataBottom"));
        // If either saved list is missing, the stored default is decoded instead. If that is also
        // missing, the library is hidden behind the no-data hint and the current lists are left
        // untouched.
        if (null == allDataTemp || null == selDataTemp) {
            defaultData = sfUtils.decodeDefaultJson(sfUtils.getDefaultForBottom());
            if (null == defaultData) {
                resetBtn.setVisibility(View.INVISIBLE);
                allAppListView.setVisibility(View.GONE);
                noDataHint.setVisibility(View.VISIBLE);
                return;
            }
            if (null == defaultData.getData()) {
                resetBtn.setVisibility(View.INVISIBLE);
                allAppListView.setVisibility(View.GONE);
                noDataHint.setVisibility(View.VISIBLE);
                return;
            }
            // 恢复默认
            selDataTemp = sfUtils.decodeSelectListBottom(defaultData.getData().getBanquetUserApplicationList());
            allDataTemp = sfUtils.decodeAllListBottom(defaultData.getData().getBanquetDefaultApplicationList(), defaultData.getData().getBanquetUserApplicationList());
        }

        if (null == allDataList) {
            allDataList = new ArrayList<>();
        }
        // The saved entries are copied into the existing list objects instead of assigning new
        // lists, so every holder of these lists sees the restored contents.
        allDataList.clear();
        allDataList.addAll(allDataTemp);

        if (null == selDataList1) {
            selDataList1 = new ArrayList<>();
        }
        selDataList1.clear();
        selDataList1.addAll(selDataTemp);

        // 刷新数据
        startChange();
    }

    /**
     * 刷新数据
     */
    private void startChange() {
        // Pushes the current lists into the editable and library adapters and rebuilds the
        // read-only grid and the count.
        allEditAdapter.changeDataList(allDataList);
        selectEditAdapter.changeDataList(selDataList1);
        // 刷新第一个展示适配器
        initNotEditListView();
        initSizeBottom(selDataList1);
    }

    /**
     * 展示Toast
     */
    private void showEditToast(int layoutId) {
        // The layout is inflated with no parent because the Toast hosts the view itself.
        View toastView = getLayoutInflater().inflate(layoutId, null);
        // Uses the application context and centres the toast, shown for the short duration.
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastView);
        toast.show();
    }

    /**
     * Fallback after a failed or empty load: it reloads the lists saved in SFUtils, then the
     * stored default, and hides the library behind a hint when neither is present.
     */
    private void changeNoDataVisible() {
        // 刷新本地数据
        if (null == sfUtils) return;

        // The saved slot list goes through decodeSelectListBottom again, and the library is
        // rebuilt from the saved library plus the saved slots, the same way the server lists are
        // decoded.
        selDataList1 = sfUtils.decodeSelectListBottom(sfUtils.decodeListJson(sfUtils.getJsonString("selDataBottom")));
        allDataList = sfUtils.decodeAllListBottom(sfUtils.decodeListJson(sfUtils.getJsonString("allDataBottom")), sfUtils.decodeListJson(sfUtils.getJsonString("selDataBottom")));

        if (null == selDataList1 || null == allDataList) {
            defaultData = sfUtils.decodeDefaultJson(sfUtils.getDefaultForBottom());
            if (null == defaultData) {
                resetBtn.setVisibility(View.INVISIBLE);
                allAppListView.setVisibility(View.GONE);
                noDataHint.setVisibility(View.VISIBLE);
                return;
            }
            if (null == defaultData.getData()) {
                resetBtn.setVisibility(View.INVISIBLE);
                allAppListView.setVisibility(View.GONE);
                noDataHint.setVisibility(View.VISIBLE);
                return;
            }
            // 恢复默认
            selDataList1 = sfUtils.decodeSelectListBottom(defaultData.getData().getBanquetUserApplicationList());
            allDataList = sfUtils.decodeAllListBottom(defaultData.getData().getBanquetDefaultApplicationList(), defaultData.getData().getBanquetUserApplicationList());
        }

        // Even when no data could be found, the adapters are still refreshed below, with the null
        // lists.
        if (null == selDataList1 || null == allDataList) {
            resetBtn.setVisibility(View.INVISIBLE);
            allAppListView.setVisibility(View.GONE);
            noDataHint.setVisibility(View.VISIBLE);
        }
        // 下面的列表
        allEditAdapter.changeDataList(allDataList);
        // 刷新第一个
        selectEditAdapter.changeDataList(selDataList1);
        // 刷新第一个展示适配器
        initNotEditListView();
        // 初始化
        initSizeBottom(selDataList1);
    }

    /**
     * 过滤出展示的、不是默认占位的数据
     */
    public List<NavigationBean> decodeEditSelList(List<NavigationBean> selDataList1) {
        // Keeps slots that are shown and have an application URL other than the placeholder
        // constant. For example, [A, hidden, B, placeholder, C] gives [A, B, C]. The parameter
        // hides the field of the same name, so the fields are not changed here.
        if (null == selDataList1) return null;
        List<NavigationBean> selDataList2 = new ArrayList<>();
        for (NavigationBean temp : selDataList1) {
            if (!temp.isHide() && temp.getApplicationUrl() != null && !"DEFAULT_XFETE_-10025".equals(temp.getApplicationUrl())) {
                selDataList2.add(temp);
            }
        }
        return selDataList2;
    }

    /**
     * 初始化不可编辑列表
     */
    private void initNotEditListView() {
        // A new layout manager is set on each refresh so the column count follows the number of
        // shown tabs. For example, three shown tabs give three columns.
        if (null == sfUtils) return;
        // 仅仅只有展示的
        selDataList2 = decodeEditSelList(selDataList1);
        // 不可编辑适配器
        int calSize = sfUtils.calBottomSize(selDataList2);
        myAppNotEditListView.setLayoutManager(new GridLayoutManager(this, calSize == 0 ? 1 : calSize) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // selDataList2 is rebuilt each time, so the read-only grid never holds hidden or
        // placeholder slots.
        selectNotEditAdapter.changeDataList(selDataList2);
    }

    /**
     * 过滤出需要更新的数据（展示且未锁定）
     */
    public List<NavigationBean> decodeUpdateSelList(List<NavigationBean> selDataList1) {
        // Keeps slots that are shown and not locked. For example, [A locked, B, hidden, C, D]
        // gives [B, C, D]. Locked tabs are left out of both the save request and the update event.
        if (null == selDataList1) return null;
        List<NavigationBean> selDataList2 = new ArrayList<>();
        for (NavigationBean temp : selDataList1) {
            if (!temp.isHide() && !temp.isLock()) {
                selDataList2.add(temp);
            }
        }
        return selDataList2;
    }

    /**
     * 更新数据
     */
    private void updateData() {
        List<NavigationBean> selDataTemp = decodeUpdateSelList(selDataList1);
        // A save needs at least two shown, unlocked tabs. Otherwise the same toast layout used for
        // the add limit is shown and no request is sent.
        if (null == selDataTemp || selDataTemp.size() < 2) {
            showEditToast(R.layout.index_edit_bottom_toast);
            return;
        }
        // The progress dialog is hidden by updateNGCDataSuccess or updateNGCDataFail.
        if (null != mPresenter) {
            UpdateNGCRequestItem updateNGCRequestItem = new UpdateNGCRequestItem();
            updateNGCRequestItem.setUserApplicationList(selDataTemp);
            mPresenter.updateNGCData(updateNGCRequestItem);
            showProgressDialog();
        }
    }

    /**
     * Counts shown slots for the label. Placeholder and locked slots count as long as they are not
     * hidden.
     */
    private int decodeSelectSize(List<NavigationBean> lists) {
        int count = 0;
        for (NavigationBean bean : lists) {
            if (!bean.isHide()) {
                count++;
            }
        }
        return count;
    }
}
