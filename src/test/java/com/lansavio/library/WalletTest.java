/*
 * Drives the wallet library's screens and helpers under Robolectric against one StubServer,
 * started before any test and published as the system property xfete.server. Most tests open a
 * page through FuliRedEnvelopeHelper or RouterLauncher, pick up the resulting Intent with next(),
 * launch it with AppDriver, and find the WebView by walking the window's view tree. They act as
 * the page's script by sending JSON messages built by call() to the bridge's native interface, and
 * read answers from the last script the shadow WebView evaluated. Work that finishes on other
 * threads is awaited by polling with AppDriver.waitFor.
 */
package com.lansavio.library;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lansavio.base.http.RxCallback;
import com.lansavio.base.http.download.DownloadHelper;
import com.lansavio.library.h5.ui.H5JSWebViewActivity;
import com.telneria.lib_common.utils.RouterLauncher;
import com.telneria.moudle_xfete_common.h5brige.H5BridgeWebViewActivity;
import com.telneria.xfete.AppDriver;
import com.telneria.xfete.server.StubServer;
import com.telneria.xfete.server.StubWalletRoutes;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet library's pages and helpers against the stand-in wallet. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * One server for the whole class, so every test and helper reads its address from
     * server.url().
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
        // Set before any test runs, so every page opened below is given addresses under this
        // server's url.
        System.setProperty("xfete.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Builds one bridge message with handlerName and callbackId, plus data only when it is
     * non-null, so a null leaves the key out rather than storing a JSON null. The checked
     * JSONException is turned into an AssertionError so a bad message fails the test.
     */
    private static String call(String handler, String data, String callbackId) {
        try {
            JSONObject m = new JSONObject().put("handlerName", handler).put("callbackId", callbackId);
            // data goes in as a string, so the page-side payload is a JSON string nested inside
            // the message, not an object.
            if (data != null) m.put("data", data);
            return m.toString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Depth-first search that checks the view itself before its children, and children in index
     * order; it returns the first match, or null when no view in the subtree is of that type.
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

    /**
     * Polls the application's queue of started activities until an Intent naming the given class
     * turns up. getNextStartedActivity removes each Intent it returns, so any other Intents popped
     * while waiting are dropped. The one-slot array lets the lambda hand the match back, and the
     * assertion fails with "no <SimpleName>" if waitFor gives up.
     */
    private static Intent next(Class<? extends Activity> type) {
        Intent[] found = new Intent[1];
        assertTrue("no " + type.getSimpleName(), AppDriver.waitFor(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Compared with getName, the fully qualified class name, since the component stores
            // the full name.
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) found[0] = i;
            return found[0] != null;
        }));
        return found[0];
    }

    /** The wallet page's bridge: the password it asks to encrypt comes back encrypted with the stand-in wallet's key. */
    @Test
    public void walletPageEncryptsPasswordForTheWallet() throws Exception {
        // openOtherWalletPage needs a live Activity, so a throwaway one is built and run through
        // setup first.
        FuliRedEnvelopeHelper.getInstance().openOtherWalletPage(Robolectric.buildActivity(Activity.class).setup().get(), server.url() + "ewallet/");
        H5JSWebViewActivity wallet = (H5JSWebViewActivity) AppDriver.launch(next(H5JSWebViewActivity.class));
        android.webkit.WebView web = find(wallet.getWindow().getDecorView(), android.webkit.WebView.class);
        // The object registered under WebViewJavascriptBridgeNative is what the page's script
        // calls; calling send on it delivers a message just as the page would.
        BridgeWebView.NativeBridge bridge = (BridgeWebView.NativeBridge) shadowOf(web).getJavascriptInterface("WebViewJavascriptBridgeNative");
        // Fired by hand because the shadow WebView loads nothing, so no page-finished callback
        // would arrive otherwise.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        // the key arrives from the stand-in wallet on a background thread at the app's start
        assertTrue(AppDriver.waitFor(() -> !com.lansavio.library.h5.utils.PwdEncryptUtils.loginPublicKey.isEmpty()));
        bridge.send(call("platformPayPwdEncrypt", "{\"style\":3,\"payPwd\":\"135790\"}", "cb_pwd"));
        String js = shadowOf(web).getLastEvaluatedJavascript();
        assertNotNull(js);
        // The evaluated script passes its message as the one argument between the first '(' and
        // the last ')'. Wrapping that text as {"m": …} lets JSONObject parse it as a value, and
        // getString("m") gives back its JSON text, which is parsed again. For js =
        // f("{\"data\":…}") the cut is "{\"data\":…}", the wrapper becomes {"m":"{\"data\":…}"},
        // and m yields {"data":…}.
        JSONObject message = new JSONObject(new JSONObject("{\"m\":" + js.substring(js.indexOf('(') + 1, js.lastIndexOf(')')) + "}").getString("m"));
        // Two levels: the message's data field is itself JSON text whose own data field carries
        // the ciphertext.
        String encrypted = new JSONObject(message.getString("data")).getString("data");
        // Decrypting with the server's key and getting the typed password back shows the page
        // encrypted with the key fetched from this server.
        assertEquals("135790", StubWalletRoutes.decrypt(server, encrypted));

        bridge.send(call("platformPop", null, "cb_pop"));
        // Checked straight after send, so platformPop must finish the page before send returns.
        assertTrue(wallet.isFinishing());
    }

    /** fuliTopupComplete on a bridge page reaches the host through the helper's wrapper. */
    @Test
    public void topupCompleteReachesBridgePage() {
        // The bridge page is opened through the router, and only its activity result is checked,
        // so no page-finished callback is fired here.
        RouterLauncher.viewXFeteH5BridgeWebView(server.url() + "ewallet/deposit", "充值", 1, "#FFFFFF");
        H5BridgeWebViewActivity bridgePage = (H5BridgeWebViewActivity) AppDriver.launch(next(H5BridgeWebViewActivity.class));
        android.webkit.WebView web = find(bridgePage.getWindow().getDecorView(), android.webkit.WebView.class);
        BridgeWebView.NativeBridge bridge = (BridgeWebView.NativeBridge) shadowOf(web).getJavascriptInterface("WebViewJavascriptBridgeNative");
        bridge.send(call("fuliTopupComplete", "{}", "cb_topup"));
        // fuliTopupComplete sets RESULT_OK on the bridge page itself.
        assertEquals(Activity.RESULT_OK, shadowOf(bridgePage).getResultCode());
    }
    private static H5JSWebViewActivity openWalletPage(String path) {
        FuliRedEnvelopeHelper.getInstance().openOtherWalletPage(Robolectric.buildActivity(Activity.class).setup().get(), server.url() + path);
        return (H5JSWebViewActivity) AppDriver.launch(next(H5JSWebViewActivity.class));
    }

    /** The page's bridge after the page finished loading, so answers reach the page as scripts. */
    private static BridgeWebView.NativeBridge bridgeOf(android.webkit.WebView web) {
        // Fires page-finished before handing back the interface, so scripts answering later sends
        // are recorded as evaluated JavaScript.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        return (BridgeWebView.NativeBridge) shadowOf(web).getJavascriptInterface("WebViewJavascriptBridgeNative");
    }

    /** platformOCR: the stand-in camera hands back an empty picture, recognition reads nothing and the page is told; platformBack closes the page. */
    @Test
    public void ocrReadsNothingAndTellsThePage() {
        H5JSWebViewActivity wallet = openWalletPage("ewallet/account_list");
        android.webkit.WebView web = find(wallet.getWindow().getDecorView(), android.webkit.WebView.class);
        BridgeWebView.NativeBridge bridge = bridgeOf(web);
        bridge.send(call("platformOCR", "{\"style\":1}", "cb_ocr"));
        // platformOCR starts the camera screen; next() waits until that Intent has been started.
        Intent camera = next(com.baidu.ocr.ui.camera.CameraActivity.class);
        Activity shot = AppDriver.launch(camera);
        // receiveResult feeds the camera's result code and Intent back to the wallet page as the
        // result of the call that started it.
        shadowOf(wallet).receiveResult(camera, shadowOf(shot).getResultCode(), shadowOf(shot).getResultIntent());
        // String.valueOf turns "no script yet" into the text "null", so the poll never calls
        // contains on null.
        assertTrue(AppDriver.waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("识别失败，请手动输入！")));
        // The callback id shows the failure answer is routed back to the cb_ocr call.
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("cb_ocr"));

        bridge.send(call("platformBack", null, "cb_back"));
        assertTrue(wallet.isFinishing());
    }

    /** fuliSign: the signature drawn on the dialog goes back to the page under the key it asked for. */
    @Test
    public void signatureGoesBackToThePage() throws Exception {
        H5JSWebViewActivity wallet = openWalletPage("ewallet/wage_signature_list");
        android.webkit.WebView web = find(wallet.getWindow().getDecorView(), android.webkit.WebView.class);
        // The signImg text is the prompt that the dialog shows above the pad.
        bridgeOf(web).send(call("fuliSign", "{\"signImg\":\"请在下方签名确认12月工资\"}", "cb_sign"));
        android.app.Dialog d = AppDriver.latestDialog();
        assertTrue(d.isShowing());
        // The dialog's content holds one root whose children are, by index, the prompt text, the
        // drawing pad and the button row; the test is tied to that order.
        ViewGroup root = (ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("请在下方签名确认12月工资", ((android.widget.TextView) root.getChildAt(0)).getText().toString());
        View pad = root.getChildAt(1);
        // One stroke of down, move and up with rising event times, all inside the pad, gives it
        // something to turn into an image.
        long t = android.os.SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_MOVE, 80, 60, 0));
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_UP, 120, 90, 0));
        ViewGroup buttons = (ViewGroup) root.getChildAt(2);
        // The button at index 2 of the row is the one whose click sends the signature back.
        buttons.getChildAt(2).performClick();
        String js = shadowOf(web).getLastEvaluatedJavascript();
        // The script itself is the failure message, so a wrong answer shows what was sent.
        assertTrue(js, js.contains("cb_sign") && js.contains("签名成功") && js.contains("signImg"));
    }

    /** A mail link on a wallet page goes to a mail app, not into the page. */
    @Test
    public void mailLinkOpensTheMailApp() {
        H5JSWebViewActivity wallet = openWalletPage("ewallet/income_list");
        android.webkit.WebView web = find(wallet.getWindow().getDecorView(), android.webkit.WebView.class);
        // True means the WebView does not load the link itself and hands it to another app.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mailto:service@example.com"));
        // Read straight from the queue, not through next(), because this Intent names no component
        // and next() matches only on the component's class name.
        Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(mail);
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals("mailto:service@example.com", String.valueOf(mail.getData()));
    }

    /** The wallet's own send (open with the packet's fields): a wrong password and then a refusal show on the password dialog, which stays open. */
    @Test
    public void walletSendIsAnsweredUnpaid() {
        java.util.HashMap<String, String> params = new java.util.HashMap<>();
        params.put("businessTxnCode", "T20261217001");
        params.put("redPacketName", "年会红包");
        params.put("redPacketType", "1");
        params.put("totalAmt", "10.00");
        params.put("redPacketCnt", "2");
        params.put("notifyUrl", server.url() + "notify");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The ticket is issued for the same id whose balance is read at the end.
        FuliRedEnvelopeHelper.getInstance().open(host, StubWalletRoutes.issueTicket(server, "10001"), params);
        com.lansavio.library.ui.FuliPwdDialogActivity pwd = (com.lansavio.library.ui.FuliPwdDialogActivity)
                AppDriver.launch(next(com.lansavio.library.ui.FuliPwdDialogActivity.class));
        android.widget.TextView desc = pwd.findViewById(com.telneria.im.R.id.view_title_desc);
        assertEquals("年会红包", ((android.widget.TextView) pwd.findViewById(com.telneria.im.R.id.view_title)).getText().toString());
        // Keys are pressed only once the wallet layout shows, so the typed digits reach a ready
        // dialog.
        assertTrue(AppDriver.waitFor(() -> pwd.findViewById(com.telneria.im.R.id.wallet_layout).getVisibility() == View.VISIBLE));
        type(pwd, "123456");
        // After the wrong password the dialog stays open and takes a second entry.
        assertTrue(AppDriver.waitFor(() -> "支付密码错误，请重新输入".contentEquals(desc.getText())));
        type(pwd, "135790");
        assertTrue(AppDriver.waitFor(() -> "钱包付款服务暂不可用，付款未完成".contentEquals(desc.getText())));
        assertTrue(!pwd.isFinishing());
        // The balance is read back from the server after the refusal.
        assertEquals("50.00", StubWalletRoutes.balanceOf(server, "10001", "WALLET_CUP_NEW"));
    }

    private static void type(Activity pwd, String password) {
        int[] keys = {com.telneria.im.R.id.key_0, com.telneria.im.R.id.key_1, com.telneria.im.R.id.key_2, com.telneria.im.R.id.key_3,
                com.telneria.im.R.id.key_4, com.telneria.im.R.id.key_5, com.telneria.im.R.id.key_6, com.telneria.im.R.id.key_7,
                com.telneria.im.R.id.key_8, com.telneria.im.R.id.key_9};
        // Each digit picks its key by c - '0', so '7' gives index 7 and clicks key_7; any
        // character outside '0' to '9' falls outside the array and throws.
        for (char c : password.toCharArray()) pwd.findViewById(keys[c - '0']).performClick();
    }

    /** DownloadHelper fetches a zip for its caller and unpacks it beside it; a file the server lacks fails. */
    @Test
    public void downloadHelperDownloadsAndUnzips() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        String[] result = new String[1];
        // Arguments are the folder for the zip, the folder to unpack into, the url, the zip's file
        // name, a null and the callback; success hands back the path of the unpacked folder.
        DownloadHelper.getInstance().downloadAndUnZip(new File(dir, "zips").getPath(), new File(dir, "www").getPath(),
                server.url() + "download/h5/com.telneria.h5.fete2.1.3-2.1.3.zip", "fete.zip", null, new RxCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        result[0] = data;
                    }
                });
        assertTrue(AppDriver.waitFor(() -> result[0] != null));
        File index = new File(result[0], "index.html");
        // The unpacked folder must hold an index.html with the expected text, read as UTF-8.
        assertTrue(new String(Files.readAllBytes(index.toPath()), StandardCharsets.UTF_8).contains("薪宴请"));

        Throwable[] failed = new Throwable[1];
        // Cleared so that the first download's success cannot end the wait below.
        result[0] = null;
        DownloadHelper.getInstance().download(new File(dir, "zips").getPath(), server.url() + "download/h5/com.telneria.h5.none-1.0.0.zip",
                "none.zip", null, new RxCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        result[0] = data;
                    }

                    @Override
                    public void onFail(Throwable e) {
                        failed[0] = e;
                    }
                });
        // The wait ends on either callback, so a wrong success fails on the next line instead of
        // timing out.
        assertTrue(AppDriver.waitFor(() -> failed[0] != null || result[0] != null));
        // The failure shows in the message; it must be retrofit's HttpException with the server's
        // 404 code.
        assertTrue(String.valueOf(failed[0]), failed[0] instanceof retrofit2.HttpException && ((retrofit2.HttpException) failed[0]).code() == 404);
    }
}
