/*
 * Robolectric tests of smaller screens. The no-network page takes over from shop detail and from
 * order payment when offline. Home's scanner turns merchant QR codes into the payment SDK's amount
 * page. The bridge web page answers handler calls. Before each test the StubServer issues a login
 * key for PHONE and the test waits for user info. online() sets or clears the shadowed active
 * network, and every test that goes offline turns it back on before it ends. The server records
 * payments and scan checks, read back through StubPayRoutes and StubMiscRoutes.
 */
package com.telneria.xfete;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.JsonObject;
import com.drasafen.android.PaymentActivity;
import com.drasafen.android.beans.Charge;
import com.drasafen.android.qrcode.AmountEditActivity;
import com.telneria.lib_common.base.BaseApplication;
import com.telneria.lib_common.utils.RouterLauncher;
import com.telneria.moudle_index.activity.XFeteScanActivity;
import com.telneria.moudle_xfete_common.h5brige.H5BridgeWebViewActivity;
import com.telneria.moudle_xfete_common.no_network.NoNetworkActivity;
import com.telneria.xfete.module_bd.view.XFeteBDActivity;
import com.telneria.xfete.module_bd.view.XFeteBDPayActivity;
import com.telneria.xfete.module_bd.view.XFeteBDPayResult;
import com.telneria.xfete.server.StubMiscRoutes;
import com.telneria.xfete.server.StubPayRoutes;
import com.telneria.xfete.server.StubServer;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

import butterknife.internal.DebounceReset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The smaller screens: no-network retry, merchant-QR scan, JS-bridge web page. */
@RunWith(RobolectricTestRunner.class)
public class MiscScreensTest {
    private static final String PHONE = "13800000001";
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
        System.setProperty("xfete.server", server.url());
        System.setProperty("xfete.location", "39.9087,116.4605,北京市,北京市,110100");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("xfete.location");
    }

    @Before
    public void login() {
        DebounceReset.reset();
        SessionTest.loginByKey(server.issueLoginKey(PHONE));
        assertTrue(AppDriver.waitFor(() -> BaseApplication.getApplication().getUserInfo() != null));
    }

    private static void online(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // On sets a connected Wi-Fi NetworkInfo. Off sets null, which ConnectivityManager reports
        // as having no active network.
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /**
     * Depth-first search where a non-visible view hides its whole subtree. It matches a TextView
     * whose text contains the given text, not only an exact match.
     */
    static boolean shows(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * Returns the first view in depth-first order, root included, that is an instance of type,
     * whether visible or not.
     */
    private static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Shop detail opened offline hands over to the no-network page; its refresh reloads the shop once online. */
    @Test
    public void noNetworkRefreshReloadsTheShopOnceOnline() {
        online(false);
        RouterLauncher.viewXFeteBDActivity("3001");
        // The shop detail is built first, and the next activity it starts, taken as
        // NoNetworkActivity, is the no-network page.
        XFeteBDActivity shop = (XFeteBDActivity) AppDriver.launch(AppDriver.nextStarted(XFeteBDActivity.class));
        NoNetworkActivity noNet = (NoNetworkActivity) AppDriver.launch(AppDriver.nextStarted(NoNetworkActivity.class));
        View refresh = noNet.findViewById(com.telneria.moudle_xfete_common.R.id.xfete_no_network_refresh);
        assertTrue(shows(noNet.getWindow().getDecorView(), "刷新"));

        refresh.performClick();
        // While still offline, refresh leaves the page open.
        assertFalse(noNet.isFinishing());

        online(true);
        // The same refresh view is clicked a second time in this test, so reset before it.
        DebounceReset.reset();
        refresh.performClick();
        assertTrue(noNet.isFinishing());
        // Once online, refresh closes the page and the shop built earlier fills in from the
        // server, showing 北京烤鸭.
        assertTrue(AppDriver.waitFor(() -> shows(shop.getWindow().getDecorView(), "北京烤鸭")));
    }

    /** The no-network page's return closes the shop detail that sent it ("initTag" → "finish_self"). */
    @Test
    public void noNetworkReturnClosesTheShopToo() {
        online(false);
        RouterLauncher.viewXFeteBDActivity("3002");
        XFeteBDActivity shop = (XFeteBDActivity) AppDriver.launch(AppDriver.nextStarted(XFeteBDActivity.class));
        NoNetworkActivity noNet = (NoNetworkActivity) AppDriver.launch(AppDriver.nextStarted(NoNetworkActivity.class));
        noNet.findViewById(com.telneria.moudle_xfete_common.R.id.xfete_no_network_return).performClick();
        assertTrue(noNet.isFinishing());
        // Return closes both the no-network page and the shop detail in one tap.
        assertTrue(shop.isFinishing());
        online(true);
    }

    /** Paying an order offline hands over to the no-network page; its refresh sends the payment once online. */
    @Test
    public void noNetworkRefreshSendsThePaymentOnceOnline() {
        RouterLauncher.viewXFeteBDPayActivity("3003", "7004", 0);
        XFeteBDPayActivity pay = (XFeteBDPayActivity) AppDriver.launch(AppDriver.nextStarted(XFeteBDPayActivity.class));
        View root = pay.getWindow().getDecorView();
        // The amount is entered only after the shop name and 无可用 are shown, so the page has
        // loaded.
        assertTrue(AppDriver.waitFor(() -> shows(root, "海岸线西餐厅") && shows(root, "无可用")));
        ((TextView) pay.findViewById(com.telneria.xfete.module_bd.R.id.xfete_bd_main_pay_cost)).setText("100.5");
        // Connectivity is dropped only after loading, so the commit is the step that meets no
        // network.
        online(false);
        pay.findViewById(com.telneria.xfete.module_bd.R.id.xfete_bd_main_pay_commit).performClick();
        NoNetworkActivity noNet = (NoNetworkActivity) AppDriver.launch(AppDriver.nextStarted(NoNetworkActivity.class));

        online(true);
        noNet.findViewById(com.telneria.moudle_xfete_common.R.id.xfete_no_network_refresh).performClick();
        assertTrue(noNet.isFinishing());
        AppDriver.nextStarted(PaymentActivity.class);
        List<JsonObject> payments = StubPayRoutes.payments(server, "7004");
        // One recorded payment for 7004 means the offline commit added none, and the refresh sent
        // the only one.
        assertEquals(1, payments.size());
        assertEquals("100.50", payments.get(0).get("amount").getAsString());
        // The pay screen itself stays open behind the SDK page.
        assertFalse(pay.isFinishing());
    }

    /** Home's scan button opens the scanner; a decoded merchant QR is checked on the server and opens the pay SDK's amount page; cancelling there shows a failed payment. */
    @Test
    public void scannedMerchantCodeOpensPayAndCancelShowsFailure() {
        RouterLauncher.viewXfeteMainActivity();
        XFeteHomeActivity home = (XFeteHomeActivity) AppDriver.launch(AppDriver.nextStarted(XFeteHomeActivity.class));
        View[] scanButton = new View[1];
        // The scan button is looked up inside waitFor and kept in the array for the click that
        // follows.
        assertTrue(AppDriver.waitFor(() -> (scanButton[0] = home.findViewById(com.telneria.moudle_index.R.id.xfete_index_iv_scan)) != null));
        scanButton[0].performClick();
        XFeteScanActivity scan = (XFeteScanActivity) AppDriver.launch(AppDriver.nextStarted(XFeteScanActivity.class));
        View screen = scan.getWindow().getDecorView();

        // The decoded text is passed straight to onScanQRCodeSuccess. A plain shop link, not in
        // the authorize form, gets 暂不支持打开该二维码 on the scanner.
        scan.onScanQRCodeSuccess("https://example.com/shop/TK3001A");
        assertTrue(shows(screen, "暂不支持打开该二维码"));

        // An authorize link for TK3002B is checked on the server and answered with 该商家暂未开通宴请服务.
        // Cancelling closes the dialog and leaves the scanner open for another scan.
        scan.onScanQRCodeSuccess("https://pay.example.com/api/v1/wechat/authorize?taikaid=TK3002B");
        Dialog[] d = new Dialog[1];
        assertTrue(AppDriver.waitFor(() -> (d[0] = AppDriver.latestDialog()) != null && d[0].isShowing()
                && shows(d[0].getWindow().getDecorView(), "该商家暂未开通宴请服务")));
        d[0].findViewById(com.telneria.moudle_xfete_common.R.id.tips_dialog_btn_cancel).performClick();
        assertFalse(d[0].isShowing());
        assertFalse(scan.isFinishing());

        // The same form with TK3001A passes the check and starts AmountEditActivity, whose intent
        // carries a Charge under charge.
        scan.onScanQRCodeSuccess("https://pay.example.com/api/v1/wechat/authorize?taikaid=TK3001A");
        Intent pay = AppDriver.nextStarted(AmountEditActivity.class);
        Charge charge = pay.getParcelableExtra("charge");
        List<JsonObject> checks = StubMiscRoutes.scanChecks(server);
        // The server's most recent check must carry the scanned id, user id 10001 for PHONE, and
        // the outTradeNo that the Charge repeats.
        JsonObject last = checks.get(checks.size() - 1);
        assertEquals("TK3001A", last.get("taikaId").getAsString());
        assertEquals("10001", last.get("userId").getAsString());
        assertEquals(last.get("outTradeNo").getAsString(), charge.getOutTradeNo());
        assertEquals("898110153990001", charge.getMerchantId());

        // The shadow delivers RESULT_CANCELED with no data to the scanner. The scanner then opens
        // XFeteBDPayResult with xfete_pay_result -1 and finishes itself.
        shadowOf(scan).receiveResult(pay, Activity.RESULT_CANCELED, null);
        Intent result = AppDriver.nextStarted(XFeteBDPayResult.class);
        assertEquals("-1", result.getStringExtra("xfete_pay_result"));
        assertTrue(scan.isFinishing());
    }

    /** The page's bridge calls: status bar colour, open another bridge page, close this one. */
    @Test
    public void bridgeHandlersAnswerThePage() throws Exception {
        RouterLauncher.viewXFeteH5BridgeWebView(server.url() + "h5/credit", "信用", 1, "#FFFFFF");
        H5BridgeWebViewActivity page = (H5BridgeWebViewActivity) AppDriver.launch(AppDriver.nextStarted(H5BridgeWebViewActivity.class));
        assertTrue(shows(page.getWindow().getDecorView(), "信用"));
        android.webkit.WebView web = find(page.getWindow().getDecorView(), android.webkit.WebView.class);
        // The shadow's last loaded URL must be the server's h5/credit page passed to the route.
        assertEquals(server.url() + "h5/credit", shadowOf(web).getLastLoadedUrl());
        // The bridge object registered under WebViewJavascriptBridgeNative is fetched from the
        // shadow and called directly with message strings.
        BridgeWebView.NativeBridge bridge = (BridgeWebView.NativeBridge)
                shadowOf(web).getJavascriptInterface("WebViewJavascriptBridgeNative");

        bridge.send(call("platformStatusColor", new JSONObject().put("color", "FF8800")));
        // FF8800 has no alpha or #, and the status bar ends up opaque at 0xFFFF8800.
        assertEquals(0xFFFF8800, page.getWindow().getStatusBarColor());

        bridge.send(call("platformToCustomizeWebview", new JSONObject().put("url", "https://h5.example.com/next")
                .put("title", "下一页").put("style", 2).put("statusColor", "#000000").put("isOst", 0)));
        Intent opened = AppDriver.nextStarted(H5BridgeWebViewActivity.class);
        assertEquals("https://h5.example.com/next", opened.getStringExtra("bridge_view_url"));
        // The handler passes url as bridge_view_url and style 2 as title_status to the new bridge
        // page.
        assertEquals(2, opened.getIntExtra("title_status", -1));

        bridge.send(call("platformPop", null));
        // platformPop carries no data and finishes this page.
        assertTrue(page.isFinishing());
    }

    /**
     * Builds a bridge message with handlerName and a fixed callbackId cb_1. Given data is added as
     * a JSON string, not a nested object, and null data leaves the field out.
     */
    private static String call(String handler, JSONObject data) throws Exception {
        JSONObject m = new JSONObject().put("handlerName", handler).put("callbackId", "cb_1");
        if (data != null) m.put("data", data.toString());
        return m.toString();
    }
}
