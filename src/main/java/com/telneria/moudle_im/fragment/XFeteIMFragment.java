/*
 * Hosts the chat screen. On view creation it shows a progress dialog and asks for a ticket for
 * node "ZT". On success it routes the ticket and puts an ImFragment into the container; on failure
 * it shows a pull-to-refresh no-service layout. Company-change events and the ImFragment's
 * reloadIm callback ask for a ticket again, and a reload reuses the existing ImFragment. While
 * notification permission is missing and the user has not closed it, a banner is shown, and a loop
 * on a single-thread executor hides it about 5 seconds later; isTimeOver and beforeTime coordinate
 * the loop with the UI. Events from ImFragment become EventBus posts, and leaving the app takes a
 * second back press within 3 seconds.
 */
package com.telneria.moudle_im.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telneria.im.ImFragment;
import com.telneria.im.callback.ImBusinessCallback;
import com.telneria.im.callback.ImFragmentUICallback;
import com.telneria.im.route.RouteEntrance;
import com.telneria.lib_common.base.BaseApplication;
import com.telneria.lib_common.base.BaseFragment;
import com.telneria.lib_common.utils.StatusBarUtils;
import com.telneria.lib_common.utils.ToastUtils;
import com.telneria.lib_common.utils.XFeteNotifyUtils;
import com.telneria.moudle_im.R;
import com.telneria.moudle_im.XFeteIMTicketContract;
import com.telneria.moudle_im.presenter.XFeteIMTicketPresenter;
import com.telneria.moudle_xfete_common.event.XFeteCompanyChangeEvent;
import com.telneria.moudle_xfete_common.event.XFeteHomeBottomHideEvent;
import com.telneria.moudle_xfete_common.event.XFeteIMUnReadCountEvent;
import com.telneria.moudle_xfete_common.utils.XFeteTicketItem;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XFeteIMFragment extends BaseFragment{
    /**
     * These view fields are assigned by XFeteIMFragment_ViewBinding, which is why they are
     * package-private. unbind sets them back to null.
     */
    FrameLayout container;
    SmartRefreshLayout layout_no_service;
    LinearLayout layout_no_service_parent;
    LinearLayout dialogParent;
    ImageView chaIV;
    TextView openTV;
    private ImFragment imFragment;
    private Runnable timer;
    /**
     * One worker thread runs the banner timer. A submission made while a loop is still running
     * waits in the queue.
     */
    private final ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
    /**
     * Set once the user taps the close icon and never reset, so the banner stays hidden on later
     * showings of this fragment.
     */
    private boolean isCloseDialog = false;
    /**
     * True means no timer loop is counting. It starts true so that the first showing of the banner
     * launches a loop. It is written on the main thread and read by the worker.
     */
    private boolean isTimeOver = true;
    /**
     * When the banner was last shown. Every showing resets it, which restarts the 5 second window.
     */
    private long beforeTime;

    private XFeteIMTicketPresenter ticketPresenter;

    /**
     * Request code that onActivityResult treats as a return from the settings screen.
     */
    private static final int REQUEST_SETTING = 110;

    public ImFragment getImFragment() {
        return imFragment;
    }

    @Override
    protected void initParams(Bundle bundle) {
        setStatusBarBgColor(Color.parseColor("#F8F8F8"));
        setStatusBarMode(StatusBarUtils.StatusBarMode.DARK);
        ticketPresenter = new XFeteIMTicketPresenter();
        // The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The loop keeps checking the clock while isTimeOver is false. For example, if the banner
        // is shown at t=0, the first check past 5000 ms sets isTimeOver and posts the hide to the
        // UI thread. If a close tap or a permission grant sets isTimeOver first, the loop breaks
        // without touching the view.
        timer = new Runnable() {
            @Override
            public void run() {
                while (true) {
                    if (!isTimeOver) {
                        if (System.currentTimeMillis() - beforeTime > 5000L) {
                            // 如果大于5秒，就设为true，关闭定时循环
                            isTimeOver = true;
                            try {
                                // When the fragment is detached there is no activity to post to.
                                // isTimeOver is already true, so the loop simply ends.
                                if (getActivity() == null){
                                    return;
                                }
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialogParent.setVisibility(View.GONE);
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        break;
                    }
                }
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // The status bar is restyled only while this fragment is visible, so a hidden tab does not
        // override the colors of the tab on screen.
        if (isVisible()){
            setStatusBarBgColor(Color.parseColor("#F8F8F8"));
            setStatusBarMode(StatusBarUtils.StatusBarMode.DARK);
        }
    }

    @Override
    protected void initViews(View view) {
        // Both ticket callbacks hide this dialog, whether the request succeeds or fails.
        showProgressDialog();
        requestTicket(false);
        // A pull on the no-service layout retries as a first load (isReload false), so success
        // creates a new ImFragment.
        layout_no_service.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestTicket(false);
            }
        });
        //本地如果没有通知权限，且用户从底部图标重新进入时，没有关闭弹框，则继续打开弹框。
        if (!isCloseDialog && !XFeteNotifyUtils.hasNotifycationPermission()) {
            dialogParent.setVisibility(View.VISIBLE);
            // If a loop is already counting, only the start time moves, which stretches the
            // current 5 second window instead of starting a second loop.
            beforeTime = System.currentTimeMillis();
            if (isTimeOver) {
                isTimeOver = false;
                singleThreadExecutor.execute(timer);
            }
        } else {
            dialogParent.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onFragmentShown() {
        setStatusBarBgColor(Color.parseColor("#F8F8F8"));
        setStatusBarMode(StatusBarUtils.StatusBarMode.DARK);
        // Repeats the initViews check, so the banner comes back each time the tab is shown until
        // it is closed or permission is granted.
        if (!isCloseDialog && !XFeteNotifyUtils.hasNotifycationPermission()) {
            dialogParent.setVisibility(View.VISIBLE);
            beforeTime = System.currentTimeMillis();
            if (isTimeOver) {
                isTimeOver = false;
                singleThreadExecutor.execute(timer);
            }
        } else {
            dialogParent.setVisibility(View.GONE);
        }
    }

    public void onClick(final View view) {
        // The close icon hides the banner and stops the timer loop. isCloseDialog keeps the banner
        // hidden on later showings.
        if (R.id.xfete_im_dialog_cha == view.getId()) {
            dialogParent.setVisibility(View.GONE);
            isCloseDialog = true;
            isTimeOver = true;
        } else if (R.id.xfete_im_dialog_open == view.getId()) {
            // The banner stays up after this call. It goes away through the timer or through
            // onActivityResult.
            XFeteNotifyUtils.needNotifycationPermission();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.xfete_im_fragment_load_fragment;
    }

    @Override
    protected int getActionBarId() {
        return R.id.container;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SETTING) {
            //如果在设置中开启了通知权限，关闭弹框。
            if (XFeteNotifyUtils.hasNotifycationPermission()) {
                dialogParent.setVisibility(View.GONE);
                isTimeOver = true;
            }
        }
        // Every result is forwarded to the child, whatever the request code, so the IM screen
        // receives the results of its own requests.
        if (imFragment != null) {
            imFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initParams.
        EventBus.getDefault().unregister(this);
    }

    private void createImFragment(String ticket) {

        // The ImFragment is built with the ticket and two callback sets. Business callbacks go out
        // as EventBus events, so the host activity reacts without holding a reference to this
        // fragment.
        imFragment = new ImFragment.Builder()
                .ticket(ticket)
                .imBusinessCallback(new ImBusinessCallback() {
                    @Override
                    public void hidePagerBottomTab() {
                        //隐藏当前主activity的tab
                        EventBus.getDefault().post(new XFeteHomeBottomHideEvent(true));
                    }

                    @Override
                    public void displayPagerBottomTab() {
                        //显示tab
                        EventBus.getDefault().post(new XFeteHomeBottomHideEvent(false));
                    }

                    @Override
                    public void msgNeverReadCounts(int sum) {
                        //未读消息计数
                        XFeteIMUnReadCountEvent xFeteIMUnReadCountEvent = new XFeteIMUnReadCountEvent();
                        xFeteIMUnReadCountEvent.setCount(sum);
                        EventBus.getDefault().post(xFeteIMUnReadCountEvent);
                    }

                    @Override
                    public void reloadIm() {
                        //重新加载IM，去请求新的ticket，传递过来
                        requestTicket(true);
                    }

                    @Override
                    public void onImBackPressed() {
                        //返回拦截，双击退出
                        exit();
                    }

                    @Override
                    public void logOut() {
                        //登出
                        BaseApplication.getApplication().logout();
                    }
                }).imFragmentUICallback(new ImFragmentUICallback() {
                    @Override
                    public void setStatusBarView(View view, String colorStr) {
                        //设置自定义状态栏
                        if (view != null) {
                            // Hides the view the IM screen offers and tints this fragment's status
                            // bar instead. Color.parseColor throws on a malformed string; the
                            // exception is caught here, so the bar keeps its previous color.
                            view.setVisibility(View.GONE);
                        }
                        try {
                            if (!TextUtils.isEmpty(colorStr)) {
                                setStatusBarBgColor(Color.parseColor(colorStr));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }).create();

        addFragment(imFragment);
    }

    private void addFragment(Fragment fragment) {
        if (fragment != null) {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // replace swaps out any earlier ImFragment in the container, so repeated successes do
            // not stack fragments.
            transaction.replace(R.id.container, fragment);
            // A ticket can arrive after the screen was left and its state saved.
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Time of the last back press that showed the toast. It starts at 0, so the first press always
     * shows the toast.
     */
    private long mBackPressedTime;
    private static final int EXIT_DURATION = 3000;

    /**
     * 双击退出
     */
    private void exit() {
        long now = System.currentTimeMillis();
        // For example, presses at 10000 ms and 11500 ms differ by 1500, which is not over 3000, so
        // the app exits. A press at 14500 ms after one at 10000 ms differs by 4500, so it shows
        // the toast again and restarts the window.
        if (now - mBackPressedTime > EXIT_DURATION) {
            ToastUtils.showToast("再按一次返回键将退出薪宴请！");
            mBackPressedTime = now;
        } else {
            BaseApplication.getApplication().exitApp();
        }
    }

    private void requestTicket(boolean isReload) {
        // The node code "ZT" is passed as is for every request.
        ticketPresenter.getTicket("ZT", new XFeteIMTicketContract.TicketCallBack() {
            @Override
            public void getTicketSuccessed(XFeteTicketItem ticketItem) {
                hideProgressDialog();
                if (layout_no_service != null){
                    layout_no_service.finishRefresh();
                }
                // A null reply, a failed flag or a missing payload is shown the same way as a
                // network failure, with the no-service layout.
                if (ticketItem == null || !ticketItem.isSucceed() || ticketItem.getData() == null) {
                    container.setVisibility(View.GONE);
                    layout_no_service_parent.setVisibility(View.VISIBLE);
                } else {
                    container.setVisibility(View.VISIBLE);
                    layout_no_service_parent.setVisibility(View.GONE);
                    // ticket 换 token 并保存 IM 用户（分享、转发按它判断 IM 是否已登录）
                    RouteEntrance.routeTicket(ticketItem.getData().getTicket());
                    //请求imTicket成功后，添加ImFragment到当前布局
                    if (isReload) {
                        //如果是重新加载IM且ImFragment已经存在，调用Imfragment的reloadIm方法
                        if (imFragment != null) {
                            imFragment.reloadIm(ticketItem.getData().getTicket());
                        } else {
                            createImFragment(ticketItem.getData().getTicket());
                        }
                    } else {
                        createImFragment(ticketItem.getData().getTicket());
                    }
                }
            }

            @Override
            public void getTicketFailed(String errorMsg) {
                hideProgressDialog();
                if (layout_no_service != null){
                    layout_no_service.finishRefresh();
                }
                // On a failed reload the current screen is kept, so a working IM view is not
                // replaced by the no-service layout. Only a first load shows that layout.
                if (!isReload) {
                    container.setVisibility(View.GONE);
                    layout_no_service_parent.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * A company change is treated as a first load, so on success a new ImFragment replaces the old
     * one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(XFeteCompanyChangeEvent companyChangeEvent) {
        requestTicket(false);
    }

}
