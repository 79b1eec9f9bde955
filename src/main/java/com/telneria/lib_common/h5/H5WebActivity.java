/*
 * Hosts an H5 page in a Cordova X5 WebView, opened by route with a serializable DynamicsAppSample
 * that supplies the title, URL, package name and cache flag. initViews reads the intent extras,
 * then initData styles the title bar, registers three JavaScript bridges and the custom clients,
 * and either starts H5 library init itself or waits for H5InitEvent broadcasts. The presenter
 * answers through the IView callbacks: after init, an empty package name loads the URL directly;
 * otherwise zip info is fetched and the local package is either downloaded or checked and loaded
 * from disk. onActivityResult passes picker, scan and payment results back to the bridges, and
 * EventBus events reload the page or switch the status bar mode.
 */
package com.telneria.lib_common.h5;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrenex.slSdk.listener.IH5ScriptListener;
import com.telneria.lib_common.R;
import com.telneria.lib_common.base.BaseApplication;
import com.telneria.lib_common.bean.H5PayRespBean;
import com.telneria.lib_common.bean.SLH5Script;
import com.telneria.lib_common.config.Const;
import com.telneria.lib_common.h5.bean.DynamicsAppSample;
import com.telneria.lib_common.h5.bean.H5JsonBean;
import com.telneria.lib_common.h5.event.H5BDEvent;
import com.telneria.lib_common.h5.event.H5DiscussEvent;
import com.telneria.lib_common.h5.event.H5PayEvent;
import com.telneria.lib_common.h5.event.XFeteH5StatusModeEvent;
import com.telneria.lib_common.h5.util.FileCopeUtil;
import com.telneria.lib_common.h5.util.H5ListUtil;
import com.telneria.lib_common.initapp.event.H5InitEvent;
import com.telneria.lib_common.utils.ADFilterTool;
import com.telneria.lib_common.utils.ApkUtils;
import com.telneria.lib_common.utils.LogUtil;
import com.telneria.lib_common.utils.RouterLauncher;
import com.telneria.lib_common.utils.StatusBarUtils;
import com.telneria.lib_common.utils.StringUtil;
import com.telneria.lib_common.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.synconset.CordovaHttp;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.apache.cordova.BaseCordovaActivity;
import org.apache.cordova.x5engine.X5WebChromeClient;
import org.apache.cordova.x5engine.X5WebView;
import org.apache.cordova.x5engine.X5WebViewClient;
import org.apache.cordova.x5engine.X5WebViewEngine;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callers open this screen through the router by this path string.
 */
@Route(path = "/lib_common/h5/H5WebActivity")
public class H5WebActivity extends BaseCordovaActivity<H5DownLoaderContract.IView, H5DownLoaderPresenter>
  implements H5DownLoaderContract.IView {

  private static final String TAG = "H5WebActivity";

  /**
   * changeBarUI treats 0 as a hidden title bar; it is also what mStyles holds when the intent
   * carries no style extra.
   */
  public static final int STYLES_0 = 0;
  public static final int STYLES_1 = 1;//默认全部显示，actionbar
  public static final int STYLES_2 = 2;//显示返回键，隐藏关闭键
  public static final int STYLES_3 = 3;//actionbar 返回键 隐藏，关闭键显示
  public static final int STYLES_4 = 4;//全屏（隐藏状态栏）

  /**
   * Intent key for the serializable DynamicsAppSample; without it mUrl stays null, so reLoad
   * finishes the activity.
   */
  public static final String BUNDLE_EXTRA_DYNAMICSAPPSAMPLE = "H5WebActivity.DYNAMICSAPPSAMPLE";

  //关闭图标定制需要用到的KEY
  public static final String BUNDLE_EXTRA_STYLES = "H5WebActivity.BUNDLE_EXTRA_STYLES";

  //维护一个对方web页面是否支持缩放的开关
  public static final String BUNDLE_EXTRA_SUPPORTZOOM = "H5WebActivity.BUNDLE_EXTRA_SUPPORTZOOM";

  //jssdk的和js的交互内容
  private static final String JS_EVENT_XqcH5JS = "XqcH5JS";
  /**
   * Taken from Cordova's appView in initData and null until then, which is why onclick checks it.
   */
  private X5WebView webView;
  private String mTitle;
  private String mUrl;
  private String mIdentifier;
  private DynamicsAppSample mDynamicsAppSample;
  /**
   * Set once this activity starts initH5Lib itself; from then on onMessageEvent ignores broadcast
   * init events, so the load flow is not driven twice.
   */
  private boolean mIsLocalInit = false;
  private int mStyles;
  private boolean mSupportZoom;
  /**
   * Copied from the sample; at the end of initData it picks LOAD_NO_CACHE over LOAD_DEFAULT.
   */
  private boolean noCache;
  /**
   * Counts page starts at one fixed URL prefix; onPageStarted closes the page when the count
   * reaches 2.
   */
  private int urlLoadtimes = 0;

  /**
   * Holds the payment callback name that onActivityResult reads for request code 1010 and clears
   * afterwards.
   */
  private SLH5Script slh5Script;
  /**
   * Receives the results of the contact, photo, scan and video activities in onActivityResult.
   */
  private XFeteSLScript mSLScript;

  ConstraintLayout titleLayout;
  ImageView titleReturn;
  TextView titleName;
  ImageView titleCha;

  View titleGuide1;
  View titleGuide2;

  FrameLayout h5ContainerLayout;

  private XqcH5Javascript xqcH5Javascript;

  /**
   * Return walks back through the WebView history first and finishes only when there is none;
   * close always finishes.
   */
  public void onclick(View v) {
    if (v.getId() == R.id.xfete_common_h5web_title_return) {
      if (webView != null && webView.canGoBack()) {
        webView.goBack();
      } else {
        finish();
      }
    } else if (v.getId() == R.id.xfete_common_h5web_title_cha) {
      finish();
    }
  }

  @Override
  protected H5DownLoaderPresenter createPresenter() {
    mPresenter = new H5DownLoaderPresenter(this);
    return mPresenter;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.xfete_common_activity_h5web;
  }

  @Override
  protected StatusBarUtils.StatusBarMode getStatusBarMode() {
    return StatusBarUtils.StatusBarMode.DARK;
  }

  @Override
  protected void initViews() {
    super.initViews();
    Intent intent = getIntent();
    if (intent != null) {
      //获取显示样式值
      mStyles = intent.getIntExtra(BUNDLE_EXTRA_STYLES, mStyles);

      //维护一个对方网页是否支持缩放的开关
      mSupportZoom = intent.getBooleanExtra(BUNDLE_EXTRA_SUPPORTZOOM, mSupportZoom);
      mDynamicsAppSample = (DynamicsAppSample) intent.getSerializableExtra(
        BUNDLE_EXTRA_DYNAMICSAPPSAMPLE);
      if (mDynamicsAppSample != null) {
        mTitle = mDynamicsAppSample.getTitle();
        mUrl = mDynamicsAppSample.getH5url();
        mIdentifier = mDynamicsAppSample.getPackageName();
        noCache=mDynamicsAppSample.isNoCache();
      }
    }

    // Without a sample, mTitle is still null when it is set on the title view.
    titleName.setText(mTitle);
  }

  @Override
  protected void initData() {
    // Runs before the WebView is configured, so the bar layout and status bar are settled before
    // any page loads.
    changeBarUI(mStyles);

    //渲染透明背景
    getWindow().setFormat(PixelFormat.TRANSLUCENT);

    // The cast assumes Cordova was set up with the X5 engine, whose view is an X5WebView.
    this.webView = (X5WebView) this.appView.getView();

    // Results from SLScript calls are routed by command number: 1010 parses the result as
    // H5SDKDataBean and opens a new instance of this activity, 1009 loads a new URL here, and any
    // other result or failure is run as JavaScript in this page.
    mSLScript = new XFeteSLScript(this, webView, new IH5ScriptListener() {
      @Override
      public void onH5Success(int command, String result) {
        if (command == 1010) {
          try {
            SLH5Script.H5SDKDataBean bean = new Gson().fromJson(result, new TypeToken<SLH5Script.H5SDKDataBean>() {
            }.getType());
            // Only the title and the URL in the third slot are filled, so the new page has an
            // empty package name and initH5LibSucceed goes straight to reLoad with that URL.
            DynamicsAppSample dynamicsAppSample = new DynamicsAppSample(bean.getTitle(), "",bean.getUrl(), "", "", "", "", "");
            RouterLauncher.viewH5WebActivity(H5WebActivity.this,dynamicsAppSample,bean.getStyle(),false);
          }catch (Exception e){
            e.printStackTrace();
          }
        }else if (command == 1009) {
          //加载新网页地址
          try {
            // Expects a result shaped like {"data":{"url":"..."}}; a missing member throws and is
            // caught. The load is posted to the UI thread because WebView calls must run there.
            final String url = new JsonParser().parse(result).getAsJsonObject().getAsJsonObject("data").get("url").getAsString();
            runOnUiThread(new Runnable() {
              @Override
              public void run() {
                loadUrl(url);
              }
            });
          } catch (Exception e) {
            e.printStackTrace();
          }
        }else{
          invokeJsFunction(result);
        }
      }

      @Override
      public void onH5Fail(String result) {
        invokeJsFunction(result);
      }
    });
    // Page script reaches the bridges under the names SLScript, FL_SLScript and XqcH5JS.
    webView.addJavascriptInterface(mSLScript, "SLScript");

    slh5Script = new SLH5Script(this, webView);
    webView.addJavascriptInterface(slh5Script, "FL_SLScript");


    // Zoom and the built-in zoom controls are turned on only when the intent asked for them.
    if (mSupportZoom){
      WebSettings webSettings = webView.getSettings();
      webSettings.setSupportZoom(true);
      webSettings.setBuiltInZoomControls(true);
    }

    // From API 21 on, http resources inside an https page are never loaded.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // 禁止混合内容
      webView.getSettings()
        .setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }

    // Turns off the accept-all-certificates mode of the CordovaHttp plugin.
    CordovaHttp.acceptAllCerts(false);

    // Both clients are built on the parent engine so their super calls keep Cordova's own
    // handling.
    X5WebViewClient webViewClient = new H5WebActivity.MyWebViewClient(webView.getParentEngine());

    webView.setWebViewClient(webViewClient);
    webView.setWebChromeClient(new H5WebActivity.MyWebChromeClient(webView.getParentEngine()));

    //初始化jsapi并且添加接口
    xqcH5Javascript = new XqcH5Javascript(this, webView);
    webView.addJavascriptInterface(xqcH5Javascript, JS_EVENT_XqcH5JS);

    // With no global H5 init running, this page starts its own; otherwise it shows the progress
    // dialog and waits for H5InitEvent in onMessageEvent.
    if (!H5InitEvent.getInstance().isInitializing()) {
      initH5();
    } else {
      initH5LibShowDialog();
    }

    WebSettings settings = webView.getSettings();
    if (noCache){
      settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }else {
      settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }

  }

  /**
   * Reads the sample without a null check; reLoad calls it only after confirming the sample
   * exists. The presenter then reports through downloadH5Succeed or downloadH5Failed.
   */
  private void createDownloadH5Util() {
    if (mPresenter != null) {
      mPresenter.downLoadH5(mDynamicsAppSample.getH5Link(), mDynamicsAppSample.getPackageName(),
        mDynamicsAppSample.getH5Version());
    }
  }

  @Override
  public void onDestroy() {
    // Clears all three launch flags on the bridge so later pay, discuss and BD events no longer
    // reload this page.
    if (xqcH5Javascript != null) {
      if (xqcH5Javascript.isH5ToXfetePayActivity()) {
        xqcH5Javascript.setH5ToXfetePayActivity(false);
      }

      if (xqcH5Javascript.isH5ToXfeteDiscussActivity()) {
        xqcH5Javascript.setH5ToXfeteDiscussActivity(false);
      }

      if (xqcH5Javascript.isH5ToXfeteBDActivity()) {
        xqcH5Javascript.setH5ToXfeteBDActivity(false);
      }
    }

    mPresenter.cancel();
    super.onDestroy();
  }

  private void initH5() {
    // The flag is set before the presenter call, so any H5InitEvent that arrives meanwhile is
    // ignored.
    mIsLocalInit = true;
    mPresenter.initH5Lib(false);
  }

  /**
   * Acts only while another component drives init. Zip info with a DynamicsAppSample extra and no
   * newer version loads at once; a newer version waits for DOWNLOAD_H5_ZIP_SUCCEED; any other
   * status after init has ended starts this page's own init.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(H5InitEvent event) {
    if (mIsLocalInit) {
      return;
    }
    if (event.getInitStatus() == H5InitEvent.GET_H5_ZIP_INFO_SUCCEED) {
      if (event.getExtra() != null && event.getExtra() instanceof DynamicsAppSample) {
        DynamicsAppSample appSample = (DynamicsAppSample) event.getExtra();
        if (!mPresenter.checkH5ZipVersion(appSample)) {
          downloadH5Succeed();
        }
      }
    } else if (event.getInitStatus() == H5InitEvent.DOWNLOAD_H5_ZIP_SUCCEED) {
      downloadH5Succeed();
    } else if (!event.isInitializing()) {
      initH5();
    }
  }

  @Override
  protected void createViews() {
    super.createViews();

    // Index 0 puts the Cordova view first in the FrameLayout, so it is drawn beneath the
    // container's other children.
    this.h5ContainerLayout.addView(this.appView.getView(), 0);
  }

  //这里放置的都是页面功能的实现 -- begin
  @Override
  public void downloadH5Start() {
    // Posted to the UI thread so presenter callbacks can call it from any thread.
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        showProgressDialog(StringUtil.intToString(R.string.application_initialization));
      }
    });
  }

  @Override
  public void downloadH5Progress(int progress) {

  }

  @Override
  public void downloadH5Succeed() {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        hideProgressDialog();
      }
    });
    loadUrl("file://" + mUrl);
  }

  @Override
  public void downloadH5Failed(String error) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        hideProgressDialog();
      }
    });
    // The failure message is shown and the page closes, since it has nothing to display.
    ToastUtils.showToast(error);
    finish();
  }

  @Override
  public void initH5LibShowDialog() {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        showProgressDialog(StringUtil.intToString(R.string.application_initialization));
      }
    });
  }

  @Override
  public void initH5LibSucceed() {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        hideProgressDialog();
      }
    });

    // Without a sample the dialog is hidden and nothing is loaded. An empty package name means a
    // plain URL, which reLoad handles; otherwise zip info is requested and requestH5ZipInfoSucceed
    // continues.
    if (mDynamicsAppSample == null) {
      return;
    }

    if (TextUtils.isEmpty(mDynamicsAppSample.getPackageName())) {
      reLoad();
    } else {
      //获取H5zip包版本信息
      mPresenter.requestH5ZipInfo(mDynamicsAppSample.getPackageName());
    }
  }

  /**
   * Checks run in order: an empty URL finishes; http, https and file URLs load directly; anything
   * else needs an identifier and a sample, then a valid local package.
   */
  private void reLoad() {
    /**
     *  url有三种形式
     *  1、http
     *  2、https
     *  3、file:///
     *
     *  因此单个判断
     */
    if (TextUtils.isEmpty(mUrl)) {
      finish();
      return;
    }

    if (mUrl.startsWith("file:///")|| mUrl.startsWith("https://") || mUrl.startsWith("http://")) {
      Map<String,String> extraHeaders=null;
      // The access_token header is added when H5ListUtil marks the URL or the sample sets
      // isNeedAccessToken; otherwise the headers stay null.
      if(H5ListUtil.checkNeedToken(mUrl)||(mDynamicsAppSample!=null&&mDynamicsAppSample.isNeedAccessToken())){
        extraHeaders=new HashMap<>();
        extraHeaders.put("access_token", BaseApplication.getApplication().getAccessToken());
      }
      loadUrl(mUrl,extraHeaders);
      return;
    }

    if (TextUtils.isEmpty(mIdentifier)) {
      ToastUtils.showToast("网络地址不正确");
      finish();
      return;
    }

    if (mDynamicsAppSample == null) {
      finish();
      return;
    }

    // A missing package is downloaded. A present one must pass three checks before loading: the
    // index path exists, config.json reads as non-empty, and it parses into H5JsonBean.
    if (!H5ListUtil.checkH5Exits(mDynamicsAppSample.getPackageName())) {
      createDownloadH5Util();
    } else {
      File file;
      boolean dirExit = true;
      try {
        // An exception while building the path leaves dirExit true, so only a path that was built
        // and found missing fails this check.
        file = new File(H5ListUtil.getH5Path(mDynamicsAppSample.getPackageName()));
        if (!file.exists()) {
          dirExit = false;
          LogUtil.i(TAG,"h5包"+mDynamicsAppSample.getPackageName()+",index.html 不存在");
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      boolean jsonExit = true;
      try {
        String json = H5ListUtil.readH5DataFile(mDynamicsAppSample.getPackageName());
        if (TextUtils.isEmpty(json)) {
          jsonExit = false;
          LogUtil.i(TAG,"h5包"+mDynamicsAppSample.getPackageName()+",config.json 不存在");
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
      boolean jsonInfo=true;
      H5JsonBean bean = null;
      try {
        // The config is read again for parsing; Gson returns null for empty input, so an empty
        // config also fails the format check.
        bean = new Gson()
          .fromJson(H5ListUtil.readH5DataFile(mDynamicsAppSample.getPackageName()),
            H5JsonBean.class);
      }catch (Exception e){
        e.printStackTrace();
      }
      if (bean==null){
        jsonInfo=false;
        LogUtil.i(TAG,"h5包"+mDynamicsAppSample.getPackageName()+",config.json 格式不对");
      }
      // Any failed check deletes the package folder, built from the download path, the local www
      // folder and the package name, and downloads it again.
      if (!dirExit || !jsonExit ||!jsonInfo) {
        LogUtil.i(TAG,"h5包"+mDynamicsAppSample.getPackageName()+",删除 重新下载");
        FileCopeUtil.deleteFile(Const.getDownloadPath() + FileCopeUtil
          .obtainSeparator(H5ListUtil
          .getLocalWww()) + mDynamicsAppSample.getPackageName());
        createDownloadH5Util();
      } else {
        loadUrl("file://" + mUrl);
      }
    }
  }

  @Override
  public void initH5LibFail() {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        hideProgressDialog();
      }
    });
    // Init failure shows a retry toast and closes the page.
    ToastUtils.showLocalToast(this, "下载失败，请重试");
    finish();
  }

  @Override
  public void requestH5ZipInfoSucceed(DynamicsAppSample data) {
    // checkH5ZipVersion returning true means a newer package must be downloaded; otherwise reLoad
    // checks the existing local copy before loading it.
    if (mPresenter.checkH5ZipVersion(data)) {
      //更新判断之后，开始下载H5包
      Log.i(TAG, "========== 下载H5包， start time： " + System.currentTimeMillis());
      mPresenter
        .downLoadH5(data.getH5Link(), data.getPackageName(), data.getH5Version());
      Log.i(TAG, "========== 下载H5包， finish time： " + System.currentTimeMillis());
    } else {
      Log.i(TAG, "========== 加载本地H5包， start time： " + System.currentTimeMillis());
      reLoad();
      Log.i(TAG, "========== 加载本地H5包， finish time： " + System.currentTimeMillis());
    }
  }

  @Override
  public void requestH5ZipInfoFailed(String error) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        hideProgressDialog();
      }
    });
    ToastUtils.showLocalToast(this, "下载失败，请重试");
    finish();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    //添加 parseContactResult 结果解析
    if (requestCode == 305) {
      mSLScript.handleGetContactsResult(intent);
    }else if (requestCode == 274) {
      mSLScript.handleSelectPhotos(resultCode, intent);
    }else if(requestCode==289){
      if (resultCode==Activity.RESULT_OK){
        mSLScript.handleCodeScanResult(intent);
      }
    }else if(requestCode==276){
      mSLScript.handleChooseVideos(resultCode,intent);
    }

    // Builds the {msg, status, data} reply for the page's payment callback. A non-OK result sends
    // the default failure message with status "0" and an empty data object.
    if (requestCode == 1010){
      String msg = "支付失败";
      String status = "0";
      JSONObject object = new JSONObject();
      try {
        H5PayRespBean h5PayRespBean = new H5PayRespBean();
        if (resultCode == Activity.RESULT_OK) {
          Bundle bundle = intent.getExtras();
          if (bundle == null) {
            // With no extras it returns without calling back and without clearing the stored
            // callback.
            return;
          }
          String amount = bundle.getString("amount");
          String tradeNo = bundle.getString("tradeNo");
          String merchantId = bundle.getString("merchantId");
          String outTradeNo = bundle.getString("outTradeNo");
          String payState = bundle.getString("payState");
          String channel = bundle.getString("channel");


          h5PayRespBean.setAmount(amount);
          h5PayRespBean.setTradeNo(tradeNo);
          h5PayRespBean.setMerchantId(merchantId);
          h5PayRespBean.setOutTradeNo(outTradeNo);
          h5PayRespBean.setCode("0000");
          try{
            h5PayRespBean.setPayType(channel);
            h5PayRespBean.setState(payState);
          }catch (Exception e){
          }
          // payState maps to a message and any unknown state gives an empty one; for example "1"
          // gives the success text, status "1", and data holding the bean JSON with code "0000". A
          // null payState throws, the outer catch swallows it, and the callback below still runs
          // with whatever the object holds.
          if (payState.equals("0")){
            msg = "待支付";
          }else if (payState.equals("1")){
            msg = "支付成功";
          }else if (payState.equals("2")){
            msg = "支付失败";
          }else if (payState.equals("3")){
            msg = "已冲正";
          }else if (payState.equals("4")){
            msg = "已撤销";
          }else if (payState.equals("5")){
            msg = "已转入退款";
          }else if (payState.equals("9")){
            msg = "交易关闭";
          }else if (payState.equals("10")){
            msg = "取消交易";
          }else {
            msg = "";
          }
          h5PayRespBean.setMsg(msg);

          if (slh5Script != null) {
            // With no registered callback there is nothing to answer, so it returns before
            // building the reply.
            if (TextUtils.isEmpty(slh5Script.getToPayCallback())) {
              return;
            }
            try {
                object.put("msg",msg);
                object.put("status",payState);
                object.put("data",new Gson().toJson(h5PayRespBean));
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }
        }else{
          try {
              object.put("msg",msg);
              object.put("status",status);
              object.put("data",new JSONObject());
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
      }catch (Exception e){
      }

      // The callback is cleared in finally, so each payment answers the page at most once; a null
      // slh5Script throws there and the catch handles it.
      try {
        Objects.requireNonNull(slh5Script).invokeJsFunction(Objects.requireNonNull(slh5Script).getToPayCallback(), object.toString());
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        Objects.requireNonNull(slh5Script).setToPayCallback(null);
      }
    }
  }

  @Override
  protected H5DownLoaderContract.IView createView() {
    return this;
  }
  //这里放置的都是页面功能的实现 -- end

  /**
   * 改变bar的显示状态
   *
   * @param type
   */
  public void changeBarUI(int type) {
    //防止初始化时候是隐藏的
    hideToolBarLayout(true);

    //如果不是只有content的UI
    if (type != STYLES_4) {
      //只有Android 4.4 以上才有用
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        ViewGroup contentView = findViewById(android.R.id.content);
        View frisrView = contentView.getChildAt(0);
        if (frisrView != null) {
          frisrView.setFitsSystemWindows(true);
        }
      }

      //设置顶部背景色
      StatusBarUtils.setStatusBarColor(this,
        getResources().getColor(R.color.white));
    }

    switch (type) {
      //默认全部显示，actionbar
      case STYLES_1:
        titleLayout.setVisibility(View.VISIBLE);
        titleReturn.setVisibility(View.VISIBLE);
        titleCha.setVisibility(View.VISIBLE);
        titleGuide1.setVisibility(View.VISIBLE);
        titleGuide2.setVisibility(View.VISIBLE);
        break;
      //显示返回键，隐藏关闭键
      case STYLES_2:
        titleLayout.setVisibility(View.VISIBLE);
        titleReturn.setVisibility(View.VISIBLE);
        titleCha.setVisibility(View.GONE);
        titleGuide1.setVisibility(View.VISIBLE);
        titleGuide2.setVisibility(View.GONE);
        break;
      //actionbar 返回键 隐藏，关闭键显示
      case STYLES_3:
        titleLayout.setVisibility(View.VISIBLE);
        titleReturn.setVisibility(View.GONE);
        titleCha.setVisibility(View.VISIBLE);
        titleGuide1.setVisibility(View.GONE);
        titleGuide2.setVisibility(View.VISIBLE);
        break;
      //全屏（隐藏状态栏）
      case STYLES_4:
        // Style 4 differs from style 0 only in also calling StatusBarUtils.setStatusBar.
        titleLayout.setVisibility(View.GONE);
        titleReturn.setVisibility(View.INVISIBLE);
        titleCha.setVisibility(View.INVISIBLE);
        titleGuide1.setVisibility(View.INVISIBLE);
        titleGuide2.setVisibility(View.INVISIBLE);
        StatusBarUtils.setStatusBar(this);
        break;
      //隐藏标题栏
      case STYLES_0:
        titleLayout.setVisibility(View.GONE);
        titleReturn.setVisibility(View.INVISIBLE);
        titleCha.setVisibility(View.INVISIBLE);
        titleGuide1.setVisibility(View.INVISIBLE);
        titleGuide2.setVisibility(View.INVISIBLE);
        break;
      default:
        break;
    }

  }

  private class MyWebViewClient extends X5WebViewClient {

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
      // 证书校验失败时拒绝加载
      handler.cancel();
    }

    public MyWebViewClient(X5WebViewEngine parentEngine) {
      super(parentEngine);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
      super.onLoadResource(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      // Only starts at one fixed URL prefix are counted; the second one finishes the activity, and
      // super still runs for that start.
      if(!TextUtils.isEmpty(url) && url.startsWith("https://entu.ele.me/?org=")){
        urlLoadtimes++;
      }
      if(urlLoadtimes==2) {
        //第二次进入该地址时关闭页面
        finish();
      }
      super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
        String failingUrl) {
      super.onReceivedError(view, errorCode, description, failingUrl);
    }

    /**
     * Order matters: one custom scheme is dropped; payment-host links get a Referer chosen by the
     * opening page's host; two shopping domains go to the default handling; listed app schemes go
     * to the system; other non-http URLs are dropped; http(s) links load in place.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      if (url.startsWith("suning://")) {
        return true;
      }
      if (url.contains("wx.tenpay.com")) {

        if (mUrl.startsWith("https://mobile.yangkeduo.com")) {
          // 带上referer参数
          Map<String, String> map = new HashMap<>();
          map.put("Referer", "https://mobile.yangkeduo.com");
          view.loadUrl(url, map);
          return true;
        }

        if (mUrl.startsWith("http://www.yqbooking.com")) {

          Map<String, String> map = new HashMap<>();
          map.put("Referer", "https://www.zowoyoo.com/");
          view.loadUrl(url, map);
          return true;
        }
      }

      // 淘宝和天猫的地址交给WebView默认处理
      if (url.contains("taobao.com") || url.contains("tmall.com")) {
        return false;
      }

      try {
        if (url.startsWith("weixin://") //微信
            || url.startsWith("alipays://") //支付宝
            || url.startsWith("mailto:") //邮箱
            || url.startsWith("tel:")//电话
            || url.startsWith("dianping://")//大众点评
            || url.startsWith("https://api.peralppay.com")
            || url.startsWith("xqc://toPay?")
            || url.startsWith("xqch5app://")
            || url.startsWith("baidumap://")
            || url.startsWith("androidamap://")
            || url.startsWith("wvjbscheme://")
        ) {
          // When no app handles the URI, startActivity throws; the catch swallows the link and,
          // for the weixin scheme, shows a toast if the matching package is missing.
          Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
          startActivity(intent);
          return true;
        }

      } catch (Exception e) {
        e.printStackTrace();

        if (url.startsWith("weixin://")) {
          checkApkInstalled("com.tencent.mm", "微信");
        }

        return true;
      }

      // Non-http links that reach here have no app handler, so they are consumed and not loaded.
      if (!isHttpUrl(url)) {
        //说明为第三方支付或第三方地址非http(x)协议，直接return true
        return true;
      }

      view.loadUrl(url);
      return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
      // When ADFilterTool matches the page URL and the resource URL, an empty response is returned
      // and the resource never loads.
      if (ADFilterTool.hasAdUrl(mUrl, url)) {
        return new WebResourceResponse(null, null, null);
      }
      return super.shouldInterceptRequest(view, url);
    }
  }

  private class MyWebChromeClient extends X5WebChromeClient {

    public MyWebChromeClient(X5WebViewEngine parentEngine) {
      super(parentEngine);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onH5PayEvent(H5PayEvent event) {
    // Reloads only when the bridge flagged that this page launched payment; barcode payments leave
    // the page as it is.
    if (xqcH5Javascript == null) {
      return;
    }

    if (!xqcH5Javascript.isH5ToXfetePayActivity()) {
      return;
    }

    if (event.isCodePay()) {
      //条码支付时不刷新当前H5
      return;
    }
    xqcH5Javascript.xfeteReloadH5();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onH5DiscussEvent(H5DiscussEvent event) {
    // Same flag-gated reload, for the discussion flow.
    if (xqcH5Javascript == null) {
      return;
    }

    if (!xqcH5Javascript.isH5ToXfeteDiscussActivity()) {
      return;
    }

    xqcH5Javascript.xfeteReloadH5();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onH5BDEvent(H5BDEvent event) {
    // Same flag-gated reload, for the BD flow.
    if (xqcH5Javascript == null) {
      return;
    }

    if (!xqcH5Javascript.isH5ToXfeteBDActivity()) {
      return;
    }
    xqcH5Javascript.xfeteReloadH5();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onH5ChangeBarMode(XFeteH5StatusModeEvent event) {
    // The page's event decides between dark and light status bar text; any failure is only logged.
    try {
      if (event.isDark()) {
        StatusBarUtils.setStatusBarMode(this,StatusBarUtils.StatusBarMode.DARK);
      } else {
        StatusBarUtils.setStatusBarMode(this,StatusBarUtils.StatusBarMode.LIGHT);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Runs on the UI thread; below KitKat the script goes through a javascript: URL, otherwise
   * through evaluateJavascript with no result callback.
   */
  private void invokeJsFunction(final String scripts) {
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

  /**
   * Returns false only for an empty package name and true otherwise, installed or not; a missing
   * app only causes a toast.
   */
  private boolean checkApkInstalled(String packageName, String appName) {

    if (TextUtils.isEmpty(packageName)) {
      return false;
    }

    if (!ApkUtils.checkApkExist(this, packageName)) {
      ToastUtils.showToast("手机未安装" + appName + "客户端");
    }
    return true;
  }

}
