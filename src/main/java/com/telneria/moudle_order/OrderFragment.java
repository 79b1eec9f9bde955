/*
 * Hosts the order tabs by building one OrderAllFragment per entry in two parallel resource arrays,
 * one for titles and one for statuses. The fragments are shown in a view pager with a
 * MagicIndicator tab strip. initParams fills the title and fragment lists and then calls
 * initIndicator, which wires the navigator, the title adapter and the pager together, so the bound
 * views must exist when initParams runs. A tab requested through setTabIndex before that point is
 * stored and applied at the end of initIndicator. The reimburse button goes through a debounce
 * check, a permission request and a ticket request before it opens a web page built from the
 * ticket.
 */
package com.telneria.moudle_order;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telneria.lib_common.base.BaseApplication;
import com.telneria.lib_common.base.BaseFragment;
import com.telneria.lib_common.h5.util.H5ListUtil;
import com.telneria.lib_common.network.rx.ResultExceptionUtils;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.lib_common.utils.PermissionsRequest;
import com.telneria.lib_common.utils.RouterLauncher;
import com.telneria.lib_common.utils.ScreenUtils;
import com.telneria.lib_common.utils.StatusBarUtils;
import com.telneria.lib_common.utils.ToastUtils;
import com.telneria.lib_common.utils.fastclick.AntiShake;
import com.telneria.lib_common.widget.ScaleTransitionPagerTitleView;
import com.telneria.lib_common.widget.SlideViewPager;
import com.telneria.lib_common.widget.TabPagerAdapter;
import com.telneria.moudle_order.model.OrderModel;
import com.telneria.moudle_xfete_common.DataUtil;
import com.telneria.moudle_xfete_common.utils.XFeteTicketItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class OrderFragment extends BaseFragment {

    @BindView(R2.id.order_tab_indicator)
    MagicIndicator order_tab_indicator;
    @BindView(R2.id.vp_order_pager)
    SlideViewPager vp_order_pager;

    @BindView(R2.id.tv_order_reimburse)
    TextView tv_order_reimburse;

    private CommonNavigator commonNavigator;
    private CommonNavigatorAdapter commonNavigatorAdapter;
    private TabPagerAdapter mTabPagerAdapter;
    /**
     * Parallel to fragments: tabTitles.get(i) labels fragments.get(i).
     */
    private List<String> tabTitles = new ArrayList<>();
    private List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Holds only the last tab fragment created.
     */
    private OrderAllFragment orderAllFragment;
    /**
     * -1 means no tab has been requested yet.
     */
    private int tabIndex = -1;
    private OrderModel orderModel;
    private String ticket;

    @Override
    protected void initParams(Bundle arguments) {
        setStatusBarBgColor(Color.TRANSPARENT);
        setStatusBarMode(StatusBarUtils.StatusBarMode.DARK);
        //tab名字
        String[] tabTitleArray = getContext().getResources().getStringArray(R.array.order_title_array);
        // Indexed by the same i as the titles, so this array needs at least as many entries as the
        // title array, or the loop throws ArrayIndexOutOfBoundsException.
        int[] orderListTypes = getContext().getResources().getIntArray(R.array.order_list_type);
        for (int i = 0; i < tabTitleArray.length; i++) {
            tabTitles.add(tabTitleArray[i]);
            // Every tab gets its own instance, carrying the status at the same position.
            orderAllFragment = new OrderAllFragment(orderListTypes[i]);
            fragments.add(orderAllFragment);
        }
        initIndicator();
        orderModel = new OrderModel();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.xfete_order_fragment_top;
    }


    @Override
    protected void initViews(View view) {

    }

    @Override
    protected int getActionBarId() {
        return R.id.xfete_order_title_parent;
    }

    @Override
    protected void onFragmentShown() {
        setStatusBarBgColor(Color.TRANSPARENT);
        setStatusBarMode(StatusBarUtils.StatusBarMode.DARK);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisible()){
            setStatusBarBgColor(Color.TRANSPARENT);
            setStatusBarMode(StatusBarUtils.StatusBarMode.DARK);
        }
    }

    private AntiShake mAntiShake = new AntiShake();
    @OnClick({R2.id.tv_order_reimburse})
    public void onViewClick(View view){
        // When check returns true, the click is dropped without any action.
        if (mAntiShake.check(view.getId())) {
            return;
        }
        if(view.getId() == R.id.tv_order_reimburse){
            if (orderModel == null){
                return;
            }
            // gotoReimburse runs only if the permissions are granted; a refusal just shows a
            // toast.
            PermissionsRequest.requestPermission_CAMERA_READ_WRITE_STORAGE(new PermissionsRequest.PermissionRequestCallback() {
                @Override
                public void onSuccess() {
                    gotoReimburse();
                }

                @Override
                public void onCancel() {
                    ToastUtils.showLocalToast("使用该功能，需确认开启相关权限");
                }
            });
            // The analytics upload runs on every click that gets past the check, whatever the
            // permission result.
            DataUtil.uploadData("banquet_order_list_reimburse_ck", "click", "订单列表-报销", new HashMap<>());
        }
    }

    private void gotoReimburse() {
        showProgressDialog();
        // The ticket is requested with the user id, the organisation id and fixed codes, and the
        // progress dialog is hidden on every callback path.
        orderModel.getTicket(BaseApplication.getApplication().getUserId_2(), "ZT", BaseApplication.getApplication().getUserInfo().getOrganId(), "xyq", new RxCallBack<XFeteTicketItem>() {
            @Override
            public void onSucceed(XFeteTicketItem result) {
                hideProgressDialog();
                // Outcomes: a successful result with a data object and a ticket opens the page; a
                // failed result shows its error, else its message, else "error"; a null result
                // shows "error".
                if (result != null && result.isSucceed()) {
                    XFeteTicketItem.Data data = result.getData();
                    if (data == null) {
                        ToastUtils.showToast("系统走神了，请稍后再试~");
                        return;
                    }
                    ticket = data.getTicket();
                    if (ticket == null) {
                        ToastUtils.showToast("系统走神了，请稍后再试~");
                        return;
                    }
                    RouterLauncher.viewXFeteH5BridgeWebView(H5ListUtil.getShenQingBaoXiao(ticket), "", 0, "#00000000");
                } else if (result != null && !result.isSucceed()) {
                    String error = result.getError();
                    String message = result.getMessage();
                    if (error != null && !error.isEmpty()) {
                        ToastUtils.showToast(error);
                    } else {
                        if (message != null && !message.isEmpty()) {
                            ToastUtils.showToast(message);
                        } else {
                            ToastUtils.showToast("error");
                        }
                    }
                } else
                    ToastUtils.showToast("error");
            }

            @Override
            public void onFailed(ResultExceptionUtils.ResponseThrowable throwable) {
                hideProgressDialog();
                ToastUtils.showToast(throwable.getMessage());
            }
        });
    }


    /**
     * If the pager is not bound yet, the stored index is applied later by initIndicator; otherwise
     * the page switches now.
     */
    public void setTabIndex(int index) {
        tabIndex = index;
        if (index != -1 && vp_order_pager != null){
            vp_order_pager.setCurrentItem(index);
        }
    }


    /**
     * 初始化下方切换指示器
     */
    private void initIndicator() {
        // Any exception from setting the background is printed, and setup continues.
        try {
            order_tab_indicator.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bg_ffffff));
        } catch (Exception e) {
            e.printStackTrace();
        }
        commonNavigator = new CommonNavigator(getContext());
        commonNavigatorAdapter = new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // tabTitles is filled before initIndicator is called, so the count is already
                // final here.
                return tabTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                // Each title uses grey when normal and blue when selected, and tapping it selects
                // the page at the same index.
                SimplePagerTitleView commonPagerTitleView = new ScaleTransitionPagerTitleView(context);
                commonPagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.tc_999999));
                commonPagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.bg_0398ff));
                commonPagerTitleView.setText(tabTitles.get(index));
                commonPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vp_order_pager.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // LinePagerIndicator2 draws its own gradient and clips with its own radii, so the
                // round radius set below is not what shapes the drawn line.
                LinePagerIndicator2 indicator = new LinePagerIndicator2(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(ScreenUtils.dp2px(4));
                indicator.setRoundRadius(ScreenUtils.dp2px(1));
                // In MODE_EXACTLY the line keeps this fixed 45dp width.
                indicator.setLineWidth(ScreenUtils.dp2px(45));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2f));
                indicator.setColors(ContextCompat.getColor(context, R.color.c_0398FF));
                return indicator;
            }
        };
        commonNavigator.setAdapter(commonNavigatorAdapter);
        // Adjust mode makes the titles share the width of the strip.
        commonNavigator.setAdjustMode(true);
        order_tab_indicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection to the indicator, so the line follows swipes.
        ViewPagerHelper.bind(order_tab_indicator, vp_order_pager);
        mTabPagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragments);
        vp_order_pager.setAdapter(mTabPagerAdapter);
        // Keeps up to five pages on each side of the current one alive.
        vp_order_pager.setOffscreenPageLimit(5);
        vp_order_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Applies a tab that setTabIndex stored before the pager existed.
        if(tabIndex != -1) {
            vp_order_pager.setCurrentItem(tabIndex);
        }
    }
}
