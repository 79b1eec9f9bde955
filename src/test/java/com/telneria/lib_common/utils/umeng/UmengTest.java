/*
 * Drives Umeng push, third-party login and the share panel through the app, against one stub
 * server shared by the class. Small helpers read the stored push alias from shared preferences,
 * log in the fixed phone number and list the notifications recorded by Robolectric's
 * NotificationManager shadow. Push tests hand raw message JSON to PushAgent.receive and then poll
 * with AppDriver.waitFor for the app's reaction: a cleared session, a posted notification or the
 * next started activity. The login and share tests run on a bare Activity and check what happens
 * when the platform app is absent.
 */
package com.telneria.lib_common.utils.umeng;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telneria.lib_common.R;
import com.telneria.lib_common.base.BaseApplication;
import com.telneria.lib_common.config.StaticVariable;
import com.telneria.lib_common.h5.bean.UmShare;
import com.telneria.lib_common.utils.SharePreferenceUtil;
import com.telneria.lib_common.utils.umeng.push.UmengLauncherAppEvent;
import com.telneria.lib_common.utils.umeng.share.UmShareWindows;
import com.telneria.xfete.AppDriver;
import com.telneria.xfete.XFeteHomeActivity;
import com.telneria.xfete.XFeteLoginActivity;
import com.telneria.xfete.server.StubServer;
import com.umeng.message.PushAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Umeng push (token, alias, messages, taps), third-party login and the share panel on the Umeng stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UmengTest {
    private static final String PHONE = "13800000001";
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

    private static BaseApplication app() {
        return BaseApplication.getApplication();
    }

    /**
     * Returns "" when no alias is stored, so an empty result means no alias is kept; the logout
     * check waits for exactly that.
     */
    private static String alias() {
        return new SharePreferenceUtil(app(), SharePreferenceUtil.SP_NAME_UMENG_ALIAS)
                .getStringValue(StaticVariable.XFETE_ALIAS_TYPE, "");
    }

    /** The app's login by a stored key, as the splash does. */
    private static void login() {
        AppDriver.logIn(server, PHONE);
    }

    private static List<Notification> notifications() {
        // Robolectric's shadow records every notification posted through the manager, and each
        // test starts with a fresh environment, so one message should make the size exactly 1.
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getAllNotifications();
    }

    @Test
    public void registrationTokenIsBoundAtLoginAndAliasFollowsTheSession() {
        // the app registers at start; the token the push service gives is kept
        assertTrue(AppDriver.waitFor(() -> app().getDeviceToken() != null && !app().getDeviceToken().isEmpty()));
        login();
        // After login the stub must hold this same token for the phone, which shows the token was
        // sent to the server; the alias then equals the user's id.
        assertTrue(AppDriver.waitFor(() -> app().getDeviceToken().equals(server.pushTokenOf(PHONE))));
        assertEquals(app().getUserInfo().getId(), alias());

        // Logout clears the alias asynchronously, so the alias is polled rather than read once.
        app().logout();
        assertTrue(AppDriver.waitFor(() -> alias().isEmpty()));
    }

    @Test
    public void offlinePushLogsTheUserOut() {
        login();
        // The extra "data" field is itself a JSON string, hence the double escaping; its
        // noticeType is pushOffLine, and the assertions expect the session to end and the login
        // screen to open.
        PushAgent.getInstance(app()).receive(app(),
                "{\"body\":{\"title\":\"下线通知\",\"text\":\"您的账号已在其他设备登录\"},"
                        + "\"extra\":{\"data\":\"{\\\"noticeType\\\":\\\"pushOffLine\\\"}\"}}");
        assertTrue(AppDriver.waitFor(() -> app().getUserInfo() == null));
        // nextStarted yields the intent started after the push, which must target the login
        // activity.
        Intent next = AppDriver.nextStarted();
        assertEquals(XFeteLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void messageShowsItsNotificationAndTheTapOpensTheApp() throws Exception {
        // This message has noticeType pushNotice and after_open go_app, so it should be posted as
        // a notification rather than ending the session.
        PushAgent.getInstance(app()).receive(app(),
                "{\"body\":{\"title\":\"宴请提醒\",\"text\":\"您预订的宴会明天开始\",\"after_open\":\"go_app\"},"
                        + "\"extra\":{\"data\":\"{\\\"noticeType\\\":\\\"pushNotice\\\"}\"}}");
        assertTrue(AppDriver.waitFor(() -> notifications().size() == 1));
        Notification n = notifications().get(0);
        assertEquals("宴请提醒", n.extras.getString(Notification.EXTRA_TITLE));

        // Sending the content PendingIntent acts as the user's tap. The home activity must start,
        // and a sticky UmengLauncherAppEvent must be left on the default EventBus.
        n.contentIntent.send();
        Intent next = AppDriver.nextStarted();
        assertEquals(XFeteHomeActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(EventBus.getDefault().getStickyEvent(UmengLauncherAppEvent.class));
    }

    @Test
    public void thirdLoginHearsThePlatformIsNotInstalled() {
        // A plain Activity is enough as the host, since only the callback outcome is checked.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<Throwable> error = new AtomicReference<>();
        // Only onError stores anything; the test waits for it and then checks that its message
        // says the platform is not installed.
        UmengUtils.thridLogin(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                error.set(t);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
            }
        });
        assertTrue(AppDriver.waitFor(() -> error.get() != null));
        assertTrue(error.get().getMessage().contains("not installed"));
    }

    @Test
    public void shareWindowShowsItsPlatformsAndOffersTheMissingApp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UmShareWindows window = new UmShareWindows(activity, UmShare.getUmShare("宴请APP下载", "让商务宴请更加简单", "https://example.invalid/"));
        window.showDialog();
        assertTrue(window.isShowing());
        // showDialog opens a PopupWindow; Robolectric's application shadow keeps the latest one,
        // and its content view holds the platform list.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = pop.getContentView().findViewById(R.id.share_pop_rv);
        // A RecyclerView creates no item views until it is measured and laid out; a width of
        // exactly 1080 and a height of at most 1920 lets all four items be laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        List<String> names = new ArrayList<>();
        // Collects each laid-out item's label in adapter order, which must match the four names
        // below.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.share_item_text)).getText().toString());
        }
        assertEquals(List.of("QQ", "QQ空间", "微信", "微信朋友圈"), names);

        // WeChat is not installed: the tap offers its download and the panel stays
        list.getChildAt(2).performClick();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(window.isShowing());
    }
}
