/*
 * Checks session handling against a stub server. storeKey saves a login key the way an earlier
 * session would. loginByKey adds the application's login by that stored key; StartTest and
 * ReturningUserTest reuse both helpers. The tests first wait for an access token and then cover a
 * refresh after the server expires the token, an explicit logout, and a key the server does not
 * accept. Both logout paths must start the login screen and leave no stored key.
 */
package com.telneria.xfete;

import com.google.gson.Gson;
import com.telneria.lib_common.base.BaseApplication;
import com.telneria.lib_common.network.rx.ResultExceptionUtils;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.lib_common.ui.model.LoginRespModel;
import com.telneria.lib_common.utils.LoginUtils;
import com.telneria.xfete.model.XFeteMessModel;
import com.telneria.xfete.model.XFeteModel;
import com.telneria.xfete.server.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The session: login by the stored key, the access-token refresh, logout and the forced logout. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {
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

    /** A stored key, as an earlier session leaves it. */
    static void storeKey(String key) {
        // Gson builds the LoginData so that only "key" is set and every other field keeps its
        // default. The key is concatenated into the JSON as is, so it must not contain a quote or
        // a backslash.
        LoginUtils.getInstance().saveLoginInfo(new Gson().fromJson("{\"key\":\"" + key + "\"}", LoginRespModel.LoginData.class));
    }

    /** A stored key and the app's login by that key. */
    static void loginByKey(String key) {
        storeKey(key);
        BaseApplication.getApplication().loginByLoginKey();
    }

    @Test
    public void expiredAccessTokenIsRefreshedAndTheRequestRetried() {
        loginByKey(server.issueLoginKey("13800000001"));
        assertTrue(AppDriver.waitFor(() -> BaseApplication.getApplication().getAccessToken() != null));
        String old = BaseApplication.getApplication().getAccessToken();
        // The server now treats the current token as expired, so the next request must get a fresh
        // token and be retried without the caller seeing a failure.
        server.expireAccessToken(old);

        AtomicReference<XFeteMessModel> reply = new AtomicReference<>();
        new XFeteModel().getMessCount(new RxCallBack<XFeteMessModel>() {
            @Override
            public void onSucceed(XFeteMessModel response) {
                reply.set(response);
            }

            @Override
            public void onFailed(ResultExceptionUtils.ResponseThrowable ex) {
            }
        });
        assertTrue(AppDriver.waitFor(() -> reply.get() != null));
        assertEquals(200, reply.get().getStatus().intValue());
        assertEquals(3, reply.get().getData());
        // The refresh must have replaced the stored access token, not only answered this one
        // request.
        assertNotEquals(old, BaseApplication.getApplication().getAccessToken());
    }

    @Test
    public void logoutClearsTheSessionAndOpensLogin() {
        loginByKey(server.issueLoginKey("13900000002"));
        assertTrue(AppDriver.waitFor(() -> BaseApplication.getApplication().getAccessToken() != null));
        BaseApplication.getApplication().logout();
        assertNull(BaseApplication.getApplication().getLoginKey());
        assertEquals(XFeteLoginActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }

    @Test
    public void keyTheServerRefusesLogsOut() {
        // This key was never issued by the server, so the login by key must end in a forced
        // logout.
        loginByKey("revoked-key");
        assertEquals(XFeteLoginActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        assertNull(BaseApplication.getApplication().getLoginKey());
    }
}
