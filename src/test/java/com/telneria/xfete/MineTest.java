/*
 * Robolectric tests of the Me tab's deeper screens (company switch, logout, password change,
 * about) and of the bottom-bar and index navigation editors. Each test logs a phone in with a key
 * issued by the StubServer, opens home, and reaches its screen by tapping views found by id or by
 * shown text. Results are checked in the app's views and user info, and on the server through
 * StubMineRoutes readers or a direct POST to its login route. find searches the view tree for
 * visible exact text. tap climbs from that text to the view that takes the click.
 */
package com.telneria.xfete;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.telneria.lib_common.base.BaseApplication;
import com.telneria.moudle_mine.XFeteAboutActivity;
import com.telneria.moudle_mine.XFeteChangePwdActivity;
import com.telneria.moudle_mine.XFeteCompanyChangeDialog;
import com.telneria.moudle_mine.XFeteMineSettingActivity;
import com.telneria.moudle_mine.XFeteMineSettingLogoutDialog;
import com.telneria.moudle_xfete_common.navigation_edit.bottom.NGCBottomEditActivity;
import com.telneria.moudle_xfete_common.navigation_edit.ui.NGCEditActivity;
import com.telneria.xfete.server.StubMineRoutes;
import com.telneria.xfete.server.StubServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import butterknife.internal.DebounceReset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The Me tab's deeper jobs (company switch, settings, password, about) and the two navigation editors. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class MineTest {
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

    @Before
    public void debounce() {
        DebounceReset.reset();
    }

    /** Home for a returning user, with the Me tab chosen; returns the home activity. */
    private static XFeteHomeActivity home(String phone) {
        // The test waits for user info after the key login, so home is built for the user of this
        // phone.
        SessionTest.loginByKey(server.issueLoginKey(phone));
        assertTrue(AppDriver.waitFor(() -> BaseApplication.getApplication().getUserInfo() != null));
        com.telneria.lib_common.utils.RouterLauncher.viewXfeteMainActivity();
        XFeteHomeActivity home = (XFeteHomeActivity) AppDriver.launch(AppDriver.nextStarted());
        // home returns only once the tab bar shows 我的, the tab that meTab taps.
        assertTrue(AppDriver.waitFor(() -> find(home.findViewById(R.id.layout_tab), "我的") != null));
        return home;
    }

    private static View meTab(XFeteHomeActivity home) {
        tap(home.findViewById(R.id.layout_tab), "我的");
        Fragment[] f = new Fragment[1];
        // The Me fragment is used only once the fragment with tag FT_Me exists and is visible, so
        // its view is the tab actually on screen.
        assertTrue(AppDriver.waitFor(() -> (f[0] = home.getSupportFragmentManager().findFragmentByTag("FT_Me")) != null
                && f[0].isVisible()));
        return f[0].getView();
    }

    /** Taps a view of the Me tab (or a settings row) and builds the screen the app starts. */
    private static <T extends Activity> T open(View root, int id, Class<T> type) {
        // Reset first because the same root may have taken a click just before.
        DebounceReset.reset();
        root.findViewById(id).performClick();
        // type.cast throws ClassCastException if a different activity was started, so the failure
        // shows up at the point of opening.
        return type.cast(AppDriver.launch(AppDriver.nextStarted()));
    }

    private static XFeteMineSettingActivity settings(String phone) {
        return open(meTab(home(phone)), com.telneria.moudle_mine.R.id.xfete_mine_setting, XFeteMineSettingActivity.class);
    }

    /** The shown TextView with that text, or null. */
    private static TextView find(View v, String text) {
        // A null or non-visible view ends that branch, so text inside a hidden container is never
        // matched. The search is depth-first and returns the first hit.
        if (v == null || v.getVisibility() != View.VISIBLE) return null;
        // contentEquals compares characters with the CharSequence as it stands, and needs an exact
        // match. MiscScreensTest.shows instead accepts a substring.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Taps the list row (or the clickable view) that shows the text. */
    private static void tap(View root, String text) {
        // waitFor is needed because list rows and dialog contents may appear after the call, and
        // the message names the missing text.
        assertTrue("no \"" + text + "\" shown", AppDriver.waitFor(() -> find(root, text) != null));
        View v = find(root, text);
        while (!(v.getParent() instanceof RecyclerView) && !v.hasOnClickListeners()) v = (View) v.getParent();
        DebounceReset.reset();
        v.performClick();
        AppDriver.waitFor(() -> true);
    }

    @Test
    public void switchingCompanyShowsAndSavesTheNewCompany() {
        View me = meTab(home("13800000001"));
        me.findViewById(com.telneria.moudle_mine.R.id.xfete_mine_change_company_btn).performClick();
        Dialog[] d = new Dialog[1];
        // The tap happens only once the dialog is the company-change dialog, is showing and lists
        // the target company.
        assertTrue(AppDriver.waitFor(() -> (d[0] = AppDriver.latestDialog()) instanceof XFeteCompanyChangeDialog
                && d[0].isShowing() && find(d[0].getWindow().getDecorView(), "上海薪宴餐饮管理有限公司") != null));
        tap(d[0].getWindow().getDecorView(), "上海薪宴餐饮管理有限公司");
        assertTrue(AppDriver.waitFor(() -> find(me, "上海薪宴餐饮管理有限公司") != null));
        // Three places must agree: the Me tab text, the company the server stores for this phone,
        // and the organ name in the app's user info.
        assertEquals("上海薪宴餐饮管理有限公司", StubMineRoutes.companyOf(server, "13800000001"));
        assertEquals("上海薪宴餐饮管理有限公司", BaseApplication.getApplication().getUserInfo().getOrganName());
    }

    @Test
    public void settingsLogoutOpensLogin() {
        XFeteMineSettingActivity settings = settings("13900000002");
        settings.findViewById(com.telneria.moudle_mine.R.id.xfete_mine_setting_logout).performClick();
        Dialog dialog = AppDriver.latestDialog();
        // There is no waitFor here, so the logout dialog must be the latest dialog right after the
        // click.
        assertTrue(dialog instanceof XFeteMineSettingLogoutDialog && dialog.isShowing());
        dialog.findViewById(com.telneria.moudle_mine.R.id.tips_dialog_btn_ok).performClick();
        assertEquals(XFeteLoginActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        // Logout must remove the key and also finish the settings screen.
        assertNull(BaseApplication.getApplication().getLoginKey());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void changedPasswordLogsIn() throws Exception {
        // Settings comes from a fresh login and Me tab, and the change-password row is found on
        // the decor view of settings.
        XFeteChangePwdActivity pwd = open(settings("13900000002").getWindow().getDecorView(),
                com.telneria.moudle_mine.R.id.xfete_mine_setting_change_pwd, XFeteChangePwdActivity.class);
        pwd.findViewById(com.telneria.moudle_mine.R.id.xfete_forget_get_code).performClick();
        assertTrue(AppDriver.waitFor(() -> server.lastSmsCode("13900000002") != null));
        ((EditText) pwd.findViewById(com.telneria.moudle_mine.R.id.xfete_forget_code_edit)).setText(server.lastSmsCode("13900000002"));
        ((EditText) pwd.findViewById(com.telneria.moudle_mine.R.id.xfete_forget_pwd_edit)).setText("Newpass88");
        ((EditText) pwd.findViewById(com.telneria.moudle_mine.R.id.xfete_forget_pwd_sure_edit)).setText("Newpass88");
        DebounceReset.reset();
        pwd.findViewById(com.telneria.moudle_mine.R.id.xfete_common_btn_blue).performClick();
        assertTrue(AppDriver.waitFor(pwd::isFinishing));
        // The password is checked on the server itself: POST user/login/new answers status 200 for
        // the new password and 400 for Fete2024. The status is read from the body, because post
        // returns the body text whatever the HTTP code.
        assertTrue(post("user/login/new", "{\"loginName\":\"13900000002\",\"password\":\"Newpass88\",\"loginType\":\"1\"}")
                .contains("\"status\":200"));
        assertTrue(post("user/login/new", "{\"loginName\":\"13900000002\",\"password\":\"Fete2024\",\"loginType\":\"1\"}")
                .contains("\"status\":400"));
    }

    @Test
    public void mismatchedPasswordsAreNotSent() {
        XFeteChangePwdActivity pwd = open(settings("13800000001").getWindow().getDecorView(),
                com.telneria.moudle_mine.R.id.xfete_mine_setting_change_pwd, XFeteChangePwdActivity.class);
        ((EditText) pwd.findViewById(com.telneria.moudle_mine.R.id.xfete_forget_code_edit)).setText("123456");
        ((EditText) pwd.findViewById(com.telneria.moudle_mine.R.id.xfete_forget_pwd_edit)).setText("Newpass88");
        ((EditText) pwd.findViewById(com.telneria.moudle_mine.R.id.xfete_forget_pwd_sure_edit)).setText("Newpass89");
        pwd.findViewById(com.telneria.moudle_mine.R.id.xfete_common_btn_blue).performClick();
        // There is no waitFor, so the mismatch toast must already be the latest toast when
        // performClick returns.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        assertTrue(!pwd.isFinishing());
        // The password the server stores for this phone is still Xfete123, so nothing reached it.
        assertEquals("Xfete123", StubMineRoutes.passwordOf(server, "13800000001"));
    }

    @Test
    public void aboutShowsTheVersion() {
        XFeteAboutActivity about = open(meTab(home("13800000001")), com.telneria.moudle_mine.R.id.xfete_mine_about,
                XFeteAboutActivity.class);
        // The match is exact on the whole label, including version 2.1.5.
        assertTrue(find(about.getWindow().getDecorView(), "薪宴请版本号：2.1.5") != null);
    }

    @Test
    public void bottomBarEditIsSavedAndHomeFollows() {
        XFeteHomeActivity home = home("13800000001");
        XFeteMineSettingActivity settings = open(meTab(home), com.telneria.moudle_mine.R.id.xfete_mine_setting,
                XFeteMineSettingActivity.class);
        NGCBottomEditActivity editor = open(settings.getWindow().getDecorView(),
                com.telneria.moudle_mine.R.id.xfete_mine_setting_ngc_bottom, NGCBottomEditActivity.class);
        View root = editor.getWindow().getDecorView();
        // Edit mode is entered only after 服务 is shown, so the lists have been filled.
        assertTrue(AppDriver.waitFor(() -> find(root, "服务") != null));
        root.findViewById(com.telneria.moudle_xfete_common.R.id.xfete_common_ngc_edit_).performClick();
        // In edit mode, tapping 订单 in the bar list and 服务 in the other list gives the saved bar
        // below, without 订单 and with 服务 third.
        tap(root.findViewById(com.telneria.moudle_xfete_common.R.id.xfete_common_ngc_bottom_my_recyclerview), "订单");
        tap(root.findViewById(com.telneria.moudle_xfete_common.R.id.xfete_common_ngc_bottom_three_recyclerview), "服务");
        root.findViewById(com.telneria.moudle_xfete_common.R.id.xfete_common_ngc_bottom_one_save).performClick();
        List<String> bar = List.of("首页", "发现", "服务", "消息", "我的");
        assertTrue(AppDriver.waitFor(editor::isFinishing));
        // The list stored on the server for this phone must equal the expected bar in order.
        assertEquals(bar, StubMineRoutes.bottomNavigationOf(server, "13800000001"));
        ViewGroup tabs = home.findViewById(R.id.layout_tab);
        // The home activity from the start of the test must show the same five labels in its tab
        // bar, one per child, in the same order.
        for (int i = 0; i < bar.size(); i++) {
            assertEquals(bar.get(i), ((TextView) ((ViewGroup) tabs.getChildAt(i)).getChildAt(0)).getText().toString());
        }
        // Saving in the editor also finishes the settings screen that opened it.
        assertTrue(settings.isFinishing());
    }

    @Test
    public void backInBottomBarEditLeavesEditModeAndKeepsTheScreen() {
        NGCBottomEditActivity editor = open(settings("13800000001").getWindow().getDecorView(),
                com.telneria.moudle_mine.R.id.xfete_mine_setting_ngc_bottom, NGCBottomEditActivity.class);
        View root = editor.getWindow().getDecorView();
        assertTrue(AppDriver.waitFor(() -> find(root, "服务") != null));
        root.findViewById(com.telneria.moudle_xfete_common.R.id.xfete_common_ngc_edit_).performClick();
        View save = root.findViewById(com.telneria.moudle_xfete_common.R.id.xfete_common_ngc_bottom_one_save);
        assertEquals(View.VISIBLE, save.getVisibility());
        editor.onBackPressed();
        assertTrue(!editor.isFinishing());
        // Back while editing only leaves edit mode: the editor stays and save becomes INVISIBLE,
        // not GONE.
        assertEquals(View.INVISIBLE, save.getVisibility());
    }

    @Test
    public void indexNavigationEditIsSavedAndHomeShowsIt() {
        XFeteHomeActivity home = home("13900000002");
        // The index fragment is looked up by tag FT_Home with no tab tapped first.
        View index = home.getSupportFragmentManager().findFragmentByTag("FT_Home").getView();
        assertTrue(AppDriver.waitFor(() -> find(index, "更多") != null));
        tap(index, "更多");
        NGCEditActivity editor = (NGCEditActivity) AppDriver.launch(AppDriver.nextStarted());
        View root = editor.getWindow().getDecorView();
        assertTrue(AppDriver.waitFor(() -> find(root, "商务套餐") != null));
        root.findViewById(com.telneria.moudle_xfete_common.R.id.xfete_common_ngc_my_edit_btn_).performClick();
        tap(root.findViewById(com.telneria.moudle_xfete_common.R.id.xfete_common_ngc_all_recyclerview), "商务套餐");
        root.findViewById(com.telneria.moudle_xfete_common.R.id.xfete_common_ngc_bottom_one_save).performClick();
        // The test waits for any saved list, then checks it exactly, with 商务套餐 last after 中餐, 西餐,
        // 火锅 and 宴会厅.
        assertTrue(AppDriver.waitFor(() -> StubMineRoutes.moreNavigationOf(server, "13900000002") != null));
        assertEquals(List.of("中餐", "西餐", "火锅", "宴会厅", "商务套餐"), StubMineRoutes.moreNavigationOf(server, "13900000002"));
        // The index screen behind the editor must then show 商务套餐 as well.
        assertTrue(AppDriver.waitFor(() -> find(index, "商务套餐") != null));
    }

    /**
     * Posts JSON to the server and returns the response body for any status. Below 400 it reads
     * the input stream, otherwise the error stream, because HttpURLConnection.getInputStream
     * throws on error codes.
     */
    private static String post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // The output stream is closed before getResponseCode, so the whole body has been sent when
        // the reply is read.
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
