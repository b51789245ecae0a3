/*
 * Walks the login screen as a user would: the launcher page starts the login activity, whose
 * fields, button and links are driven through view and text lookups. The stub account logs in and
 * leads to the main screen. Wrong or empty input shows a toast and keeps both screens open. The
 * register and reset choice dialogs are checked through the account flow page they start, read
 * from its flow and channel extras.
 */
package com.LanmeNex.AliYunSmart.login;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.LanmeNex.AliYunSmart.AppTestBase;
import com.LanmeNex.AliYunSmart.activity.GuiderActivity;
import com.LanmeNex.AliYunSmart.activity.MainActivity;
import com.LanmeNex.AliYunSmart.activity.OALoginActivity;
import com.alibaba.sdk.android.openaccount.ui.ui.AccountFlowActivity;
import com.alibaba.sdk.android.openaccount.ui.widget.InputBoxWithHistory;
import com.alibaba.sdk.android.openaccount.ui.widget.PasswordInputBox;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launcher → login screen (LoginBusiness.login opens OALoginActivity), as the app joins them. */
public class LoginScreenTest extends AppTestBase {
    /**
     * Kept so tests can check whether the launcher finishes along with the login screen.
     */
    private GuiderActivity guider;
    private OALoginActivity login;

    @Before
    public void openLogin() {
        setCountry("United States", "1", "USA");
        guider = start(GuiderActivity.class, null);
        // The launcher's start intent must name the login activity, which is then built from that
        // intent so its extras reach it.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(OALoginActivity.class.getName(), next.getComponent().getClassName());
        login = Robolectric.buildActivity(OALoginActivity.class, next).setup().get();
    }

    /**
     * Writes straight into the inner edit fields, so an empty string leaves a field empty for the
     * refusal test.
     */
    private void type(String account, String password) {
        ((InputBoxWithHistory) view(login, "login_id")).getEditText().setText(account);
        ((PasswordInputBox) view(login, "password")).getEditText().setText(password);
    }

    private void tapLogin() {
        // Found by its exact label; idle() then runs before any assertion reads the outcome.
        find(login.getWindow().getDecorView(), "Login").performClick();
        idle();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void startShowsAccountAndPasswordFields() {
        InputBoxWithHistory account = view(login, "login_id");
        PasswordInputBox password = view(login, "password");
        assertEquals("Phone number or email", account.getEditText().getHint().toString());
        assertEquals("Password", password.getEditText().getHint().toString());
        assertTrue(texts(login.getWindow().getDecorView()).contains("Login|"));
    }

    @Test
    public void stubAccountLogsInAndOpensMainScreen() {
        type("demo@example.com", "demo1234");
        tapLogin();
        assertTrue(login.isFinishing());
        assertTrue(LoginBusiness.isLogin());
        assertTrue(prefs().getBooleanValue("isLogin", false));
        // Success sets the saved isLogin flag, starts the main activity and finishes both the
        // login page and the launcher.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guider.isFinishing());
    }

    @Test
    public void wrongPasswordShowsFailureAndStays() {
        type("demo@example.com", "wrong");
        tapLogin();
        assertEquals("Login failed: wrong account or password", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(LoginBusiness.isLogin());
        // A failed login queues no next activity and leaves the launcher open.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(guider.isFinishing());
    }

    @Test
    public void emptyFieldIsRefused() {
        // Each empty field gets its own toast: first the account is left empty, then the password.
        type("", "demo1234");
        tapLogin();
        assertEquals("Please enter your account", ShadowToast.getTextOfLatestToast());
        type("demo@example.com", "");
        tapLogin();
        assertEquals("Please enter your password", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(LoginBusiness.isLogin());
    }

    @Test
    public void registerAndResetOpenTheirChoiceDialogs() {
        view(login, "register").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The register dialog lists its title, two channels and Cancel in that order; Email closes
        // it and starts the email register flow.
        assertTrue(texts(dialog.getWindow().getDecorView()).startsWith("Register with|Phone number|Email|Cancel|"));
        find(dialog.getWindow().getDecorView(), "Email").performClick();
        assertFalse(dialog.isShowing());
        assertFlow("register", "email");

        view(login, "reset_password").performClick();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).startsWith("Reset password with|"));
        find(dialog.getWindow().getDecorView(), "Cancel").performClick();
        assertFalse(dialog.isShowing());
        // Cancel closes the reset dialog and starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void resetAndSmsChoicesReachTheSignInPages() {
        view(login, "reset_password").performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Phone number").performClick();
        assertFlow("reset_password", "phone");
        // The SMS link starts its flow directly, with no choice dialog, and the login page stays
        // open.
        view(login, "login_with_sms_code").performClick();
        assertFlow("sms_login", "phone");
        assertFalse(login.isFinishing());
    }

    private void assertFlow(String flow, String channel) {
        // Consumes the next started intent, which must be the account flow page with the given
        // flow and channel.
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(AccountFlowActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(flow, page.getStringExtra(AccountFlowActivity.EXTRA_FLOW));
        assertEquals(channel, page.getStringExtra(AccountFlowActivity.EXTRA_CHANNEL));
    }
}
