/*
 * Tests the home activity and its tab fragments for a user logged in by stored key, against a
 * local server started once for the class with a fixed Beijing location. openHomeScreen logs in,
 * routes to home, builds it with Robolectric and waits for the tab bar to fill; tests needing
 * lifecycle control keep its controller. Tabs are found by the text of each bar child's first
 * child and tapped, and their fragments are then looked up by a tag such as FT_Find. Views are
 * searched recursively, and EventBus events are posted to trigger refreshes, hiding and bar edits.
 */
package com.telneria.xfete;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telneria.lib_common.base.BaseApplication;
import com.telneria.lib_common.utils.RouterLauncher;
import com.telneria.moudle_im.fragment.XFeteIMFragment;
import com.telneria.moudle_xfete_common.event.XFeteCompanyChangeEvent;
import com.telneria.moudle_xfete_common.event.NavigationBottomUpdateEvent;
import com.telneria.moudle_xfete_common.event.XFeteHomeBottomHideEvent;
import com.telneria.moudle_xfete_common.event.XFeteRefreshMsgEvent;
import com.telneria.moudle_xfete_common.navigation_edit.function_bean.NGCResponseItem;
import com.telneria.xfete.server.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Home and its tabs, for a returning user in Beijing (the location stand-in reports the setting). */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private static final String PHONE = "13800000001";
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
        System.setProperty("xfete.server", server.url());
        System.setProperty("xfete.location", "39.9087,116.4605,北京市,北京市,110100");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("xfete.location");
    }

    /** Logs in with a stored login key as the splash does, then opens home by its route. */
    private static XFeteHomeActivity openHome() {
        return openHomeScreen().get();
    }

    private static ActivityController<XFeteHomeActivity> openHomeScreen() {
        AppDriver.logIn(server, PHONE);
        RouterLauncher.viewXfeteMainActivity();
        // Asserts the route opened home, so a wrong route fails here rather than at a cast.
        Intent next = AppDriver.nextStarted(XFeteHomeActivity.class);
        // setup() runs the activity through create, start and resume, so its views are laid out.
        ActivityController<XFeteHomeActivity> screen = Robolectric.buildActivity(XFeteHomeActivity.class, next).setup();
        XFeteHomeActivity home = screen.get();
        // Waits until the bar lists 我的 among more than two tabs, so tests never see a shorter bar.
        assertTrue(AppDriver.waitFor(() -> tabNames(home).contains("我的") && tabNames(home).size() > 2));
        return screen;
    }

    private static ViewGroup tabBar(XFeteHomeActivity home) {
        return home.findViewById(R.id.layout_tab);
    }

    private static List<String> tabNames(XFeteHomeActivity home) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabBar(home).getChildCount(); i++) {
            // Each tab must be a ViewGroup whose first child is its TextView label; any other
            // layout throws a ClassCastException here.
            names.add(((TextView) ((ViewGroup) tabBar(home).getChildAt(i)).getChildAt(0)).getText().toString());
        }
        return names;
    }

    /** Taps the tab with that name and returns its fragment's view. */
    private static View choose(XFeteHomeActivity home, String name, String url) {
        // An unknown name gives index -1, getChildAt(-1) returns null and the click throws a
        // NullPointerException.
        tabBar(home).getChildAt(tabNames(home).indexOf(name)).performClick();
        Fragment[] f = new Fragment[1];
        // The array carries the found fragment out of the lambda; isVisible means the tab switch
        // has shown it, not only added it.
        assertTrue(AppDriver.waitFor(() -> (f[0] = home.getSupportFragmentManager().findFragmentByTag(url)) != null
                && f[0].isVisible()));
        return f[0].getView();
    }

    private static boolean shows(View v, String text) {
        // A hidden view hides its subtree, so text under a GONE or INVISIBLE parent never counts.
        if (v.getVisibility() != View.VISIBLE) return false;
        // Matches whole text only: "人均 ¥128" must be the label's entire text.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * Always returns false, so after || it prints the tree only when the wait failed and the
     * assertion still fails.
     */
    private static boolean dumpFalse(View v) {
        StringBuilder b = new StringBuilder();
        AppDriver.dump(v, "", b);
        System.out.println("DUMP\n" + b);
        return false;
    }

    private static String loadedUrl(View tab) {
        com.tencent.smtt.sdk.WebView web = find(tab, com.tencent.smtt.sdk.WebView.class);
        // Null while the tab holds no web view yet.
        return web == null ? null : web.getUrl();
    }

    private static <T> T find(View v, Class<T> type) {
        // Depth first, returning the first match in child order.
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    private static String get(String url) throws Exception {
        // Fetches the page the app loaded straight from the server, to check what it contains.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void homeShowsServerTabsInOrder() {
        XFeteHomeActivity home = openHome();
        assertEquals(List.of("首页", "发现", "订单", "消息", "我的"), tabNames(home));
    }

    @Test
    public void messageCountReachesBar() {
        // Set before home opens so the first unread fetch sees 7.
        server.setUnreadMessages(PHONE, 7);
        XFeteHomeActivity home = openHome();
        assertTrue(AppDriver.waitFor(() -> shows(tabBar(home), "7")));
        server.setUnreadMessages(PHONE, 2);
        // The refresh event makes home fetch the count again, which now returns 2.
        EventBus.getDefault().post(new XFeteRefreshMsgEvent());
        assertTrue(AppDriver.waitFor(() -> shows(tabBar(home), "2")));
    }

    @Test
    public void keyRefusedMidSessionOpensLogin() {
        XFeteHomeActivity home = openHome();
        // Waits for a second without server requests, so home's start-up calls are done before the
        // key is revoked.
        AppDriver.waitFor(() -> server.quietMillis() > 1000);
        server.revokeLoginKey(BaseApplication.getApplication().getLoginKey());
        EventBus.getDefault().post(new XFeteRefreshMsgEvent());
        // The next request with the revoked key must route to login and close home.
        assertEquals(XFeteLoginActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void hideEventHidesBar() {
        XFeteHomeActivity home = openHome();
        // Checked straight after post with no wait, so the bar must change while the event is
        // delivered.
        EventBus.getDefault().post(new XFeteHomeBottomHideEvent(true));
        assertEquals(View.GONE, tabBar(home).getVisibility());
        EventBus.getDefault().post(new XFeteHomeBottomHideEvent(false));
        assertEquals(View.VISIBLE, tabBar(home).getVisibility());
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void homeTabShowsRecommendAndNearbyShops() {
        XFeteHomeActivity home = openHome();
        View index = home.getSupportFragmentManager().findFragmentByTag("FT_Home").getView();
        // shortcuts, recommend (the best-rated shops in the city) and the nearby shop list, all on a tall screen
        assertTrue(AppDriver.waitFor(() -> shows(index, "中餐") && shows(index, "京味轩宴会厅")
                && shows(index, "蜀香园川菜馆") && shows(index, "人均 ¥128")) || dumpFalse(index));
    }

    @Test
    public void discoverTabListsArticles() {
        View tab = choose(openHome(), "发现", "FT_Find");
        assertTrue(AppDriver.waitFor(() -> shows(tab, "商务宴请的座次礼仪")));
    }

    @Test
    public void ordersTabListsOrders() {
        View tab = choose(openHome(), "订单", "FT_Order");
        assertTrue(AppDriver.waitFor(() -> shows(tab, "待接单") && shows(tab, "京味轩宴会厅")));
    }

    @Test
    public void meTabShowsProfileAndCompany() {
        View tab = choose(openHome(), "我的", "FT_Me");
        // Checked without waiting, so the tab must show the profile as soon as it is visible.
        assertTrue(shows(tab, "张伟") && shows(tab, "138****0001") && shows(tab, "北京泰尼亚科技有限公司"));
    }

    @Test
    public void imTabLoadsImPageWithTicket() throws Exception {
        View tab = choose(openHome(), "消息", "FT_IM");
        assertTrue(AppDriver.waitFor(() -> loadedUrl(tab) != null));
        // The IM page URL carries a ticket, and the page fetched with it names the user.
        assertTrue(loadedUrl(tab).startsWith(server.url() + "im/?ticket="));
        assertTrue(get(loadedUrl(tab)).contains("张伟"));
    }

    @Test
    public void ticketArrivingAfterHomeWasLeftLoadsTheImPageOnReturn() {
        // The controller is kept to drive pause, stop and restart.
        ActivityController<XFeteHomeActivity> screen = openHomeScreen();
        View tab = choose(screen.get(), "消息", "FT_IM");
        assertTrue(AppDriver.waitFor(() -> loadedUrl(tab) != null));
        XFeteIMFragment im = (XFeteIMFragment) screen.get().getSupportFragmentManager().findFragmentByTag("FT_IM");
        // The current inner fragment, to tell when a new ticket has replaced it.
        Fragment before = im.getImFragment();
        // a company change asks for a new ticket; the user leaves before it arrives
        EventBus.getDefault().post(new XFeteCompanyChangeEvent());
        // Paused, state saved and stopped, as the system does when the user leaves.
        screen.pause().saveInstanceState(new Bundle()).stop();
        // While home is stopped, the new ticket must still swap in a new inner fragment that is
        // added.
        assertTrue(AppDriver.waitFor(() -> im.getImFragment() != before && im.getImFragment().isAdded()));
        screen.restart().resume();
        // After restart and resume the new inner fragment must load a URL with a ticket.
        assertTrue(AppDriver.waitFor(() -> loadedUrl(im.getImFragment().getView()) != null));
        assertTrue(loadedUrl(im.getImFragment().getView()).startsWith(server.url() + "im/?ticket="));
    }

    @Test
    public void serviceTabFromEditedBarLoadsServicePage() throws Exception {
        XFeteHomeActivity home = openHome();
        // Beans carrying only an application URL make up the edited bar: home, service and me.
        List<NGCResponseItem.NavigationBean> edited = new ArrayList<>();
        for (String url : new String[] {"FT_Home", "FT_Server", "FT_Me"}) {
            NGCResponseItem.NavigationBean bean = new NGCResponseItem.NavigationBean();
            bean.setApplicationUrl(url);
            edited.add(bean);
        }
        // Posted sticky and checked straight after, so the bar must rebuild while the event is
        // delivered.
        EventBus.getDefault().postSticky(new NavigationBottomUpdateEvent(edited));
        // The labels follow the URLs: FT_Server shows as 服务.
        assertEquals(List.of("首页", "服务", "我的"), tabNames(home));
        View tab = choose(home, "服务", "FT_Server");
        assertTrue(AppDriver.waitFor(() -> loadedUrl(tab) != null));
        // The service page URL carries a ticket, and the page fetched with it names the user's
        // company.
        assertTrue(loadedUrl(tab).startsWith(server.url() + "xfete-server/index.html?ticket="));
        assertTrue(get(loadedUrl(tab)).contains("北京泰尼亚科技有限公司"));
    }
}
