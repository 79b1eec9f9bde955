package com.telneria.xfete;

import android.content.Intent;

import com.telneria.moudle_xfete_common.no_network.NoNetworkQuitActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;

/** With no server to answer the version check, the app stops at the no-network screen. */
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
        AppDriver.launch(next);
    }
}
