/*
 * Scans a code and turns it into a payment. The camera permission is checked first, then
 * CaptureActivity returns the scanned text. Text containing "taikaid" triggers a signed merchant
 * lookup, and text containing "qrcode/authorize" triggers a POS trade lookup; both answer through
 * the MerchantInfoCallback methods. A merchant answer either opens AmountEditActivity or loads an
 * H5 page in the BridgeWebView, whose payStateUpdate handler records the paid state that
 * platformBack and platformPop return. A POS answer fills the Charge and starts payment, and child
 * screens' results go back to the caller unchanged.
 */
package com.drasafen.android.qrcode;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.drasafen.android.OrderStatusUtils;
import com.drasafen.android.PayApi;
import com.drasafen.android.PayBaseActivity;
import com.drasafen.android.R;
import com.drasafen.android.beans.Charge;
import com.drasafen.android.beans.MerchantInfo;
import com.drasafen.android.beans.PosMerInfo;
import com.drasafen.android.beans.ResulQueryBeanH5;
import com.drasafen.android.MerchantInfoCallback;
import com.drasafen.android.qrcode.zxing.Activity.CaptureActivity;
import com.drasafen.android.util.AmountUtils;
import com.drasafen.android.util.JsonUtils2;
import com.drasafen.android.util.PayEncryptor;
import com.drasafen.android.util.ToastHelper;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ScanQRActivity extends PayBaseActivity implements MerchantInfoCallback {
    private Charge charge;
    private String baseUrl;
    private String authorizeCode;
    private BridgeWebView webView;
    private MerchantQueryRequests presenter;
    private Intent resultIntent;
    private ResulQueryBeanH5 queryResult;
    private boolean paid = false;
    private String barCodeParam;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_qr_jh;
    }

    @Override
    public void initViews() {
        // The "charge" extra must be present. baseUrl falls back to the gateway address only when
        // the Charge has none, so it is never empty afterwards.
        charge = getIntent().getParcelableExtra("charge");
        baseUrl = TextUtils.isEmpty(charge.getBaseUrl()) ? "https://gateway.example/" : charge.getBaseUrl();
        webView = (BridgeWebView) findViewById(R.id.wb_scan_loader);
        webView.setWebViewClient(new BridgeWebViewClient(webView) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showLoading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideLoading();
            }
        });
        // platformBack and platformPop behave alike: once payStateUpdate has marked the payment
        // paid, they return RESULT_OK with the built intent; otherwise they fall back to normal
        // back handling.
        webView.registerHandler("platformBack", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (paid) {
                    setResult(RESULT_OK, resultIntent);
                    finish();
                } else {
                    onBackPressed();
                }
            }
        });
        webView.registerHandler("platformPop", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (paid) {
                    setResult(RESULT_OK, resultIntent);
                    finish();
                } else {
                    onBackPressed();
                }
            }
        });
        webView.registerHandler("payStateUpdate", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // A new intent is made on every update, and only JSON that parses sets paid and
                // fills it. The amount arrives in fen and is stored in yuan, and tradeNo and
                // outTradeNo both take the out trade number.
                resultIntent = new Intent();
                queryResult = JsonUtils2.fromJson(data, ResulQueryBeanH5.class);
                if (queryResult != null) {
                    paid = true;
                    resultIntent.putExtra("amount", AmountUtils.fenToYuan(queryResult.getAmount()));
                    resultIntent.putExtra("companyOpenId", charge.getCompanyOpenId());
                    resultIntent.putExtra("userOpenId", charge.getUserOpenId());
                    resultIntent.putExtra("merchantId", queryResult.getMerchantId());
                    resultIntent.putExtra("pay_code", "0");
                    resultIntent.putExtra("payState", "1");
                    resultIntent.putExtra("pay_message", OrderStatusUtils.getOrderStatusText("1"));
                    resultIntent.putExtra("tradeNo", queryResult.getOutTradeNo());
                    resultIntent.putExtra("outTradeNo", queryResult.getOutTradeNo());
                    resultIntent.putExtra("channel", "IOUSPAY");
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
        webView.setDefaultHandler(new DefaultHandler());
    }

    @Override
    public void initData() {
        presenter = new MerchantQueryRequests();
    }

    @Override
    public void initListeners() {
        // The scan flow starts as soon as the listeners are set up, with no user action.
        requestCameraPermission();
    }

    private void requestCameraPermission() {
        int permission = ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.CAMERA);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 is matched in onRequestPermissionsResult, which starts the scan once
            // permission is granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        } else {
            startCaptureActivity();
        }
    }

    private void startCaptureActivity() {
        Intent intent = new Intent(this, CaptureActivity.class);
        // This request code is matched in onActivityResult to read the scanned text.
        startActivityForResult(intent, 0x378);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0x378) {
            if (resultCode == RESULT_OK) {
                String barCode = data.getStringExtra("barCode");
                if (barCode.contains("taikaid")) {
                    barCodeParam = barCode.substring(barCode.indexOf("taikaid"));
                    String[] taikaParts = barCodeParam.split("=");
                    if (taikaParts.length < 2) {
                        finishWithSuccess("扫描异常,请重新扫描");
                        return;
                    }
                    showLoading();
                    String taikaId = taikaParts[1];
                    try {
                        new StringBuilder().append(baseUrl).append("api/v1/wechat/taika/").append(encodePathSegment(taikaId)).append("?sign=")
                                .append(URLEncoder.encode(PayEncryptor.sign(taikaId), "utf-8"));
                        // The id is path-encoded in the URL. The signature is computed over the
                        // raw id and then form-encoded as the sign parameter. The callback object
                        // is handed the presenter and this screen, which implements
                        // MerchantInfoCallback.
                        OkHttpUtils.get()
                                .url(baseUrl + "api/v1/wechat/taika/" + encodePathSegment(taikaId) + "?sign=" + URLEncoder.encode(PayEncryptor.sign(taikaId), "utf-8"))
                                .build().execute(new TaikaMerchantQueryCallback(presenter, ScanQRActivity.this));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else if (barCode.contains("qrcode/authorize")) {
                    String[] codeParts = barCode.split("=");
                    if (codeParts.length < 2) {
                        finishWithSuccess("扫描异常,请重新扫描");
                        return;
                    }
                    authorizeCode = codeParts[1];
                    showLoading();
                    try {
                        new StringBuilder().append(baseUrl).append("api/v1/pos/trade/generateQrCode/").append(encodePathSegment(authorizeCode));
                        OkHttpUtils.get().url(baseUrl + "api/v1/pos/trade/generateQrCode/" + encodePathSegment(authorizeCode)).build()
                                .execute(new PosMerchantQueryCallback(presenter, ScanQRActivity.this));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Any non-OK result from the scanner, including back, finishes as cancelled.
                finishWithCancel("扫码取消");
            }
        } else if (requestCode == 34824) {
            setResult(resultCode, data);
            finish();
        } else if (requestCode == PayApi.REQUEST_CODE_PAYMENT) {
            setResult(resultCode, data);
            finish();
        } else {
            // Any other request code ends the screen with the rescan message.
            finishWithSuccess("扫描异常,请重新扫描");
        }
    }

    /**
     * URLEncoder produces form encoding, where a space becomes "+", and "+" in a path is not a
     * space. A literal plus is already "%2B", so only spaces change: "a b" becomes "a%20b".
     */
    private static String encodePathSegment(String segment) throws UnsupportedEncodingException {
        return URLEncoder.encode(segment, "utf-8").replace("+", "%20");
    }

    @Override
    public void onMerchantInfo(boolean success, String message, MerchantInfo.DataBean dataBean) {
        hideLoading();
        if (success) {
            // Business type "1" needs an amount from the user. The merchant's ids, keys and store
            // name go into the Charge, and AmountEditActivity opens with it, reusing the
            // resultIntent field as the launch intent.
            if (TextUtils.equals(charge.getBusinessType(), "1")) {
                resultIntent = new Intent(this, AmountEditActivity.class);
                charge.setAgentNo(dataBean.getAgentId());
                charge.setMerchantId(dataBean.getMerNo());
                charge.setAgentSignKey(dataBean.getAgentKey());
                charge.setMerSignKey(dataBean.getMerKey());
                charge.setBody(dataBean.getStoreName());
                resultIntent.putExtra("charge", charge);
                startActivityForResult(resultIntent, 34824);
            } else if (!TextUtils.isEmpty(barCodeParam)) {
                webView.loadUrl(
                        (!TextUtils.isEmpty(baseUrl) ? (
                                baseUrl.contains("8081") ? baseUrl.substring(0, baseUrl.lastIndexOf(":")) + "/" :
                                        baseUrl.contains("gateway") ? "https://h5.example/" : baseUrl)
                                : "https://gateway.example/") + "salarypayment/#/home?&userOpenId=" + charge.getUserOpenId() +
                                "&feeType=" + charge.getFeeType() + "&notifyUrl=" + charge.getNotifyUrl() + "&companyOpenId=" + charge.getCompanyOpenId() +
                                "&agentNo=" + dataBean.getAgentId() + "&shopName=" + dataBean.getStoreName() +
                                "&merchantId=" + dataBean.getMerNo() + "&" + barCodeParam);
            }
        } else {
            ToastHelper.showToast(ScanQRActivity.this, "2", message);
            // A failed lookup shows the message, then finishes through finishWithSuccess with that
            // message.
            finishWithSuccess(message);
        }
    }

    @Override
    public void onPosMerInfo(boolean success, String result, PosMerInfo posMerInfo) {
        hideLoading();
        if (success) {
            charge.setAgentNo(posMerInfo.getAgentNo());
            charge.setAgentSignKey(posMerInfo.getAgentKey());
            // The POS amount is converted from fen to yuan through its string form, and the record
            // id is kept in standby2.
            charge.setAmount(AmountUtils.fenToYuan(posMerInfo.getAmount() + ""));
            charge.setMerchantId(posMerInfo.getMerNo());
            charge.setMerSignKey(posMerInfo.getMerKey());
            charge.setOutTradeNo(posMerInfo.getOutTradeNo());
            charge.setNotifyUrl(posMerInfo.getNotifyUrl());
            charge.setBody(posMerInfo.getBody());
            charge.setStandby2(posMerInfo.getId());

            // A result arriving with PayApi.REQUEST_CODE_PAYMENT is forwarded by onActivityResult.
            PayApi.createPayment(ScanQRActivity.this, charge);
        } else {
            finishWithSuccess(result);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // An empty grantResults, as when the request is interrupted, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCaptureActivity();
            } else {
                //用户拒绝
                finishWithCancel("扫码取消");
            }
        }
    }
}
