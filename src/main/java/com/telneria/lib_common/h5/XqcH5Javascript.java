/*
 * Exposes native functions to JavaScript running in a WebView through @JavascriptInterface
 * methods. Some methods return a value directly, such as the token, user id, status bar height or
 * user info JSON. Others take a callback from the page, build a JSON object with status, msg and
 * data, and answer later through invokeJsFunction. invokeJsFunction moves to the UI thread and
 * runs the script on the weakly held WebView. The navigation methods route to other screens and
 * set one of three flags that the host reads and clears through the getters and setters. The
 * praise, gift and status-bar methods only post EventBus events for other components to handle.
 */
package com.telneria.lib_common.h5;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.baidu.location.BDLocation;
import com.telneria.lib_common.R;
import com.telneria.lib_common.base.BaseApplication;
import com.telneria.lib_common.h5.bean.ServiceLocationBean;
import com.telneria.lib_common.h5.bean.UserInfo;
import com.telneria.lib_common.h5.event.H5GiftEvent;
import com.telneria.lib_common.h5.event.H5PraiseCallbackEvent;
import com.telneria.lib_common.h5.event.XFeteH5StatusModeEvent;
import com.telneria.lib_common.location.LocationUtils;
import com.telneria.lib_common.utils.DeviceUtils;
import com.telneria.lib_common.utils.LoginUtils;
import com.telneria.lib_common.utils.RouterLauncher;
import com.telneria.lib_common.utils.StatusBarUtils;
import com.telneria.lib_common.widget.XfeteLocationSharePopup;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.smtt.sdk.WebView;

import java.lang.ref.WeakReference;

import org.apache.cordova.CallbackContext;
import org.greenrobot.eventbus.EventBus;

/**
 * H5提供给JS交互类
 */
public class XqcH5Javascript {

    public static final String KEY_STATUS="status";
    public static final String KEY_MSG="msg";
    public static final String KEY_DATA="data";

    public static final String STATUS_SUCC="1";
    public static final String STATUS_FAIL="0";
    /**
     * Must be an Activity for invokeJsFunction and xfeteReloadH5, which cast it to Activity to
     * reach runOnUiThread; any other Context throws ClassCastException there.
     */
    private Context context;
    private String scripts ;
    /**
     * Held weakly so the bridge does not keep the WebView alive; each use checks get() and quietly
     * drops the script once the view has been collected.
     */
    private WeakReference<WebView> webViewWeakReference;

    public XqcH5Javascript(Context context, WebView mWebView) {
        this.context=context;
        webViewWeakReference = new WeakReference<>(mWebView);
    }

    /**
     * 获取AccessToken
     */
    @JavascriptInterface
    public String getAccessToken(){
        return BaseApplication.getApplication().getAccessToken();
    }

    /**
     * 获取UserId
     */
    @JavascriptInterface
    public String getUserId(){
        return BaseApplication.getApplication().getUserId_2();
    }

    /**
     * 获取城市信息
     * @param function
     */
    @JavascriptInterface
    public void getCityInfo(String function){

        // On success the city is serialized to a JSON string and stored as the data property, so
        // the page receives data as a string it must parse again; with no current city it reports
        // status "0" and empty data.
        JsonObject jsonObject = new JsonObject();
        if(null!= BaseApplication.getApplication().getCurrentCity()){
            jsonObject.addProperty("status", "1");
            jsonObject.addProperty("msg", "成功");
            jsonObject.addProperty("data", new Gson().toJson(BaseApplication.getApplication().getCurrentCity()));
        }else{
            jsonObject.addProperty("status", "0");
            jsonObject.addProperty("msg", "失败");
            jsonObject.addProperty("data", "");
        }
        this.invokeJsFunction(function, jsonObject.toString());
    }

    /**
     * 手机惟一识别码
     * @param function
     */
    @JavascriptInterface
    public void getUniqueId(String function){
        JsonObject jsonObject = new JsonObject();
        // Gson serializes a String as a quoted JSON string, so an id abc is stored in data as
        // "abc" with the quote characters included.
        if(null!= DeviceUtils.getUniquePsuedoID()){
            jsonObject.addProperty("status", "1");
            jsonObject.addProperty("msg", "成功");
            jsonObject.addProperty("data", new Gson().toJson(DeviceUtils.getUniquePsuedoID()));
        }else{
            jsonObject.addProperty("status", "0");
            jsonObject.addProperty("msg", "失败");
            jsonObject.addProperty("data", "");
        }
        this.invokeJsFunction(function, jsonObject.toString());
    }

    /**
     * js执行方法回调
     * @param method
     * @param json
     */
    public void invokeJsFunction(String method, String json) {
        final String script;
        // A callback of "undefined" or "object" goes to window.androidCallbackBridge; any other
        // value is pasted verbatim and called, e.g. method cb with json {"status":"1"} gives
        // try{(cb)({"status":"1"})}catch(err){alert(err)}, so a function name or inline function
        // source both work.
        if("undefined".equals(method)||"object".equals(method)){
            script="try{window.androidCallbackBridge("+json+")}catch(err){alert(err)}";
        }else{
            // json is inserted as a JavaScript object literal, not as a quoted string, so it must
            // already be valid JSON text.
            script = "try{("+method+")("+json+")}catch(err){alert(err)}";
        }
        scripts = script;
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(webViewWeakReference.get()!=null){
                    // evaluateJavascript exists only from KitKat (API 19), so older devices fall
                    // back to loading a javascript: URL; in both paths the script's return value
                    // is discarded.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        webViewWeakReference.get().loadUrl("javascript:"+script);
                    }else{
                        webViewWeakReference.get().evaluateJavascript(script, null);
                    }
                }
            }
        });
    }

    /**
     * 刷新tonken
     */
    @JavascriptInterface
    public void refreshToken(String funtion) {
        // Answers asynchronously. A success with a null message or null callback still reports
        // status "0" with the failure text, and an error forwards the error message as msg with no
        // data property.
        BaseApplication.getApplication().refreshAccessToken(new CallbackContext(null, null){
            @Override
            public void success(String message){
                JsonObject jsonObject = new JsonObject();
                if(funtion!=null&&message!=null){
                    jsonObject.addProperty("status", "1");
                    jsonObject.addProperty("data", message);
                    jsonObject.addProperty("msg", context.getString(R.string.xqch5_tip_assess_token_succ));
                }else{
                    jsonObject.addProperty("status", "0");
                    jsonObject.addProperty("msg", context.getString(R.string.xqch5_tip_assess_token_fail));
                }
                invokeJsFunction(funtion, jsonObject.toString());
            }

            @Override
            public void error(String message){
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("status", "0");
                jsonObject.addProperty("msg", message);
                invokeJsFunction(funtion, jsonObject.toString());
            }
        });
    }

    @JavascriptInterface
    public void praisetrTypeArticleid(String type,String articleId) {
        // A user type of -1 ends the call without posting any event.
        if(LoginUtils.getInstance().getUserType()==-1){
            return;
        }
        // A sticky post stays cached in EventBus, so a subscriber that registers later still
        // receives the latest praise event.
        EventBus.getDefault().postSticky(new H5PraiseCallbackEvent(type,articleId));
    }

    /**
     * 返回状态栏高度
     */
    @JavascriptInterface
    public int getStatusBarHeight(){
       return StatusBarUtils.getStatusBarHeight(context);
    }


    public boolean isH5ToXfeteBDActivity() {
        return isH5ToXfeteBDActivity;
    }

    public void setH5ToXfeteBDActivity(boolean h5ToXfeteBDActivity) {
        isH5ToXfeteBDActivity = h5ToXfeteBDActivity;
    }

    public boolean isH5ToXfeteDiscussActivity() {
        return isH5ToXfeteDiscussActivity;
    }

    public void setH5ToXfeteDiscussActivity(boolean h5ToXfeteDiscussActivity) {
        isH5ToXfeteDiscussActivity = h5ToXfeteDiscussActivity;
    }

    public boolean isH5ToXfetePayActivity() {
        return isH5ToXfetePayActivity;
    }

    public void setH5ToXfetePayActivity(boolean h5ToXfetePayActivity) {
        isH5ToXfetePayActivity = h5ToXfetePayActivity;
    }
    /**
     * These flags are only ever set to true by the navigation methods below; nothing in this class
     * clears them, so the host must reset them through the setters.
     */
    private boolean isH5ToXfetePayActivity = false;
    private boolean isH5ToXfeteDiscussActivity = false;
    private boolean isH5ToXfeteBDActivity = false;
    /**
     * 支付
     * @param param
     * @param params
     */
    @JavascriptInterface
    public void ft_callPay(String param, String params) {
        isH5ToXfetePayActivity = true;
        RouterLauncher.viewXFeteBDPayActivity(param, params,0);
    }

    /**
     * 介绍页面
     * @param param
     */
    @JavascriptInterface
    public void viewXFeteBDActivity(String param) {
        isH5ToXfeteBDActivity = true;
        RouterLauncher.viewXFeteBDActivity(param);
    }

    /**
     * 圈子页面
     * @param param
     */
    @JavascriptInterface
    public void viewXFeteDiscussActivity(String param,String bdParam) {
        isH5ToXfeteDiscussActivity = true;
        RouterLauncher.viewXFeteDiscussActivity(param,bdParam);
    }


    /**
     * Called from native code rather than from the page. It asks the page to run
     * window.pageReload() using the same UI-thread hop and KitKat fallback as invokeJsFunction,
     * but without the try/catch wrapper.
     */
    public void xfeteReloadH5() {
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(webViewWeakReference.get()!=null){
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        webViewWeakReference.get().loadUrl("javascript:window.pageReload()");
                    }else{
                        webViewWeakReference.get().evaluateJavascript("javascript:window.pageReload()", null);
                    }
                }
            }
        });
    }

    /**
     * 门店列表页面
     */
    @JavascriptInterface
    public void ft_callShopList() {
        RouterLauncher.viewXfeteStoreListActivity();
    }

    /**
     * 地图导航
     * @param lat
     * @param lng
     */
    @JavascriptInterface
    public void ft_callMapNavigation(String lat, String lng, String name) {
        // Double.valueOf throws on null or non-numeric lat or lng; the exception is caught and
        // printed, and no popup is shown.
        try {
            XfeteLocationSharePopup xfeteLocationSharePopup = new XfeteLocationSharePopup(context);
            xfeteLocationSharePopup.setLocation(name,Double.valueOf(lat),Double.valueOf(lng)).showPopupWindow();
        } catch (Exception E) {
            E.printStackTrace();
        }
    }

    /**
     * 获取地理位置
     */
    @JavascriptInterface
    public void ft_getLocation(String function) {
        singleLocation(function);
    }

    /**
     * 获取地理位置
     */
    private void singleLocation(final String function) {
        // Initializes LocationUtils with the application context on every request, before asking
        // for a location.
        LocationUtils.getInstance().init(BaseApplication.getApplication());
        // The reply reaches the page only from onReceiveLocation or onGetLocationTimeOut;
        // onGetLocationStart sends nothing.
        LocationUtils.getInstance().getLocation(new LocationUtils.LocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                ServiceLocationBean serviceLocationBean = new ServiceLocationBean();
                // Success requires all six text fields to be non-empty: address, city, country,
                // district, province and location description. Only the address, latitude and
                // longitude are copied, so the other fields only decide whether the call succeeds.
                if(!TextUtils.isEmpty(bdLocation.getAddress().address)&&!TextUtils.isEmpty(bdLocation.getCity())
                        &&!TextUtils.isEmpty(bdLocation.getCountry())&&!TextUtils.isEmpty(bdLocation.getDistrict())
                        &&!TextUtils.isEmpty(bdLocation.getProvince())&&!TextUtils.isEmpty(bdLocation.getLocationDescribe())){
                    ServiceLocationBean.DataBean dataBean = new ServiceLocationBean.DataBean();
                    dataBean.setAddress(bdLocation.getAddress().address);
                    // Concatenation turns the double into text, e.g. 31.2304 becomes "31.2304".
                    dataBean.setLatitude(bdLocation.getLatitude()+"");
                    dataBean.setLongitude(bdLocation.getLongitude()+"");
                    // Unlike getCityInfo, the status here sits inside the data object, not at the
                    // top level of the reply.
                    dataBean.setStatus("1");
                    serviceLocationBean.setData(dataBean);
                    invokeJsFunction(function,new Gson().toJson(serviceLocationBean));

                }else{
                    ServiceLocationBean.DataBean dataBean = new ServiceLocationBean.DataBean();
                    dataBean.setStatus("0");
                    serviceLocationBean.setData(dataBean);
                    invokeJsFunction(function,new Gson().toJson(serviceLocationBean));
                }
            }

            @Override
            public void onGetLocationStart() {
            }

            @Override
            public void onGetLocationTimeOut(BDLocation bdLocation) {
                // A timeout always reports status "0" and ignores the location it is passed.
                ServiceLocationBean serviceLocationBean = new ServiceLocationBean();
                ServiceLocationBean.DataBean dataBean = new ServiceLocationBean.DataBean();
                dataBean.setStatus("0");
                serviceLocationBean.setData(dataBean);
                invokeJsFunction(function,new Gson().toJson(serviceLocationBean));
            }
        }, 5000L, true, true);
    }

    /**
     * 获取当前用户信息
     */
    @JavascriptInterface
    public String ft_getUserInfo() {
        // Built and returned synchronously. companyId is set only when user info exists; otherwise
        // it stays unset, and Gson leaves null fields out of its output by default.
        UserInfo userInfo = new UserInfo();
        userInfo.setUserId(BaseApplication.getApplication().getUserId_2());
        if(BaseApplication.getApplication().getUserInfo()!=null){
            userInfo.setCompanyId(BaseApplication.getApplication().getUserInfo().getOrganId());
        }
        return new Gson().toJson(userInfo);
    }

    /**
     * 确定使用现金券
     */
    @JavascriptInterface
    public void ft_sureToUseXxk(String param,String params,String amount) {
        // A normal, non-sticky post, so only subscribers registered at that moment receive the
        // gift event.
        EventBus.getDefault().post(new H5GiftEvent(param,params,amount));
    }

    /**
     * 取消使用现金券
     */
    @JavascriptInterface
    public void ft_cancelUseXxk() {
        // Cancelling posts an event built from the single code "3" instead of the three values
        // used when confirming.
        EventBus.getDefault().post(new H5GiftEvent("3"));
    }


    @JavascriptInterface
    public void ft_changeStatusBar(String enumcode) {
        Log.d("jsbridge","ft_changeStatusBar");
        // Events are posted only when the context is an Activity. "default" maps to true, and any
        // other value, including null, maps to false.
        if(context instanceof Activity){
            if("default".equals(enumcode)){
                EventBus.getDefault().post(new XFeteH5StatusModeEvent(true));
            }else{
                EventBus.getDefault().post(new XFeteH5StatusModeEvent(false));
            }
        }
    }



}
