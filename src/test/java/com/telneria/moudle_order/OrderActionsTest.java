/*
 * Drives the Orders tab and the order evaluation screen (XFeteDiscussActivity) as a returning user
 * against a stub server, checking both what the screen shows and what the stub recorded. ordersTab
 * starts the app from its launcher intent with a stored login key, opens home and taps the Orders
 * tab. row, text and all search the view tree for shown texts, and tap clicks a row's button once
 * the row appears. Order state is read back from StubOrderRoutes by banquet id. The last test uses
 * NotedOrders, whose presenter only records the status:page requests, to check paging and
 * recreation without the server.
 */
package com.telneria.moudle_order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telneria.lib_common.base.BaseApplication;
import com.telneria.lib_common.h5.bean.DynamicsAppSample;
import com.telneria.lib_common.h5.db.table.H5DataTable;
import com.telneria.lib_common.h5.util.H5ListUtil;
import com.telneria.lib_common.utils.AppInfoUtils;
import com.telneria.lib_common.ui.model.LoginRespModel;
import com.telneria.lib_common.utils.LoginUtils;
import com.telneria.lib_common.utils.RouterLauncher;
import com.telneria.moudle_xfete_common.XFeteCommonWithXDialog;
import com.telneria.xfete.AppDriver;
import com.telneria.xfete.XFeteHomeActivity;
import com.telneria.xfete.module_bd.view.XFeteBDPayActivity;
import com.telneria.xfete.module_discuss.view.XFeteDiscussActivity;
import com.telneria.xfete.server.StubOrderRoutes;
import com.telneria.xfete.server.StubServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import butterknife.internal.DebounceReset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The Orders tab's row actions and writing a review, for the returning user 13800000001 (tall screen: every row laid out). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class OrderActionsTest {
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

    @Before
    public void resetDebounce() {
        DebounceReset.reset();
    }

    /** Starts the app as a returning user (the splash logs in by the stored key, fetches the H5 package and opens home), then taps the Orders tab. */
    private static View ordersTab() {
        // The first-start flag and the freshly issued login key must both be in place before the
        // launch intent starts the app.
        AppInfoUtils.getInstance().setFirstStartAppFalse();
        // The key is wrapped in minimal JSON and parsed into LoginData, the type that
        // saveLoginInfo takes.
        LoginUtils.getInstance().saveLoginInfo(new Gson().fromJson(
                "{\"key\":\"" + server.issueLoginKey("13800000001") + "\"}", LoginRespModel.LoginData.class));
        AppDriver.launch(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        // The activity the splash starts next is home, taken from the queue and built here.
        XFeteHomeActivity home = (XFeteHomeActivity) AppDriver.launch(AppDriver.nextStarted());
        ViewGroup bar = home.findViewById(com.telneria.xfete.R.id.layout_tab);
        assertTrue(AppDriver.waitFor(() -> text(bar, "订单") != null));
        ((View) text(bar, "订单").getParent()).performClick();
        Fragment[] f = new Fragment[1];
        assertTrue(AppDriver.waitFor(() -> (f[0] = home.getSupportFragmentManager().findFragmentByTag("FT_Order")) != null
                && f[0].isVisible()));
        return f[0].getView();
    }

    /** The visible order row (a list child) showing both texts, or null. */
    private static ViewGroup row(View tab, String shop, String status) {
        android.support.v7.widget.RecyclerView list = null;
        for (View v : all(tab)) {
            int[] at = new int[2];
            v.getLocationOnScreen(at);
            // the pager keeps the neighbouring pages laid out beside the current one
            if (v instanceof android.support.v7.widget.RecyclerView && v.isShown() && at[0] >= 0 && at[0] < tab.getWidth()) {
                list = (android.support.v7.widget.RecyclerView) v;
            }
        }
        if (list == null) return null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View c = list.getChildAt(i);
            // A row must show both the shop and the status, because one shop appears under several
            // statuses: 京味轩宴会厅 is 待接单, 已完成 and 待支付 in these tests.
            if (text(c, shop) != null && text(c, status) != null) return (ViewGroup) c;
        }
        return null;
    }

    /**
     * Returns the first shown TextView, in depth-first order, whose text matches exactly; hidden
     * views are skipped, so a button that is present but not shown never matches.
     */
    private static TextView text(View root, String text) {
        for (View v : all(root)) {
            if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        }
        return null;
    }

    /**
     * Builds a pre-order list of the view and all its descendants recursively; a leaf yields a
     * one-element list.
     */
    private static java.util.List<View> all(View v) {
        java.util.List<View> out = new java.util.ArrayList<>();
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(all(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /** Taps a row's action button; the app asks the server for the shop status first. */
    private static void tap(View tab, String shop, String status, String button) {
        ViewGroup[] r = new ViewGroup[1];
        // The row is polled until it appears, and the one-element array carries it out of the
        // lambda.
        assertTrue(AppDriver.waitFor(() -> (r[0] = row(tab, shop, status)) != null));
        text(r[0], button).performClick();
    }

    private static int status(String banquetId) {
        return StubOrderRoutes.order(server, banquetId).get("banquetStatus").getAsInt();
    }

    @Test
    public void cancelOrderMarksItCancelled() {
        View tab = ordersTab();
        tap(tab, "京味轩宴会厅", "待接单", "取消订单");
        // The confirm dialog appears only after the app has heard from the server, so its type and
        // visibility are polled.
        assertTrue(AppDriver.waitFor(() -> AppDriver.latestDialog() instanceof XFeteCommonWithXDialog
                && AppDriver.latestDialog().isShowing()));
        Dialog confirm = AppDriver.latestDialog();
        assertNotNull(text(confirm.getWindow().getDecorView(), "是否确定取消订单？"));
        // The right-hand button confirms the cancel.
        confirm.findViewById(R.id.xfete_common_dialog_right).performClick();
        assertTrue(AppDriver.waitFor(() -> row(tab, "京味轩宴会厅", "已取消") != null));
        // After the confirmed cancel, the stub's banquetStatus for order 7001 must read -2.
        assertEquals(-2, status("7001"));
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowOpensOrderDetailsPage() {
        View tab = ordersTab();
        // Waits for the H5 package record that the splash fetches, before tapping the row that
        // opens an H5 page.
        assertTrue(AppDriver.waitFor(() -> H5DataTable.findH5DataByCode(H5ListUtil.H5Code.XFETE) != null));
        ViewGroup[] r = new ViewGroup[1];
        assertTrue(AppDriver.waitFor(() -> (r[0] = row(tab, "海岸线西餐厅", "待支付")) != null));
        r[0].performClick();
        Intent next = AppDriver.nextStarted();
        // The page description travels as a Serializable extra. Its URL must end with the
        // order-detail route for banquet 7004 and organization 2001, and the assertion message
        // prints the URL on failure.
        DynamicsAppSample page = (DynamicsAppSample) next.getSerializableExtra("H5WebActivity.DYNAMICSAPPSAMPLE");
        assertEquals("订单详情", page.getTitle());
        assertTrue(page.getH5url(), page.getH5url().endsWith("#/order/orderDetails?banquetId=7004&organizationId=2001"));
    }

    @Test
    public void routeNavigationOffersMapsForTheShop() {
        View tab = ordersTab();
        tap(tab, "海岸线西餐厅", "待支付", "路线导航");
        // The map choices show as a PopupWindow, taken from Robolectric's application shadow.
        assertTrue(AppDriver.waitFor(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null));
        android.widget.PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertNotNull(text(popup.getContentView(), "百度地图"));
    }

    @Test
    public void stoppedShopBlocksOrderActions() {
        View tab = ordersTab();
        tap(tab, "外滩8号宴会中心", "待接单", "取消订单");
        // For shop 外滩8号宴会中心 a toast must appear instead of the confirm dialog, and order 7007 must
        // keep banquetStatus 2.
        assertTrue(AppDriver.waitFor(() -> "该商家已停止合作，给您带来不便深感抱歉~".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(AppDriver.latestDialog() instanceof XFeteCommonWithXDialog);
        assertEquals(2, status("7007"));
    }

    @Test
    public void remindMerchantIsRecorded() {
        View tab = ordersTab();
        tap(tab, "蜀香园川菜馆", "待接单", "提醒接单");
        assertTrue(AppDriver.waitFor(() -> "已提醒商家接单".equals(ShadowToast.getTextOfLatestToast())));
        // The stub counts one reminder for order 7006, while its banquetStatus stays 2.
        assertEquals(1, StubOrderRoutes.order(server, "7006").get("remindCount").getAsInt());
        assertEquals(2, status("7006"));
    }

    @Test
    public void payOpensPayScreenForTheOrder() {
        View tab = ordersTab();
        tap(tab, "海岸线西餐厅", "待支付", "支付订单");
        Intent next = AppDriver.nextStarted();
        assertEquals(XFeteBDPayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7004", next.getStringExtra("xfete_banquet_id"));
        // The pay type is read with a default of -1, so a missing extra fails against 0.
        assertEquals(0, next.getIntExtra("xfete_pay_type", -1));
        Activity pay = AppDriver.launch(next);
        View root = pay.getWindow().getDecorView();
        // The pay screen loads its data asynchronously, so the test waits until both the shop name
        // and 无可用 are shown.
        assertTrue(AppDriver.waitFor(() -> text(root, "海岸线西餐厅") != null && text(root, "无可用") != null));
        assertNotNull(text(root, "买单"));
        assertNotNull(text(root, "北京市东城区王府井大街138号"));
        assertEquals(4, status("7004"));
    }

    /** 买单 at a shop makes an order without a banquet time; the list shows it with the others. */
    @Test
    public void directPayOrderIsListed() {
        ordersTab();
        // Starts the pay screen straight from its route, without a row, for shop 3001.
        RouterLauncher.viewXFeteBDPayActivity("3001", null, 1);
        Activity pay = AppDriver.launch(AppDriver.nextStarted());
        assertTrue(AppDriver.waitFor(() -> text(pay.getWindow().getDecorView(), "京味轩宴会厅") != null));
        ((TextView) pay.findViewById(com.telneria.xfete.module_bd.R.id.xfete_bd_main_pay_cost)).setText("88");
        pay.findViewById(com.telneria.xfete.module_bd.R.id.xfete_bd_main_pay_commit).performClick();
        // The intent started by the commit is taken off the queue without launching it.
        AppDriver.nextStarted();
        // The commit must have created order 7008 on the stub, with banquetStatus 4.
        assertEquals(4, status("7008"));
        // ordersTab starts the app again, so the list is reloaded from the stub and must show both
        // 待支付 orders.
        View tab = ordersTab();
        assertTrue(AppDriver.waitFor(() -> row(tab, "京味轩宴会厅", "待支付") != null && row(tab, "海岸线西餐厅", "待支付") != null));
    }

    /** 去评价: stars, text and a picked picture are stored; the picture's URL serves its bytes back. */
    @Test
    public void reviewIsStoredWithStarsAndText() throws Exception {
        View tab = ordersTab();
        tap(tab, "京味轩宴会厅", "已完成", "去评价");
        Intent next = AppDriver.nextStarted();
        // The row's button passes the order's serial number to the evaluation screen.
        assertEquals("XY202312150005", next.getStringExtra("xfete_order_sn"));
        XFeteDiscussActivity discuss = (XFeteDiscussActivity) AppDriver.launch(next);
        View root = discuss.getWindow().getDecorView();
        assertTrue(AppDriver.waitFor(() -> text(root, "京味轩宴会厅") != null));
        // Tapping the fourth star must set level 4 and show 非常满意.
        discuss.findViewById(R.id.rate_star_4).performClick();
        assertNotNull(text(root, "非常满意"));
        ((EditText) discuss.findViewById(R.id.xfete_discuss_main_discuss_content_edit)).setText("菜品精致，包间安静");
        ((EditText) discuss.findViewById(R.id.xfete_discuss_main_permoney_edit)).setText("268");
        // The counter shows the text's length against 100: 菜品精致，包间安静 is 4 + 1 + 4 = 9 characters.
        assertNotNull(text(root, "(9/100)"));
        // The path is resolved against the working directory, the module root, where the test
        // runs.
        java.io.File picture = new java.io.File("src/main/res/mipmap/xfete_discuss_add_image.png");
        pickPicture(discuss, picture);
        discuss.findViewById(R.id.xfete_discuss_main_title_commit).performClick();
        assertTrue(AppDriver.waitFor(discuss::isFinishing));
        JsonObject review = StubOrderRoutes.order(server, "7005").getAsJsonObject("review");
        // Opening the stored image URL must return exactly the bytes of the picked file.
        try (java.io.InputStream in = new java.net.URL(review.getAsJsonArray("imgUrls").get(0).getAsString()).openStream()) {
            org.junit.Assert.assertArrayEquals(java.nio.file.Files.readAllBytes(picture.toPath()), in.readAllBytes());
        }
        assertEquals(4, review.get("level").getAsInt());
        assertEquals("菜品精致，包间安静", review.get("content").getAsString());
        assertEquals("268", review.get("personPerAmount").getAsString());
        assertEquals("感谢您的评价，审核通过后会展示评价内容~", ShadowToast.getTextOfLatestToast());
    }

    /** Taps the review's add-picture cell; the picker hands back the given file. */
    private static void pickPicture(XFeteDiscussActivity discuss, java.io.File picture) {
        // The property is set only around launching the picker and cleared before the result is
        // delivered, so it cannot reach later tests.
        System.setProperty("xfete.pictures", picture.getAbsolutePath());
        ((ViewGroup) discuss.findViewById(R.id.xfete_discuss_main_discuss_expandableimageview)).getChildAt(0)
                .findViewById(R.id.xfete_discuss_grid_image).performClick();
        Intent pick = AppDriver.nextStarted();
        Activity picker = AppDriver.launch(pick);
        System.clearProperty("xfete.pictures");
        // The picker's result code and intent are handed to the evaluation screen through
        // receiveResult, as onActivityResult would receive them.
        Shadows.shadowOf(discuss).receiveResult(pick, Shadows.shadowOf(picker).getResultCode(), Shadows.shadowOf(picker).getResultIntent());
    }

    /** The H5 order page opens the same route for any order; the server refuses one that can't be reviewed. */
    @Test
    public void refusedReviewShowsServerMessageAndExitAsks() {
        ordersTab();
        // Opens the evaluation screen by route for order XY202312280002, which the stub refuses.
        RouterLauncher.viewXFeteDiscussActivity("3002", "XY202312280002");
        XFeteDiscussActivity discuss = (XFeteDiscussActivity) AppDriver.launch(AppDriver.nextStarted());
        View root = discuss.getWindow().getDecorView();
        assertTrue(AppDriver.waitFor(() -> text(root, "蜀香园川菜馆") != null));
        // Submitting must end in the server's refusal toast, keep the screen open and store no
        // "review" for 7002.
        discuss.findViewById(R.id.xfete_discuss_main_title_commit).performClick();
        assertTrue(AppDriver.waitFor(() -> "该订单已评价或暂不能评价".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(discuss.isFinishing());
        assertNull(StubOrderRoutes.order(server, "7002").get("review"));
        // Back asks for confirmation in a dialog, and tv_confirm closes the screen.
        discuss.onBackPressed();
        Dialog exit = AppDriver.latestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.tv_confirm).performClick();
        assertTrue(discuss.isFinishing());
    }

    /** A picked picture whose file name has no extension is uploaded; the review then reaches the server. */
    @Test
    public void reviewPictureWithoutExtensionIsUploaded() throws Exception {
        ordersTab();
        RouterLauncher.viewXFeteDiscussActivity("3002", "XY202312280002");
        XFeteDiscussActivity discuss = (XFeteDiscussActivity) AppDriver.launch(AppDriver.nextStarted());
        View root = discuss.getWindow().getDecorView();
        assertTrue(AppDriver.waitFor(() -> text(root, "蜀香园川菜馆") != null));
        // A file name with no extension, in a fresh temporary directory, holding a copy of a PNG.
        java.io.File picture = new java.io.File(java.nio.file.Files.createTempDirectory("pictures").toFile(), "IMG_20240101_120000");
        java.nio.file.Files.copy(new java.io.File("src/main/res/mipmap/xfete_discuss_add_image.png").toPath(), picture.toPath());
        pickPicture(discuss, picture);
        discuss.findViewById(R.id.xfete_discuss_main_title_commit).performClick();
        // Reaching the same refusal toast shows the submit went on past the picture step; still no
        // "review" is stored for 7002.
        assertTrue(AppDriver.waitFor(() -> "该订单已评价或暂不能评价".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(StubOrderRoutes.order(server, "7002").get("review"));
    }

    /** An order tab whose presenter notes what it is asked for (status:page) instead of asking the server. */
    public static class NotedOrders extends OrderAllFragment {
        /**
         * A static list shared by every instance, including the one that recreation builds, so all
         * requests land in one list. It is never cleared, so the test reads only its tail.
         */
        static final java.util.List<String> asked = new java.util.ArrayList<>();

        /**
         * The fragment manager needs a public no-argument constructor to rebuild the fragment
         * after host.recreate().
         */
        public NotedOrders() {
        }

        NotedOrders(int banquetStatus) {
            super(banquetStatus);
        }

        @Override
        protected com.telneria.moudle_order.presenter.OrderPresenter createPresenter() {
            return new com.telneria.moudle_order.presenter.OrderPresenter() {
                @Override
                public void getOrderList(int banquetStatus, int pageNum, int pageSize) {
                    asked.add(banquetStatus + ":" + pageNum);
                }
            };
        }
    }

    /** A load-more that fails is asked for again, and a tab the system recreates keeps its order status. */
    @Test
    public void failedPageIsAskedAgainAndARecreatedTabKeepsItsStatus() {
        org.robolectric.android.controller.ActivityController<android.support.v4.app.FragmentActivity> host =
                org.robolectric.Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup();
        // commitNow attaches the fragment synchronously, so it can be found by its tag straight
        // away.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NotedOrders(3), "orders").commitNow();
        NotedOrders tab = (NotedOrders) host.get().getSupportFragmentManager().findFragmentByTag("orders");
        // Load-more asks for page 2. After getOrderListFail, the next load-more must ask for page
        // 2 again rather than 3, so the tail reads [3:2, 3:2].
        tab.onLoadmore(null);
        tab.getOrderListFail();
        tab.onLoadmore(null);
        assertEquals("[3:2, 3:2]", NotedOrders.asked.subList(NotedOrders.asked.size() - 2, NotedOrders.asked.size()).toString());

        // Recreation rebuilds the fragment through its no-argument constructor; a refresh must
        // still ask for status 3, page 1.
        host.recreate();
        NotedOrders recreated = (NotedOrders) host.get().getSupportFragmentManager().findFragmentByTag("orders");
        recreated.onRefresh(null);
        assertEquals("3:1", NotedOrders.asked.get(NotedOrders.asked.size() - 1));
    }
}
