package com.telneria.xfete;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.telneria.lib_common.utils.AppInfoUtils;
import com.telneria.xfete.server.StubPaySdkRoutes;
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
 * -Dxfete.user=PHONE starts as that seeded user returning: the guide seen and a login key stored, as an
 * earlier session leaves them. On the guide it swipes to the last page and taps it, as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("xfete.server", server.url());
        System.setProperty("xfete.payKey", StubPaySdkRoutes.payKey(server));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("APP " + app.getClass().getName() + " against " + server.url());
        String user = System.getProperty("xfete.user");
        if (user != null && !user.isEmpty()) {
            AppInfoUtils.getInstance().setFirstStartAppFalse();
            SessionTest.storeKey(server.issueLoginKey(user));
        }
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Dialog shown = null;
        for (int screen = 0; screen < 8 && next != null; screen++) {
            Activity a = AppDriver.launch(next);
            final Dialog before = shown;
            // until the screen moves on or shows a dialog; a screen that does neither gets 15 s to load its data
            AppDriver.waitFor(() -> a.isFinishing() || (AppDriver.latestDialog() != before
                    && AppDriver.latestDialog() != null && AppDriver.latestDialog().isShowing()));
            print("SCREEN " + a.getClass().getName(), a.getWindow().getDecorView());
            Dialog d = AppDriver.latestDialog();
            if (d != null && d != before && d.isShowing()) {
                shown = d;
                print("DIALOG " + d.getClass().getName(), d.getWindow().getDecorView());
            }
            if (a instanceof XFeteGuideActivity) {
                tapThroughGuide(a);
            }
            next = AppDriver.nextStarted();
        }
        System.out.println("END");
    }

    private static void tapThroughGuide(Activity guide) {
        ViewPager pager = guide.findViewById(R.id.xfete_viewPager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        AppDriver.waitFor(() -> true);
        View page = pager.getChildAt(pager.getChildCount() - 1);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).hasOnClickListeners()) page = pager.getChildAt(i);
        }
        System.out.println("TAP last guide page");
        page.performClick();
    }

    private static void print(String title, android.view.View root) {
        StringBuilder out = new StringBuilder(title).append('\n');
        AppDriver.dump(root, "  ", out);
        System.out.print(out);
    }
}
