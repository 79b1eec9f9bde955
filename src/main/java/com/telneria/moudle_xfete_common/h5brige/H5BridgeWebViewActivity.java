/*
 * Hosts an H5 page in a bridge WebView and connects that page to native features: location,
 * opening further bridge pages, group chat, status-bar colour, media pickers and payment results.
 * The launch extras set the URL, the title, the status-bar colour and which title-bar buttons
 * show. initViews finds the widgets, then builds the WebView and registers its JavaScript
 * interfaces and bridge handlers, then applies the title and colours. Results from started
 * activities come back through onActivityResult and are fanned out to the WebView, the bridge
 * helper, the SLScript handlers and the award helper. A payment result is answered through the pay
 * callback stored on SLH5Script.
 */
package com.telneria.moudle_xfete_common.h5brige;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.baidu.location.BDLocation;
import com.obrenex.slSdk.h5.SLScript;
import com.obrenex.slSdk.listener.IH5ScriptListener;
import com.telneria.im.ImGlobalVariables;
import com.telneria.im.redpacket.redSend.AwardSendHelp;
import com.telneria.lib_common.base.BaseActivity;
import com.telneria.lib_common.bean.H5PayRespBean;
import com.telneria.lib_common.bean.SLH5Script;
import com.telneria.lib_common.bean.ServiceLocationBean;
import com.telneria.lib_common.bean.ZTWebviewDataBean;
import com.telneria.lib_common.h5.bean.DynamicsAppSample;
import com.telneria.lib_common.location.LocationUtils;
import com.telneria.lib_common.utils.PermissionsRequest;
import com.telneria.lib_common.utils.RouterLauncher;
import com.telneria.lib_common.utils.StatusBarUtils;
import com.telneria.lib_common.utils.ToastUtils;
import com.telneria.moudle_xfete_common.R;
import com.lansavio.library.h5.BaseDisplay;
import com.lansavio.library.h5.H5JSBridgeHandlerHelper;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.platform.h5.pulgin.PlatformJSBridgePulginCallback;
import com.platform.h5.pulgin.ui.XwlBridgeWebView;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/p_fete_h5/H5_BRIDGEWEBVIEW")
public class H5BridgeWebViewActivity extends BaseActivity {

    /**
     * The Autowired names match the extra keys that initParams reads, and initParams assigns all
     * four fields again itself.
     */
    @Autowired(name = "bridge_view_url")
    String mUrl;
    @Autowired(name = "title")
    String title;
    @Autowired(name = "statusColor")
    String statusColor;
    /**
     * Chooses the title-bar layout in initTitle: 0 hides the bar, 2 hides close, 3 hides back, and
     * 1 or any other value shows both buttons.
     */
    @Autowired(name = "title_status")
    int titleStatus;
    private XwlBridgeWebView webView;
    /**
     * Kept as a field so onActivityResult can read and clear the JavaScript pay callback it
     * stores.
     */
    private SLH5Script slh5Script;
    private AwardSendHelp mAwardSendHelp;
    private H5JSBridgeHandlerHelper jsBridgeHandlerHelper;
    /**
     * Kept as a field because onActivityResult hands contact, photo, scan and video results back
     * to it.
     */
    private SLScript mSLScript;
    private LinearLayout ll_title;
    private ImageView iv_web_back;
    private ImageView iv_web_close;
    private ImageView iv_web_refresh;
    private TextView tv_web_title;

    @Override
    protected int getLayoutId() {
        return R.layout.xfete_bridge_web_activity;
    }

    @Override
    protected int getActionBarId() {
        return R.id.ll_h5_title;
    }

    @Override
    protected void initParams(Bundle savedInstanceState) {
        // Each value falls back to a default when its key or the whole extras bundle is absent, so
        // later code never sees a null URL or colour. For example, a bundle without "title_status"
        // gives titleStatus 1, which shows both buttons.
        setStatusBarMode(StatusBarUtils.StatusBarMode.DARK);
        if (getIntent().getExtras() == null) {
            mUrl = "null";
            title = "";
            statusColor = "#00000000";
            titleStatus = 1;
        } else {
            mUrl = getIntent().getExtras().getString("bridge_view_url", "null");
            title = getIntent().getExtras().getString("title", "");
            statusColor = getIntent().getExtras().getString("statusColor", "#00000000");
            titleStatus = getIntent().getExtras().getInt("title_status", 1);
        }
    }

    @Override
    protected void initViews() {
        // initWidget must run before the other two because they use the views it looks up.
        // initTitle runs after initWebView, so a non-empty statusColor overrides the white or
        // transparent status bar that initWebView sets. The default "#00000000" parses to a fully
        // transparent colour and wins in the same way.
        initWidget();
        initWebView();
        initTitle();
    }

    private void initWidget() {
        ll_title = findViewById(R.id.ll_h5_title);
        iv_web_back = findViewById(R.id.iv_web_back);
        iv_web_close = findViewById(R.id.iv_web_close);
        iv_web_refresh = findViewById(R.id.iv_web_refresh);
        tv_web_title = findViewById(R.id.tv_web_title);
    }

    private void initTitle() {
        try {
            // Color.parseColor throws IllegalArgumentException for a malformed string such as
            // "red1". The catch keeps the activity starting with whichever status-bar colour was
            // set before.
            if (!TextUtils.isEmpty(statusColor)) {
                StatusBarUtils.setStatusBarColor(this, Color.parseColor(statusColor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(title)) {
            tv_web_title.setText(title);
        }

        // Steps back through the WebView history first and only closes the activity when there is
        // no page to return to, the same as onBackPressed and platformBack.
        iv_web_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });

        iv_web_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (titleStatus == 0) {
            ll_title.setVisibility(View.GONE);
            iv_web_back.setVisibility(View.GONE);
            iv_web_close.setVisibility(View.GONE);
            // The refresh icon is INVISIBLE in every branch, so it keeps its layout space but is
            // never shown.
            iv_web_refresh.setVisibility(View.INVISIBLE);
        } else if (titleStatus == 1) {
            ll_title.setVisibility(View.VISIBLE);
            iv_web_back.setVisibility(View.VISIBLE);
            iv_web_close.setVisibility(View.VISIBLE);
            iv_web_refresh.setVisibility(View.INVISIBLE);
        } else if (titleStatus == 2) {
            ll_title.setVisibility(View.VISIBLE);
            iv_web_back.setVisibility(View.VISIBLE);
            iv_web_close.setVisibility(View.GONE);
            iv_web_refresh.setVisibility(View.INVISIBLE);
        } else if (titleStatus == 3) {
            ll_title.setVisibility(View.VISIBLE);
            iv_web_back.setVisibility(View.GONE);
            iv_web_close.setVisibility(View.VISIBLE);
            iv_web_refresh.setVisibility(View.INVISIBLE);
        } else {
            // 默认为1
            ll_title.setVisibility(View.VISIBLE);
            iv_web_back.setVisibility(View.VISIBLE);
            iv_web_close.setVisibility(View.VISIBLE);
            iv_web_refresh.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void initData() {

    }

    private void invokeJsFunction(final String scripts) {
        // Calls on the WebView must happen on the UI thread, and the script listeners may report
        // from another thread. Before KitKat there is no evaluateJavascript, so the script runs as
        // a javascript: URL instead. The null callback means any return value is discarded.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    webView.loadUrl("javascript:" + scripts);
                } else {
                    webView.evaluateJavascript(scripts, null);
                }
            }
        });
    }

    private void initWebView() {
        webView = (XwlBridgeWebView) findViewById(R.id.XwlBridgeWebView);
        // The web client gets the start URL at construction, before loadUrl is called below.
        webView.setWebViewClient(new H5BridgeWebClient(this, webView, mUrl));

        mSLScript = new SLScript(this, new IH5ScriptListener() {
            @Override
            public void onH5Success(int type, String data) {
                // 1010: open the given page in a new bridge web view
                if (type == 1010) {
                    try {
                        Gson gson = new Gson();
                        // A malformed JSON payload or a null result makes the getter calls throw,
                        // and the catch drops the request without opening a page.
                        SLH5Script.H5SDKDataBean h5SDKDataBean = gson.fromJson(data, new TypeToken<SLH5Script.H5SDKDataBean>() {
                        }.getType());
                        RouterLauncher.viewXFeteH5BridgeWebView(h5SDKDataBean.getUrl(), h5SDKDataBean.getTitle()
                                , h5SDKDataBean.getStyle(), "#00000000");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    invokeJsFunction(data);
                }
            }

            @Override
            public void onH5Fail(String data) {
                invokeJsFunction(data);
            }
        });
        // Exposed to page scripts as the global SLScript, and the second object as FL_SLScript.
        // Both must be registered before loadUrl so the first page can see them.
        webView.addJavascriptInterface(mSLScript, "SLScript");
        slh5Script = new SLH5Script(H5BridgeWebViewActivity.this, webView);
        webView.addJavascriptInterface(slh5Script, "FL_SLScript");
        webView.initImpPulgin(new PlatformJSBridgePulginCallback() {
            @Override
            public void IToPayCallback(String data, CallBackFunction function) {
            }

            @Override
            public void ILocation(String data, CallBackFunction function) {
                // When location permission is missing, the request runs first and the lookup
                // starts only from onSuccess. On cancel a toast is shown and the page's callback
                // is never answered.
                if (!PermissionsRequest.hasPermission_location(H5BridgeWebViewActivity.this)) {
                    PermissionsRequest.requestPermission_LOCATION(new PermissionsRequest.PermissionRequestCallback() {
                        @Override
                        public void onSuccess() {
                            singleLocation(function);
                        }

                        @Override
                        public void onCancel() {
                            ToastUtils.showLocalToast("使用该功能，需确认开启相关权限");
                        }
                    });
                } else {
                    singleLocation(function);
                }
            }

            @Override
            public void ICucJumpNativeApprovalRoute(String s, CallBackFunction callBackFunction) {
            }

            @Override
            public void IPlatformToCustomizeWebview(String data, CallBackFunction function) {
                // An empty payload is ignored. Otherwise isOst 0 opens the URL in a new bridge
                // activity with the page's own style and status colour, and any other value shows
                // a toast instead.
                if (!TextUtils.isEmpty(data)) {
                    Gson gson = new Gson();
                    ZTWebviewDataBean ztWebviewDataBean = gson.fromJson(data, new TypeToken<ZTWebviewDataBean>() {
                    }.getType());
                    DynamicsAppSample dynamicsAppSample = new DynamicsAppSample();
                    dynamicsAppSample.setH5url(ztWebviewDataBean.getUrl());
                    dynamicsAppSample.setTitle(ztWebviewDataBean.getTitle());
                    if (ztWebviewDataBean.getIsOst() == 0) {
                        RouterLauncher.viewXFeteH5BridgeWebView(ztWebviewDataBean.getUrl(), ztWebviewDataBean.getTitle()
                                , ztWebviewDataBean.getStyle(), ztWebviewDataBean.getStatusColor());
                    } else {
                        ToastUtils.showToast("暂未开通");
                    }
                }
            }

            @Override
            public void IEnterGroupChat(String s, CallBackFunction callBackFunction) {
                // The raw bridge string is passed through unchanged as the chat identifier.
                ImGlobalVariables.share().go2GroupChat(H5BridgeWebViewActivity.this, s);
            }

            @Override
            public void ICucJumpNativeApprovalCar(String s, CallBackFunction callBackFunction) {

            }
        });

        webView.registerHandler("platformStatusColor", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    // The page sends the colour without its leading "#". For example
                    // {"color":"ff3366"} becomes "#ff3366". A missing key yields "#", which
                    // parseColor rejects, and the catch leaves the bar unchanged.
                    JSONObject jsonObject = new JSONObject(data);
                    String color = jsonObject.optString("color");
                    color = "#" + color;
                    int colorInt = Color.parseColor(color);
                    StatusBarUtils.setStatusBarColor(H5BridgeWebViewActivity.this, colorInt);
                } catch (JSONException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        });

        jsBridgeHandlerHelper = new H5JSBridgeHandlerHelper();
        // This display gives the shared bridge helper its context and navigation: platformBack
        // steps back through history, platformPop always closes, and onRechargeSuc sets RESULT_OK
        // for the caller without closing.
        jsBridgeHandlerHelper.registerHandler(new BaseDisplay() {
            @Override
            public Context getContext() {
                return H5BridgeWebViewActivity.this;
            }

            @Override
            public Activity getBaseActivity() {
                return H5BridgeWebViewActivity.this;
            }

            @Override
            public void platformBack() {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }

            @Override
            public void platformPop() {
                finish();
            }

            @Override
            public void onRechargeSuc() {
                setResult(RESULT_OK);
            }

            @Override
            public void showProgressDialog() {
            }

            @Override
            public void hideProgressDialog() {
            }
        }, webView);
        // Loading starts only after every interface and handler above is registered, so page
        // scripts find them on their first run.
        webView.loadUrl(mUrl);

        try {
            // For URLs without "locallife" the root content view fits the system windows and the
            // bar turns white, so the page sits below it. Those URLs get a transparent bar
            // instead. A statusColor from the extras then overrides either colour in initTitle.
            if (!mUrl.contains("locallife")) {
                ViewGroup contentFrameLayout = findViewById(android.R.id.content);
                View parentView = contentFrameLayout.getChildAt(0);
                if (parentView != null) {
                    parentView.setFitsSystemWindows(true);
                }
                StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.white));
            } else {
                StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.transparent));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Created after the WebView is ready, and onActivityResult forwards results to it only
        // when it is non-null.
        mAwardSendHelp = AwardSendHelp.newInstance(webView);
    }

    /**
     * Answers the page exactly once through the bridge callback: with JSON holding the address,
     * latitude and longitude, or with an empty string when any of the six location fields is empty
     * or the lookup times out.
     */
    private void singleLocation(CallBackFunction function) {
        LocationUtils.getInstance().init(H5BridgeWebViewActivity.this);
        LocationUtils.getInstance().getLocation(new LocationUtils.LocationListener() {
            @Override
            public void onGetLocationStart() {

            }

            @Override
            public void onReceiveLocation(BDLocation location) {
                ServiceLocationBean serviceLocationBean = new ServiceLocationBean();
                if (!TextUtils.isEmpty(location.getAddress().address) && !TextUtils.isEmpty(location.getCity())
                        && !TextUtils.isEmpty(location.getCountry()) && !TextUtils.isEmpty(location.getDistrict())
                        && !TextUtils.isEmpty(location.getProvince()) && !TextUtils.isEmpty(location.getLocationDescribe())) {
                    ServiceLocationBean.DataBean dataBean = new ServiceLocationBean.DataBean();
                    dataBean.setAddress(location.getAddress().address);
                    // Numbers are turned into strings by concatenation, so a latitude of 31.23 is
                    // sent as "31.23".
                    dataBean.setLatitude(location.getLatitude() + "");
                    dataBean.setLongitude(location.getLongitude() + "");
                    function.onCallBack(new Gson().toJson(dataBean));
                } else {
                    function.onCallBack("");
                }
            }

            @Override
            public void onGetLocationTimeOut(BDLocation location) {
                function.onCallBack("");
            }

        }, 5000, true, true);
    }

    @Override
    protected boolean isNeedTranslucentStatusBar() {
        return true;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the WebView and the bridge helper first, whatever its request code.
        // Only the codes below are also routed to SLScript.
        webView.onActivityResult(requestCode, resultCode, data);

        if (jsBridgeHandlerHelper != null) {
            jsBridgeHandlerHelper.notifyActivityResult(requestCode, resultCode, data);
        }

        // request codes: 305 contacts, 274 photos, 289 code scan, 276 videos
        if (requestCode == 305) {
            mSLScript.handleGetContactsResult(data);
        } else if (requestCode == 274) {
            mSLScript.handleSelectPhotos(resultCode, data);
        } else if (requestCode == 289 && resultCode == RESULT_OK) {
            mSLScript.handleCodeScanResult(data);
        } else if (requestCode == 276) {
            mSLScript.handleChooseVideos(resultCode, data);
        }
        if (mAwardSendHelp != null) {
            mAwardSendHelp.onActivityResult(requestCode, resultCode, data);
        }
        // payment result
        if (requestCode == 1010) {
            String msg = "";
            String status = "0";
            JSONObject jsonObject = new JSONObject();
            H5PayRespBean h5PayRespBean = null;
            try {
                Bundle bundle = null;
                h5PayRespBean = new H5PayRespBean();
                if (resultCode == RESULT_OK) {
                    bundle = data.getExtras();
                    if (bundle == null) {
                        // Returning here, or at the empty-callback check below, leaves the method
                        // before the finally block, so the stored pay callback is not cleared on
                        // these paths.
                        return;
                    }
                    String amount = bundle.getString("amount");
                    String tradeNo = bundle.getString("tradeNo");
                    String merchantId = bundle.getString("merchantId");
                    String outTradeNo = bundle.getString("outTradeNo");
                    String state = bundle.getString("payState");
                    String payType = bundle.getString("channel");
                    h5PayRespBean.setAmount(amount);
                    h5PayRespBean.setTradeNo(tradeNo);
                    h5PayRespBean.setMerchantId(merchantId);
                    h5PayRespBean.setOutTradeNo(outTradeNo);
                    // "0000" is set whenever the result code is RESULT_OK. The payment outcome
                    // itself is carried in state and msg.
                    h5PayRespBean.setCode("0000");

                    try {
                        h5PayRespBean.setPayType(payType);
                        h5PayRespBean.setState(state);
                    } catch (Exception e) {

                    }
                    // Maps the payState string to a status message. Codes outside 0–5, 9 and 10
                    // get an empty message, while status still carries the raw state.
                    if (state.equals("0")) {
                        msg = "待支付";
                    } else if (state.equals("1")) {
                        msg = "支付成功";
                    } else if (state.equals("2")) {
                        msg = "支付失败";
                    } else if (state.equals("3")) {
                        msg = "已冲正";
                    } else if (state.equals("4")) {
                        msg = "已撤销";
                    } else if (state.equals("5")) {
                        msg = "已转入退款";
                    } else if (state.equals("9")) {
                        msg = "交易关闭";
                    } else if (state.equals("10")) {
                        msg = "取消交易";
                    } else {
                        msg = "";
                    }
                    h5PayRespBean.setMsg(msg);
                    if (slh5Script != null) {
                        // With no stored pay callback there is no page function to answer, so
                        // nothing is built or sent.
                        if (TextUtils.isEmpty(slh5Script.getToPayCallback())) {
                            return;
                        }
                        try {
                            jsonObject.put("msg", msg);
                            jsonObject.put("status", state);
                            jsonObject.put("data", new Gson().toJson(h5PayRespBean));
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                } else {
                    msg = "支付失败";
                    status = "0";
                    try {
                        jsonObject.put("msg", msg);
                        jsonObject.put("status", status);
                        jsonObject.put("data", new JSONObject());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            } catch (Exception e) {
            }
            try {
                // Sends the JSON string to the stored callback, and the finally block clears it.
                // Each stored callback is therefore answered at most once on this path.
                slh5Script.invokeJsFunction(Objects.requireNonNull(slh5Script).getToPayCallback(), jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                Objects.requireNonNull(slh5Script).setToPayCallback(null);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key follows the same rule as the title-bar back icon: go back in the
        // page history, otherwise close.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
}
