/*
 * Runs the app under Robolectric from login to the IM tab, then acts as the IM page's script.
 * Bridge messages go as JSON text to the native bridge object, and answers are read back from the
 * last JavaScript the web view evaluated. Every test starts with openImTab: it logs in against a
 * StubServer shared by the whole class, taps the 消息 tab, waits for the IM web view to get a URL
 * and passes on the token found in the served HTML. Tests then follow each started activity with
 * next, feed its result to the home screen with returnResult, and check what the page received or
 * what the server recorded. openImTab sets the home field, and returnResult needs it.
 */
package com.telneria.im;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.telneria.im.album.ui.EasyPhotosActivity;
import com.telneria.im.map.ImLocationDetailActivity;
import com.telneria.im.map.ImShareLocationActivity;
import com.telneria.im.route.RouteH5Activity;
import com.telneria.im.scan.CaptureHelper;
import com.telneria.im.scan.ui.ScanCaptureActivity;
import com.telneria.im.sharecomponent.shareReceive.StartShareActivity;
import com.telneria.im.utils.FileUtils;
import com.telneria.lib_common.base.BaseApplication;
import com.telneria.lib_common.utils.RouterLauncher;
import com.telneria.moudle_im.fragment.XFeteIMFragment;
import com.telneria.xfete.AppDriver;
import com.telneria.xfete.R;
import com.telneria.xfete.XFeteHomeActivity;
import com.telneria.xfete.XFeteLoginActivity;
import com.telneria.xfete.server.StubImRoutes;
import com.telneria.xfete.server.StubServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The IM tab's page and what its bridge calls start, against the IM middle-stage stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ImPageTest {
    /**
     * Every test passes this number to AppDriver.logIn, so all tests act as the same returning
     * user.
     */
    private static final String PHONE = "13800000001";
    /**
     * One server for the whole class, started before the first test and stopped after the last, so
     * anything a test changes on it is seen by the tests after it.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
        // Set before any test launches an activity; the URL checks below expect pages under
        // server.url(), which this property carries.
        System.setProperty("xfete.server", server.url());
        // Comma-separated position and place text. sharedPlaceNearMyLocationGoesToPage measures
        // from its first two values: it expects a latitude of 39.9087 − 90/111320 ≈ 39.907892 and
        // a longitude above 116.4605.
        System.setProperty("xfete.location", "39.9087,116.4605,北京市,北京市,110100");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("xfete.location");
    }

    /** The IM page in its web view, reached by the page's bridge as the page's script reaches it. */
    static final class Page {
        /**
         * The web view whose JavaScript interface and evaluated scripts are read through its
         * Robolectric shadow.
         */
        final android.webkit.WebView web;
        /**
         * The object registered under WebViewJavascriptBridgeNative; send on it is the same entry
         * the page's script uses to reach native handlers.
         */
        final BridgeWebView.NativeBridge bridge;
        /**
         * Counter behind callback ids; it belongs to one Page, so a second Page over another web
         * view starts again at cb_1.
         */
        int calls;

        Page(android.webkit.WebView web) {
            this.web = web;
            // The cast yields null if nothing is registered under that name, and throws
            // ClassCastException if something other than a NativeBridge is.
            this.bridge = (BridgeWebView.NativeBridge) shadowOf(web).getJavascriptInterface("WebViewJavascriptBridgeNative");
        }

        /** The page finished loading: the bridge script is in and queued answers reach the page. */
        Page loaded() {
            // Robolectric's web view never runs a page load, so the client's finish callback is
            // called by hand with the last URL given to loadUrl.
            shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
            return this;
        }

        /** Calls a native handler as the page's script does; returns the call's id. */
        String call(String handler, Object data) throws Exception {
            // Pre-increment, so the first call on a Page gets cb_1 and the second cb_2.
            String id = "cb_" + (++calls);
            JSONObject m = new JSONObject().put("handlerName", handler).put("callbackId", id);
            // Data travels as JSON text inside the message, not as a nested object, and null data
            // leaves the key out. For example, call("platformGroupCard", {"groupId":"g3001"})
            // sends handlerName platformGroupCard, callbackId cb_1 and data
            // "{\"groupId\":\"g3001\"}".
            if (data != null) m.put("data", data.toString());
            bridge.send(m.toString());
            return id;
        }

        /** The answer the page got for that call, or null within the wait. */
        String answer(String id) {
            // One-slot array so the lambda below can hand its result out.
            String[] found = new String[1];
            AppDriver.waitFor(() -> {
                // Only the most recent script is checked, so the answer must still be the last
                // thing evaluated when a poll runs; any later script hides it.
                String js = shadowOf(web).getLastEvaluatedJavascript();
                if (js == null || !js.startsWith("WebViewJavascriptBridge._handleMessageFromNative(")) return false;
                try {
                    // The text between the first '(' and the last ')' is a quoted JavaScript
                    // string. Wrapping it in brackets lets JSONArray unescape it, and getString(0)
                    // gives the message. For example,
                    // _handleMessageFromNative("{\"responseId\":\"cb_2\"}") becomes the object
                    // {"responseId":"cb_2"}.
                    JSONObject m = new JSONObject(new JSONArray("[" + js.substring(js.indexOf('(') + 1, js.lastIndexOf(')')) + "]").getString(0));
                    // An answer to another call keeps the wait going instead of failing.
                    if (!id.equals(m.optString("responseId"))) return false;
                    // optString gives an empty string when the answer has no responseData.
                    found[0] = m.optString("responseData");
                    return true;
                } catch (Exception e) {
                    // A script that does not parse counts as not yet answered.
                    return false;
                }
            });
            // Still null when the wait ran out, because the result of waitFor is not checked here.
            return found[0];
        }
    }

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * match in child order, or null when nothing matches.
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
     * True if this view or a descendant is a TextView whose text contains the given text. A view
     * that is not VISIBLE ends the search for its whole subtree, but ancestors of the starting
     * view are never checked.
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
     * Reads the whole response body as UTF-8; used to fetch the HTML the server serves for a URL a
     * web view was given.
     */
    static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The page's script hands over its middle-stage token (platformSaveToken), as a loaded IM page does. */
    static Page open(android.webkit.WebView web) throws Exception {
        Page page = new Page(web).loaded();
        // Robolectric does not fetch pages, so the HTML is read from the server directly at the
        // URL the web view was given.
        String html = get(shadowOf(web).getLastLoadedUrl());
        String start = "callHandler('platformSaveToken',";
        int from = html.indexOf(start);
        // The HTML itself is the failure message, so a page without the call shows what it did
        // contain.
        assertTrue(html, from >= 0);
        // Takes the argument between the handler name and the next ");}" as a JSON object. For
        // callHandler('platformSaveToken',{"token":"t1"});} that is {"token":"t1"}, sent as this
        // Page's first call, cb_1.
        page.call("platformSaveToken", new JSONObject(html.substring(from + start.length(), html.indexOf(");}", from))));
        return page;
    }

    /**
     * Set by openImTab; returnResult delivers results to it, so it stays null in any test that has
     * not opened the tab.
     */
    private XFeteHomeActivity home;

    /** The returning user opens home and taps the 消息 tab; the IM page loads with its ticket. */
    private Page openImTab() throws Exception {
        // The login comes first, because the home screen launched next is expected to open for a
        // returning user.
        AppDriver.logIn(server, PHONE);
        RouterLauncher.viewXfeteMainActivity();
        // RouterLauncher only requests the start, so the resulting intent is taken from the
        // started queue and launched here.
        home = (XFeteHomeActivity) AppDriver.launch(AppDriver.nextStarted());
        ViewGroup bar = home.findViewById(R.id.layout_tab);
        // More than two children means the tab bar has been filled in.
        assertTrue(AppDriver.waitFor(() -> bar.getChildCount() > 2));
        for (int i = 0; i < bar.getChildCount(); i++) {
            // There is no break, so each child showing 消息 is clicked.
            if (shows(bar.getChildAt(i), "消息")) bar.getChildAt(i).performClick();
        }
        Fragment[] im = new Fragment[1];
        assertTrue(AppDriver.waitFor(() -> {
            Fragment f = home.getSupportFragmentManager().findFragmentByTag("FT_IM");
            // The fragment tagged FT_IM wraps the one holding the web view, reached through
            // getImFragment. The cast throws if the tagged fragment is of another class.
            im[0] = f == null ? null : ((XFeteIMFragment) f).getImFragment();
            // The tab counts as loaded only when three things hold: the inner fragment exists, it
            // has a view, and that view holds a web view that has been given a URL.
            return im[0] != null && im[0].getView() != null
                    && shadowOf(find(im[0].getView(), android.webkit.WebView.class)).getLastLoadedUrl() != null;
        }));
        return open(find(im[0].getView(), android.webkit.WebView.class));
    }

    /** The activity the app started next, built and shown. */
    private static Activity next(Class<? extends Activity> type) {
        // Takes the next intent from AppDriver's started queue, so an intent started earlier and
        // not yet taken is seen first.
        Intent intent = AppDriver.nextStarted();
        assertNotNull("nothing started", intent);
        // The class name must match exactly; a subclass of type fails.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return AppDriver.launch(intent);
    }

    /** Hands an activity's result back to the home screen, as the system does when it finishes. */
    private void returnResult(Activity from) {
        // The activity must already have finished itself, as a tap on its confirm button does.
        assertTrue(from.isFinishing());
        // Home's next for-result request must be the one that started this activity. An earlier
        // request not yet answered would fail the component check.
        Intent request = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(from.getComponentName(), request.getComponent());
        // The result code and data set by the finished activity go to home unchanged.
        shadowOf(home).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    @Test
    public void pageHandsOverItsTokenAndLogOutLogsOut() throws Exception {
        Page page = openImTab();
        // A non-empty token shows that the platformSaveToken call made in open reached
        // ImGlobalVariables.
        String token = ImGlobalVariables.share().obtainAccessToken();
        assertFalse(token.isEmpty());

        page.call("platformLogOut", null);
        assertEquals(XFeteLoginActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        // Logging out clears both the app's user info and the stored IM token.
        assertNull(BaseApplication.getApplication().getUserInfo());
        assertEquals("", ImGlobalVariables.share().obtainAccessToken());
    }

    @Test
    public void groupCardShowsServerCardAndReturnsItToPage() throws Exception {
        Page page = openImTab();
        String id = page.call("platformGroupCard", new JSONObject().put("groupId", "g3001"));
        Activity card = next(ImGroupCardActivity.class);
        View root = card.getWindow().getDecorView();
        // Waits for the group name, loaded from the server, before checking the rest of the card.
        assertTrue(AppDriver.waitFor(() -> shows(root, "年会筹备群")));
        assertTrue(shows(root, "本周五下午三点碰头") && shows(root, "4人") && shows(root, "赵敏"));
        // The first Button in the card's view tree is the one that sends the card back.
        find(root, android.widget.Button.class).performClick();
        assertTrue(card.isFinishing());
        returnResult(card);
        JSONObject sent = new JSONObject(page.answer(id));
        assertEquals("g3001", sent.getString("groupId"));
        assertEquals("年会筹备群", sent.getString("groupName"));
        // The page gets the same member count, 4, that the card showed as 4人.
        assertEquals(4, sent.getInt("memberNum"));
    }

    @Test
    public void voiceIsRecordedUploadedAndPlayed() throws Exception {
        Page page = openImTab();
        assertEquals("{\"state\":true}", page.answer(page.call("platformRecordingStart", null)));
        // the microphone's two seconds
        String path = com.telneria.im.media.AudioService.getInstance(FileUtils.getAppRecordDir(home).toString()).getCurrentFilePath();
        byte[] voice = "AAC voice".getBytes(StandardCharsets.UTF_8);
        // Known bytes replace the file's contents so the upload can be compared byte for byte.
        Files.write(new File(path).toPath(), voice);
        // A 2000 ms duration is registered for that path, so the end step reads a two-second
        // length from the file.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");

        JSONObject sent = new JSONObject(page.answer(page.call("platformRecordingEnd", null)));
        // The answer's code must be 10000, and the server must hold exactly the written bytes
        // under the returned url; the local recording is deleted afterwards.
        assertEquals(10000, sent.getInt("code"));
        assertArrayEquals(voice, StubImRoutes.uploaded(server, sent.getString("url")));
        assertFalse(new File(path).exists());

        // Registers a 2000 ms duration and a zero preparation delay for the uploaded URL, so
        // Robolectric's media player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sent.getString("url")), new ShadowMediaPlayer.MediaInfo(2000, 0));
        assertEquals("{\"state\":true}", page.answer(page.call("platformRecordingPlay", new JSONObject().put("url", sent.getString("url")))));
        // Playback is checked on MediaManager's static player, reached by reflection.
        assertTrue(AppDriver.waitFor(() -> player() != null && player().isPlaying()));
        assertEquals("{\"state\":true}", page.answer(page.call("platformRecordingPause", null)));
        // After the pause call the static player field is null.
        assertNull(player());
    }

    private static android.media.MediaPlayer player() {
        try {
            // Reads MediaManager's private static field sMediaPlayer; a renamed field surfaces as
            // an AssertionError rather than a silent null.
            java.lang.reflect.Field f = com.telneria.im.media.MediaManager.class.getDeclaredField("sMediaPlayer");
            f.setAccessible(true);
            return (android.media.MediaPlayer) f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The camera shows the code: its preview frame (NV21, the code drawn black on white) reaches the scan screen. */
    private static void showFrame(ScanCaptureActivity scan, String code) throws Exception {
        SurfaceView surface = find(scan.getWindow().getDecorView(), SurfaceView.class);
        // A copy is iterated because a callback may add or remove callbacks on the holder.
        // Robolectric's fake holder never calls surfaceCreated itself, so it is fired here to let
        // the scan screen open its camera.
        for (SurfaceHolder.Callback cb : new ArrayList<>(shadowOf(surface).getFakeSurfaceHolder().getCallbacks())) {
            cb.surfaceCreated(surface.getHolder());
        }
        Field helper = ScanCaptureActivity.class.getDeclaredField("mCaptureHelper");
        helper.setAccessible(true);
        // The camera the scan screen opened is reached through its private capture helper.
        Camera camera = ((CaptureHelper) helper.get(scan)).getCameraManager().getOpenCamera().getCamera();
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix qr = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 240, 240);
        // NV21 holds a full-size luma plane and a half-size interleaved chroma plane; a 640×480
        // preview needs 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Luma 255 makes every pixel white.
        Arrays.fill(frame, 0, size.width * size.height, (byte) 255);
        // Chroma 128 carries no colour, so the frame is pure greyscale.
        Arrays.fill(frame, size.width * size.height, frame.length, (byte) 128);
        for (int y = 0; y < qr.getHeight(); y++) {
            for (int x = 0; x < qr.getWidth(); x++) {
                // Dark modules are written into the luma plane with the code's corner at (100,
                // 100). The preview must be at least 340 pixels each way, or the writes wrap into
                // later rows or run past the plane.
                if (qr.get(x, y)) frame[(y + 100) * size.width + x + 100] = 0;
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
    }

    /** A photo of the code in the user's album. */
    private static File qrImage(String code) throws Exception {
        // One matrix cell maps to one pixel of the 300×300 bitmap: black for set cells, white
        // otherwise.
        BitMatrix qr = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) photo.setPixel(x, y, qr.get(x, y) ? Color.BLACK : Color.WHITE);
        }
        // Every call uses the same file name, so a later call replaces the earlier image.
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "qrcode.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void scannedGroupCodeOpensRoutePageWhoseJoinReturnsToImPage() throws Exception {
        // Registers a back-facing camera with id 0 so the scan screen finds a camera to open.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Page page = openImTab();

        page.call("platformScan", null);
        ScanCaptureActivity scan = (ScanCaptureActivity) next(ScanCaptureActivity.class);
        // The code is the app's own scan prefix plus a group path, so the scan is read as one of
        // the app's codes.
        showFrame(scan, ImGlobalVariables.share().obtainImScanResult() + "/im/?groupId=g3002");
        returnResult(scan);
        RouteH5Activity route = (RouteH5Activity) next(RouteH5Activity.class);
        android.webkit.WebView web = find(route.getWindow().getDecorView(), android.webkit.WebView.class);
        String url = shadowOf(web).getLastLoadedUrl();
        // The route page loads the server's IM path with the scanned groupId first and a ticket
        // appended.
        assertTrue(url, url.startsWith(server.url() + "im/?groupId=g3002&ticket="));
        assertTrue(get(url).contains("技术部"));
        // A new Page over the route web view starts its callback ids again at cb_1; the join
        // call's answer is not awaited.
        new Page(web).loaded().call("platformAlreadyJoinedChat", new JSONObject().put("groupId", "g3002"));
        returnResult(route);
        String js = shadowOf(page.web).getLastEvaluatedJavascript();
        // The route page's result makes the IM page run a script that opens the chat for that
        // group.
        assertTrue(js, js.contains("platformOpenChatWin") && js.contains("g3002"));

        // a code that isn't the app's, picked from the album
        page.call("platformScan", null);
        scan = (ScanCaptureActivity) next(ScanCaptureActivity.class);
        ComponentName picker = new ComponentName("com.android.documentsui", "com.android.documentsui.picker.PickActivity");
        // Registering a picker activity with an image GET_CONTENT filter lets the album button's
        // request resolve.
        IntentFilter images = new IntentFilter(Intent.ACTION_GET_CONTENT);
        images.addCategory(Intent.CATEGORY_DEFAULT);
        images.addCategory(Intent.CATEGORY_OPENABLE);
        images.addDataType("image/*");
        shadowOf(scan.getPackageManager()).addActivityIfNotPresent(picker);
        shadowOf(scan.getPackageManager()).addIntentFilterForActivity(picker, images);
        scan.findViewById(R.id.btn_ablum).performClick();
        Activity album = next(EasyPhotosActivity.class);
        // The album's own for-result request is answered with the PNG's file Uri.
        shadowOf(album).receiveResult(shadowOf(album).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(qrImage("XW-20240517-0032"))));
        // The album's result is then passed to the scan screen, which decodes the image.
        shadowOf(scan).receiveResult(shadowOf(scan).getNextStartedActivityForResult().intent,
                shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        View shown = next(RouteH5Activity.class).getWindow().getDecorView();
        // A code without the app's prefix is shown as plain text on a route page titled 扫描结果.
        assertTrue(shows(shown, "扫描结果") && shows(shown, "XW-20240517-0032"));
    }

    @Test
    public void routePageFromPageOpensGroupChatAndRedirectsToIm() throws Exception {
        Page page = openImTab();
        // style 1 and statusColor are sent along with the URL and title.
        String id = page.call("platformToCustomizeWebview", new JSONObject().put("url", "https://h5.example.com/notice")
                .put("title", "公告").put("style", 1).put("statusColor", "#FFFFFF"));
        assertEquals("{\"newInteraction\":true}", page.answer(id));
        RouteH5Activity route = (RouteH5Activity) next(RouteH5Activity.class);
        // The route activity learns which fragment class to host from the ROUTE_FRAGMENT extra.
        assertEquals(IM.obtainRouteWebviewClazz().getName(), route.getIntent().getStringExtra(RouteH5Activity.ROUTE_FRAGMENT));
        assertTrue(shows(route.getWindow().getDecorView(), "公告"));
        android.webkit.WebView web = find(route.getWindow().getDecorView(), android.webkit.WebView.class);
        assertEquals("https://h5.example.com/notice", shadowOf(web).getLastLoadedUrl());
        // The route page gets its own Page, so its calls go through its own bridge object.
        Page routePage = new Page(web).loaded();
        // “更多”打开分享面板，转发联系人直接到联系人选择（IM 已登录，不再登录）
        route.findViewById(R.id.iv_icons_more).performClick();
        // Waits until the share dialog is showing with its forward cell.
        assertTrue(AppDriver.waitFor(() -> AppDriver.latestDialog() != null && AppDriver.latestDialog().isShowing()
                && shows(AppDriver.latestDialog().getWindow().getDecorView(), "转发联系人")));
        RecyclerView cells = find(AppDriver.latestDialog().getWindow().getDecorView(), RecyclerView.class);
        for (int i = 0; i < cells.getChildCount(); i++) {
            // Each cell showing 转发联系人 is clicked.
            if (shows(cells.getChildAt(i), "转发联系人")) cells.getChildAt(i).performClick();
        }
        StartShareActivity contacts = (StartShareActivity) next(StartShareActivity.class);
        // The contact picker opens straight away and lists groups from the server.
        assertTrue(AppDriver.waitFor(() -> shows(contacts.findViewById(R.id.rv_list), "年会筹备群")));

        routePage.call("platformEnterGroupChat", new JSONObject().put("groupId", "g3001"));
        // platformEnterGroupChat sent from the route page opens the chat activity, not the IM tab.
        Activity chat = next(com.telneria.im.route.ImActivity.class);
        android.webkit.WebView chatWeb = find(chat.getWindow().getDecorView(), android.webkit.WebView.class);
        assertTrue(AppDriver.waitFor(() -> shadowOf(chatWeb).getLastLoadedUrl() != null));
        String url = shadowOf(chatWeb).getLastLoadedUrl();
        // The chat URL puts the ticket first and the groupId last.
        assertTrue(url, url.startsWith(server.url() + "im/?ticket=") && url.endsWith("&groupId=g3001"));
        assertTrue(get(url).contains("年会筹备群"));

        routePage.call("platformRedirectIM", null);
        // platformRedirectIM finishes the route page.
        assertTrue(route.isFinishing());
    }

    @Test
    public void sharedPlaceNearMyLocationGoesToPage() throws Exception {
        Page page = openImTab();
        String id = page.call("platformShareLocation", null);
        Activity map = next(ImShareLocationActivity.class);
        // Rows are read from the first RecyclerView in the map screen.
        RecyclerView places = find(map.getWindow().getDecorView(), RecyclerView.class);
        // my position first, then the places around it, nearest first
        assertTrue(AppDriver.waitFor(() -> places.getChildCount() > 2 && shows(places.getChildAt(1), "便民超市")));
        // Row 2 is the second nearby place, shown with its address.
        assertTrue(shows(places.getChildAt(2), "星光咖啡馆") && shows(places.getChildAt(2), "北京市中心路20号"));
        places.getChildAt(2).performClick();
        // Sending after the tap returns the chosen place, which returnResult passes to home.
        map.findViewById(R.id.bt_send).performClick();
        returnResult(map);
        JSONObject sent = new JSONObject(page.answer(id));
        assertEquals("星光咖啡馆", sent.getString("title"));
        // The chosen place sits 90/111320 ≈ 0.000808 degrees south of the configured 39.9087, to
        // within 1e-6.
        assertEquals(39.9087 - 90 / 111320.0, sent.getDouble("latitude"), 1e-6);
        // East of the configured longitude.
        assertTrue(sent.getDouble("longitude") > 116.4605);
    }

    @Test
    public void nearbyPlacesStayAfterACancelledSearchWhenMoreAreLoaded() throws Exception {
        Page page = openImTab();
        page.call("platformShareLocation", null);
        Activity map = next(ImShareLocationActivity.class);
        RecyclerView places = find(map.getWindow().getDecorView(), RecyclerView.class);
        assertTrue(AppDriver.waitFor(() -> places.getChildCount() > 2 && shows(places.getChildAt(1), "便民超市")));
        // Search mode is opened before the query is typed.
        map.findViewById(R.id.rl_search_title).performClick();
        ((TextView) map.findViewById(R.id.et_search)).setText("咖啡");
        // The search shows only matching places and hides the nearby list's first place.
        assertTrue(AppDriver.waitFor(() -> shows(places, "星光咖啡馆") && !shows(places, "便民超市")));
        // Cancel returns to the nearby list.
        map.findViewById(R.id.btn_search_cancel).performClick();
        // scrolled to the end, the next page of nearby places is added below the first
        int before = places.getAdapter().getItemCount();
        places.scrollToPosition(before - 1);
        // Scrolling to the last row loads another page, which changes the item count.
        assertTrue(AppDriver.waitFor(() -> places.getAdapter().getItemCount() != before));
        // The list from before the search is still the one shown, with the same first place at row
        // 1.
        assertTrue(AppDriver.waitFor(() -> places.getChildCount() > 1 && shows(places.getChildAt(1), "便民超市")));
        places.scrollToPosition(places.getAdapter().getItemCount() - 1);
        // A place further down appears after scrolling to the new end.
        assertTrue(AppDriver.waitFor(() -> shows(places, "工商银行")));
    }

    @Test
    public void sendDuringASearchSendsAPlaceOfTheSearch() throws Exception {
        Page page = openImTab();
        String id = page.call("platformShareLocation", null);
        Activity map = next(ImShareLocationActivity.class);
        RecyclerView places = find(map.getWindow().getDecorView(), RecyclerView.class);
        assertTrue(AppDriver.waitFor(() -> places.getChildCount() > 2 && shows(places.getChildAt(2), "星光咖啡馆")));
        // A nearby place is tapped before the search starts.
        places.getChildAt(2).performClick();
        map.findViewById(R.id.rl_search_title).performClick();
        ((TextView) map.findViewById(R.id.et_search)).setText("超市");
        assertTrue(AppDriver.waitFor(() -> shows(places, "便民超市") && !shows(places, "星光咖啡馆")));
        map.findViewById(R.id.bt_send).performClick();
        returnResult(map);
        // The place sent is the one in the search results, not the one tapped before searching.
        assertEquals("便民超市", new JSONObject(page.answer(id)).getString("title"));
    }

    @Test
    public void placeFromPageNavigatesWithInstalledMapApp() throws Exception {
        PackageInfo amap = new PackageInfo();
        // Installing this package makes the navigation sheet offer its button.
        amap.packageName = "com.autonavi.minimap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        Page page = openImTab();
        page.call("platformLocDetail", new JSONObject().put("latitude", 39.9145).put("longitude", 116.4655)
                .put("title", "国际大厦").put("snippet", "北京市长安街88号"));
        Activity detail = next(ImLocationDetailActivity.class);
        View root = detail.getWindow().getDecorView();
        assertTrue(shows(root, "国际大厦") && shows(root, "北京市长安街88号"));
        detail.findViewById(R.id.btn_nav).performClick();
        // The sheet is the latest dialog, opened by the navigation button.
        View sheet = AppDriver.latestDialog().getWindow().getDecorView();
        assertTrue(shows(sheet, "百度地图"));
        sheet.findViewById(R.id.btn_gaode_nav).performClick();
        Intent nav = AppDriver.nextStarted();
        assertEquals("com.autonavi.minimap", nav.getPackage());
        // The intent targets the installed package with a route-plan URI whose destination carries
        // the page's latitude and longitude as dlat and dlon.
        assertTrue(nav.getDataString(), nav.getDataString().startsWith("amapuri://route/plan/?")
                && nav.getDataString().contains("dlat=39.9145&dlon=116.4655"));
    }

    @Test
    public void badJsonFromPageLeavesAppRunning() throws Exception {
        Page page = openImTab();
        // A String is sent as it is, so the data is truncated JSON text.
        page.call("platformLocDetail", "{\"title\":");
        Activity detail = next(ImLocationDetailActivity.class);
        // The detail screen still opens but shows no address text.
        assertFalse(shows(detail.getWindow().getDecorView(), "北京"));
        String id = page.call("platformGetHistorySearch", new JSONObject().put("userId", "10001"));
        // A later call still gets its answer, so the bridge keeps working after the bad message.
        assertEquals("[]", page.answer(id));
    }
}
