/*
 * Drives the pay SDK's entry points and screens under Robolectric against one StubServer started
 * for the whole class. The server's routes keep passwords, trades, pay codes and SMS codes across
 * tests. Each test logs in, then moves screen by screen: it takes the intent the last step
 * started, launches it, and clicks or types on the result. Results between screens are handed back
 * by hand with receiveResult, using the intent that started the answering page. Screens that load
 * from the server are checked by polling with AppDriver.waitFor. Text is found with the recursive
 * shows and find helpers.
 */
package com.drasafen.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasafen.android.activecolleccode.ActivateCollectionCodeWrapActivity;
import com.drasafen.android.beans.Charge;
import com.drasafen.android.qrcode.AmountEditActivity;
import com.drasafen.android.qrcode.IousOptionActivity;
import com.drasafen.android.qrcode.PayCodeActivity;
import com.drasafen.android.qrcode.ScanQRActivity;
import com.drasafen.android.qrcode.TextSpacer;
import com.drasafen.android.qrcode.zxing.Activity.CaptureActivity;
import com.drasafen.android.util.PayEncryptor;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.JsonObject;
import com.telneria.lib_common.utils.RouterLauncher;
import com.telneria.moudle_index.activity.XFeteScanActivity;
import com.telneria.xfete.AppDriver;
import com.telneria.xfete.module_bd.view.XFeteBDPayResult;
import com.telneria.xfete.server.StubMiscRoutes;
import com.telneria.xfete.server.StubPaySdkRoutes;
import com.telneria.xfete.server.StubServer;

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

import java.util.List;

import butterknife.internal.DebounceReset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pay SDK's public calls and screens against the stand-in pay back end (which never marks anything paid). */
@RunWith(RobolectricTestRunner.class)
public class PaySdkTest {
    /**
     * The account every test logs in as. Tests that need the set-password prompt clear this
     * phone's pay password first, because the server keeps it between tests.
     */
    private static final String PHONE = "13800000001";
    /**
     * Shared by all tests and started once. Whatever its routes record persists from one test to
     * the next, which is why each test uses its own outTradeNo values.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        // Started with 0 and then read back through url(), so every later address comes from the
        // running server.
        server = StubServer.start(0);
        // Both properties are set once here, before any test launches a screen or calls the SDK.
        System.setProperty("xfete.server", server.url());
        System.setProperty("xfete.payKey", StubPaySdkRoutes.payKey(server));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void login() {
        // Turns ButterKnife's static debounce flag back on before each test. Otherwise a click on
        // a view left detached by an earlier test could leave this test's clicks ignored.
        DebounceReset.reset();
        // Logs PHONE in before each test. The app-built charges then carry userOpenId U10001, as
        // the apply-page URL check shows.
        AppDriver.logIn(server, PHONE);
    }

    // ---------- support ----------

    private static Activity open(Class<?> expected) {
        // Pairs AppDriver.nextStarted with launch, so a screen opens only from an intent the
        // previous step actually started.
        return AppDriver.launch(AppDriver.nextStarted(expected));
    }

    /**
     * Walks the tree depth first and returns true at the first visible TextView whose text
     * contains the substring. An invisible view returns false before its children are checked, so
     * nothing under a hidden or gone parent ever counts.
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
     * Returns the first match in pre-order, checking the view itself before its children. A match
     * must be an instance of type and, when text is not null, contain that text. Unlike shows,
     * visibility is not checked.
     */
    static <T extends View> T find(View v, Class<T> type, String text) {
        // A non-null text casts the candidate to TextView, so text may only be given with a
        // TextView type or subtype; otherwise the cast throws. typePassword passes null text,
        // which skips the cast.
        if (type.isInstance(v) && (text == null || ((TextView) v).getText().toString().contains(text))) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T f = find(((ViewGroup) v).getChildAt(i), type, text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static boolean toasted(String text) {
        // Only Robolectric's latest toast is checked, so a later toast hides an earlier one. The
        // toast's view must also be visible, because the check goes through shows.
        return ShadowToast.getLatestToast() != null && shows(ShadowToast.getLatestToast().getView(), text);
    }

    private static Activity host() {
        // A bare Activity built and set up by Robolectric, used as the calling context for the
        // PayApi entry points.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The host app's charge for the seeded scan merchant (TK3001A) and a user, as the app builds it. */
    private static Charge charge(String userId, String amount, String outTradeNo, String channelType) {
        // baseUrl and notifyUrl both point at the server's paysdk path, so the SDK's requests
        // reach its routes. userOpenId is "U" plus userId, so 10001 gives U10001, the key
        // lastPayCode is read with. channelType may be null, as one test passes.
        return new Charge.Builder()
                .amount(amount)
                .agentNo("AG1001")
                .agentSignKey("ak-1001-9c4e")
                .merchantId("898110153990001")
                .merSignKey("mk-3001-5d2f")
                .baseUrl(server.url() + "paysdk/")
                .companyOpenId("C2001")
                .userOpenId("U" + userId)
                .body("京味轩宴会厅 宴请消费")
                .outTradeNo(outTradeNo)
                .notifyUrl(server.url() + "paysdk/notify")
                .businessType("1")
                .checkoutType("1")
                .channelType(channelType)
                .build();
    }

    /** The last scanner and amount page opened, which the cashier's result goes back through. */
    private static XFeteScanActivity lastScanPage;
    /**
     * Both fields are overwritten by every scanMerchantCode call, so they hold the pages of the
     * latest scan. The IOU pay test feeds the cashier's result back through them in reverse order.
     */
    private static AmountEditActivity lastAmountPage;

    /** Home's scanner reads the merchant QR TK3001A; the merchant check hands the SDK's amount page over. */
    private static AmountEditActivity scanMerchantCode() {
        RouterLauncher.viewXFeteScanActivity();
        XFeteScanActivity scan = lastScanPage = (XFeteScanActivity) open(XFeteScanActivity.class);
        // The scan result is given to the page directly rather than through the camera. The server
        // records the merchant check this scan causes, and the IOU pay test later reads its
        // outTradeNo.
        scan.onScanQRCodeSuccess("https://pay.example.com/api/v1/wechat/authorize?taikaid=TK3001A");
        // The merchant check must have started AmountEditActivity by this point. The page is
        // stored so results can be handed back to it later.
        return lastAmountPage = (AmountEditActivity) open(AmountEditActivity.class);
    }

    private static PaymentActivity cashierFor(String amount) {
        AmountEditActivity amountPage = scanMerchantCode();
        ((EditText) amountPage.findViewById(R.id.withdraw_edit)).setText(amount);
        // With an amount typed, the pay button starts the cashier. An empty amount gives a toast
        // instead and starts nothing, as the first cashier test checks.
        amountPage.findViewById(R.id.btn_pay_jh).performClick();
        return (PaymentActivity) open(PaymentActivity.class);
    }

    /** A user without a pay password is asked to set one: the prompt's confirm opens the set-password page. */
    private static Intent answerSetPasswordPrompt() {
        // A one-element array lets the waitFor lambda store the dialog it found, because a lambda
        // can only capture effectively final locals.
        Dialog[] d = new Dialog[1];
        // Polls until the latest dialog is showing with the set-password text. d[0] is read again
        // on each poll, so a dialog that replaces another while waiting is the one checked.
        assertTrue(AppDriver.waitFor(() -> (d[0] = AppDriver.latestDialog()) != null && d[0].isShowing()
                && shows(d[0].getWindow().getDecorView(), "请先设置支付密码")));
        d[0].findViewById(R.id.view_dialog_confirm).performClick();
        // Returns the intent instead of launching it. The caller can then launch the page and
        // later pass that same intent to receiveResult when handing the result back.
        return AppDriver.nextStarted(SetNewPwdForgetActivity.class);
    }

    private static void typePassword(Dialog pwd, String digits) {
        // Sets the digits on the first EditText in the dialog's tree. No confirm click follows, so
        // callers wait for the dialog's own reaction: an error text or the verify page finishing.
        find(pwd.getWindow().getDecorView(), EditText.class, null).setText(digits);
    }

    // ---------- 收银台 ----------

    /** Scan to pay: an empty amount is refused on the page; an amount opens the cashier with the user's IOU lines, and a line can be chosen. */
    @Test
    public void scannedMerchantReachesTheCashierWithIouLines() {
        // The merchant name on the amount page comes from the scan's merchant check, before any
        // amount is typed.
        AmountEditActivity amountPage = scanMerchantCode();
        assertTrue(shows(amountPage.getWindow().getDecorView(), "京味轩宴会厅"));
        // Pressing pay with the amount still empty must give a toast. getNextStartedActivity
        // returning null shows the cashier was never started.
        amountPage.findViewById(R.id.btn_pay_jh).performClick();
        assertTrue(toasted("金额输入错误"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        ((EditText) amountPage.findViewById(R.id.withdraw_edit)).setText("268");
        // With 268 typed, the same button starts the cashier.
        amountPage.findViewById(R.id.btn_pay_jh).performClick();
        PaymentActivity cashier = (PaymentActivity) open(PaymentActivity.class);
        View root = cashier.getWindow().getDecorView();
        // The IOU lines arrive from the server after the cashier opens, so the three labels are
        // polled rather than read once.
        assertTrue(AppDriver.waitFor(() -> shows(root, "因公白条") && shows(root, "消费预结") && shows(root, "可用额度")));
        assertFalse(cashier.isFinishing());

        // The available-line text itself takes the click here; the short-line test clicks its
        // parent row instead.
        find(root, TextView.class, "可用额度").performClick();
        IousChooseActivity choose = (IousChooseActivity) open(IousChooseActivity.class);
        View croot = choose.getWindow().getDecorView();
        assertTrue(AppDriver.waitFor(() -> shows(croot, "因公宴请")));
        // 268 is covered by a line, so the apply button stays GONE. In the 5000 case it is
        // VISIBLE.
        assertEquals(View.GONE, choose.findViewById(R.id.btn_apply).getVisibility());
        choose.findViewById(R.id.btn_commit).performClick();
        // Committing a line ends the chooser with RESULT_OK for the cashier.
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
    }

    /** Typing over the selected amount on the amount page replaces it, and the cashier opens for the new amount. */
    @Test
    public void typingOverTheSelectedAmountReplacesIt() {
        AmountEditActivity amountPage = scanMerchantCode();
        EditText edit = amountPage.findViewById(R.id.withdraw_edit);
        edit.setText("268");
        // Selecting all the text and replacing the selection mimics typing over highlighted
        // digits, rather than appending to them.
        edit.setSelection(0, edit.length());
        edit.getText().replace(edit.getSelectionStart(), edit.getSelectionEnd(), "300");
        // The field must hold exactly 300, not 268 with 300 added on.
        assertEquals("300", edit.getText().toString());
        amountPage.findViewById(R.id.btn_pay_jh).performClick();
        // The cashier's intent carries the Charge under the "charge" extra. A typed 300 becomes
        // the two-decimal amount 300.00.
        Charge forCashier = AppDriver.nextStarted(PaymentActivity.class).getParcelableExtra("charge");
        assertEquals("300.00", forCashier.getAmount());
    }

    /** IOU pay: the password must be set first (a mismatch is refused before any request), the verify page refuses a wrong one, and the refused charge ends unpaid in the cashier and the app. */
    @Test
    public void iouPaySetsAndVerifiesThePasswordAndEndsUnpaid() {
        // Clearing PHONE's pay password makes the cashier ask for one, whatever earlier tests set.
        StubPaySdkRoutes.payPassword(server, PHONE, null);
        PaymentActivity cashier = cashierFor("268");
        View root = cashier.getWindow().getDecorView();
        assertTrue(AppDriver.waitFor(() -> shows(root, "可用额度")));
        // Submitting without a password brings up the set-password prompt, not the verify page.
        cashier.findViewById(R.id.btn_pay_submit).performClick();
        Intent setIntent = answerSetPasswordPrompt();
        SetNewPwdForgetActivity set = (SetNewPwdForgetActivity) AppDriver.launch(setIntent);
        ((EditText) set.findViewById(R.id.edt_pwd)).setText("135790");
        ((EditText) set.findViewById(R.id.edt_repwd)).setText("135791");
        // Entries 135790 and 135791 differ, so the page must refuse them with a toast and stay
        // open.
        set.findViewById(R.id.btn_done_jh).performClick();
        assertTrue(toasted("两次输入的密码不一致"));
        assertFalse(set.isFinishing());
        ((EditText) set.findViewById(R.id.edt_repwd)).setText("135790");
        set.findViewById(R.id.btn_done_jh).performClick();
        // With matching entries, the page finishes only after the server answers, so finishing is
        // polled.
        assertTrue(AppDriver.waitFor(set::isFinishing));
        assertTrue(toasted("支付密码设置成功"));
        // The set page's result goes to the cashier with the intent that started it, the way the
        // cashier's onActivityResult would receive it.
        shadowOf(cashier).receiveResult(setIntent, shadowOf(set).getResultCode(), shadowOf(set).getResultIntent());

        // Now that a password exists, a second submit starts the verify page instead of the
        // prompt.
        cashier.findViewById(R.id.btn_pay_submit).performClick();
        Intent verifyIntent = AppDriver.nextStarted(PayVerifyActivity.class);
        PayVerifyActivity verify = (PayVerifyActivity) AppDriver.launch(verifyIntent);
        Dialog pwd = AppDriver.latestDialog();
        // 000000 must show the wrong-password text and leave verify open. The set digits then
        // finish it with RESULT_OK.
        typePassword(pwd, "000000");
        assertTrue(AppDriver.waitFor(() -> shows(pwd.getWindow().getDecorView(), "支付密码错误")));
        assertFalse(verify.isFinishing());
        typePassword(pwd, "135790");
        assertTrue(AppDriver.waitFor(verify::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());

        // the stand-in refuses the IOU charge: the cashier shows its message, nothing is paid, and the app's result page shows failure
        shadowOf(cashier).receiveResult(verifyIntent, Activity.RESULT_OK, null);
        assertTrue(AppDriver.waitFor(cashier::isFinishing));
        assertTrue(toasted("白条支付失败"));
        // The outTradeNo comes from the last merchant check the server recorded, which is this
        // test's scan. A null trade means no order was stored for it.
        assertNull(StubPaySdkRoutes.trade(server, last(StubMiscRoutes.scanChecks(server)).get("outTradeNo").getAsString()));
        // The cashier's result climbs back through the amount page and then the scanner. Each
        // receiveResult names the page that answers, and the scanner then starts the app's result
        // page.
        shadowOf(lastAmountPage).receiveResult(new Intent(lastAmountPage, PaymentActivity.class), shadowOf(cashier).getResultCode(), shadowOf(cashier).getResultIntent());
        shadowOf(lastScanPage).receiveResult(new Intent(lastScanPage, AmountEditActivity.class), shadowOf(lastAmountPage).getResultCode(), shadowOf(lastAmountPage).getResultIntent());
        Activity result = open(XFeteBDPayResult.class);
        // The result page must show failure and must not show success anywhere in its tree.
        assertTrue(shows(result.getWindow().getDecorView(), "支付失败") && !shows(result.getWindow().getDecorView(), "支付成功"));
    }

    private static JsonObject last(List<JsonObject> list) {
        // Throws on an empty list, so callers rely on the server having recorded at least one
        // entry.
        return list.get(list.size() - 1);
    }

    /** An amount over every IOU line: the lines show as short, and the apply button opens the IOU H5 page, whose back closes it. */
    @Test
    public void shortIouLinesLeadToTheApplyPage() {
        // 5000 is above every IOU line, so each line shows as short.
        PaymentActivity cashier = cashierFor("5000");
        View root = cashier.getWindow().getDecorView();
        assertTrue(AppDriver.waitFor(() -> shows(root, "可用额度不足")));
        ((View) find(root, TextView.class, "可用额度不足").getParent()).performClick();
        IousChooseActivity choose = (IousChooseActivity) open(IousChooseActivity.class);
        assertEquals(View.VISIBLE, choose.findViewById(R.id.btn_apply).getVisibility());
        choose.findViewById(R.id.btn_apply).performClick();

        H5RelateActivity h5 = (H5RelateActivity) open(H5RelateActivity.class);
        android.webkit.WebView web = find(h5.getWindow().getDecorView(), android.webkit.WebView.class, null);
        String url = shadowOf(web).getLastLoadedUrl();
        // The H5 page must load the server's apply-amount route. The message argument prints the
        // actual URL if either check fails.
        assertTrue(url, url.startsWith(server.url() + "paysdk/salarypayment/#/applyamount?"));
        // The URL carries the logged-in user's open id, U10001, and the bizKind value.
        assertTrue(url, url.contains("userOpenId=U10001") && url.contains("bizKind=71"));
        // The web view's native bridge is fetched under its registered name and sent a
        // platformBack message in the bridge's JSON form.
        BridgeWebView.NativeBridge bridge = (BridgeWebView.NativeBridge)
                shadowOf(web).getJavascriptInterface("WebViewJavascriptBridgeNative");
        bridge.send("{\"handlerName\":\"platformBack\",\"callbackId\":\"cb_1\"}");
        // platformBack finishes the H5 page with RESULT_OK at once, without any waiting.
        assertTrue(h5.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(h5).getResultCode());
    }

    /** The cashier's wallet pay is ordered unpaid; the result page's order query shows it still being confirmed. */
    @Test
    public void walletPayEndsOnTheUnpaidOrderQuery() {
        // Registers the wallet app's package with the shadow package manager before the cashier
        // opens.
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
        // HYL000001 is this test's own outTradeNo, used below to look up the trade on the server.
        Charge charge = charge("10001", "88.00", "HYL000001", "ALIPAY_HYL");
        assertTrue(PayApi.createPayment(host(), charge));
        // Built through a controller rather than open(), so the test can later pause and resume
        // the cashier.
        ActivityController<PaymentActivity> c = Robolectric.buildActivity(PaymentActivity.class, AppDriver.nextStarted(PaymentActivity.class)).setup();
        View root = c.get().getWindow().getDecorView();
        assertTrue(AppDriver.waitFor(() -> shows(root, "支付宝")));
        c.get().findViewById(R.id.btn_pay_submit).performClick();
        // the order is on the server and its answer reached the cashier (which closes its loading dialog) before the return from Alipay
        assertTrue(AppDriver.waitFor(() -> StubPaySdkRoutes.trade(server, "HYL000001") != null && !AppDriver.latestDialog().isShowing()));
        // Pausing and resuming the cashier acts as the return from the wallet app and leads to the
        // pay result page.
        c.pause().resume();

        PayResultActivity result = (PayResultActivity) open(PayResultActivity.class);
        View rroot = result.getWindow().getDecorView();
        // The order query is answered asynchronously, so the confirming text is polled. The
        // pending state and the re-query button then show together.
        assertTrue(AppDriver.waitFor(() -> shows(rroot, "结果确认中")));
        assertTrue(shows(rroot, "支付中") && shows(rroot, "重新查询"));
        // Return hands back pay_code 1 and payState 0. The server's trade also still has payState
        // 0, the unpaid state the query reported.
        result.findViewById(R.id.btn_return).performClick();
        assertEquals("1", shadowOf(result).getResultIntent().getStringExtra("pay_code"));
        assertEquals("0", shadowOf(result).getResultIntent().getStringExtra("payState"));
        assertEquals("0", StubPaySdkRoutes.trade(server, "HYL000001").get("payState").getAsString());
    }

    /** A charge without a channel type is taken: the cashier opens with the default channels. */
    @Test
    public void chargeWithoutChannelTypeOpensTheCashier() {
        // A null channelType still opens the cashier, which then lists both the wallet and IOU
        // channels.
        Charge charge = charge("10001", "88.00", "NC000001", null);
        assertTrue(PayApi.createPayment(host(), charge));
        PaymentActivity cashier = (PaymentActivity) open(PaymentActivity.class);
        View root = cashier.getWindow().getDecorView();
        assertTrue(AppDriver.waitFor(() -> shows(root, "支付宝") && shows(root, "因公白条")));
        assertFalse(cashier.isFinishing());
    }

    // ---------- 支付密码 ----------

    /** Forgot password: an empty phone is refused on the page, the SMS code is checked, the new password replaces the old one. */
    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        // A second phone keeps this test's password change apart from PHONE's. Its old password
        // 111111 is stored already encrypted with PayEncryptor.
        String phone = "13900000002";
        StubPaySdkRoutes.payPassword(server, phone, PayEncryptor.encryptData("111111"));
        Charge charge = charge("10002", "1.00", "V1", null);
        assertTrue(PayApi.createVerify(host(), charge));
        PayVerifyActivity verify = (PayVerifyActivity) open(PayVerifyActivity.class);
        // The forgot-password text in the verify dialog closes the verify page at once and starts
        // the forgot-password page.
        find(AppDriver.latestDialog().getWindow().getDecorView(), TextView.class, "忘记密码").performClick();
        assertTrue(verify.isFinishing());

        ForgetPayPwdActivity forget = (ForgetPayPwdActivity) open(ForgetPayPwdActivity.class);
        View sms = forget.findViewById(R.id.account_send_sms_jh);
        assertTrue(shows(sms, "获取验证码"));
        // With the phone field empty, the SMS button is refused on the page with a toast.
        sms.performClick();
        assertTrue(toasted("请输入手机号"));
        ((EditText) forget.findViewById(R.id.edt_phone_jh)).setText(phone);
        sms.performClick();
        assertTrue(AppDriver.waitFor(() -> toasted("验证码已发送")));
        // The code the server issued for the phone is read back from the server and typed in.
        String code = server.lastSmsCode(phone);
        assertNotNull(code);
        ((EditText) forget.findViewById(R.id.edt_msgcode_jh)).setText(code);
        // A correct code starts the set-password page in forget mode, which the openType extra
        // shows.
        forget.findViewById(R.id.btn_next_jh).performClick();

        Intent setIntent = AppDriver.nextStarted(SetNewPwdForgetActivity.class);
        assertEquals("forget", setIntent.getStringExtra("openType"));
        SetNewPwdForgetActivity set = (SetNewPwdForgetActivity) AppDriver.launch(setIntent);
        ((EditText) set.findViewById(R.id.edt_pwd)).setText("246802");
        ((EditText) set.findViewById(R.id.edt_repwd)).setText("246802");
        set.findViewById(R.id.btn_done_jh).performClick();
        assertTrue(AppDriver.waitFor(set::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());

        // Verifying again shows the reset took effect: 111111 now fails, and 246802 finishes the
        // page with RESULT_OK.
        assertTrue(PayApi.createVerify(host(), charge));
        PayVerifyActivity again = (PayVerifyActivity) open(PayVerifyActivity.class);
        Dialog pwd = AppDriver.latestDialog();
        typePassword(pwd, "111111");
        assertTrue(AppDriver.waitFor(() -> shows(pwd.getWindow().getDecorView(), "支付密码错误")));
        typePassword(pwd, "246802");
        assertTrue(AppDriver.waitFor(again::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
    }

    // ---------- 扫码、付款码、收款码 ----------

    /** createQRScan: the camera's merchant QR opens the amount page with the merchant's keys; a POS code opens the cashier for its amount. */
    @Test
    public void scanScreenHandsMerchantAndPosCodesOn() {
        // This charge, with channelType IOUSPAY, is reused for both scans below.
        Charge charge = charge("10001", "1.00", "S1", "IOUSPAY");
        assertTrue(PayApi.createQRScan(host(), charge));
        ScanQRActivity scan = (ScanQRActivity) open(ScanQRActivity.class);
        // The scan page starts the camera screen. Its result is supplied with a barCode extra and
        // passed with the same camera intent, so it reaches the request the scan page made.
        Intent camera = AppDriver.nextStarted(CaptureActivity.class);
        shadowOf(scan).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("barCode", server.url() + "paysdk/api/v1/wechat/authorize?taikaid=TK3001A"));
        // The amount page's Charge carries the agent number, merchant id and merchant name as
        // body, all filled in for TK3001A.
        Charge forAmount = AppDriver.nextStarted(AmountEditActivity.class).getParcelableExtra("charge");
        assertEquals("AG1001", forAmount.getAgentNo());
        assertEquals("898110153990001", forAmount.getMerchantId());
        assertEquals("京味轩宴会厅", forAmount.getBody());

        // Creates a POS order for TK3001A with amount 1250 and returns its code. The cashier's
        // charge then reads 12.50, so the order amount is in hundredths.
        String code = StubPaySdkRoutes.posOrder(server, "TK3001A", 1250);
        assertTrue(PayApi.createQRScan(host(), charge));
        ScanQRActivity pos = (ScanQRActivity) open(ScanQRActivity.class);
        shadowOf(pos).receiveResult(AppDriver.nextStarted(CaptureActivity.class), Activity.RESULT_OK,
                new Intent().putExtra("barCode", "https://pos.example/qrcode/authorize?code=" + code));
        Charge forCashier = AppDriver.nextStarted(PaymentActivity.class).getParcelableExtra("charge");
        assertEquals("12.50", forCashier.getAmount());
        // The POS path also fills in the merchant's sign key, the same one charge() uses.
        assertEquals("mk-3001-5d2f", forCashier.getMerSignKey());
    }

    /** createQRPay: the pay password is set first, the code is drawn from the server's number, the credit option shows each IOU line once, the bar code opens, and a merchant's scan ends unpaid after the password. */
    @Test
    public void payCodeIsDrawnAndAScannedCodeStaysUnpaid() {
        // Clearing PHONE's pay password makes the pay code page ask for one first.
        StubPaySdkRoutes.payPassword(server, PHONE, null);
        Charge charge = charge("10001", "1.00", "P1", null);
        assertTrue(PayApi.createQRPay(host(), charge));
        PayCodeActivity page = (PayCodeActivity) open(PayCodeActivity.class);
        View root = page.getWindow().getDecorView();
        Intent setIntent = answerSetPasswordPrompt();
        SetNewPwdForgetActivity set = (SetNewPwdForgetActivity) AppDriver.launch(setIntent);
        ((EditText) set.findViewById(R.id.edt_pwd)).setText("135790");
        ((EditText) set.findViewById(R.id.edt_repwd)).setText("135790");
        set.findViewById(R.id.btn_done_jh).performClick();
        assertTrue(AppDriver.waitFor(set::isFinishing));
        // Handing the set page's result back lets the page go on to draw the QR image and show the
        // IOU label.
        shadowOf(page).receiveResult(setIntent, shadowOf(set).getResultCode(), shadowOf(set).getResultIntent());
        ImageView qr = page.findViewById(R.id.pay_qr_code_image);
        assertTrue(AppDriver.waitFor(() -> qr.getDrawable() != null && shows(root, "因公白条")));
        // The server keeps the last pay code it issued for U10001, and the page's codes are drawn
        // from it.
        String payCode = StubPaySdkRoutes.lastPayCode(server, "U10001");
        assertNotNull(payCode);

        page.findViewById(R.id.pay_bar_code_image).performClick();
        Dialog bar = AppDriver.latestDialog();
        // The bar code dialog first hides the formatted number and shows it only after its confirm
        // button is pressed.
        assertTrue(bar.isShowing() && !shows(bar.getWindow().getDecorView(), TextSpacer.formatCode(payCode)));
        bar.findViewById(R.id.view_code_confirm_btn).performClick();
        assertTrue(shows(bar.getWindow().getDecorView(), TextSpacer.formatCode(payCode)));
        bar.dismiss();

        page.findViewById(R.id.pay_type_select_layout).performClick();
        IousOptionActivity option = (IousOptionActivity) open(IousOptionActivity.class);
        assertFalse(option.isFinishing());
        ExpandableListAdapter lines = ((ExpandableListView) option.findViewById(R.id.expand_listview)).getExpandableListAdapter();
        // Two groups with one child each means every IOU line appears exactly once.
        assertEquals(2, lines.getGroupCount());
        assertEquals(1, lines.getChildrenCount(0));
        assertEquals(1, lines.getChildrenCount(1));

        // A merchant scanning the pay code for 26800 makes the page start the verify page. The
        // test then answers that page with RESULT_OK.
        StubPaySdkRoutes.merchantScansPayCode(server, payCode, "26800");
        Intent verify = AppDriver.nextStarted(PayVerifyActivity.class);
        shadowOf(page).receiveResult(verify, Activity.RESULT_OK, null);
        // The payment ends not completed: a toast, the page stays open, and nothing further is
        // started.
        assertTrue(AppDriver.waitFor(() -> toasted("支付未完成")));
        assertFalse(page.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Merchant collection QR: the merchant's unbound shop is offered, binding shows the bound QR, back returns the bound shop, and the shop is no longer offered. */
    @Test
    public void collectionQrIsBoundToTheMerchantsShop() {
        Charge charge = charge("10001", "1.00", "Q1", null);
        // The merchant name and taikaId are passed in. The shop offered, with id 3001, comes from
        // the server.
        assertTrue(PayApi.toAcivateMerchantStoreMoneyReceiveQRCode(host(), charge, "京味轩", "TK9001"));
        ActivateCollectionCodeWrapActivity wrap = (ActivateCollectionCodeWrapActivity) open(ActivateCollectionCodeWrapActivity.class);
        View root = wrap.getWindow().getDecorView();
        assertTrue(AppDriver.waitFor(() -> shows(root, "京味轩宴会厅") && shows(root, "3001")));
        assertTrue(shows(root, "898110153990001") && shows(root, "开通收款码"));

        // Tapping the shop name opens a dialog, which is dismissed here without any choice.
        wrap.findViewById(R.id.jiv_merchant_store_name).performClick();
        assertTrue(AppDriver.waitFor(() -> AppDriver.latestDialog() != null && AppDriver.latestDialog().isShowing()));
        AppDriver.latestDialog().dismiss();

        // Activating binds the offered shop. The save button is polled because it is shown and
        // enabled only after the bound QR image loads.
        wrap.findViewById(R.id.btn_activate).performClick();
        View save = wrap.findViewById(R.id.btn_save_qr_img);
        // the bound code's image is fetched and shown, which enables saving it
        assertTrue(AppDriver.waitFor(() -> save.isShown() && save.isEnabled()));
        assertTrue(wrap.findViewById(R.id.iv_show_qr).isShown());
        // the screen's back hands the bound shop to the caller
        wrap.findViewById(R.id.fl_back).performClick();
        assertTrue(wrap.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(wrap).getResultCode());
        Intent bound = shadowOf(wrap).getResultIntent();
        // The result carries isBinding true, shop id 3001, and the taikaId passed in at the start.
        assertTrue(bound.getBooleanExtra("isBinding", false));
        assertEquals("3001", bound.getStringExtra("shopId"));
        assertEquals("TK9001", bound.getStringExtra("taikaId"));

        // A second run with another taikaId no longer offers the now-bound shop and asks for a
        // store to be chosen instead.
        assertTrue(PayApi.toAcivateMerchantStoreMoneyReceiveQRCode(host(), charge, "京味轩", "TK9002"));
        ActivateCollectionCodeWrapActivity again = (ActivateCollectionCodeWrapActivity) open(ActivateCollectionCodeWrapActivity.class);
        assertTrue(AppDriver.waitFor(() -> shows(again.getWindow().getDecorView(), "请选择门店")));
        assertFalse(shows(again.getWindow().getDecorView(), "京味轩宴会厅"));
    }
}
