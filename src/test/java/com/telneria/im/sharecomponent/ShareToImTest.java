/*
 * Robolectric tests that drive the share-to-IM screens end to end against one stub server, which
 * is started before the first test and stopped after the last. Most tests begin in shareShopToIm,
 * which logs in, opens a shop page, taps its share sheet and lands in the contact picker. From
 * there they select people or groups, confirm, send, and then read the stub's recorded messages to
 * check the targets and body. The helpers find views by their visible text. Results between
 * pickers are handed back by hand through Robolectric shadows, because the test activities are not
 * linked by a real task stack. The stub's message list keeps growing across tests, so each test
 * counts it first and looks only past that point.
 */
package com.telneria.im.sharecomponent;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telneria.im.ImGlobalVariables;
import com.telneria.im.R;
import com.telneria.im.imagepreview.bean.ImageInfo;
import com.telneria.im.sharecomponent.shareReceive.FriendActivity;
import com.telneria.im.sharecomponent.shareReceive.GroupActivity;
import com.telneria.im.sharecomponent.shareReceive.ShareSearchActivity;
import com.telneria.im.sharecomponent.shareReceive.StartShareActivity;
import com.telneria.im.sharecomponent.shareSend.IMShareHelp;
import com.telneria.im.widget.BottomPreviewDialog;
import com.telneria.lib_common.base.BaseApplication;
import com.telneria.lib_common.utils.RouterLauncher;
import com.telneria.xfete.AppDriver;
import com.telneria.xfete.XFeteHomeActivity;
import com.telneria.xfete.XFeteLoginActivity;
import com.telneria.xfete.module_bd.view.XFeteBDActivity;
import com.telneria.xfete.server.StubImShareRoutes;
import com.telneria.xfete.server.StubServer;
import com.tencent.smtt.sdk.WebView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import butterknife.internal.DebounceReset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 分享给 IM 联系人（联系人选择、好友、群组、搜索、发送）与分享面板，对着替身服务器。 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp") // 最近联系人随发送变多，一屏放得下
public class ShareToImTest {
    /**
     * Shared by every test, so its recorded messages and SMS codes build up across the whole
     * class.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
        // Set before any test launches an activity, so the property already holds the stub's
        // address when the app screens run.
        System.setProperty("xfete.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        // Runs once, after the last test of the class.
        server.stop();
    }

    @Before
    public void reset() {
        // Runs before every test, so debounce state left by an earlier test's clicks cannot carry
        // over into this one.
        DebounceReset.reset();
    }

    private static void login(String phone) {
        AppDriver.logIn(server, phone);
    }

    /**
     * Depth-first search for a substring match. An invisible view returns false before its
     * children are checked, so text inside a hidden container never counts.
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

    private static View find(View v, String text) {
        // Needs an exact, whole-text match and returns the first hit in depth-first order. Unlike
        // shows, it still walks into a hidden container; only the matching TextView itself must be
        // visible.
        if (v.getVisibility() == View.VISIBLE && v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** 点列表中显示该文字的一行 */
    private static void clickRow(RecyclerView list, String text) {
        // The wait only proves the text exists, because the lambda's result is not kept, so the
        // view is looked up again below.
        assertTrue(text, AppDriver.waitFor(() -> find(list, text) != null));
        View row = find(list, text);
        while (row.getParent() != list) row = (View) row.getParent();
        row.performClick();
        AppDriver.waitFor(() -> true);
    }

    private static void click(View v) {
        v.performClick();
        AppDriver.waitFor(() -> true);
    }

    private static boolean toasted(String text) {
        // Accepts either a custom toast with the tost_text view or a plain system toast, so the
        // check passes whichever form the app uses.
        return AppDriver.waitFor(() -> ShadowToast.showedCustomToast(text, R.id.tost_text) || ShadowToast.showedToast(text));
    }

    private static Dialog dialogShowing(String text) {
        // Requires the latest dialog to be both showing and to contain the text somewhere in its
        // window. The return value reads latestDialog again after the wait.
        assertTrue(text, AppDriver.waitFor(() -> AppDriver.latestDialog() != null && AppDriver.latestDialog().isShowing()
                && shows(AppDriver.latestDialog().getWindow().getDecorView(), text)));
        return AppDriver.latestDialog();
    }

    /** 门店详情的分享面板点“薪友”：取 ticket 后打开联系人选择，最近联系人来自服务器 */
    private static StartShareActivity shareShopToIm() {
        // The test at 182 expects user id 10001 after this login.
        login("13800000001");
        RouterLauncher.viewXFeteBDActivity("3001");
        // The router call only queues an intent; nextStarted takes it and launch creates the shop
        // activity from it.
        XFeteBDActivity shop = (XFeteBDActivity) AppDriver.launch(AppDriver.nextStarted());
        assertTrue(AppDriver.waitFor(() -> shows(shop.getWindow().getDecorView(), "京味轩宴会厅")));
        click(shop.findViewById(com.telneria.xfete.module_bd.R.id.xfete_bd_white_share));
        // The share sheet is a PopupWindow, so it is read from the application shadow's latest
        // popup rather than from the activity.
        PopupWindow popup = shadowOf(shop.getApplication()).getLatestPopupWindow();
        assertTrue(AppDriver.waitFor(() -> shows(popup.getContentView(), "薪友")));
        View im = find(popup.getContentView(), "薪友");
        while (!(im.getParent() instanceof RecyclerView)) im = (View) im.getParent();
        im.performClick();
        Intent next = AppDriver.nextStarted();
        assertEquals(StartShareActivity.class.getName(), next.getComponent().getClassName());
        StartShareActivity s = (StartShareActivity) AppDriver.launch(next);
        RecyclerView list = s.findViewById(R.id.rv_list);
        // Waits for a group and two people from the server's recent list, so the callers can click
        // rows without racing the load.
        assertTrue(AppDriver.waitFor(() -> shows(list, "年会筹备群") && shows(list, "李娜") && shows(list, "孙浩")));
        return s;
    }

    /** 选中的页面返回时把结果交回打开它的页面 */
    private static void returnTo(Activity opener, Activity picker) {
        // The picker's back button sets its result. Robolectric does not deliver it, so the
        // opener's pending start-for-result is consumed here and fed back with the picker's result
        // code and intent. The tests launch pickers with peek, which leaves this entry in place
        // for get to take.
        click(picker.findViewById(R.id.include_title).findViewById(R.id.rl_back));
        ShadowActivity p = shadowOf(picker);
        ShadowActivity.IntentForResult started = shadowOf(opener).getNextStartedActivityForResult();
        shadowOf(opener).receiveResult(started.intent, p.getResultCode(), p.getResultIntent());
        AppDriver.waitFor(() -> true);
    }

    /** 系统在页面之间传 Intent 时要序列化，对方拿到的是副本；这里照做 */
    private static Intent parceled(Intent intent) {
        // Writing and then reading the same Parcel copies the intent the way it would be
        // marshalled between processes.
        Parcel p = Parcel.obtain();
        try {
            intent.writeToParcel(p, 0);
            // Rewinds to the start; without this the read would begin at the end of what was
            // written.
            p.setDataPosition(0);
            Intent copy = Intent.CREATOR.createFromParcel(p);
            // The extras are unmarshalled lazily, so the test's class loader is supplied to
            // resolve app classes placed in them.
            copy.setExtrasClassLoader(ShareToImTest.class.getClassLoader());
            return copy;
        } finally {
            // Recycled in finally, so the parcel goes back to the pool even when reading throws.
            p.recycle();
        }
    }

    /**
     * Checks the total count since the stub started, not the count since a baseline. The list's
     * string form is used as the failure message.
     */
    private static JsonObject onlySent() {
        List<JsonObject> sent = StubImShareRoutes.sentMessages(server);
        assertEquals(sent.toString(), 1, sent.size());
        return sent.get(0);
    }

    @Test
    public void shopShareSendsToARecentContactAndReturnsToIm() {
        // A baseline is taken because earlier tests may already have sent messages to the shared
        // stub.
        int before = StubImShareRoutes.sentMessages(server).size();
        StartShareActivity s = shareShopToIm();
        assertEquals("10001", ImGlobalVariables.share().obtainUserInfo().userId);
        clickRow(s.findViewById(R.id.rv_list), "李娜");
        // One recent contact is selected and no groups.
        assertEquals("已选 1 人， 0 群", ((TextView) s.findViewById(R.id.tv_select_show)).getText().toString());
        click(s.findViewById(R.id.include_title).findViewById(R.id.tv_confirm));
        // The send dialog is recognised by the shared link's title text.
        Dialog send = dialogShowing("[链接]让商务宴请更加简单");
        click(send.findViewById(R.id.tv_send));
        Dialog done = dialogShowing("已发送");
        click(done.findViewById(R.id.tv_confirm));
        assertTrue(AppDriver.waitFor(s::isFinishing));
        // 分享成功后回到首页的 IM
        Intent home = AppDriver.nextStarted();
        assertEquals(XFeteHomeActivity.class.getName(), home.getComponent().getClassName());
        XFeteHomeActivity h = (XFeteHomeActivity) AppDriver.launch(home);
        assertTrue(AppDriver.waitFor(() -> h.getSupportFragmentManager().findFragmentByTag("FT_IM") != null
                && h.getSupportFragmentManager().findFragmentByTag("FT_IM").isVisible()));

        List<JsonObject> sent = StubImShareRoutes.sentMessages(server);
        // Exactly one new message, read at index before, so messages from other tests never
        // interfere.
        assertEquals(before + 1, sent.size());
        JsonObject m = sent.get(before);
        assertEquals("share", m.get("type").getAsString());
        assertEquals("10001", m.get("fid").getAsString());
        // The picked contact becomes a single target with scene 1. Group picks in the other tests
        // come out as scene 2 with a g-prefixed id.
        assertEquals("[{\"toId\":\"10002\",\"scene\":1}]", m.get("targets").toString());
        JsonObject body = m.getAsJsonObject("bodyVo");
        assertEquals("薪宴请", body.get("source").getAsString());
        assertEquals(8, body.get("sourceNum").getAsInt());
        assertEquals("宴请APP下载", body.get("desc").getAsString());
        assertTrue(body.get("outerUrl").getAsString().endsWith("shanglike-banquet/download/index.html"));
    }

    @Test
    public void friendAndGroupPickersAndTheSelectedListMakeTheTargets() {
        int before = StubImShareRoutes.sentMessages(server).size();
        StartShareActivity s = shareShopToIm();
        RecyclerView list = s.findViewById(R.id.rv_list);
        clickRow(list, "孙浩");

        // The first child of the list is the header that holds the friend and group entries.
        click(list.getChildAt(0).findViewById(R.id.ll_friend));
        // Peek leaves the start-for-result entry in place, so returnTo can consume it later.
        FriendActivity f = (FriendActivity) AppDriver.launch(shadowOf(s).peekNextStartedActivityForResult().intent);
        RecyclerView friends = f.findViewById(R.id.rv_list);
        assertTrue(AppDriver.waitFor(() -> shows(friends, "赵敏") && shows(friends, "周婷") && shows(friends, "李娜")));
        clickRow(friends, "赵敏");
        // The count of two includes the recent contact picked before, showing that the selection
        // is carried into the friend picker.
        assertEquals("已选 2 人， 0 群", ((TextView) f.findViewById(R.id.tv_select_show)).getText().toString());
        returnTo(s, f);

        click(list.getChildAt(0).findViewById(R.id.ll_group));
        GroupActivity g = (GroupActivity) AppDriver.launch(shadowOf(s).peekNextStartedActivityForResult().intent);
        RecyclerView groups = g.findViewById(R.id.rv_list);
        assertTrue(AppDriver.waitFor(() -> shows(groups, "年会筹备群") && shows(groups, "技术部")));
        clickRow(groups, "技术部");
        returnTo(s, g);
        assertEquals("已选 2 人， 1 群", ((TextView) s.findViewById(R.id.tv_select_show)).getText().toString());

        // 已选列表：移除孙浩
        click(s.findViewById(R.id.tv_select_show));
        // The selected-list dialog is found by a label it shows.
        Dialog selected = dialogShowing("人员");
        RecyclerView rows = selected.findViewById(R.id.share_selected_recyclerView);
        assertTrue(AppDriver.waitFor(() -> shows(rows, "技术部") && shows(rows, "赵敏") && shows(rows, "孙浩")));
        View sun = find(rows, "孙浩");
        while (sun.getParent() != rows) sun = (View) sun.getParent();
        click(sun.findViewById(R.id.iv_delete));
        assertTrue(AppDriver.waitFor(() -> !shows(rows, "孙浩")));
        // A removal inside the dialog also updates the picker's label behind it.
        assertEquals("已选 1 人， 1 群", ((TextView) s.findViewById(R.id.tv_select_show)).getText().toString());
        selected.dismiss();

        click(s.findViewById(R.id.include_title).findViewById(R.id.tv_confirm));
        click(dialogShowing("发送给").findViewById(R.id.tv_send));
        dialogShowing("已发送");
        List<JsonObject> sent = StubImShareRoutes.sentMessages(server);
        assertEquals(before + 1, sent.size());
        // The removed contact is gone; the remaining person comes first, then the group.
        assertEquals("[{\"toId\":\"10004\",\"scene\":1},{\"toId\":\"g3002\",\"scene\":2}]",
                sent.get(before).get("targets").toString());
    }

    @Test
    public void searchFindsAColleagueToShareWith() {
        int before = StubImShareRoutes.sentMessages(server).size();
        StartShareActivity s = shareShopToIm();
        click(s.findViewById(R.id.include_search));
        ShareSearchActivity search = (ShareSearchActivity) AppDriver.launch(shadowOf(s).peekNextStartedActivityForResult().intent);
        ((TextView) search.findViewById(R.id.et_search)).setText("周");
        RecyclerView results = search.findViewById(R.id.search_recyclerview);
        clickRow(results, "周婷");
        assertEquals("已选 1 人", ((TextView) search.findViewById(R.id.tv_select_count)).getText().toString());
        // Confirming in search opens the send dialog straight from the search screen.
        click(search.findViewById(R.id.btn_select_confirm));
        click(dialogShowing("发送给").findViewById(R.id.tv_send));
        click(dialogShowing("已发送").findViewById(R.id.tv_confirm));
        // 发送成功关闭搜索页和联系人选择页
        assertTrue(AppDriver.waitFor(() -> search.isFinishing() && s.isFinishing()));
        assertEquals("[{\"toId\":\"10006\",\"scene\":1}]",
                StubImShareRoutes.sentMessages(server).get(before).get("targets").toString());
    }

    /** 先打开过发送框，再到搜索里加选一个群回来：发给回来后的全部所选 */
    @Test
    public void groupPickedInSearchAfterTheSendDialogWasOpenedIsSentTo() {
        int before = StubImShareRoutes.sentMessages(server).size();
        StartShareActivity s = shareShopToIm();
        click(((RecyclerView) s.findViewById(R.id.rv_list)).getChildAt(0).findViewById(R.id.ll_group));
        // Launched from a parcelled copy, so the group picker gets its own objects, as it would on
        // a device, instead of ones shared with the start screen.
        GroupActivity g = (GroupActivity) AppDriver.launch(parceled(shadowOf(s).peekNextStartedActivityForResult().intent));
        clickRow(g.findViewById(R.id.rv_list), "技术部");
        click(g.findViewById(R.id.include_title).findViewById(R.id.tv_confirm));
        // The send dialog is opened and then cancelled, so a later send has to use the selection
        // as it stands at that time.
        click(dialogShowing("发送给").findViewById(R.id.tv_cancel));

        click(g.findViewById(R.id.include_search));
        ShareSearchActivity search = (ShareSearchActivity) AppDriver.launch(parceled(shadowOf(g).peekNextStartedActivityForResult().intent));
        AppDriver.waitFor(() -> server.quietMillis() > 1000);
        ((TextView) search.findViewById(R.id.et_search)).setText("年会");
        clickRow(search.findViewById(R.id.search_recyclerview), "年会筹备群");
        click(search.findViewById(R.id.iv_back));
        ShadowActivity.IntentForResult started = shadowOf(g).getNextStartedActivityForResult();
        // The search result intent is parcelled too, so the group picker merges a copy rather than
        // the search screen's objects.
        shadowOf(g).receiveResult(started.intent, shadowOf(search).getResultCode(), parceled(shadowOf(search).getResultIntent()));
        AppDriver.waitFor(() -> true);
        // Zero people and two groups: one picked in the group picker and one added in search.
        assertEquals("已选 0 人， 2 群", ((TextView) g.findViewById(R.id.tv_select_show)).getText().toString());

        click(g.findViewById(R.id.include_title).findViewById(R.id.tv_confirm));
        click(dialogShowing("发送给").findViewById(R.id.tv_send));
        dialogShowing("已发送");
        // The picker's group comes first and the group from search second; both appear even though
        // the dialog was opened before the search.
        assertEquals("[{\"toId\":\"g3002\",\"scene\":2},{\"toId\":\"g3001\",\"scene\":2}]",
                StubImShareRoutes.sentMessages(server).get(before).get("targets").toString());
    }

    /** 连续输入两个关键字：只列出最后一个关键字的结果，不重复 */
    @Test
    public void searchTypedQuicklyListsEachColleagueOnce() {
        StartShareActivity s = shareShopToIm();
        click(s.findViewById(R.id.include_search));
        ShareSearchActivity search = (ShareSearchActivity) AppDriver.launch(shadowOf(s).peekNextStartedActivityForResult().intent);
        TextView box = search.findViewById(R.id.et_search);
        // Two texts set one after the other, so the first query can still answer after the second
        // has started.
        box.setText("周");
        box.setText("周婷");
        RecyclerView results = search.findViewById(R.id.search_recyclerview);
        assertTrue(AppDriver.waitFor(() -> shows(results, "周婷")));
        AppDriver.waitFor(() -> server.quietMillis() > 1000);
        // A single row means the first query's results neither stayed in the list nor were added
        // to it.
        assertEquals(1, results.getAdapter().getItemCount());
    }

    @Test
    public void nothingChosenSendsNothing() {
        int before = StubImShareRoutes.sentMessages(server).size();
        StartShareActivity s = shareShopToIm();
        // Confirming with nothing selected must show a toast, keep the screen open and send
        // nothing.
        click(s.findViewById(R.id.include_title).findViewById(R.id.tv_confirm));
        assertTrue(toasted("请选择要分享的好友或群组"));
        assertFalse(s.isFinishing());
        assertEquals(before, StubImShareRoutes.sentMessages(server).size());
    }

    @Test
    public void previewShareSheetCopiesWeChatsAndForwardsToIm() {
        StartShareActivity s = shareShopToIm();
        ImageInfo image = new ImageInfo();
        // Both URLs point at the stub server.
        image.setOriginUrl(server.url() + "im/media/photo.png");
        image.setThumbnailUrl(server.url() + "im/media/photo_s.png");
        // The forward id must reach the picker as an extra and then the sent message as forwardId.
        image.setForwardID("m-778");
        BottomPreviewDialog preview = new BottomPreviewDialog(s);

        // 复制链接
        preview.show(image);
        click(find(dialogShowing("分享").getWindow().getDecorView(), "分享"));
        click(cell(dialogShowing("复制链接"), "复制链接"));
        ClipboardManager cm = (ClipboardManager) s.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(image.getOriginUrl(), cm.getPrimaryClip().getItemAt(0).getText().toString());

        // 微信：未安装
        preview.show(image);
        click(find(dialogShowing("分享").getWindow().getDecorView(), "分享"));
        click(cell(dialogShowing("微信"), "微信"));
        // The environment has no chat app installed, so the expected outcome is the error toast.
        assertTrue(toasted("分享异常：2008 app not installed"));

        // 转发联系人：联系人选择页带着消息 id，转发给群
        int before = StubImShareRoutes.sentMessages(server).size();
        preview.show(image);
        click(find(dialogShowing("分享").getWindow().getDecorView(), "分享"));
        click(cell(dialogShowing("转发联系人"), "转发联系人"));
        Intent next = AppDriver.nextStarted();
        assertEquals("m-778", next.getStringExtra(IMShareRoute.IM_FORWARD_ID));
        StartShareActivity forward = (StartShareActivity) AppDriver.launch(next);
        clickRow(forward.findViewById(R.id.rv_list), "年会筹备群");
        click(forward.findViewById(R.id.include_title).findViewById(R.id.tv_confirm));
        click(dialogShowing("发送给").findViewById(R.id.tv_send));
        click(dialogShowing("已发送").findViewById(R.id.tv_confirm));
        assertTrue(AppDriver.waitFor(forward::isFinishing));
        JsonObject m = StubImShareRoutes.sentMessages(server).get(before);
        // Forwarding a message sends type transpond with the forward id, not a share body.
        assertEquals("transpond", m.get("type").getAsString());
        assertEquals("m-778", m.get("forwardId").getAsString());
        assertEquals("[{\"toId\":\"g3001\",\"scene\":2}]", m.get("targets").toString());
    }

    /** 路由页“更多”的分享面板（shareWeb）：复制网页链接、微信、把链接分享给联系人 */
    @Test
    public void webPageShareSheetCopiesWeChatsAndSharesTheLink() {
        // A plain Robolectric activity hosts the SDK's WebView, so the page share sheet can read
        // the URL that was loaded.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        WebView web = new WebView(page);
        page.setContentView(web);
        String url = server.url() + "xfete-server/index.html";
        web.loadUrl(url);

        // Each call opens a fresh sheet, and each block then taps one cell.
        IMShareHelp.shareWeb(page, web, null);
        click(cell(dialogShowing("复制链接"), "复制链接"));
        ClipboardManager cm = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, cm.getPrimaryClip().getItemAt(0).getText().toString());

        IMShareHelp.shareWeb(page, web, null);
        click(cell(dialogShowing("微信"), "微信"));
        assertTrue(toasted("分享异常：2008 app not installed"));

        IMShareHelp.shareWeb(page, web, null);
        click(cell(dialogShowing("转发联系人"), "转发联系人"));
        Intent next = AppDriver.nextStarted();
        assertEquals(StartShareActivity.class.getName(), next.getComponent().getClassName());
        // The page URL is passed to the picker as EXTRA_TEXT.
        assertEquals(url, next.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** 分享面板里的一项 */
    private static View cell(Dialog sheet, String text) {
        // Climbs from the label to the sheet's grid cell; the text must exist, because find
        // returns null otherwise.
        View v = find(sheet.getWindow().getDecorView(), text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    @Test
    public void withoutImLoginTheShareScreenLogsInAndTakesTheTicket() {
        // Starts the picker directly with ACTION_SEND and no prior login in this test.
        Intent intent = new Intent(BaseApplication.getApplication(), StartShareActivity.class)
                .setAction(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "http://example.invalid/p.png")
                .putExtra(IMShareRoute.IM_FORWARD_ID, "m-900");
        StartShareActivity s = (StartShareActivity) AppDriver.launch(intent);
        // Without an IM login the picker starts the login screen for a result, checked here by its
        // class and request code.
        ShadowActivity.IntentForResult toLogin = shadowOf(s).getNextStartedActivityForResult();
        assertNotNull(toLogin);
        assertEquals(XFeteLoginActivity.class.getName(), toLogin.intent.getComponent().getClassName());
        assertEquals(33010, toLogin.requestCode);

        XFeteLoginActivity login = (XFeteLoginActivity) AppDriver.launch(toLogin.intent);
        ((TextView) login.findViewById(com.telneria.xfete.R.id.xfete_login_phone_edit)).setText("13900000002");
        click(login.findViewById(com.telneria.xfete.R.id.xfete_login_pwd_send_v));
        // The stub records the SMS code it issued, and the test types it back in.
        assertTrue(AppDriver.waitFor(() -> server.lastSmsCode("13900000002") != null));
        ((TextView) login.findViewById(com.telneria.xfete.R.id.xfete_login_ver_edit)).setText(server.lastSmsCode("13900000002"));
        click(login.findViewById(com.telneria.xfete.R.id.xfete_common_btn_blue));
        assertTrue(AppDriver.waitFor(login::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The login result is delivered to the picker by hand, as in returnTo.
        shadowOf(s).receiveResult(toLogin.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        RecyclerView list = s.findViewById(R.id.rv_list);
        // The list then loads for the new account, and the user id moves to 10002, showing that
        // the login's identity was taken.
        assertTrue(AppDriver.waitFor(() -> shows(list, "张伟")));
        assertEquals("10002", ImGlobalVariables.share().obtainUserInfo().userId);
    }
}
