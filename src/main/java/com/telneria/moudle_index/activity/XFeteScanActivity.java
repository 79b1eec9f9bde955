/*
 * Runs a camera QR scanner that accepts only codes containing a fixed authorize path and sends the
 * text after that path to a server check. When the server approves, it builds a Charge and hands
 * it to PayApi to open payment. Scanning starts in onStart unless the error dialog is up, stops in
 * onStop, and pauses while each decoded result is handled. It resumes after an unsupported code, a
 * failed request, or a payment that could not be launched. The payment outcome comes back in
 * onActivityResult, which posts a sticky XFeteDirectPayEvent, opens the result page and finishes.
 */
package com.telneria.moudle_index.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.telneria.lib_common.base.BaseActivity;
import com.telneria.lib_common.base.BaseApplication;
import com.telneria.lib_common.h5.util.Base64Util;
import com.telneria.lib_common.network.rx.ResultExceptionUtils;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.lib_common.utils.RouterLauncher;
import com.telneria.lib_common.utils.StatusBarUtils;
import com.telneria.lib_common.utils.fastclick.AntiShake;
import com.telneria.moudle_index.R;
import com.telneria.moudle_xfete_common.event.XFeteDirectPayEvent;
import com.telneria.moudle_xfete_common.scan.QRCodeView;
import com.telneria.moudle_xfete_common.scan.ScanBoxView2;
import com.telneria.moudle_xfete_common.scan.XFeteScanResultDialog;
import com.telneria.moudle_xfete_common.scan.ZXingView;
import com.telneria.moudle_xfete_common.scan.network.XFeteScanCodeResponseItem;
import com.telneria.moudle_xfete_common.scan.network.XFeteScanCodeUtil;
import com.telneria.moudle_xfete_common.utils.XFeteLogUtil;
import com.drasafen.android.PayApi;
import com.drasafen.android.beans.Charge;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/p_fete_scan/PATH_XFETE_SCAN_ACTIVITY")
public class XFeteScanActivity extends BaseActivity implements QRCodeView.Delegate, View.OnClickListener, ScanBoxView2.OnScanBoxClickListener {

    /**
     * Every use is null-checked, because initViews only sets it when the layout contains the view.
     */
    private ZXingView mZXingView;
    private ImageView iv_return;

    private AntiShake mAntiShake = new AntiShake();

    /**
     * Kept locally for onLightClick's toggle; it starts false, so the first click opens the
     * flashlight.
     */
    private boolean isFlashOpen = false;

    /**
     * Written in onActivityResult: "1" when the payment screen reports payState "1", and "-1" in
     * every other case.
     */
    private String result;

    /**
     * Created lazily in resultError and cleared at the end of that method, so each error builds a
     * new dialog.
     */
    private XFeteScanResultDialog resultDialog;

    /**
     * True while the error dialog is up, so that onStart does not restart recognition behind it.
     */
    private boolean isDialogShow = false;

    /**
     * Must run before any use of mZXingView; initViews calls it first.
     */
    private void initWidget() {
        mZXingView = (ZXingView) findViewById(R.id.zxingview);

        iv_return = (ImageView) findViewById(R.id.xfete_scan_return);

        iv_return.setOnClickListener(this);

    }

    @Override
    protected StatusBarUtils.StatusBarMode getStatusBarMode() {
    	return StatusBarUtils.StatusBarMode.LIGHT;
	}

    @Override
    protected boolean isNeedTranslucentStatusBar() {
        return true;
    }

    @Override
    protected int getActionBarId() {
        return R.id.xfete_scan_title_layout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.xfete_index_activity_scan;
    }

    @Override
    protected void initParams(Bundle bundle) {

    }

    @Override
    protected void initViews() {
        initWidget();

        if (mZXingView != null) {

            mZXingView.setDelegate(this);

            if (null != mZXingView.getScanBoxView()) {

                mZXingView.getScanBoxView().setOnScanBoxClickListener(this);

                // Sets the scan box to the same colour state that fromCancel restores after the
                // error dialog. resultError switches it to true while the dialog shows.
                mZXingView.getScanBoxView().changeColor(false);
            }
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        XFeteLogUtil.d("onstart isDialogShow = " + isDialogShow);
        // Skipped while the error dialog is showing; scanning then resumes only through the
        // dialog's cancel callback.
        if (mZXingView != null && !isDialogShow) {
            XFeteLogUtil.d("onstart ok");
            mZXingView.startSpot();
        }
    }

    @Override
    protected void onStop() {
        // The camera is released on every stop and reacquired through startSpot in onStart.
        if (mZXingView != null) {
            mZXingView.stopCamera();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (mZXingView != null) {
            mZXingView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // 停止符码识别
        if (mZXingView != null && mZXingView.getScanBoxView() != null) {
            mZXingView.stopSpot();
        }
        // 不是我们的码时提示不支持并继续识别
        if (null == result || !isOurCode(result)) {
            if (mZXingView != null && mZXingView.getScanBoxView() != null) {
                mZXingView.getScanBoxView().changeSupportHintDisplay(false, "暂不支持打开该二维码");
            }
            if (mZXingView != null && mZXingView.getScanBoxView() != null) {
                mZXingView.startSpot();
            }
            return;
        }

        // Hidden in both callbacks, including onFailed when onSucceed routes a missing response
        // there.
        showProgressDialog();

        // This is null when the result has no text after the path. The code is passed to the check
        // request as is.
        String code = decodeCode(result);
        // 验证二维码并支付
        XFeteScanCodeUtil.getInstance().checkScanCode("5", code, BaseApplication.getApplication().getUserId_2(), "xyq", BaseApplication.getApplication().getUserInfo().getOrganId(), new RxCallBack<XFeteScanCodeResponseItem>() {
            @Override
            public void onSucceed(XFeteScanCodeResponseItem responseItem) {
                hideProgressDialog();
                // A null response or null data goes through onFailed(null), so the user sees the
                // same timeout hint and scanning restarts.
                if (responseItem == null) {
                    onFailed(null);
                    return;
                }
                XFeteScanCodeResponseItem.Data data = responseItem.getData();
                if (data == null) {
                    onFailed(null);
                    return;
                }
                // Only rspCode "1" proceeds to payment; any other code, including null, shows the
                // error dialog, which stops the camera.
                if ("1".equals(data.getRspCode())) {
                    boolean payStarted = payCode(data.getAgentNo(), data.getAgentSignKey(), data.getBaseUrl(), data.getCompanyOpenId(),
                            data.getUserOpenId(), data.getBody(), data.getOutTradeNo(), data.getFeeType(), data.getMerchantId(),
                            data.getMerSignKey(), data.getWxminiid(), data.getWxappid(), data.getBusinessType(),
                            data.getChannelType(), data.getNotifyUrl(), data.getStandby1());

                    // When the payment screen does start, recognition stays stopped, and the flow
                    // continues in onActivityResult.
                    if (!payStarted && mZXingView != null) {
                        XFeteLogUtil.d("扫码成功但是sdk调研失败");
                        mZXingView.startSpot();
                    }
                } else {
                    resultError();
                }

            }

            @Override
            public void onFailed(ResultExceptionUtils.ResponseThrowable e) {
                // This runs for network failures and for empty responses alike, so the hint is the
                // same for both.
                if (mZXingView != null && mZXingView.getScanBoxView() != null) {
                    mZXingView.getScanBoxView().changeSupportHintDisplay(false, "请求超时，请重新扫码");
                }
                if (mZXingView != null) {
                    mZXingView.startSpot();
                }
                hideProgressDialog();
            }
        });

    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
    }

    @Override
    public void onScanQRCodeOpenCameraError() {

    }

    @Override
    public void onClick(View v) {


        //返回
        if (v.getId() == R.id.xfete_scan_return) {
            // finish() does not return from this method, so the AntiShake check below still runs
            // for the return button.
            finish();
        }

        if (mAntiShake.check(v.getId())) {
            return;
        }

    }

    /**
     * 通过匹配链接路径判断是否是我们的二维码
     */
    private boolean isOurCode(String message) {
         String resultUrl = "/api/v1/wechat/authorize\\?taikaid=";
        Pattern pattern = Pattern.compile(resultUrl);

        Matcher matcher = pattern.matcher(message);
        return matcher.find();
    }

    @Override
    public void onLightClick() {
        // Toggles using only the local flag, so it can drift if the camera turns the flashlight
        // off by itself.
        if (isFlashOpen) {
            mZXingView.closeFlashlight();

            isFlashOpen = false;
        } else {
            mZXingView.openFlashlight();
            isFlashOpen = true;
        }


    }

    private void resultError() {

        // The dialog is built and wired only when no instance is held. Because the field is
        // cleared at the end, this branch runs on every call.
        if (resultDialog == null) {
            resultDialog = new XFeteScanResultDialog(this);
            resultDialog.setTitle("提示");
            resultDialog.setCancelable(false);
            resultDialog.setMessage("该商家暂未开通宴请服务，请更换其他方式支付");
            resultDialog.setClickCallbackListener(new XFeteScanResultDialog.ClickCallbackListener() {
                @Override
                public void fromSure(XFeteScanResultDialog alertCustomDialog) {
                    alertCustomDialog.dismiss();
                    isDialogShow = false;
                    finish();

                }

                @Override
                public void fromCancel(XFeteScanResultDialog alertCustomDialog) {
                    alertCustomDialog.dismiss();
                    isDialogShow = false;
                    if (mZXingView == null) {
                        return;
                    }
                    if (mZXingView.getScanBoxView() != null) {
                        mZXingView.getScanBoxView().startLineAnimation();
                        mZXingView.getScanBoxView().changeColor(false);
                    }
                    mZXingView.startSpot();
                }
            });
        }

        // The camera and animation are stopped only when a new dialog is actually shown.
        if (!resultDialog.isShowing()) {
            try {
                // The dialog is centred and set to 70% of the screen width; for a 1080-pixel
                // display, lp.width = (int)(1080 * 0.7) = 756. If sizing fails, the exception is
                // caught and the dialog still shows.
                Window dialogWindow = resultDialog.getWindow();
                dialogWindow.setGravity(Gravity.CENTER);
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                int width = getWindowManager().getDefaultDisplay().getWidth();
                lp.width = (int) (width * 0.7);
                dialogWindow.setAttributes(lp);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mZXingView != null) {
                // Stopping the camera here, together with isDialogShow being true, keeps onStart
                // from restarting scanning while the dialog is up.
                mZXingView.stopCamera();
                if (mZXingView.getScanBoxView() != null) {
                    mZXingView.getScanBoxView().stopLineAnimation();
                    mZXingView.getScanBoxView().changeColor(true);
                }
            }
            resultDialog.show();
            isDialogShow = true;

        }
        // Dropping the reference does not affect the showing dialog, whose callbacks hold their
        // own reference through the alertCustomDialog parameter.
        resultDialog = null;
    }


    /**
     * url解析,获得path部分的结果
     *
     * @param result 结果，示例：/api/v1/wechat/authorize?taikaid=EXAMPLE_CODE
     * @return 解析之后的结果，示例：EXAMPLE_CODE
     */
    private String decodeCode(String result) {
        String code = null;
        try {
            String pattern = "/api/v1/wechat/authorize\\?taikaid=";
            // split uses the same escaped pattern and keeps everything after the first match. So
            // "…authorize?taikaid=A1&x=2" yields "A1&x=2", not just "A1".
            String[] strArray = result.split(pattern);
            // split drops trailing empty strings, so a result ending right after "taikaid=" gives
            // a single element and returns null. A null result throws and is caught below.
            if (strArray.length < 2) {
                return null;
            }
            code = strArray[1];

            XFeteLogUtil.d(code);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return code;
    }

    /**
     * 扫码支付，吊起宴请支付界面
     */
    private boolean payCode(String agentNo, String agentSignKey, String baseUrl, String companyOpenId, String userOpenId, String body,
                            String outTradeNo, String feeType, String merchantId, String merSignKey, String wxminiid,
                            String wxappid, String businessType, String channelType, String notifyUrl, String standby1) {

        // Only these four fields arrive Base64-encoded and are decoded before use; all other
        // fields go into the Charge as received.
        final String realMerchantId = Base64Util.decode(merchantId);
        final String realMerSignKey = Base64Util.decode(merSignKey);
        final String realAgentNo = Base64Util.decode(agentNo);
        final String realAgentSignKey = Base64Util.decode(agentSignKey);

        Charge charge = new Charge.Builder()
                .amount("1.0")
                .agentNo(realAgentNo)
                .agentSignKey(realAgentSignKey)
                .baseUrl(baseUrl)
                .companyOpenId(companyOpenId)
                .userOpenId(userOpenId)
                .body(body)
                .outTradeNo(outTradeNo)
                .feeType(feeType)
                .merchantId(realMerchantId)
                .merSignKey(realMerSignKey)
                .WXMINIID(wxminiid)
                .WXAPPID(wxappid)
                .businessType(businessType)
                .channelType(channelType)
                .notifyUrl(notifyUrl)
                .checkoutType("1")
                .standby1(standby1)

                .build();

        XFeteLogUtil.d("amount = " + charge.getAmount());
        XFeteLogUtil.d("agentNo = " + charge.getAgentNo());
        XFeteLogUtil.d("baseUrl = " + charge.getBaseUrl());
        XFeteLogUtil.d("companyOpenId = " + charge.getCompanyOpenId());
        XFeteLogUtil.d("userOpenId = " + charge.getUserOpenId());
        XFeteLogUtil.d("body = " + charge.getBody());
        XFeteLogUtil.d("outTradeNo = " + charge.getOutTradeNo());
        XFeteLogUtil.d("feeType = " + charge.getFeeType());
        XFeteLogUtil.d("merchantId = " + charge.getMerchantId());
        XFeteLogUtil.d("WXMINIID = " + charge.getWXMINIID());
        XFeteLogUtil.d("WXAPPID = " + charge.getWXAPPID());
        XFeteLogUtil.d("businessType = " + charge.getBusinessType());
        XFeteLogUtil.d("channelType = " + charge.getChannelType());
        XFeteLogUtil.d("notifyUrl = " + charge.getNotifyUrl());
        XFeteLogUtil.d("checkoutType = " + charge.getCheckoutType());
        XFeteLogUtil.d("standby1 = " + charge.getStandby1());

        // Returns whether PayApi started the payment screen. Its outcome comes back in
        // onActivityResult under REQUEST_CODE_QRSCANV2.
        return PayApi.createQRScanV2(this, charge);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        XFeteLogUtil.d("onActivityResult");
        XFeteLogUtil.d("requestCode = " + requestCode);
        XFeteLogUtil.d("resultCode = " + resultCode);

        // Starts as failure, so a cancelled payment, null data, missing extras or any exception
        // all report "-1".
        result = "-1";

        String amount = "";

        String payState = null;
        String outTradeNo = "";
        // Results with any other request code are ignored, and the activity stays open.
        if (requestCode == PayApi.REQUEST_CODE_QRSCANV2) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                try {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        // A missing payState defaults to "-100", which is not "1" and so counts as
                        // failure.
                        payState = bundle.getString("payState", "-100");
                        outTradeNo = bundle.getString("outTradeNo", "");
                        amount = bundle.getString("amount", "");

                        if ("1".equals(payState)) {
                            result = "1";
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // The event is posted sticky, so a subscriber that registers after this activity
            // finishes still receives the outcome.
            EventBus.getDefault().postSticky(new XFeteDirectPayEvent(result.equals("1")));
            // outTradeNo and amount stay "" when the payment screen returned no extras.
            RouterLauncher.viewXFeteBDPayResultUniMark(outTradeNo, result, amount);
            finish();
        }



    }

}
