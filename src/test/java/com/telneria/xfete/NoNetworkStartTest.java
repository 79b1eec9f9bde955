package com.telneria.xfete;

import android.app.Activity;
import android.content.Intent;

import com.telneria.moudle_xfete_common.no_network.NoNetworkQuitActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.security.Permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** With no server to answer the version check, the app stops at the no-network screen, whose one button ends the app. */
@RunWith(RobolectricTestRunner.class)
public class NoNetworkStartTest {

    @BeforeClass
    public static void pointAtClosedPort() throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        System.setProperty("xfete.server", "http://127.0.0.1:" + port + "/");
    }

    @Test
    public void noServerReachesNoNetworkQuit() {
        AppDriver.launch(StartTest.launcher());
        Intent next = AppDriver.nextStarted();
        assertEquals(NoNetworkQuitActivity.class.getName(), next.getComponent().getClassName());
        Activity quit = AppDriver.launch(next);
        assertTrue(MiscScreensTest.shows(quit.getWindow().getDecorView(), "网络连接失败"));

        // exitApp finishes every activity, then System.exit(0): caught here so the test JVM lives on.
        int[] exitStatus = {-1};
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit " + status);
            }
        });
        try {
            quit.findViewById(com.telneria.moudle_xfete_common.R.id.tv_quit).performClick();
        } catch (SecurityException expected) {
            // the exit the quit button asked for
        } finally {
            System.setSecurityManager(before);
        }
        assertEquals(0, exitStatus[0]);
        assertTrue(quit.isFinishing());
    }
}
