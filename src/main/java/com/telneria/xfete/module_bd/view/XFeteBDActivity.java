/*
 * Shows a shop's detail page. On creation it reads the shop id from the intent extras and asks the
 * presenter for the shop; on success it fills the header, banner, tags and service info, then
 * requests the first page of dishes. One load-more listener pages either the dish list or the
 * review list, chosen by isGoodsList, by comparing the stored current-page and next-page strings.
 * Paying can go through getBDOrder twice, and PayTag decides whether an order result opens the
 * pay-choice dialog or the order picker. When offline, actions are posted as sticky NoNetworkevent
 * objects and replayed through refreshRequest with the same tag and argument order.
 */
package com.telneria.xfete.module_bd.view;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telneria.lib_common.base.BaseApplication;
import com.telneria.lib_common.base.BaseMVPActivity;
import com.telneria.lib_common.common.share.XfeteSharePopup;
import com.telneria.lib_common.config.Const;
import com.telneria.lib_common.config.StaticVariable;
import com.telneria.lib_common.h5.event.H5BDEvent;
import com.telneria.lib_common.network.config.HttpConfig;
import com.telneria.lib_common.network.rx.ResultExceptionUtils;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.lib_common.ui.custom.view.FlowLayout;
import com.telneria.lib_common.utils.NetworkUtils;
import com.telneria.lib_common.utils.PermissionsRequest;
import com.telneria.lib_common.utils.RouterLauncher;
import com.telneria.lib_common.utils.StatusBarUtils;
import com.telneria.lib_common.utils.TextViewUtils;
import com.telneria.lib_common.utils.ToastUtils;
import com.telneria.lib_common.utils.fastclick.AntiShake;
import com.telneria.lib_common.widget.Banner;
import com.telneria.lib_common.widget.XfeteLocationSharePopup;
import com.telneria.moudle_xfete_common.DataUtil;
import com.telneria.moudle_xfete_common.XFeteCommonWithXDialog;
import com.telneria.moudle_xfete_common.no_network.NoNetWorkInterface;
import com.telneria.moudle_xfete_common.no_network.NoNetworkevent;
import com.telneria.moudle_xfete_common.utils.XFeteLogUtil;
import com.telneria.moudle_xfete_common.utils.XFeteTicketItem;
import com.telneria.moudle_xfete_common.utils.XFeteTicketUtil;
import com.telneria.moudle_xfete_common.view.XfeteSharePhonePopup;
import com.telneria.xfete.module_bd.R;
import com.telneria.xfete.module_bd.XFeteBDInterface;
import com.telneria.xfete.module_bd.adapter.BannerTopViewHolder;
import com.telneria.xfete.module_bd.adapter.XFeteBDDiscussAdapter;
import com.telneria.xfete.module_bd.adapter.XFeteBDGoodsAdapter;
import com.telneria.xfete.module_bd.adapter.XFeteBDOrderAdapter;
import com.telneria.xfete.module_bd.adapter.XFeteBDServerTimeAdapter;
import com.telneria.xfete.module_bd.adapter.XFeteBDShopAttrvaluesItemAdapter;
import com.telneria.xfete.module_bd.adapter.XFeteBDShopTagnamesItemAdapter;
import com.telneria.xfete.module_bd.model.XFeteBDDiscussItem;
import com.telneria.xfete.module_bd.model.XFeteBDGoodItem;
import com.telneria.xfete.module_bd.model.XFeteBDItem;
import com.telneria.xfete.module_bd.model.XFeteBDOrderItem;
import com.telneria.xfete.module_bd.model.XFeteBDOrderRequestItem;
import com.telneria.xfete.module_bd.model.XFeteBDStarShopRequestItem;
import com.telneria.xfete.module_bd.model.XFeteDataResponse;
import com.telneria.xfete.module_bd.presenter.XFeteBDPresenter;
import com.telneria.xfete.module_bd.widget.OrderDialog;
import com.telneria.xfete.module_bd.widget.PayDialog;
import com.telneria.xfete.module_bd.widget.ServerTimeDialog;
import com.ms.banner.Transformer;
import com.ms.banner.holder.BannerViewHolder;
import com.ms.banner.holder.HolderCreator;
import com.ms.banner.listener.OnBannerClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered under an ARouter path so other modules can open it by route. The activity is both the
 * view handed to its presenter and the RefreshRequestByParams target that the no-network screen
 * calls back.
 */
@Route(path = "/p_fete_module_db/XFeteBDActivity")
public class XFeteBDActivity extends BaseMVPActivity<XFeteBDInterface.IXFeteBDView, XFeteBDPresenter> implements XFeteBDInterface.IXFeteBDView, NoNetWorkInterface.RefreshRequestByParams {

    //---------------------------------------点击事件回调相关-----------------------------------------

    /**
     * 点击事件回调
     *
     * @param view
     */
    public void onViewClick(View view) {
        // Every click wired to this method lands here. The first if/else chain runs before the
        // anti-shake check, so share, phone, address, back, tab, collect and service-time clicks
        // are not throttled. Only the reserve and cost buttons further down pass through
        // mAntiShake.
        if (view.getId() == R.id.xfete_bd_white_share || view.getId() == R.id.xfete_bd_black_share) {
            // Shares fixed download texts, with image and page URLs built by appending paths to
            // HttpConfig.BASE_URL_API.
            shareShop("宴请APP下载", "让商务宴请更加简单 AppStore 免费下载 Android 免费下载 点击右上角... 选择在浏览器中打开，即可安装",
                    HttpConfig.BASE_URL_API + "shanglike-banquet/download/images/cenger_img.png",
                    HttpConfig.BASE_URL_API + "shanglike-banquet/download/index.html");
        } else if (view.getId() == R.id.xfete_bd_main_phone) {
            // customerServicePhone is null until a shop has loaded, in which case sharePhone only
            // toasts.
            sharePhone(customerServicePhone);
        } else if (view.getId() == R.id.xfete_bd_address_) {
            // Before the shop loads, shopName is null and latitude and longitude are 0.0.
            shareLocation(shopName, latitude, longitude);
        } else if (view.getId() == R.id.xfete_bd_white_return || view.getId() == R.id.xfete_bd_black_return) {
            finish();
        } else if (view.getId() == R.id.xfete_bd_tab_detail) {
            // Marking the dish tab active also decides which list the load-more listener pages and
            // which handler's finishLoadmore call runs. If no dish has loaded yet, the empty state
            // is shown and the dish page in goodsCurrentPage is requested again.
            isGoodsList = true;
            detailTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, getResources().getDrawable(R.drawable.xfete_bd_tab_underline_select));
            discussTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, getResources().getDrawable(R.drawable.xfete_bd_tab_underline_unselect));
            detailTab.setTextColor(ContextCompat.getColor(this, R.color.tc_333333));
            discussTab.setTextColor(ContextCompat.getColor(this, R.color.tc_999999));
            discussTabLayout.setVisibility(View.GONE);
            if (mGoodsListAdapter != null && mGoodsListAdapter.getItemCount() == 0) {
                detailTabLayout.setVisibility(View.INVISIBLE);
                noData_group.setVisibility(View.VISIBLE);
                XFeteLogUtil.d("菜品隐藏");

                showProgressDialog();
                mPresenter.getGoodsList(goodsCurrentPage, goodsPageSize, shopId);
            } else {
                detailTabLayout.setVisibility(View.VISIBLE);
                noData_group.setVisibility(View.INVISIBLE);
                XFeteLogUtil.d("菜品显示");
            }
        } else if (view.getId() == R.id.xfete_bd_tab_discuss) {
            // Besides load-more on this tab, this is where the activity asks for reviews. The
            // first switch finds the adapter empty and requests discussCurrentPage, which stays
            // "1" until a review page arrives.
            isGoodsList = false;
            discussTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, getResources().getDrawable(R.drawable.xfete_bd_tab_underline_select));
            detailTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, getResources().getDrawable(R.drawable.xfete_bd_tab_underline_unselect));
            detailTab.setTextColor(ContextCompat.getColor(this, R.color.tc_999999));
            discussTab.setTextColor(ContextCompat.getColor(this, R.color.tc_333333));
            detailTabLayout.setVisibility(View.GONE);
            // A null adapter goes to the else branch, so the review list is shown instead of the
            // empty state.
            if (mDiscussAdapter != null && mDiscussAdapter.getItemCount() == 0) {
                discussTabLayout.setVisibility(View.INVISIBLE);
                noData_group.setVisibility(View.VISIBLE);
                XFeteLogUtil.d("评价隐藏");

                showProgressDialog();
                mPresenter.getBDDiscussList(discussCurrentPage, discussPageSize, shopId);
            } else {
                discussTabLayout.setVisibility(View.VISIBLE);
                noData_group.setVisibility(View.INVISIBLE);
                XFeteLogUtil.d("评价显示");
            }
        } else if (view.getId() == R.id.xfete_bd_main_collect_) {
            if (mPresenter == null) {
                ToastUtils.showToast("mPresenter 为空");
                return;
            }
            // Builds a toggle request: a stored collectStatus of "0" sends status "1", and "1"
            // sends "0". Null, empty or any other value leaves the status unset. starShopSuccessed
            // then adopts whatever status the server returns.
            XFeteBDStarShopRequestItem item = new XFeteBDStarShopRequestItem();
            item.setBusinessLine("5");
            item.setShopId(shopId);
            if (collectStatus != null && !collectStatus.isEmpty()) {
                if ("0".equals(collectStatus)) {
                    item.setStatus("1");
                } else if ("1".equals(collectStatus)) {
                    item.setStatus("0");
                }
            }
            mPresenter.starShop(item);
            showProgressDialog();
        } else if (view.getId() == R.id.xfete_bd_servicetime_) {
            // createTimeDialog returns at once when there are no service dates, for example before
            // the shop has loaded.
            createTimeDialog(serviceDatesList);
        }
        // When check reports a repeat click on the same view id, the reserve and cost handling
        // below is skipped. mAntiShake keeps its state across calls.
        if (mAntiShake.check(view.getId())) return;
        if (view.getId() == R.id.xfete_bd_main_reserve) {
            reserverClick();
            DataUtil.uploadData("banquet_shopDetail_reserve_ck", "click", "店铺详情-去预约", new HashMap<>());
        } else if (view.getId() == R.id.xfete_bd_main_cost) {
            // Asks for the upload permission only while it is missing and the shared flag
            // StaticVariable.XFETE_CAN_UPLOAD_PERMISSION is still true. Both callback outcomes go
            // on to payClick and the same analytics upload, so the permission answer never blocks
            // paying.
            if (!PermissionsRequest.checkPermission_Upload(BaseApplication.getApplication()) && StaticVariable.XFETE_CAN_UPLOAD_PERMISSION) {
                PermissionsRequest.request_Permission_Upload(new PermissionsRequest.PermissionRequestCallback() {
                    @Override
                    public void onSuccess() {
                        payClick();
                        DataUtil.uploadData("banquet_shopDetail_buy_ck", "click", "店铺详情-去买单", new HashMap<>());
                    }

                    @Override
                    public void onCancel() {
                        // Clearing the shared static flag makes later cost clicks skip the request
                        // and call payClick directly.
                        StaticVariable.XFETE_CAN_UPLOAD_PERMISSION = false;
                        payClick();
                        DataUtil.uploadData("banquet_shopDetail_buy_ck", "click", "店铺详情-去买单", new HashMap<>());
                    }
                });
            } else {
                payClick();
                DataUtil.uploadData("banquet_shopDetail_buy_ck", "click", "店铺详情-去买单", new HashMap<>());
            }
        }
    }

    //---------------------------------------类处变量相关---------------------------------------------

    /**
     * 店铺顶部轮播图
     */
    Banner topBanner;

    /**
     * This view, hideGroup1 and mainTabLayout are switched together by hideAll. They stay GONE
     * until shop details load and after a shop load failure.
     */
    ConstraintLayout xfete_bd_main_tab;

    /**
     * 页面白色导航布局
     */
    ConstraintLayout whiteTitleLayout;

    /**
     * 页面黑色导航布局
     */
    ConstraintLayout blackTitleLayout;

    /**
     * ----tab------
     */

    Group hideGroup1;
    FrameLayout mainTabLayout;
    /**
     * close_group is shown when shopStatus is "1" and mNot_close_group otherwise. Both start GONE
     * and return to GONE when getBDShopFailed runs.
     */
    Group close_group;
    Group mNot_close_group;
    /**
     * One empty-state group is shared by both tabs, so whichever list handler or tab click ran
     * last decides its visibility.
     */
    Group noData_group;
    /**
     * detailTabLayout and discussTabLayout wrap the two lists. The inactive tab's group is GONE,
     * and the active one is INVISIBLE while its list is empty.
     */
    Group detailTabLayout;
    Group discussTabLayout;
    TextView detailTab;
    TextView discussTab;

    /**
     * 收藏图标
     */
    ImageView ivCollect;

    /**
     * 店铺标签列表容器
     */
    FlowLayout tagNamesListView;

    /**
     * -------------导航栏--相关------------
     */

    ImageView whiteTitleLeft;
    ImageView whiteTitleRight;
    ImageView blackTitleLeft;
    ImageView blackTitleRight;
    TextView titleText;
    private XFeteBDShopTagnamesItemAdapter tagnamesAdapter;
    /**
     * ---------------店铺标题,价格，地址---------------
     */

    TextView shopNameText;

    /**
     * 人均消费文本
     */
    TextView perMonetaryText;

    /**
     * 店铺地址文本
     */
    TextView shopAddressText;

    /**
     * -------------服务时间--相关------------
     */
    /***
     * 服务时间周文本
     */
    TextView serverTimeWeek;
    /***
     * 服务时间文本
     */
    TextView serverTimeTime;

    /**
     * ---------商家-的提供的介绍列表----------
     */

    /**
     * 店铺提供的服务列表容器
     */
    RecyclerView attrValuesText;
    /***
     * 店铺介绍列表适配器
     */
    private XFeteBDShopAttrvaluesItemAdapter attrvaluesItemAdapter;

    /**
     * ---------刷新布局,店铺列表布局,评价列表布局---------
     */

    /***
     * 刷新布局
     */
    SmartRefreshLayout smartRefreshLayout;
    /**
     * 店铺菜品列表布局
     */
    RecyclerView shopGoodsListView;

    /**
     * These three dialog fields are only non-null while their create methods run. Each create
     * method sets its field back to null after showing, so the null check there is always true and
     * every call builds a new dialog.
     */
    private OrderDialog orderDialog;
    private PayDialog payDialog;
    private ServerTimeDialog serverTimeDialog;
    /**
     * 店铺评价内容列表
     */
    RecyclerView discussList;
    /**
     * 店铺上方appbarLayout
     */
    AppBarLayout appBarLayout;
    /**
     * ---------------标记值相关---------------
     */

    /**
     * false 为评价列表
     */
    private boolean isGoodsList = true;
    /**
     * 顶部头图的高度一半，用于渐变处理
     */
    private int bannerHeight;
    /**
     * 防抖动,防重复点击类
     */
    private AntiShake mAntiShake = new AntiShake();
    /**
     * Routes getBDOrder results. "xfete_pay_tag_root" is set by the cost button through payClick.
     * "xfete_pay_tag_child" is set by the pay dialog's reserve path or by a replayed getBDOrder
     * event.
     */
    private String PayTag = "xfete_pay_tag_root";
    /**
     * 不需要提示的错误标记
     */
    private static final String XFETE_REALLY_ERROR = "XFETE_REALLY_ERROR_17220186";
    /**
     * ---------------接口请求参数---------------
     */
    /**
     * 预约单的状态
     */
    private String banquetStatus = "4";
    /**
     * 当前页码
     */
    private String pageNum = "1";
    /**
     * 每页显示的数量
     */
    private String pageSize = "100";
    /**
     * --------------后台接口字段相关--------------
     */
    /**
     * 当前页数
     */
    private String goodsCurrentPage = "1";
    /**
     * 每页显示条数，默认 10
     */
    private String goodsPageSize = "10";
    /**
     * 下一页
     */
    private String goodsNextPage = "1";
    /**
     * 当前页数
     */
    private String discussCurrentPage = "1";
    /**
     * 每页显示条数，默认 10
     */
    private String discussPageSize = "10";
    /**
     * 下一页
     */
    private String discussNextPage = "1";
    /**
     * ----------------店铺详情----------
     */
    private String shopId;
    /**
     * The shop detail fields below are overwritten by each successful getBDShop response. Clicks,
     * dialogs and replayed events read them later; before the first response, the Strings and
     * lists are null.
     */
    private String businessId;
    private String shopStatus;
    private List<String> attrValuesList;
    private List<String> tagnamesList;
    private List<XFeteBDItem.Data.ServerDate> serviceDatesList;
    private List<String> picLists;
    private String shopName;
    private String shopLogo;
    private String perMonetary;
    /**
     * 服务状态
     */
    private String serviceStatus;
    private String businessAddress;
    /**
     * Coordinates stay 0.0 when the server strings are missing or do not parse.
     */
    private double latitude;
    private double longitude;
    /**
     * 客服电话
     */
    private String customerServicePhone;

    /**
     * 收藏状态
     */
    private String collectStatus;

    /**
     * 店铺菜品列表数据
     */
    private List<XFeteBDGoodItem.DataBean.RecordsBean> mGoodsDataList;
    /**
     * 店铺菜品列表适配器
     */
    private XFeteBDGoodsAdapter mGoodsListAdapter;

    /**
     * Holds its own review records and grows through addRecordsList; reviews have no activity-side
     * list as dishes do.
     */
    private XFeteBDDiscussAdapter mDiscussAdapter;

    /**
     * 电话弹窗
     */
    private XfeteSharePhonePopup mSharePhonePopup;

    /**
     * 位置弹窗
     */
    private XfeteLocationSharePopup mLocationSharePopup;
    /**
     * Set only inside createNoOrderListDialog and cleared after showSelf, so each prompt is a new
     * instance.
     */
    private XFeteCommonWithXDialog commonWithXDialog;

    /**
     * Keeps the last order records from getBDOrder; the order dialog receives the list directly as
     * an argument.
     */
    private List<XFeteBDOrderItem.Records> recordsList;

    @Override
    protected XFeteBDInterface.IXFeteBDView createView() {
        return this;
    }

    @Override
    protected XFeteBDPresenter createPresenter() {
        return new XFeteBDPresenter();
    }


    @Override
    protected void initParams(Bundle bundle) {
        // Starts with a transparent status bar in DARK mode. initAppbar later switches between
        // LIGHT and DARK as the title fades.
        StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT);
        setStatusBarMode(StatusBarUtils.StatusBarMode.DARK);
        // Looked up here so that initListeners, setBanner and onResume find it set.
        topBanner = findViewById(R.id.xfete_bd_top_banner);
    }

    /**
     * 使用透明状态栏
     *
     * @return
     */
    @Override
    protected boolean isNeedTranslucentStatusBar() {
        // Content draws under the status bar, which is why initTitle pads both title bars by the
        // status-bar height.
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.xfete_bd_main_activity;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        /**
         * 初始化显示隐藏的布局，菜品列表，评价列表
         */
        close_group.setVisibility(View.GONE);
        // Both open/closed groups stay hidden until refreshAfterGetData picks one.
        mNot_close_group.setVisibility(View.GONE);
        // Everything except the title bars stays hidden until getBDShopSucceeded calls
        // hideAll(false).
        hideAll(true);
        /**
         * 初始化适配器
         */
        initAttrvaluesList();
        // Both adapters are built while the shop lists are still null, so they start with empty
        // lists and are refilled by refreshAfterGetData.
        initTagnamesList();
        /**
         * 初始化监听器
         */
        initListeners();
        /**
         * 初始化顶部导航
         */
        initTitle();
        /**
         * 初始化透明度处理
         */
        setTitleAlpha(0);
        /**
         * 初始化轮播图
         */
        setBanner(null);
        /**
         * 初始化刷新
         */
        initRefresh();
        /**
         * 初始化菜品列表
         */
        initGoodsRecyclerView();
        /**
         * 初始化评价列表
         */
        initDiscussRecyclerView();
        /**
         * App bar layout 位移监听
         */
        initAppbar();

        // A missing extras bundle or key falls back to "-1", which is still sent to getBDShop.
        if (getIntent().getExtras() == null) {
            shopId = "-1";
        } else {
            shopId = getIntent().getExtras().getString("xfete_shop_id", "-1");
        }

        // Offline start: nothing is requested here, and the page waits for the no-network screen
        // to call refreshRequest.
        if (NetworkUtils.isNetworkAvailable(BaseApplication.getApplication())) {
            /**
             * 请求页面详情
             */
            mPresenter.getBDShop(shopId);
            showProgressDialog();
        } else {
            // The sticky event carries "initTag" and the shopId. refreshRequest later reads
            // params[0] as the shop id to reload.
            EventBus.getDefault().postSticky(new NoNetworkevent("initTag", this, shopId));
            RouterLauncher.viewXFeteNoNetwork();
        }

    }

    @Override
    protected void onResume() {
        // Autoplay is paired with stopAutoPlay in onStop, so the banner only advances while the
        // page is in the foreground.
        super.onResume();
        /**
         * 开始轮播
         */
        topBanner.startAutoPlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
        /**
         * 结束轮播
         */
        topBanner.stopAutoPlay();
    }

    @Override
    public void refreshRequest(String tag, Object... params) {

        // Replays an action parked in a NoNetworkevent. Null tags or params, a missing presenter
        // and unknown tags are ignored. Params are read by position and cast, so each posting site
        // must pass values in exactly this order and type: initTag (a shop id or "finish_self"),
        // XFETE_BDReserveTag (name, logo, shop id, business id), getBDOrder (a request item),
        // goBDPay (shop id, banquet id, Integer).
        if (tag == null || params == null) return;

        if (mPresenter == null) return;

        switch (tag) {
            case "initTag":
                // "finish_self" closes this page instead of retrying the shop load.
                if ("finish_self".equals(params[0])) {
                    finish();
                    return;
                }
                mPresenter.getBDShop((String) params[0]);
                showProgressDialog();
                break;
            case "XFETE_BDReserveTag":
                RouterLauncher.viewXFeteBDReserveActivity((String) params[0], (String) params[1], (String) params[2], (String) params[3]);
                break;
            case "getBDOrder":
                XFeteBDOrderRequestItem mItem = (XFeteBDOrderRequestItem) params[0];
                mPresenter.getBDOrder(mItem);
                // The only shown poster of "getBDOrder" is the pay dialog's reserve path, so the
                // replay uses the child tag and its result opens the order picker.
                PayTag = "xfete_pay_tag_child";
                showProgressDialog();
                break;
            case "goBDPay":
                RouterLauncher.viewXFeteBDPayActivity((String) params[0], (String) params[1], (Integer) params[2]);
                break;
        }
    }

    //    ----------------------------------接口相关------------------------------------

    @Override
    public void getBDShopSucceeded(XFeteBDItem data) {

        // A response without data is treated as a failure with a visible message, which hides the
        // page content again.
        XFeteBDItem.Data mData = data.getData();
        if (mData == null) {
            getBDShopFailed("系统走神了，请稍后再试~");
            return;
        }

        // shopId is replaced by the server's value, and later dish, review, order, collect and
        // reservation requests use that value.
        shopId = mData.getShopId();
        shopStatus = mData.getStatus();
        businessId = mData.getBusinessId();
        attrValuesList = mData.getAttrValues();
        tagnamesList = mData.getTagNames();
        serviceDatesList = mData.getServerDate();
        picLists = mData.getShopDisplayImg();
        shopName = mData.getShopName();
        shopLogo = mData.getShopLogo();
        perMonetary = mData.getPerMonetary();
        serviceStatus = mData.getServerStatus();
        businessAddress = mData.getBusinessAddress();
        customerServicePhone = mData.getCustomerServicePhone();
        collectStatus = mData.getCollectStatus();
        // Both coordinates are reset first. Double.valueOf throws on null or non-numeric text, and
        // the catch keeps whatever was assigned before the throw. For example, latitude "31.2"
        // with a null longitude leaves latitude 31.2 and longitude 0.0.
        latitude = 0.0;
        longitude = 0.0;
        try {
            latitude = Double.valueOf(mData.getLatitude());
            longitude = Double.valueOf(mData.getLongitude());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Views are filled before hideAll(false) reveals them.
        refreshAfterGetData();

        hideAll(false);

        /**
         * 请求菜品列表
         */
        mPresenter.getGoodsList(goodsCurrentPage, goodsPageSize, shopId);
    }

    @Override
    public void getBDShopFailed(String errMsg) {
        // The XFETE_REALLY_ERROR sentinel marks internal no-data cases that must not toast; a null
        // message toasts "error". The same pattern repeats in the other failure handlers.
        boolean isShowToast = !XFETE_REALLY_ERROR.equals(errMsg);
        if (isShowToast)
            ToastUtils.showToast(errMsg == null ? "error" : errMsg);
        close_group.setVisibility(View.GONE);
        mNot_close_group.setVisibility(View.GONE);
        hideAll(true);
        hideProgressDialog();
    }

    @Override
    public void getBDGoodsSuccessed(XFeteBDGoodItem data) {
        // The refresh layout is shared by both tabs, so a dish result only ends a load-more while
        // the dish tab is active.
        if (smartRefreshLayout != null && isGoodsList) {
            smartRefreshLayout.finishLoadmore(0, true);
        }
        XFeteBDGoodItem.DataBean mData = data.getData();
        if (mData == null) {
            getBDGoodsFailed(XFETE_REALLY_ERROR);
            return;
        }
        // Page markers are updated before the records are checked, so even an empty page moves
        // them. For example, a response with current "3" and next "3" makes the next load-more on
        // this tab show "no more data" without a request.
        goodsCurrentPage = mData.getCurrent();
        goodsNextPage = mData.getNextPage();
        List<XFeteBDGoodItem.DataBean.RecordsBean> list = mData.getRecords();
        // An empty page goes through the failure path with the sentinel: no toast, and the empty
        // state only if nothing was loaded before.
        if (list == null || list.isEmpty()) {
            getBDGoodsFailed(XFETE_REALLY_ERROR);
        } else {
            // Each page is appended, so load-more grows the list rather than replacing it.
            mGoodsDataList.addAll(list);
            mGoodsListAdapter.notifyDataSetChanged();
            if (mGoodsListAdapter != null && mGoodsListAdapter.getItemCount() == 0) {
                detailTabLayout.setVisibility(View.INVISIBLE);
                noData_group.setVisibility(View.VISIBLE);
                XFeteLogUtil.d("菜品隐藏");
            } else {
                detailTabLayout.setVisibility(View.VISIBLE);
                noData_group.setVisibility(View.INVISIBLE);
                XFeteLogUtil.d("菜品显示");
            }
            // On the empty path, the progress dialog is hidden inside getBDGoodsFailed instead.
            hideProgressDialog();
        }
    }

    @Override
    public void getBDGoodsFailed(String errMsg) {
        if (smartRefreshLayout != null && isGoodsList) {
            smartRefreshLayout.finishLoadmore(0, false);
        }
        boolean isShowToast = !XFETE_REALLY_ERROR.equals(errMsg);
        if (isShowToast)
            ToastUtils.showToast(errMsg == null ? "error" : errMsg);
        // The empty state depends only on whether any dish has loaded so far, so a failed later
        // page keeps the existing list visible.
        if (mGoodsListAdapter != null && mGoodsListAdapter.getItemCount() == 0) {
            detailTabLayout.setVisibility(View.INVISIBLE);
            noData_group.setVisibility(View.VISIBLE);
        } else {
            detailTabLayout.setVisibility(View.VISIBLE);
            noData_group.setVisibility(View.INVISIBLE);
        }
        hideProgressDialog();
    }

    @Override
    public void getBDOrderSucceeded(XFeteBDOrderItem data) {
        // The progress dialog is hidden before branching because every branch below opens another
        // page or dialog.
        hideProgressDialog();
        XFeteBDOrderItem.Data mData = data.getData();
        if (mData == null) {
            getBDOrderFailed("系统走神了，请稍后再试~");
            return;
        }
        // PayTag picks the branch. Root with no pending orders opens the pay page with a null
        // banquet id and flag 1; root with orders offers the pay-choice dialog. Child shows the
        // no-order prompt or the order picker. Any other PayTag value does nothing.
        recordsList = mData.getRecords();
        if ("xfete_pay_tag_root".equals(PayTag)) {
            if (recordsList == null || recordsList.size() == 0) {
                RouterLauncher.viewXFeteBDPayActivity(shopId, null, 1);
            } else {
                createPayDialog();
            }
        } else if ("xfete_pay_tag_child".equals(PayTag)) {
            if (recordsList == null || recordsList.size() == 0) {
                createNoOrderListDialog();
            } else {
                createOrderDialog(recordsList);
            }
        }
    }

    @Override
    public void getBDOrderFailed(String errMsg) {
        hideProgressDialog();
        // On failure, root falls back to the same direct pay page and child to the no-order
        // prompt, so the user can still go on.
        if ("xfete_pay_tag_root".equals(PayTag)) {
            RouterLauncher.viewXFeteBDPayActivity(shopId, null, 1);
        } else if ("xfete_pay_tag_child".equals(PayTag)) {
            createNoOrderListDialog();
        }
    }

    /**
     * Left goes to reservation with the stored shop fields, right opens the pay page with no
     * banquet id, and X only closes. The field is cleared after showSelf, so each call builds and
     * wires a new prompt.
     */
    private void createNoOrderListDialog() {
        if (null == commonWithXDialog) {
            commonWithXDialog = new XFeteCommonWithXDialog(this).setTitleTxt("提示")
                    .setContentTxt("您暂无待支付的预约单，是否现在预约？").setLeftButtonText("去预约")
                    .setLeftBtnTextColor(R.color.tc_666666).setRightButtonText("直接去买单").setRightBtnTextColor(R.color.tc_0398ff);
            commonWithXDialog.setOnClickDialogListenter(new XFeteCommonWithXDialog.OnClickDialogListenter() {
                @Override
                public void onRightClick(XFeteCommonWithXDialog dialog) {
                    RouterLauncher.viewXFeteBDPayActivity(shopId, null, 1);
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onLeftClick(XFeteCommonWithXDialog dialog) {
                    RouterLauncher.viewXFeteBDReserveActivity(shopName, shopLogo, shopId, businessId);
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onXClick(XFeteCommonWithXDialog dialog) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        }
        commonWithXDialog.showSelf(this);
        commonWithXDialog = null;
    }

    @Override
    public void getBDDiscussListSuccessed(XFeteBDDiscussItem data) {
        // Mirrors the dish handler: only an active review tab ends the shared load-more.
        if (smartRefreshLayout != null && !isGoodsList) {
            smartRefreshLayout.finishLoadmore(0, true);
        }
        XFeteBDDiscussItem.Data mData = data.getData();
        if (mData == null) {
            getBDDiscussListFailed(XFETE_REALLY_ERROR);
            return;
        }
        // As with dishes, page markers move before the empty check, so an empty last page still
        // ends paging.
        discussCurrentPage = mData.getCurrent();
        discussNextPage = mData.getNextPage();
        List<XFeteBDDiscussItem.Data.Records> list = mData.getRecords();
        if (list == null || list.isEmpty()) {
            getBDDiscussListFailed(XFETE_REALLY_ERROR);
        } else {
            // addRecordsList appends this page to the adapter's own records.
            mDiscussAdapter.addRecordsList(list);
            if (mDiscussAdapter != null && mDiscussAdapter.getItemCount() == 0) {
                discussTabLayout.setVisibility(View.INVISIBLE);
                noData_group.setVisibility(View.VISIBLE);
                XFeteLogUtil.d("评价隐藏");
            } else {
                discussTabLayout.setVisibility(View.VISIBLE);
                noData_group.setVisibility(View.INVISIBLE);
                XFeteLogUtil.d("评价显示");
            }
            hideProgressDialog();
        }
    }

    @Override
    public void getBDDiscussListFailed(String errMsg) {
        if (smartRefreshLayout != null && !isGoodsList) {
            smartRefreshLayout.finishLoadmore(0, false);
        }
        boolean isShowToast = !XFETE_REALLY_ERROR.equals(errMsg);
        if (isShowToast)
            ToastUtils.showToast(errMsg == null ? "error" : errMsg);
        if (mDiscussAdapter != null && mDiscussAdapter.getItemCount() == 0) {
            discussTabLayout.setVisibility(View.INVISIBLE);
            noData_group.setVisibility(View.VISIBLE);
            XFeteLogUtil.d("评价隐藏");
        } else {
            discussTabLayout.setVisibility(View.VISIBLE);
            noData_group.setVisibility(View.INVISIBLE);
            XFeteLogUtil.d("评价显示");
        }
        hideProgressDialog();
    }

    @Override
    public void starShopSuccessed(XFeteDataResponse response) {
        // The server's returned status replaces the local one, so the next collect click sends its
        // opposite. A null result only hides the progress dialog, leaving the icon and the stored
        // value null.
        collectStatus = response.getData();
        if (collectStatus == null) {
            hideProgressDialog();
            return;
        }
        if (!collectStatus.isEmpty()) {
            if ("0".equals(collectStatus)) {
                ivCollect.setImageResource(R.mipmap.xfete_bd_uncollect_icon);
                ToastUtils.showToast("已取消收藏~");
            } else if ("1".equals(collectStatus)) {
                ivCollect.setImageResource(R.mipmap.xfete_bd_collect_icon);
                ToastUtils.showToast("收藏成功~");
            }
        }
        hideProgressDialog();
    }

    @Override
    public void starShopFailed(String errMsg) {
        hideProgressDialog();
        boolean isShowToast = !XFETE_REALLY_ERROR.equals(errMsg);
        if (isShowToast)
            ToastUtils.showToast(errMsg == null ? "error" : errMsg);
    }

    //    --------------------------------普通工具方法---------------------------------------------

    /**
     * 隐藏显示所有的组件，初始状态或者错误状态隐藏
     *
     * @param isHideAll 是否隐藏
     */
    private void hideAll(boolean isHideAll) {
        // Hidden parts use GONE, so they give up their layout space until shown again.
        hideGroup1.setVisibility(isHideAll ? View.GONE : View.VISIBLE);
        xfete_bd_main_tab.setVisibility(isHideAll ? View.GONE : View.VISIBLE);
        mainTabLayout.setVisibility(isHideAll ? View.GONE : View.VISIBLE);
    }

    /**
     * Fills the string resource's format placeholder with separator via String.format.
     */
    private String formatStr(int id, String separator) {
        String format = getResources().getString(id);
        return String.format(format, separator);
    }

    /**
     * 刷新页面数据
     */
    private void refreshAfterGetData() {

        /**
         * 是否关闭
         */
        if (shopStatus != null && shopStatus.equals("1")) {
            // shopStatus "1" shows close_group and makes mNot_close_group INVISIBLE, keeping its
            // space. Any other value, including null, does the reverse.
            mNot_close_group.setVisibility(View.INVISIBLE);
            close_group.setVisibility(View.VISIBLE);
        } else {
            mNot_close_group.setVisibility(View.VISIBLE);
            close_group.setVisibility(View.INVISIBLE);
        }

        /**
         * 标签
         */

        tagnamesAdapter.changeTagnamesList(tagnamesList == null ? new ArrayList<String>() : tagnamesList);
        /**
         * 店铺名
         */

        if (shopName != null && !shopName.isEmpty()) {
            // Null or empty shop fields leave the previous text in place rather than clearing it;
            // the same applies to price and address below.
            titleText.setText(shopName);
            shopNameText.setText(shopName);
        }
        /**
         * 店铺人均消费
         */

        if (perMonetary != null && !perMonetary.isEmpty()) {
            // The numeric arguments are passed unchanged to TextViewUtils.createMoneySpannable
            // along with the amount and the "/人" suffix.
            perMonetaryText.setText(TextViewUtils.createMoneySpannable(12, perMonetary, 19, "/人", 12));
        }

        /**
         * 地址
         */
        if (businessAddress != null && !businessAddress.isEmpty()) {
            shopAddressText.setText(businessAddress);
        }

        /**
         * 服务时间
         */

        if (serviceDatesList != null && !serviceDatesList.isEmpty()) {
            // Only the first service-date entry is shown on the page; the full list goes to the
            // service-time dialog.
            XFeteBDItem.Data.ServerDate mServerDate = serviceDatesList.get(0);
            String week = mServerDate.getWeek();
            String serviceWeek = "营业时间： " + (week == null ? "" : week);
            serverTimeWeek.setText(serviceWeek);

            // Times are joined with a trailing space. For example, ["10:00-14:00", "17:00-21:00"]
            // gives "10:00-14:00 17:00-21:00 ", and a null list clears the text.
            List<String> serviceTimes = mServerDate.getServerTimes();
            if (serviceTimes == null) {
                serverTimeTime.setText("");
            } else {
                StringBuilder builder = new StringBuilder();
                for (String serviceTime : serviceTimes) {
                    builder.append(serviceTime);
                    builder.append(" ");
                }
                serverTimeTime.setText(builder.toString());
            }

        }

        /**
         * 头图
         */

        if (picLists != null && !picLists.isEmpty()) {
            // Only a non-empty picture list replaces the placeholder banner set during initViews.
            setBanner(picLists);
        }

        /**
         * 提供的服务列表
         */

        if (attrValuesList != null && !attrValuesList.isEmpty()) {
            // An empty attribute list keeps whatever the adapter already holds.
            attrvaluesItemAdapter.changeAttrValuesList(attrValuesList);
        }

        /**
         * 收藏状态
         */

        if (collectStatus != null && !collectStatus.isEmpty()) {
            // Values other than "0" and "1" leave the icon as it was.
            if ("0".equals(collectStatus)) {
                ivCollect.setImageResource(R.mipmap.xfete_bd_uncollect_icon);
            } else if ("1".equals(collectStatus)) {
                ivCollect.setImageResource(R.mipmap.xfete_bd_collect_icon);
            }
        }
    }

    //    ----------------------------初始化相关-----------

    /**
     * 初始化店铺标签列表
     */
    private void initTagnamesList() {
        // At init time tagnamesList is still null, so the adapter starts with an empty list.
        List<String> tagnamesTempList = tagnamesList == null || tagnamesList.size() < 1 ? new ArrayList<String>()
                : tagnamesList;
        tagnamesAdapter = new XFeteBDShopTagnamesItemAdapter(this);
        tagnamesAdapter.setTagnamesList(tagnamesTempList);
        tagNamesListView.setAdapter(tagnamesAdapter);
    }

    /**
     * 初始化店铺服务列表
     */
    private void initAttrvaluesList() {
        List<String> attrValuesTempList = attrValuesList == null || attrValuesList.size() < 1 ? new ArrayList<String>()
                : attrValuesList;
        attrvaluesItemAdapter = new XFeteBDShopAttrvaluesItemAdapter();
        attrvaluesItemAdapter.setAttrValuesList(attrValuesTempList);
        // Any call to setOrientation on this manager is forced to HORIZONTAL, and horizontal
        // scrolling is turned off, so the row shows only what fits.
        attrValuesText.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public void setOrientation(int orientation) {
                super.setOrientation(LinearLayoutManager.HORIZONTAL);
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        attrValuesText.setAdapter(attrvaluesItemAdapter);
    }

    /**
     * 设置轮播图
     *
     * @param list
     */
    private void setBanner(List<String> list) {
        // A null or empty list becomes a one-entry placeholder so the banner always has a page.
        // The click listener still checks the original list, so tapping the placeholder only
        // toasts.
        List<String> picLists;
        if (list == null || list.size() < 1) {
            picLists = new ArrayList<>();
            picLists.add("http://");
        } else {
            picLists = list;
        }

        // The offscreen limit equals the page count, so every page stays attached. Style 6, the
        // delay of 3000 and the indicator drawables are handed to the banner library as given.
        topBanner.setAutoPlay(true).setOffscreenPageLimit(picLists.size()).setPages(picLists, new HolderCreator<BannerViewHolder>() {

            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerTopViewHolder();
            }
        })

                .setBannerStyle(6).setDelayTime(3000).setIndicatorRes(R.drawable.xfete_bd_top_banner_selected, R.drawable.xfete_bd_top_banner_unselected).setBannerAnimation(Transformer.Default).setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void onBannerClick(int position) {
                if (list == null || list.isEmpty()) {
                    ToastUtils.showToast("获取图片地址失败");
                } else {
                    // Opens the big-picture page by route, passing the URL list as "IMAGES" and
                    // the tapped page as "POSITION".
                    ARouter.getInstance().build("/p_fete_bd/XFete_BigPicActivity")
                            .withStringArrayList("IMAGES", (ArrayList<String>) list)
                            .withInt("POSITION", position).navigation();
                }
            }
        }).start();
    }

    //    ---------------------------分享相关--------------------------------------------

    /**
     * 分享相关
     */
    private XfeteSharePopup mXfeteSharePopup;

    private void shareShop(String title, String content, String imgUrl, String targetUrl) {

        // Clears the shared static Const.isToPay before the share sheet opens.
        Const.isToPay = false;

        XfeteSharePopup.ShareData shareData = new XfeteSharePopup.ShareData(title, content, imgUrl, targetUrl);
        XfeteSharePopup.UmShare share = new XfeteSharePopup.UmShare(shareData, new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.MORE});

        // The popup and its share-result toasts are created once and then reused. The share data
        // and IM listener are set on every call, so they reflect the latest arguments.
        if (mXfeteSharePopup == null) {
            mXfeteSharePopup = new XfeteSharePopup(this).setListener(new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    ToastUtils.showToast(R.string.ab_common_share_succ);
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    ToastUtils.showToast(R.string.ab_common_share_fail);
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    ToastUtils.showToast(R.string.ab_common_share_cancle);
                }
            });
        }

        // “薪友”（MORE）分享给 IM 联系人
        mXfeteSharePopup.setImOnClickListener(() -> getTicketAndShareIm(shareData));
        mXfeteSharePopup.setUmShare(share).showPopupWindow();


    }

    /**
     * 获取票据后分享到IM
     */
    private void getTicketAndShareIm(XfeteSharePopup.ShareData shareData) {
        // Shows progress while the ticket is fetched; both callbacks hide it.
        showProgressDialog();
        String employeeNo = BaseApplication.getApplication().getUserId_2();

        // Requests the ticket with the user's id, organ id and the fixed strings given. The IM
        // share page only opens once a ticket arrives.
        XFeteTicketUtil.getInstance().getTicket(employeeNo,
                "ZT",
                BaseApplication.getApplication().getUserInfo().getOrganId(),
                "xyq",
                new RxCallBack<XFeteTicketItem>() {
                    @Override
                    public void onSucceed(XFeteTicketItem data) {
                        hideProgressDialog();
                        // A null response, a failed flag, missing data or an empty ticket all
                        // count as failure and only toast.
                        if (data == null || !data.isSucceed() || data.getData() == null ||
                                TextUtils.isEmpty(data.getData().getTicket())) {
                            ToastUtils.showToast("获取薪友相关数据失败");
                            return;
                        }
                        String ticket = data.getData().getTicket();
                        // Content and URL are concatenated into one message body; the trailing 8
                        // is passed to RouterLauncher as given.
                        RouterLauncher.jumpToIMShareActivity(XFeteBDActivity.this, shareData.getTitle(),
                                shareData.getImage(),
                                shareData.getContent() + shareData.getUrl(), ticket, 8);

                    }

                    @Override
                    public void onFailed(ResultExceptionUtils.ResponseThrowable throwable) {
                        hideProgressDialog();
                        ToastUtils.showToast("获取薪友相关数据失败");
                    }
                });
    }

    /**
     * 显示电话弹窗
     */
    private void sharePhone(String phoneNumber) {
        // The popup is built before the null check, so a missing number still replaces the field
        // but shows nothing.
        mSharePhonePopup = new XfeteSharePhonePopup(this);
        if (phoneNumber == null) {
            ToastUtils.showToast("无电话");
            return;
        }
        mSharePhonePopup.setPhoneNumber(phoneNumber).showPopupWindow();

    }

    /**
     * 显示位置弹窗
     */
    private void shareLocation(String name, double latitude, double lontitude) {
        // A new popup is built on each click with the current name and coordinates.
        mLocationSharePopup = new XfeteLocationSharePopup(this);
        mLocationSharePopup.setLocation(name, latitude, lontitude).showPopupWindow();
    }

//    -------------------------------------------Dialog操作相关------------------------------

    /**
     * 创建选中状态列表，第一位选中，其他位未选中
     *
     * @param size
     */
    private List<Integer> createSelectList(int size) {
        // The first entry is always selected and the rest unselected. For example, size 3 gives
        // [1, 0, 0], while size 0 or 1 gives [1].
        List<Integer> list = new ArrayList<>();
        list.add(1);
        for (int i = 2; i <= size; i++) {
            list.add(0);
        }
        return list;
    }

    /**
     * 创建服务时间弹窗
     */
    private void createTimeDialog(List<XFeteBDItem.Data.ServerDate> list) {

        // Nothing opens for a null or empty list.
        if (list == null || list.size() == 0) return;

        if (serverTimeDialog == null) {
            serverTimeDialog = new ServerTimeDialog(this);

            XFeteBDServerTimeAdapter dialogAdapter = new XFeteBDServerTimeAdapter();
            dialogAdapter.setRecordsList(list);

            serverTimeDialog.setServerTimeAdapter(dialogAdapter);
            serverTimeDialog.setClickCallbackListener(new ServerTimeDialog.ServerTimeListenter() {
                @Override
                public void fromCancel(ServerTimeDialog dialog) {
                    if (dialog != null)
                        dialog.dismiss();
                }
            });
        }

        // The window is sized before show. For example, a 1080×1920 display gives a 1080-wide,
        // 768-tall bottom sheet (1920 × 0.4). If sizing throws, the exception is printed and the
        // dialog is shown at its default size.
        if (!serverTimeDialog.isShowing()) {
            try {
                Window mWindow = serverTimeDialog.getWindow();
                mWindow.setGravity(Gravity.BOTTOM);
                WindowManager.LayoutParams attributes = mWindow.getAttributes();
                Display defaultDisplay = getWindowManager().getDefaultDisplay();
                attributes.width = defaultDisplay.getWidth();
                attributes.height = (int) (defaultDisplay.getHeight() * 0.4);
                mWindow.setAttributes(attributes);
            } catch (Exception e) {
                e.printStackTrace();
            }
            serverTimeDialog.show();
        }
        // Clearing the field means the next call builds a new dialog and adapter from the list it
        // is given.
        serverTimeDialog = null;
    }

    /**
     * 创建订单列表
     *
     * @param list
     */
    private void createOrderDialog(List<XFeteBDOrderItem.Records> list) {

        // getBDOrderSucceeded calls this only with a non-empty list, so this toast guards direct
        // calls only.
        if (list == null || list.size() == 0) {
            ToastUtils.showToast("暂无订单");
            return;
        }

        if (orderDialog == null) {
            orderDialog = new OrderDialog(this);

            XFeteBDOrderAdapter dialogAdapter = new XFeteBDOrderAdapter();
            // The adapter reports row taps to the dialog, which calls changeItem back so the
            // adapter moves the selection; the first row starts selected.
            dialogAdapter.setListener(orderDialog);
            dialogAdapter.setSelectList(createSelectList(list.size()));
            dialogAdapter.setRecordsList(list);

            orderDialog.setOrderAdapter(dialogAdapter);
            orderDialog.setClickCallbackListener(new OrderDialog.OrderClickCallbackListener() {

                @Override
                public void fromSure(OrderDialog orderDialog, int checkId) {
                    if (NetworkUtils.isNetworkAvailable(BaseApplication.getApplication())) {
                        // checkId indexes the list captured when this dialog was built. Online,
                        // the pay page opens for that banquet with flag 0.
                        RouterLauncher.viewXFeteBDPayActivity(shopId, list.get(checkId).getBanquetId(), 0);
                    } else {
                        // Offline, the arguments are posted in the order refreshRequest's goBDPay
                        // case casts them: shop id, banquet id, Integer 0.
                        EventBus.getDefault().postSticky(new NoNetworkevent("goBDPay", XFeteBDActivity.this, shopId, list.get(checkId).getBanquetId(), 0));
                        RouterLauncher.viewXFeteNoNetwork();
                    }
                    if (orderDialog != null)
                        orderDialog.dismiss();
                }

                @Override
                public void fromCancel(OrderDialog orderDialog) {

                }

                @Override
                public void changeItem(int position) {
                    dialogAdapter.changeItemSelected(position);
                }
            });


        }

        // Sized like the time dialog but without a height, so its height follows its content.
        if (!orderDialog.isShowing()) {
            try {
                Window mWindow = orderDialog.getWindow();
                mWindow.setGravity(Gravity.BOTTOM);
                WindowManager.LayoutParams attributes = mWindow.getAttributes();
                Display defaultDisplay = getWindowManager().getDefaultDisplay();
                attributes.width = defaultDisplay.getWidth();
                mWindow.setAttributes(attributes);
            } catch (Exception e) {
                e.printStackTrace();
            }
            orderDialog.show();
        }
        orderDialog = null;
    }

    /**
     * Offers two choices after the cost button found pending orders. Like the other dialogs, the
     * field is cleared after show, so each call builds a new one.
     */
    private void createPayDialog() {
        if (payDialog == null) {
            payDialog = new PayDialog(this);

            payDialog.setmCallbackListener(new PayDialog.PayDialogClickCallbackListener() {
                @Override
                public void reservePay(PayDialog payDialog) {

                    if (mPresenter == null) {
                        ToastUtils.showToast("mPresenter 为空");
                        return;
                    }

                    // The same order query as payClick, but tagged child so the result opens the
                    // order picker instead of this dialog.
                    XFeteBDOrderRequestItem mItem = new XFeteBDOrderRequestItem();
                    mItem.setBanquetStatus(banquetStatus);
                    mItem.setPageNum(pageNum);
                    mItem.setPageSize(pageSize);
                    mItem.setShopId(shopId);

                    if (NetworkUtils.isNetworkAvailable(BaseApplication.getApplication())) {
                        mPresenter.getBDOrder(mItem);
                        PayTag = "xfete_pay_tag_child";
                        showProgressDialog();
                    } else {
                        // Offline, the request item is parked for refreshRequest's getBDOrder
                        // case, which sets the child tag itself.
                        EventBus.getDefault().postSticky(new NoNetworkevent("getBDOrder", XFeteBDActivity.this, mItem));
                        RouterLauncher.viewXFeteNoNetwork();
                    }

                    // The dialog closes whether the request was sent or parked.
                    if (payDialog.isShowing())
                        payDialog.cancel();
                }

                @Override
                public void directPay(PayDialog payDialog) {
                    // Direct pay acts only while the dialog is showing, then opens the pay page
                    // with no banquet id and flag 1.
                    if (payDialog.isShowing()) {
                        RouterLauncher.viewXFeteBDPayActivity(shopId, null, 1);
                        payDialog.cancel();
                    }
                }
            });

        }
        if (!payDialog.isShowing()) {
            try {
                Window mWindow = payDialog.getWindow();
                mWindow.setGravity(Gravity.BOTTOM);
                WindowManager.LayoutParams attributes = mWindow.getAttributes();
                Display defaultDisplay = getWindowManager().getDefaultDisplay();
                attributes.width = defaultDisplay.getWidth();
                mWindow.setAttributes(attributes);
            } catch (Exception e) {
                e.printStackTrace();
            }
            payDialog.show();
        }
        payDialog = null;
    }

    //    --------------------------------初始化设置相关----------

    private void initRefresh() {
        // Pull-to-refresh is off; only load-more is used, and it serves whichever tab is active.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadmore(true);
        smartRefreshLayout.setEnableNestedScroll(true);
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {

                // Paging stops when the current page equals the next page. For example, current
                // "1" and next "2" requests page "2"; once a response reports current "2" and next
                // "2", the next pull only toasts "no more data".
                if (isGoodsList) {
                    if (goodsCurrentPage.equals(goodsNextPage)) {
                        if (smartRefreshLayout != null) {
                            smartRefreshLayout.finishLoadmore(0, true);
                        }
                        ToastUtils.showToast("没有更多数据");
                        return;
                    }
                    /**
                     * 请求下一页菜品
                     */
                    mPresenter.getGoodsList(goodsNextPage, goodsPageSize, shopId);
                } else {
                    // Reviews page the same way using their own markers, which stay "1" and "1"
                    // until the first review response arrives.
                    if (discussCurrentPage.equals(discussNextPage)) {
                        if (smartRefreshLayout != null) {
                            smartRefreshLayout.finishLoadmore(0, true);
                        }
                        ToastUtils.showToast("没有更多数据");
                        return;
                    }
                    /**
                     * 请求下一页评价
                     */
                    mPresenter.getBDDiscussList(discussNextPage, discussPageSize, shopId);
                }

            }
        });
    }

    /**
     * 初始化菜品列表recyclerview
     */
    private void initGoodsRecyclerView() {
        // The dish list is created here and handed to the adapter; getBDGoodsSuccessed appends to
        // it.
        mGoodsDataList = new ArrayList<>();
        // Nested scrolling is disabled on both lists so the outer refresh layout and app bar
        // handle scrolling.
        shopGoodsListView.setNestedScrollingEnabled(false);
        mGoodsListAdapter = new XFeteBDGoodsAdapter(this, mGoodsDataList);
        shopGoodsListView.setLayoutManager(new LinearLayoutManager(this));
        shopGoodsListView.setAdapter(mGoodsListAdapter);
    }

    /**
     * 初始化评价列表 recyclerview
     */
    private void initDiscussRecyclerView() {
        /**
         * 关闭列表自身的嵌套滑动
         */
        discussList.setNestedScrollingEnabled(false);

        // Starts with no records; pages arrive through addRecordsList.
        mDiscussAdapter = new XFeteBDDiscussAdapter(this);
        mDiscussAdapter.setRecordsList(null);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        discussList.setLayoutManager(manager);
        discussList.setAdapter(mDiscussAdapter);
    }

    /**
     * 监听 AppBarLayout
     */
    private void initAppbar() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // bannerHeight is half the banner's height, so the title is fully opaque after
                // scrolling half the banner. For example, a 600-pixel banner gives bannerHeight
                // 300, and an offset of -150 gives alpha 0.5, title alpha 127 and DARK mode, since
                // 0.5 is not below 0.5. Before the first layout bannerHeight is 0: 0/0 is NaN,
                // which casts to 0, and any other offset divided by 0 gives Infinity, which is
                // capped to 1.
                float offset = Math.abs(verticalOffset);
                float alpha = offset / bannerHeight;
                float cappedAlpha = 0.0f;
                if (alpha >= 1.0f) {
                    cappedAlpha = 1.0f;
                } else {
                    cappedAlpha = alpha;
                }
                setTitleAlpha((int) (255.0f * cappedAlpha));
                if (cappedAlpha < 0.5) {
                    StatusBarUtils.setStatusBarMode(XFeteBDActivity.this, StatusBarUtils.StatusBarMode.LIGHT);
                } else {
                    StatusBarUtils.setStatusBarMode(XFeteBDActivity.this, StatusBarUtils.StatusBarMode.DARK);
                }
            }
        });
    }

    /**
     * 设置顶部标题透明值
     *
     * @param alpha
     */
    private void setTitleAlpha(int alpha) {
        // The white bar fades in as the black bar fades out, so the two alphas always add up to
        // 255; for example, 100 here gives 155 on the black bar. mutate keeps these alpha changes
        // from reaching other users of the same drawables.
        whiteTitleLayout.getBackground().mutate().setAlpha(alpha);
        whiteTitleLeft.getDrawable().mutate().setAlpha(alpha);
        whiteTitleRight.getDrawable().mutate().setAlpha(alpha);
        titleText.setTextColor(Color.argb(alpha, 51, 51, 51));
        blackTitleLayout.getBackground().mutate().setAlpha(255 - alpha);
        blackTitleLeft.getDrawable().mutate().setAlpha(255 - alpha);
        blackTitleRight.getDrawable().mutate().setAlpha(255 - alpha);
    }

    /**
     * 初始化顶部轮播图监听
     */
    private void initListeners() {
        // Measures the banner once, after its first layout, and then removes the listener; until
        // then bannerHeight stays 0.
        topBanner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The removal method was renamed at JELLY_BEAN, so older devices use the old name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    topBanner.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    topBanner.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                bannerHeight = topBanner.getHeight() / 2;
            }
        });
    }

    /**
     * 设置标题
     */
    private void initTitle() {
        try {
            /**
             * 白色导航栏顶部留出状态栏高度
             */
            whiteTitleLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Each listener removes itself and returns false, which skips that one frame
                    // so the status-bar padding is applied before the bar is drawn.
                    whiteTitleLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                    whiteTitleLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(XFeteBDActivity.this), 0, 0);
                    return false;
                }
            });

            /**
             * 黑色导航栏顶部留出状态栏高度
             */
            blackTitleLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    blackTitleLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                    blackTitleLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(XFeteBDActivity.this), 0, 0);
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

//    --------------------------------------预约设置---------------

    /**
     * 预约
     */
    private void reserverClick() {
        // Online, this opens the reservation page with the stored shop fields. Offline, it parks
        // the same four values in the order refreshRequest reads them.
        if (NetworkUtils.isNetworkAvailable(BaseApplication.getApplication())) {
            RouterLauncher.viewXFeteBDReserveActivity(shopName, shopLogo, shopId, businessId);
        } else {
            EventBus.getDefault().postSticky(new NoNetworkevent("XFETE_BDReserveTag", this, shopName, shopLogo, shopId, businessId));
            RouterLauncher.viewXFeteNoNetwork();
        }
    }

    /**
     * 支付
     */
    private void payClick() {
        // Always starts a fresh order query tagged root. The result then decides between the
        // direct pay page and the pay-choice dialog.
        if (mPresenter == null) {
            ToastUtils.showToast("mPresenter 为空");
            return;
        }

        XFeteBDOrderRequestItem mItem = new XFeteBDOrderRequestItem();
        mItem.setBanquetStatus(banquetStatus);
        mItem.setPageNum(pageNum);
        mItem.setPageSize(pageSize);
        mItem.setShopId(shopId);
        // The tag is set right after the request is issued; getBDOrderSucceeded and
        // getBDOrderFailed read it when the result comes in.
        mPresenter.getBDOrder(mItem);
        PayTag = "xfete_pay_tag_root";
        showProgressDialog();
    }

    //    ----------------------------------页面默认回调----------------------

    @Override
    protected void onDestroy() {
        // Posts an H5BDEvent to EventBus subscribers before the base class tears the page down.
        EventBus.getDefault().post(new H5BDEvent());
        super.onDestroy();
    }

}
