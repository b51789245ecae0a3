/*
 * Changes the nickname through PersonalActivity and NickNameActivity. openNickname taps the
 * nickname row, checks which screen was started and starts it with the same intent. save types a
 * name and taps save. The tests check the trimming and blank rules, the toast, the loading dialog,
 * whether the screen closes, and the nickname kept in the cloud account.
 */
package com.LanmeNex.AliYunSmart.user;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.activity.NickNameActivity;
import com.LanmeNex.AliYunSmart.activity.PersonalActivity;
import com.aliyun.iot.aep.sdk.apiclient.CloudStore;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Changing the nickname from the personal screen. */
public class UserNicknameTest extends UserTestBase {

    private NickNameActivity openNickname(PersonalActivity personal) {
        click(personal, "rl_personal_nickname");
        Intent intent = next(personal);
        // Starting the screen from the captured intent, not a new one, hands it whatever extras
        // the personal screen put there.
        assertEquals(NickNameActivity.class.getName(), intent.getComponent().getClassName());
        return start(NickNameActivity.class, intent);
    }

    private static void save(NickNameActivity screen, String name) {
        ((EditText) view(screen, "et_nickname_content")).setText(name);
        click(screen, "tv_nickname_save");
    }

    @Test
    public void savedNicknameShowsOnThePersonalScreenAndTheMeTab() {
        PersonalActivity personal = openPersonal();
        NickNameActivity screen = openNickname(personal);
        // Leading and trailing spaces are trimmed, so "  Bob " is saved as "Bob".
        save(screen, "  Bob ");
        assertEquals(str(R.string.personal_change_success), toast());
        assertTrue(screen.isFinishing());
        // After a successful save, the loading dialog is closed as the screen finishes.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Bob", CloudStore.get().account().getString("userNick"));

        // Calling onResume by hand makes the personal screen read the changed account again.
        personal.onResume();
        assertEquals("Bob", text(personal, "tv_personal_nickname_content"));
        assertEquals("Bob", text(openMeTab(), "tv_center_personal_name"));
        // Opened again, the field holds the saved name.
        assertEquals("Bob", ((EditText) view(openNickname(personal), "et_nickname_content")).getText().toString());
    }

    @Test
    public void blankIsRefusedAndAFailedSaveKeepsTheScreenWithoutTheLoadingDialog() {
        PersonalActivity personal = openPersonal();
        NickNameActivity screen = openNickname(personal);
        // A name made only of spaces counts as blank. It is refused with a toast before any dialog
        // appears, so the latest dialog stays null and the screen stays open.
        save(screen, "   ");
        assertEquals(str(R.string.personal_nickname_notempty), toast());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(screen.isFinishing());

        // Ending the session makes the next save fail. The dialog is still shown and closed, the
        // error text comes back as the toast, the screen stays open and the account keeps "Demo
        // User".
        LoginBusiness.logout(null);
        idle();
        save(screen, "Bob");
        Dialog loading = ShadowDialog.getLatestDialog();
        assertEquals("not logged in", toast());
        assertFalse(loading.isShowing());
        assertFalse(screen.isFinishing());
        assertEquals("Demo User", CloudStore.get().account().getString("userNick"));
    }
}
