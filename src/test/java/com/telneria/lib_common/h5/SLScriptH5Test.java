/*
 * Drives the script bridges that H5WebActivity exposes to its page, calling their methods directly
 * as page JavaScript would. Each test opens a fresh page with openPage and takes a bridge from the
 * web view's shadow by its JavaScript name. It then reads the activity's answer with callback,
 * which parses the last script the web view evaluated. Covered are navigation, ticket, location,
 * share code, photo saving, stored JSON, the pay password keyboard and payment. The stub server
 * serves the whole class; xfete.location is cleared after each test.
 */
package com.telneria.lib_common.h5;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.drasafen.android.PaymentActivity;
import com.drasafen.android.beans.Charge;
import com.obrenex.slSdk.contacts.ContactsUtils;
import com.obrenex.slSdk.h5.SLScript;
import com.obrenex.slSdk.keyBoard.SlLoadPayKeyboardDialog;
import com.obrenex.slSdk.shareCode.model.javabean.ShareData;
import com.obrenex.slSdk.shareCode.utils.SlShareCodeUtils;
import com.telneria.lib_common.bean.SLH5Script;
import com.telneria.lib_common.h5.bean.DynamicsAppSample;
import com.telneria.lib_common.utils.RouterLauncher;
import com.telneria.xfete.AppDriver;
import com.telneria.xfete.server.StubServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import butterknife.internal.DebounceReset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The SLSDK script calls (window.SLScript, FL_SLScript, XqcH5JS) of an H5 page in H5WebActivity; the test calls them as the page would. */
@RunWith(RobolectricTestRunner.class)
public class SLScriptH5Test {
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
        System.setProperty("xfete.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void resetDebounce() {
        DebounceReset.reset();
    }

    @After
    public void clearLocation() {
        // Only the location test sets xfete.location; clearing it after every test keeps that fix
        // out of later tests.
        System.clearProperty("xfete.location");
    }

    /** The signed-in user opens a page of the service tab's H5 pages in H5WebActivity. */
    private H5WebActivity openPage() {
        AppDriver.logIn(server, H5WebActivityTest.PHONE);
        // The sample carries the page's name and its stub-server URL; the router starts
        // H5WebActivity with style STYLES_1.
        RouterLauncher.viewH5WebActivity(RuntimeEnvironment.getApplication(), new DynamicsAppSample("企业服务", "",
                server.url() + "xfete-server/index.html", "", "", "", "", ""), H5WebActivity.STYLES_1, false);
        Intent next;
        do {
            // Other started intents are skipped until H5WebActivity's appears.
            next = AppDriver.nextStarted();
        } while (next != null && !H5WebActivity.class.getName().equals(next.getComponent().getClassName()));
        H5WebActivity page = (H5WebActivity) AppDriver.launch(next);
        assertTrue(AppDriver.waitFor(() -> H5WebActivityTest.web(page).getUrl() != null));
        return page;
    }

    private static ShadowWebView web(H5WebActivity page) {
        return H5WebActivityTest.shadowWeb(page);
    }

    /** Waits for the page's callback function to be called and returns its argument. */
    private static JsonObject callback(H5WebActivity page, String function) {
        // Answers are evaluated as try{(fn)(json)}catch...; for onTicket the script starts with
        // try{(onTicket)( and the JSON is everything between that prefix and the last )}catch.
        String prefix = "try{(" + function + ")(";
        // Polls because an answer can be evaluated after the bridge call returns; matching the
        // prefix ties the script to this function rather than to an earlier answer.
        assertTrue(AppDriver.waitFor(() -> web(page).getLastEvaluatedJavascript() != null
                && web(page).getLastEvaluatedJavascript().startsWith(prefix)));
        String script = web(page).getLastEvaluatedJavascript();
        return JsonParser.parseString(script.substring(prefix.length(), script.lastIndexOf(")}catch"))).getAsJsonObject();
    }

    @Test
    public void newWebLoadsItsUrlTicketAnswersTheCallbackAndBadJsonLeavesThePage() {
        H5WebActivity page = openPage();
        SLScript sl = (SLScript) web(page).getJavascriptInterface("SLScript");
        String before = H5WebActivityTest.web(page).getUrl();

        // Malformed JSON must neither load anything nor throw.
        sl.slNewWebToURLVC("{\"url\":");   // 页面传来坏的 JSON：不加载，也不崩溃
        // Running the main looper's queued tasks first means any load the bad call posted would
        // have happened before the URL is compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, H5WebActivityTest.web(page).getUrl());

        String next = server.url() + "xfete-server/index.html?ticket=next";
        sl.slNewWebToURLVC("{\"url\":\"" + next + "\"}");
        // A well-formed url makes the same web view load it.
        assertTrue(AppDriver.waitFor(() -> next.equals(H5WebActivityTest.web(page).getUrl())));

        // The ticket answer carries status 1 and the first argument as its data.
        sl.slGetTicketCallback("xfete", "onTicket");
        JsonObject reply = callback(page, "onTicket");
        assertEquals("1", reply.get("status").getAsString());
        assertEquals("xfete", reply.get("data").getAsString());
    }

    @Test
    public void locationAnswersThePageWithTheFix() {
        // The fix begins with latitude and longitude; later fields include the district and the
        // address that the two bridges must report.
        System.setProperty("xfete.location", "31.2304,121.4737,上海市,上海市,289,中国,黄浦区,上海市黄浦区人民大道200号,人民广场附近");
        H5WebActivity page = openPage();
        SLScript sl = (SLScript) web(page).getJavascriptInterface("SLScript");
        sl.slSingleLocationCallback(3000, true, "onFix");
        // SLScript puts status at the top of the answer and the location fields inside data.
        JsonObject fix = callback(page, "onFix");
        assertEquals("1", fix.get("status").getAsString());
        JsonObject loc = fix.getAsJsonObject("data");
        assertEquals("黄浦区", loc.get("district").getAsString());
        assertEquals("31.2304", loc.get("lat").getAsString());

        // XqcH5JS 的 ft_getLocation 同样拿到定位
        XqcH5Javascript js = (XqcH5Javascript) web(page).getJavascriptInterface("XqcH5JS");
        // This bridge nests its own status and the address inside data, unlike SLScript's answer.
        js.ft_getLocation("onBridgeFix");
        JsonObject bridge = callback(page, "onBridgeFix").getAsJsonObject("data");
        assertEquals("1", bridge.get("status").getAsString());
        assertEquals("上海市黄浦区人民大道200号", bridge.get("address").getAsString());
    }

    @Test
    public void copiedShareCodeReadsBackAndSavedPhotoAnswersThePage() {
        H5WebActivity page = openPage();
        SLScript sl = (SLScript) web(page).getJavascriptInterface("SLScript");
        // Copying must show the confirmation toast and leave an encoded share code on the
        // clipboard.
        sl.slShareCodeToClipboard1("年夜饭套餐", "S100", "T1", "2", "薪宴请");
        assertTrue(AppDriver.waitFor(() -> "口令已复制到剪切板，请到相关app中粘贴".equals(ShadowToast.getTextOfLatestToast())));
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        // Parsing the clipboard text back must restore title and app name, and the share content
        // must begin with the three codes joined by commas: S100, T1 and 2 give S100,T1,2,
        // followed by more.
        ShareData read = SlShareCodeUtils.getInstance().parseShareCode(clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertNotNull(read);
        assertEquals("年夜饭套餐", read.getTitle());
        assertEquals("薪宴请", read.getAppName());
        assertTrue(read.getShareContent().toString().startsWith("S100,T1,2,"));

        // 保存图片：页面得到结果
        sl.slSavePhotoCallback("data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==", "onSaved");
        // The inline image data is saved without a download, and the answer carries status 1 and
        // the success message.
        JsonObject saved = callback(page, "onSaved");
        assertEquals("1", saved.get("status").getAsString());
        assertEquals("保存成功", saved.get("msg").getAsString());
    }

    /** slSavePhotoCallback with a picture's URL: it is downloaded to the pictures folder and put in the gallery. */
    @Test
    public void photoSavedByUrlIsInTheGallery() throws Exception {
        H5WebActivity page = openPage();
        SLScript sl = (SLScript) web(page).getJavascriptInterface("SLScript");
        // A URL on the stub server must be downloaded before the picture can be saved.
        sl.slSavePhotoCallback(server.url() + "images/shop_3001.png", "onSaved");
        JsonObject saved = callback(page, "onSaved");
        assertEquals("保存成功", saved.get("msg").getAsString());
        // The last row of the images table is taken as the saved picture: its name must end in
        // .png and the file at its data path must decode to the served picture's width of 8
        // pixels.
        try (Cursor c = page.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA}, null, null, null)) {
            assertTrue(c.moveToLast());
            assertTrue(c.getString(0).endsWith(".png"));
            assertEquals(8, BitmapFactory.decodeFile(c.getString(1)).getWidth());
        }
    }

    @Test
    public void dataThePageSavedReadsBackAfterARestart() {
        H5WebActivity page = openPage();
        SLScript sl = (SLScript) web(page).getJavascriptInterface("SLScript");
        sl.slSaveJson("{\"cityCode\":\"289\"}", "onSaved");
        // Saving answers status 1 before the read-back is tried.
        assertEquals("1", callback(page, "onSaved").get("status").getAsString());

        // App 重启后内存中没有数据：页面读回它存下的值
        ContactsUtils.tokenParams = null;
        // With the static cleared, slGainJson must still return cityCode 289 inside data.
        sl.slGainJson(new String[]{"cityCode"}, "onRead");
        JsonObject read = callback(page, "onRead").getAsJsonObject("data");
        assertNotNull(read);
        assertEquals("289", read.get("cityCode").getAsString());
    }

    @Test
    public void payPasswordKeyboardWarnsShortPasswordsAndAnswersThePage() {
        H5WebActivity page = openPage();
        SLScript sl = (SLScript) web(page).getJavascriptInterface("SLScript");
        // The keyboard dialog is opened on the activity's UI thread.
        page.runOnUiThread(() -> sl.slOpenPayPwdKeyBoard("onPwd"));
        // Waits for the newest dialog to be the pay keyboard and showing.
        assertTrue(AppDriver.waitFor(() -> AppDriver.latestDialog() instanceof SlLoadPayKeyboardDialog && AppDriver.latestDialog().isShowing()));
        SlLoadPayKeyboardDialog keyboard = (SlLoadPayKeyboardDialog) AppDriver.latestDialog();
        EditText pwd = keyboard.findViewById(com.obrenex.slSdk.R.id.dialog_password);
        // Four digits are rejected on confirm: a toast asks for six and the dialog stays open.
        pwd.setText("1357");
        keyboard.findViewById(com.obrenex.slSdk.R.id.dialog_confirm).performClick();
        assertEquals("请输入6位支付密码", ShadowToast.getTextOfLatestToast());
        assertTrue(keyboard.isShowing());

        // Six digits pass the length check, so confirm closes the dialog.
        pwd.setText("135790");
        keyboard.findViewById(com.obrenex.slSdk.R.id.dialog_confirm).performClick();
        assertTrue(!keyboard.isShowing());
        // 没有 RSA 公钥：密码加密不了，按失败回到页面，data 为空
        JsonObject result = callback(page, "onPwd");
        // The failed answer comes back with an empty data string.
        assertEquals("", result.get("data").getAsString());
    }

    @Test
    public void payWithoutKeysAsksTheMerchantInfoAndThePageGetsItsCallback() {
        H5WebActivity page = openPage();
        SLH5Script fl = (SLH5Script) web(page).getJavascriptInterface("FL_SLScript");
        // Malformed order JSON is answered with a parameter-format message under msg.
        fl.toPayCallback("{amount", "onPay");
        assertEquals("h5参数格式不对", callback(page, "onPay").get("msg").getAsString());

        // A well-formed order starts the payment activity; the amount passes through unchanged,
        // while the agent number A9001 is not in the order, so the app supplies it itself.
        page.runOnUiThread(() -> fl.toPayCallback("{\"amount\":\"88.00\",\"body\":\"年夜饭\",\"outTradeNo\":\"H5-1\",\"companyOpenId\":\"C2001\",\"userOpenId\":\"U10001\",\"channelType\":\"ALIPAY,WECHATPAY\"}", "onPay"));
        Intent pay = AppDriver.nextStarted();
        assertNotNull(pay);
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        Charge charge = pay.getParcelableExtra("charge");
        assertEquals("A9001", charge.getAgentNo());
        assertEquals("88.00", charge.getAmount());

        // 用户没有付款就离开收银台
        shadowOf(page).receiveResult(pay, Activity.RESULT_CANCELED, null);
        // A cancelled result delivered to the page's activity is answered with status 0 and a
        // payment-failed message.
        JsonObject reply = callback(page, "onPay");
        assertEquals("0", reply.get("status").getAsString());
        assertEquals("支付失败", reply.get("msg").getAsString());
    }
}
