package com.telneria.moudle_found;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telneria.lib_common.h5.H5WebActivity;
import com.telneria.lib_common.h5.XqcH5Javascript;
import com.telneria.lib_common.h5.db.table.H5DataTable;
import com.telneria.lib_common.h5.util.H5ListUtil;
import com.telneria.xfete.AppDriver;
import com.telneria.xfete.server.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An article of the Discover tab opens its page of the installed H5 module; a praise made on that page reaches the
 * list. (One test: the H5 module is fetched once per process, and Robolectric keeps the downloader's statics.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ArticlePageTest {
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

    @Test
    public void articleOpensItsPageAndAPraiseThereShowsInList() {
        View tab = FoundTest.discover(server);
        String article = "北京十家适合家宴的餐厅";
        assertTrue(AppDriver.waitFor(() -> H5DataTable.findH5DataByCode(H5ListUtil.H5Code.XFETE) != null
                && FoundTest.shows(tab, article, "25", false)));
        FoundTest.row(tab, article).performClick();
        Intent next = AppDriver.nextStarted();
        assertEquals(H5WebActivity.class.getName(), next.getComponent().getClassName());
        H5WebActivity page = (H5WebActivity) AppDriver.launch(next);

        ViewGroup box = page.findViewById(com.telneria.lib_common.R.id.xfete_common_h5web_container);
        com.tencent.smtt.sdk.WebView web = (com.tencent.smtt.sdk.WebView) box.getChildAt(0);
        String index = H5ListUtil.getH5Path(H5ListUtil.H5Code.XFETE);
        assertTrue(AppDriver.waitFor(() -> ("file://" + index + "#/article?artId=9003").equals(web.getUrl())));
        TextView title = page.findViewById(com.telneria.lib_common.R.id.xfete_common_h5web_title_name);
        assertEquals("文章详情", title.getText().toString());
        // opened full screen: no title bar
        assertEquals(View.GONE, page.findViewById(com.telneria.lib_common.R.id.xfete_common_h5web_title_layout).getVisibility());

        // the page praises the article through its bridge, then the user goes back to the list
        XqcH5Javascript js = (XqcH5Javascript) shadowOf((android.webkit.WebView) web.getChildAt(0)).getJavascriptInterface("XqcH5JS");
        js.praisetrTypeArticleid("0", "9003");
        page.finish();
        assertTrue(AppDriver.waitFor(() -> FoundTest.shows(tab, article, "26", true)));
    }
}
