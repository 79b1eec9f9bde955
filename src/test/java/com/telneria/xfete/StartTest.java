/*
 * Covers the app's start against a stub server. The launcher intent comes from the package
 * manager, and the tests check that a first start reaches the guide, that a stored key's login is
 * reported through an EventBus LoginEvent, and how the update dialog behaves. loginByKey registers
 * a LoginEvents subscriber, runs the login, waits for the first event and returns its isLogin,
 * unregistering in finally so subscribers do not pile up across calls. updateDialog raises the
 * server's latest version and relaunches the app so the splash shows the update dialog. The @After
 * hook restores version 2.1.5 so later tests see no update.
 */
package com.telneria.xfete;

import android.app.Dialog;
import android.content.Intent;

import com.telneria.lib_common.base.BaseApplication;
import com.telneria.lib_common.common.event.LoginEvent;
import com.telneria.lib_common.utils.ApkUtils;
import com.telneria.moudle_xfete_common.view.AppUpdateDialog;
import com.telneria.xfete.initapp.AppStarter;
import com.telneria.xfete.server.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The app's start: splash, guide, the stored login key, the update dialog. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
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

    @After
    public void latestIsCurrent() {
        server.setLatestVersion("2.1.5", "0");
    }

    /**
     * The same intent a home-screen launcher would send, so each launch enters through the app's
     * declared launcher activity.
     */
    static Intent launcher() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    @Test
    public void firstStartReachesGuide() {
        AppDriver.launch(launcher());
        Intent next = AppDriver.nextStarted();
        assertEquals(XFeteGuideActivity.class.getName(), next.getComponent().getClassName());
        AppDriver.launch(next);
    }

    @Test
    public void storedLoginKeyIsCheckedWithServer() {
        assertEquals(Boolean.TRUE, loginByKey(server.issueLoginKey("13800000001")));
        // An unknown key must produce a LoginEvent whose isLogin is false, not no event at all.
        assertEquals(Boolean.FALSE, loginByKey("no-such-key"));
    }

    private static Boolean loginByKey(String key) {
        SessionTest.storeKey(key);
        LoginEvents subscriber = new LoginEvents();
        List<LoginEvent> events = subscriber.events;
        EventBus.getDefault().register(subscriber);
        try {
            BaseApplication.getApplication().loginByLoginKey();
            assertTrue(AppDriver.waitFor(() -> !events.isEmpty()));
            // Only the first event is read; any that arrive later are ignored.
            return events.get(0).isLogin();
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static class LoginEvents {
        final List<LoginEvent> events = new ArrayList<>();

        @Subscribe
        public void onLogin(LoginEvent e) {
            events.add(e);
        }
    }

    @Test
    public void newerVersionShowsUpdateDialogThatDownloadsAndInstalls() {
        Dialog dialog = updateDialog();
        dialog.findViewById(R.id.tv_update).performClick();
        Intent install = AppDriver.nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // Update leads to a view intent with the APK MIME type, which is the request to install
        // the downloaded package.
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void cancelledUpdateRecordsTheVersionAndStartsAgain() {
        updateDialog().findViewById(R.id.iv_close).performClick();
        // Closing the dialog stores 2.2.0, in formatVersionCode form, as the version the user
        // passed over. The starter must then reach init status 1.
        assertEquals(ApkUtils.formatVersionCode("2.2.0"), BaseApplication.getApplication().getAppUpdatePassVersion());
        assertTrue(AppDriver.waitFor(() -> AppStarter.getInstance().getInitStatus() == 1));
    }

    /** The server offers 2.2.0: the splash shows the update dialog. */
    private static Dialog updateDialog() {
        // Waits for the first init to complete, so the init run below does not overlap it.
        assertTrue(AppDriver.waitFor(() -> AppStarter.getInstance().isInitCompleted()));
        server.setLatestVersion("2.2.0", "0");
        // init is run again because the server's answer changed after the first run; the relaunch
        // then shows the splash that offers the update.
        AppStarter.getInstance().init();
        AppDriver.launch(launcher());
        assertTrue(AppDriver.waitFor(() -> AppDriver.latestDialog() instanceof AppUpdateDialog));
        Dialog dialog = AppDriver.latestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }
}
