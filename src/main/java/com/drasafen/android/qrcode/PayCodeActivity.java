/*
 * Shows a payment code as a bar code and a QR code for a credit entry chosen by the user, then
 * carries the payment through to a result screen. On start it reads a Charge from the intent and
 * runs two chained signed queries, bizKind "71" then "72", that fill iousDataList. It then picks
 * the default entry, checks that a payment password is set and fetches a pay code, with replies
 * arriving through the PayCallback methods via QrCodeRequests callbacks. While a code is shown,
 * main-thread Handler timers fetch a fresh code after 60 seconds and poll its state every 10
 * seconds. A successful onQrCodeResult stops both timers and leads to a password-need check, an
 * optional verify screen, the pay request and PayResultActivity.
 */
package com.drasafen.android.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drasafen.android.H5RelateActivity;
import com.drasafen.android.PayApi;
import com.drasafen.android.PayBaseActivity;
import com.drasafen.android.PayResultActivity;
import com.drasafen.android.R;
import com.drasafen.android.SetNewPwdForgetActivity;
import com.drasafen.android.beans.Charge;
import com.drasafen.android.beans.IousResult;
import com.drasafen.android.beans.PayPwdSettledBean;
import com.drasafen.android.beans.QRCodeResultInfo;
import com.drasafen.android.beans.QueryIousBean;
import com.drasafen.android.util.AmountUtils;
import com.drasafen.android.util.ChargeParams;
import com.drasafen.android.util.JsonUtils2;
import com.drasafen.android.util.SignUtils;
import com.drasafen.android.util.ToastHelper;
import com.drasafen.android.widget.dialog.AttentionDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.TreeMap;

import okhttp3.MediaType;

/**
 * Implements PayCallback so that the QrCodeRequests callback objects, each built with this
 * activity, can hand their outcomes back here. The catch blocks below call the same handlers
 * directly with a failure flag.
 */
public class PayCodeActivity extends PayBaseActivity implements PayCallback {

    private LinearLayout payTypeLayout;
    private TextView walletNameView;
    private ImageView walletLogoImage;
    /**
     * The bar and QR images are drawn at these views' measured sizes whenever a new pay code
     * arrives.
     */
    private ImageView barCodeImage;
    private ImageView qrCodeImage;

    /**
     * Endpoint paths are appended with no separator, so a base URL taken from the charge must end
     * with a slash, as the default does.
     */
    private String baseUrl;
    private QrCodeRequests payRequester;

    /**
     * Supplies the agent and user ids, standby values and signing key for every request, and is
     * passed on to the activation, password and verify screens.
     */
    Charge charge;
    /**
     * Set from a successful onQrCodeResult; requestPay sends this order number.
     */
    private String orderNo;
    private String amount;
    /**
     * Set by onResult. pollRunnable does nothing while it is empty, and the bar code dialog
     * encodes it.
     */
    private String payCode;
    /**
     * Kept so the previous bitmaps can be recycled before the next code replaces them.
     */
    private Bitmap barCodeBitmap;
    private Bitmap qrCodeBitmap;

    private boolean timedOut;
    /**
     * At most one prompt is kept here; each new prompt first closes the one before it through
     * dismissConfirmDialog.
     */
    private AttentionDialog confirmDialog;
    /**
     * Created on the first bar code tap and reused; it holds the dialog currently shown.
     */
    private TextSpacer barCodeDialogHelper;

    private TextView clickToNumText;
    private View backView;

    /**
     * Request code for PayResultActivity; the inline codes 0x1001, 0x0bd6 and 0x8901 belong to the
     * option list, password setup and activation screens in onActivityResult.
     */
    private static int RESULT_REQUEST_CODE = 9999;
    private final int PAY_PWD_REQUEST_CODE = 0x3c1;

    /**
     * The confirmed entry index. It is copied from selectedPos only after the password check
     * succeeds, or set from the option screen, and the 60-second timeout reuses it.
     */
    private int selectedIndex = -1;
    /**
     * Sent with the need-password request. It stays "71" until onPayPwdSettled replaces it with
     * the selected entry's kind.
     */
    private String bizKind = "71";

    /**
     * Bound to the main looper, so both runnables run on the UI thread alongside the callbacks
     * that touch the same fields and views.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Holds the "71" query's entries first, then the "72" query's. The option screen's result
     * replaces the whole list.
     */
    private ArrayList<QueryIousBean.DataBean> iousDataList = new ArrayList<>();

    /**
     * Neither status is cleared by queryIousList, so a value from an earlier round stays until a
     * later empty reply overwrites it.
     */
    private String iousWhiteBarStatus;
    private String pwdWhiteBarStatus;
    /**
     * The index passed to the latest checkPassword call, read by onPayPwdSettled when the check
     * replies.
     */
    private int selectedPos = -1;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_pay_code_jh;
    }

    @Override
    public final void initViews() {
        backView = findViewById(R.id.ic_back_jh);
        barCodeImage = (ImageView) findViewById(R.id.pay_bar_code_image);
        walletLogoImage = (ImageView) findViewById(R.id.pay_wallet_logo);
        clickToNumText = (TextView) findViewById(R.id.tv_click_tonum);
        qrCodeImage = (ImageView) findViewById(R.id.pay_qr_code_image);
        walletNameView = (TextView) findViewById(R.id.pay_wallet_name);
        payTypeLayout = (LinearLayout) findViewById(R.id.pay_type_select_layout);
    }

    @Override
    public final void initData() {
        // A missing charge ends the screen at once, because every request needs its ids and
        // signing key.
        charge = getIntent().getParcelableExtra("charge");
        if (charge == null) {
            finishWithSuccess(getString(R.string.data_err_jh)); // 数据错误
            return;
        }
        // Falls back to a fixed host when the charge carries no base URL.
        baseUrl = TextUtils.isEmpty(charge.getBaseUrl()) ? "https://pay-api.example/" : charge.getBaseUrl();
        payRequester = new QrCodeRequests();
        // Starts the chain queryIousList, onIousQueried, onIousDetail, checkPassword,
        // onPayPwdSettled and onResult, which ends with a code on screen.
        queryIousList();
    }

    @Override
    public final void initListeners() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        payTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the current list to the option screen. Its chosen entry comes back under
                // request code 0x1001 and triggers a new password check.
                Intent intent = new Intent(PayCodeActivity.this, IousOptionActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("dataBeans", iousDataList);
                intent.putExtras(bundle);
                startActivityForResult(intent, 0x1001);
            }
        });
        barCodeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The helper is created once; the previous dialog is dismissed before a new one is
                // built, so taps never stack dialogs.
                if (barCodeDialogHelper == null) barCodeDialogHelper = new TextSpacer();
                TextSpacer helper = barCodeDialogHelper;
                PayCodeActivity activity = PayCodeActivity.this;
                String code = activity.payCode;
                if (helper.dialog != null && helper.dialog.isShowing()) {
                    helper.dialog.dismiss();
                }
                helper.dialog = new BarCodeDialog(activity, R.style.PaymentBarCodeDialogStyle);
                helper.dialog.setCanceledOnTouchOutside(false);
                View dialogView = LayoutInflater.from(activity).inflate(R.layout.view_pay_bar_code_dialog, null, false);
                ImageView codeImage = (ImageView) dialogView.findViewById(R.id.pay_bar_code_image);
                TextView codeText = (TextView) dialogView.findViewById(R.id.pay_bar_code_text);
                TextView confirmButton = (TextView) dialogView.findViewById(R.id.view_code_confirm_btn);
                LinearLayout safeLayout = (LinearLayout) dialogView.findViewById(R.id.view_code_safe_layout);
                ImageView codeBackground = (ImageView) dialogView.findViewById(R.id.view_code_bg);
                RelativeLayout codeLayout = (RelativeLayout) dialogView.findViewById(R.id.view_code_layout);
                TextView codeTips = (TextView) dialogView.findViewById(R.id.pay_bar_code_tips);
                // Encodes the current payCode. A null bitmap leaves the image view empty but the
                // dialog still opens.
                Bitmap bitmap = QrCodeGenerator.generateBarCode(activity, code,
                        codeImage.getMeasuredWidth(), codeImage.getMeasuredHeight());
                if (bitmap != null)
                    codeImage.setImageBitmap(bitmap);
                // Shows the code's digits under the image, formatted by TextSpacer.formatCode.
                codeText.setText(TextSpacer.formatCode(code));
                confirmButton.setOnClickListener(new TextSpacer.ConfirmClickListener(helper, safeLayout, codeBackground, codeLayout, codeTips));
                dialogView.getRootView().setOnClickListener(new TextSpacer.RootClickListener(helper, safeLayout));
                helper.dialog.setContentView(dialogView.getRootView());
                Window window = helper.dialog.getWindow();
                window.setBackgroundDrawableResource(R.color.white);
                // Sizes the dialog window to the full screen width and height reported by
                // ScreenUtils.
                window.setLayout(ScreenUtils.getScreenWidth(activity), ScreenUtils.getScreenHeight(activity));
                // Gives the dismiss listener the bitmap made for this dialog.
                helper.dialog.setOnDismissListener(new TextSpacer.DialogDismissListener(helper, bitmap));
                helper.dialog.getWindow().setFlags(1024, 1024);
                helper.dialog.show();
            }
        });
    }

    /**
     * Asks the server whether a payment password has been set, for the entry at pos. The reply
     * reaches onPayPwdSettled, which sends the request that fetches a pay code.
     */
    private void checkPassword(int pos) {
        // A position of -1 means no entry could be chosen. The screen shows the data-error toast
        // and closes.
        if (pos == -1) {
            String message = getString(R.string.data_err_jh);
            ToastHelper.showToast(this, "1", message);
            finishWithSuccess(message);
            return;
        }
        // Remembered so that onPayPwdSettled, which has no position argument, knows which entry
        // the reply is for.
        selectedPos = pos;
        showLoading();
        // The keys stay sorted because the map is a TreeMap, whatever order they are added in.
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("agentNo", charge.getAgentNo());
        treeMap.put("companyOpenId", charge.getCompanyOpenId());
        treeMap.put("userOpenId", charge.getUserOpenId());
        treeMap = ChargeParams.addStandbyParams(treeMap, charge);
        // The sign is added last; any key put after this call would be missing from the map passed
        // to SignUtils.sign.
        treeMap.put("sign", SignUtils.sign(treeMap, charge.getAgentSignKey()));
        new StringBuilder().append(baseUrl).append("api/v1/ious/passwordCheck");
        try {
            OkHttpUtils.postString().content(JsonUtils2.toJson(treeMap))
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .url(baseUrl + "api/v1/ious/passwordCheck")
                    .build().execute(new QrCodeRequests.PwdCheckCallback(payRequester, this));
        } catch (Exception e) {
            // A request that cannot be built or sent is handled as "password not set", which opens
            // the set-password prompt.
            onPayPwdSettled(false, null);
        }
    }

    /**
     * Runs the first of the two entry queries, with loading shown until onIousDetail.
     */
    private void queryIousList() {
        showLoading();
        // Cleared before each round, because activation and password setup rerun this query and
        // would otherwise add duplicate entries.
        iousDataList.clear();
        if (charge != null) {
            TreeMap<String, String> treeMap = new TreeMap<>();
            treeMap.put("agentNo", charge.getAgentNo());
            treeMap.put("bizCode", "7102");
            treeMap.put("bizKind", "71");
            treeMap.put("amount", "1");
            treeMap = ChargeParams.addStandbyParams(treeMap, charge);
            treeMap.put("companyOpenId", charge.getCompanyOpenId());
            treeMap.put("userOpenId", charge.getUserOpenId());
            String sign = SignUtils.sign(treeMap, charge.getAgentSignKey());
            treeMap.put("sign", sign);
            new StringBuilder().append(baseUrl).append("api/v1/trade/v3/iousQuery");
            try {
                OkHttpUtils.postString().content(JsonUtils2.toJson(treeMap))
                        .mediaType(MediaType.parse("application/json; charset=utf-8"))
                        .url(baseUrl + "api/v1/trade/v3/iousQuery")
                        .build().execute(new QrCodeRequests.IousQueryCallback(payRequester, this));
            } catch (Exception e) {
                // On an exception the chain still continues to the "72" query, with nothing
                // recorded for "71".
                onIousQueried(false, null);
            }
        } else {
            finishWithSuccess(getString(R.string.data_err_jh));
        }
    }

    @Override
    public final void onIousQueried(boolean success, QueryIousBean iousBean) {
        // On failure iousBean may be null and is not read. The list and status stay as they were.
        if (success) {
            if (iousBean.getData() != null && iousBean.getData().size() > 0) {
                // The status is kept only when no entries came back.
                iousDataList.addAll(iousBean.getData());
            } else {
                iousWhiteBarStatus = iousBean.getWhiteBarStatus();
            }
        }
        if (charge != null) {
            TreeMap<String, String> treeMap = new TreeMap<>();
            treeMap.put("agentNo", charge.getAgentNo());
            treeMap.put("bizCode", "7202");
            treeMap.put("bizKind", "72");
            treeMap.put("amount", "1");
            treeMap = ChargeParams.addStandbyParams(treeMap, charge);
            treeMap.put("companyOpenId", charge.getCompanyOpenId());
            treeMap.put("userOpenId", charge.getUserOpenId());
            String sign = SignUtils.sign(treeMap, charge.getAgentSignKey());
            treeMap.put("sign", sign);
            new StringBuilder().append(baseUrl).append("api/v1/trade/v3/iousQuery");
            try {
                OkHttpUtils.postString().content(JsonUtils2.toJson(treeMap))
                        .mediaType(MediaType.parse("application/json; charset=utf-8"))
                        .url(baseUrl + "api/v1/trade/v3/iousQuery")
                        .build().execute(new QrCodeRequests.IousDetailCallback(payRequester, this));
            } catch (Exception e) {
                onIousDetail(false, null);
            }
        } else {
            // Reached only if charge has become null since initData checked it.
            finishWithSuccess("参数异常");
        }
    }

    @Override
    public final void onIousDetail(boolean success, QueryIousBean iousBean) {
        // Ends the loading shown by queryIousList.
        hideLoading();
        if (success) {
            if (iousBean.getData() != null && iousBean.getData().size() > 0) {
                iousDataList.addAll(iousBean.getData());
            } else {
                pwdWhiteBarStatus = iousBean.getWhiteBarStatus();
            }
        }
        // No entries came from either query, so the next step depends on the pair of statuses
        // recorded from the empty replies.
        if (iousDataList == null || iousDataList.size() == 0) {
            // Both kinds report "1000": the screen toasts the service-unavailable message and
            // closes.
            if (TextUtils.equals(iousWhiteBarStatus, "1000") && TextUtils.equals(pwdWhiteBarStatus, "1000")) {
                dismissConfirmDialog();
                ToastHelper.showToast(PayCodeActivity.this, "1", getString(R.string.service_unable_jh));
                finishWithSuccess(getString(R.string.service_unable_jh));
            } else if (TextUtils.equals(iousWhiteBarStatus, "1002") && TextUtils.equals(pwdWhiteBarStatus, "1002")) {
                dismissConfirmDialog();
                confirmDialog = new AttentionDialog(PayCodeActivity.this);
                confirmDialog.setup("", getString(R.string.ious_unable_jh), getString(R.string.ok),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismissConfirmDialog();
                                finishWithSuccess(getString(R.string.ious_unable_jh));
                            }
                        }, getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissConfirmDialog();
                        finishWithSuccess(getString(R.string.ious_unable_jh));
                    }
                });
            } else if (TextUtils.equals(iousWhiteBarStatus, "1001") &&
                    TextUtils.equals(pwdWhiteBarStatus, "1000")
                    || TextUtils.equals(iousWhiteBarStatus, "1001")
                    && TextUtils.equals(pwdWhiteBarStatus, "1001")
                    || TextUtils.equals(iousWhiteBarStatus, "1001")
                    && TextUtils.equals(pwdWhiteBarStatus, "1002")) {
                dismissConfirmDialog();
                confirmDialog = new AttentionDialog(PayCodeActivity.this);
                confirmDialog.setup("", getString(R.string.ious_un_active_jh), getString(R.string.to_active_ious_jh),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(PayCodeActivity.this, H5RelateActivity.class);
                                intent.putExtra("charge", charge);
                                intent.putExtra("iousType", "7104");
                                intent.putExtra("type", "1001");
                                // Request code 0x8901 makes onActivityResult rerun the query
                                // chain, whatever the activation screen returns.
                                startActivityForResult(intent, 0x8901);
                                dismissConfirmDialog();
                            }
                        }, getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissConfirmDialog();
                        finishWithError(getString(R.string.cancel_active_jh));
                    }
                });
            } else if (TextUtils.equals(iousWhiteBarStatus, "1000") && TextUtils.equals(pwdWhiteBarStatus, "1001")
                    || TextUtils.equals(iousWhiteBarStatus, "1002") && TextUtils.equals(pwdWhiteBarStatus, "1001")) {
                dismissConfirmDialog();
                confirmDialog = new AttentionDialog(PayCodeActivity.this);
                confirmDialog.setup("", getString(R.string.ious_un_active_jh), getString(R.string.to_active_ious_jh),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(PayCodeActivity.this, H5RelateActivity.class);
                                intent.putExtra("charge", charge);
                                intent.putExtra("iousType", "7204");
                                intent.putExtra("type", "1001");
                                startActivityForResult(intent, 0x8901);
                                dismissConfirmDialog();
                            }
                        }, getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissConfirmDialog();
                        finishWithError(getString(R.string.cancel_active_jh));
                    }
                });
            } else {
                // Any other pair ends the screen, including a null status left by a failed query.
                // For example, a null "71" status with a "1001" "72" status reaches this branch.
                finishWithSuccess(getString(R.string.ious_unable_jh));
            }
            return;
        }
        // prefer the default "71" entry, otherwise the default "72" entry
        int defaultPos = -1;
        int iousDefaultFound = 0;
        // Only a default entry can be picked; a later default "71" replaces an earlier one, and
        // iousDefaultFound stops any "72" from taking over once a "71" is found. For example,
        // defaults at 0 ("72") and 2 ("71") end with defaultPos = 2. Every entry's chosen and
        // default flags are cleared, and only defaultPos is marked chosen again.
        for (int i = 0; i < iousDataList.size(); i++) {
            if (iousDataList.get(i).isDefault() && TextUtils.equals(iousDataList.get(i).getBizKind(), "71")) {
                iousDefaultFound = 1;
                defaultPos = i;
            }
            if (iousDefaultFound == 0 && iousDataList.get(i).isDefault() && TextUtils.equals(iousDataList.get(i).getBizKind(), "72")) {
                defaultPos = i;
            }
            iousDataList.get(i).setChoosed(false);
            iousDataList.get(i).setDefault(false);
        }
        if (defaultPos != -1) {
            iousDataList.get(defaultPos).setChoosed(true);
        }
        // If no entry was default, defaultPos is still -1 and checkPassword ends the activity with
        // the data-error message.
        checkPassword(defaultPos);
    }

    @Override
    public final void onIousResult(boolean result, String resultMessage, IousResult iousResult) {
        if (result) {
            Bundle data = new Bundle();
            data.putString("channel", "IOUSPAY");
            data.putString("companyOpenId", charge.getCompanyOpenId());
            data.putString("userOpenId", charge.getUserOpenId());
            // The amount is converted with AmountUtils.fenToYuan before display.
            data.putString("amount", AmountUtils.fenToYuan(iousResult.getAmount()));
            data.putString("outTradeNo", iousResult.getOrderNo());
            data.putString("payState", iousResult.getPayStatus());
            data.putString("company", iousResult.getCompany());
            data.putString("order_time", iousResult.getPayTime());
            data.putString("baseUrl", charge.getBaseUrl());
            // Each standby value is copied only when non-empty, so the result screen sees just the
            // keys the charge really carries.
            if (!TextUtils.isEmpty(charge.getStandby1()))
                data.putString("standby1", charge.getStandby1());
            if (!TextUtils.isEmpty(charge.getStandby2()))
                data.putString("standby2", charge.getStandby2());
            if (!TextUtils.isEmpty(charge.getStandby3()))
                data.putString("standby3", charge.getStandby3());
            if (!TextUtils.isEmpty(charge.getStandby4()))
                data.putString("standby4", charge.getStandby4());
            if (!TextUtils.isEmpty(charge.getStandby5()))
                data.putString("standby5", charge.getStandby5());
            if (!TextUtils.isEmpty(charge.getStandby6()))
                data.putString("standby6", charge.getStandby6());
            if (!TextUtils.isEmpty(charge.getStandby7()))
                data.putString("standby7", charge.getStandby7());
            if (!TextUtils.isEmpty(charge.getStandby8()))
                data.putString("standby8", charge.getStandby8());
            if (!TextUtils.isEmpty(charge.getStandby9()))
                data.putString("standby9", charge.getStandby9());
            if (!TextUtils.isEmpty(charge.getStandby10()))
                data.putString("standby10", charge.getStandby10());
            Intent intent = new Intent(PayCodeActivity.this, PayResultActivity.class);
            intent.putExtras(data);
            // The result screen's reply is passed on as this activity's result under
            // RESULT_REQUEST_CODE.
            startActivityForResult(intent, RESULT_REQUEST_CODE);
        } else {
            ToastHelper.showToast(this, "1", resultMessage);
        }
    }

    @Override
    public final void onStringResult(boolean success, String message, String result) {
        if (success) {
            if (TextUtils.equals("0", result)) {
                // The verify outcome returns under PAY_PWD_REQUEST_CODE. RESULT_OK then leads to
                // requestPay in onActivityResult.
                PayApi.createVerify(PayCodeActivity.this, charge, PAY_PWD_REQUEST_CODE);
            } else {
                requestPay();
            }
        } else {
            ToastHelper.showToast(this, "1", message);
        }
    }

    @Override
    public final void onQrCodeResult(boolean success, QRCodeResultInfo info) {
        if (success) {
            // Stops the refresh and polling, so no new code or second report interferes while this
            // order is paid.
            stopTimers();
            orderNo = info.getOrderNo();
            amount = info.getAmount();
            TreeMap<String, String> treeMap = new TreeMap<>();
            treeMap.put("agentNo", charge.getAgentNo());
            treeMap.put("bizKind", bizKind);
            treeMap.put("companyOpenId", charge.getCompanyOpenId());
            treeMap.put("userOpenId", charge.getUserOpenId());
            // The order amount is sent in the standby1 slot, before the charge's own standby
            // parameters are added.
            treeMap.put("standby1", amount);
            treeMap = ChargeParams.addStandbyParams(treeMap, charge);
            treeMap.put("sign", SignUtils.sign(treeMap, charge.getAgentSignKey()));
            new StringBuilder().append(baseUrl).append("api/v1/trade/iousNeedPwd");
            try {
                OkHttpUtils.postString().content(JsonUtils2.toJson(treeMap))
                        .mediaType(MediaType.parse("application/json; charset=utf-8"))
                        .url(baseUrl + "api/v1/trade/iousNeedPwd")
                        .build().execute(new QrCodeRequests.NeedPwdCallback(payRequester, this));
            } catch (Exception e) {
                // A send failure is reported as a failed need-password check, which only shows a
                // toast.
                onStringResult(false, "服务端异常", null);
            }
        }
    }

    /**
     * Pays the order from the last successful onQrCodeResult; only agentNo and orderNo are signed
     * and sent.
     */
    private void requestPay() {
        new StringBuilder("当前订单信息:------orderNo-------").append(orderNo);
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("agentNo", charge.getAgentNo());
        treeMap.put("orderNo", orderNo);
        treeMap.put("sign", SignUtils.sign(treeMap, charge.getAgentSignKey()));
        new StringBuilder().append(baseUrl).append("api/v1/trade/payCodeToPay");
        try {
            OkHttpUtils.postString().content(JsonUtils2.toJson(treeMap))
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .url(baseUrl + "api/v1/trade/payCodeToPay")
                    .build().execute(new QrCodeRequests.PayResultCallback(payRequester, this));
        } catch (Exception e) {
            // A send failure is reported as a failed payment; the screen stays open after the
            // toast.
            onIousResult(false, "服务端异常", null);
        }
    }

    @Override
    public final void onResult(boolean success, String code) {
        // Ends the loading shown by onPayPwdSettled.
        hideLoading();
        if (success) {
            payCode = code;
            this.payCode = code;
            try {
                // Frees the old bitmaps before they are replaced. Errors here are ignored so that
                // drawing the new code still happens.
                if (barCodeBitmap != null && !barCodeBitmap.isRecycled())
                    barCodeBitmap.recycle();
                if (qrCodeBitmap != null && !qrCodeBitmap.isRecycled())
                    qrCodeBitmap.recycle();
            } catch (Exception e) {
                // do nothing
            }
            barCodeBitmap = QrCodeGenerator.generateBarCode(getBaseContext(),
                    payCode,
                    barCodeImage.getMeasuredWidth(),
                    barCodeImage.getMeasuredHeight()
            );
            if (barCodeBitmap != null)
                barCodeImage.setImageBitmap(barCodeBitmap);
            qrCodeBitmap = QrCodeGenerator.generateQrCode(getBaseContext(),
                    payCode,
                    qrCodeImage.getMeasuredWidth(),
                    qrCodeImage.getMeasuredHeight()
            );
            if (qrCodeBitmap != null)
                qrCodeImage.setImageBitmap(qrCodeBitmap);
            // Each callback is removed before it is posted again, so exactly one timeout and one
            // poll are pending. For example, a new code at t=0 polls at 10 s and refreshes at 60
            // s.
            handler.removeCallbacks(timeoutRunnable);
            handler.postDelayed(timeoutRunnable, 60000L);

            handler.removeCallbacks(pollRunnable);
            handler.postDelayed(pollRunnable, 10000L);
        }
    }

    @Override
    public final void onPayPwdSettled(boolean success, PayPwdSettledBean pwdSettledBean) {
        hideLoading();
        // The && stops before isData() is called on a failed call, where the bean may be null.
        if (success && pwdSettledBean.isData()) {
            showLoading();
            // The selection becomes final only here, so the timeout refresh and the need-password
            // request use this entry from now on.
            selectedIndex = selectedPos;
            bizKind = iousDataList.get(selectedIndex).getBizKind();

            String bizKindName;
            // Picks a fixed label for kinds "71" and "72"; any other kind gets an empty label
            // before the available amount.
            switch (iousDataList.get(selectedPos).getBizKind()) {
                case "71":
                    bizKindName = " 因公白条";
                    break;
                case "72":
                    bizKindName = " 消费预结";
                    break;
                default:
                    bizKindName = "";
                    break;
            }
            walletNameView.setText(bizKindName +
                    "(可用额度¥" + AmountUtils.formatAmount(iousDataList.get(selectedPos).getCanUseAmt() + "") + ")");
            // Kind "71" gets one logo, and every other kind gets the second.
            walletLogoImage.setImageResource(TextUtils.equals("71", iousDataList.get(selectedPos).getBizKind()) ? R.drawable.ic_ious_jh : R.drawable.ic_pre_ious_jh);

            TreeMap<String, String> treeMap = new TreeMap<>();
            treeMap.put("agentNo", charge.getAgentNo());
            treeMap.put("bizKind", iousDataList.get(selectedPos).getBizKind());
            treeMap.put("userOpenId", charge.getUserOpenId());
            treeMap.put("companyOpenId", charge.getCompanyOpenId());
            // The entry's iousCode tells the server which credit line the pay code is for.
            treeMap.put("iousCode", iousDataList.get(selectedPos).getIousCode());
            treeMap = ChargeParams.addStandbyParams(treeMap, charge);
            treeMap.put("sign", SignUtils.sign(treeMap, charge.getAgentSignKey()));
            new StringBuilder().append(baseUrl).append("api/v1/trade/payCodeQuery");
            try {
                OkHttpUtils.postString().content(JsonUtils2.toJson(treeMap))
                        .mediaType(MediaType.parse("application/json; charset=utf-8"))
                        .url(baseUrl + "api/v1/trade/payCodeQuery")
                        .build().execute(new QrCodeRequests.PayCodeQueryCallback(payRequester, this));
            } catch (Exception e) {
                // A send failure is reported as a failed code fetch, which only hides the loading.
                onResult(false, null);
            }
        } else {
            dismissConfirmDialog();
            confirmDialog = new AttentionDialog(PayCodeActivity.this);
            confirmDialog.setup("", getString(R.string.pwd_first_jh), getString(R.string.toset_pwd_jh),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissConfirmDialog();
                            Intent intent = new Intent(PayCodeActivity.this, SetNewPwdForgetActivity.class);
                            intent.putExtra("charge", charge);
                            intent.putExtra("openType", "set");
                            // A successful setup returns under 0x0bd6 and restarts the whole query
                            // chain.
                            startActivityForResult(intent, 0x0bd6);
                        }
                    }, "取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissConfirmDialog();
                    finishWithError("取消设置密码");
                }
            });

        }
    }

    /**
     * Safe to call when no prompt exists or it is already closed.
     */
    final void dismissConfirmDialog() {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("pay_code", "2");
        intent.putExtra("pay_message", "取消支付");
        intent.putExtra("payState", "10");
        setResult(Activity.RESULT_OK, intent);
        stopTimers();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0x1001) { // 调整选择的小白条之后
            if (resultCode == Activity.RESULT_OK) {
                // A result with no data changes nothing, and the current code stays on screen.
                if (data == null) return;
                iousDataList = data.getParcelableArrayListExtra("dataBeans");
                // The first entry marked chosen wins. If none is marked, selectedIndex keeps its
                // earlier value.
                for (int i = 0; i < iousDataList.size(); i++) {
                    if (iousDataList.get(i).isChoosed()) {
                        selectedIndex = i;
                        break;
                    }
                }
                checkPassword(selectedIndex);
            }
        } else if (requestCode == PAY_PWD_REQUEST_CODE) { // 输入密码之后
            if (resultCode == Activity.RESULT_OK) {
                requestPay();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                finishWithError(getString(R.string.user_canceled_jh));
            } else {
                finishWithSuccess(getString(R.string.pay_pwd_validate_err_jh));
            }
        } else if (requestCode == RESULT_REQUEST_CODE) {
            if (data == null) return;
            setResult(Activity.RESULT_OK, data);
            finish();
        } else if (requestCode == 0x0bd6) {
            if (resultCode == Activity.RESULT_OK) {
                queryIousList();
            }
        } else if (requestCode == 0x8901) {
            queryIousList();
        }
    }

    @Override
    public final void finishWithSuccess(String message) {
        hideLoading();
        Intent intent = new Intent();
        ToastHelper.showToast(this, "1", message);
        intent.putExtra("pay_code", "1");
        intent.putExtra("pay_message", message);
        intent.putExtra("payState", "2");
        setResult(Activity.RESULT_OK, intent);
        stopTimers();
        finish();
    }

    @Override
    public final void finishWithError(String message) {
        stopTimers();
        Intent intent = new Intent();
        intent.putExtra("pay_code", "2");
        intent.putExtra("pay_message", message);
        intent.putExtra("payState", "10");
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Stops the code refresh and the state polling. The finish paths call it so that no callback
     * fires after finish.
     */
    private void stopTimers() {
        handler.removeCallbacks(timeoutRunnable);
        handler.removeCallbacks(pollRunnable);
    }

    /**
     * After 60 seconds without a reported order, it reruns the password check for the confirmed
     * entry. That leads through onPayPwdSettled to a fresh code in onResult, which arms the next
     * timeout.
     */
    Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            timedOut = true;
            checkPassword(selectedIndex);
        }
    };

    /**
     * Asks for the pay code's state every 10 seconds while a code exists.
     */
    Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            // Returning here skips the repost below, so polling stays stopped until onResult
            // schedules it again.
            if (TextUtils.isEmpty(payCode)) return;
            TreeMap<String, String> treeMap = new TreeMap<>();
            treeMap.put("agentNo", charge.getAgentNo());
            treeMap.put("userOpenId", charge.getUserOpenId());
            treeMap.put("companyOpenId", charge.getCompanyOpenId());
            treeMap = ChargeParams.addStandbyParams(treeMap, charge);
            String sign = SignUtils.sign(treeMap, charge.getAgentSignKey());
            treeMap.put("sign", sign);
            new StringBuilder().append(baseUrl).append("api/v1/trade/payCodeStateQuery");
            try {
                OkHttpUtils.postString().content(JsonUtils2.toJson(treeMap))
                        .mediaType(MediaType.parse("application/json; charset=utf-8"))
                        .url(baseUrl + "api/v1/trade/payCodeStateQuery")
                        .build().execute(new QrCodeRequests.PayCodeStateCallback(payRequester, PayCodeActivity.this));
            } catch (Exception e) {
                onQrCodeResult(false, null);
            }

            // Reposts itself even after a send failure. Only stopTimers, onResult's restart or an
            // empty payCode breaks the 10-second cycle.
            handler.postDelayed(pollRunnable, 10000L);
        }
    };
}
