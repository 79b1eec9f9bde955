/*
 * Splash screen that waits for app initialization, then routes to the guide, login or main screen,
 * or handles an update or a version-check failure. It registers with EventBus on creation. Status
 * arrives either directly in initData, when AppStarter has already finished, or later as an
 * AppInitEvent; both go through handleInitStatus. A normal launch waits one second, then either
 * opens a screen itself or logs in by key and lets onLoginEvent pick the next screen. Update
 * downloads run through the presenter, which reports back through the appDownload callbacks.
 */
package com.telneria.xfete;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.telneria.lib_common.base.BaseApplication;
import com.telneria.lib_common.base.BaseMVPActivity;
import com.telneria.lib_common.common.event.LoginEvent;
import com.telneria.lib_common.initapp.contract.AppUpdaterContract;
import com.telneria.lib_common.initapp.event.AppInitEvent;
import com.telneria.lib_common.initapp.presenter.AppUpdaterPresenter;
import com.telneria.lib_common.models.jsondata.DataAppUpdate;
import com.telneria.lib_common.utils.ApkUtils;
import com.telneria.lib_common.utils.AppInfoUtils;
import com.telneria.lib_common.utils.RouterLauncher;
import com.telneria.lib_common.utils.StatusBarUtils;
import com.telneria.lib_common.utils.ToastUtils;
import com.telneria.moudle_xfete_common.view.AppUpdateDialog;
import com.telneria.xfete.initapp.AppStarter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/p_fete/SplashActivity")
public class SplashActivity extends BaseMVPActivity<AppUpdaterContract.IView, AppUpdaterPresenter>
        implements AppUpdaterContract.IView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Avoid registering with the EventBus more than once
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected AppUpdaterContract.IView createView() {
        return this;
    }

    @Override
    protected AppUpdaterPresenter createPresenter() {
        return new AppUpdaterPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.xfete_activity_splash;
    }

    @Override
    protected void initParams(Bundle savedInstanceState) {

    }

    @Override
    protected StatusBarUtils.StatusBarMode getStatusBarMode() {
        return StatusBarUtils.StatusBarMode.DARK;
    }

    @Override
    protected void initViews() {
        // The progress dialog stays up until a status branch hides it or the screen finishes.
        showProgressDialog();
    }

    @Override
    protected void initData() {
        // When initialization has already completed, the current status from
        // AppInitEvent.getInstance() is handled now instead of waiting for an event.
        if (AppStarter.getInstance().isInitCompleted()) {
            handleInitStatus(AppInitEvent.getInstance());
        }
    }

    @Override
    protected boolean isNeedTranslucentStatusBar() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, the whole app is exited, not just this screen.
        BaseApplication.getApplication().exitApp();
    }

    @Subscribe
    public void onEventMainThread(AppInitEvent event) {
        handleInitStatus(event);
    }

    private void handleInitStatus(AppInitEvent event) {
        // Statuses other than 1, 4, 5 and 6 do nothing, which leaves the progress dialog shown.
        // Status 1 does not hide the dialog here.
        switch (event.getInitStatus()) {
            case 1:
                startMainActivity();
                break;
            case 6:
                hideProgressDialog();
                BaseApplication.getApplication().exitApp();
                break;
            case 5:
                hideProgressDialog();
                showAppUpdateDialog((DataAppUpdate.NewVersionInfo) event.getExtra());
                break;
            case 4:
                hideProgressDialog();
                showGetVersionFailedDialog();
                break;

            default:
                break;
        }
    }

    private void startMainActivity() {
        // Runs on the main-thread handler one second later. A first start marks the flag false so
        // the guide opens only once, and without a login key the login screen opens. Otherwise the
        // login by key runs, and registration is kept so onLoginEvent receives its result.
        BaseApplication.mMainThreadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (AppInfoUtils.getInstance().isFirstStartApp()) {
                    hideProgressDialog();
                    EventBus.getDefault().unregister(SplashActivity.this);
                    AppInfoUtils.getInstance().setFirstStartAppFalse();
                    RouterLauncher.viewXfeteGuideActivity();
                    finish();
                } else if (TextUtils.isEmpty(BaseApplication.getApplication().getLoginKey())) {
                    EventBus.getDefault().unregister(SplashActivity.this);
                    RouterLauncher.viewXfeteLoginActivity();
                    finish();
                } else {
                    BaseApplication.getApplication().loginByLoginKey();
                }
            }
        }, 1000);
    }

    private void showGetVersionFailedDialog() {
        // Opens the no-network quit screen only while this activity is neither finishing nor
        // destroyed; otherwise nothing happens.
        if (!isFinishing() && !isDestroyed()) {
            RouterLauncher.viewXfeteNoNetworkQuitActivity();
            finish();
        }
    }

    private void showAppUpdateDialog(DataAppUpdate.NewVersionInfo info) {
        if (info != null) {
            // A forceUpdate of "1" makes the dialog non-cancelable and makes its cancel button do
            // nothing; any other value, null included, allows cancel.
            new AppUpdateDialog.Builder(this)
                    .cancelable(!"1".equals(info.getForceUpdate()))
                    .setAppVersion(info.getAppVersion())
                    .setContent(info.getUpdateMessage())
                    .setUpdateClickListener(new AppUpdateDialog.DialogButtonClickListener() {
                        @Override
                        public void onClick(AppUpdateDialog dialog, View view) {
                            dialog.dismiss();
                            updateApp(info);
                        }
                    })
                    .setCancelClickListener(new AppUpdateDialog.DialogButtonClickListener() {
                        @Override
                        public void onClick(AppUpdateDialog dialog, View view) {
                            if (!"1".equals(info.getForceUpdate())) {
                                // Skipping a non-forced update stores the formatted version as
                                // passed, shows the progress dialog and starts AppStarter
                                // initialization again.
                                BaseApplication.getApplication().setAppUpdatePassVersion(ApkUtils.formatVersionCode(info.getAppVersion()));
                                showProgressDialog();
                                AppStarter.getInstance().init();
                            }
                        }
                    }).build().show();
        } else {
            // Missing version info is handled the same way as a failed version check.
            showGetVersionFailedDialog();
        }
    }

    private void updateApp(DataAppUpdate.NewVersionInfo info) {
        // The download reports back through appDownloadProgress, appDownloadCompleted and
        // appDownloadFailed.
        showProgressDialog("更新中…");
        mPresenter.downloadApk(info);
    }

    @Override
    public void appDownloadCompleted(String apkPath) {
        // The screen finishes right after the install is started, whatever the installer does.
        mPresenter.installApk(this, apkPath);
        finish();
    }

    @Override
    public void appDownloadProgress(int progress) {
        // Each update replaces the dialog text; e.g. progress 42 shows text ending in 42%.
        showProgressDialog("正在下载：" + progress + "%");
    }

    @Override
    public void appDownloadFailed(String reason) {
        // On failure a toast is shown and the splash finishes without retrying.
        ToastUtils.showLocalToast(this, "下载失败,请检查您是否开通读取存储权限!");
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        // A logout has already closed the screens and opened the login screen, so the splash stops
        // listening and the LoginEvent that follows it opens no second one. A login goes to the
        // main screen, anything else goes to the login screen, and then the splash finishes. The
        // login by key posts LoginEvent more than once, so the splash stops listening at the first.
        if (event.isLogout()) {
            EventBus.getDefault().unregister(this);
            return;
        }
        EventBus.getDefault().unregister(this);
        if (event.isLogin()) {
            RouterLauncher.viewXfeteMainActivity();
        } else {
            RouterLauncher.viewXfeteLoginActivity();
        }
        finish();
    }
}
