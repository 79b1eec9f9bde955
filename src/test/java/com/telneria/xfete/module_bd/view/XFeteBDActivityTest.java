/*
 * Tests the shop detail page for shop 3001: what it shows, its favourite toggle, its reservation
 * flow, goods detail and sharing, all against a StubServer that the class shares. The app finds
 * the server through the xfete.server property, and each test logs in after click debouncing is
 * reset. openShop opens the page through RouterLauncher and waits until the goods have loaded.
 * Effects on the server are checked by POSTing to it directly with the logged-in access token.
 * shows and find walk the view tree, the first matching a substring in visible views only, the
 * second an exact text.
 */
package com.telneria.xfete.module_bd.view;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telneria.lib_common.base.BaseApplication;
import com.telneria.lib_common.utils.RouterLauncher;
import com.telneria.xfete.AppDriver;
import com.telneria.xfete.module_bd.R;
import com.telneria.xfete.server.StubServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import butterknife.internal.DebounceReset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The shop detail page (banquet hall), its goods and reviews, favourite, reserve and goods detail, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class XFeteBDActivityTest {
    /**
     * Set in startServer and stopped in stopServer, so every test of the class uses this one
     * instance.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        // Port 0 lets the server take a free port; url() carries the port it chose, for the app
        // and for post.
        server = StubServer.start(0);
        System.setProperty("xfete.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void login() {
        // Debounce state from the previous test is cleared, so the first click of each test is
        // handled.
        DebounceReset.reset();
        AppDriver.logIn(server, "13800000001");
    }

    /** Opens the detail as the home shop lists do (RouterLauncher with the shop id). */
    private static XFeteBDActivity openShop(String shopId) {
        RouterLauncher.viewXFeteBDActivity(shopId);
        Intent next = AppDriver.nextStarted();
        assertNotNull(next);
        XFeteBDActivity a = (XFeteBDActivity) AppDriver.launch(next);
        // A dish name stands for the goods list having loaded; when the wait fails, dumpFalse
        // prints the view tree and returns false, so the assertion still fails.
        assertTrue(AppDriver.waitFor(() -> shows(a.getWindow().getDecorView(), "北京烤鸭")) || dumpFalse(a));
        return a;
    }

    /**
     * A view counts only while it and, through the recursion, every ancestor down from v are
     * VISIBLE, and a TextView matches on a substring; a GONE parent thus hides a child that
     * matches.
     */
    static boolean shows(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * Used only after ||: it prints the tree for diagnosis and keeps the condition false.
     */
    private static boolean dumpFalse(android.app.Activity a) {
        StringBuilder b = new StringBuilder();
        AppDriver.dump(a.getWindow().getDecorView(), "", b);
        System.out.println("DUMP\n" + b);
        return false;
    }

    /** POSTs to the stand-in server as the logged-in app would (its access token). */
    private static JsonObject post(String path, String json) throws Exception {
        // The path is appended as it stands, so callers pass it without a leading slash.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        // The bare token is sent with no scheme prefix, the same header the logged-in app sends.
        c.setRequestProperty("Authorization", BaseApplication.getApplication().getAccessToken());
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // Reading the whole body requires a successful status, since an error response makes
        // getInputStream throw an IOException, which fails the calling test.
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static String collectStatus(String shopId) throws Exception {
        // The shop detail's data.collectStatus is "0" when the shop is not a favourite and "1"
        // when it is, as this test reads it.
        return post("xfete/bd/shop/" + shopId, "{}").getAsJsonObject("data").get("collectStatus").getAsString();
    }

    @Test
    public void detailShowsShopGoodsAndReviews() {
        XFeteBDActivity a = openShop("3001");
        View root = a.getWindow().getDecorView();
        assertTrue(shows(root, "京味轩宴会厅") && shows(root, "北京市朝阳区建国路88号") && shows(root, "宴会套餐(十人)"));
        // Reviews load only when their tab is picked, and they show the reviewer's masked phone
        // number.
        a.findViewById(R.id.xfete_bd_tab_discuss).performClick();
        assertTrue(AppDriver.waitFor(() -> shows(root, "包间宽敞，烤鸭很地道，服务周到。") && shows(root, "139****0002"))
                || dumpFalse(a));
    }

    @Test
    public void favouriteTogglesOnServer() throws Exception {
        XFeteBDActivity a = openShop("3001");
        // The test expects no favourite at the start; its second click below sets the server back
        // to "0".
        assertEquals("0", collectStatus("3001"));
        a.findViewById(R.id.xfete_bd_main_collect_).performClick();
        // A request that fails counts as not yet changed, so waitFor retries it rather than the
        // test ending.
        assertTrue(AppDriver.waitFor(() -> {
            try {
                return "1".equals(collectStatus("3001"));
            } catch (Exception e) {
                return false;
            }
        }));
        AppDriver.waitFor(() -> true); // the debounced click listener re-enables on the looper
        a.findViewById(R.id.xfete_bd_main_collect_).performClick();
        assertTrue(AppDriver.waitFor(() -> {
            try {
                return "0".equals(collectStatus("3001"));
            } catch (Exception e) {
                return false;
            }
        }));
    }

    @Test
    public void reserveSubmitsAndServerRecordsIt() throws Exception {
        XFeteBDActivity a = openShop("3001");
        // Reserve starts the reservation page, which fills the contact from the server's last
        // reservation.
        a.findViewById(R.id.xfete_bd_main_reserve).performClick();
        Intent next = AppDriver.nextStarted();
        XFeteBDReserveActivity r = (XFeteBDReserveActivity) AppDriver.launch(next);
        EditText name = r.findViewById(R.id.bd_reserve_contact_name_edit);
        // the last reservation's contact comes back from the server
        assertTrue(AppDriver.waitFor(() -> "张伟".equals(name.getText().toString())));
        assertTrue(shows(r.getWindow().getDecorView(), "京味轩宴会厅"));
        r.findViewById(R.id.xfete_bd_reserve_detail_time).performClick();
        // The picker's confirm button takes its preset time, so all the test needs is non-empty
        // text.
        AppDriver.latestDialog().findViewById(R.id.xfete_bd_reserve_picker_sure).performClick();
        TextView time = r.findViewById(R.id.xfete_bd_reserve_detail_time_content);
        assertTrue(time.getText().length() > 0);
        ((EditText) r.findViewById(R.id.xfete_bd_reserve_people_edit)).setText("8");
        // Gives the looper a turn, so the typed number is handled before the commit reads it.
        AppDriver.waitFor(() -> true);
        r.findViewById(R.id.xfete_bd_reserve_commit).performClick();
        assertTrue(AppDriver.waitFor(r::isFinishing));
        // Lists the first page of this account's orders with banquetStatus 2, where the new
        // reservation has to show up.
        JsonObject orders = post("xfete/order/list", "{\"banquetStatus\":2,\"pageNum\":1,\"pageSize\":10}").getAsJsonObject("data");
        boolean found = false;
        for (com.google.gson.JsonElement e : orders.getAsJsonArray("records")) {
            JsonObject o = e.getAsJsonObject();
            // Any one record with the matching shop, meal number and contact is enough, so earlier
            // reservations don't matter; when none matches, the message prints the whole list.
            found |= "3001".equals(o.get("shopId").getAsString()) && "8".equals(o.get("mealNumber").getAsString())
                    && "张伟".equals(o.get("contactName").getAsString());
        }
        assertTrue(orders.toString(), found);
    }

    @Test
    public void goodsItemOpensGoodsDetailWhosePictureOpensBig() {
        XFeteBDActivity a = openShop("3001");
        RecyclerView goods = a.findViewById(R.id.xfete_bd_main_shop_goods_list);
        // The first goods row opens the goods detail for that dish, with its name, description and
        // price loaded.
        goods.getChildAt(0).performClick();
        Intent next = AppDriver.nextStarted();
        assertNotNull(next);
        XFeteBDGoodsDetailActivity d = (XFeteBDGoodsDetailActivity) AppDriver.launch(next);
        View root = d.getWindow().getDecorView();
        assertTrue(shows(root, "菜品详情") && shows(root, "北京烤鸭") && shows(root, "果木炭火烤制，皮脆肉嫩") && shows(root, "188"));
        d.findViewById(R.id.xfete_bd_goods_img).performClick();
        Intent big = AppDriver.nextStarted();
        assertEquals(XFeteBDBigPicActivity.class.getName(), big.getComponent().getClassName());
        // The big picture page gets a list with a single image: the URL the detail received in
        // XFETE_GOODS_IMAG.
        assertEquals(next.getStringExtra("XFETE_GOODS_IMAG"), big.getStringArrayListExtra("IMAGES").get(0));
    }
    @Test
    public void shareWithoutWeChatOffersTheInstall() {
        XFeteBDActivity a = openShop("3001");
        a.findViewById(R.id.xfete_bd_white_share).performClick();
        android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(a.getApplication()).getLatestPopupWindow();
        assertTrue(popup != null && popup.isShowing());
        assertTrue(AppDriver.waitFor(() -> shows(popup.getContentView(), "朋友圈")));
        // The label found here is a TextView inside a row; the loop climbs to the RecyclerView's
        // direct child, the view whose click listener handles the choice.
        View weixin = find(popup.getContentView(), "微信");
        while (!(weixin.getParent() instanceof RecyclerView)) weixin = (View) weixin.getParent();
        weixin.performClick();
        // the device has no WeChat: the share stops at the offer to install it
        assertTrue(AppDriver.waitFor(() -> AppDriver.latestDialog() != null && AppDriver.latestDialog().isShowing()
                && shows(AppDriver.latestDialog().getWindow().getDecorView(), "手机未安装微信客户端")));
    }

    @Test
    public void installOfferWithoutAnAppStoreClosesQuietly() {
        XFeteBDActivity a = openShop("3001");
        a.findViewById(R.id.xfete_bd_white_share).performClick();
        android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(a.getApplication()).getLatestPopupWindow();
        assertTrue(AppDriver.waitFor(() -> shows(popup.getContentView(), "朋友圈")));
        View weixin = find(popup.getContentView(), "微信");
        while (!(weixin.getParent() instanceof RecyclerView)) weixin = (View) weixin.getParent();
        weixin.performClick();
        assertTrue(AppDriver.waitFor(() -> AppDriver.latestDialog() != null && AppDriver.latestDialog().isShowing()
                && shows(AppDriver.latestDialog().getWindow().getDecorView(), "手机未安装微信客户端")));
        android.app.Dialog offer = AppDriver.latestDialog();
        // the device has no app store either: nothing answers the market link
        org.robolectric.Shadows.shadowOf(a.getApplication()).checkActivities(true);
        find(offer.getWindow().getDecorView(), "去下载").performClick();
        assertTrue(AppDriver.waitFor(() -> !offer.isShowing()));
        assertTrue(!a.isFinishing());
    }

    /**
     * Unlike shows, it needs the exact text and ignores visibility; it returns the first match
     * found depth first, or null.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
