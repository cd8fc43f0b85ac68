/*
 * Robolectric tests of the account screens against the BottleServer started in AppTestBase. Each
 * test drives an activity by typing and clicking. It then checks toasts, started intents,
 * finishing state, DataManager's user and the UserInfo table. Server answers arrive later on the
 * main looper, so steps that depend on HTTP wait with waitUntil or waitForToast before asserting.
 * Every test in the JVM shares one server, so accounts come from register's counter or from
 * nanoTime addresses, and verification codes are read back with server.codeFor.
 */
package com.teltarel.bottle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.teltarel.bottle.common.DataManager;
import com.teltarel.bottle.http.HttpUtil;
import com.teltarel.bottle.http.model.UserInfo;
import com.teltarel.bottle.util.SpUtil;
import com.teltarel.bottle.view.LoginActivity;
import com.teltarel.bottle.view.MainActivity;
import com.teltarel.bottle.view.PrivacyActivity;
import com.teltarel.bottle.view.RegisterActivity;
import com.teltarel.bottle.view.ResetPwdActivity;
import com.teltarel.bottle.view.SetActivity;
import com.teltarel.bottle.view.WebActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Consent, web page, login, register, reset password, logout; field checks and refusals. */
public class AccountTest extends AppTestBase {

    /** Taps the link that covers exactly this text and returns the screen it opened. */
    private static Intent followLink(Activity activity, int id, String linkText) {
        TextView view = activity.findViewById(id);
        Spanned text = (Spanned) view.getText();
        // indexOf matches only the first place the text appears.
        int at = text.toString().indexOf(linkText);
        ClickableSpan[] spans = text.getSpans(at, at + linkText.length(), ClickableSpan.class);
        // Exactly one span may overlap the text, and it must start and end on the text's bounds,
        // so a link shifted by even one character fails.
        assertEquals(1, spans.length);
        assertEquals(at, text.getSpanStart(spans[0]));
        assertEquals(at + linkText.length(), text.getSpanEnd(spans[0]));
        // Runs the span's click handler directly. Robolectric records the activity it starts
        // instead of opening it, and nextStarted takes that record off the queue.
        spans[0].onClick(view);
        return nextStarted(activity);
    }

    private static void assertPage(Intent intent, int type, String url) {
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        // A missing type extra reads as 0, which matches neither page type used below (1 or 2).
        assertEquals(type, intent.getIntExtra("type", 0));
        // The app reaches the server through the bottle.httpUrl property, so a page URL is the
        // server's base URL plus the file name.
        assertEquals(server.getBaseUrl() + url, intent.getStringExtra("url"));
    }

    /** Taps and returns the toast it gave (null when none). */
    private static String toastOf(Activity activity, int id) {
        // Earlier toasts are cleared first, so a null result means this tap raised no toast.
        ShadowToast.reset();
        click(activity, id);
        return ShadowToast.getTextOfLatestToast();
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static String opened(Activity activity) {
        // Throws when nothing was started; tests that expect no start call nextStarted themselves.
        return nextStarted(activity).getComponent().getClassName();
    }

    private static <T extends Activity> T follow(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The new activity is started with the captured intent, so its extras, such as type and
        // url, reach it.
        return start(type, intent);
    }

    private static List<UserInfo> storedUsers() {
        // Reads every UserInfo row, so the counts below cover all stored users.
        return SQLite.select().from(UserInfo.class).queryList();
    }

    @Test
    public void privacyAgreeStoresConsentTellsLocationAndMovesOn() throws Exception {
        PrivacyActivity privacy = start(PrivacyActivity.class);
        // Both links sit in tv_privacy: the privacy text opens page type 1 at privacy.html and the
        // agreement text opens type 2 at agreement.html.
        assertPage(followLink(privacy, R.id.tv_privacy, text(R.string.app_privacy)), 1, "privacy.html");
        assertPage(followLink(privacy, R.id.tv_privacy, text(R.string.app_agreement)), 2, "agreement.html");
        click(privacy, R.id.btn_agree);
        assertTrue(SpUtil.getPrivacy(privacy));
        new AMapLocationClient(privacy); // the SDK refuses to start until it was told
        assertEquals(LoginActivity.class.getName(), opened(privacy));
        assertTrue(privacy.isFinishing());

        // Once a user is signed in, the same agree button leads to MainActivity instead of
        // LoginActivity.
        signIn();
        PrivacyActivity again = start(PrivacyActivity.class);
        click(again, R.id.btn_agree);
        assertEquals(MainActivity.class.getName(), opened(again));

        PrivacyActivity exit = start(PrivacyActivity.class);
        click(exit, R.id.btn_exit);
        assertTrue(exit.isFinishing());
        // Exit only finishes the screen and starts nothing else.
        assertNull(nextStarted(exit));
    }

    @Test
    public void webPageShowsItsTypeAndUrlAndBackCloses() {
        LoginActivity login = start(LoginActivity.class);
        // The agreement link in the login checkbox's text opens WebActivity, which follow checks
        // before starting it with the link's intent.
        WebActivity web = follow(WebActivity.class, followLink(login, R.id.cb_agree, text(R.string.app_agreement)));
        assertEquals(text(R.string.app_agreement), ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        // The WebView has no id of its own; it is found as the first child of rl_web.
        WebView page = (WebView) ((ViewGroup) web.findViewById(R.id.rl_web)).getChildAt(0);
        // Robolectric shows no page; the shadow only records the last URL given to the WebView.
        assertEquals(server.getBaseUrl() + "agreement.html", shadowOf(page).getLastLoadedUrl());
        click(web, R.id.iv_back);
        assertTrue(web.isFinishing());
    }

    @Test
    public void loginByEmailStoresUserAndOpensMain() {
        // register creates the account with password secret1 through HttpUtil, without opening any
        // screen.
        String account = register(false);
        LoginActivity login = start(LoginActivity.class);
        assertEquals(text(R.string.app_input_email), ((EditText) login.findViewById(R.id.et_account)).getHint().toString());
        type(login, R.id.et_account, account);
        type(login, R.id.et_pwd, "secret1");
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        // Login is refused while the agreement box is unchecked, so the test sets it directly.
        click(login, R.id.btn_login);
        // The login answer is handled on the main looper; waiting until the screen is finishing
        // shows it arrived.
        waitUntil(login::isFinishing);
        assertEquals(text(R.string.app_login_success), ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), opened(login));
        assertEquals(account, DataManager.getInstance().getUserInfo().getEmail());
        // After login, exactly one UserInfo row is stored, and it holds this account.
        assertEquals(1, storedUsers().size());
        assertEquals(account, storedUsers().get(0).getEmail());
    }

    @Test
    public void loginChecksAccountPasswordAgreementInOrderAndEyeToggles() {
        LoginActivity login = start(LoginActivity.class);
        // The checks run in order: an empty account is reported before the password and the
        // agreement, so each field is filled only after its toast has been seen.
        assertEquals(text(R.string.app_input_email), toastOf(login, R.id.btn_login));
        type(login, R.id.et_account, "someone@example.com");
        assertEquals(text(R.string.app_input_pwd), toastOf(login, R.id.btn_login));
        type(login, R.id.et_pwd, "secret1");
        assertEquals(text(R.string.app_agree_hint), toastOf(login, R.id.btn_login));
        assertFalse(login.isFinishing());

        EditText pwd = login.findViewById(R.id.et_pwd);
        // The first tap shows the password and the second tap masks it again.
        click(login, R.id.iv_visible);
        assertTrue(pwd.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        click(login, R.id.iv_visible);
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void registerSendsCodeThenRegistersAndCloses() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.btn_register);
        RegisterActivity register = follow(RegisterActivity.class, nextStarted(login));
        // nanoTime gives a new address on each run, because every test shares the same server.
        String account = "new" + System.nanoTime() + "@example.com";
        type(register, R.id.et_account, account);
        click(register, R.id.tv_send_ver);
        waitForToast(text(R.string.app_send_ver_success));
        // A successful send disables the send button; after a failed send it stays enabled, as the
        // refusal test checks.
        assertFalse(register.findViewById(R.id.tv_send_ver).isEnabled());
        type(register, R.id.et_ver_code, server.codeFor(account, "REGISTER"));
        type(register, R.id.et_pwd, "secret2");
        type(register, R.id.et_re_pwd, "secret2");
        click(register, R.id.btn_register);
        waitUntil(register::isFinishing);
        assertEquals(text(R.string.app_register_success), ShadowToast.getTextOfLatestToast());
        // call asserts errcode 0, so a successful login with secret2 proves the account was
        // created with that password.
        call(callBack -> HttpUtil.getInstance().login(account, "secret2", "EMAIL", callBack));
    }

    @Test
    public void resetPasswordThenNewPasswordLogsIn() {
        String account = register(false);
        LoginActivity login = start(LoginActivity.class);
        // LoginActivity stays alive behind the reset screen and is used again afterwards.
        click(login, R.id.btn_reset_pwd);
        ResetPwdActivity reset = follow(ResetPwdActivity.class, nextStarted(login));
        type(reset, R.id.et_account, account);
        click(reset, R.id.tv_send_ver);
        waitForToast(text(R.string.app_send_ver_success));
        // Reset codes are issued under RESET, apart from any REGISTER code for the same account.
        type(reset, R.id.et_ver_code, server.codeFor(account, "RESET"));
        type(reset, R.id.et_pwd, "newpass");
        type(reset, R.id.et_re_pwd, "newpass");
        click(reset, R.id.btn_reset_pwd);
        waitUntil(reset::isFinishing);
        assertEquals(text(R.string.app_reset_success), ShadowToast.getTextOfLatestToast());

        // Logging in with newpass only succeeds if the password was really changed.
        type(login, R.id.et_account, account);
        type(login, R.id.et_pwd, "newpass");
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        click(login, R.id.btn_login);
        waitUntil(login::isFinishing);
        assertEquals(account, DataManager.getInstance().getUserInfo().getEmail());
    }

    @Test
    public void registerAndResetCheckFieldsInOrder() {
        // Both screens use the same field order and the same toasts; only the submit button id
        // differs.
        for (Activity screen : new Activity[]{start(RegisterActivity.class), start(ResetPwdActivity.class)}) {
            int button = screen instanceof RegisterActivity ? R.id.btn_register : R.id.btn_reset_pwd;
            // Asking for a code also needs the account filled first.
            assertEquals(text(R.string.app_input_email), toastOf(screen, R.id.tv_send_ver));
            assertEquals(text(R.string.app_input_email), toastOf(screen, button));
            type(screen, R.id.et_account, "someone@example.com");
            assertEquals(text(R.string.app_input_ver_code), toastOf(screen, button));
            type(screen, R.id.et_ver_code, "123456");
            assertEquals(text(R.string.app_input_pwd), toastOf(screen, button));
            type(screen, R.id.et_pwd, "secret1");
            assertEquals(text(R.string.app_input_re_pwd), toastOf(screen, button));
            type(screen, R.id.et_re_pwd, "secret2"); // a mistyped repeat is asked for again
            // A repeat that differs from the password gets the same toast as an empty repeat.
            assertEquals(text(R.string.app_input_re_pwd), toastOf(screen, button));
            assertFalse(screen.isFinishing());
        }
    }

    @Test
    public void serverRefusalsShowTheFailToasts() {
        String account = register(false);
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_account, account);
        // The account's password is secret1, so the server refuses wrong, since the field checks
        // all pass.
        type(login, R.id.et_pwd, "wrong");
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        click(login, R.id.btn_login);
        waitForToast(text(R.string.app_login_fail));
        assertFalse(login.isFinishing());
        assertNull(DataManager.getInstance().getUserInfo());

        RegisterActivity register = start(RegisterActivity.class);
        String fresh = "fresh" + System.nanoTime() + "@example.com";
        type(register, R.id.et_account, fresh);
        click(register, R.id.tv_send_ver);
        waitForToast(text(R.string.app_send_ver_success));
        String code = server.codeFor(fresh, "REGISTER");
        // Chooses a code sure to differ from the issued one: if the server issued 000000, the test
        // types 000001, otherwise 000000.
        type(register, R.id.et_ver_code, code.equals("000000") ? "000001" : "000000");
        type(register, R.id.et_pwd, "secret1");
        type(register, R.id.et_re_pwd, "secret1");
        click(register, R.id.btn_register);
        waitForToast(text(R.string.app_register_fail));
        assertFalse(register.isFinishing());

        ResetPwdActivity reset = start(ResetPwdActivity.class);
        // This address was never registered, so the server refuses to send a RESET code.
        type(reset, R.id.et_account, "nobody@example.com");
        click(reset, R.id.tv_send_ver);
        waitForToast(text(R.string.app_fail_send_ver_code));
        // After a failed send the button stays enabled, so the user can ask again.
        assertTrue(reset.findViewById(R.id.tv_send_ver).isEnabled());
    }

    @Test
    public void logoutDeletesUserClosesScreensAndOpensLogin() {
        signIn();
        MainActivity main = start(MainActivity.class);
        SetActivity set = start(SetActivity.class);
        // No wait follows the tap; the single main-looper idle inside click is enough for logout
        // to finish.
        click(set, R.id.btn_logout);
        assertTrue(storedUsers().isEmpty());
        assertNull(DataManager.getInstance().getUserInfo());
        // Every open screen finishes, including MainActivity underneath SetActivity.
        assertTrue(main.isFinishing());
        assertTrue(set.isFinishing());
        assertEquals(LoginActivity.class.getName(), opened(set));
    }
}
