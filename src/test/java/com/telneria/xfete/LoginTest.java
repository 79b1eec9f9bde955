/*
 * Robolectric tests of the login screen against a StubServer: SMS-code and password login,
 * choosing a company, field errors, clear buttons, the password eye, agreement links and
 * forgot-password. loggedOut clears the stored login before every test, and each test builds a
 * fresh login activity through open(). newSmsCode reads back from the server the SMS codes it
 * issued and fills them into the code field. A login counts as successful when the next started
 * activity is home and LoginUtils holds a key.
 */
package com.telneria.xfete;

import android.support.v7.app.AlertDialog;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.text.Spanned;
import android.text.style.ClickableSpan;

import com.telneria.lib_common.h5.H5WebActivity;
import com.telneria.lib_common.h5.db.table.H5DataTable;
import com.telneria.lib_common.h5.util.H5ListUtil;

import com.telneria.lib_common.base.BaseApplication;
import com.telneria.lib_common.utils.LoginUtils;
import com.telneria.lib_common.utils.RouterLauncher;
import com.telneria.xfete.server.StubServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import butterknife.internal.DebounceReset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login screen against the stand-in server: code, password, companies, errors, forgot password. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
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
    public void loggedOut() {
        // The stored login is cleared so that a key left by an earlier test cannot make the
        // null-key checks pass or let a screen skip login.
        DebounceReset.reset();
        BaseApplication.getApplication().clearLoginInfo();
    }

    static XFeteLoginActivity open() {
        // The route is launched first, then AppDriver takes the started intent and builds it, so
        // the activity exists only after both steps.
        RouterLauncher.viewXfeteLoginActivity();
        return (XFeteLoginActivity) AppDriver.launch(AppDriver.nextStarted());
    }

    static void click(View v) {
        v.performClick();
        // The always-true condition gives AppDriver a single waitFor pass after the click, and its
        // result is not checked.
        AppDriver.waitFor(() -> true);
    }

    /** The code the SMS gateway stand-in sent after the given one. */
    private static String newSmsCode(String phone, String before) {
        // The code must differ from before. With before null, any stored code is accepted, so a
        // caller that might meet an older code for the same number passes that code in.
        assertTrue(AppDriver.waitFor(() -> server.lastSmsCode(phone) != null && !server.lastSmsCode(phone).equals(before)));
        return server.lastSmsCode(phone);
    }

    private static void assertGoesHome() {
        Intent next = AppDriver.nextStarted();
        // Both parts are required: home must be the started activity and a login key must be
        // stored.
        assertEquals(XFeteHomeActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(LoginUtils.getInstance().getLoginKey());
    }

    @Test
    public void codeLoginWithOneCompanyGoesHome() {
        XFeteLoginActivity a = open();
        a.phoneEdit.setText("13900000002");
        click(a.pwdSendVer);
        // Passing null as before accepts the first code the server holds for this number.
        a.verEdit.setText(newSmsCode("13900000002", null));
        click(a.mTextLogin);
        assertGoesHome();
    }

    @Test
    public void passwordLoginAsksWhichCompany() {
        XFeteLoginActivity a = open();
        // Switches from code entry to password entry. Every password-login test clicks this first.
        click(a.login_method_change);
        a.phoneEdit.setText("13800000001");
        a.pwdEdit.setText("Xfete123");
        click(a.mTextLogin);
        assertTrue(AppDriver.waitFor(() -> AppDriver.latestDialog() instanceof AlertDialog));
        ListView companies = ((AlertDialog) AppDriver.latestDialog()).getListView();
        // On the server, 13800000001 has two companies, so the login stops at a two-row chooser
        // and does not go straight home.
        assertEquals(2, companies.getAdapter().getCount());
        // The row view is built from the adapter and clicked at position 1 with id 1, choosing the
        // second company.
        companies.performItemClick(companies.getAdapter().getView(1, null, companies), 1, 1);
        assertGoesHome();
    }

    @Test
    public void emptyPhoneShowsPhoneError() {
        XFeteLoginActivity a = open();
        click(a.mTextLogin);
        assertEquals(View.VISIBLE, a.phoneError.getVisibility());
        assertEquals("请输入手机号", a.phoneError.getText().toString());
        // These checks run straight after the click with no waitFor, and no activity has been
        // started.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsServerError() {
        XFeteLoginActivity a = open();
        click(a.login_method_change);
        a.phoneEdit.setText("13800000001");
        a.pwdEdit.setText("wrong123");
        click(a.mTextLogin);
        assertTrue(AppDriver.waitFor(() -> a.pwdError.getVisibility() == View.VISIBLE));
        // Only a non-empty message is checked, not its wording.
        assertTrue(a.pwdError.getText().length() > 0);
        assertNull(shadowOf(a).getNextStartedActivity());
        // This check depends on loggedOut having removed any key from an earlier test.
        assertNull(LoginUtils.getInstance().getLoginKey());
    }

    @Test
    public void clearButtonsAndPasswordEye() {
        XFeteLoginActivity a = open();
        a.phoneEdit.setText("138");
        assertEquals(View.VISIBLE, a.phoneEditClear.getVisibility());
        click(a.phoneEditClear);
        assertEquals("", a.phoneEdit.getText().toString());

        click(a.login_method_change);
        a.pwdEdit.setText("secret1");
        click(a.pwdEditEye);
        // HideReturnsTransformationMethod shows the characters, so the eye tap has switched the
        // field to visible text.
        assertTrue(a.pwdEdit.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        click(a.pwdEditClear);
        assertEquals("", a.pwdEdit.getText().toString());
    }

    @Test
    public void userWithoutCompanyGoesToCompanyError() {
        XFeteLoginActivity a = open();
        click(a.login_method_change);
        a.phoneEdit.setText("13700000003");
        a.pwdEdit.setText("Nocomp123");
        click(a.mTextLogin);
        Intent next = AppDriver.nextStarted();
        // A user with no company lands on the company-error screen and not on home.
        assertEquals(XFeteGetCompanyErrorActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void agreementLinksOpenTheirPages() {
        // The test waits until the H5 record with code XFETE is in the local table, then opens the
        // login screen that shows the agreement dialog.
        assertTrue(AppDriver.waitFor(() -> H5DataTable.findH5DataByCode(H5ListUtil.H5Code.XFETE) != null));
        open();
        XFeteAgreementDialog dialog = (XFeteAgreementDialog) AppDriver.latestDialog();
        assertTrue(dialog.isShowing());
        TextView content = dialog.findViewById(R.id.xfete_agreement_dialog_content);
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertTrue(links.length > 0);
        // Calls the first link span's onClick directly, which is the handler a tap on that text
        // would run.
        links[0].onClick(content);
        Intent page = AppDriver.nextStarted();
        assertEquals(H5WebActivity.class.getName(), page.getComponent().getClassName());
    }

    @Test
    public void forgotPasswordResetsIt() {
        XFeteLoginActivity login = open();
        click(login.login_forget_pwd);
        XFeteForgetPwdActivity f = (XFeteForgetPwdActivity) AppDriver.launch(AppDriver.nextStarted());
        f.phoneEditText.setText("13900000002");
        // An earlier test may have left a code for this number, so its value is kept and
        // newSmsCode waits for a new one.
        String before = server.lastSmsCode("13900000002");
        click(f.findViewById(R.id.xfete_forget_get_code));
        f.getCodeEdit.setText(newSmsCode("13900000002", before));
        f.pwdEditText.setText("Newpass1");
        f.pwdSureEditText.setText("Newpass1");
        click(f.findViewById(R.id.xfete_forget_sure));
        // The reset screen finishing marks the reset as done, and a real login with the new
        // password then proves the change.
        assertTrue(AppDriver.waitFor(f::isFinishing));

        // Reset again because a second login screen is clicked within the same test.
        DebounceReset.reset();
        XFeteLoginActivity a = open();
        click(a.login_method_change);
        a.phoneEdit.setText("13900000002");
        a.pwdEdit.setText("Newpass1");
        click(a.mTextLogin);
        assertGoesHome();
    }
}
