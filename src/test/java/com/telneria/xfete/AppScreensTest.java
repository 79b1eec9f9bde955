/*
 * Drives whole screens under Robolectric against a local server started once for the class, whose
 * URL and a fixed Beijing location reach the app through system properties. Most tests log in or
 * open the home tab through SearchAndStoreTest helpers, tap real views, then pump the main looper
 * with AppDriver.waitFor until the app's background requests settle. Started activities are read
 * from the application's shadow queue: started() empties it, so a test drains it before an action
 * to count only what that action opens. Click debouncing is reset before each test so earlier taps
 * cannot swallow this test's first tap.
 */
package com.telneria.xfete;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telneria.lib_common.base.BaseApplication;
import com.telneria.lib_common.location.LocationUtils;
import com.telneria.lib_common.location.model.City;
import com.telneria.lib_common.ui.custom.view.dialog.ProgressDialog;
import com.telneria.lib_common.utils.AppInfoUtils;
import com.telneria.lib_common.utils.RouterLauncher;
import com.telneria.moudle_index.activity.IndexLocationActivity;
import com.telneria.moudle_mine.XFeteMineSettingActivity;
import com.telneria.xfete.initapp.AppStarter;
import com.telneria.xfete.module_store.activity.StoreListActivity;
import com.telneria.xfete.server.StubServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import butterknife.internal.DebounceReset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's screens as a user meets them: logout, the push binding, city history, offline home, store rows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class AppScreensTest {
    /**
     * The user every logged-in test acts as; the server issues login keys and records push tokens
     * under this number.
     */
    private static final String PHONE = "13800000001";
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
        // The app reads its server address from this property, so it must be set before any screen
        // or request is made.
        System.setProperty("xfete.server", server.url());
        System.setProperty("xfete.location", "39.9087,116.4605,北京市,北京市,110100");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // xfete.server is left set; each class in this document sets it again in its own
        // @BeforeClass.
        System.clearProperty("xfete.location");
    }

    @Before
    public void resetClicks() {
        // Clears debounce state so a tap made moments earlier in another test does not make this
        // test's first click count as a repeat.
        DebounceReset.reset();
    }

    /** Every activity the app started since the last call. */
    private static List<Intent> started() {
        // getNextStartedActivity removes the intent it returns, so the loop empties the queue and
        // a second call right after returns an empty list.
        List<Intent> all = new ArrayList<>();
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) all.add(i);
        return all;
    }

    private static long logins(List<Intent> intents) {
        return intents.stream().filter(i -> XFeteLoginActivity.class.getName().equals(i.getComponent().getClassName())).count();
    }

    private static void online(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null active network info makes the app see no connection; true puts back a connected
        // Wi-Fi network, which the offline test does in a finally block.
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    @Test
    public void logoutInSettingsLeavesOnlyTheLoginScreen() {
        SessionTest.loginByKey(server.issueLoginKey(PHONE));
        assertTrue(AppDriver.waitFor(() -> BaseApplication.getApplication().getUserInfo() != null));
        RouterLauncher.viewXfeteMainActivity();
        // viewXfeteMainActivity only queues the start; launch builds and shows home so the test
        // can later check that it finished.
        Activity home = AppDriver.launch(AppDriver.nextStarted());
        ARouter.getInstance().build("/p_fete_mine/XFeteMineSettingActivity").navigation();
        XFeteMineSettingActivity settings = (XFeteMineSettingActivity) AppDriver.launch(AppDriver.nextStarted());
        // Drains the starts made so far, so the login count below covers only what the logout
        // causes.
        started();

        settings.findViewById(com.telneria.moudle_mine.R.id.xfete_mine_setting_logout).performClick();
        // Logout asks for confirmation in a dialog; its OK button does the logout.
        AppDriver.latestDialog().findViewById(com.telneria.moudle_mine.R.id.tips_dialog_btn_ok).performClick();
        // A condition that is true at once still idles the main looper for 100 ms, letting queued
        // posts and callbacks run.
        AppDriver.waitFor(() -> true);
        // home's requests still queued go out without a token and may log out again: each opens login after closing the rest
        assertTrue(logins(started()) >= 1);
        assertTrue(home.isFinishing() && settings.isFinishing());
    }

    @Test
    public void refusedKeyAtStartOpensTheLoginScreenOnce() {
        // The splash path needs app start-up finished before it runs.
        assertTrue(AppDriver.waitFor(() -> AppStarter.getInstance().isInitCompleted()));
        // Marks the guide as seen, so the splash goes straight to the key login.
        AppInfoUtils.getInstance().setFirstStartAppFalse();
        // A key the server refuses, so the splash's key login fails.
        SessionTest.storeKey("revoked-key");
        Activity splash = AppDriver.launch(StartTest.launcher());
        assertTrue(AppDriver.waitFor(splash::isFinishing));
        AppDriver.waitFor(() -> true);
        // Exactly one login start: the refusal must not open the login screen twice.
        assertEquals(1, logins(started()));
        // The refused key is also removed from storage.
        assertNull(BaseApplication.getApplication().getLoginKey());
    }

    @Test
    public void loginBindsThePushTokenToTheUser() {
        // Saved before login so the login flow has a token to send.
        BaseApplication.getApplication().saveDeviceToken("device-token-8");
        SessionTest.loginByKey(server.issueLoginKey(PHONE));
        // Polls the server until it records this token under the user's phone.
        assertTrue(AppDriver.waitFor(() -> "device-token-8".equals(server.pushTokenOf(PHONE))));
    }

    @Test
    public void cityChosenTwiceStandsOnceInTheHistory() {
        // openHomeTab returns the view of home's first tab, which holds the location text.
        View index = SearchAndStoreTest.openHomeTab(server);
        for (int n = 0; n < 2; n++) {
            long shown = System.currentTimeMillis();
            AppDriver.waitFor(() -> System.currentTimeMillis() - shown > 1100); // the home screen drops taps within a second
            index.findViewById(R.id.tv_index_location).performClick();
            IndexLocationActivity picker = SearchAndStoreTest.next(IndexLocationActivity.class);
            View root = picker.getWindow().getDecorView();
            assertTrue(AppDriver.waitFor(() -> SearchAndStoreTest.find(root, "广州市") != null));
            SearchAndStoreTest.find(root, "广州市").performClick();
            // Choosing a city closes the picker at once, without any looper idling.
            assertTrue(picker.isFinishing());
        }
        int times = 0;
        // Counts by name, so two history entries both named Guangzhou fail the test.
        for (City c : LocationUtils.getInstance().getHistoryCity()) if ("广州市".equals(c.getName())) times++;
        assertEquals(1, times);
    }

    @Test
    public void offlineHomeShowsTheCachedRows() {
        // Opening home while online first lets its rows load, so the offline launch has something
        // cached to show.
        SearchAndStoreTest.openHomeTab(server);
        online(false);
        try {
            RouterLauncher.viewXfeteMainActivity();
            XFeteHomeActivity home = (XFeteHomeActivity) AppDriver.launch(AppDriver.nextStarted());
            // The fragment, its view and the text may each still be missing, so all three are
            // checked inside the wait.
            assertTrue(AppDriver.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("FT_Home") != null
                    && home.getSupportFragmentManager().findFragmentByTag("FT_Home").getView() != null
                    && SearchAndStoreTest.find(home.getSupportFragmentManager().findFragmentByTag("FT_Home").getView(), "中餐") != null));
        } finally {
            online(true);
        }
    }

    /** Store rows carry no group title; 离我最近 uses the granted location and sorts by distance. */
    @Test
    public void storeListRowsAndNearestSort() {
        SearchAndStoreTest.openHomeTab(server);
        RouterLauncher.viewXfeteStoreListActivity();
        StoreListActivity list = SearchAndStoreTest.next(StoreListActivity.class);
        View root = list.getWindow().getDecorView();
        RecyclerView rows = list.findViewById(com.telneria.xfete.module_store.R.id.recyclerView);
        // At least two rows, so the ordering check below compares something.
        assertTrue(AppDriver.waitFor(() -> rows.getChildCount() >= 2));
        assertTrue(SearchAndStoreTest.find(root, "附近门店") == null);

        list.findViewById(com.telneria.xfete.module_store.R.id.tv_sort).performClick();
        assertTrue(AppDriver.waitFor(() -> SearchAndStoreTest.find(root, "离我最近") != null));
        SearchAndStoreTest.find(root, "离我最近").performClick();
        // Waits until the latest dialog is not a showing progress dialog; any other dialog type,
        // or none, ends the wait.
        assertTrue(AppDriver.waitFor(() -> !(AppDriver.latestDialog() instanceof ProgressDialog && AppDriver.latestDialog().isShowing())));
        Dialog last = AppDriver.latestDialog();
        // A dialog may still be showing, but it must not be the prompt that location services are
        // off.
        assertFalse(last != null && last.isShowing() && SearchAndStoreTest.find(last.getWindow().getDecorView(), "定位服务未开启") != null);
        assertNotNull(LocationUtils.getInstance().getLocationCity());
        // Starts below any distance of zero or more, so the first row always passes.
        double previous = -1;
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView d = rows.getChildAt(i).findViewById(com.telneria.moudle_xfete_common.R.id.xfete_common_shoplist_shop_distance);
            String text = d.getText().toString();
            assertTrue(rows.getChildAt(i).toString(), d.getVisibility() == View.VISIBLE);
            // Text ending in km is read as kilometres, else the m is stripped and the metres
            // divided by 1000: "1.2km" gives 1.2 and "850m" gives 0.85; km is tested first because
            // it also ends in m.
            double km = text.endsWith("km") ? Double.parseDouble(text.replace("km", "")) : Double.parseDouble(text.replace("m", "")) / 1000;
            // Distances must never decrease down the list; equal neighbours pass.
            assertTrue(text, km >= previous);
            previous = km;
        }
    }
}
