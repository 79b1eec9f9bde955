/*
 * Opens an H5 page the way a home link does and checks its title bar. The title must show the
 * link's name, back and close must both be shown, back must step through the web history without
 * leaving, and close must finish the activity. openPage, web and shadowWeb are package-visible
 * statics that SLScriptH5Test reuses. The class shares one stub server, which the app finds
 * through the xfete.server property, and each test starts with the click debounce cleared.
 */
package com.telneria.lib_common.h5;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telneria.lib_common.R;
import com.telneria.lib_common.utils.RouterLauncher;
import com.telneria.moudle_xfete_common.BaseJumpBean;
import com.telneria.moudle_xfete_common.XFeteCommonMethod;
import com.telneria.xfete.AppDriver;
import com.telneria.xfete.server.StubServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import butterknife.internal.DebounceReset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The H5 screen a home link opens for the returning user 13800000001: its title bar. (One test a class: the home it opens from fetches the H5 module, and Robolectric keeps the downloader's statics.) */
@RunWith(RobolectricTestRunner.class)
public class H5WebActivityTest {
    /**
     * Number of the returning user that AppDriver.logIn signs in; SLScriptH5Test signs in with it
     * too.
     */
    static final String PHONE = "13800000001";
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

    /** Logs in by the stored key, opens home and follows a home link (type 6: a ticket page with the full title bar). */
    static H5WebActivity openPage(StubServer server) {
        AppDriver.logIn(server, PHONE);
        RouterLauncher.viewXfeteMainActivity();
        android.app.Activity home = AppDriver.launch(AppDriver.nextStarted());
        // The link JSON is built by hand so the page URL points at this run's stub server.
        BaseJumpBean link = new Gson().fromJson("{\"linkType\":6,\"navigateFlag\":1,\"name\":\"企业服务\",\"linkUrl\":\""
                + server.url() + "xfete-server/index.html?ticket=\"}", BaseJumpBean.class);
        XFeteCommonMethod.getInstance().jumpByTypeAndUrl(home, link);
        Intent next;
        // Skips any other activities started on the way until the H5 activity's intent turns up.
        do {
            next = AppDriver.nextStarted();
        } while (next != null && !H5WebActivity.class.getName().equals(next.getComponent().getClassName()));
        H5WebActivity page = (H5WebActivity) AppDriver.launch(next);
        // The page counts as open once its web view reports a URL.
        assertTrue(AppDriver.waitFor(() -> web(page).getUrl() != null));
        return page;
    }

    static com.tencent.smtt.sdk.WebView web(H5WebActivity page) {
        // The web view is the first child of the page's container.
        return (com.tencent.smtt.sdk.WebView) ((ViewGroup) page.findViewById(R.id.xfete_common_h5web_container)).getChildAt(0);
    }

    static ShadowWebView shadowWeb(H5WebActivity page) {
        // The SDK web view holds a platform WebView as its first child, whose Robolectric shadow
        // records history, go-back calls and evaluated scripts.
        return shadowOf((android.webkit.WebView) web(page).getChildAt(0));
    }

    @Test
    public void titleBarBackGoesBackInThePageThenCloseLeaves() {
        H5WebActivity page = openPage(server);
        assertEquals("企业服务", ((TextView) page.findViewById(R.id.xfete_common_h5web_title_name)).getText().toString());
        View back = page.findViewById(R.id.xfete_common_h5web_title_return);
        View close = page.findViewById(R.id.xfete_common_h5web_title_cha);
        assertTrue(back.isShown() && close.isShown());
        ShadowWebView history = shadowWeb(page);
        // Two history entries give back somewhere to step to inside the page instead of leaving
        // it.
        history.pushEntryToHistory(web(page).getUrl());   // the user follows a link in the page
        history.pushEntryToHistory(server.url() + "xfete-server/index.html?ticket=second");

        back.performClick();
        // Back must call goBack on the web view exactly once and keep the activity open.
        assertEquals(1, history.getGoBackInvocations());
        assertFalse(page.isFinishing());

        // Clearing the debounce again keeps the close click from being taken as a repeat of the
        // back click.
        DebounceReset.reset();
        close.performClick();
        assertTrue(page.isFinishing());
    }
}
