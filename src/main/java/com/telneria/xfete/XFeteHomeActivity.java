/*
 * Hosts the main screen: a bottom bar of text tabs built at run time, and a container in which
 * each tab's fragment is added once and then shown or hidden. initViews builds the tabs from the
 * locally saved bottom configuration; getNGCDataSuccessed and a sticky NavigationBottomUpdateEvent
 * rebuild them, each through buildTabs, which rebuilds fragments and tab views together. Other
 * EventBus events update the count badges, show or hide the bar, and trigger message-count
 * refreshes. Progress-dialog requests are tracked by key so the dialog closes only after every
 * requester has hidden it.
 */
package com.telneria.xfete;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telneria.im.sharecomponent.IMShareRoute;
import com.telneria.lib_common.base.BaseMVPActivity;
import com.telneria.lib_common.utils.ScreenUtils;
import com.telneria.lib_common.utils.StatusBarUtils;
import com.telneria.lib_common.utils.ToastUtils;
import com.telneria.moudle_found.fragment.FoundFragment;
import com.telneria.moudle_im.fragment.XFeteIMFragment;
import com.telneria.moudle_index.IndexFragment;
import com.telneria.moudle_mine.MineFragment;
import com.telneria.moudle_order.OrderFragment;
import com.telneria.moudle_xfete_common.IXFeteProgress;
import com.telneria.moudle_xfete_common.TabFragment;
import com.telneria.moudle_xfete_common.event.NavigationBottomUpdateEvent;
import com.telneria.moudle_xfete_common.event.XFeteHomeBottomHideEvent;
import com.telneria.moudle_xfete_common.event.XFeteIMUnReadCountEvent;
import com.telneria.moudle_xfete_common.event.XFeteMessEvent;
import com.telneria.moudle_xfete_common.event.XFeteRefreshMsgEvent;
import com.telneria.moudle_xfete_common.navigation_edit.function_bean.NGCResponseItem;
import com.telneria.moudle_xfete_common.navigation_edit.function_bean.NGCResponseItem.NavigationBean;
import com.telneria.moudle_xfete_common.navigation_edit.util.SFUtils;
import com.telneria.xfete.contract.XFeteContract;
import com.telneria.xfete.module_xfete_server.fragment.XFeteServerFragment;
import com.telneria.xfete.presenter.XFetePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 首页：底部导航由 NGC 底部配置决定（首页固定第一个，我的固定最后一个，中间最多三个），
 * 每个 tab 的 fragment 只添加一次，切换时 show/hide
 */
@Route(path = "/p_fete/XFeteHomeActivity")
public class XFeteHomeActivity extends BaseMVPActivity<XFeteContract.IView, XFetePresenter>
        implements XFeteContract.IView, IXFeteProgress {

    /**
     * Each constant is both an applicationUrl matched against the bottom configuration and the
     * fragment tag given to the FragmentManager, so changing one breaks both config matching and
     * restoring fragments by tag.
     */
    private static final String FT_HOME = "FT_Home";
    private static final String FT_SERVER = "FT_Server";
    private static final String FT_IM = "FT_IM";
    private static final String FT_ORDER = "FT_Order";
    private static final String FT_FIND = "FT_Find";
    private static final String FT_ME = "FT_Me";

    /**
     * Used only to adopt fragments restored by tag after recreation; a new tab constant must also
     * be added here, or its restored fragment stays outside mFragments.
     */
    private static final String[] ALL_URLS = {FT_HOME, FT_SERVER, FT_IM, FT_ORDER, FT_FIND, FT_ME};

    private static final int COLOR_TAB_SELECTED = Color.parseColor("#333333");
    private static final int COLOR_TAB_NORMAL = Color.parseColor("#999999");

    /**
     * Filled by buildTabs, and hidden or shown by XFeteHomeBottomHideEvent.
     */
    LinearLayout mLayoutTab;

    private SFUtils sfUtils;
    // 当前底部 tab 的 applicationUrl，按显示顺序
    private final List<String> mTabUrls = new ArrayList<>();
    // 当前底部 tab 的名字，与 mTabUrls 一一对应
    private final List<String> mTabNames = new ArrayList<>();
    /**
     * Holds the name views in mTabUrls order; updateTabState pairs the two lists by index.
     */
    private final List<TextView> mTabNameViews = new ArrayList<>();
    /**
     * Badge views keyed by url; only the FT_ME and FT_IM badges are ever written.
     */
    private final Map<String, TextView> mTabCountViews = new HashMap<>();
    // 已添加的 fragment，key 为 applicationUrl（同时作为 fragment 的 tag）
    private final Map<String, Fragment> mFragments = new HashMap<>();
    /**
     * Url of the visible tab; selectTab and onActivityResult use it as a key into mFragments.
     */
    private String mCurrentUrl = FT_HOME;
    // 底部有 IM 的 tab 时切到它（IM 分享成功后回到首页）
    private boolean mShowImTab;
    // 消息数量文字，没有消息时为空串
    private String mMessCount = "";
    /**
     * Taken from XFeteIMUnReadCountEvent, and shown on the IM tab only when above zero.
     */
    private int mIMUnReadCount;
    // 正在显示进度框的 key
    private final Set<String> mProgressKeys = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 在视图建好之后注册，粘性的 NavigationBottomUpdateEvent 到达时 mLayoutTab 已可用
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops later events from calling handlers that touch views and the
        // presenter of a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    protected XFetePresenter createPresenter() {
        return new XFetePresenter();
    }

    @Override
    protected XFeteContract.IView createView() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.xfete_activity_home;
    }

    @Override
    protected boolean isNeedTranslucentStatusBar() {
        return true;
    }

    @Override
    protected StatusBarUtils.StatusBarMode getStatusBarMode() {
        return StatusBarUtils.StatusBarMode.DARK;
    }

    @Override
    protected void initParams(Bundle savedInstanceState) {
        // Must exist before initViews, which reads the saved bottom list through it.
        sfUtils = new SFUtils(this);
        // IM 分享成功后回到首页时显示 IM
        mShowImTab = IMShareRoute.isImShare2MainActivitySwitchImTab(getIntent());
    }

    @Override
    protected void initViews() {
        // 服务端数据返回之前先用底部导航编辑页保存在本地的配置
        buildTabs(getLocalBottomList());
    }

    @Override
    protected void initData() {
        mPresenter.getMessCount();
        // The result arrives in getNGCDataSuccessed, which rebuilds the tabs, or in
        // getNGCDataFailed, which leaves them as they are.
        mPresenter.getNGCData();
    }

    // **************** 接口回调 *******************

    @Override
    public void getMessCountSuccessed() {
        // 消息数量由 XFetePresenter 通过 XFeteMessEvent 发出
    }

    @Override
    public void getMessCountFailed() {
    }

    @Override
    public void getNGCDataSuccessed(NGCResponseItem responseItem) {
        NGCResponseItem.Data data = responseItem.getData();
        // A missing or empty server list falls back to the local configuration; if that is null as
        // well, buildTabs shows only Home and Mine.
        List<NavigationBean> list = data == null ? null : data.getBanquetUserApplicationList();
        if (list == null || list.isEmpty()) {
            list = getLocalBottomList();
        }
        buildTabs(list);
    }

    @Override
    public void getNGCDataFailed(String msg) {
        // 网络失败不提示；底部保持本地配置
        if (!"XFETE_REALLY_ERROR_17220186".equals(msg)) {
            ToastUtils.showToast(msg);
        }
    }

    // **************** 进度框 *******************

    @Override
    public void showProgress(String msg) {
        // Uses the class name as the key, so every keyless call shares one slot: two keyless shows
        // are closed by a single hideProgress with that key.
        showProgress(getClass().getName(), msg);
    }

    @Override
    public void showProgress(String key, String msg) {
        // A Set, so showing twice under the same key needs only one hide; the dialog itself is
        // shown again on each call.
        mProgressKeys.add(key);
        showProgressDialog(msg);
    }

    /**
     * 所有 key 都隐藏后才关闭进度框
     */
    @Override
    public void hideProgress(String key) {
        mProgressKeys.remove(key);
        // Example: show with key a, show with key b, then hide a keeps the dialog; hiding b
        // empties the set and closes it.
        if (mProgressKeys.isEmpty()) {
            hideProgressDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // fragment 通过 navigation(getActivity(), code) 打开的页面，结果回到这里，转给打开它的 tab（显示中的那个）
        Fragment fragment = mFragments.get(mCurrentUrl);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    // **************** 事件 *******************

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(XFeteMessEvent event) {
        // A count of zero or less becomes the empty string, which hides the Mine badge.
        mMessCount = event.getCount() > 0 ? String.valueOf(event.getCount()) : "";
        updateTabCounts();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(XFeteRefreshMsgEvent event) {
        // Only re-requests; the new count comes back through XFeteMessEvent.
        mPresenter.getMessCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(XFeteHomeBottomHideEvent event) {
        // GONE takes the bar out of layout entirely rather than leaving a blank strip.
        mLayoutTab.setVisibility(event.isNeedHide() ? View.GONE : View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(XFeteIMUnReadCountEvent event) {
        mIMUnReadCount = event.getCount();
        updateTabCounts();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(NavigationBottomUpdateEvent event) {
        // Removing the sticky event means it is handled once; otherwise a later registration would
        // rebuild the tabs from the same list again.
        EventBus.getDefault().removeStickyEvent(event);
        buildTabs(event.getSelDataList());
    }

    // **************** 底部导航 *******************

    /**
     * 底部导航编辑页保存的配置，没有时为 null
     */
    private List<NavigationBean> getLocalBottomList() {
        return sfUtils.decodeListJson(sfUtils.getJsonString(SFUtils.SEL_DATA_BOTTOM));
    }

    /**
     * 按配置重建底部 tab：首页固定第一个，我的固定最后一个，中间为未隐藏且能识别的应用（最多三个）
     */
    private void buildTabs(List<NavigationBean> list) {
        // The current names are read before mTabUrls is replaced, so a Home or Mine name from an
        // earlier configuration survives a rebuild whose list is null; on the first build they
        // fall back to the literals.
        String homeName = getTabName(FT_HOME, "首页");
        String meName = getTabName(FT_ME, "我的");
        List<String> urls = new ArrayList<>();
        List<String> names = new ArrayList<>();

        // 0 与 4 为首页和我的，1 到 3 为其余应用（隐藏的为占位）
        List<NavigationBean> slots = list == null ? null : sfUtils.decodeSelectListBottom(list);
        urls.add(FT_HOME);
        names.add(slots == null ? homeName : nameOf(slots.get(0), homeName));
        if (slots != null) {
            for (int i = 1; i < 4; i++) {
                NavigationBean bean = slots.get(i);
                String url = bean.getApplicationUrl();
                // A slot is skipped when it is hidden, when its url is not one of the four middle
                // tabs, or when that url is already taken; for example, slots 1 to 3 of FT_IM,
                // FT_IM and FT_ORDER give Home, IM, Order, Mine.
                if (bean.isHide() || !isMiddleTab(url) || urls.contains(url)) {
                    continue;
                }
                urls.add(url);
                names.add(nameOf(bean, defaultName(url)));
            }
        }
        urls.add(FT_ME);
        names.add(slots == null ? meName : nameOf(slots.get(4), meName));

        mTabUrls.clear();
        mTabUrls.addAll(urls);
        mTabNames.clear();
        mTabNames.addAll(names);
        // The flag is consumed only when an IM tab exists; otherwise it stays set, and a later
        // rebuild that adds IM still switches to it.
        if (mShowImTab && mTabUrls.contains(FT_IM)) {
            mCurrentUrl = FT_IM;
            mShowImTab = false;
        }
        // If the visible tab was dropped from the new configuration, fall back to Home, which
        // buildTabs always adds.
        if (!mTabUrls.contains(mCurrentUrl)) {
            mCurrentUrl = FT_HOME;
        }

        FragmentManager fm = getSupportFragmentManager();
        // 页面重建时由 FragmentManager 恢复的 fragment
        for (String url : ALL_URLS) {
            if (!mFragments.containsKey(url)) {
                Fragment restored = fm.findFragmentByTag(url);
                if (restored != null) {
                    mFragments.put(url, restored);
                }
            }
        }
        FragmentTransaction ft = fm.beginTransaction();
        Iterator<Map.Entry<String, Fragment>> iterator = mFragments.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Fragment> entry = iterator.next();
            // Fragments whose tab is no longer configured leave both the screen and the map, so a
            // tab that comes back later gets a fresh fragment.
            if (!mTabUrls.contains(entry.getKey())) {
                ft.remove(entry.getValue());
                iterator.remove();
            }
        }
        for (String url : mTabUrls) {
            Fragment fragment = mFragments.get(url);
            if (fragment == null) {
                fragment = createFragment(url);
                // Only a fragment created now receives the stored message count here; fragments
                // that already existed are not updated by this step.
                if (fragment instanceof TabFragment && !TextUtils.isEmpty(mMessCount)) {
                    ((TabFragment<?, ?>) fragment).initMessageCount(mMessCount);
                }
                // The url is the tag, so the restore loop above can find this fragment again.
                ft.add(R.id.layout_container, fragment, url);
                mFragments.put(url, fragment);
            }
            if (url.equals(mCurrentUrl)) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
        }
        // Allowing state loss lets rebuilds triggered by network or event callbacks run after
        // onSaveInstanceState; the cost is that this change can be lost when state is later
        // restored.
        ft.commitAllowingStateLoss();

        // Tab views are recreated from scratch, so the name and badge lists are cleared first to
        // stay index-aligned with mTabUrls.
        mLayoutTab.removeAllViews();
        mTabNameViews.clear();
        mTabCountViews.clear();
        for (int i = 0; i < mTabUrls.size(); i++) {
            addTabView(mTabUrls.get(i), mTabNames.get(i));
        }
        updateTabState();
        updateTabCounts();
    }

    private void addTabView(final String url, String name) {
        FrameLayout item = new FrameLayout(this);

        TextView nameView = new TextView(this);
        nameView.setText(name);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        nameView.setGravity(Gravity.CENTER);
        item.addView(nameView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // 数量角标（我的：消息数量；IM：未读数量）
        TextView countView = new TextView(this);
        countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        countView.setTextColor(Color.WHITE);
        countView.setBackgroundColor(Color.RED);
        countView.setGravity(Gravity.CENTER);
        countView.setPadding(ScreenUtils.dp2px(4), 0, ScreenUtils.dp2px(4), 0);
        countView.setVisibility(View.GONE);
        // The badge is pinned to the item's top-right corner, 4dp down and 8dp in, and stays
        // hidden until setCountText gives it text.
        FrameLayout.LayoutParams countParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        countParams.topMargin = ScreenUtils.dp2px(4);
        countParams.rightMargin = ScreenUtils.dp2px(8);
        item.addView(countView, countParams);

        // url is captured per item, so each item selects its own tab.
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(url);
            }
        });
        // Zero width with weight 1 gives every tab an equal share of the bar; with four tabs, each
        // takes a quarter.
        mLayoutTab.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        mTabNameViews.add(nameView);
        mTabCountViews.put(url, countView);
    }

    private void selectTab(String url) {
        // Tapping the visible tab does nothing, so no empty transaction is committed.
        if (url.equals(mCurrentUrl)) {
            return;
        }
        mCurrentUrl = url;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (String tabUrl : mTabUrls) {
            Fragment fragment = mFragments.get(tabUrl);
            // buildTabs adds a fragment for every url in mTabUrls, so this only guards against
            // passing null to show or hide.
            if (fragment == null) {
                continue;
            }
            if (tabUrl.equals(url)) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
        }
        ft.commitAllowingStateLoss();
        updateTabState();
    }

    /**
     * 选中的 tab 文字加深加粗
     */
    private void updateTabState() {
        for (int i = 0; i < mTabNameViews.size(); i++) {
            // Index i of mTabNameViews matches index i of mTabUrls because addTabView is called in
            // mTabUrls order.
            boolean selected = mTabUrls.get(i).equals(mCurrentUrl);
            TextView nameView = mTabNameViews.get(i);
            nameView.setTextColor(selected ? COLOR_TAB_SELECTED : COLOR_TAB_NORMAL);
            nameView.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    private void updateTabCounts() {
        // setCountText ignores a missing badge, so a count that arrives while its tab is absent
        // stays in its field and appears when a rebuild adds the tab.
        setCountText(mTabCountViews.get(FT_ME), mMessCount);
        setCountText(mTabCountViews.get(FT_IM), mIMUnReadCount > 0 ? String.valueOf(mIMUnReadCount) : "");
    }

    private void setCountText(TextView countView, String text) {
        if (countView == null) {
            return;
        }
        countView.setText(text);
        // Empty text hides the badge, so a cleared count removes the red marker instead of leaving
        // an empty box.
        countView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    private String getTabName(String url, String defaultName) {
        int index = mTabUrls.indexOf(url);
        // Looks the name up in the previous tab list; -1 means the url is not shown, so the
        // default is used.
        return index == -1 ? defaultName : mTabNames.get(index);
    }

    private String nameOf(NavigationBean bean, String defaultName) {
        // The configured name wins unless it is null or empty; for example, an empty
        // applicationName for FT_ORDER shows the default order label.
        return TextUtils.isEmpty(bean.getApplicationName()) ? defaultName : bean.getApplicationName();
    }

    private boolean isMiddleTab(String url) {
        // Home and Mine are excluded because buildTabs places them at the two ends.
        return FT_SERVER.equals(url) || FT_IM.equals(url) || FT_ORDER.equals(url) || FT_FIND.equals(url);
    }

    /**
     * Called only with urls that passed isMiddleTab, so the final branch covers FT_FIND.
     */
    private String defaultName(String url) {
        if (FT_SERVER.equals(url)) {
            return "服务";
        } else if (FT_IM.equals(url)) {
            return "消息";
        } else if (FT_ORDER.equals(url)) {
            return "订单";
        } else {
            return "发现";
        }
    }

    /**
     * Any url that matches none of the branches, FT_HOME included, yields IndexFragment.
     */
    private Fragment createFragment(String url) {
        if (FT_SERVER.equals(url)) {
            return new XFeteServerFragment();
        } else if (FT_IM.equals(url)) {
            return new XFeteIMFragment();
        } else if (FT_ORDER.equals(url)) {
            return new OrderFragment();
        } else if (FT_FIND.equals(url)) {
            return new FoundFragment();
        } else if (FT_ME.equals(url)) {
            return new MineFragment();
        } else {
            return new IndexFragment();
        }
    }
}
