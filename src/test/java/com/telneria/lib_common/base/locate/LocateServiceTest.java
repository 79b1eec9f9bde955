/*
 * Checks that a relocation run while home is stopped reaches home once it comes back. The
 * xfete.location property holds the fix: Beijing for the whole class from startServer, Shanghai
 * from mid-test, cleared in stopServer. The test logs in, opens home and waits for Beijing, then
 * stops home. It then confirms a LocateService job is pending and runs that service's work
 * directly. Finally it restarts home and waits for Shanghai.
 */
package com.telneria.lib_common.base.locate;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import com.telneria.lib_common.base.BaseApplication;
import com.telneria.lib_common.utils.RouterLauncher;
import com.telneria.xfete.AppDriver;
import com.telneria.xfete.XFeteHomeActivity;
import com.telneria.xfete.server.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The app in the background locates again after an hour, and home shows where the user now is. */
@RunWith(RobolectricTestRunner.class)
public class LocateServiceTest {
    /**
     * Comma-separated fixes written to xfete.location; each carries the city name that the
     * assertions compare with getLocationCity().getName().
     */
    private static final String BEIJING = "39.9087,116.4605,北京市,北京市,110100";
    private static final String SHANGHAI = "31.2304,121.4737,上海市,上海市,310100";
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
        System.setProperty("xfete.server", server.url());
        System.setProperty("xfete.location", BEIJING);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("xfete.location");
    }

    @Test
    public void backgroundRelocateReachesHomeWhenTheAppReturns() {
        BaseApplication app = BaseApplication.getApplication();
        AppDriver.logIn(server, "13800000001");
        RouterLauncher.viewXfeteMainActivity();
        ActivityController<XFeteHomeActivity> home =
                Robolectric.buildActivity(XFeteHomeActivity.class, AppDriver.nextStarted()).setup();
        // Polls because the first fix reaches the application asynchronously after home opens.
        assertTrue(AppDriver.waitFor(() -> app.getLocationCity() != null && "北京市".equals(app.getLocationCity().getName())));

        // the user travels while the app is in the background
        System.setProperty("xfete.location", SHANGHAI);
        // Pausing and stopping home puts the app in the background before the pending job is
        // looked up.
        home.pause().stop();
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // getPendingJob gives null when no job with this id is scheduled, so the next line fails
        // on a missing job as well as on a wrong service class.
        JobInfo job = jobs.getPendingJob(LocateService.JOB_ID);
        assertEquals(LocateService.class.getName(), job.getService().getClassName());
        // the system runs the job: an hour later it asks for a new location
        Robolectric.buildService(LocateService.class).create().get().onHandleWork(new Intent());

        // Only after home restarts and resumes does the test poll for the application's city to
        // read Shanghai.
        home.restart().resume();
        assertTrue(AppDriver.waitFor(() -> "上海市".equals(app.getLocationCity().getName())));
    }
}
