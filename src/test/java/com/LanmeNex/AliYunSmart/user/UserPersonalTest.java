/*
 * Covers the personal screen: the fields shown for the signed-in demo account, logging out, and
 * deleting the account. Logging out and deleting both end on GuiderActivity. The logout test then
 * follows the launcher to the login page, signs in again and lands on MainActivity.
 * openDeleteDialog opens and checks the delete dialog, and tap presses one of its buttons. The
 * failure cases end the session or remove the account first, then check for a failure toast, an
 * open screen and no started activity.
 */
package com.LanmeNex.AliYunSmart.user;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.activity.GuiderActivity;
import com.LanmeNex.AliYunSmart.activity.MainActivity;
import com.LanmeNex.AliYunSmart.activity.OALoginActivity;
import com.LanmeNex.AliYunSmart.activity.PersonalActivity;
import com.alibaba.sdk.android.openaccount.ui.widget.InputBoxWithHistory;
import com.alibaba.sdk.android.openaccount.ui.widget.PasswordInputBox;
import com.aliyun.iot.aep.sdk.apiclient.CloudStore;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The personal screen: the user's fields, logging out, deleting the account. */
public class UserPersonalTest extends UserTestBase {

    @Test
    public void personalScreenShowsNicknameAccountAndCountry() {
        PersonalActivity personal = openPersonal();
        assertEquals("Demo User", ((TextView) view(personal, "tv_personal_nickname_content")).getText().toString());
        assertEquals("13800000000", ((TextView) view(personal, "tv_personal_phonenum_content")).getText().toString());
        // "China" comes from the setCountry call inside signIn.
        assertEquals("China", ((TextView) view(personal, "tv_personall_phone_timezone_content")).getText().toString());
    }

    @Test
    public void logOutReturnsToTheLauncherWhereLoggingInAgainWorks() {
        PersonalActivity personal = openPersonal();
        // A successful logout shows a toast, finishes the screen, ends the SDK session, clears the
        // stored "isLogin" flag and starts the launcher.
        click(personal, "rl_personal_logout");
        assertEquals(str(R.string.personal_logout_success), toast());
        assertTrue(personal.isFinishing());
        assertFalse(LoginBusiness.isLogin());
        assertFalse(prefs().getBooleanValue("isLogin", true));
        Intent guider = next(personal);
        assertEquals(GuiderActivity.class.getName(), guider.getComponent().getClassName());

        GuiderActivity launcher = start(GuiderActivity.class, guider);
        // Advances the clock by 1000 ms, so the launcher's pending move to the login page gets
        // started.
        idleFor(1000);
        Intent loginPage = shadowOf(app).getNextStartedActivity();
        assertEquals(OALoginActivity.class.getName(), loginPage.getComponent().getClassName());
        OALoginActivity login = start(OALoginActivity.class, loginPage);
        ((InputBoxWithHistory) view(login, "login_id")).getEditText().setText("demo@example.com");
        ((PasswordInputBox) view(login, "password")).getEditText().setText("demo1234");
        // The sign-in button is found by position as the sibling right after the password box,
        // since the test looks it up by no id.
        ViewGroup box = (ViewGroup) view(login, "password").getParent();
        box.getChildAt(box.indexOfChild(view(login, "password")) + 1).performClick();
        idle();
        assertTrue(LoginBusiness.isLogin());
        // Once signed in, the launcher goes on to MainActivity.
        assertEquals(MainActivity.class.getName(), next(launcher).getComponent().getClassName());
    }

    @Test
    public void logOutWithTheSessionAlreadyGoneFails() {
        PersonalActivity personal = openPersonal();
        // The session is ended behind the screen's back, so the logout request fails: a failure
        // toast, the screen stays open and nothing is started.
        LoginBusiness.logout(null);
        idle();
        click(personal, "rl_personal_logout");
        assertEquals(str(R.string.personal_logout_failure), toast());
        assertFalse(personal.isFinishing());
        assertNull(next(personal));
    }

    private Dialog openDeleteDialog(PersonalActivity personal) {
        click(personal, "rl_personal_unsubscribe");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String shown = texts(dialog.getWindow().getDecorView());
        // The title and the tips must appear next to each other, joined by "|" in the texts
        // output. The message argument prints the whole dialog text if the check fails.
        assertTrue(shown, shown.contains(str(R.string.personal_unsubscribe) + "|" + str(R.string.personal_unsubscribe_tips)));
        return dialog;
    }

    private static void tap(Dialog dialog, int id) {
        // Buttons are found by resource id inside the dialog's own view tree, not the activity's.
        dialog.findViewById(id).performClick();
        idle();
    }

    @Test
    public void deletingTheAccountRemovesItInTheCloudAndReturnsToTheLauncher() {
        PersonalActivity personal = openPersonal();
        tap(openDeleteDialog(personal), R.id.tv_confirm);
        assertEquals(str(R.string.personal_unsubscribe_success), toast());
        // A null account in CloudStore shows that the delete request reached the cloud.
        assertNull(CloudStore.get().account());
        assertFalse(prefs().getBooleanValue("isLogin", true));
        assertTrue(personal.isFinishing());
        assertEquals(GuiderActivity.class.getName(), next(personal).getComponent().getClassName());
    }

    @Test
    public void cancelledOrFailedDeletionKeepsTheUserHere() {
        PersonalActivity personal = openPersonal();
        Dialog dialog = openDeleteDialog(personal);
        // Cancel closes the dialog and leaves the account in place.
        tap(dialog, R.id.tv_cancel);
        assertFalse(dialog.isShowing());
        assertNotNull(CloudStore.get().account());

        // The account is deleted from elsewhere meanwhile: the cloud refuses the second deletion.
        IoTRequestBuilder builder = new IoTRequestBuilder();
        // The same unregister call is sent directly with empty params and iotAuth, so the account
        // is gone before the screen tries to delete it.
        builder.setPath("/account/unregister");
        builder.setParams(new HashMap<>());
        builder.setAuthType("iotAuth");
        // The callback ignores the outcome; only the removal of the account matters. idle() runs
        // before the dialog is reopened.
        new IoTAPIClientFactory().getClient().send(builder.build(), new IoTCallback() {
            @Override public void onFailure(IoTRequest request, Exception e) { }
            @Override public void onResponse(IoTRequest request, IoTResponse response) { }
        });
        idle();
        tap(openDeleteDialog(personal), R.id.tv_confirm);
        // The cloud refuses to delete an account that no longer exists, so the screen shows the
        // failure toast, stays open and starts nothing.
        assertEquals(str(R.string.personal_unsubscribe_failure), toast());
        assertFalse(personal.isFinishing());
        assertNull(next(personal));
    }
}
