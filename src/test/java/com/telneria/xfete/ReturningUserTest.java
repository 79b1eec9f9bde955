package com.telneria.xfete;

import com.telneria.lib_common.utils.AppInfoUtils;
import com.telneria.xfete.server.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A returning user, guide seen and login key stored: the splash logs in by the key and opens home once. */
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

    @Test
    public void splashGoesHomeOnce() {
        AppInfoUtils.getInstance().setFirstStartAppFalse();
        SessionTest.storeKey(server.issueLoginKey("13900000002"));
        AppDriver.launch(StartTest.launcher());
        assertEquals(XFeteHomeActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        AppDriver.waitFor(() -> false);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
