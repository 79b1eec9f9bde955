/*
 * Opens an H5 page described by an H5ModuleBean passed under the intent extra "H5ModuleBean", and
 * closes at once if the bean is missing. initialize applies the bean to the toolbar, status bar
 * and title. It then either asks the view model for a ticket or loads the URL directly when the
 * jump type is "h5". The ticket comes back through onGetTicketResult, which adds it to the URL or
 * shows an error view whose reload button asks again. Back and platform navigation set
 * RESULT_CANCELED, while onRechargeSuc sets RESULT_OK without closing.
 */
package com.lansavio.library.h5.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.lansavio.base.dialog.AppDialogHelper;
import com.lansavio.base.utils.CheckEmptyUtil;
import com.lansavio.base.view.EmptyView;
import com.lansavio.library.h5.R;
import com.lansavio.library.h5.ui.bean.H5ModuleBean;
import com.lansavio.library.h5.ui.bean.TicketBean;
import com.lansavio.library.h5.ui.utils.AndroidBug5497Workaround;
import com.lansavio.library.h5.ui.utils.WebUtils;

public class H5JSWebViewActivity extends BaseH5JSWebViewActivity {

    /**
     * Without a bean extra, initialize finds null and finishes the activity straight away.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, H5JSWebViewActivity.class);
        context.startActivity(intent);
    }

    public static void start(Context context, H5ModuleBean h5ModuleBean) {
        Intent intent = new Intent(context, H5JSWebViewActivity.class);
        intent.putExtra("H5ModuleBean", h5ModuleBean);
        context.startActivity(intent);
    }

    /**
     * The caller receives RESULT_OK after onRechargeSuc and RESULT_CANCELED after back or platform
     * navigation.
     */
    public static void start(Activity context, H5ModuleBean h5ModuleBean, int requestCode) {
        Intent intent = new Intent(context, H5JSWebViewActivity.class);
        intent.putExtra("H5ModuleBean", h5ModuleBean);
        context.startActivityForResult(intent, requestCode);
    }

    private H5ModuleBean h5ModuleBean;
    private boolean isFirst = true;

    @Override
    protected void initialize() {
        super.initialize();
        // The key must match the one the start methods write.
        h5ModuleBean = getIntent().getParcelableExtra("H5ModuleBean");
        if (h5ModuleBean == null) {
            // Returning here keeps updateModuleConfig and the layout workaround from running
            // without a config.
            finish();
            return;
        }
        updateModuleConfig();
        AndroidBug5497Workaround.assistActivity(getActivity(), webView, h5ModuleBean.isImmersionStatus());
    }

    @Override
    protected int getStatusBarTintColor() {
        // This transparent tint is the base value; updateModuleConfig then sets the real color
        // through setTranslucentStatus.
        return android.R.color.transparent;
    }

    @Override
    protected boolean isViewPadding() {
        return false;
    }

    private void updateModuleConfig() {
        if (h5ModuleBean == null) {
            return;
        }

        // Each of the three branches below applies the same rule: use the bean's status bar color
        // if it is non-empty, otherwise white.
        getToolbar().setVisibility(h5ModuleBean.isShowTitleBar() ? View.VISIBLE : View.GONE);
        if (h5ModuleBean.isShowTitleBar()) {
            if (!CheckEmptyUtil.isEmpty(h5ModuleBean.getStatusBarColor())) {
                setTranslucentStatus(h5ModuleBean.getStatusBarColor());
            } else {
                setTranslucentStatus(R.color.white);
            }
        } else {
            if (h5ModuleBean.isImmersionStatus()) {
                if (!CheckEmptyUtil.isEmpty(h5ModuleBean.getStatusBarColor())) {
                    setTranslucentStatus(h5ModuleBean.getStatusBarColor());
                } else {
                    setTranslucentStatus(R.color.white);
                }
            } else {
                if (!CheckEmptyUtil.isEmpty(h5ModuleBean.getStatusBarColor())) {
                    setTranslucentStatus(h5ModuleBean.getStatusBarColor());
                } else {
                    setTranslucentStatus(R.color.white);
                }
            }
        }

        // Storing this in the inherited title field stops page titles from overriding it; an empty
        // title shows the app name instead.
        title = h5ModuleBean.getTitle();
        getToolbar().setTitle(CheckEmptyUtil.isEmpty(title) ? getString(R.string.app_name) : title);

        // When a ticket is needed, loading waits for onGetTicketResult; otherwise only jump type
        // "h5" loads, and any other type leaves the page blank.
        if (h5ModuleBean.isNeedTicket()) {
            getTicket();
        } else {
            if (TextUtils.equals(h5ModuleBean.getJumpType(), "h5")) {
                loadWebData(h5ModuleBean.getH5url());
            }
        }
    }

    private void getTicket() {
        // A target of -1000 skips the request, so no result arrives. Otherwise the target is sent
        // as a string (5 becomes "5") and an empty company id is sent as "".
        if (h5ModuleBean.getTarget() != -1000) {
            getViewModel().getTicket(h5ModuleBean.getBaseUrl(), h5ModuleBean.getToken(), CheckEmptyUtil.isEmpty(h5ModuleBean.getCompanyId()) ? "" : h5ModuleBean.getCompanyId(), h5ModuleBean.getTarget() + "", h5ModuleBean.getUserId());
        }
    }

    /**
     * A dialog that tapping outside or pressing back cannot close; its only button dismisses it
     * and finishes the activity.
     */
    private void showNoCompanyDialog() {
        AppDialogHelper dialogHelper = new AppDialogHelper(getContext());
        dialogHelper.setCanceledOnTouchOutside(false);
        dialogHelper.setCancelable(false);
        dialogHelper.showDialog("您还没有关联企业，请联系管理员关联企业", "知道了", v -> {
            dialogHelper.dismiss();
            finish();
        });
    }

    @Override
    public void onBackPressed() {
        // The result is set on every back press, including one that only steps back in web
        // history; it reaches the caller when the activity finishes.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onGetTicketResult(boolean suc, TicketBean ticketBean) {
        // Success needs all three of the flag, a non-null bean and a non-empty ticket; anything
        // else shows the network-error view.
        if (suc && ticketBean != null && !CheckEmptyUtil.isEmpty(ticketBean.getTicket())) {
            hideEmptyView();
            // If the URL already carries the ticket parameter, the ticket value is appended as-is.
            // Otherwise it becomes "?ticket=" plus the value, for example url + "?ticket=abc", or
            // "&ticket=" plus the value when the URL already has a query.
            if (WebUtils.hasTicketParam(h5ModuleBean.getH5url())) {
                loadWebData(h5ModuleBean.getH5url() + ticketBean.getTicket());
            } else {
                String h5url = h5ModuleBean.getH5url();
                loadWebData(h5url + (h5url != null && h5url.contains("?") ? "&ticket=" : "?ticket=") + ticketBean.getTicket());
            }

        } else {
            // Reload calls getTicket again with the same bean fields and does not reload the web
            // view.
            showEmptyView(new EmptyView.EmptyItemBean()
                    .imageDrawableRes(R.mipmap.icon_empty_net_error)
                    .tipsTextRes(R.string.empty_tips)
                    .showReload(true)
                    .reloadTextRes(R.string.empty_reload)
                    .setOnReloadClick(v -> getTicket()));
        }
    }

    @Override
    public void platformBack() {
        // Matches the back key: step back in web history if possible, otherwise cancel and close.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void platformPop() {
        // Closes regardless of web history.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onRechargeSuc() {
        // The activity stays open, so a later back press, platformBack or platformPop overwrites
        // this with RESULT_CANCELED.
        setResult(RESULT_OK);
    }
}
