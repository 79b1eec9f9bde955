/*
 * Robolectric tests that drive a bridge web view's native handlers by posting bridge messages into
 * the page's JavaScript interface and reading back the script the app evaluates into the web view.
 * A stub server started once for the class supplies page URLs and the login, system properties
 * feed the location and the picked pictures, and every test logs in afresh. Pages come from three
 * hosts: the home screen's Service tab, the H5 bridge activity opened through the router, and a
 * test activity whose package name enables the XGZ plugin. When a handler opens another screen,
 * the test launches it and then hands its result to the host by hand, so what gets exercised is
 * the host forwarding that result to its web view.
 */
package com.platform.h5.pulgin.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.luck.picture.lib.PictureSelectorActivity;
import com.telneria.lib_common.base.BaseApplication;
import com.telneria.lib_common.utils.RouterLauncher;
import com.telneria.moudle_im.fragment.XFeteIMFragment;
import com.telneria.moudle_xfete_common.event.NavigationBottomUpdateEvent;
import com.telneria.moudle_xfete_common.h5brige.H5BridgeWebViewActivity;
import com.telneria.moudle_xfete_common.navigation_edit.function_bean.NGCResponseItem;
import com.telneria.xfete.AppDriver;
import com.telneria.xfete.R;
import com.telneria.xfete.XFeteHomeActivity;
import com.telneria.xfete.server.StubServer;
import com.tencent.smtt.sdk.VideoActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bridge web view's native handlers, each called from a page: Service tab, H5 bridge page, an XGZ app's page. */
@RunWith(RobolectricTestRunner.class)
public class XwlBridgeWebViewTest {
    /**
     * Used to log in before each test, and compared with the phone that queryUserInfo answers.
     */
    private static final String PHONE = "13800000001";
    /**
     * Shared by all tests: created in startServer and stopped in stopServer.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
        // The tests expect the app to read its server and its location from these properties;
        // locationAnswersTheFix checks its latitude, longitude and address against the
        // comma-separated location value.
        System.setProperty("xfete.server", server.url());
        System.setProperty("xfete.location", "39.9087,116.4605,北京市,北京市,110100,中国,东城区,北京市东城区东长安街1号,天安门附近");
    }

    @AfterClass
    public static void stopServer() {
        // Only the location and pictures properties are cleared here; xfete.server stays set.
        server.stop();
        System.clearProperty("xfete.location");
        System.clearProperty("xfete.pictures");
    }

    @Before
    public void login() {
        // Cleared before each test so that a picture path set by an earlier test cannot change
        // what the picture and camera screens return in this one.
        System.clearProperty("xfete.pictures");
        AppDriver.logIn(server, PHONE);
    }

    /** A loaded page in a bridge web view: its bridge calls and what the app sends back to it. */
    static final class Page {
        final Activity host;
        final android.webkit.WebView web;
        /**
         * Taken from the page after loading finishes; every call and every check goes through this
         * one object.
         */
        private final BridgeWebView.NativeBridge bridge;
        /**
         * Counts this page's calls, so the callback ids run cb_1, cb_2 and so on, and answer() can
         * require the id of the latest call.
         */
        private int calls;

        Page(Activity host, View root) {
            this.host = host;
            // Takes the first WebView in depth-first order; if there is none, the shadowOf call
            // below fails.
            web = find(root, android.webkit.WebView.class);
            // the engine finishes loading: the page's bridge is in place
            shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
            bridge = (BridgeWebView.NativeBridge) shadowOf(web).getJavascriptInterface("WebViewJavascriptBridgeNative");
        }

        void call(String handler, Object data) throws Exception {
            JSONObject m = new JSONObject().put("handlerName", handler).put("callbackId", "cb_" + (++calls));
            // Data goes in as text, so a JSONObject argument travels as a serialized string; null
            // data leaves the key out.
            if (data != null) m.put("data", data.toString());
            bridge.send(m.toString());
        }

        /** The last message the app sent to the page, or null. */
        JSONObject last() throws Exception {
            // Only the most recent evaluated script is visible, so each message sent to the page
            // replaces the one before it.
            String js = shadowOf(web).getLastEvaluatedJavascript();
            String prefix = "WebViewJavascriptBridge._handleMessageFromNative(";
            if (js == null || !js.startsWith(prefix)) return null;
            // The argument is a quoted JavaScript string. JSONTokener unquotes it and the result
            // is parsed again, so a call such as
            // _handleMessageFromNative("{\"responseId\":\"cb_1\"}") yields the object
            // {"responseId":"cb_1"}.
            String quoted = js.substring(prefix.length(), js.lastIndexOf(')'));
            return new JSONObject((String) new JSONTokener(quoted).nextValue());
        }

        /**
         * Wraps the checked exception in an AssertionError so that it can be used inside the
         * lambdas passed to AppDriver.waitFor.
         */
        JSONObject lastOrNull() {
            try {
                return last();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }

        /** The answer to this page's last call. */
        String answer() throws Exception {
            JSONObject m = last();
            assertNotNull("no answer", m);
            // An answer to any call other than the latest one fails here, even if it arrived last.
            assertEquals("cb_" + calls, m.getString("responseId"));
            // An absent responseData reads as "", the same as an empty one.
            return m.optString("responseData", "");
        }

        /** What the app handed the page's own handler of that name. */
        String handed(String handler) throws Exception {
            JSONObject m = last();
            assertNotNull("nothing sent", m);
            // Checks a message pushed to one of the page's own handlers, not a callback answer, so
            // no responseId is required.
            assertEquals(handler, m.getString("handlerName"));
            return m.getString("data");
        }

        /** Runs the screen the page's call opened and hands its result back to the page's host, as the system does. */
        Activity runStarted(Class<? extends Activity> expected) {
            Intent started = next(expected);
            Activity screen = AppDriver.launch(started);
            // The launched screen must already be finishing after launch, meaning it set its
            // result without any further input.
            assertTrue(screen.isFinishing());
            // Hands the result to the host, not to the web view; the host's own forwarding carries
            // it on to the page.
            shadowOf(host).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
            return screen;
        }
    }

    private static Page bridgePage() {
        RouterLauncher.viewXFeteH5BridgeWebView(server.url() + "xfete-server/index.html", "服务", 1, "#FFFFFF");
        // The router only records the start, so the recorded intent is launched here to get the
        // activity.
        Activity page = AppDriver.launch(next(H5BridgeWebViewActivity.class));
        return new Page(page, page.getWindow().getDecorView());
    }

    /**
     * Consumes the next recorded start and fails if there is none, if the intent has no component,
     * or if it targets another class.
     */
    private static Intent next(Class<? extends Activity> expected) {
        Intent next = AppDriver.nextStarted();
        assertNotNull(next);
        assertNotNull(next.toString(), next.getComponent());
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Depth-first search that includes v itself and returns the first match, or null if none is
     * found.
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

    private static File picture(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // An 8×8 bitmap in a single colour, saved as PNG; the ID-card test checks that width after
        // decoding what the page was handed.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    private static Bitmap image(String base64) {
        // decodeByteArray gives null for bytes that are not an image, so a bad payload fails at
        // getWidth in the callers.
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private static String base64(File f) throws Exception {
        // NO_WRAP leaves out line breaks; the page's data must equal this exact string, so the app
        // has to send the file's bytes unwrapped.
        return Base64.encodeToString(Files.readAllBytes(f.toPath()), Base64.NO_WRAP);
    }

    /** The Service tab's page, on home with a bar that holds the Service tab and, hidden, the IM tab. */
    private static Page servicePage() {
        RouterLauncher.viewXfeteMainActivity();
        XFeteHomeActivity home = (XFeteHomeActivity) AppDriver.launch(next(XFeteHomeActivity.class));
        // Four tabs: the Service tab sits at index 1 and the IM tab at index 2.
        List<NGCResponseItem.NavigationBean> bar = new ArrayList<>();
        for (String url : new String[] {"FT_Home", "FT_Server", "FT_IM", "FT_Me"}) {
            NGCResponseItem.NavigationBean bean = new NGCResponseItem.NavigationBean();
            bean.setApplicationUrl(url);
            bar.add(bean);
        }
        // Posted sticky, so the home screen receives the bar even if it subscribes after the post.
        EventBus.getDefault().postSticky(new NavigationBottomUpdateEvent(bar));
        ViewGroup tabs = home.findViewById(R.id.layout_tab);
        tabs.getChildAt(1).performClick();
        // A one-element array lets the waitFor lambda hand the found fragment back out.
        Fragment[] tab = new Fragment[1];
        // Polls until the Service fragment exists, is visible and its web view has started loading
        // a URL.
        assertTrue(AppDriver.waitFor(() -> (tab[0] = home.getSupportFragmentManager().findFragmentByTag("FT_Server")) != null
                && tab[0].isVisible() && find(tab[0].getView(), android.webkit.WebView.class).getUrl() != null));
        Page page = new Page(home, tab[0].getView());
        // The tab's URL carries a ticket query parameter appended to the page address.
        assertTrue(page.web.getUrl().startsWith(server.url() + "xfete-server/index.html?ticket="));
        return page;
    }

    /** The Service tab hands the activity result to its web view: a signature reaches the page that asked. */
    @Test
    public void serviceTabHandsTheSignatureToThePage() throws Exception {
        Page page = servicePage();
        page.call("platformSign", null);
        Intent started = next(SignPadActivity.class);
        Activity pad = AppDriver.launch(started);
        // The drawing surface is taken as the first child of the content view's first child, so a
        // change in the pad's layout breaks this lookup.
        View padView = ((ViewGroup) pad.findViewById(android.R.id.content)).getChildAt(0);
        padView = ((ViewGroup) padView).getChildAt(0);
        // One stroke from (5,5) to (40,30) gives the pad something drawn before confirming.
        long t = SystemClock.uptimeMillis();
        padView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        padView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 40, 30, 0));
        padView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 40, 30, 0));
        clickText(pad.getWindow().getDecorView(), "确定");
        assertEquals(Activity.RESULT_OK, shadowOf(pad).getResultCode());
        String signature = shadowOf(pad).getResultIntent().getStringExtra("strBase64");
        // The home activity receives the result; the Service tab must pass it on for the page to
        // get the signature.
        shadowOf(page.host).receiveResult(started, Activity.RESULT_OK, shadowOf(pad).getResultIntent());
        assertEquals(signature, page.answer());
    }

    private static void clickText(View v, String text) {
        Button b = findText(v, text);
        assertNotNull(text, b);
        b.performClick();
    }

    private static Button findText(View v, String text) {
        if (v instanceof Button && text.equals(((TextView) v).getText().toString())) return (Button) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = findText(((ViewGroup) v).getChildAt(i), text);
                if (b != null) return b;
            }
        }
        return null;
    }

    @Test
    public void queryUserInfoAnswersTheSignedInUser() throws Exception {
        Page page = bridgePage();
        page.call("queryUserInfo", null);
        JSONObject user = new JSONObject(page.answer());
        assertEquals(PHONE, user.getString("phone"));
        // The id must match the user the app stored at login.
        assertEquals(BaseApplication.getApplication().getUserInfo().getId(), user.getString("id"));
    }

    /** platformCamera (Service tab): the chosen picture goes to the page as base64, not to the hidden IM tab's page; none chosen sends nothing; 0 pictures is refused. */
    @Test
    public void platformCameraSendsTheChosenPicturesAsBase64() throws Exception {
        File picture = picture("chosen.png");
        System.setProperty("xfete.pictures", picture.getPath());
        Page page = servicePage();
        Fragment[] im = new Fragment[1];
        // The IM tab's inner fragment hosts a second web view, used to check that the picture does
        // not reach its page as well.
        assertTrue(AppDriver.waitFor(() -> (im[0] = ((XFeteIMFragment) ((FragmentActivity) page.host).getSupportFragmentManager()
                .findFragmentByTag("FT_IM")).getImFragment()) != null && im[0].getView() != null));
        Page imPage = new Page(page.host, im[0].getView());

        // Asks for up to 3 pictures with type 0; the single picture file set above is what the
        // page should be handed.
        page.call("platformCamera", new JSONObject().put("maxImageNum", 3).put("type", 0));
        page.runStarted(PictureSelectorActivity.class);
        assertEquals(base64(picture), page.handed("platformCamera"));
        assertNull(imPage.lastOrNull());

        // With no picture set, the page's last evaluated script must stay the same, showing that
        // nothing was sent.
        System.clearProperty("xfete.pictures");
        String sent = shadowOf(page.web).getLastEvaluatedJavascript();
        page.call("platformCamera", new JSONObject().put("type", 1));
        page.runStarted(PictureSelectorActivity.class);
        assertEquals(sent, shadowOf(page.web).getLastEvaluatedJavascript());

        // maxImageNum 0 is refused with a toast before any screen starts, so no next activity is
        // recorded.
        page.call("platformCamera", new JSONObject().put("maxImageNum", 0));
        assertEquals("最少需要上传一张图片", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** frontPic / backPic: the ID-card camera's picture reaches the page under the side's name; a cancelled camera sends nothing. */
    @Test
    public void idCardPicturesReachThePage() throws Exception {
        File card = picture("card.png");
        System.setProperty("xfete.pictures", card.getPath());
        Page page = bridgePage();

        page.call("backPic", null);
        page.runStarted(com.wildma.idcardcamera.camera.CameraActivity.class);
        // Width 8 shows that the handed text decodes back to the picture written by picture().
        assertEquals(8, image(page.handed("backPic")).getWidth());

        page.call("frontPic", null);
        page.runStarted(com.wildma.idcardcamera.camera.CameraActivity.class);
        assertEquals(8, image(page.handed("frontPic")).getWidth());

        System.clearProperty("xfete.pictures");
        // Saved so that the cancelled capture below can be shown to evaluate nothing new in the
        // page.
        String sent = shadowOf(page.web).getLastEvaluatedJavascript();
        page.call("frontPic", null);
        Activity camera = page.runStarted(com.wildma.idcardcamera.camera.CameraActivity.class);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(camera).getResultCode());
        assertEquals(sent, shadowOf(page.web).getLastEvaluatedJavascript());
    }

    /** location (H5 bridge page): the fix of the location stand-in, with the address parts its setting gives. */
    @Test
    public void locationAnswersTheFix() throws Exception {
        Page page = bridgePage();
        page.call("location", new JSONObject());
        // The fix arrives asynchronously, so the test waits for a message that carries a
        // responseId before reading the answer.
        assertTrue(AppDriver.waitFor(() -> page.lastOrNull() != null && page.lastOrNull().has("responseId")));
        JSONObject fix = new JSONObject(page.answer());
        assertEquals("39.9087", fix.getString("latitude"));
        assertEquals("116.4605", fix.getString("longitude"));
        // This is the eighth of the nine comma-separated fields in the location property.
        assertEquals("北京市东城区东长安街1号", fix.getString("address"));
    }

    /** goBack (H5 bridge page): the page's global back closes it when it has no history. */
    @Test
    public void goBackClosesThePage() throws Exception {
        Page page = bridgePage();
        page.call("goBack", null);
        assertTrue(page.host.isFinishing());
    }

    @Test
    public void faceLivingWithoutCameraAnswersFailure() throws Exception {
        Page page = bridgePage();
        page.call("FaceLiving", null);
        page.runStarted(FaceLivingActivity.class);
        // The face screen finishes at once here, and an empty or absent responseData both read as
        // "".
        assertEquals("", page.answer());
    }

    @Test
    public void fullScreenPlayOpensTheVideoScreen() throws Exception {
        Page page = bridgePage();
        String video = server.url() + "video/intro.mp4";
        page.call("platformFullScreenPlay", new JSONObject().put("videoUrl", video));
        Intent started = next(VideoActivity.class);
        // The video URL travels as the intent's data, and the page is answered "true" at once.
        assertEquals(video, started.getDataString());
        assertEquals("true", page.answer());
        assertFalse(AppDriver.launch(started).isFinishing());

        page.call("platformFullScreenPlay", new JSONObject().put("videoUrl", ""));
        // An empty URL is answered "false" and shown to the user as a toast.
        assertEquals("false", page.answer());
        assertEquals("视频播放器未准备好", ShadowToast.getTextOfLatestToast());
    }

    /** An app whose package name holds com.telneria.xwl: it adds the XGZ plugin and hands its results to the web view. */
    public static class XwlAppActivity extends FragmentActivity {
        XwlBridgeWebView web;
        /**
         * Holds what initXgzPulgin returned, checked by xgzPage.
         */
        boolean xgz;

        @Override
        public String getPackageName() {
            // This name is what sets the activity apart from the bridge page, where the same
            // initXgzPulgin call returns false.
            return "com.telneria.xwl.demo";
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            web = new XwlBridgeWebView(this);
            setContentView(web);
            // The plugin is set up before the page loads.
            xgz = web.initXgzPulgin();
            web.loadUrl(server.url() + "xfete-server/index.html");
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Passes results to the web view, which is what lets runStarted and receiveResult
            // reach XGZ pages.
            web.onActivityResult(requestCode, resultCode, data);
        }
    }

    private static Page xgzPage() {
        // Built directly with Robolectric rather than through the router; setup runs create, start
        // and resume.
        XwlAppActivity app = Robolectric.buildActivity(XwlAppActivity.class).setup().get();
        assertTrue(app.xgz);
        return new Page(app, app.web);
    }

    @Test
    public void xgzPluginOnlyInXwlApps() throws Exception {
        Page page = bridgePage();
        assertFalse(((XwlBridgeWebView) find(page.host.getWindow().getDecorView(), XwlBridgeWebView.class)).initXgzPulgin());
        xgzPage();
    }

    @Test
    public void xgzScanFindsNoDevice() throws Exception {
        Page page = xgzPage();
        page.call("StarBleScan", null);
        // With no device present, the scan reports 0 results.
        assertEquals(0, new JSONObject(page.handed("StarBleScan")).getInt("BleScanResult"));
    }

    @Test
    public void xgzConnectWithoutDeviceFails() throws Exception {
        Page page = xgzPage();
        page.call("ConnectBleDevice", null);
        // The result is compared as the string "2", not as a number.
        assertEquals("2", new JSONObject(page.handed("ConnectBleDevice")).getString("BleConnectResult"));
    }

    @Test
    public void xgzWriteFileWithoutDeviceFails() throws Exception {
        Page page = xgzPage();
        // The picture file serves only as a file to send; with no device connected the answer is
        // "false".
        page.call("sendBleFile", new JSONObject().put("localPath", picture("firmware.bin").getPath()));
        assertEquals("false", page.answer());
    }

    @Test
    public void xgzStateIsDisconnected() throws Exception {
        Page page = xgzPage();
        page.call("GetBleConnectState", null);
        // The state is handed to a handler named BleConnectState, not to the name of the call.
        assertEquals(2, new JSONObject(page.handed("BleConnectState")).getInt("BleConnectState"));
    }

    /** StarXgzCamera: the photo the device's camera app takes reaches the page as base64. */
    @Test
    public void xgzCameraPhotoReachesThePage() throws Exception {
        // Registers an app that resolves ACTION_IMAGE_CAPTURE, so that the camera screen has
        // somewhere to send its capture intent.
        ResolveInfo cameraApp = new ResolveInfo();
        cameraApp.activityInfo = new ActivityInfo();
        cameraApp.activityInfo.packageName = "com.example.camera";
        cameraApp.activityInfo.name = "com.example.camera.Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraApp);
        Page page = xgzPage();
        page.call("StarXgzCamera", new JSONObject().put("mode", 1).put("surplusFre", 3));
        // The module's own CameraActivity, not the ID-card library's screen of the same name.
        Intent started = next(CameraActivity.class);
        Activity camera = AppDriver.launch(started);
        Intent capture = shadowOf(camera).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Bitmap photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // The 4×4 photo comes back in the "data" extra, as a capture thumbnail would.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        // The camera screen gives back a file path, and the page must be handed the base64 of that
        // file's bytes.
        String path = shadowOf(camera).getResultIntent().getStringExtra("ImageFile");
        shadowOf(page.host).receiveResult(started, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
        assertEquals(base64(new File(path)), page.handed("StarXgzCamera"));
    }
}
