/*
 * Shows a scrollable home tab whose list holds a banner, navigation entries, recommendations,
 * adverts and a list of nearby shops. A location fix, a pull-to-refresh, a chosen city or an event
 * leads to getData. Online, getData asks the presenter for index data; offline, it restores a JSON
 * copy saved earlier. getListSuccessed rebuilds mIndexDatas from the response and then asks for
 * nearby shops, and both shop callbacks push the list to the adapter and save it as JSON.
 * Lifecycle callbacks and the scroll listener share isStopBanner to pause or resume banner
 * autoplay, and the accumulated scroll offset shrinks the search bar and fades the location label.
 */
package com.telneria.moudle_index;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.location.BDLocation;
import com.telneria.lib_common.base.BaseApplication;
import com.telneria.lib_common.base.locate.LocateRefreshEvent;
import com.telneria.lib_common.h5.util.H5ListUtil;
import com.telneria.lib_common.location.LocationUtils;
import com.telneria.lib_common.location.event.CurrentCityChangedEvent;
import com.telneria.lib_common.location.event.LocationEvent;
import com.telneria.lib_common.location.model.City;
import com.telneria.lib_common.ui.custom.view.RedImageView;
import com.telneria.lib_common.utils.NetworkUtils;
import com.telneria.lib_common.utils.PermissionsRequest;
import com.telneria.lib_common.utils.RouterLauncher;
import com.telneria.lib_common.utils.ScreenUtils;
import com.telneria.lib_common.utils.StatusBarUtils;
import com.telneria.lib_common.utils.ToastUtils;
import com.telneria.lib_common.utils.fastclick.AntiShake;
import com.telneria.moudle_index.adapter.IndexListAdapter;
import com.telneria.moudle_index.contract.XFeteIndexContract;
import com.telneria.moudle_index.model.IndexMultipleItem;
import com.telneria.moudle_index.model.IndexResponseData;
import com.telneria.moudle_index.model.XFeteShopListByLocationRequestItem;
import com.telneria.moudle_index.model.XFeteShopListByLocationResponseItem;
import com.telneria.moudle_index.presenter.XFeteIndexPresenter;
import com.telneria.moudle_xfete_common.TabFragment;
import com.telneria.moudle_xfete_common.XFeteConstant;
import com.telneria.moudle_xfete_common.event.NavigationUpdateEvent;
import com.telneria.moudle_xfete_common.event.XFeteRefreshMsgEvent;
import com.telneria.moudle_xfete_common.shop_list.XFeteShopListPartItem;
import com.telneria.moudle_xfete_common.utils.XFeteLogUtil;
import com.telneria.moudle_xfete_common.utils.XFeteSpUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as both the view for XFeteIndexPresenter and the pull-to-refresh listener, so presenter
 * results arrive through the IView callbacks below.
 */
public class IndexFragment extends TabFragment<XFeteIndexContract.IView, XFeteIndexPresenter> implements XFeteIndexContract.IView, OnRefreshListener {


    TextView searchTV;
    TextView tv_index_location;
    LinearLayout companyParent;
    /**
     * Counts handled LocationEvents; only the first one (value 0) is acted on, and later events
     * are ignored.
     */
    private int locationTag = 0;

    ImageView ivBgView;

    /**
     * On a fix that has a city, stores it as both the location city and the refresh-locate city
     * without loading data here. On a fix without a city, it falls through to the timeout path.
     */
    private LocationUtils.LocationListener locationListener = new LocationUtils.LocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation.getCity() != null) {
                City location = new City(bdLocation.getCity(), bdLocation.getProvince(), bdLocation.getLatitude(), bdLocation.getLongitude());
                LocationUtils.getInstance().setLocationCity(location);
                LocationUtils.getInstance().setRefreshLocateCity(location);

            } else {
                // Reuses the timeout handler so that a fix with no city still loads the page for
                // the app's current city, with both codes set to "0".
                this.onGetLocationTimeOut(null);
            }
        }

        public void onGetLocationStart() {
        }

        public void onGetLocationTimeOut(BDLocation bdLocation) {
            getData(BaseApplication.getApplication().getCurrentCity().getProvince(),
                    BaseApplication.getApplication().getCurrentCity().getName(), "0", "0");
        }
    };

    /**
     * Set just before the list is replaced and scrolled to the top, so that the next scroll
     * callback resets calDy and the search bar returns to full size.
     */
    private boolean isScroll = false;
    private LinearLayoutManager indexManager;

    private AntiShake mAntiShake = new AntiShake();

    /**
     * Working list of rows that is passed to the adapter through replaceData and also serialized
     * as the offline cache.
     */
    private List<IndexMultipleItem> mIndexDatas;

    /**
     * True while banner autoplay is paused; stop and start are only called when this flag changes,
     * so repeated callbacks do not restart the banner.
     */
    private boolean isStopBanner = false;

    RecyclerView mRcvIndexList;
    SmartRefreshLayout mRefreshLayout;
    RedImageView redImageView_message;
    private IndexListAdapter indexListAdapter;

    /**
     * Vertical scroll offset in pixels, summed from onScrolled deltas and never below 0; it drives
     * changeSearchTV.
     */
    private int calDy = 0;

    private int lastDy = 0;

    /**
     * Set by LocateRefreshEvent and consumed the next time the tab is shown or resumed while
     * visible, which starts a new location request.
     */
    private boolean isNeedRefresh = false;
    private boolean isGotoLocateView = false;

    /**
     * Search bar geometry in pixels, filled in by initSearchParams; changeSearchTV and initBg read
     * these values, so initSearchParams must run first.
     */
    private int searchMinWith;
    private int searchMaxWith;
    private int searchMaxMarginHeight;
    private int searchMinMarginHeight;
    private int searchMaxDy;
    private int searchTop;

    @Override
    protected void initParams(Bundle bundle) {
        setStatusBarBgColor(Color.TRANSPARENT);
        setStatusBarMode(StatusBarUtils.StatusBarMode.LIGHT);
        showProgressDialog();
        // Shows the progress dialog before locating; the dialog is hidden by whichever data or
        // shop callback ends the load.
        LocationUtils.getInstance().getLocation(locationListener, 3000L, true, true);
    }

    protected void initViews(View view) {
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        // Runs before initBg because initBg's height uses searchMaxMarginHeight, which is computed
        // here.
        initSearchParams();

        indexManager = new LinearLayoutManager(this.getContext());
        mRcvIndexList.setNestedScrollingEnabled(false);
        mRcvIndexList.setLayoutManager(indexManager);
        // Draws a transparent strip under each row; getItemOffsets reserves no space, so the
        // layout is unchanged.
        mRcvIndexList.addItemDecoration(new IndexFragment.BGItemDecoration());
        mIndexDatas = new ArrayList<>();
        // The adapter starts with its own empty list; content arrives later through
        // replaceData(mIndexDatas).
        indexListAdapter = new IndexListAdapter(new ArrayList<>(), getContext());
        mRcvIndexList.setAdapter(indexListAdapter);


        // 下拉监听
        mRefreshLayout.setOnRefreshListener(this);
        // Only pull-to-refresh is used; the index list has no paging.
        mRefreshLayout.setEnableLoadmore(false);

        String currentCity = BaseApplication.getApplication().getCurrentCity().getName();
        tv_index_location.setText(currentCity);
        initRecyclerView();
        initBg();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.xfete_index_fragment_index;
    }

    @Override
    protected int getActionBarId() {
        return R.id.xfete_index_title;
    }

    @Override
    protected void onFragmentShown() {
        setStatusBarBgColor(Color.TRANSPARENT);
        setStatusBarMode(StatusBarUtils.StatusBarMode.LIGHT);
        // The banner view exists only after a banner row has been bound, so it can be null before
        // the first load.
        if (indexListAdapter.getBannerView() != null) {
            if (isStopBanner) {
                indexListAdapter.getBannerView().stopAutoPlay();
            } else {
                indexListAdapter.getBannerView().startAutoPlay();
            }
        }

        // Runs a refresh that was deferred by LocateRefreshEvent while the tab was not showing.
        if (isNeedRefresh) {
            isNeedRefresh = false;
            showProgressDialog();
            LocationUtils.getInstance().getLocation(this.locationListener, 3000L, true, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also fires for this fragment while another tab is showing, so the status bar
        // and banner are only touched when it is visible.
        if (isVisible()) {
            setStatusBarBgColor(Color.TRANSPARENT);
            setStatusBarMode(StatusBarUtils.StatusBarMode.LIGHT);
            if (indexListAdapter.getBannerView() != null) {
                if (isStopBanner) {
                    indexListAdapter.getBannerView().stopAutoPlay();
                } else {
                    indexListAdapter.getBannerView().startAutoPlay();
                }
            }
        }

        if (isVisible() && isNeedRefresh) {
            isNeedRefresh = false;
            showProgressDialog();
            LocationUtils.getInstance().getLocation(this.locationListener, 3000L, true, true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Records the pause in isStopBanner so that the scroll listener can restart autoplay once
        // the banner is the first visible row again.
        if (indexListAdapter.getBannerView() != null) {
            if (!isStopBanner) {
                isStopBanner = true;
                indexListAdapter.getBannerView().stopAutoPlay();
            }
        }
    }

    @Override
    protected void onFragmentHidden() {
        super.onFragmentHidden();
        if (indexListAdapter.getBannerView() != null) {
            if (!isStopBanner) {
                isStopBanner = true;
                indexListAdapter.getBannerView().stopAutoPlay();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Handles the result of the location picker opened from onClick; the picked city arrives
        // as a JSON string extra.
        if (resultCode == Activity.RESULT_OK && requestCode == XFeteConstant.REQUEST_lOCATION_CODE) {
            isGotoLocateView = false;
            String cityJson = intent.getStringExtra(XFeteConstant.REQUEST_CITY_KEY);
            City city = new Gson().fromJson(cityJson, City.class);
            this.getIndexDataByCity(city);
        }

    }

    @Override
    public void initMessageCount(String text) {
        setMessCount(text);
    }


    @Override
    protected void updateMessageCount(String text) {
        setMessCount(text);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Posts a message refresh event alongside the reload; the reload always uses the current
        // city with both codes set to "0".
        EventBus.getDefault().post(new XFeteRefreshMsgEvent());
        getData(BaseApplication.getApplication().getCurrentCity().getProvince(), BaseApplication.getApplication().getCurrentCity().getName(),
                "0", "0");
    }

    @Override
    protected XFeteIndexPresenter createPresenter() {
        return new XFeteIndexPresenter();
    }

    @Override
    protected XFeteIndexContract.IView createView() {
        return this;
    }


    @Override
    public void getListSuccessed(final IndexResponseData responseData) {
        if(mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
        }

        mIndexDatas.clear();
        IndexResponseData.DataBean dataBean = responseData.getData();
        if (dataBean != null) {
            List<IndexResponseData.DataBean.BannerBean> banner = dataBean.getBanner();
            // A non-null banner list always adds a banner row, even when that list is empty.
            if (banner != null) {
                IndexMultipleItem bannerItem = new IndexMultipleItem();
                bannerItem.setItemType(IndexMultipleItem.BANNER_TOP);
                bannerItem.setBanner(dataBean.getBanner());
                mIndexDatas.add(bannerItem);
            }

            if (dataBean.getNavigation() != null && dataBean.getNavigation().size() > 0) {
                IndexMultipleItem navigationItem = new IndexMultipleItem();
                navigationItem.setItemType(IndexMultipleItem.FUNCTION);
                // Every navigation row ends with an extra entry that has link type -1. When
                // navigation is null or empty, the row holds only that entry. The response's own
                // list is appended to in place.
                IndexResponseData.DataBean.NavigationBean moreBean = new IndexResponseData.DataBean.NavigationBean();
                moreBean.setLinkType(-1);
                moreBean.setApplicationName("更多");
                dataBean.getNavigation().add(moreBean);
                navigationItem.setNavigation(dataBean.getNavigation());
                mIndexDatas.add(navigationItem);
            } else {
                IndexMultipleItem navigationItem = new IndexMultipleItem();
                navigationItem.setItemType(IndexMultipleItem.FUNCTION);
                List<IndexResponseData.DataBean.NavigationBean> navigationList = new ArrayList<>();
                IndexResponseData.DataBean.NavigationBean moreBean = new IndexResponseData.DataBean.NavigationBean();
                moreBean.setLinkType(-1);
                moreBean.setApplicationName("更多");
                navigationList.add(moreBean);
                navigationItem.setNavigation(navigationList);
                mIndexDatas.add(navigationItem);
            }

            if (dataBean.getRecommend() != null && dataBean.getRecommend().size() > 0) {
                IndexMultipleItem recommendItem = new IndexMultipleItem();
                recommendItem.setItemType(IndexMultipleItem.RECOMMEND);
                recommendItem.setRecommend(dataBean.getRecommend());
                mIndexDatas.add(recommendItem);
            }

            List<IndexResponseData.DataBean.AdvertBean> adverts = dataBean.getAdvert();
            if (adverts != null && adverts.size() > 0) {
                for (int i = 0; i < adverts.size(); ++i) {
                    int advertStyle = adverts.get(i).getAdvertStyle();
                    IndexMultipleItem advertItem = new IndexMultipleItem();
                    advertItem.setAdvert(adverts.get(i));
                    // Maps advert style 0 to TOPIC1, 1 to TOPIC3 and 2 to TOPIC2; any other style
                    // sets no type here, but the item is still added.
                    if (advertStyle == 0) {
                        advertItem.setItemType(IndexMultipleItem.TOPIC1);
                    } else if (advertStyle == 1) {
                        advertItem.setItemType(IndexMultipleItem.TOPIC3);
                    } else if (advertStyle == 2) {
                        advertItem.setItemType(IndexMultipleItem.TOPIC2);
                    }

                    mIndexDatas.add(advertItem);
                }
            }
        }

        // Prefers the current city's coordinates when both are non-zero and otherwise falls back
        // to the last location fix. For example, a city picked from a list with latitude 0 uses
        // the fix's coordinates; if the fix is also missing or zero, the list is shown without
        // shop rows.
        try {
            City currentCity = LocationUtils.getInstance().getCurrentCity();
            City locationCity = LocationUtils.getInstance().getLocationCity();
            if (currentCity == null) {
                this.getRecommendShopListByLocationFailed("error");
            } else {
                XFeteShopListByLocationRequestItem requestItem = new XFeteShopListByLocationRequestItem();
                if (currentCity.getLongitude() != 0.0D && currentCity.getLatitude() != 0.0D) {
                    requestItem.setUserLatitude(String.valueOf(currentCity.getLatitude()));
                    requestItem.setUserLongitude(String.valueOf(currentCity.getLongitude()));
                } else {
                    if (locationCity == null || locationCity.getLongitude() == 0.0D || locationCity.getLatitude() == 0.0D) {
                        this.getRecommendShopListByLocationFailed("error");
                        return;
                    }

                    requestItem.setUserLatitude(String.valueOf(locationCity.getLatitude()));
                    requestItem.setUserLongitude(String.valueOf(locationCity.getLongitude()));
                }

                // Name and code come from the current city even when the coordinates come from the
                // location fix.
                requestItem.setCityName(currentCity.getName());
                requestItem.setCityCode(currentCity.getCode());
                requestItem.setPageSize("20");
                requestItem.setSortCondition("1");
                mPresenter.getRecommendShopListByLocation(requestItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.getRecommendShopListByLocationFailed("error");
        }

    }

    @Override
    public void getListFailed() {
        hideProgressDialog();
        if(mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void getRecommendShopListByLocationSuccessed(XFeteShopListByLocationResponseItem responseItem) {
        hideProgressDialog();
        XFeteShopListByLocationResponseItem.Data data = responseItem.getData();
        if (data == null) {
            this.getRecommendShopListByLocationFailed(null);
            return;
        }

        List<XFeteShopListPartItem> records = data.getRecords();
        if (records == null) {
            this.getRecommendShopListByLocationFailed(null);
            return;
        }
        // Drops shop rows left from an earlier load so they are not duplicated before the new
        // records are appended.
        this.clearIndexDatas();
        // Tags records for the adapter. A single record gets the SINGLE tag. With several, the
        // first gets START and the last gets END; for example, 3 records are tagged START, none
        // and END. Because END is applied after START, a list of two tags both ends.
        if (records.size() == 1) {
            IndexMultipleItem shopItem = new IndexMultipleItem();
            shopItem.setItemType(IndexMultipleItem.SHOP_LIST);
            (records.get(0)).setJustTag("XFETE_JUST_TAG_SINGLE");
            shopItem.setRecords(records.get(0));
            mIndexDatas.add(shopItem);
        } else {
            for (int i = 0; i < records.size(); ++i) {
                XFeteShopListPartItem record = records.get(i);
                if (record == null) {
                    return;
                }
                IndexMultipleItem shopItem = new IndexMultipleItem();
                shopItem.setItemType(IndexMultipleItem.SHOP_LIST);
                if (i == 0) {
                    record.setJustTag("XFETE_JUST_TAG_START");
                }

                if (i == records.size() - 1) {
                    record.setJustTag("XFETE_JUST_TAG_END");
                }
                shopItem.setRecords(record);
                mIndexDatas.add(shopItem);
            }
        }

        // Sets isScroll before scrolling to the top so the next onScrolled resets calDy and the
        // search bar expands again.
        this.isScroll = true;
        indexManager.smoothScrollToPosition(mRcvIndexList, null, 0);
        // Saves the list as JSON for getData's offline path before handing it to the adapter.
        XFeteSpUtil.getInstance().saveIndexListData(new Gson().toJson(mIndexDatas));
        indexListAdapter.replaceData(mIndexDatas);
    }

    // Removes the shop list entries (item type 6) and keeps the rest
    private void clearIndexDatas() {
        if (mIndexDatas != null) {
            List list = new ArrayList();

            for (IndexMultipleItem item : this.mIndexDatas) {
                if (item != null && IndexMultipleItem.SHOP_LIST != item.getItemType()) {
                    list.add(item);
                }
            }
            mIndexDatas.clear();
            mIndexDatas.addAll(list);
        }
    }

    @Override
    public void getRecommendShopListByLocationFailed(String message) {
        isScroll = true;
        indexManager.smoothScrollToPosition(mRcvIndexList, null, 0);
        indexListAdapter.replaceData(mIndexDatas);
        this.hideProgressDialog();
        XFeteSpUtil.getInstance().saveIndexListData(new Gson().toJson(mIndexDatas));
    }

    public void onClick(View view) {
        // mAntiShake filters repeated taps on the same view id; only a tap that passes the check
        // is handled.
        if (!mAntiShake.check(view.getId())) {
            if (view.getId() == R.id.tv_index_location) {
                // 定位
                ARouter.getInstance().build("/moudle_index/IndexLocationActivity").navigation(getActivity(), XFeteConstant.REQUEST_lOCATION_CODE);
                isGotoLocateView = true;
            } else if (view.getId() == R.id.ll_index_search) {
                // 搜索
                ARouter.getInstance().build("/p_fete_module_search/XFeteSearchActivity").navigation();
            } else if (view.getId() == R.id.iv_index_message) {
                RouterLauncher.viewH5WebActivityByFullScreen(getContext(), H5ListUtil.getXfete(H5ListUtil.H5CustomName.XFETE_MESS_CENTER, null), false);
            } else if (view.getId() == R.id.xfete_index_iv_code) {

                RouterLauncher.viewXFeteCodeActivity("", true);
            } else if (view.getId() == R.id.xfete_index_iv_scan) {
                // Scanning needs camera and storage permissions; a refusal only shows a toast and
                // nothing is opened.
                PermissionsRequest.requestPermission_CAMERA_READ_WRITE_STORAGE(new PermissionsRequest.PermissionRequestCallback() {
                    public void onSuccess() {
                        try {
                            RouterLauncher.viewXFeteScanActivity();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    public void onCancel() {
                        ToastUtils.showLocalToast(("使用该功能，需确认开启相关权限"));
                    }
                });
            }

        }
    }

    /**
     * A null city only hides the dialog. Otherwise it shows the city name and loads with empty
     * codes replaced by "0"; for example, an empty parent code and a code "A1" send "0" and "A1".
     */
    private void getIndexDataByCity(City city) {
        if (city == null) {
            this.hideProgressDialog();
        } else {
            String cityName = city.getName();
            tv_index_location.setText(cityName);
            this.showProgressDialog();
            this.getData(city.getProvince(), cityName, TextUtils.isEmpty(city.getParentCode()) ? "0" : city.getParentCode(), !TextUtils.isEmpty(city.getCode()) ? city.getCode() : "0");
        }
    }

    /**
     * Called both for the initial count and for later updates; the view may not be bound yet,
     * hence the null check.
     */
    private void setMessCount(String text) {
        if (this.redImageView_message == null) {
            return;
        }

        if (TextUtils.isEmpty(text)) {
            // Hides the badge with INVISIBLE, so it keeps its space in the layout.
            this.redImageView_message.setRedPointVisible(View.INVISIBLE);
        } else {
            redImageView_message.dealwithForText99(true);
            redImageView_message.setText(redImageView_message.dealwithText(text));
        }
    }


    /**
     * Offline with an empty list, it restores the cached JSON, if there is any, into mIndexDatas;
     * offline with rows already present, it only shows a no-network toast. Both offline paths end
     * the refresh and hide the dialog. Online, the presenter request is sent with the user id, and
     * the callbacks end the loading state.
     */
    private void getData(String province, String cityName, String parentCode, String cityCode) {
        if (!NetworkUtils.isNetworkAvailable(this.getContext())) {
            if (this.mIndexDatas.size() < 1) {
                if (!TextUtils.isEmpty(XFeteSpUtil.getInstance().getIndexListData())) {
                    // A TypeToken is needed because Gson cannot recover the generic element type
                    // of List<IndexMultipleItem> from a class literal.
                    Type listType = (new TypeToken<List<IndexMultipleItem>>() {
                    }).getType();
                    List cachedList = (new Gson()).fromJson(XFeteSpUtil.getInstance().getIndexListData(), listType);
                    mIndexDatas.addAll(cachedList);
                    indexListAdapter.replaceData(mIndexDatas);
                }
            } else {
                ToastUtils.showToast((BaseApplication.getApplication()).getResources().getString(com.telneria.lib_common.R.string.no_network_message));
            }
            if(mRefreshLayout != null) {
                mRefreshLayout.finishRefresh();
            }

            this.hideProgressDialog();
        } else {
            this.mPresenter.getIndexListData(BaseApplication.getApplication().getUserId_2(), province, cityName, parentCode, cityCode);
        }
    }

    private void initRecyclerView() {
        // On each scroll, toggles banner autoplay depending on whether the first visible row is
        // the banner, then updates the accumulated offset and resizes the search bar.
        mRcvIndexList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getAdapter() == null) {
                    return;
                }

                int firstVisiableItem = indexManager.findFirstVisibleItemPosition();
                if (indexListAdapter.getBannerView() != null) {
                    // The two checks are each guarded by isStopBanner, so at most one of them
                    // fires per callback and only when the state changes.
                    if (!isStopBanner && recyclerView.getAdapter().getItemViewType(firstVisiableItem) != IndexMultipleItem.BANNER_TOP) {
                        isStopBanner = true;
                        indexListAdapter.getBannerView().stopAutoPlay();
                    }
                }

                if (indexListAdapter.getBannerView() != null) {
                    if (isStopBanner && recyclerView.getAdapter().getItemViewType(firstVisiableItem) == IndexMultipleItem.BANNER_TOP) {
                        isStopBanner = false;
                        indexListAdapter.getBannerView().startAutoPlay();
                    }
                }

                // Scrolling up past the top yields negative deltas, so the sum is clamped at 0.
                calDy += dy;

                if (calDy <= 0) {
                    calDy = 0;
                }

                // After a programmatic scroll to the top, the offset is reset regardless of the
                // deltas just received.
                if (isScroll) {
                    calDy = 0;
                    isScroll = false;
                }

                // Only 30% of the offset drives the animation; for example, calDy 200 becomes dy
                // 60.
                changeSearchTV((int) (0.3 * calDy));
            }
        });
    }

    /**
     * Paints a 10px strip in a transparent colour below each visible child, drawn over the rows.
     */
    class BGItemDecoration extends RecyclerView.ItemDecoration {
        private Paint mPaint = new Paint();

        public BGItemDecoration() {
            mPaint.setColor(Color.TRANSPARENT);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        }

        @Override
        public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(canvas, parent, state);
            int childCount = parent.getChildCount();

            for (int i = 0; i < childCount; ++i) {
                View child = parent.getChildAt(i);
                int left = child.getLeft();
                int top = child.getBottom();
                int right = child.getRight();
                int bottom = top + 10;
                canvas.drawRect(left, top, right, bottom, this.mPaint);
            }

        }
    }

    /*
     * 地理位置收到后处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LocationEvent event) {
        if (event != null) {
            // Only the first event is acted on. On success it stores the city as both the location
            // city and the chosen city; otherwise it loads the current city with both codes set to
            // "0".
            if (locationTag == 0) {
                locationTag++;
                if (event.isSuccess() && event.getBdLocation() != null
                        && event.getBdLocation().getCity() != null) {
                    City city = new City(event.getBdLocation().getCity(),
                            event.getBdLocation().getProvince(), event
                            .getBdLocation().getLatitude(), event
                            .getBdLocation().getLongitude());
                    LocationUtils.getInstance().setLocationCity(city);
                    LocationUtils.getInstance().setChooseCity(city);
                } else {
                    getData(BaseApplication.getApplication().getCurrentCity().getProvince(),
                            BaseApplication.getApplication().getCurrentCity().getName(),
                            "0", "0");
                }
            }
        }
    }

    /*
     * 地理位置选择完成后处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CurrentCityChangedEvent event) {
        // Reloads for the app's current city after a city selection elsewhere; getIndexDataByCity
        // shows the dialog itself.
        City city = BaseApplication.getApplication().getCurrentCity();
        getIndexDataByCity(city);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NavigationUpdateEvent event) {
        showProgressDialog();

        City city = BaseApplication.getApplication().getCurrentCity();
        getIndexDataByCity(city);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LocateRefreshEvent event) {
        // Only marks the refresh; the reload happens on the next onFragmentShown or visible
        // onResume.
        isNeedRefresh = true;
    }


    /**
     * 更新背景图片
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(XFeteIndexBgEvent event) {
        // Leaves the background unchanged when there is no event, no URL, no bound image view or
        // no host activity.
        if (event == null) {
            return;
        }

        if (event.getBgUrl() == null) {
            return;
        }

        if (ivBgView == null) {
            return;
        }

        if (this.getActivity() == null) {
            return;
        }
        // Shows the default title image while loading and on error, with 5dp rounded corners and a
        // 300ms cross-fade.
        Glide.with(this.getActivity()).load(event.getBgUrl()).apply(new RequestOptions()
                .placeholder(R.mipmap.xfete_index_title_bg)
                .error(R.mipmap.xfete_index_title_bg).transform(new RoundedCorners(ScreenUtils.dp2px(5))))
                .transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory
                        .Builder(300).setCrossFadeEnabled(true).build())).into(ivBgView);
    }


    /**
     * Worked values for a screen 1080px wide at 3px per dp: min width 691, max width 1002, max
     * margin 89+30=119, min margin 15, max dy 119+96+45=260 and searchTop 60.
     */
    private void initSearchParams() {
        searchMinWith = (int) (ScreenUtils.getScreenWidth(BaseApplication.getApplication()) * 0.64);

        searchMaxWith = ScreenUtils.getScreenWidth(BaseApplication.getApplication()) - ScreenUtils.dp2px(26);

        searchMaxMarginHeight = (int) (ScreenUtils.getScreenWidth(BaseApplication.getApplication()) * 0.083) + ScreenUtils.dp2px(10);

        searchMinMarginHeight = ScreenUtils.dp2px(5);

        searchMaxDy = searchMaxMarginHeight + ScreenUtils.dp2px(32) + ScreenUtils.dp2px(15);

        searchTop = ScreenUtils.dp2px(20);

        // Applies the initial top margin once before the first draw, then removes the listener.
        // Returning false cancels that frame so the new layout params take effect.
        companyParent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                XFeteLogUtil.d("companyParent onPreDraw");
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) searchTV.getLayoutParams();
                params.setMargins(ScreenUtils.dp2px(13), searchMaxMarginHeight, ScreenUtils.dp2px(13), 0);
                searchTV.setLayoutParams(params);
                try {
                    companyParent.getViewTreeObserver().removeOnPreDrawListener(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });

        // Sets the search bar to full width before its first draw in the same one-time way.
        searchTV.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                XFeteLogUtil.d("searchTV onPreDraw");
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) searchTV.getLayoutParams();
                params.width = searchMaxWith;
                searchTV.setLayoutParams(params);
                try {
                    searchTV.getViewTreeObserver().removeOnPreDrawListener(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
    }

    private int currentCalMargin = 0;

    /**
     * Maps a scroll value to the bar's width, its top margin and the label's alpha. With the
     * example values and dy 30: width 1002*(1-0.25)=751, margin 119*(1-0.173)=98, alpha
     * (1-48/119)*255=152. At dy 60 the width 501 is clamped to 691.
     */
    private void changeSearchTV(int dy) {
        if (searchTV != null && tv_index_location != null) {


            // Past searchMaxDy plus 20dp, the bar is already fully collapsed once the margin
            // reaches the minimum, so the layout pass is skipped.
            if (dy > searchMaxDy + ScreenUtils.dp2px(20)) {
                if (currentCalMargin == searchMinMarginHeight) {
                    return;
                }
            }

            int heightPx = searchMaxMarginHeight;

            ConstraintLayout.LayoutParams barParams = (ConstraintLayout.LayoutParams) searchTV.getLayoutParams();

            int calWidth = searchMaxWith;

            // A zero offset restores the full width and full margin, and the alpha below works out
            // to 255.
            if (dy == 0) {
                barParams.width = calWidth;
                heightPx = searchMaxMarginHeight;
            } else {

                calWidth = (int) (searchMaxWith * (1 - 0.5F * dy / searchTop));

                if (calWidth <= searchMinWith) {
                    calWidth = searchMinWith;
                }

                if (calWidth >= searchMaxWith) {
                    calWidth = searchMaxWith;
                }

                barParams.width = calWidth;

                heightPx = (int) (searchMaxMarginHeight * (1 - 1.5F * dy / searchMaxDy));

                if (heightPx <= searchMinMarginHeight) {
                    heightPx = searchMinMarginHeight;
                }

                if (heightPx >= searchMaxMarginHeight) {
                    heightPx = searchMaxMarginHeight;
                }
            }

            // The label fades faster than the bar shrinks; it reaches alpha 0 once dy reaches
            // searchMaxMarginHeight/1.6, which is 74 in the example.
            int alpha = (int) ((1 - dy * 1.6F / searchMaxMarginHeight) * 255);
            if (alpha <= 0) {
                alpha = 0;
            }

            if (alpha >= 255) {
                alpha = 255;
            }

            tv_index_location.setTextColor(tv_index_location.getTextColors().withAlpha(alpha));
            // mutate() gives these drawables their own state so that changing their alpha does not
            // alter other users of the same drawable resource. Index 2 is the right-hand drawable
            // and index 0 the left-hand one.
            tv_index_location.getCompoundDrawables()[2].mutate().setAlpha(alpha);
            tv_index_location.getCompoundDrawables()[0].mutate().setAlpha(alpha);
            barParams.setMargins(ScreenUtils.dp2px(13), heightPx, ScreenUtils.dp2px(13), 0);
            // Remembered so the early return above can detect the collapsed state.
            currentCalMargin = heightPx;
            searchTV.setLayoutParams(barParams);
        }
    }

    private void initBg() {
        if (ivBgView == null) {
            return;
        }

        // The background's height is the search margin, plus the 32dp bar, the status bar height,
        // 40% of the screen width, 15dp and 10px. For example, at 1080px, 3px per dp and a 72px
        // status bar: 119+96+72+432+45+10=774.
        int calTop = searchMaxMarginHeight + ScreenUtils.dp2px(32) + StatusBarUtils.getStatusBarHeight(BaseApplication.getApplication()) + (int) (ScreenUtils.getScreenWidth(BaseApplication.getApplication()) * 0.4) + ScreenUtils.dp2px(15) + 10;

        ConstraintLayout.LayoutParams barParams = (ConstraintLayout.LayoutParams) ivBgView.getLayoutParams();
        barParams.width = ScreenUtils.getScreenWidth(BaseApplication.getApplication());
        barParams.height = calTop;
        ivBgView.setLayoutParams(barParams);
    }
}
