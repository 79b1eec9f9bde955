/*
 * Robolectric tests for two behaviours that each rely on a second part of the app. The city picker
 * opened from the home tab must pick up a location reported later through LocationUtils. The
 * Discover tab must place its topic header as the first row of its list. One StubServer runs for
 * the whole class, and the xfete.server and xfete.location properties are set before any test
 * opens a screen.
 */
package com.telneria.xfete;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telneria.lib_common.location.LocationUtils;
import com.telneria.moudle_index.activity.IndexLocationActivity;
import com.telneria.xfete.server.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Parts that only their join makes work: the picker hears the located city, Discover shows its topic header. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class JoinsTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        // The properties take the URL from the started server, not from the 0 passed to start.
        server = StubServer.start(0);
        System.setProperty("xfete.server", server.url());
        // The city field 北京市 in this comma-separated string is the text the first picker assertion
        // waits for.
        System.setProperty("xfete.location", "39.9087,116.4605,北京市,北京市,110100");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("xfete.location");
    }

    @Test
    public void cityPickerShowsACityLocatedElsewhereInTheApp() {
        View index = SearchAndStoreTest.openHomeTab(server);
        index.findViewById(R.id.tv_index_location).performClick();
        IndexLocationActivity picker = SearchAndStoreTest.next(IndexLocationActivity.class);
        TextView located = picker.findViewById(R.id.tv_current_location_city);
        // The result of waitFor is asserted, so the test fails if the label never reads 北京市.
        assertTrue(AppDriver.waitFor(() -> "北京市".equals(located.getText().toString())));

        // a later fix (home's relocation after the app was in the background) reaches the open picker
        System.setProperty("xfete.location", "31.2304,121.4737,上海市,上海市,310100");
        // The property changes first and this call then asks for a location again, while the
        // picker stays open and is never rebuilt.
        LocationUtils.getInstance().getLocation(null, 3000L, true, true);
        assertTrue(AppDriver.waitFor(() -> "上海市".equals(located.getText().toString())));
    }

    @Test
    public void discoverShowsTheTopicHeaderAboveTheArticles() {
        XFeteHomeActivity home = (XFeteHomeActivity) SearchAndStoreTest.openHomeTab(server).getContext();
        ViewGroup bar = home.findViewById(R.id.layout_tab);
        for (int i = 0; i < bar.getChildCount(); i++) {
            // Each tab is matched by the text of its first child view, so the tab's position in
            // the bar does not matter.
            if ("发现".equals(((TextView) ((ViewGroup) bar.getChildAt(i)).getChildAt(0)).getText().toString())) {
                bar.getChildAt(i).performClick();
            }
        }
        // A one-element array lets the lambda keep the fragment it found, because a lambda cannot
        // assign a local variable.
        Fragment[] f = new Fragment[1];
        assertTrue(AppDriver.waitFor(() -> (f[0] = home.getSupportFragmentManager().findFragmentByTag("FT_Find")) != null
                && f[0].isVisible()));
        RecyclerView list = f[0].getView().findViewById(com.telneria.moudle_found.R.id.recycler_view);
        // the server's 新品体验 topic puts the header first, the articles follow
        assertTrue(AppDriver.waitFor(() -> list.getChildCount() > 1
                && list.getChildAt(0).findViewById(com.telneria.moudle_found.R.id.riv_img) != null
                && SearchAndStoreTest.find(list.getChildAt(1), "商务宴请的座次礼仪") != null));
        // The first row has an image but no title view, which is how the header row differs from
        // an article row.
        assertNull(list.getChildAt(0).findViewById(com.telneria.moudle_found.R.id.tv_title));
    }
}
