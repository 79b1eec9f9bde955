/*
 * Shows a paged, filterable shop list backed by StorePresenter, which reports back through
 * onQueryShopListAppSucceed and onQueryShopListAppFailed. Four header tabs open XPopup menus for
 * category, sort, area and filters; each selection is stored in fields and triggers a refresh from
 * page one. getRequestParams builds one request from those fields, the current and located city
 * and the page counter, and each response either replaces or extends mShopList. mIsLoading and
 * mRefreshPending allow only one request in flight at a time. Sort "1" first runs a location flow
 * with permission, switch-city and retry dialogs.
 */
package com.telneria.xfete.module_store.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.Group;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.baidu.location.BDLocation;
import com.telneria.lib_common.base.BaseApplication;
import com.telneria.lib_common.base.BaseMVPActivity;
import com.telneria.lib_common.location.LocationUtils;
import com.telneria.lib_common.location.model.City;
import com.telneria.lib_common.ui.custom.view.dialog.XfeteConfirmDialog;
import com.telneria.lib_common.utils.PermissionPageUtils;
import com.telneria.lib_common.utils.PermissionsRequest;
import com.telneria.lib_common.utils.RouterLauncher;
import com.telneria.lib_common.utils.StatusBarUtils;
import com.telneria.lib_common.utils.ToastUtils;
import com.telneria.moudle_xfete_common.shop_list.XFeteShopListAdapter;
import com.telneria.moudle_xfete_common.shop_list.XFeteShopListPartItem;
import com.telneria.xfete.module_store.R;
import com.telneria.xfete.module_store.R2;
import com.telneria.xfete.module_store.contract.StoreContract;
import com.telneria.xfete.module_store.model.javabean.Category;
import com.telneria.xfete.module_store.model.javabean.District;
import com.telneria.xfete.module_store.model.javabean.LeftBean;
import com.telneria.xfete.module_store.model.javabean.NearbyBean;
import com.telneria.xfete.module_store.model.javabean.Tag;
import com.telneria.xfete.module_store.model.jsondata.DataShopList;
import com.telneria.xfete.module_store.model.jsonrequest.ShopListPageAppVo;
import com.telneria.xfete.module_store.presenter.StorePresenter;
import com.telneria.xfete.module_store.view.CategoryMenu;
import com.telneria.xfete.module_store.view.FilterMenu;
import com.telneria.xfete.module_store.view.NearbyMenu;
import com.telneria.xfete.module_store.view.SortMenu;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

@Route(path = "/module_store/activity/XFeteStoreListActivity")
public class StoreListActivity extends BaseMVPActivity<StoreContract.IView, StorePresenter>
        implements StoreContract.IView {

    /**
     * These keys match the names the generated injector reads, and initParams reads the same keys
     * again from the extras bundle.
     */
    private static final String BUNDLE_CATEGORY_ID = "cat_id";
    private static final String BUNDLE_CATEGORY_NAME = "cat_name";
    /**
     * Sent as the page size with every request.
     */
    private static final int DEFAULT_ROWS = 20;

    /**
     * Non-empty means the launch category overrides the category menu in requests and in the
     * menu's preselection; choosing a category from the menu sets it to null.
     */
    @Autowired(name = BUNDLE_CATEGORY_ID)
    String mDefaultCateId;

    @Autowired(name = BUNDLE_CATEGORY_NAME)
    String mDefaultCateName;

    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R2.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R2.id.group_no_result)
    Group mGroupNoResult;

    //顶部导航菜单
    @BindView(R2.id.tv_category)
    TextView mTvCategory;

    @BindView(R2.id.tv_sort)
    TextView mTvSort;

    @BindView(R2.id.tv_nearby)
    TextView mTvNearby;

    @BindView(R2.id.tv_filter)
    TextView mTvFilter;

    @BindView(R2.id.tv_title)
    TextView mTvTitle;

    /**
     * The popup last opened by showMenu, used to toggle that popup closed or to dismiss it before
     * another one opens; it is reset to null after a toggle-close.
     */
    private BasePopupView mCurrentMenu;
    //分类
    private CategoryMenu mCategoryMenu;

    //排序
    private SortMenu mSortMenu;

    //附近
    private NearbyMenu mNearbyMenu;

    //筛选
    private FilterMenu mFilterMenu;

    /**
     * True from getData until finishLoading. While it is set, scroll paging and pull-to-refresh do
     * nothing, and refreshData only records a pending refresh.
     */
    private boolean mIsLoading = false;

    /**
     * Set when a refresh is asked for while a request is in flight. That request's response is
     * then dropped and the refresh is sent in its place.
     */
    private boolean mRefreshPending = false;

    /**
     * Current filter selections read by getRequestParams; initData sets their defaults before the
     * first request.
     */
    private Category mCategory;
    private Tag mTag;
    private LeftBean mLeftBean;
    private District mDistrict;
    private NearbyBean mNearbyBean;
    /**
     * Sort code, sent as an Integer; initData sets "2", and "1" is only stored after the location
     * checks in the sort listener pass.
     */
    private String mSortType;
    /**
     * The list created in initData is kept for the activity's life; filter confirmation replaces
     * its contents in place.
     */
    private List<String> mServices;
    private String mPrice;

    /**
     * The adapter holds this same list, so results are cleared and appended here and then
     * announced with notifyDataSetChanged.
     */
    private List<XFeteShopListPartItem> mShopList;
    private XFeteShopListAdapter mShopAdapter;

    /**
     * True when the last response's next page number exceeded its current page; gates scroll
     * paging.
     */
    private boolean mHasMore;
    /**
     * 0 means the next response replaces the list; otherwise it is the page the server last
     * reported, and the next request asks for one more.
     */
    private int mCurrentPage;


    @OnClick({R2.id.xfete_common_title_left,
            R2.id.tv_category,
            R2.id.tv_sort,
            R2.id.tv_nearby,
            R2.id.tv_filter
    })
    public void onViewClicked(View v) {
        if (v.getId() == R.id.xfete_common_title_left) {
            finish();
        } else if (v.getId() == R.id.tv_category) {
            // A launch category takes precedence: the menu is preselected by that id with tag
            // "all" instead of the stored category and tag.
            if (!TextUtils.isEmpty(mDefaultCateId)) {
                mCategoryMenu.setDefaultSelectedId(mDefaultCateId, "all");
            } else {
                mCategoryMenu.setSelectedParams(mCategory, mTag);
            }
            showMenu(mCategoryMenu);
        } else if (v.getId() == R.id.tv_sort) {
            mSortMenu.setSortType(mSortType);
            showMenu(mSortMenu);
        } else if (v.getId() == R.id.tv_nearby) {
            mNearbyMenu.setSelectedParams(mLeftBean, mDistrict, mNearbyBean);
            showMenu(mNearbyMenu);
        } else if (v.getId() == R.id.tv_filter) {
            mFilterMenu.setSelectedParams(mServices, mPrice);
            showMenu(mFilterMenu);
        }
    }

    @Override
    protected StorePresenter createPresenter() {
        return new StorePresenter();
    }

    @Override
    protected int getActionBarId() {
        return R.id.xfete_common_title_layout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.store_list_activity;
    }

    @Override
    protected void initParams(Bundle arguments) {
        // The title text uses the name already injected into the field; the two fields are then
        // read again from the extras bundle.
        StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT);
        setStatusBarMode(StatusBarUtils.StatusBarMode.DARK);
        if (!TextUtils.isEmpty(mDefaultCateName)) {
            mTvTitle.setText(mDefaultCateName);
        }

        // Without extras both fields become "" rather than null, and a missing key also yields "",
        // so later checks go through TextUtils.isEmpty.
        if (getIntent().getExtras() == null) {
            mDefaultCateId = "";
            mDefaultCateName = "";
        } else {
            mDefaultCateId = getIntent().getExtras().getString(BUNDLE_CATEGORY_ID, "");
            mDefaultCateName = getIntent().getExtras().getString(BUNDLE_CATEGORY_NAME, "");
        }
    }

    @Override
    protected void initViews() {
        initMenus();
        initContentViews();
    }

    /**
     * Each menu is built by XPopup.Builder anchored at the category tab and cast back to its own
     * type. Its callback restyles that menu's own tab, and its selection listener writes the
     * filter fields and restarts loading from page one.
     */
    private void initMenus() {
        mCategoryMenu = new CategoryMenu(this);
        mCategoryMenu = (CategoryMenu) new XPopup.Builder(this)
                .atView(mTvCategory)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void beforeShow() {
                    }

                    @Override
                    public boolean onBackPressed() {
                        return false;
                    }

                    @Override
                    public void onCreated() {
                    }

                    @Override
                    public void onShow() {
                        // While the menu is open its tab turns bold and blue with a blue arrow;
                        // onDismiss restores the gray style. Drawable failures are only printed,
                        // so the text style still changes.
                        mTvCategory.setTextColor(getResources().getColor(R.color.tc_0398ff));
                        mTvCategory.setTypeface(Typeface.DEFAULT_BOLD);
                        try {
                            Drawable drawable = ContextCompat.getDrawable(StoreListActivity.this, R.mipmap.xfete_common_arrow_down_blue);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                    drawable.getMinimumHeight());
                            mTvCategory.setCompoundDrawables(null, null, drawable, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onDismiss() {
                        mTvCategory.setTextColor(getResources().getColor(R.color.tc_999999));
                        mTvCategory.setTypeface(Typeface.DEFAULT);
                        try {
                            Drawable drawable = ContextCompat.getDrawable(StoreListActivity.this, R.mipmap.xfete_common_arrow_down_gray);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                    drawable.getMinimumHeight());
                            mTvCategory.setCompoundDrawables(null, null, drawable, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .asCustom(new CategoryMenu(this)
                        .setOnItemSelectedListener(new CategoryMenu.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(Category category, Tag tag) {
                                // Clearing the launch category hands control to this selection for
                                // later requests and for preselection when the menu reopens.
                                mDefaultCateId = null;
                                mDefaultCateName = null;
                                mCategory = category;
                                mTag = tag;
                                // "all" is the id of the every-category entry, and it gets a fixed
                                // title instead of a category name.
                                if ("all".equals(category.getId())) {
                                    mTvTitle.setText("全部店铺");
                                } else {
                                    mTvTitle.setText(category.getCategory_name());
                                }
                                startRefreshData();
                            }
                        }));
        // Paired with detachView in onDestroy, as are the nearby and filter menus.
        mCategoryMenu.attachView();

        mSortMenu = new SortMenu(this);
        mSortMenu = (SortMenu) new XPopup.Builder(this)
                .atView(mTvCategory)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void beforeShow() {
                    }

                    @Override
                    public boolean onBackPressed() {
                        return false;
                    }

                    @Override
                    public void onCreated() {
                    }

                    @Override
                    public void onShow() {
                        mTvSort.setTextColor(getResources().getColor(R.color.tc_0398ff));
                        mTvSort.setTypeface(Typeface.DEFAULT_BOLD);
                        try {
                            Drawable drawable = ContextCompat.getDrawable(StoreListActivity.this, R.mipmap.xfete_common_arrow_down_blue);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                    drawable.getMinimumHeight());
                            mTvSort.setCompoundDrawables(null, null, drawable, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onDismiss() {
                        mTvSort.setTextColor(getResources().getColor(R.color.tc_999999));
                        mTvSort.setTypeface(Typeface.DEFAULT);
                        try {
                            Drawable drawable = ContextCompat.getDrawable(StoreListActivity.this, R.mipmap.xfete_common_arrow_down_gray);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                    drawable.getMinimumHeight());
                            mTvSort.setCompoundDrawables(null, null, drawable, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .asCustom(new SortMenu(this).setSelectedChangedListener(new SortMenu.OnSelectedChangedListener() {
                    @Override
                    public void onSelectedChanged(String sort) {
                        // Sort "1" needs a city located in this activity that matches the current
                        // city. A mismatch shows the switch dialog without storing the sort, and
                        // with no location yet, location starts instead. In both cases mSortType
                        // becomes "1" only through refreshDataWithInitNearby.
                        if ("1".equals(sort)) {//先判断是否需要切换城市
                            if (getLocationCity() != null && mForceLocationSucceed) { //定位过
                                if (!isSameCity(getCurrentCity(), getLocationCity())) { //当前城市和定位城市不一致显示是否切换定位
                                    showSwitchCityDialog();
                                } else {
                                    mSortType = sort;
                                    startRefreshData();
                                }
                            } else {
                                tryStartLocation();
                            }
                        } else {
                            mSortType = sort;
                            startRefreshData();
                        }
                    }
                }));

        mNearbyMenu = (NearbyMenu) new XPopup.Builder(this)
                .atView(mTvCategory)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void beforeShow() {
                    }

                    @Override
                    public boolean onBackPressed() {
                        return false;
                    }

                    @Override
                    public void onCreated() {
                    }

                    @Override
                    public void onShow() {
                        mTvNearby.setTextColor(getResources().getColor(R.color.tc_0398ff));
                        mTvNearby.setTypeface(Typeface.DEFAULT_BOLD);
                        try {
                            Drawable drawable = ContextCompat.getDrawable(StoreListActivity.this, R.mipmap.xfete_common_arrow_down_blue);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                    drawable.getMinimumHeight());
                            mTvNearby.setCompoundDrawables(null, null, drawable, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onDismiss() {
                        mTvNearby.setTextColor(getResources().getColor(R.color.tc_999999));
                        mTvNearby.setTypeface(Typeface.DEFAULT);
                        try {
                            Drawable drawable = ContextCompat.getDrawable(StoreListActivity.this, R.mipmap.xfete_common_arrow_down_gray);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                    drawable.getMinimumHeight());
                            mTvNearby.setCompoundDrawables(null, null, drawable, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .asCustom(new NearbyMenu(this)
                        .setOnNearbyMenuItemSelectedListener(new NearbyMenu.OnNearbyMenuItemSelectedListener() {
                            @Override
                            public void onItemSelected(LeftBean leftBean, District district, NearbyBean nearbyBean) {
                                // All three selections are kept, but only district and distance go
                                // into the request; mLeftBean is not read by getRequestParams.
                                mLeftBean = leftBean;
                                mDistrict = district;
                                mNearbyBean = nearbyBean;

                                startRefreshData();
                            }
                        }));
        mNearbyMenu.attachView();

        mFilterMenu = (FilterMenu) new XPopup.Builder(this)
                .atView(mTvCategory)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void beforeShow() {
                    }

                    @Override
                    public boolean onBackPressed() {
                        return false;
                    }

                    @Override
                    public void onCreated() {
                    }

                    @Override
                    public void onShow() {
                        mTvFilter.setTextColor(getResources().getColor(R.color.tc_0398ff));
                        mTvFilter.setTypeface(Typeface.DEFAULT_BOLD);
                        try {
                            Drawable drawable = ContextCompat.getDrawable(StoreListActivity.this, R.mipmap.xfete_common_arrow_down_blue);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                    drawable.getMinimumHeight());
                            mTvFilter.setCompoundDrawables(null, null, drawable, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onDismiss() {
                        mTvFilter.setTextColor(getResources().getColor(R.color.tc_999999));
                        mTvFilter.setTypeface(Typeface.DEFAULT);
                        try {
                            Drawable drawable = ContextCompat.getDrawable(StoreListActivity.this, R.mipmap.xfete_common_arrow_down_gray);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                    drawable.getMinimumHeight());
                            mTvFilter.setCompoundDrawables(null, null, drawable, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .asCustom(new FilterMenu(this)
                        .setOnClickListener(new FilterMenu.OnClickListener() {
                            @Override
                            public void onConfirmClick(List<String> selectedServices, String selectedPrice) {
                                // Clearing and refilling keeps the same list instance that the
                                // menu is given on the next open.
                                mServices.clear();
                                mServices.addAll(selectedServices);
                                mPrice = selectedPrice;
                                startRefreshData();
                            }
                        }));
        mFilterMenu.attachView();
    }

    private void initContentViews() {
        // Built-in load-more is off because paging comes from the scroll listener below.
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull during a request is ignored here, and that request's finishLoading ends
                // the refresh animation.
                if (!mIsLoading) {
                    refreshData();
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mIsLoading || !mHasMore) {
                    return;
                }
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int totalItemCount = recyclerView.getAdapter().getItemCount();
                // lastVisibleItem >= totalItemCount - 4说明快滑动到了底部，进行load more操作
                if (lastVisibleItem > 0 && lastVisibleItem >= totalItemCount - 4) {
                    loadMoreData();
                }
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        // The list and adapter are created only once, so the same pair is reattached if this runs
        // again.
        if (mShopList == null) {
            mShopList = new ArrayList<>();
            mShopAdapter = new XFeteShopListAdapter();
            mShopAdapter.setRecordsList(mShopList);
            mShopAdapter.setItemClickListener(new XFeteShopListAdapter.OnResultItemClickListener() {
                @Override
                public void onResultItemClickListener(int position, String bdId) {
                    RouterLauncher.viewXFeteBDActivity(bdId);
                }
            });
        }
        mRecyclerView.setAdapter(mShopAdapter);
    }

    @Override
    protected void initData() {
        // Defaults come from the menus, which are already built because initViews ran initMenus.
        mCategory = mCategoryMenu.getDefaultCategory();
        mTag = mCategoryMenu.getDefaultTag();

        // Nearby districts are offered only when both cities are known and the names match under
        // isSameCity.
        mNearbyMenu.hasNearbyDistrict(isSameCity(getCurrentCity(), getLocationCity()));
        mSortType = "2";
        mDistrict = null;
        mNearbyBean = null;
        mLeftBean = mNearbyMenu.getDefaultAll();
        mServices = new ArrayList<>();
        mPrice = "";

        mCategoryMenu.initData();
        mFilterMenu.initData();

        // The first load shows the progress dialog and requests page 1.
        startRefreshData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The sort menu is not detached here; the location listener is unregistered so no callback
        // arrives after destruction.
        mCategoryMenu.detachView();
        mNearbyMenu.detachView();
        mFilterMenu.detachView();
        LocationUtils.getInstance().unregisterListener(mLocationListener);
    }

    /**
     * Same menu: if it is showing it closes and mCurrentMenu is cleared, otherwise it reopens.
     * Different menu: any open one closes first, then the new one opens and becomes current.
     */
    private void showMenu(BasePopupView menu) {
        if (mCurrentMenu == menu) {
            if (mCurrentMenu.isShow()) {
                menu.dismiss();
                mCurrentMenu = null;
            } else {
                menu.show();
            }
        } else {
            if (mCurrentMenu != null && mCurrentMenu.isShow()) {
                mCurrentMenu.dismiss();
            }
            menu.show();
            mCurrentMenu = menu;
        }
    }

    private City getCurrentCity() {
        return BaseApplication.getApplication().getCurrentCity();
    }

    private City getLocationCity() {
        return BaseApplication.getApplication().getLocationCity();
    }

    /**
     * Set only when this activity's own location request returns a city; without it, sort "1"
     * always starts a new location request.
     */
    private boolean mForceLocationSucceed = false;
    private void tryStartLocation() {
        // Both location and external-storage permissions are checked together; if either is
        // missing, a dialog leads to the settings page instead of locating.
        boolean hasPermission = PermissionsRequest.hasPermission_LOCATION_READEXTERNALSTORAGE(this);
        if (hasPermission) {
            startLocation();
        } else {
            showLocationPermissionDialog();
        }
    }

    private void startLocation() {
        showProgressDialog();
        LocationUtils.getInstance().getLocation(mLocationListener, 3 * 1000,true,true);
    }

    private LocationUtils.LocationListener mLocationListener = new LocationUtils.LocationListener() {
        @Override
        public void onGetLocationStart() {
        }

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // A result with a null city is handled like a timeout, leading to the relocation
            // dialog.
            if (bdLocation.getCity() != null) {//定位成功
                mForceLocationSucceed = true;
                City locationCity = new City(bdLocation.getCity(), bdLocation.getProvince(),
                        bdLocation.getLatitude(), bdLocation.getLongitude());
                // The new location city is stored before the comparison, so showSwitchCityDialog
                // and getRequestParams read this city and its coordinates.
                LocationUtils.getInstance().setLocationCity(locationCity);
                if (isSameCity(getCurrentCity(), locationCity)) {
                    // On a match the progress dialog stays up and startRefreshData takes it over;
                    // on a mismatch it is hidden before the dialog appears.
                    refreshDataWithInitNearby();
                } else {
                    hideProgressDialog();
                    showSwitchCityDialog();
                }
            } else {
                onGetLocationTimeOut(null);
            }
        }

        @Override
        public void onGetLocationTimeOut(BDLocation bdLocation) {
            hideProgressDialog();
            showRelocationDialog();
        }
    };

    /**
     * Used for user-started reloads; pull-to-refresh calls refreshData directly because the
     * refresh layout already shows progress.
     */
    private void startRefreshData() {
        showProgressDialog();
        refreshData();
    }

    private void refreshData() {
        // The page is reset before the in-flight check, so a pending refresh later re-requests
        // page 1 and the response replaces the list.
        mCurrentPage = 0;
        if (mIsLoading) {
            mRefreshPending = true;
            return;
        }
        getData();
    }

    /**
     * Used once the located city matches, or the user switches to it: nearby districts are enabled
     * and sort "1" is applied before reloading.
     */
    private void refreshDataWithInitNearby() {
        mNearbyMenu.hasNearbyDistrict(true);
        mSortType = "1";
        startRefreshData();
    }

    private void loadMoreData() {
        getData();
    }

    private void getData() {
        // The no-result group is hidden while loading; checkIfNeededShowNoResult sets it again in
        // finishLoading.
        mGroupNoResult.setVisibility(View.GONE);
        mIsLoading = true;
        mPresenter.queryShopListApp(getRequestParams());
    }

    @Override
    protected StoreContract.IView createView() {
        return this;
    }

    @Override
    public void onQueryShopListAppSucceed(DataShopList.Pager pager) {
        // A refresh arrived during this request, so this page is dropped and page 1 is requested;
        // mIsLoading stays true throughout.
        if (mRefreshPending) {
            mRefreshPending = false;
            getData();
            return;
        }
        if (pager == null) {
            onQueryShopListAppFailed("系统走神了~");
            return;
        }
        // Example: current 1 and next 2 give mHasMore true, and the next scroll request asks for
        // page 2; next 1 with current 1 gives false.
        int currentPage = pager.getCurrent();
        mHasMore = pager.getNextPage() > currentPage;

        // A 0 here means this response answers a refresh, so old results are discarded.
        if (mCurrentPage == 0) {
            mShopList.clear();
        }
        mCurrentPage = currentPage;
        if (pager.getRecords() != null && pager.getRecords().size() > 0) {
            // The first record of every received page gets this tag before it is appended.
            pager.getRecords().get(0).setJustTag("XFETE_JUST_TAG_TITLE");
            mShopList.addAll(pager.getRecords());
        }
        mShopAdapter.notifyDataSetChanged();
        finishLoading();
    }

    @Override
    public void onQueryShopListAppFailed(String msg) {
        // Like the success path, a pending refresh replaces the failure message with a new page-1
        // request.
        if (mRefreshPending) {
            mRefreshPending = false;
            getData();
            return;
        }
        ToastUtils.showToast(msg);
        finishLoading();
    }

    /**
     * Runs on every finished request: the empty state updates, loading is cleared so paging and
     * refresh work again, and both progress indicators stop.
     */
    private void finishLoading() {
        checkIfNeededShowNoResult();
        mIsLoading = false;
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
        hideProgressDialog();
    }

    /**
     * Optional fields are set only when their selection exists. The category comes from the launch
     * id if present, else from the menu unless it is "all"; the tag is sent only with a specific
     * category and when it is not "all".
     */
    private ShopListPageAppVo getRequestParams() {
        ShopListPageAppVo vo = new ShopListPageAppVo();
        if (mNearbyBean != null) {
            vo.setNearKm(mNearbyBean.getDistance());
        }

        if (mDistrict != null) {
            vo.setAreaCode(mDistrict.getCode());
        }

        if (!mServices.isEmpty()) {
            vo.setAttrValues(mServices);
        }
        if (!TextUtils.isEmpty(mDefaultCateId)) {
            // An id that does not parse leaves the category as null.
            vo.setCategoryId(String2Long(mDefaultCateId));
        } else {
            if (!"all".equals(mCategory.getId())) {
                vo.setCategoryId(String2Long(mCategory.getId()));

                if (!"all".equals(mTag.getTagId())) {
                    vo.setTagId(String2Long(mTag.getTagId()));
                }
            }
        }

        City currentCity = getCurrentCity();
        City locationCity = getLocationCity();
        // With no current city set, the located city's name is used; coordinates always come from
        // the located city.
        if (currentCity == null) {
            currentCity = getLocationCity();
        }
        if (currentCity != null) {
            vo.setCityName(currentCity.getName());
        }
        try {
            // Coordinates are sent only when both latitude and longitude are non-zero, and they
            // are sent as strings.
            if (locationCity != null &&
                    BigDecimal.valueOf(locationCity.getLatitude()).compareTo(BigDecimal.ZERO) != 0 &&
                    BigDecimal.valueOf(locationCity.getLongitude()).compareTo(BigDecimal.ZERO) != 0) {
                vo.setUserLatitude(locationCity.getLatitude() + "");
                vo.setUserLongitude(locationCity.getLongitude() + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The server counts pages from 1: page 0 (refresh) asks for 1, and after page 3 it asks
        // for 4.
        vo.setPageNum(mCurrentPage + 1);
        vo.setMinPerMonetary(getMinPerMonetary(mPrice));
        vo.setMaxPerMonetary(getMaxPerMonetary(mPrice));
        vo.setPageSize(DEFAULT_ROWS);
        vo.setSortCondition(String2Integer(mSortType));
        return vo;
    }

    /**
     * Returns null instead of throwing for null or non-numeric input; for example "12" gives 12
     * and "all" gives null.
     */
    private Long String2Long(String str) {
        Long value = null;
        try {
            value = Long.valueOf(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    private Integer String2Integer(String str) {
        Integer value = null;
        try {
            value = Integer.valueOf(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Price keys map to bounds: "50" gives 0..50, "50-100" 50..100, "100-200" 100..200, "200_500"
     * 200..500 and "500P" min 500; "" or any other key gives null.
     */
    private Integer getMinPerMonetary(String price) {
        Integer min = null;
        if ("50".equals(price)) {
            min = 0;
        } else if ("50-100".equals(price)) {
            min = 50;
        } else if ("100-200".equals(price)) {
            min = 100;
        } else if ("200_500".equals(price)) {
            min = 200;
        } else if ("500P".equals(price)) {
            min = 500;
        }
        return min;
    }

    /**
     * Upper bound for the same keys; "500P" leaves it null, as do "" and unknown keys.
     */
    private Integer getMaxPerMonetary(String price) {
        Integer max = null;
        if ("50".equals(price)) {
            max = 50;
        } else if ("50-100".equals(price)) {
            max = 100;
        } else if ("100-200".equals(price)) {
            max = 200;
        } else if ("200_500".equals(price)) {
            max = 500;
        } else if ("500P".equals(price)) {
        }
        return max;
    }

    private void checkIfNeededShowNoResult() {
        // The list and the empty-state group are shown one at a time.
        mGroupNoResult.setVisibility(mShopList.isEmpty() ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(mShopList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected boolean isNeedTranslucentStatusBar() {
        return true;
    }

    private void showLocationPermissionDialog() {
        new XfeteConfirmDialog(this)
                .setTitleText("定位服务未开启")
                .setContentText("请在设置中打开定位与读写内部存储权限")
                .setLeftButtonText("暂不")
                .setLeftButtonClickListener(new XfeteConfirmDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(XfeteConfirmDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setRightButtonText("去设置")
                .setRightButtonClickListener(new XfeteConfirmDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(XfeteConfirmDialog dialog) {
                        PermissionPageUtils.jumpPermissionPage(StoreListActivity.this);
                        dialog.dismiss();
                    }
                })
                .show();

    }

    /**
     * Reads the located city when it runs; confirming makes it the current city and reloads with
     * nearby districts and sort "1".
     */
    private void showSwitchCityDialog() {
        City locationCity = getLocationCity();
        new XfeteConfirmDialog(this)
                .setTitleText("提示")
                .setContentText("系统定位到您在" + locationCity.getName() + "，需要切换至"
                        + locationCity.getName() + "吗？")
                .setLeftButtonText("取消")
                .setLeftButtonClickListener(new XfeteConfirmDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(XfeteConfirmDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setRightButtonText("确定")
                .setRightButtonClickListener(new XfeteConfirmDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(XfeteConfirmDialog dialog) {
                        LocationUtils.getInstance().setCurrentCity(locationCity);
                        refreshDataWithInitNearby();
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Confirming restarts the whole flow, including the permission check, so a revoked permission
     * leads back to the settings dialog.
     */
    private void showRelocationDialog() {
        new XfeteConfirmDialog(this)
                .setTitleText("提示")
                .setContentText("定位不成功请重新定位")
                .setLeftButtonText("取消")
                .setLeftButtonClickListener(new XfeteConfirmDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(XfeteConfirmDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setRightButtonText("确定")
                .setRightButtonClickListener(new XfeteConfirmDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(XfeteConfirmDialog dialog) {
                        tryStartLocation();
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Matches when the located name contains the current name without the character "市". Example:
     * current "A市" becomes "A", so located "A市" matches. Either city being null gives false.
     */
    private boolean isSameCity(City currentCity, City locationCity) {
        if (currentCity != null && locationCity != null) {
            String currentCityName = currentCity.getName();
            String locationCityName = locationCity.getName();
            return locationCityName.contains(currentCityName.replace("市", ""));
        } else {
            return false;
        }
    }
}
