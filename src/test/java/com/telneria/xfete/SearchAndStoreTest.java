/*
 * Drives the shop search and the store list from the home tab, against a stub server and a fixed
 * location passed through "xfete.location". openHomeTab logs in, opens the main activity and polls
 * until the home fragment shows the category shortcut; next checks the class of the activity the
 * app started and launches it; find searches the visible view tree for a label. The tall 1200dp
 * screen lets more list rows be laid out, since find sees only views that exist and are visible.
 * The click debounce is reset before each test so the first click in a test is not dropped as a
 * repeat.
 */
package com.telneria.xfete;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telneria.lib_common.base.BaseApplication;
import com.telneria.lib_common.utils.RouterLauncher;
import com.telneria.moudle_xfete_common.BaseJumpBean;
import com.telneria.moudle_xfete_common.XFeteCommonMethod;
import com.telneria.xfete.module_search.view.XFeteSearchActivity;
import com.telneria.xfete.module_store.activity.StoreListActivity;
import com.telneria.xfete.server.StubServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import butterknife.internal.DebounceReset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Shop search (with its history) and the store list, opened from home as a returning user in Beijing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class SearchAndStoreTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
        System.setProperty("xfete.server", server.url());
        // The app reads this fixed location from the property. It is cleared in stopServer so
        // later test classes do not inherit it.
        System.setProperty("xfete.location", "39.9087,116.4605,北京市,北京市,110100");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("xfete.location");
    }

    @Before
    public void resetClicks() {
        // Without this reset, a click made shortly after one in a previous test could be swallowed
        // by the debounce.
        DebounceReset.reset();
    }

    /** The home tab's view, once its shortcuts have loaded. */
    static View openHomeTab(StubServer server) {
        AppDriver.logIn(server, "13800000001");
        RouterLauncher.viewXfeteMainActivity();
        XFeteHomeActivity home = (XFeteHomeActivity) AppDriver.launch(AppDriver.nextStarted());
        View[] index = new View[1];
        // The && chain evaluates each step only once the one before it holds. index[0] is captured
        // as a side effect, so the caller gets the view that was seen when the shortcut first
        // appeared.
        assertTrue(AppDriver.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("FT_Home") != null
                && (index[0] = home.getSupportFragmentManager().findFragmentByTag("FT_Home").getView()) != null
                && find(index[0], "中餐") != null));
        return index[0];
    }

    /** The shown TextView with that text, or null. */
    static TextView find(View v, String text) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so text inside a
        // hidden layout does not count as shown.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    private static boolean shows(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text) != null;
    }

    /** The activity the app starts next, built and shown. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Class<T> type) {
        Intent intent = AppDriver.nextStarted();
        // Checking the class before launching makes a wrong screen fail with both class names in
        // the message.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return (T) AppDriver.launch(intent);
    }

    @Test
    public void searchFromHomeFindsShopAndKeepsHistory() {
        openHomeTab(server).findViewById(R.id.ll_index_search).performClick();
        XFeteSearchActivity search = next(XFeteSearchActivity.class);
        assertTrue(shows(search, "暂无搜索历史"));

        TextView box = search.findViewById(R.id.xfete_search_activity_edit);
        box.setText("蜀香");
        TextView right = search.findViewById(R.id.xfete_search_right);
        // With text in the box, the right-hand button reads as the search button.
        assertEquals("搜索", right.getText().toString());
        right.performClick();
        assertTrue(AppDriver.waitFor(() -> shows(search, "蜀香园川菜馆")));
        // Only the matching shop may be listed; the other Beijing shop's name must be absent.
        assertFalse(shows(search, "京味轩宴会厅"));

        // the keyword is kept: the next search screen lists it under history
        search.finish();
        // Opening home a second time logs in again and goes through the same path, so the history
        // seen here must have been stored, not just kept in the old screen.
        openHomeTab(server).findViewById(R.id.ll_index_search).performClick();
        XFeteSearchActivity again = next(XFeteSearchActivity.class);
        assertTrue(shows(again, "历史搜索") && shows(again, "蜀香"));
    }

    @Test
    public void clearingHistoryEmptiesIt() {
        // a shortcut of the form "shopName=..." opens the search with that keyword
        BaseJumpBean jump = new BaseJumpBean();
        // Link type 0 with a "shopName=" URL is the case that opens the search with that keyword.
        jump.setLinkType(0);
        jump.setLinkUrl("shopName=京味轩");
        openHomeTab(server);
        XFeteCommonMethod.getInstance().jumpByTypeAndUrl(BaseApplication.getApplication(), jump);
        XFeteSearchActivity search = next(XFeteSearchActivity.class);
        assertTrue(AppDriver.waitFor(() -> shows(search, "京味轩宴会厅")));

        ((TextView) search.findViewById(R.id.xfete_search_activity_edit)).setText("");
        assertTrue(shows(search, "历史搜索") && shows(search, "京味轩"));
        search.findViewById(R.id.xfete_search_activity_history_delete).performClick();
        // Waits for the confirmation dialog to show; its right button confirms the deletion.
        AppDriver.waitFor(() -> AppDriver.latestDialog() != null && AppDriver.latestDialog().isShowing());
        AppDriver.latestDialog().findViewById(R.id.tv_btn_right).performClick();
        assertTrue(shows(search, "暂无搜索历史"));
        assertFalse(shows(search, "京味轩"));
    }

    @Test
    public void categoryShortcutListsOnlyThatCategory() {
        TextView shortcut = find(openHomeTab(server), "中餐");
        View item = shortcut;
        while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        item.performClick();
        StoreListActivity list = next(StoreListActivity.class);
        assertEquals("中餐", ((TextView) list.findViewById(R.id.xfete_common_title_name)).getText().toString());
        // Beijing has a banquet hall, a Sichuan restaurant and a western one; only the Chinese one is listed
        assertTrue(AppDriver.waitFor(() -> shows(list, "蜀香园川菜馆")));
        // Of the three Beijing shops, only the Chinese restaurant may be listed under this
        // category.
        assertFalse(shows(list, "京味轩宴会厅") || shows(list, "海岸线西餐厅"));
    }
}
