/*
 * Drives the pay page, the pay SDK's cashier, the pay result page and the pay code page through
 * the app's router, against a StubServer that the whole class shares. Its URL reaches the app
 * through the xfete.server system property, set once before any test opens a screen. Each test
 * resets click debouncing, logs in, opens a screen with RouterLauncher, then takes the started
 * intent from AppDriver and launches it. Results are checked in two places: the texts the views
 * show, and what the server recorded, read through StubPayRoutes and StubOrderRoutes by order id
 * or by the account's latest pay number.
 */
package com.telneria.xfete.module_bd.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasafen.android.PaymentActivity;
import com.google.gson.JsonObject;
import com.obrenex.slSdk.keyBoard.SlLoadPayKeyboardDialog;
import com.telneria.lib_common.utils.RouterLauncher;
import com.telneria.moudle_xfete_common.event.XFeteDirectPayEvent;
import com.telneria.xfete.AppDriver;
import com.telneria.xfete.module_bd.R;
import com.telneria.xfete.server.StubOrderRoutes;
import com.telneria.xfete.server.StubPayRoutes;
import com.telneria.xfete.server.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import butterknife.internal.DebounceReset;

import static com.telneria.xfete.module_bd.view.XFeteBDActivityTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying an order (the pay SDK's cashier, which never pays), the pay result page and the pay code, for 13800000001. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * Set in startServer and stopped in stopServer, so every test of the class talks to the same
     * server.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        // Port 0 lets the server take any free port, and url() carries the port it chose.
        server = StubServer.start(0);
        // Must be set before the first activity starts, because the app reads its server address
        // from this property.
        System.setProperty("xfete.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void login() {
        // Without this reset, a click from the previous test could still hold a listener's
        // debounce and swallow this test's first click.
        DebounceReset.reset();
        AppDriver.logIn(server, "13800000001");
    }

    /**
     * Launches the next activity the app asked to start, asking for the expected class, so callers
     * can cast the result to that class.
     */
    private static Activity next(Class<?> expected) {
        return AppDriver.launch(AppDriver.nextStarted(expected));
    }

    @Test
    public void leavingTheCashierLeavesTheOrderUnpaid() {
        // 订单列表的“支付订单”：待支付的 7004（海岸线西餐厅）
        RouterLauncher.viewXFeteBDPayActivity("3003", "7004", 0);
        // Shop 3003 and order 7004 are passed as the order list does it; the page then loads the
        // shop name and its discount line from the server.
        XFeteBDPayActivity pay = (XFeteBDPayActivity) next(XFeteBDPayActivity.class);
        View root = pay.getWindow().getDecorView();
        assertTrue(AppDriver.waitFor(() -> shows(root, "海岸线西餐厅") && shows(root, "无可用")));
        ((TextView) pay.findViewById(R.id.xfete_bd_main_pay_cost)).setText("100.5");
        assertTrue(shows(root, "100.5"));
        pay.findViewById(R.id.xfete_bd_main_pay_commit).performClick();

        // The commit records one payment for the order on the server and then starts the cashier,
        // so the payment exists before the cashier is launched.
        Intent cashierIntent = AppDriver.nextStarted();
        assertEquals(PaymentActivity.class.getName(), cashierIntent.getComponent().getClassName());
        List<JsonObject> payments = StubPayRoutes.payments(server, "7004");
        assertEquals(1, payments.size());
        assertEquals("100.50", payments.get(0).get("amount").getAsString());

        PaymentActivity cashier = (PaymentActivity) AppDriver.launch(cashierIntent);
        View croot = cashier.getWindow().getDecorView();
        assertTrue(AppDriver.waitFor(() -> shows(croot, "支付宝") && shows(croot, "微信支付")));
        // The default channel needs an app that the device lacks: the cashier shows a toast and
        // stays open instead of paying.
        cashier.findViewById(com.drasafen.android.R.id.btn_pay_submit).performClick();
        assertTrue(shows(ShadowToast.getLatestToast().getView(), "请先安装微信"));
        assertTrue(!cashier.isFinishing());

        // Back does not leave at once; it first asks in a dialog, and the cancel button is the one
        // that finishes the cashier.
        cashier.findViewById(com.drasafen.android.R.id.tool_back).performClick();
        Dialog leave = AppDriver.latestDialog();
        assertTrue(shows(leave.getWindow().getDecorView(), "订单尚未支付，确定离开吗？"));
        leave.findViewById(com.drasafen.android.R.id.view_dialog_cancel).performClick();
        assertTrue(cashier.isFinishing());
        // Robolectric never delivers the finished cashier's result on its own, so its result code
        // and intent are handed to the pay page, which reacts by starting the result page.
        shadowOf(pay).receiveResult(cashierIntent, shadowOf(cashier).getResultCode(), shadowOf(cashier).getResultIntent());

        XFeteBDPayResult result = (XFeteBDPayResult) next(XFeteBDPayResult.class);
        assertTrue(shows(result.getWindow().getDecorView(), "支付失败"));
        // Leaving the cashier leaves the server's payment at payState "0" and the order at
        // banquetStatus 4.
        assertEquals("0", StubPayRoutes.payments(server, "7004").get(0).get("payState").getAsString());
        assertEquals(4, StubOrderRoutes.order(server, "7004").get("banquetStatus").getAsInt());
    }

    @Test
    public void failedDirectPayShowsTheFailurePanelAndBackOnly() {
        // The result page reads the outcome of a direct pay from a sticky event, so the event has
        // to be posted before the page opens; false marks the failure.
        EventBus.getDefault().postSticky(new XFeteDirectPayEvent(false));
        RouterLauncher.viewXFeteBDPayResultBanquetId("7004", "-1", "");
        XFeteBDPayResult result = (XFeteBDPayResult) next(XFeteBDPayResult.class);
        View root = result.getWindow().getDecorView();
        assertTrue(shows(root, "支付失败") && shows(root, "请重新支付") && !shows(root, "支付成功"));
        TextView back = result.findViewById(R.id.xfete_bd_pay_result_fail_btn);
        assertEquals("返回", back.getText().toString());
        // The fail panel's only button finishes the page and starts nothing else, which the null
        // next activity confirms.
        back.performClick();
        assertTrue(result.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void payCodeShowsTheServersCodeAndClosingThePasswordCancelsIt() {
        // 首页的“付款码”
        RouterLauncher.viewXFeteCodeActivity("", true);
        XFeteBDCodeActivity code = (XFeteBDCodeActivity) next(XFeteBDCodeActivity.class);
        View root = code.getWindow().getDecorView();
        ImageView qr = code.findViewById(R.id.xfete_bd_code_ewm);
        // The QR image and the default credit line both arrive from the server, so the test waits
        // for both before it checks the balance.
        assertTrue(AppDriver.waitFor(() -> qr.getDrawable() != null && shows(root, "因公白条")));
        assertTrue(shows(root, "￥3200.00"));
        // The server issued this number when the page asked for its code; the enlarged barcode
        // must show it.
        String payNumber = StubPayRoutes.lastPayNumber(server, "13800000001");
        // 点条形码放大：先提示，确认后展示条形码与码号
        code.findViewById(R.id.xfete_bd_code_txm).performClick();
        code.findViewById(R.id.xfete_main_baitiao_hint_ok).performClick();
        assertTrue(AppDriver.waitFor(() -> shows(root, payNumber)));
        code.onBackPressed();

        // The server plays the merchant scanning this code for shop 3001 and 268.00 and returns
        // the new order's banquet id; the app learns of the scan by polling and asks for the
        // password.
        String banquetId = StubPayRoutes.merchantScans(server, payNumber, "3001", "268.00");
        assertTrue(AppDriver.waitFor(() -> AppDriver.latestDialog() instanceof SlLoadPayKeyboardDialog && AppDriver.latestDialog().isShowing()));
        Dialog pwd = AppDriver.latestDialog();
        // Closing the keyboard makes the app cancel the code on the server, so the waiting ends on
        // the code's state turning to "cancelled".
        pwd.findViewById(com.obrenex.slSdk.R.id.slsdk_pay_pwd_close).performClick();
        assertTrue(AppDriver.waitFor(() -> "cancelled".equals(StubPayRoutes.code(server, payNumber).get("state").getAsString())));
        // After the cancel, the app opens the result page with "-1" as the result and with the
        // banquet id of the scanned order.
        Intent i = AppDriver.nextStarted();
        assertEquals(XFeteBDPayResult.class.getName(), i.getComponent().getClassName());
        assertEquals("-1", i.getStringExtra("xfete_pay_result"));
        assertEquals(banquetId, i.getStringExtra("xfete_banquet_id"));
    }

    /** The password can't be encrypted here (the pay SDK's key isn't shipped): confirming it cancels the code instead of sending an empty password. */
    @Test
    public void passwordThatCannotBeEncryptedCancelsThePayCode() {
        RouterLauncher.viewXFeteCodeActivity("", true);
        XFeteBDCodeActivity code = (XFeteBDCodeActivity) next(XFeteBDCodeActivity.class);
        ImageView qr = code.findViewById(R.id.xfete_bd_code_ewm);
        assertTrue(AppDriver.waitFor(() -> qr.getDrawable() != null));
        String payNumber = StubPayRoutes.lastPayNumber(server, "13800000001");
        StubPayRoutes.merchantScans(server, payNumber, "3001", "268.00");
        assertTrue(AppDriver.waitFor(() -> AppDriver.latestDialog() instanceof SlLoadPayKeyboardDialog && AppDriver.latestDialog().isShowing()));
        Dialog pwd = AppDriver.latestDialog();
        ((EditText) pwd.findViewById(com.obrenex.slSdk.R.id.dialog_password)).setText("135790");
        pwd.findViewById(com.obrenex.slSdk.R.id.dialog_confirm).performClick();
        assertTrue(AppDriver.waitFor(() -> "cancelled".equals(StubPayRoutes.code(server, payNumber).get("state").getAsString())));
    }

    /** The pay code is still renewed every three minutes after the user leaves the screen and comes back. */
    @Test
    public void payCodeIsRenewedAfterLeavingAndComingBack() {
        RouterLauncher.viewXFeteCodeActivity("", true);
        // Built with a controller rather than AppDriver.launch, so that the test itself drives the
        // lifecycle.
        ActivityController<XFeteBDCodeActivity> c = Robolectric.buildActivity(XFeteBDCodeActivity.class,
                AppDriver.nextStarted(XFeteBDCodeActivity.class)).setup();
        ImageView qr = c.get().findViewById(R.id.xfete_bd_code_ewm);
        assertTrue(AppDriver.waitFor(() -> qr.getDrawable() != null));
        String first = StubPayRoutes.lastPayNumber(server, "13800000001");

        // Leaving the screen and coming back; the renewal has to start again after this.
        c.pause().stop().restart().start().resume();
        // Moves the main looper's clock forward three minutes, which runs the renewal that is due
        // by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        // A pay number that differs from the first one shows that the code was renewed from the
        // server.
        assertTrue(AppDriver.waitFor(() -> !first.equals(StubPayRoutes.lastPayNumber(server, "13800000001"))));
        // The controller created the activity, so the controller also ends it.
        c.pause().stop().destroy();
    }
}
