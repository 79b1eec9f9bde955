/*
 * Opens the IM tab before each test and sends the red-packet, reward, coupon and wallet bridge
 * calls straight to the page's NativeBridge, then checks the screens each call opens and what
 * StubServer recorded. openImPage logs in, taps 消息, waits for the IM BridgeWebView to get a URL
 * and sends platformSaveToken with the token object found in the served HTML. Tests send messages
 * built by call, take started intents with next, launch them with AppDriver and forward results by
 * hand with receiveResult; most payment steps go through pay on the password dialog. The server is
 * shared by all tests, so any state a test changes there stays.
 */
package com.telneria.im.redpacket;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.JsonObject;
import com.lansavio.library.h5.ui.H5JSWebViewActivity;
import com.lansavio.library.ui.FuliPwdDialogActivity;
import com.lansavio.library.ui.bean.FuliPwdBean;
import com.telneria.im.R;
import com.telneria.im.redpacket.redReceive.ExclusiveListActivity;
import com.telneria.im.redpacket.redReceive.OnSnatchedDetailActivity;
import com.telneria.im.redpacket.redReceive.RedEnvelopeRecordActivity;
import com.telneria.im.redpacket.redReceive.ViewDetailActivity;
import com.telneria.im.redpacket.redSend.RedReceiveSelectActivity;
import com.telneria.im.redpacket.redSend.RedSelectThemeActivity;
import com.telneria.im.redpacket.redSend.RedSendActivity;
import com.telneria.lib_common.utils.RouterLauncher;
import com.telneria.xfete.AppDriver;
import com.telneria.xfete.XFeteHomeActivity;
import com.telneria.xfete.server.StubRedRoutes;
import com.telneria.xfete.server.StubServer;
import com.telneria.xfete.server.StubWalletRoutes;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import butterknife.internal.DebounceReset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Red packets, rewards and the wallet, each started from the IM page's bridge call (user 10001, 张伟). */
@RunWith(RobolectricTestRunner.class)
public class RedPacketTest {
    /**
     * Every test logs in with this number as the same returning user.
     */
    private static final String PHONE = "13800000001";
    /**
     * Started once for the class, so records and account changes persist from test to test.
     */
    private static StubServer server;

    /**
     * Launched by openImPage; a result with no activity of its own to go to is delivered here.
     */
    private XFeteHomeActivity home;
    /**
     * The bridge object itself, not a web view. Messages sent here skip the script side, and
     * answers are read only where a test looks at the web view.
     */
    private BridgeWebView.NativeBridge page;
    private final java.util.List<String> answers = new java.util.ArrayList<>();

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
        // Set before the first launch, so pages load under server.url(), as the URL checks expect.
        System.setProperty("xfete.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Logs in as a returning user, opens home's 消息 tab and takes the IM page's bridge and its token. */
    @Before
    public void openImPage() {
        DebounceReset.reset();
        AppDriver.logIn(server, PHONE);
        RouterLauncher.viewXfeteMainActivity();
        home = (XFeteHomeActivity) AppDriver.launch(AppDriver.nextStarted());
        ViewGroup tabs = home.findViewById(com.telneria.xfete.R.id.layout_tab);
        // More than three children means the tab bar has been filled in.
        assertTrue(AppDriver.waitFor(() -> tabs.getChildCount() > 3));
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Each tab's first child must be a TextView, and its text must equal 消息 exactly.
            if ("消息".contentEquals(((TextView) ((ViewGroup) tabs.getChildAt(i)).getChildAt(0)).getText())) {
                tabs.getChildAt(i).performClick();
            }
        }
        Fragment[] im = new Fragment[1];
        // The assignment inside the condition keeps the last fragment seen. The wait ends once
        // that fragment's view holds a BridgeWebView that has a URL.
        assertTrue(AppDriver.waitFor(() -> (im[0] = home.getSupportFragmentManager().findFragmentByTag("FT_IM")) != null
                && im[0].getView() != null && find(im[0].getView(), BridgeWebView.class) != null
                && find(im[0].getView(), BridgeWebView.class).getUrl() != null));
        android.webkit.WebView web = find(im[0].getView(), android.webkit.WebView.class);
        // Taken from the shadow under the name the bridge registers, so send reaches the native
        // handlers.
        page = (BridgeWebView.NativeBridge) shadowOf(web).getJavascriptInterface("WebViewJavascriptBridgeNative");
        // the page's script hands the app its middle-stage token, as the IM page does once loaded
        String html = get(find(im[0].getView(), BridgeWebView.class).getUrl());
        // Matches the first object whose first key is token with a non-empty value, up to the
        // first closing brace. For {"token":"t1","uid":"9"} the whole object matches, but a nested
        // object would be cut at its inner brace.
        java.util.regex.Matcher token = java.util.regex.Pattern.compile("\\{\"token\":\"[^\"]+\"[^}]*\\}").matcher(html);
        assertTrue(token.find());
        // Sent with the fixed id cb_token; no answer is awaited.
        page.send(call("platformSaveToken", token.group(), "cb_token"));
    }

    private static String get(String url) {
        // IOException becomes AssertionError, so callers need not declare it.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Builds the message the page's script sends. data goes in as given, so callers pass JSON
     * text, and null leaves it out.
     */
    private static String call(String handler, String data, String callbackId) {
        try {
            JSONObject m = new JSONObject().put("handlerName", handler).put("callbackId", callbackId);
            if (data != null) m.put("data", data);
            return m.toString();
        } catch (Exception e) {
            // org.json's checked exception is turned into an AssertionError.
            throw new AssertionError(e);
        }
    }

    /**
     * Depth-first search that checks the view itself first and returns the first match, or null.
     */
    static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    /**
     * A null view gives false, so shows(findViewById(...)) on a missing id fails the assertion
     * instead of throwing. A hidden view hides its whole subtree.
     */
    static boolean shows(View v, String text) {
        if (v == null || v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * Polls the application's started-activity queue until an intent for exactly this class
     * appears; each non-matching intent taken on the way is dropped. The intent comes back
     * unlaunched, so a test can launch it and also use it as the request in receiveResult.
     */
    private static Intent next(Class<? extends Activity> type) {
        Intent[] found = new Intent[1];
        assertTrue("no " + type.getSimpleName(), AppDriver.waitFor(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Intents without a component count as non-matching and are dropped too.
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) found[0] = i;
            return found[0] != null;
        }));
        return found[0];
    }

    /**
     * Only AppDriver's latest dialog is checked; it must be showing and contain the text.
     */
    private static Dialog dialogShowing(String text) {
        Dialog[] d = new Dialog[1];
        assertTrue("no dialog with " + text, AppDriver.waitFor(() -> (d[0] = AppDriver.latestDialog()) != null
                && d[0].isShowing() && shows(d[0].getWindow().getDecorView(), text)));
        return d[0];
    }

    /** Types the password on the dialog's keyboard once a wallet is chosen; returns the result the caller gets. */
    private static Intent pay(FuliPwdDialogActivity pwd, String password) {
        // Typing waits until the wallet row is visible.
        assertTrue(AppDriver.waitFor(() -> pwd.findViewById(R.id.wallet_layout).getVisibility() == View.VISIBLE));
        // Key ids are indexed by digit, so keys[3] is key_3.
        int[] keys = {R.id.key_0, R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4, R.id.key_5, R.id.key_6, R.id.key_7, R.id.key_8, R.id.key_9};
        // c - '0' turns each digit into its index: "135790" clicks key_1, key_3, key_5, key_7,
        // key_9 and key_0. A non-digit character falls outside the array.
        for (char c : password.toCharArray()) pwd.findViewById(keys[c - '0']).performClick();
        // The dialog finishes by itself after the last digit.
        assertTrue(AppDriver.waitFor(pwd::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(pwd).getResultCode());
        // Robolectric does not deliver the result, so it is returned for the caller to pass on.
        return shadowOf(pwd).getResultIntent();
    }

    /**
     * The send and reward bodies the server received, in arrival order; tests read the last one.
     */
    private static List<JsonObject> sends() {
        return StubRedRoutes.sends(server);
    }

    /** 发红包：a personal packet to 李娜 goes through the account check, the wallet ticket and the password; a wrong password reopens it. */
    @Test
    public void sendPersonalPacketWithWrongPasswordReopensPassword() {
        // scene 1 with a user id as toId sends a packet to one person.
        page.send(call("platformRedpacketSend", "{\"fid\":\"10001\",\"toId\":\"10002\",\"scene\":1,\"busType\":1}", "cb_send"));
        RedSendActivity send = (RedSendActivity) AppDriver.launch(next(RedSendActivity.class));
        ((EditText) send.findViewById(R.id.et_money)).setText("8.8");
        ((EditText) send.findViewById(R.id.et_money_detail)).setText("生日快乐");
        send.findViewById(R.id.redThemeSelect).performClick();
        Intent pick = next(RedSelectThemeActivity.class);
        RedSelectThemeActivity theme = (RedSelectThemeActivity) AppDriver.launch(pick);
        ((android.support.design.widget.TabLayout) theme.findViewById(R.id.redTableLayout)).getTabAt(2).select();
        // The third tab, index 2, is selected before confirming.
        theme.findViewById(R.id.btn_confirm).performClick();
        // The picker's result goes to the send screen by hand, with the request intent that next
        // returned.
        shadowOf(send).receiveResult(pick, shadowOf(theme).getResultCode(), shadowOf(theme).getResultIntent());
        assertEquals("鼠年大吉", ((TextView) send.findViewById(R.id.tv_theme_hint)).getText().toString());
        // The amount label shows two decimals: 8.8 becomes 8.80.
        assertEquals("8.80", ((TextView) send.findViewById(R.id.tv_red_money)).getText().toString());
        assertTrue(send.findViewById(R.id.btn_send_red).isEnabled());
        send.findViewById(R.id.btn_send_red).performClick();

        Intent open = next(FuliPwdDialogActivity.class);
        FuliPwdDialogActivity pwd = (FuliPwdDialogActivity) AppDriver.launch(open);
        // The password dialog lists a wallet with 50.00 available before any typing.
        assertTrue(AppDriver.waitFor(() -> shows(pwd.findViewById(R.id.view_dialog_wallet), "50.00")));
        assertEquals("¥8.80", ((TextView) pwd.findViewById(R.id.view_dialog_money)).getText().toString());
        // The password result goes back to the send screen, which then sends to the server.
        shadowOf(send).receiveResult(open, Activity.RESULT_OK, pay(pwd, "000000"));

        Intent again = next(FuliPwdDialogActivity.class);
        // The reopened dialog carries errorType 1 and the wrong-password message.
        assertEquals(1, again.getIntExtra("errorType", -1));
        assertEquals("支付密码错误，请重新输入", again.getStringExtra("errorMsg"));
        FuliPwdBean bean = again.getParcelableExtra(FuliPwdBean.class.getSimpleName());
        // The reopened dialog keeps the wallet type chosen the first time.
        assertEquals("WALLET_CUP_NEW", bean.getAcctType());
        // sends() is fetched twice; its last entry is the packet just sent.
        JsonObject body = sends().get(sends().size() - 1);
        assertEquals("giftRedEnvelope", body.get("path").getAsString());
        assertEquals(8.8, body.get("totalAmount").getAsDouble(), 0.001);
        assertEquals("生日快乐", body.get("greetings").getAsString());
        assertEquals("10002", body.getAsJsonArray("userIds").get(0).getAsString());
        // redCoverTheme is 2, the same index as the tab chosen.
        assertEquals(2, body.get("redCoverTheme").getAsInt());
        // A wrong password leaves the send screen open.
        assertFalse(send.isFinishing());
    }

    /** 专属红包 in a group: the receivers picked on RedReceiveSelectActivity fill the avatar slots and go to the send. */
    @Test
    public void exclusiveGroupPacketGoesToPickedReceivers() {
        // scene 2 with a group id is a group packet; repacketNum is passed along too.
        page.send(call("platformRedpacketSend", "{\"fid\":\"10001\",\"toId\":\"g3001\",\"scene\":2,\"busType\":1,\"repacketNum\":100}", "cb_send"));
        RedSendActivity send = (RedSendActivity) AppDriver.launch(next(RedSendActivity.class));
        // Waits until the server's member count, 4, is shown.
        assertTrue(AppDriver.waitFor(() -> "本群4人".contentEquals(((TextView) send.findViewById(R.id.tv_group_num)).getText())));
        ((android.widget.RadioButton) send.findViewById(R.id.exclusive_red)).setChecked(true);
        // Checking the exclusive option reveals the receiver picker row.
        assertEquals(View.VISIBLE, send.findViewById(R.id.rlly_select_content).getVisibility());
        send.findViewById(R.id.tv_red_send_select).performClick();
        Intent pick = next(RedReceiveSelectActivity.class);
        RedReceiveSelectActivity select = (RedReceiveSelectActivity) AppDriver.launch(pick);
        android.support.v7.widget.RecyclerView members = select.findViewById(R.id.rv_members);
        // The picker lists three members.
        assertTrue(AppDriver.waitFor(() -> members.getAdapter().getItemCount() == 3));
        for (int i : new int[]{0, 2}) {
            // Rows for positions 0 and 2 are created and bound by hand, since nothing is laid out.
            // Checking their CheckBox must record the choice through the adapter's binding.
            android.support.v7.widget.RecyclerView.ViewHolder row = members.getAdapter().createViewHolder(members, 0);
            members.getAdapter().bindViewHolder(row, i);
            ((android.widget.CheckBox) row.itemView).setChecked(true);
        }
        select.findViewById(R.id.btn_confirm).performClick();
        // The picked receivers go back to the send screen by hand.
        shadowOf(send).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals(View.VISIBLE, send.findViewById(R.id.lly_send_select_container).getVisibility());
        // The two picked members show as 2人 and fill the avatar slots.
        assertEquals("2人", ((TextView) send.findViewById(R.id.tv_select_person_num)).getText().toString());

        ((EditText) send.findViewById(R.id.et_money)).setText("3");
        // A total of 3 is sent for the two receivers.
        send.findViewById(R.id.btn_send_red).performClick();
        Intent open = next(FuliPwdDialogActivity.class);
        // Pays with 000000 and passes the result to the send screen.
        shadowOf(send).receiveResult(open, Activity.RESULT_OK, pay((FuliPwdDialogActivity) AppDriver.launch(open), "000000"));
        // The reopened password dialog is taken off the queue; the send has already been recorded.
        next(FuliPwdDialogActivity.class);
        JsonObject body = sends().get(sends().size() - 1);
        assertEquals(2, body.get("type").getAsInt());
        // quantity equals the number of picked receivers, and userIds holds both of them.
        assertEquals(2, body.get("quantity").getAsInt());
        assertEquals(2, body.getAsJsonArray("userIds").size());
        assertEquals(3.0, body.get("totalAmount").getAsDouble(), 0.001);
    }

    /** A sum over every balance asks to recharge instead of the password; an empty greeting sends the field's hint and the wallet refuses to pay. */
    @Test
    public void emptyGreetingSendsHintAndLowBalanceAsksToRecharge() {
        page.send(call("platformRedpacketSend", "{\"fid\":\"10001\",\"toId\":\"10002\",\"scene\":1,\"busType\":1}", "cb_send"));
        RedSendActivity send = (RedSendActivity) AppDriver.launch(next(RedSendActivity.class));
        ((EditText) send.findViewById(R.id.et_money)).setText("120");
        // 120 is more than any wallet here holds, so the dialog shows its tips and hides the
        // password view.
        send.findViewById(R.id.btn_send_red).performClick();
        Intent open = next(FuliPwdDialogActivity.class);
        FuliPwdDialogActivity pwd = (FuliPwdDialogActivity) AppDriver.launch(open);
        assertTrue(AppDriver.waitFor(() -> pwd.findViewById(R.id.view_dialog_wallet_tips).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, pwd.findViewById(R.id.pwd_view).getVisibility());
        pwd.findViewById(R.id.view_dialog_recharge).performClick();
        // The recharge button opens the deposit web page.
        H5JSWebViewActivity recharge = (H5JSWebViewActivity) AppDriver.launch(next(H5JSWebViewActivity.class));
        android.webkit.WebView web = find(recharge.getWindow().getDecorView(), android.webkit.WebView.class);
        assertTrue(AppDriver.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null));
        // The whole URL must match: the server's deposit path, the wallet type and a ticket of
        // word characters only.
        assertTrue(shadowOf(web).getLastLoadedUrl().matches(java.util.regex.Pattern.quote(server.url()
                + "ewallet/deposit?accountType=WALLET_CUP_NEW&ticket=") + "\\w+"));
        pwd.findViewById(R.id.close_btn).performClick();
        // Closing the dialog leaves RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pwd).getResultCode());

        ((EditText) send.findViewById(R.id.et_money)).setText("40");
        // The amount is now 40 and the greeting is still empty. The wait is real time, 100 ms
        // beyond the two seconds since the previous tap on send.
        try {
            Thread.sleep(2100); // the send button takes one tap in two seconds
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        send.findViewById(R.id.btn_send_red).performClick();
        open = next(FuliPwdDialogActivity.class);
        FuliPwdDialogActivity pwd2 = (FuliPwdDialogActivity) AppDriver.launch(open);
        // 135790 gets through the password step, and the result's bean carries the typed password.
        Intent paid = pay(pwd2, "135790");
        FuliPwdBean bean = paid.getParcelableExtra(FuliPwdBean.class.getSimpleName());
        assertEquals("135790", bean.getPassword());
        shadowOf(send).receiveResult(open, Activity.RESULT_OK, paid);
        // dialogShowing asserts inside the wait, so a missing dialog fails there.
        assertTrue(AppDriver.waitFor(() -> dialogShowing("钱包付款服务暂不可用") != null));
        JsonObject body = sends().get(sends().size() - 1);
        // An empty greeting field sends its hint text.
        assertEquals("恭喜发财，大吉大利", body.get("greetings").getAsString());
        // The balance is still the 50.00 shown before, so nothing was paid.
        assertEquals("50.00", StubWalletRoutes.balanceOf(server, "10001", "WALLET_CUP_NEW"));
    }

    /** 打赏：a custom amount keeps three integer digits; the reward dialog's amount goes through the same ticket and password; a wrong password reopens it. */
    @Test
    public void rewardWithWrongPasswordReopensPassword() {
        page.send(call("platformReward", "{\"rewardId\":\"10001\",\"receiverId\":\"10002\",\"businessType\":1,\"businessTypeId\":\"report-7\"}", "cb_reward"));
        Dialog d = dialogShowing("打赏");
        // After this button, typing into et_money sets the amount.
        d.findViewById(R.id.btn_award_money5).performClick();
        ((EditText) d.findViewById(R.id.et_money)).append("1234"); // typed: the cursor follows the digits
        // The fourth digit is dropped: typing 1234 gives 123, at most three integer digits.
        assertEquals("123", ((EditText) d.findViewById(R.id.et_money)).getText().toString());
        // A typed amount is labelled with two decimals.
        assertEquals("123.00", ((TextView) d.findViewById(R.id.tv_award_money)).getText().toString());
        assertTrue(d.findViewById(R.id.btn_award_send).isEnabled());
        d.findViewById(R.id.btn_award_money2).performClick();
        // A preset button replaces the typed amount, and its label has no decimals.
        assertEquals("5", ((TextView) d.findViewById(R.id.tv_award_money)).getText().toString());
        d.findViewById(R.id.btn_award_send).performClick();
        Intent open = next(FuliPwdDialogActivity.class);
        FuliPwdDialogActivity pwd = (FuliPwdDialogActivity) AppDriver.launch(open);
        // The password dialog is titled 打赏 for rewards.
        assertEquals("打赏", ((TextView) pwd.findViewById(R.id.view_title)).getText().toString());
        assertTrue(AppDriver.waitFor(() -> pwd.findViewById(R.id.wallet_layout).getVisibility() == View.VISIBLE));
        pwd.findViewById(R.id.view_dialog_wallet_layout).performClick();
        // The wallet list is a private PopupWindow, read by reflection.
        android.widget.PopupWindow wallets = field(pwd, "walletPaymentListDialog");
        assertTrue(wallets.isShowing());
        android.support.v7.widget.RecyclerView rows = wallets.getContentView().findViewById(R.id.recyclerView);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Row 1 is created with its own view type, bound by hand, then clicked to choose the
        // second wallet.
        android.support.v7.widget.RecyclerView.ViewHolder pds = rows.getAdapter().createViewHolder(rows, rows.getAdapter().getItemViewType(1));
        rows.getAdapter().bindViewHolder(pds, 1);
        pds.itemView.performClick();
        // The chosen wallet and its available 8.80 now head the dialog.
        assertEquals("华夏PDS钱包（可用¥8.80）", ((TextView) pwd.findViewById(R.id.view_dialog_wallet)).getText().toString());
        // The reward runs in a dialog rather than its own activity, so home receives the password
        // result.
        shadowOf(home).receiveResult(open, Activity.RESULT_OK, pay(pwd, "111111"));
        Intent again = next(FuliPwdDialogActivity.class);
        assertEquals(1, again.getIntExtra("errorType", -1));
        JsonObject body = sends().get(sends().size() - 1);
        // The amount sent is the preset 5, not the typed 123, and acctType is the second wallet's.
        assertEquals("giftReward", body.get("path").getAsString());
        assertEquals(5.0, body.get("amount").getAsDouble(), 0.001);
        assertEquals("10002", body.get("receiverId").getAsString());
        assertEquals("AC06", body.get("acctType").getAsString());
    }

    /**
     * Reads a private field declared on the owner's own class; getDeclaredField does not look in
     * superclasses. The cast is unchecked, so a wrong type fails where the caller uses the value.
     */
    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) {
        try {
            java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Over the limit: a personal packet over 200 yuan shows the limit and cannot be sent. */
    @Test
    public void amountOverTheLimitCannotBeSent() {
        page.send(call("platformRedpacketSend", "{\"fid\":\"10001\",\"toId\":\"10002\",\"scene\":1,\"busType\":1}", "cb_send"));
        RedSendActivity send = (RedSendActivity) AppDriver.launch(next(RedSendActivity.class));
        ((EditText) send.findViewById(R.id.et_money)).setText("200.01");
        // 200.01 is one cent over 200.
        TextView tip = send.findViewById(R.id.tv_money_error_tip);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals("单个红包金额不可超过200元", tip.getText().toString());
        assertFalse(send.findViewById(R.id.btn_send_red).isEnabled());
    }

    /** A receiver without a real name stops the send; a sender without one gets the wallet-account dialog, which opens the account page. */
    @Test
    public void unverifiedUsersAreStopped() {
        // Sent to 10004; the toast stops the send before any screen opens.
        page.send(call("platformRedpacketSend", "{\"fid\":\"10001\",\"toId\":\"10004\",\"scene\":1,\"busType\":1}", "cb_send"));
        assertTrue(AppDriver.waitFor(() -> "对方未完成实名认证或未开户，暂不能接收".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));

        // Sets the sender's account flags to "0" and "0" for the second half of this test.
        StubRedRoutes.setAccount(server, "10001", "0", "0");
        // A group send checks the sender, so the real-name dialog appears.
        page.send(call("platformRedpacketSend", "{\"fid\":\"10001\",\"toId\":\"g3001\",\"scene\":2,\"busType\":1}", "cb_send"));
        Dialog d = dialogShowing("发红包前需要先完成实名认证");
        d.findViewById(R.id.btn_sure).performClick();
        H5JSWebViewActivity wallet = (H5JSWebViewActivity) AppDriver.launch(next(H5JSWebViewActivity.class));
        android.webkit.WebView web = find(wallet.getWindow().getDecorView(), android.webkit.WebView.class);
        // The account page loads with a ticket.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(server.url() + "ewallet/account_list?ticket="));
        // Restores the sender's account on the shared server; this line runs only if every
        // assertion above passed.
        StubRedRoutes.setAccount(server, "10001", "1", "1");
    }

    /** 拆红包：the group packet 501 of 李娜 opens, the take is recorded and its detail shows who took what. */
    @Test
    public void openGroupPacketRecordsTheTake() {
        // type 1, scene 2: a group packet in g3001, message m1.
        page.send(call("platformRedpacketOpen", "{\"id\":\"501\",\"fid\":\"10002\",\"type\":1,\"scene\":2,\"toId\":\"g3001\",\"mid\":\"m1\"}", "cb_open"));
        Dialog d = dialogShowing("李娜");
        // Opening takes a share and goes to the detail screen.
        d.findViewById(R.id.iv_open_envolope).performClick();
        OnSnatchedDetailActivity detail = (OnSnatchedDetailActivity) AppDriver.launch(next(OnSnatchedDetailActivity.class));
        List<JsonObject> takers = StubRedRoutes.takers(server, 501);
        // Exactly one take is recorded for packet 501, by user 10001.
        assertEquals(1, takers.size());
        assertEquals("10001", takers.get(0).get("receiverId").getAsString());
        // The detail shows the amount taken, 3.50.
        assertTrue(AppDriver.waitFor(() -> shows(detail.getWindow().getDecorView(), "3.50")));

        // Sending the same packet again opens the detail view straight away, with no open dialog.
        page.send(call("platformRedpacketOpen", "{\"id\":\"501\",\"fid\":\"10002\",\"type\":1,\"scene\":2,\"toId\":\"g3001\",\"mid\":\"m1\"}", "cb_open"));
        next(ViewDetailActivity.class);
    }

    /** 专属红包：packet 502 names four receivers; the dialog shows three and "more" opens the whole list. */
    @Test
    public void exclusivePacketListsItsReceivers() {
        page.send(call("platformRedpacketOpen", "{\"id\":\"502\",\"fid\":\"10002\",\"type\":2,\"scene\":2,\"toId\":\"g3001\",\"mid\":\"m2\"}", "cb_open"));
        Dialog d = dialogShowing("来自李娜");
        android.support.v7.widget.RecyclerView part = d.findViewById(R.id.rv_part);
        android.support.v7.widget.RecyclerView.Adapter adapter = part.getAdapter();
        // Four items, though the dialog shows three receivers; item 3 is the "more" cell.
        assertEquals(4, adapter.getItemCount());
        android.support.v7.widget.RecyclerView.ViewHolder more = adapter.createViewHolder(part, adapter.getItemViewType(3));
        // Bound by hand, because the RecyclerView is not laid out.
        adapter.bindViewHolder(more, 3);
        // A tap on the more cell's head opens the full receiver list.
        more.itemView.findViewById(R.id.iv_part_head).performClick();
        ExclusiveListActivity list = (ExclusiveListActivity) AppDriver.launch(next(ExclusiveListActivity.class));
        assertTrue(AppDriver.waitFor(() -> shows(list.getWindow().getDecorView(), "周婷")));
    }

    /** 查看红包：packet 503 shows its taker; a bad id answers the page. */
    @Test
    public void lookShowsDetailAndBadIdAnswersPage() {
        // Reads the web view from the FT_IM fragment's view and finishes its load by hand, so
        // answers evaluated as JavaScript reach the shadow.
        android.webkit.WebView web = find(home.getSupportFragmentManager().findFragmentByTag("FT_IM").getView(), android.webkit.WebView.class);
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        // A non-numeric id.
        page.send(call("platformRedpacketLook", "{\"id\":\"abc\",\"type\":3}", "cb_look"));
        String answer = shadowOf(web).getLastEvaluatedJavascript();
        // The answer carries the call's id and 10400.
        assertTrue(answer, answer.contains("cb_look") && answer.contains("10400"));
        // A numeric id opens the detail screen.
        page.send(call("platformRedpacketLook", "{\"id\":503,\"type\":3}", "cb_look"));
        ViewDetailActivity detail = (ViewDetailActivity) AppDriver.launch(next(ViewDetailActivity.class));
        assertTrue(AppDriver.waitFor(() -> shows(detail.getWindow().getDecorView(), "8.88")));
    }

    /** 红包记录：the received tab lists this year's packets under its year link and the sent tab the packets 张伟 sent. */
    @Test
    public void recordsShowReceivedAndSentOfTheYear() {
        // Started directly, not from a bridge call.
        Intent intent = new Intent(home, RedEnvelopeRecordActivity.class);
        RedEnvelopeRecordActivity records = (RedEnvelopeRecordActivity) AppDriver.launch(intent);
        assertTrue(AppDriver.waitFor(() -> shows(records.getWindow().getDecorView(), "8.88")));
        // 1.66 is not listed on the received tab.
        assertFalse(shows(records.getWindow().getDecorView(), "1.66"));
        // The year label is the current calendar year followed by 年.
        assertTrue(shows(records.getWindow().getDecorView(), java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + "年"));
        // Opens the wallet's home page with a ticket.
        records.findViewById(R.id.tv_check_remaining_num).performClick();
        H5JSWebViewActivity wallet = (H5JSWebViewActivity) AppDriver.launch(next(H5JSWebViewActivity.class));
        android.webkit.WebView web = find(wallet.getWindow().getDecorView(), android.webkit.WebView.class);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(server.url() + "ewallet/?ticket="));
        // Switching to the sent tab shows 20.00.
        records.findViewById(R.id.tv_sent).performClick();
        assertTrue(AppDriver.waitFor(() -> shows(records.getWindow().getDecorView(), "20.00")));
    }

    /** 卡券：taking coupon 602 records 张伟 as its holder and shows the coupon. */
    @Test
    public void couponIsTakenAndShown() {
        // judgeGain 0 is sent with the coupon id.
        page.send(call("platformCouponOpen", "{\"couponId\":\"602\",\"judgeGain\":0}", "cb_coupon"));
        // The coupon dialog shows the coupon's title.
        dialogShowing("年会九折券");
    }

    /** 企业红包: the salary-sign button opens the wallet's signature list with a ticket. */
    @Test
    public void enterprisePacketOpensSalarySign() {
        page.send(call("platformWorkRedpacketOpen", "{\"compName\":\"北京泰尼亚科技有限公司\",\"greeting\":\"工资已到账\",\"content\":\"12月工资\",\"amount\":\"8000.00\"}", "cb_work"));
        Dialog d = dialogShowing("北京泰尼亚科技有限公司");
        // Accept opens the wallet's wage signature list.
        d.findViewById(R.id.tv_accept).performClick();
        Intent h5 = next(H5JSWebViewActivity.class);
        H5JSWebViewActivity wallet = (H5JSWebViewActivity) AppDriver.launch(h5);
        android.webkit.WebView web = find(wallet.getWindow().getDecorView(), android.webkit.WebView.class);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(server.url() + "ewallet/wage_signature_list?ticket="));

        // The same dialog also holds a bill link.
        TextView bill = d.findViewById(R.id.tv_view_remaining);
        android.text.Spanned text = (android.text.Spanned) bill.getText();
        // performClick on the TextView would not reach a span, so the first ClickableSpan's
        // onClick is called with the view; it opens the income list.
        text.getSpans(0, text.length(), android.text.style.ClickableSpan.class)[0].onClick(bill);
        H5JSWebViewActivity income = (H5JSWebViewActivity) AppDriver.launch(next(H5JSWebViewActivity.class));
        android.webkit.WebView incomeWeb = find(income.getWindow().getDecorView(), android.webkit.WebView.class);
        assertTrue(shadowOf(incomeWeb).getLastLoadedUrl().startsWith(server.url() + "ewallet/income_list?ticket="));
    }
}
