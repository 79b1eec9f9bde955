/*
 * Checks the H5 bridge object that the page's web view exposes under the name "XqcH5JS" by calling
 * its methods directly and comparing the answers with the stub server's records. One stub server
 * is shared by the class, and its address is published as the "xfete.server" system property
 * before any page opens. The test reads the user id, the access token and the user-info JSON. It
 * then asks for a token refresh and parses the reply out of the script that the bridge evaluates
 * on the web view.
 */
package com.telneria.lib_common.h5;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telneria.xfete.AppDriver;
import com.telneria.xfete.server.StubFoundRoutes;
import com.telneria.xfete.server.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.telneria.lib_common.h5.H5WebActivityTest.PHONE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The bridge XqcH5JS that an H5 page calls (under Robolectric no script runs: the test calls it as the page would). */
@RunWith(RobolectricTestRunner.class)
public class XqcH5JavascriptTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
        // The address is set once per class, before any test opens a page, so every test in the
        // class sees the same server.
        System.setProperty("xfete.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void bridgeAnswersTheUsersIdTokenAndRefreshedToken() {
        H5WebActivity page = H5WebActivityTest.openPage(server);
        // Robolectric's web view shadow records each object passed to addJavascriptInterface, so
        // the bridge can be fetched by the same name the page script would use.
        XqcH5Javascript js = (XqcH5Javascript) H5WebActivityTest.shadowWeb(page).getJavascriptInterface("XqcH5JS");
        assertEquals("10001", js.getUserId());
        // The token is checked by asking the stub which phone it was issued to, not by comparing
        // its literal text.
        assertEquals(PHONE, StubFoundRoutes.phoneOfAccessToken(server, js.getAccessToken()));
        JsonObject info = JsonParser.parseString(js.ft_getUserInfo()).getAsJsonObject();
        assertEquals("10001", info.get("userId").getAsString());
        assertEquals("2001", info.get("companyId").getAsString());

        // the page asks for a fresh token and gets it through its callback; the app keeps it
        String old = js.getAccessToken();
        // The reply comes asynchronously as script evaluated on the web view, wrapping the named
        // callback as try{(onToken)(...)}catch..., so the test polls until the last evaluated
        // script has that prefix.
        js.refreshToken("onToken");
        assertTrue(AppDriver.waitFor(() -> H5WebActivityTest.shadowWeb(page).getLastEvaluatedJavascript() != null
                && H5WebActivityTest.shadowWeb(page).getLastEvaluatedJavascript().startsWith("try{(onToken)(")));
        String script = H5WebActivityTest.shadowWeb(page).getLastEvaluatedJavascript();
        // The JSON argument is the text between the prefix and the first ")}catch". For example,
        // try{(onToken)({"status":"1","data":"t2"})}catch... yields {"status":"1","data":"t2"}.
        JsonObject reply = JsonParser.parseString(script.substring("try{(onToken)(".length(), script.indexOf(")}catch"))).getAsJsonObject();
        assertEquals("1", reply.get("status").getAsString());
        // The new token must differ from the old one and equal what the bridge now returns, which
        // shows that the app kept it.
        assertNotEquals(old, reply.get("data").getAsString());
        assertEquals(js.getAccessToken(), reply.get("data").getAsString());
        assertEquals(PHONE, StubFoundRoutes.phoneOfAccessToken(server, reply.get("data").getAsString()));
    }
}
