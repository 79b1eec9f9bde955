/*
 * Acts as a singleton that opens a screen from a BaseJumpBean, with linkType choosing the target.
 * It also owns one progress dialog that is shown while a ticket is fetched. A null bean or an
 * empty link gives a toast, while linkType -1 opens the navigation edit screen before the link is
 * checked. Types 4, 5 and 6 show the progress dialog and fetch a ticket asynchronously. On success
 * or failure they hide the dialog, and on success they add the ticket to the end of linkUrl before
 * opening a web page.
 */
package com.telneria.moudle_xfete_common;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telneria.lib_common.base.BaseApplication;
import com.telneria.lib_common.h5.bean.DynamicsAppSample;
import com.telneria.lib_common.h5.db.table.H5DataTable;
import com.telneria.lib_common.network.rx.ResultExceptionUtils;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.lib_common.ui.custom.view.dialog.ProgressDialog;
import com.telneria.lib_common.utils.PermissionsRequest;
import com.telneria.lib_common.utils.RouterLauncher;
import com.telneria.lib_common.utils.ToastUtils;
import com.telneria.moudle_xfete_common.utils.XFeteLogUtil;
import com.telneria.moudle_xfete_common.utils.XFeteTicketItem;
import com.telneria.moudle_xfete_common.utils.XFeteTicketUtil;

public class XFeteCommonMethod {

    /**
     * The enum constant is created when this enum is first initialized, which happens on the first
     * getInstance call. JVM class initialization makes sure only one instance is built, even with
     * calls from several threads.
     */
    private enum XFeteCommonMethodSingleton {
        INSTANCE;

        private XFeteCommonMethod utilInstance;

        XFeteCommonMethodSingleton() {
            utilInstance = new XFeteCommonMethod();
        }


        public XFeteCommonMethod getUtilInstance() {
            return utilInstance;
        }
    }

    public static XFeteCommonMethod getInstance() {
        return XFeteCommonMethodSingleton.INSTANCE.getUtilInstance();
    }

    /**
     * There is no default branch, so a linkType outside -1 and 0 to 6 does nothing, not even a
     * toast.
     */
    public void jumpByTypeAndUrl(Context context, BaseJumpBean baseJumpBean) {
        if (baseJumpBean == null) {
            ToastUtils.showToast("功能拓展中...");
            return;
        }
        // These values are copied into locals because the anonymous callbacks below capture them,
        // and captured locals must be effectively final.
        int navigateFlag = baseJumpBean.getNavigateFlag();
        String ticketClientsign = baseJumpBean.getTicketClientsign();
        String linkUrl = baseJumpBean.getLinkUrl();
        int linkType = baseJumpBean.getLinkType();
        String name = baseJumpBean.getName();
        baseJumpBean.getApplicationName();
        XFeteLogUtil.d("navigateFlag = " + baseJumpBean.getNavigateFlag());
        XFeteLogUtil.d("ticketClientsign = " + baseJumpBean.getTicketClientsign());
        XFeteLogUtil.d("linkUrl = " + baseJumpBean.getLinkUrl());
        XFeteLogUtil.d("linkType = " + baseJumpBean.getLinkType());
        XFeteLogUtil.d("name = " + baseJumpBean.getName());
        XFeteLogUtil.d("applicationName = " + baseJumpBean.getApplicationName());
        //特殊处理： 跳转到首页编辑界面
        if (linkType == -1) {
            ARouter.getInstance().build("/p_ngc/IndexNavigationEditActivity").navigation();
            return;
        }

        // This check comes after the -1 case, so -1 works with no link, while every other type
        // needs one.
        if (TextUtils.isEmpty(linkUrl)) {
            ToastUtils.showToast("功能拓展中...");
            return;
        }
        switch (linkType) {
            // The shopName key is checked first, so a link that holds both keys goes to search.
            case 0:
                //搜索
                if (linkUrl.contains("shopName=")) {
                    // Everything after "shopName=" in the URL is taken. For example,
                    // "search?shopName=abc" yields "abc", and any later parameters stay attached
                    // to the value.
                    int index = linkUrl.indexOf("shopName=");
                    String shopName = linkUrl.substring(index + "shopName=".length());
                    ARouter.getInstance()
                            .build("/p_fete_module_search/XFeteSearchActivity")
                            .withString("shopName", shopName)
                            .navigation();
                }
                //view分类列表
                else if (linkUrl.contains("categoryId=")) {
                    // The same rule applies as for shopName: "list?categoryId=7" yields "7" along
                    // with any text after it.
                    int index = linkUrl.indexOf("categoryId=");
                    String categoryId = linkUrl.substring(index + "categoryId=".length());
                    RouterLauncher.viewXfeteStoreListActivity(categoryId, name);
                } else {
                    ToastUtils.showToast("功能拓展中...");
                }
                break;
            case 1:
                if (!TextUtils.isEmpty(linkUrl)) {
                    try {
                        // The whole linkUrl is passed on. An exception from launching is caught,
                        // and the jump ends without a toast.
                        RouterLauncher.viewXFeteBDActivity(linkUrl);
                    } catch (Exception e) {
                        e.fillInStackTrace();
                    }
                } else {
                    ToastUtils.showToast("无店铺id");
                }
                break;
            case 2://view外部链接
                // A navigateFlag of 1 becomes mode 2, and any other value becomes mode 0.
                RouterLauncher.viewH5WebActivity(context, new DynamicsAppSample.Builder()
                                .setTitle(name)
                                .setH5url(linkUrl)
                                .setNeedAccessToken(true)
                                .build(),
                        navigateFlag == 1 ? 2 : 0,
                        false);
                break;
            case 3:// 跳转内部H5页面
                // Looks up a stored H5 entry by a fixed code. linkUrl becomes its fragment, so
                // base "index.html" with linkUrl "/detail" gives "index.html#/detail". If there is
                // no stored entry, nothing happens.
                DynamicsAppSample dynamicsAppSample = H5DataTable.findH5DataByCode("com.telneria.h5.fete2.1.3");
                if (dynamicsAppSample != null) {
                    dynamicsAppSample.setTitle(name);
                    dynamicsAppSample.setH5url(dynamicsAppSample.getH5url() + "#" + linkUrl);
                    RouterLauncher.viewH5WebActivityByFullScreen(context, dynamicsAppSample, false);
                }
                break;
            case 4:
                // Type 4 only goes on after the camera and storage permissions are granted. If
                // they are refused, it shows a toast and never touches the progress dialog.
                PermissionsRequest.requestPermission_CAMERA_READ_WRITE_STORAGE(new PermissionsRequest.PermissionRequestCallback() {
                    @Override
                    public void onSuccess() {
                        XFeteCommonMethod.this.showProgressDialog(context, "", false);
                        // getUserInfo() is used without a null check, so it must not be null
                        // whenever a ticket type is chosen.
                        XFeteTicketUtil.getInstance().getTicket(BaseApplication.getApplication().getUserId_2(),
                                "ZT",
                                BaseApplication.getApplication().getUserInfo().getOrganId(),
                                "xyq",
                                new RxCallBack<XFeteTicketItem>() {
                                    @Override
                                    public void onSucceed(XFeteTicketItem data) {
                                        // The dialog is hidden first on each result, so it does
                                        // not stay open whichever branch follows.
                                        XFeteCommonMethod.this.hideProgressDialog();
                                        // A null response, a failed flag and a missing payload all
                                        // give the same toast.
                                        if (data == null
                                                || !data.isSucceed()
                                                || data.getData() == null) {
                                            ToastUtils.showToast("系统走神了，请稍后再试~");
                                        } else {
                                            String ticket = data.getData().getTicket();
                                            // The ticket is added to the end of linkUrl with no
                                            // separator, so "page?ticket=" and ticket "abc" give
                                            // "page?ticket=abc".
                                            RouterLauncher.viewXFeteH5BridgeWebView(linkUrl + ticket,
                                                    name,
                                                    0,
                                                    "#00000000");
                                        }
                                    }

                                    @Override
                                    public void onFailed(ResultExceptionUtils.ResponseThrowable e) {
                                        XFeteCommonMethod.this.hideProgressDialog();
                                        ToastUtils.showToast("系统走神了，请稍后再试~");
                                    }
                                });
                    }

                    @Override
                    public void onCancel() {
                        ToastUtils.showLocalToast("使用该功能，需确认开启相关权限");
                    }
                });
                break;
                //新商城Ticket
                case 5:
                    // Type 5 does not ask for permissions, uses the sign "XSC" and always opens in
                    // mode 0.
                    showProgressDialog(context, "", false);
                    XFeteTicketUtil.getInstance().getTicket(BaseApplication.getApplication().getUserId_2(),
                            "XSC",
                            BaseApplication.getApplication().getUserInfo().getOrganId(),
                            "xyq",
                            new RxCallBack<XFeteTicketItem>() {
                                @Override
                                public void onSucceed(XFeteTicketItem data) {
                                    XFeteCommonMethod.this.hideProgressDialog();
                                    if (data == null
                                            || !data.isSucceed()
                                            || data.getData() == null) {
                                        ToastUtils.showToast("系统走神了，请稍后再试~");
                                    } else {
                                        String ticket = data.getData().getTicket();
                                        DynamicsAppSample build = new DynamicsAppSample.Builder()
                                                .setTitle(name)
                                                .setH5url(linkUrl + ticket)
                                                .setNeedAccessToken(true)
                                                .build();
                                        RouterLauncher.viewH5WebActivity(context, build, 0, false);
                                    }
                                }

                                @Override
                                public void onFailed(ResultExceptionUtils.ResponseThrowable e) {
                                    XFeteCommonMethod.this.hideProgressDialog();
                                    ToastUtils.showToast("系统走神了，请稍后再试~");
                                }
                            });
                    break;
            case 6:
                //view外部链接
                showProgressDialog(context, "", false);
                // The bean's sign is used unless it is null, in which case "XYQ" is used; an empty
                // sign is passed on as it is.
                XFeteTicketUtil.getInstance().getTicket(BaseApplication.getApplication().getUserId_2(),
                        ticketClientsign==null ? "XYQ":ticketClientsign,
                        BaseApplication.getApplication().getUserInfo().getOrganId(),
                        "xyq",
                        new RxCallBack<XFeteTicketItem>() {
                            @Override
                            public void onSucceed(XFeteTicketItem data) {
                                XFeteCommonMethod.this.hideProgressDialog();
                                if (data == null
                                        || !data.isSucceed()
                                        || data.getData() == null) {
                                    ToastUtils.showToast("系统走神了，请稍后再试~");
                                } else {
                                    String ticket = data.getData().getTicket();
                                    DynamicsAppSample build = new DynamicsAppSample.Builder()
                                            .setTitle(name)
                                            .setH5url(linkUrl + ticket)
                                            .setNeedAccessToken(true)
                                            .build();
                                    // A navigateFlag of 0 becomes mode 1's counterpart, mode 0,
                                    // and any other value becomes mode 1, unlike type 2 where only
                                    // 1 is special.
                                    if (navigateFlag==0) {
                                        RouterLauncher.viewH5WebActivity(context, build, 0, false);
                                    }else {
                                        RouterLauncher.viewH5WebActivity(context, build, 1, false);
                                    }
                                }
                            }

                            @Override
                            public void onFailed(ResultExceptionUtils.ResponseThrowable e) {
                                XFeteCommonMethod.this.hideProgressDialog();
                                ToastUtils.showToast("系统走神了，请稍后再试~");
                            }
                        });
                break;
        }
    }

    /**
     * One dialog is shared by every jump. It is built from the Context of the call, reused while
     * the Context stays the same, and released once hidden. cancelable only takes effect at
     * creation; later calls change only the text.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Compared by reference, so only the very same Context object lets the cached dialog be
     * reused.
     */
    private Context mProgressContext;

    /**
     * A dialog is created when none is cached or when the context has changed, and the text is
     * then set on every call. Any exception from setting the text or showing is caught and
     * printed, so the caller never sees it.
     */
    public void showProgressDialog(Context context, String content, boolean cancelable) {
        if (mProgressDialog == null || mProgressContext != context) {
            mProgressContext = context;
            mProgressDialog = ProgressDialog.create(context,
                    content,
                    cancelable,
                    null);
        }

        try {
            // TextUtils.isEmpty also treats null as empty, so a null content shows as empty text.
            mProgressDialog.setContentText(TextUtils.isEmpty(content) ? "" : content);
            mProgressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //隐藏进度条
    public void hideProgressDialog() {
        // The dialog is only dismissed and cleared if it is showing. A dialog that was created but
        // never shown stays cached for the next call with the same context.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
            mProgressContext = null;
        }
    }

}
