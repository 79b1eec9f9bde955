package com.telneria.xfete;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.telneria.xfete.server.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: `mvn -B -q test -Dtest=AppStart`. Starts the stand-in back end, runs the manifest's launcher
 * and follows the app from screen to screen, printing each one. Not a *Test, so `mvn test` skips it.
 * -Dxfete.loginKey=KEY stores a login key first, as a returning user has one.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("xfete.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("APP " + app.getClass().getName() + " against " + server.url());
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Dialog shown = null;
        for (int screen = 0; screen < 8 && next != null; screen++) {
            Activity a = AppDriver.launch(next);
            AppDriver.waitFor(() -> a.isFinishing() || AppDriver.latestDialog() != null);
            print("SCREEN " + a.getClass().getName(), a.getWindow().getDecorView());
            Dialog d = AppDriver.latestDialog();
            if (d != null && d != shown && d.isShowing()) {
                shown = d;
                print("DIALOG " + d.getClass().getName(), d.getWindow().getDecorView());
            }
            next = AppDriver.nextStarted();
        }
        System.out.println("END");
    }

    private static void print(String title, android.view.View root) {
        StringBuilder out = new StringBuilder(title).append('\n');
        AppDriver.dump(root, "  ", out);
        System.out.print(out);
    }
}
