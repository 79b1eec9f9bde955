/*
 * Checks the shop page's banner pictures and the two row dialogs in its pay flow, against a
 * StubServer that the class shares and whose URL the app reads from the xfete.server property.
 * Each test resets click debouncing and logs in, then opens a screen with RouterLauncher and
 * launches the started intent. It then waits, with AppDriver.waitFor, for the server's data to
 * appear in views or in the newest dialog. Two helpers walk the view tree: find returns the first
 * view of a type, and rows waits until a dialog's list has laid out a given number of rows.
 */
package com.telneria.xfete.module_bd.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrenex.slSdk.keyBoard.SlLoadPayKeyboardDialog;
import com.telneria.lib_common.utils.RouterLauncher;
import com.telneria.xfete.AppDriver;
import com.telneria.xfete.module_bd.R;
import com.telneria.xfete.module_bd.widget.BaiTiaoDialog;
import com.telneria.xfete.module_bd.widget.OrderDialog;
import com.telneria.xfete.module_bd.widget.PayDialog;
import com.telneria.xfete.server.StubPayRoutes;
import com.telneria.xfete.server.StubServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import butterknife.internal.DebounceReset;

import static com.telneria.xfete.module_bd.view.XFeteBDActivityTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop's pictures shown big, and the two row dialogs of its pay flow (pending orders, credit lines). */
@RunWith(RobolectricTestRunner.class)
public class ShopPicturesAndDialogsTest {
    /**
     * Shared by every test of the class; set in startServer and stopped in stopServer.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        // Port 0 lets the server take a free port; url() then carries the port it chose.
        server = StubServer.start(0);
        System.setProperty("xfete.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void login() {
        // Clears any debounce left by the previous test, so that the first click of this test is
        // not dropped.
        DebounceReset.reset();
        AppDriver.logIn(server, "13800000001");
    }

    /**
     * Launches the next activity the app started, asking for the expected class, so the caller's
     * cast holds.
     */
    private static Activity next(Class<?> expected) {
        return AppDriver.launch(AppDriver.nextStarted(expected));
    }

    /**
     * Searches depth first and returns v itself when it matches, otherwise the first match in
     * child order, or null when there is none; visibility plays no part.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The shown dialog's list once its rows are laid out. */
    private static RecyclerView rows(Dialog dialog, int listId, int count) {
        // Only rows that are laid out count as children: with a count the list never reaches,
        // waitFor gives up and the assertion fails.
        RecyclerView list = dialog.findViewById(listId);
        assertTrue(AppDriver.waitFor(() -> list.getChildCount() == count));
        return list;
    }

    @Test
    public void bannerPictureOpensThePicturesBigFromTheTappedOne() {
        RouterLauncher.viewXFeteBDActivity("3001");
        XFeteBDActivity shop = (XFeteBDActivity) next(XFeteBDActivity.class);
        View banner = shop.findViewById(R.id.xfete_bd_top_banner);
        ViewPager pages = find(banner, ViewPager.class);
        // The adapter alone is not enough: both pages have to be attached as children before the
        // second one can be tapped.
        assertTrue(AppDriver.waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 2
                && pages.getChildCount() == 2));
        // With smooth scrolling off, the page changes before the click that follows.
        pages.setCurrentItem(1, false);
        pages.getChildAt(1).performClick();

        Intent big = AppDriver.nextStarted();
        assertEquals(XFeteBDBigPicActivity.class.getName(), big.getComponent().getClassName());
        List<String> images = big.getStringArrayListExtra("IMAGES");
        assertEquals(2, images.size());
        // The image URLs come from the server, and the order of the banner is kept.
        assertTrue(images.get(0).endsWith("images/shop_3001_1.png") && images.get(1).endsWith("images/shop_3001_2.png"));
        Activity pic = AppDriver.launch(big);
        ViewPager bigPages = pic.findViewById(R.id.xfete_bd_big_pic_pager);
        assertEquals(2, bigPages.getAdapter().getCount());
        // The big pictures open at the tapped index 1, and the counter is 1-based, so it reads
        // "2/2".
        assertEquals(1, bigPages.getCurrentItem());
        assertEquals("2/2", ((TextView) pic.findViewById(R.id.xfete_bd_big_pic_index)).getText().toString());
        // Turning the page updates the counter to match, so index 0 reads "1/2".
        bigPages.setCurrentItem(0);
        assertEquals("1/2", ((TextView) pic.findViewById(R.id.xfete_bd_big_pic_index)).getText().toString());
    }

    @Test
    public void pendingOrderPickedInItsDialogOpensItsPayment() {
        RouterLauncher.viewXFeteBDActivity("3003");
        XFeteBDActivity shop = (XFeteBDActivity) next(XFeteBDActivity.class);
        assertTrue(AppDriver.waitFor(() -> shows(shop.getWindow().getDecorView(), "海岸线西餐厅")));
        // For this shop, the cost button opens a dialog that offers either the reserved order or a
        // direct payment.
        shop.findViewById(R.id.xfete_bd_main_cost).performClick();
        assertTrue(AppDriver.waitFor(() -> AppDriver.latestDialog() instanceof PayDialog && AppDriver.latestDialog().isShowing()));
        Dialog pay = AppDriver.latestDialog();
        assertTrue(shows(pay.getWindow().getDecorView(), "支付预订单") && shows(pay.getWindow().getDecorView(), "直接买单"));
        pay.findViewById(R.id.xfete_bd_pay_dialog_reserve).performClick();

        assertTrue(AppDriver.waitFor(() -> AppDriver.latestDialog() instanceof OrderDialog && AppDriver.latestDialog().isShowing()));
        Dialog orders = AppDriver.latestDialog();
        // The order dialog lists this account's pending orders for the shop; there is exactly one,
        // order 7004.
        View row = rows(orders, R.id.xfete_bd_main_order_list, 1).getChildAt(0);
        assertTrue(shows(row, "XY202401120004"));
        row.findViewById(R.id.xfete_bd_main_order_item_layout).performClick();
        TextView sure = orders.findViewById(R.id.xfete_bd_main_order_sure);
        assertEquals("确定", sure.getText().toString());
        // Picking a row only selects it; the button starts the pay page for that row's banquet id.
        sure.performClick();

        Intent i = AppDriver.nextStarted();
        assertEquals(XFeteBDPayActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("7004", i.getStringExtra("xfete_banquet_id"));
    }

    @Test
    public void creditLinePickedInItsDialogGivesItsCodeAndThePageKeepsWaiting() {
        RouterLauncher.viewXFeteCodeActivity("", true);
        XFeteBDCodeActivity code = (XFeteBDCodeActivity) next(XFeteBDCodeActivity.class);
        View root = code.getWindow().getDecorView();
        assertTrue(AppDriver.waitFor(() -> shows(root, "因公白条") && shows(root, "￥3200.00")));
        // Opens the credit line dialog, which lists the account's two lines, with the one in use
        // first.
        code.findViewById(R.id.xfete_bd_code_bt).performClick();

        assertTrue(AppDriver.waitFor(() -> AppDriver.latestDialog() instanceof BaiTiaoDialog && AppDriver.latestDialog().isShowing()));
        Dialog lines = AppDriver.latestDialog();
        View second = rows(lines, R.id.xfete_bd_main_baitiao_list, 2).getChildAt(1);
        assertTrue(shows(second, "消费预结") && shows(second, "￥2000.00"));
        second.findViewById(R.id.xfete_bd_main_baitiao_item_layout).performClick();
        lines.findViewById(R.id.xfete_bd_main_baitiao_sure).performClick();

        // Confirming closes the dialog and the page switches to the picked line; the first line's
        // name is gone.
        assertTrue(AppDriver.waitFor(() -> !lines.isShowing() && shows(root, "消费预结") && shows(root, "￥2000.00")));
        assertTrue(!shows(root, "因公白条"));
        // the replaced code's poll answers still waiting: the page keeps going with the new code, whose scan asks for the password
        StubPayRoutes.merchantScans(server, StubPayRoutes.lastPayNumber(server, "13800000001"), "3001", "268.00");
        assertTrue(AppDriver.waitFor(() -> AppDriver.latestDialog() instanceof SlLoadPayKeyboardDialog && AppDriver.latestDialog().isShowing()));
        assertTrue(!code.isFinishing());
        // The page neither finishes nor opens the result page: it keeps waiting on the new code.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
