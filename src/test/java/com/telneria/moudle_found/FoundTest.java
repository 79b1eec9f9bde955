/*
 * Tests praising an article and cancelling a praise in the Discover tab of a logged-in user,
 * checking both the stub server's counts and the list row, plus the list's common footer. The
 * package-visible helpers are also used by ArticlePageTest. discover logs in, opens home and taps
 * the Discover tab, then returns the tab's root view; row finds an article's row by title; shows
 * compares a row's count text and icon resource. Each praise test polls until the stub's data
 * shows on screen, taps the praise area, waits for the stub's count to change and then checks the
 * row.
 */
package com.telneria.moudle_found;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telneria.lib_common.utils.ClickUtils;
import com.telneria.lib_common.utils.RouterLauncher;
import com.telneria.moudle_xfete_common.view.XfeteCommonFooter;
import com.telneria.xfete.AppDriver;
import com.telneria.xfete.XFeteHomeActivity;
import com.telneria.xfete.server.StubFoundRoutes;
import com.telneria.xfete.server.StubServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Discover tab of the returning user 13800000001: praising an article and cancelling the praise. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class FoundTest {
    private static final String PHONE = "13800000001";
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

    /** Robolectric keeps statics between the tests of a class, the last tap time among them. */
    @Before
    public void resetQuickClick() {
        ClickUtils.clearTimeData();
    }

    /** Logs in by the stored key, opens home by its route and taps the Discover tab. */
    static View discover(StubServer server) {
        // Logs in through AppDriver, then starts home by its router route; nextStarted picks up
        // the intent the router started, and launch builds that activity.
        AppDriver.logIn(server, PHONE);
        RouterLauncher.viewXfeteMainActivity();
        XFeteHomeActivity home = (XFeteHomeActivity) AppDriver.launch(AppDriver.nextStarted());
        ViewGroup bar = home.findViewById(com.telneria.xfete.R.id.layout_tab);
        // The tab bar is filled after the activity starts, so the test waits for more than two
        // children before searching it.
        assertTrue(AppDriver.waitFor(() -> bar.getChildCount() > 2));
        // Each tab child is a ViewGroup whose first child is its label; every child labelled 发现 is
        // clicked, since the loop does not stop at a match.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if ("发现".equals(((TextView) ((ViewGroup) bar.getChildAt(i)).getChildAt(0)).getText().toString())) {
                bar.getChildAt(i).performClick();
            }
        }
        // A one-element array lets the lambda hand out the fragment it found, because a lambda can
        // capture only effectively final locals.
        Fragment[] f = new Fragment[1];
        assertTrue(AppDriver.waitFor(() -> (f[0] = home.getSupportFragmentManager().findFragmentByTag("FT_Find")) != null
                && f[0].isVisible()));
        return f[0].getView();
    }

    /** The list row showing that article title, or null. */
    static View row(View tab, String title) {
        // Only the children the RecyclerView has laid out are searched, so a row off screen yields
        // null; the tall-screen qualifier on the class keeps the test articles laid out.
        RecyclerView list = tab.findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.tv_title);
            if (t != null && title.equals(t.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    /** True when the row shows that count and the praised (or not praised) icon. */
    static boolean shows(View tab, String title, String count, boolean praised) {
        View r = row(tab, title);
        // A missing row and a different count both give false, so callers can poll this until the
        // list catches up.
        if (r == null || !count.equals(((TextView) r.findViewById(R.id.tv_praise_num)).getText().toString())) return false;
        // The icon is identified by the resource id that Robolectric's drawable shadow recorded.
        // For example, praised=true expects xfete_found_praise and false expects
        // xfete_found_praise_not.
        int icon = shadowOf(((ImageView) r.findViewById(R.id.iv_praise)).getDrawable()).getCreatedFromResId();
        return icon == (praised ? R.mipmap.xfete_found_praise : R.mipmap.xfete_found_praise_not);
    }

    @Test
    public void praiseCountsOnServerAndShowsInList() {
        View tab = discover(server);
        // The first load must show 12 praises, unpraised. After the tap the stub's count must
        // reach 13, and this phone must be recorded as having praised 9001.
        assertTrue(AppDriver.waitFor(() -> shows(tab, "商务宴请的座次礼仪", "12", false)));
        row(tab, "商务宴请的座次礼仪").findViewById(R.id.layout_praise).performClick();
        assertTrue(AppDriver.waitFor(() -> StubFoundRoutes.praiseOf(server, "9001") == 13));
        assertTrue(StubFoundRoutes.praisedBy(server, PHONE, "9001"));
        // The row is read once, without polling, right after the stub's count changed.
        assertTrue(shows(tab, "商务宴请的座次礼仪", "13", true));
    }

    @Test
    public void cancelPraiseCountsOnServerAndShowsInList() {
        // The praise is placed on the stub before login, so the list opens with 9 and the praised
        // icon; the tap must bring the count down to 8.
        StubFoundRoutes.praise(server, PHONE, "9002");
        View tab = discover(server);
        assertTrue(AppDriver.waitFor(() -> shows(tab, "年会宴席如何点菜更得体", "9", true)));
        row(tab, "年会宴席如何点菜更得体").findViewById(R.id.layout_praise).performClick();
        assertTrue(AppDriver.waitFor(() -> StubFoundRoutes.praiseOf(server, "9002") == 8));
        assertFalse(StubFoundRoutes.praisedBy(server, PHONE, "9002"));
        assertTrue(shows(tab, "年会宴席如何点菜更得体", "8", false));
    }

    /** The common list footer in the Discover list: its spinner runs while more is expected, with its message. */
    @Test
    public void listFooterShowsSpinnerAndMessage() {
        View tab = discover(server);
        assertTrue(AppDriver.waitFor(() -> row(tab, "商务宴请的座次礼仪") != null));
        RecyclerView list = tab.findViewById(R.id.recycler_view);
        // A footer expecting more items is added to the Discover adapter. Its row is then created
        // and bound by hand at the last position instead of scrolling to it.
        XfeteCommonFooter footer = new XfeteCommonFooter();
        footer.setHasMore(true);
        ((XWAdapter) list.getAdapter()).addFooter(footer);
        int last = list.getAdapter().getItemCount() - 1;
        // The view type is read at that position, so createViewHolder builds the footer's own
        // layout, where the spinner and message are checked.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(last));
        list.getAdapter().bindViewHolder(holder, last);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(com.telneria.moudle_xfete_common.R.id.xfete_common_progress).getVisibility());
        assertEquals("加载更多数据……", ((TextView) holder.itemView.findViewById(com.telneria.moudle_xfete_common.R.id.xfete_common_msg)).getText().toString());
    }
}
