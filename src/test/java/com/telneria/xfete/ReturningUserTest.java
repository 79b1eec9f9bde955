/*
 * Runs the returning-user start against a stub server created for the class. Before each test, the
 * stored login is cleared and the first-start flag is turned off, so the splash skips the guide.
 * One test stores a key issued by the server for the splash to use. The other finds no key and
 * logs in by phone and password on the login screen. Both must end with exactly one start of the
 * home activity.
 */
package com.telneria.xfete;

import com.telneria.lib_common.base.BaseApplication;
import com.telneria.lib_common.utils.AppInfoUtils;
import com.telneria.xfete.server.StubServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A returning user, guide seen: the splash logs in by the stored key, or the user logs in, and home opens once. */
@RunWith(RobolectricTestRunner.class)
public class ReturningUserTest {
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
    public void guideSeenNoKey() {
        // Clearing the stored login first keeps a key saved by an earlier test from changing which
        // path the splash takes.
        BaseApplication.getApplication().clearLoginInfo();   // the app's settings outlive a test of this class
        AppInfoUtils.getInstance().setFirstStartAppFalse();
    }

    @Test
    public void splashGoesHomeOnce() {
        SessionTest.storeKey(server.issueLoginKey("13900000002"));
        AppDriver.launch(StartTest.launcher());
        assertGoesHomeOnce();
    }

    @Test
    public void loginWithoutStoredKeyGoesHomeOnce() {
        AppDriver.launch(StartTest.launcher());
        XFeteLoginActivity login = (XFeteLoginActivity) AppDriver.launch(AppDriver.nextStarted());
        LoginTest.click(login.login_method_change);
        login.phoneEdit.setText("13900000002");
        login.pwdEdit.setText("Fete2024");
        LoginTest.click(login.mTextLogin);
        assertGoesHomeOnce();
    }

    private static void assertGoesHomeOnce() {
        assertEquals(XFeteHomeActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        // A condition that never holds makes waitFor wait its full time, which gives any late
        // second start a chance to appear before the queue is checked for empty.
        AppDriver.waitFor(() -> false);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
