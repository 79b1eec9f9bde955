/*
 * Exercises app calls and views directly, using a stub HTTP server that is started once for the
 * class and whose address goes into the "xfete.server" system property before any test runs.
 * Network helpers report through Answer, which keeps whatever its callback hands it, and await
 * polls through AppDriver.waitFor until a value arrives. Tests that need a session call login
 * first. After each test, the @After hook waits for the server to go quiet so background start-up
 * requests do not land in the next test. The remaining tests drive in-process pieces: statistics
 * fan-out, the priority executor, URL building, the permission request and the two number stepper
 * views.
 */
package com.telneria.xfete;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.beltabex.sdk.utils.UrlParamsUtil;
import com.drasafen.android.executor.PriorityExecutor;
import com.drasafen.android.executor.PriorityTask;
import com.obrenex.slSdk.permission.SlHiPermission;
import com.obrenex.slSdk.permission.SlPermissionActivity;
import com.obrenex.slSdk.permission.SlPermissionCallback;
import com.telneria.lib_common.h5.listener.IStatistic;
import com.telneria.lib_common.h5.listener.StatisticUtil;
import com.telneria.lib_common.network.rx.ResultExceptionUtils;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.lib_common.ui.custom.view.IncreaseDecreaseNumView;
import com.telneria.lib_common.ui.custom.view.IncreaseDecreaseNumViewEditable;
import com.telneria.lib_common.ui.model.LoginUserInfo;
import com.telneria.lib_common.ui.model.UserCompanyDataModel;
import com.telneria.lib_common.ui.model.UserLoginDataModel;
import com.telneria.lib_common.utils.xfete_alias.XFeteAliasResponseItem;
import com.telneria.lib_common.utils.xfete_alias.XFeteAliasUtil;
import com.telneria.moudle_xfete_common.utils.XFeteGOCResponseItem;
import com.telneria.moudle_xfete_common.utils.XFeteGetOtherCompanyIdUtil;
import com.telneria.moudle_xfete_common.utils.XFeteTicketItem;
import com.telneria.moudle_xfete_common.utils.XFeteTicketUtil;
import com.telneria.xfete.contract.XFeteLinkedCompanyContract;
import com.telneria.xfete.model.XFeteLoginModel;
import com.telneria.xfete.presenter.XFeteLinkedCompanyPresenter;
import com.telneria.xfete.server.StubServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Public calls and controls that no screen reaches yet, used as their callers would. */
@RunWith(RobolectricTestRunner.class)
public class PublicCallsTest {
    /**
     * The one test account used by every logged-in test here. The ids, company names and user name
     * asserted below are what the stub server answers for this number.
     */
    private static final String PHONE = "13800000001";
    /**
     * Shared by every test; created in startServer and stopped in stopServer.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        // Port 0 lets the stub server take any free port. The property is set once, before any
        // test, so each test's app reads this address.
        server = StubServer.start(0);
        System.setProperty("xfete.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** 这些测试很短：等 App 启动时的后台请求（版本、H5 包下载）结束，免得它们落进下一个测试的 App */
    @After
    public void letTheStartSettle() {
        // The boolean from waitFor is not asserted, so if the server never goes quiet this test
        // still passes; the hook only delays the next test.
        AppDriver.waitFor(() -> server.quietMillis() > 1000);
    }

    private static void login() {
        // Goes through AppDriver.logIn with the shared server and PHONE; every test that needs a
        // session calls this first.
        AppDriver.logIn(server, PHONE);
    }

    /** Collects the one answer of an RxCallBack. */
    static class Answer<T> extends RxCallBack<T> {
        final AtomicReference<Object> got = new AtomicReference<>();

        @Override
        public void onSucceed(T t) {
            got.set(t);
        }

        @Override
        public void onFailed(ResultExceptionUtils.ResponseThrowable e) {
            got.set(e);
        }

        Object await() {
            // Fails the test if waitFor gives up first. A success delivered as null never ends the
            // wait, because the check is for a non-null value.
            assertTrue(AppDriver.waitFor(() -> got.get() != null));
            return got.get();
        }
    }

    @Test
    public void aliasIsTheUsersPushAlias() {
        login();
        Answer<XFeteAliasResponseItem> answer = new Answer<>();
        // For user id 10001 and type XFETE, the alias returned is expected to be that same id.
        XFeteAliasUtil.getInstance().getAliasUtil("10001", "XFETE", answer);
        assertEquals("10001", ((XFeteAliasResponseItem) answer.await()).getData());
    }

    @Test
    public void otherCompanyIdIsAnsweredOnlyForTheUsersCompany() {
        login();
        Answer<XFeteGOCResponseItem> mine = new Answer<>();
        // Id 2001 belongs to the logged-in user's company and maps to 7001; 2003 is another
        // company and must be refused.
        XFeteGetOtherCompanyIdUtil.getInstanse().getOtherCompanyId("2001", "XWL", mine);
        assertEquals("7001", ((XFeteGOCResponseItem) mine.await()).getData());
        Answer<XFeteGOCResponseItem> other = new Answer<>();
        XFeteGetOtherCompanyIdUtil.getInstanse().getOtherCompanyId("2003", "XWL", other);
        Object reply = other.await();
        // A refusal may come through onFailed as a ResponseThrowable or through onSucceed as an
        // item whose isSucceed is false, so either form passes.
        assertTrue(reply instanceof ResultExceptionUtils.ResponseThrowable
                || !((XFeteGOCResponseItem) reply).isSucceed());
    }

    @Test
    public void linkedCompanyPresenterListsAndChoosesForItsView() {
        Answer<LoginUserInfo> first = new Answer<>();
        // Logs in by password through the model, with no login screen involved. The user id and
        // validate token it returns feed both presenter calls.
        new XFeteLoginModel().loginPwd(PHONE, "Xfete123", first);
        LoginUserInfo.DataBean user = ((LoginUserInfo) first.await()).getData();

        AtomicReference<UserCompanyDataModel> list = new AtomicReference<>();
        AtomicReference<UserLoginDataModel> chosen = new AtomicReference<>();
        // The stub view only stores each callback's argument; the test polls these references
        // because the presenter answers asynchronously.
        XFeteLinkedCompanyContract.IView view = new XFeteLinkedCompanyContract.IView() {
            @Override
            public void getCompanyListSuccess(UserCompanyDataModel companies) {
                list.set(companies);
            }

            @Override
            public void chooseCompanySuccessed(UserLoginDataModel loginData) {
                chosen.set(loginData);
            }
        };
        XFeteLinkedCompanyPresenter presenter = new XFeteLinkedCompanyPresenter();
        presenter.attachView(view);
        presenter.getCompanyList(user.getUserId(), user.getValidate());
        assertTrue(AppDriver.waitFor(() -> list.get() != null));
        // Index 1 is the second company in the list. Choosing its id must switch the session
        // token's organ id to 2002.
        assertEquals("上海薪宴餐饮管理有限公司", list.get().getData().get(1).getOrganizationName());

        presenter.chooseCompany(user.getUserId(), list.get().getData().get(1).getId(), user.getValidate());
        assertTrue(AppDriver.waitFor(() -> chosen.get() != null));
        assertEquals("2002", chosen.get().getData().getToken().getUserVo().getOrganId());
    }

    @Test
    public void imTicketOpensTheImPageOfTheUser() throws Exception {
        login();
        Answer<XFeteTicketItem> answer = new Answer<>();
        XFeteTicketUtil.getInstance().getTicketForIM("XFETE", answer);
        String ticket = ((XFeteTicketItem) answer.await()).getData().getTicket();
        // The ticket is passed as a query parameter to the server's im/ page. The body is read as
        // UTF-8 and must contain the user's name.
        try (InputStream in = new URL(server.url() + "im/?ticket=" + ticket).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("张伟"));
        }
    }

    @Test
    public void statisticsFanOutToEveryListenerPastAFailingOne() throws Exception {
        // Each listener is a dynamic proxy of IStatistic, and the "broken" one throws on every
        // call. The latch counts 2, one for each working listener, so the await succeeds only if
        // dispatch continues past the failing listener. The expected list also requires the two
        // entries in the order the listeners were added.
        StatisticUtil statistics = new StatisticUtil(true);
        List<String> seen = Collections.synchronizedList(new ArrayList<>());
        CountDownLatch done = new CountDownLatch(2);
        for (String name : new String[] {"umeng", "broken", "bugly"}) {
            statistics.addStatistic((IStatistic) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[] {IStatistic.class}, (proxy, method, args) -> {
                        if ("broken".equals(name)) throw new IllegalStateException("listener failed");
                        seen.add(name + ":" + method.getName() + ":" + args[0]);
                        done.countDown();
                        return null;
                    }));
        }
        statistics.addCustomEventH5Click("https://h5.example/menu", "菜单");
        // The latch and the synchronized list allow the listeners to run off the test thread; five
        // seconds bounds the wait.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(List.of("umeng:addCustomEventH5Click:https://h5.example/menu",
                "bugly:addCustomEventH5Click:https://h5.example/menu"), seen);
    }

    @Test
    public void priorityExecutorRunsWaitingTasksLowestPriorityFirst() throws Exception {
        PriorityExecutor executor = new PriorityExecutor();
        // its five threads are busy until released one by one
        CountDownLatch[] release = new CountDownLatch[5];
        // Each blocker waits on its own latch, so while all five are held the three tasks
        // submitted next can only queue.
        for (int i = 0; i < 5; i++) {
            CountDownLatch latch = release[i] = new CountDownLatch(1);
            executor.execute(() -> {
                try {
                    latch.await();
                } catch (InterruptedException e) {
                    // Restores the interrupt status so that it is not lost when the blocker
                    // returns.
                    Thread.currentThread().interrupt();
                }
            });
        }
        List<Integer> order = Collections.synchronizedList(new ArrayList<>());
        // Submitted in the order 5, 1, 3, which is neither ascending nor descending, so any result
        // other than priority order shows up.
        for (int p : new int[] {5, 1, 3}) {
            PriorityTask task = new PriorityTask();
            task.priority = p;
            task.task = () -> order.add(p);
            executor.execute(task);
        }
        // Frees one thread at a time, then waits up to five seconds for one more task to run
        // before freeing the next. Worked order: the first release runs 1, the second runs 3, the
        // third runs 5, giving [1, 3, 5].
        for (int i = 0; i < 3; i++) {
            release[i].countDown();
            int expected = i + 1;
            long end = System.currentTimeMillis() + 5000;
            while (order.size() < expected && System.currentTimeMillis() < end) Thread.sleep(10);
        }
        assertEquals(List.of(1, 3, 5), order);
        // Latches 3 and 4 are never counted down, so two blockers are still waiting at this point.
        executor.shutdownNow();
    }

    @Test
    public void urlParamsFillPlaceholdersAndReplaceTheQuery() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("a", 1);
        params.put("skip", null);
        // Worked example: "{}" is filled with 7, the existing query "x=1" is dropped, the
        // null-valued "skip" is left out, and "a=1" follows "?&", giving "h/u/7?&a=1".
        assertEquals("h/u/7?&a=1", UrlParamsUtil.buildUrl("h/u/{}?x=1", params, 7));
    }

    @Test
    public void permissionRequestAsksOnlyForWhatIsNotGranted() {
        // Only storage is denied. The request passes no permission list, and the one-cell grid
        // checked below shows that only the missing storage permission is asked for.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The callbacks are empty because the test checks only which activity starts and what its
        // dialog lists.
        SlHiPermission.create(RuntimeEnvironment.getApplication()).request(new SlPermissionCallback() {
            @Override
            public void onClose() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onDeny(String permission, int position) {
            }

            @Override
            public void onGuarantee(String permission, int position) {
            }
        });
        Intent next = AppDriver.nextStarted();
        assertEquals(SlPermissionActivity.class.getName(), next.getComponent().getClassName());
        // setup drives the activity up to resumed so that its dialog is created; getLatestDialog
        // then returns that dialog.
        Robolectric.buildActivity(SlPermissionActivity.class, next).setup();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        GridView grid = find(dialog.getWindow().getDecorView(), GridView.class);
        assertEquals(1, grid.getAdapter().getCount());
        // With a null convertView the adapter inflates a new cell for position 0, whose name label
        // is then read.
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals("存储", ((TextView) cell.findViewById(com.obrenex.slSdk.R.id.slsdk_name)).getText().toString());
    }

    @Test
    public void numberViewStopsAtItsBounds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IncreaseDecreaseNumView view = new IncreaseDecreaseNumView(activity);
        List<String> changes = new ArrayList<>();
        // Bounds 1..3, starting at 2. The setNum(2) call is expected not to be reported. Clicks
        // trace: + gives 2>3; + at 3 does nothing; − gives 3>2; − gives 2>1; − at 1 does nothing.
        // That is three changes, ending at "1".
        view.setMinNum(1).setMaxNum(3).setOnNumberChangedListener((from, to) -> changes.add(from + ">" + to)).setNum(2);
        View plus = view.findViewById(com.telneria.lib_common.R.id.iv_increase);
        View minus = view.findViewById(com.telneria.lib_common.R.id.iv_decrease);
        plus.performClick();
        plus.performClick();
        minus.performClick();
        minus.performClick();
        minus.performClick();
        assertEquals(List.of("2>3", "3>2", "2>1"), changes);
        assertEquals("1", ((TextView) view.findViewById(com.telneria.lib_common.R.id.tv_num)).getText().toString());
    }

    @Test
    public void editableNumberTakesATypedNumberUpToItsMax() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IncreaseDecreaseNumViewEditable view = new IncreaseDecreaseNumViewEditable(activity);
        view.setMinNum(1).setMaxNum(10).setNum(2);
        List<String> changes = new ArrayList<>();
        view.setOnNumberChangedListener((from, to) -> changes.add(from + ">" + to));
        TextView number = view.findViewById(com.telneria.lib_common.R.id.tv_num);
        // Typed 50 is above the max of 10. The increase click then reports a single change 2>10,
        // so the value is clamped to the max and the text is rewritten to "10".
        number.setText("50");
        view.findViewById(com.telneria.lib_common.R.id.iv_increase).performClick();
        assertEquals(List.of("2>10"), changes);
        assertEquals("10", number.getText().toString());
    }

    /**
     * Depth-first, parent before children, and children in index order. Returns the first view of
     * the type, or null if the tree has none.
     */
    private static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                T t = find(((android.view.ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }
}
