/*
 * Shows one paged list of orders for a single status value inside a pull-to-refresh layout.
 * Refresh resets pageNum to 1, and load-more advances it before asking the presenter for that
 * page. The presenter's success and failure callbacks read pageNum to decide whether to replace or
 * append rows, whether more pages may exist, and whether the empty view shows. The cancel,
 * notify-merchant and shop-lookup entry points show a progress dialog and call the presenter, and
 * their matching result callbacks hide it. Page 1 is reloaded on resume and when an EventBus
 * company-change event arrives.
 */
package com.telneria.moudle_order;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.telneria.lib_common.base.BaseMVPFragment;
import com.telneria.lib_common.ui.custom.view.CircularProgressView;
import com.telneria.lib_common.utils.ScreenUtils;
import com.telneria.lib_common.utils.StatusBarUtils;
import com.telneria.lib_common.widget.XfeteLocationSharePopup;
import com.telneria.moudle_order.contract.OrderContract;
import com.telneria.moudle_order.model.OrderDatasModel;
import com.telneria.moudle_order.model.ShopDetailsModel;
import com.telneria.moudle_order.presenter.OrderPresenter;
import com.telneria.moudle_xfete_common.event.XFeteCompanyChangeEvent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderAllFragment extends BaseMVPFragment<OrderContract.IView, OrderPresenter> implements OrderContract.IView, OnRefreshListener, OnLoadmoreListener {
    @BindView(R2.id.x_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R2.id.rcv_order_list)
    RecyclerView mRcvOrderList;
    @BindView(R2.id.ll_empty_view)
    ConstraintLayout mEmptyView;

    /**
     * Rows from every page loaded so far; cleared when page 1 arrives and appended to for later
     * pages.
     */
    private List<OrderDatasModel.DataBean.RecordsBean> mOrderDatas;
    private OrderListAdapter mAdater;
    /**
     * Footer shown under the list once the last page is known; it is inflated once and removed
     * before each result, so it is present at most once.
     */
    private View footView;
    /**
     * Passed to every getOrderList call. It is also kept in the arguments, so a fragment the
     * system recreates through the no-argument constructor loads the same status.
     */
    private int banquetStatus = 0;
    /**
     * One-based number of the page last requested; pageNum * pageSize is the row count expected if
     * every page so far came back full.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * With this constructor banquetStatus stays 0 unless initParams reads a value from saved
     * arguments.
     */
    public OrderAllFragment(){

    }
    public OrderAllFragment(int banquetStatus){
        this.banquetStatus = banquetStatus;
        Bundle arguments = new Bundle();
        arguments.putInt("banquetStatus", banquetStatus);
        setArguments(arguments);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.xfete_order_fragment_all;
    }

    @Override
    protected void initParams(Bundle arguments) {
        if (arguments != null) {
            // The current field value is the default, so arguments without the key leave the
            // status unchanged.
            banquetStatus = arguments.getInt("banquetStatus", banquetStatus);
        }
        setStatusBarBgColor(Color.TRANSPARENT);
        setStatusBarMode(StatusBarUtils.StatusBarMode.DARK);
        // EventBus throws if an already-registered subscriber registers again, so registration is
        // skipped when it is already in place.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onFragmentShown() {
        setStatusBarBgColor(Color.TRANSPARENT);
        setStatusBarMode(StatusBarUtils.StatusBarMode.DARK);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(smartRefreshLayout!=null) {
            // After a 300 ms delay this starts a refresh that calls onRefresh, so each return to
            // the fragment reloads page 1.
            smartRefreshLayout.autoRefresh(300);
        }
        if (isVisible()){
            setStatusBarBgColor(Color.TRANSPARENT);
            setStatusBarMode(StatusBarUtils.StatusBarMode.DARK);
        }
    }

    @Override
    protected void initViews(View view) {
        mRcvOrderList.setHasFixedSize(false);
        mRcvOrderList.setFocusableInTouchMode(true);
        mRcvOrderList.setNestedScrollingEnabled(false);
        mRcvOrderList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Adds 10dp above the first row only and 10dp below every row, so rows end up 10dp apart
        // rather than 20dp.
        mRcvOrderList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if(parent.getChildLayoutPosition(view) == 0) {
                    outRect.top = ScreenUtils.dp2px(10);
                }
                outRect.bottom = ScreenUtils.dp2px(10);
            }
        });
        mOrderDatas = new ArrayList<>();
        mAdater = new OrderListAdapter(R.layout.xfete_order_list_item, mOrderDatas,this);
        mRcvOrderList.setAdapter(mAdater);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadmoreListener(this);
        footView = LayoutInflater.from(getContext()).inflate(R.layout.mcommon_footer,null);
        CircularProgressView circularProgressView=(CircularProgressView)footView.findViewById(R.id.progress);
        // The footer's spinner stays hidden, so the footer only marks the end of the list.
        circularProgressView.setVisibility(View.GONE);
        footView.setBackgroundColor(getResources().getColor(R.color.c_F5F5F5));
    }


    @Override
    protected OrderPresenter createPresenter() {
        return new OrderPresenter();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // The page is advanced before the request; getOrderListFail steps it back if the request
        // fails.
        pageNum ++;
        mPresenter.getOrderList(banquetStatus,pageNum, pageSize);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Load-more is re-enabled here because a short or empty last page disabled it.
        pageNum = 1;
        if (smartRefreshLayout != null){
            smartRefreshLayout.setEnableLoadmore(true);
        }
        mPresenter.getOrderList(banquetStatus,pageNum, pageSize);
    }

    @Override
    protected OrderContract.IView createView() {
        return this;
    }

    @Override
    public void getOrderListSuccessed(OrderDatasModel model) {
        if(smartRefreshLayout!=null) {
            // Both are finished because a single response ends whichever gesture started the
            // request.
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadmore();
        }
        // Page 1 replaces the list, while later pages append to it.
        if(pageNum == 1) {
            mOrderDatas.clear();
        }
        mAdater.removeFooterView(footView);
        // An empty page stops load-more. If nothing has been loaded at all, the empty view shows;
        // otherwise load-more is marked finished.
        if(model.getData() == null || model.getData().getRecords() == null || model.getData().getRecords().size()<=0){
            smartRefreshLayout.setEnableLoadmore(false);
            if(pageNum == 1 && mOrderDatas.size() <1){
                mRcvOrderList.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
            }else {
                smartRefreshLayout.setLoadmoreFinished(true);
            }
        }else {
            mRcvOrderList.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
            mOrderDatas.addAll(model.getData().getRecords());
            mAdater.notifyDataSetChanged();
            // Example with pageSize 10: if page 2 returns 4 rows, the list holds 14, which is less
            // than 20, so this was the last page and the footer is shown. If it returns 10 rows,
            // 20 equals 20 and more pages may follow.
            if(mOrderDatas.size() < pageNum*pageSize){
                smartRefreshLayout.setEnableLoadmore(false);
                mAdater.addFooterView(footView);
            }else {
                smartRefreshLayout.setLoadmoreFinished(false);
            }
        }
    }

    @Override
    public void getOrderListFail() {
        if(smartRefreshLayout!=null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadmore();
        }
        // The failed page is asked for again on the next load-more.
        if (pageNum > 1) {
            pageNum--;
        }
        // The check runs after the rollback, so the empty view appears only when a first-page
        // request fails with no rows already shown.
        if(pageNum == 1 && mOrderDatas.size() <1){
            mRcvOrderList.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void cancelOrderSuccessed() {
        hideProgressDialog();
        if(smartRefreshLayout!=null) {
            // Reloads page 1 so the cancelled order's new state appears.
            smartRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void cancelOrderFail() {
        hideProgressDialog();
    }

    @Override
    public void notifyMerchantOrderSuccessed() {
        hideProgressDialog();
    }

    @Override
    public void notifyMerchantOrderFail() {
        hideProgressDialog();
    }

    @Override
    public void getShopDetailsSuccessed(ShopDetailsModel model) {
        hideProgressDialog();
        // The popup opens only when both coordinates are non-empty. Double.parseDouble throws
        // NumberFormatException on text that is not a number.
        if(model.getData()!=null&&!TextUtils.isEmpty(model.getData().getLatitude())&&!TextUtils.isEmpty(model.getData().getLongitude())) {
            new XfeteLocationSharePopup(getContext())
                    .setLocation(model.getData().getShopName(), Double.parseDouble(model.getData().getLatitude()), Double.parseDouble(model.getData().getLongitude())).showPopupWindow();
        }
    }

    @Override
    public void getShopDetailsFail() {
        hideProgressDialog();
    }

    @Override
    public void notifyMerchantOrder(String id) {
        // Each of these three entry points shows the dialog that its presenter callbacks, success
        // or failure, hide again.
        showProgressDialog();
        mPresenter.notifyMerchantOrder(id);
    }

    @Override
    public void cancelOrder(String id) {
        showProgressDialog();
        mPresenter.cancelOrder(id);
    }

    @Override
    public void getShopDetailsById(String id) {
        showProgressDialog();
        mPresenter.getShopDetailsById(id);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made in initParams.
        EventBus.getDefault().unregister(this);
    }
    /**
     * MAIN delivery is needed because the handler touches the refresh view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)

    public void onEventMainThread(XFeteCompanyChangeEvent event) {
        if(smartRefreshLayout!=null) {
            smartRefreshLayout.autoRefresh(300);
        }
        Log.d("order_debug","111111111111111111111");
    }
}
