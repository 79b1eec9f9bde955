/*
 * Settings screen reached through the ARouter path on the class. It shows the cache size, clears
 * the cache, opens the password and bottom-bar editing pages, asks for notification permission and
 * confirms logout through a dialog. Its view fields and click wiring come from
 * XFeteMineSettingActivity_ViewBinding, which sends every bound click to onClick. It registers
 * with EventBus in initParams, unregisters in onDestroy, and closes itself when a
 * NavigationBottomUpdateEvent arrives.
 */
package com.telneria.moudle_mine;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telneria.lib_common.base.BaseApplication;
import com.telneria.lib_common.base.BaseMVPActivity;
import com.telneria.lib_common.base.BasePresenter;
import com.telneria.lib_common.base.IBaseView;
import com.telneria.lib_common.h5.util.H5ListUtil;
import com.telneria.lib_common.utils.CacheUtil;
import com.telneria.lib_common.utils.RouterLauncher;
import com.telneria.lib_common.utils.StatusBarUtils;
import com.telneria.lib_common.utils.ToastUtils;
import com.telneria.lib_common.utils.XFeteNotifyUtils;
import com.telneria.lib_common.utils.fastclick.AntiShake;
import com.telneria.moudle_xfete_common.event.NavigationBottomUpdateEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/p_fete_mine/XFeteMineSettingActivity")
public class XFeteMineSettingActivity extends BaseMVPActivity {

    /**
     * Filled by the view binding, so it is null before binding and after unbind.
     */
    TextView cacheText;

    TextView titleName;

    private XFeteMineSettingLogoutDialog mExitLoginDialog;

    private AntiShake mAntiShake = new AntiShake();

    @Override
    public int getLayoutId() {
        return R.layout.xfete_mine_setting_activity;
    }

    @Override
    protected int getActionBarId() {
        return R.id.xfete_mine_setting_title;
    }

    @Override
    public void initViews() {
        titleName.setText("设置");
    }

    @Override
    public BasePresenter createPresenter() {
        // There is no presenter or view contract; the screen does its work directly in the
        // activity.
        return null;
    }

    @Override
    protected IBaseView createView() {
        return null;
    }

    @Override
    protected void initParams(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT);
        setStatusBarMode(StatusBarUtils.StatusBarMode.DARK);
        // The isRegistered check keeps a repeated initParams call from registering twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected boolean isNeedTranslucentStatusBar() {
        return true;
    }

    @Override
    protected void initData() {
        String cache = "";

        // Any failure while reading the size falls back to showing 0M instead of breaking the
        // screen.
        try {
            cache = CacheUtil.getTotalCacheSize(this);
        } catch (Exception e) {
            e.printStackTrace();
            cache = "0M";
        }

        // %S upper-cases the text, so whatever CacheUtil returns is shown in capitals, while 0M is
        // unchanged.
        cacheText.setText(String.format("%S", cache));
    }

    public void onClick(View view) {
        // The back arrow finishes before the AntiShake check, so that check never filters it; its
        // id matches none of the branches below, so nothing else runs.
        if (view.getId() == R.id.xfete_common_title_left) {
            finish();
        }

        if (mAntiShake.check(view.getId())) {
            return;
        }

        // Clearing from this row acts at once without a confirm dialog, then resets the label to
        // 0M.
        if (view.getId() == R.id.xfete_mine_setting_cache_clear) {
            CacheUtil.clearAllCache(this);
            cacheText.setText(String.format("%S", "0M"));
            ToastUtils.showToast("已清除缓存数据");
        } else if (view.getId() == R.id.xfete_mine_setting_logout) {
            logout();
        } else if (view.getId() == R.id.xfete_mine_setting_notify) {
            XFeteNotifyUtils.needNotifycationPermission();
        } else if (view.getId() == R.id.xfete_mine_setting_gift_pwd) {
            RouterLauncher.viewH5WebActivityByFullScreen(this,
                    H5ListUtil.getXfete(H5ListUtil.H5CustomName.XFETE_XLK_CHANGE_PWD, null), false);

        } else if (view.getId() == R.id.xfete_mine_setting_change_pwd) {
            ARouter.getInstance().build("/p_fete_mine/XFete_ChangePwdActivity").navigation();

        } else if (view.getId() == R.id.xfete_mine_setting_ngc_bottom) {
            ARouter.getInstance().build("/p_ngc_bottom/NGCBottomEditActivity").navigation();
        }
    }

    /**
     * Builds a confirm dialog whose sure button clears the cache and resets the label.
     */
    private void cacheDialog() {
        if (mExitLoginDialog == null) {
            mExitLoginDialog = new XFeteMineSettingLogoutDialog(this);

            mExitLoginDialog.setTitle("温馨提示");
            mExitLoginDialog.setMessage("确认清除缓存吗");
            mExitLoginDialog.setClickCallbackListener(new XFeteMineSettingLogoutDialog.ClickCallbackListener() {
                @Override
                public void fromSure(XFeteMineSettingLogoutDialog dialog) {
                    dialog.dismiss();
                    CacheUtil.clearAllCache(XFeteMineSettingActivity.this);
                    cacheText.setText(String.format("%S", "0M"));
                }

                @Override
                public void fromCancel(XFeteMineSettingLogoutDialog dialog) {
                    dialog.dismiss();
                }
            });
        }

        mExitLoginDialog.show();
        // cacheDialog and logout share mExitLoginDialog; clearing it right after show stops one
        // from reusing the other's titled dialog, so each call builds its own.
        mExitLoginDialog = null;
    }

    private void logout() {
        if (mExitLoginDialog == null) {
            mExitLoginDialog = new XFeteMineSettingLogoutDialog(this);

            mExitLoginDialog.setTitle("提示");
            mExitLoginDialog.setMessage("您确定退出当前登录账号");
            mExitLoginDialog.setClickCallbackListener(new XFeteMineSettingLogoutDialog.ClickCallbackListener() {
                @Override
                public void fromSure(XFeteMineSettingLogoutDialog dialog) {
                    dialog.dismiss();
                    // The application-level logout runs before this screen finishes.
                    BaseApplication.getApplication().logout();
                    finish();
                }

                @Override
                public void fromCancel(XFeteMineSettingLogoutDialog dialog) {
                    dialog.dismiss();
                }
            });
        }

        mExitLoginDialog.show();
        mExitLoginDialog = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NavigationBottomUpdateEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
