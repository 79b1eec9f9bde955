/*
 * Exercises SLSDK's static entry points and the SDK's screens under Robolectric, against one
 * StubServer started for the class and published as the system property xfete.server. Screens the
 * SDK starts are taken from the shadows and launched with AppDriver, views inside RecyclerViews
 * and popups are laid out by hand before they are clicked, and results produced on other threads
 * are polled with AppDriver.waitFor. What reached the server is read back through StubSlSdkRoutes,
 * as payment records and as the list of events. ShareActivity is the concrete share screen that
 * the share-code tests use: they copy a code, let window focus clear the app's own code, then
 * paste it back as if copied elsewhere so the code dialog opens.
 */
package com.obrenex.slSdk;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obrenex.slSdk.base.SLBaseShareActivity;
import com.obrenex.slSdk.base.SlWXPayEntryActivity;
import com.obrenex.slSdk.enmu.SLVoiceEnum;
import com.obrenex.slSdk.exception.SLException;
import com.obrenex.slSdk.imagePicker.entity.LocalMedia;
import com.obrenex.slSdk.listener.SlShareListener;
import com.obrenex.slSdk.listener.SlUMShareListener;
import com.obrenex.slSdk.net.action.ShareCodeAction;
import com.obrenex.slSdk.pay.SlPaymentActivity;
import com.obrenex.slSdk.pay.receiver.SlPayAppRegister;
import com.obrenex.slSdk.shareCode.model.javabean.Goods;
import com.obrenex.slSdk.shareCode.view.SlShareCodeDialog;
import com.obrenex.slSdk.sonic.SlH5WebviewActivity;
import com.obrenex.slSdk.sonic.SlHostSonicRuntime;
import com.obrenex.slSdk.sonic.SlSonicSessionClientImpl;
import com.obrenex.slSdk.umeng.share.UmengSharePopup;
import com.telneria.moudle_xfete_common.DataUtil;
import com.telneria.xfete.AppDriver;
import com.telneria.xfete.server.StubServer;
import com.telneria.xfete.server.StubSlSdkRoutes;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SLSDK's facade and the BeltaBex SDK as their callers use them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SLSDKTest {
    /**
     * Shared by every test; the wallet-pay test starts its own server, so its events are counted
     * apart from this one's.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
        // Set before any test, so addresses built from the property point at this server.
        System.setProperty("xfete.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The SDK's callers subclass the share base: this one decodes codes against the stand-in server. */
    public static class ShareActivity extends SLBaseShareActivity {
        /**
         * Whatever shareCodeJumpToDetails receives; tests read it as text, and one parses it as
         * JSON.
         */
        String detail;

        @Override
        public String getHost() {
            // Decoding requests from this activity go to the test server.
            return server.url();
        }

        @Override
        public Boolean isBlackStyle() {
            return false;
        }

        @Override
        public Drawable normalDetailBtnBackgound() {
            return new ColorDrawable(0xFF827CFF);
        }

        @Override
        public Drawable blackDetailBtnBackgound() {
            return new ColorDrawable(0xFF300593);
        }

        /**
         * Records the details argument rather than opening a page, so tests can inspect what would
         * be opened.
         */
        @Override
        public void shareCodeJumpToDetails(String shareId) {
            detail = shareId;
        }
    }

    /**
     * setup() runs the activity up to resumed, so it can show dialogs and popups straight away.
     */
    private static ShareActivity host() {
        return Robolectric.buildActivity(ShareActivity.class).setup().get();
    }

    /**
     * Returns "" when there is no clip, the clip has no items, or the first item has no text, so
     * callers can test emptiness with isEmpty.
     */
    private static String clip(Context c) {
        ClipData d = ((ClipboardManager) c.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        return d == null || d.getItemCount() == 0 || d.getItemAt(0).getText() == null ? "" : d.getItemAt(0).getText().toString();
    }

    @Test
    public void cashierShowsPayWaysAndEndsUnpaid() {
        Activity caller = host();
        Map<String, String> order = new HashMap<>();
        order.put("amount", "58.00");
        order.put("body", "宴请订金");
        order.put("channelNo", "XFETE");
        order.put("notifyUrl", server.url() + "omall/pay/notify");
        order.put("serviceLine", "1");
        order.put("uniqueMark", "SL-ORDER-1");
        order.put("channelType", "wx,ali");
        order.put("token", "Bearer sdk-token");
        // slpayCash starts the cashier for a result from the caller.
        SLSDK.slpayCash(caller, server.url(), order, false, null);
        Intent i = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(SlPaymentActivity.class.getName(), i.getComponent().getClassName());
        SlPaymentActivity cashier = (SlPaymentActivity) AppDriver.launch(i);
        RecyclerView ways = cashier.findViewById(R.id.payment_cash_pay_ways);
        // Two pay ways, one for each entry in channelType.
        assertEquals(2, ways.getAdapter().getItemCount());

        // 微信（默认选中）没有安装
        cashier.findViewById(R.id.payment_cash_go_pay).performClick();
        // The first way is selected by default; paying with it ends in a toast.
        assertTrue(AppDriver.waitFor(() -> "未安装微信客户端".equals(ShadowToast.getTextOfLatestToast())));
        // No payment record exists after that first attempt.
        assertEquals(null, StubSlSdkRoutes.payment(server, "SL-ORDER-1"));

        // 支付宝：服务端建一笔未支付的单，支付宝替身回复用户取消
        ways.measure(0, 0);
        // A RecyclerView binds child views only after measure and layout, so without these
        // getChildAt(1) would be null.
        ways.layout(0, 0, 1080, 1000);
        // Clicking the second row's item layout selects the second way before paying.
        ways.getChildAt(1).findViewById(R.id.slsdk_payment_item_rl).performClick();
        cashier.findViewById(R.id.payment_cash_go_pay).performClick();
        TextView msg = cashier.findViewById(R.id.slsdk_pay_result_msg);
        assertTrue(AppDriver.waitFor(() -> "支付失败！操作已经取消".equals(msg.getText().toString())));
        // This time the server holds a record for the order, with the payState and type values
        // asserted below.
        JsonObject payment = StubSlSdkRoutes.payment(server, "SL-ORDER-1");
        assertEquals("0", payment.get("payState").getAsString());
        assertEquals("2", payment.get("type").getAsString());

        cashier.findViewById(R.id.slsdk_top_back).performClick();
        assertTrue(cashier.isFinishing());
        // Leaving the cashier sets payState "10" on its result Intent, the same value the
        // pay-entry test expects as the broadcast status.
        assertEquals("10", shadowOf(cashier).getResultIntent().getStringExtra("payState"));
    }

    /** A wallet order (way "sl") posted to the address it names: the stand-in's behaviour-data route keeps each body it gets. */
    private static void payByWallet(StubServer server, Activity caller, String uniqueMark, String method, String couponId) {
        // Every order field is rebuilt per call, so one order's values never reach the next.
        Map<String, String> order = new HashMap<>();
        order.put("amount", "58.00");
        order.put("body", "宴请订金");
        order.put("channelNo", "XFETE");
        order.put("notifyUrl", server.url() + "omall/pay/notify");
        order.put("serviceLine", "1");
        order.put("uniqueMark", uniqueMark);
        order.put("channelType", "sl");
        order.put("token", "Bearer sdk-token");
        // The address the wallet order is posted to, relative to the base url.
        order.put("requestUrl", "bnd-admin/common/v1/common/userBehavior");
        order.put("eventId", "wallet_pay");
        order.put("eventType", "pay");
        // method and couponId are added only when given, so a null leaves the key out of the order
        // entirely.
        if (method != null) order.put("method", method);
        if (couponId != null) order.put("couponId", couponId);
        // the SDK puts a '/' between the base address and requestUrl
        SLSDK.slpayCash(caller, server.url().replaceAll("/$", ""), order, false, null);
        // The cashier is launched from the Intent slpayCash started for a result, then paid at
        // once.
        SlPaymentActivity cashier = (SlPaymentActivity) AppDriver.launch(shadowOf(caller).getNextStartedActivityForResult().intent);
        cashier.findViewById(R.id.payment_cash_go_pay).performClick();
    }

    /**
     * Polls the server's events until one carries the given uniqueMark and returns the first such
     * event; the assignment inside the lambda hands it out through the one-slot array.
     */
    private static JsonObject walletRequest(StubServer server, String uniqueMark) {
        JsonObject[] found = new JsonObject[1];
        assertTrue(AppDriver.waitFor(() -> (found[0] = StubSlSdkRoutes.events(server).stream()
                .filter(e -> e.has("uniqueMark") && uniqueMark.equals(e.get("uniqueMark").getAsString()))
                .findFirst().orElse(null)) != null));
        return found[0];
    }

    @Test
    public void walletPaySendsEachOrdersOwnParamsAndOnlyByPost() {
        // A separate server, stopped in finally even when an assertion fails, so its event count
        // starts from zero.
        StubServer merchant = StubServer.start(0);
        try {
            Activity caller = host();
            payByWallet(merchant, caller, "SL-ORDER-2", "post", "C9");
            assertEquals("C9", walletRequest(merchant, "SL-ORDER-2").get("couponId").getAsString());
            // 下一笔没有优惠券：上一笔的参数不跟着发出
            payByWallet(merchant, caller, "SL-ORDER-3", "post", null);
            // The second order carries no couponId, so the first order's coupon was not sent
            // again.
            assertFalse(walletRequest(merchant, "SL-ORDER-3").has("couponId"));
            // 没有请求方式：不发请求，收银台提示失败
            payByWallet(merchant, caller, "SL-ORDER-4", null, null);
            // Without a method the cashier shows this toast.
            assertTrue(AppDriver.waitFor(() -> "请求方式(method)只支持post！".equals(ShadowToast.getTextOfLatestToast())));
            // Counted after the toast has appeared: only the first two orders were posted, so the
            // third sent no request.
            assertEquals(2, StubSlSdkRoutes.events(merchant).size());
        } finally {
            merchant.stop();
        }
    }

    @Test
    public void sharePopupsShowTheConfiguredPlatformsAndReportTheMissingApp() throws SLException {
        Activity activity = host();
        List<String> errors = new ArrayList<>();
        // Only errors are recorded, as "MEDIA: message", so the test can tell which platform
        // failed.
        SlUMShareListener listener = new SlUMShareListener() {
            @Override public void onStart(SHARE_MEDIA m) { }
            @Override public void onResult(SHARE_MEDIA m) { }
            @Override public void onError(SHARE_MEDIA m, Throwable t) { errors.add(m + ": " + t.getMessage()); }
            @Override public void onCancel(SHARE_MEDIA m) { }
            @Override public void onShareToIm(String data) { }
        };
        // Three platform names are requested, in the order title, text, link, image.
        SLSDK.umengShare(activity, new String[]{"WEIXIN", "WEIXIN_CIRCLE", "BND_IM"}, "年夜饭", "十人桌", "https://h5.example/s/1",
                "https://img.example/1.png", listener);
        // umengShare shows its popup right away, so the latest popup window is that one.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView grid = popup.getContentView().findViewById(R.id.recyclerView);
        grid.measure(0, 0);
        // Laid out by hand for the same reason as the cashier list: rows exist only after measure
        // and layout.
        grid.layout(0, 0, 1080, 400);
        assertEquals(2, grid.getAdapter().getItemCount());   // 薪友未配置
        // The first row is labelled 微信, matching the first name in the array.
        assertEquals("微信", ((TextView) grid.getChildAt(0).findViewById(R.id.sl_um_text)).getText().toString());
        grid.getChildAt(0).performClick();
        assertTrue(AppDriver.waitFor(() -> errors.size() == 1));
        // The enum prints as WEIXIN, so the recorded error starts "WEIXIN: ".
        assertTrue(errors.get(0).startsWith("WEIXIN: "));

        List<SHARE_MEDIA> failed = new ArrayList<>();
        UMShareListener umListener = new UMShareListener() {
            @Override public void onStart(SHARE_MEDIA m) { }
            @Override public void onResult(SHARE_MEDIA m) { }
            @Override public void onError(SHARE_MEDIA m, Throwable t) { failed.add(m); }
            @Override public void onCancel(SHARE_MEDIA m) { }
        };
        // Built directly with QQ only; ShareData takes title, text, image, then link, a different
        // order from umengShare's arguments.
        UmengSharePopup umeng = new UmengSharePopup(activity).setShare(new UmengSharePopup.UmShare(
                new UmengSharePopup.ShareData("年夜饭", "十人桌", "https://img.example/1.png", "https://h5.example/s/1"),
                new SHARE_MEDIA[]{SHARE_MEDIA.QQ})).setShareListener(umListener);
        // The popup has to be shown before its view holds the list of platforms.
        umeng.showPopup();
        RecyclerView qq = umeng.getPopupWindowView().findViewById(R.id.recyclerView);
        qq.measure(0, 0);
        qq.layout(0, 0, 1080, 400);
        qq.getChildAt(0).performClick();
        // Clicking QQ reports an error to the listener for SHARE_MEDIA.QQ.
        assertTrue(AppDriver.waitFor(() -> failed.contains(SHARE_MEDIA.QQ)));
    }

    @Test
    public void shortShareCodeDecodesInTheShareActivityAndNamesItsGoods() throws SLException {
        ShareActivity activity = host();
        // The params are JSON text naming this server as baseUrl, plus the goods' link, image,
        // sku, title, app name and price.
        String copied = copyShareCode(activity, "{\"baseUrl\":\"" + server.url() + "\",\"jumpUrl\":\"https://h5.example/goods/S200\","
                + "\"imageUrl\":\"https://img.example/S200.png\",\"skuId\":\"S200\",\"serverLine\":\"1\",\"title\":\"十人年夜饭\","
                + "\"appName\":\"薪宴请\",\"price\":\"1288.00\"}");
        // The copied text is the title, ¥, eight characters from [A-Za-z0-9_], ¥, and the app name
        // in 【】; a failure shows the copied text, or the "failed:" message.
        assertTrue(copied, copied.matches("十人年夜饭¥\\w{8}¥【薪宴请】"));
        // The same text sits on the clipboard.
        assertEquals(copied, clip(activity));

        // 自己刚分享的口令不打开，剪切板被清空
        activity.onWindowFocusChanged(true);
        // Focus alone makes the activity read the clipboard; because the code is its own, it
        // clears the clipboard instead of opening it.
        assertTrue(AppDriver.waitFor(() -> clip(activity).isEmpty()));

        // 口令从别处再复制回来：服务端取回长口令，弹出商品口令弹窗；剪切板的内容不写进日志
        Fragment dialog = openCopiedShareCode(activity, copied);
        assertTrue(dialog instanceof SlShareCodeDialog);
        // None of the activity's log lines under this tag contains the pasted code.
        assertFalse(ShadowLog.getLogsForTag("SLBaseShareActivity -->").stream().anyMatch(l -> l.msg.contains(copied)));
        assertEquals("十人年夜饭", ((TextView) dialog.getView().findViewById(R.id.tv_title)).getText().toString());
        dialog.getView().findViewById(R.id.tv_to_detail_page).performClick();
        // The detail handed over names the goods' jump link.
        assertTrue(activity.detail.contains("https://h5.example/goods/S200"));

        // 按口令中的商品查询商品信息：结果以广播发出
        ShareCodeAction.getInstance().requestShareCode(activity, server.url() + "bnd-admin/common/v1/common/goodsInfo", "S200", "xfete");
        // goods() scans the broadcasts until the goods lookup has sent its result.
        assertTrue(AppDriver.waitFor(() -> goods() != null));
        assertEquals("十人年夜饭", goods().getName());
        assertEquals("https://img.example/S200.png", goods().getImagePath());
    }

    @Test
    public void passwordFreeShareCodeKeepsItsTicketAndSign() throws SLException {
        ShareActivity activity = host();
        String copied = copyShareCode(activity, "{\"baseUrl\":\"" + server.url() + "\",\"jumpUrl\":\"https://h5.example/goods/S300\","
                + "\"imageUrl\":\"https://img.example/S300.png\",\"skuId\":\"S300\",\"serverLine\":\"1\",\"title\":\"八人桌\","
                + "\"appName\":\"薪宴请\",\"ticket\":\"1\",\"clientIdSign\":\"ab12\"}");
        // With ticket and clientIdSign present, the copied text keeps the same shape.
        assertTrue(copied, copied.matches("八人桌¥\\w{8}¥【薪宴请】"));
        activity.onWindowFocusChanged(true);
        assertTrue(AppDriver.waitFor(() -> clip(activity).isEmpty()));

        // 好友打开免密分享的口令：票据与签名随口令带到详情
        Fragment dialog = openCopiedShareCode(activity, copied);
        dialog.getView().findViewById(R.id.tv_to_detail_page).performClick();
        // Clicking through removes the dialog, and the wait covers that removal.
        assertTrue(AppDriver.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("share_code_dialog") == null));
        JsonObject detail = JsonParser.parseString(activity.detail).getAsJsonObject();
        assertEquals("1", detail.get("ticket").getAsString());
        // The signature comes back upper-cased: ab12 is sent, AB12 is received.
        assertEquals("AB12", detail.get("clientIdSign").getAsString());
    }

    @Test
    public void shareCodeAnsweredAfterTheScreenWasLeftOpensWhenItComesBack() throws SLException {
        // The controller is kept so the test can drive the screen's lifecycle by hand.
        ActivityController<ShareActivity> screen = Robolectric.buildActivity(ShareActivity.class).setup();
        ShareActivity activity = screen.get();
        String copied = copyShareCode(activity, "{\"baseUrl\":\"" + server.url() + "\",\"jumpUrl\":\"https://h5.example/goods/S400\","
                + "\"imageUrl\":\"https://img.example/S400.png\",\"skuId\":\"S400\",\"serverLine\":\"1\",\"title\":\"喜宴套餐\","
                + "\"appName\":\"薪宴请\",\"price\":\"2888.00\"}");
        activity.onWindowFocusChanged(true);
        assertTrue(AppDriver.waitFor(() -> clip(activity).isEmpty()));

        // 口令从别处复制回来，解析的回复到达前用户已离开
        pasteShareCode(activity, copied);
        // Paused, state saved and stopped in the platform's order before the decode reply can
        // arrive.
        screen.pause().saveInstanceState(new Bundle()).stop();
        assertTrue(AppDriver.waitFor(() -> ShadowLog.getLogsForTag("SLBaseShareActivity -->").stream()
                .anyMatch(l -> l.msg.contains("slDecodeShareCode codePwd") && l.msg.contains("S400"))));
        // No dialog is opened while stopped.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("share_code_dialog"));

        // 回来时口令还在，弹出商品口令弹窗
        screen.restart().start().resume();
        // Nothing cleared the clipboard while the screen was away.
        assertEquals(copied, clip(activity));
        // Pasting again gives focus again, and the dialog opens this time.
        Fragment dialog = openCopiedShareCode(activity, copied);
        dialog.getView().findViewById(R.id.iv_close).performClick();
        // The close button removes the dialog.
        assertTrue(AppDriver.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("share_code_dialog") == null));
    }

    /** Shares a code through the SDK and returns the text it copied (or "failed: ..."). */
    private static String copyShareCode(ShareActivity activity, String params) throws SLException {
        String[] copied = new String[1];
        // Both callbacks fill the slot, so the wait ends on success or failure; a failure returns
        // text starting "failed: ".
        SLSDK.slShareCodeToClipboar(activity, params, new SlShareListener() {
            @Override public void onShareCodeSuccess(boolean ok, String code) { copied[0] = code; }
            @Override public void onShareCodeFail(SLException e) { copied[0] = "failed: " + e.getMessage(); }
        });
        assertTrue(AppDriver.waitFor(() -> copied[0] != null));
        return copied[0];
    }

    /** Puts a share code on the clipboard as if copied elsewhere and gives the activity's window focus, which reads it. */
    private static void pasteShareCode(ShareActivity activity, String code) {
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(null, code));
        activity.onWindowFocusChanged(true);
    }

    /** Puts a share code on the clipboard as if copied elsewhere, and returns the code dialog the activity opens. */
    private static Fragment openCopiedShareCode(ShareActivity activity, String code) {
        pasteShareCode(activity, code);
        // The dialog is added asynchronously under the tag share_code_dialog, so the lookup is
        // polled.
        assertTrue(AppDriver.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("share_code_dialog") != null));
        return activity.getSupportFragmentManager().findFragmentByTag("share_code_dialog");
    }

    /**
     * Returns the goodsInfo extra of the first broadcast sent with the GoodsReceiver action, or
     * null when none was sent yet.
     */
    private static Goods goods() {
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.obrenex.slSdk.goods.GoodsReceiver".equals(i.getAction())) return (Goods) i.getSerializableExtra("goodsInfo");
        }
        return null;
    }

    @Test
    public void speechFailsWithoutItsDataThenSpeaksThroughTheEngine() throws Exception {
        Activity activity = host();
        SLSDK.initTTs(activity, "app-id", "app-key", "tts", SLVoiceEnum.VOICE_TYPE_FEMALE);
        // Without the data file on external storage, initialisation fails with this toast.
        assertEquals("语音初始化失败！", ShadowToast.getTextOfLatestToast());

        // 设备上有了语音数据（SDK 的文本模型）
        File dir = new File(Environment.getExternalStorageDirectory(), "SLSDK");
        // Either the folder is already there or mkdirs creates it.
        assertTrue(dir.isDirectory() || dir.mkdirs());
        // A three-byte file under the name the SDK looks for.
        try (FileOutputStream out = new FileOutputStream(new File(dir, "bd_etts_text.dat"))) {
            out.write(new byte[]{1, 2, 3});
        }
        SLSDK.initTTs(activity, "app-id", "app-key", "tts", SLVoiceEnum.VOICE_TYPE_FEMALE);
        SLSDK.slTextBroadcast(activity, "您有一笔新的宴请订单");
        // The engine's listener logs a line with this prefix when playback ends, which is what the
        // wait looks for.
        assertTrue(AppDriver.waitFor(() -> ShadowLog.getLogsForTag("UiMessageListener").stream()
                .anyMatch(l -> l.msg.startsWith("播放结束："))));
    }

    @Test
    public void behaviourEventsReachTheServer() {
        // A comma-separated location set only for this test and cleared in finally; its city field
        // is the v_city asserted below.
        System.setProperty("xfete.location", "31.2304,121.4737,上海市,上海市,289");
        try {
            HashMap<String, Object> data = new HashMap<>();
            data.put("shopId", "3001");
            DataUtil.uploadData("banquet_shopDetail_reserve_ck", "click", "店铺详情-去预约", data);
            // Exact counts 1, 2 and 3 hold only while nothing else has added events to this
            // server.
            assertTrue(AppDriver.waitFor(() -> StubSlSdkRoutes.events(server).size() == 1));
            JsonObject e = StubSlSdkRoutes.events(server).get(0);
            // DataUtil posts to this path, with the caller's map sent as properties.
            assertEquals("bigdata/v1/userBehavior/add", e.get("path").getAsString());
            assertEquals("banquet_shopDetail_reserve_ck", e.get("eventId").getAsString());
            JsonObject properties = e.getAsJsonObject("properties");
            assertEquals("3001", properties.get("shopId").getAsString());
            assertEquals("上海市", properties.get("v_city").getAsString());

            Map<String, Object> evap = new HashMap<>();
            evap.put("page", "cashier");
            // SLSDK.uploadData posts to a different path, and its properties arrive as one string
            // in propertyList.
            SLSDK.uploadData(RuntimeEnvironment.getApplication(), "sl_pay_ck", "click", "收银台", evap, "10001");
            assertTrue(AppDriver.waitFor(() -> StubSlSdkRoutes.events(server).size() == 2));
            JsonObject sl = StubSlSdkRoutes.events(server).get(1);
            assertEquals("bnd-admin/common/v1/common/userBehavior", sl.get("path").getAsString());
            assertEquals("sl_pay_ck", sl.get("eventId").getAsString());
            assertTrue(sl.get("propertyList").getAsString().contains("cashier"));

            // 下一条点击带的是它自己的数据
            data = new HashMap<>();
            data.put("shopId", "3002");
            DataUtil.uploadData("banquet_shopDetail_reserve_ck", "click", "店铺详情-去预约", data);
            assertTrue(AppDriver.waitFor(() -> StubSlSdkRoutes.events(server).size() == 3));
            assertEquals("3002", StubSlSdkRoutes.events(server).get(2).getAsJsonObject("properties").get("shopId").getAsString());
        } finally {
            System.clearProperty("xfete.location");
        }
    }

    @Test
    public void localPicturesReachTheViewerThroughTheAppsFileProvider() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        File picture = new File(caller.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[] {1, 2, 3});
        }
        // Both preview calls start a viewer; the loop below takes the two Intents in the order
        // they were started.
        SLSDK.slImagePreview(caller, new ArrayList<>(Arrays.asList(picture.getPath())));
        SLSDK.slLocalPicturePreview(caller, 0, null, Arrays.asList(new LocalMedia(picture.getPath(), "image/jpeg")));
        for (int i = 0; i < 2; i++) {
            Intent viewer = shadowOf(caller).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, viewer.getAction());
            // a file:// URI may not leave the app on current platforms
            assertEquals("content", viewer.getData().getScheme());
            // Querying the content URI returns the file's name and size as OpenableColumns.
            try (Cursor file = caller.getContentResolver().query(viewer.getData(), null, null, null, null)) {
                assertTrue(file.moveToFirst());
                assertEquals("picked.jpg", file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
                // Three bytes, the number written above.
                assertEquals(3, file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
            }
        }
    }

    @Test
    public void h5ScreenSonicPagesAndWeChatEntriesHandOnWhatTheyGet() throws Exception {
        SlH5WebviewActivity h5 = Robolectric.buildActivity(SlH5WebviewActivity.class).setup().get();
        assertNotNull(h5.findViewById(android.R.id.content));
        // The H5 screen's content root holds exactly one child.
        assertEquals(1, ((android.view.ViewGroup) h5.findViewById(android.R.id.content)).getChildCount());

        // VasSonic：宿主运行时与会话客户端为调用方把页面加载进 WebView
        SlHostSonicRuntime runtime = new SlHostSonicRuntime(h5);
        // The runtime's Sonic cache folder exists as soon as it is built.
        assertTrue(runtime.getSonicCacheDir().isDirectory());
        String page = server.url() + "xfete-server/index.html";
        assertTrue(runtime.setCookie(page, Arrays.asList("sid=abc")));
        // A cookie set for the page is returned for the same page.
        assertTrue(runtime.getCookie(page).contains("sid=abc"));
        android.webkit.WebView webView = new android.webkit.WebView(h5);
        SlSonicSessionClientImpl client = new SlSonicSessionClientImpl();
        client.setWebView(webView);
        client.loadUrl(page, null);
        // The session client loads the page into the WebView it was given.
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());

        // 微信的支付结果与 App 注册回调：清单里有，收到的交给收银台 / 微信 SDK
        PackageManager pm = h5.getPackageManager();
        String payEntry = null;
        // Scans the app's declared activities for the alias name and reads the activity it points
        // to.
        for (ActivityInfo a : pm.getPackageInfo(h5.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            if ("com.telneria.xfete.wxapi.WXPayEntryActivity".equals(a.name)) payEntry = a.targetActivity;
        }
        assertEquals(SlWXPayEntryActivity.class.getName(), payEntry);
        List<ResolveInfo> registers = pm.queryBroadcastReceivers(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"), 0);
        // The first receiver for this action is the SDK's register receiver.
        assertEquals(SlPayAppRegister.class.getName(), registers.get(0).activityInfo.name);
        SlWXPayEntryActivity entry = Robolectric.buildActivity(SlWXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = -2;
        // A response with errCode -2 finishes the entry screen and sends a pay-result broadcast.
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
        Intent result = null;
        // Keeps the last broadcast with the pay-result action.
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.obrenex.slSdk.payresult".equals(i.getAction())) result = i;
        }
        assertNotNull(result);
        assertEquals("10", result.getStringExtra("status"));
        // No assertion follows; the test fails only if onReceive throws on an empty Intent.
        new SlPayAppRegister().onReceive(h5, new Intent());
    }
}
