/*
 * Checks the feedback form reached from the Me tab, either for the app or for one device of the
 * home. A submitted form is written as one mail file under the files dir's outbox. Bad input or a
 * failed write keeps the screen open with a toast. Each test goes from the Me tab's feedback row
 * to AdviceBackActivity, then through a row into FeedbackActivity, checking at every step which
 * activity was started.
 */
package com.LanmeNex.AliYunSmart.user;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.activity.AdviceBackActivity;
import com.LanmeNex.AliYunSmart.activity.FeedbackActivity;
import com.LanmeNex.AliYunSmart.activity.MainActivity;
import com.LanmeNex.AliYunSmart.entity.DeviceEntity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The app's own e-mail feedback, opened by the Me tab's feedback row. */
public class UserFeedbackTest extends UserTestBase {

    /** Me tab → Feedback row. */
    private AdviceBackActivity openAdviceBack() {
        signIn();
        MainActivity main = openMeTab();
        click(main, "rl_center_feedback");
        Intent intent = next(main);
        assertEquals(AdviceBackActivity.class.getName(), intent.getComponent().getClassName());
        return start(AdviceBackActivity.class, intent);
    }

    /**
     * Clicks a row on the choice screen and starts FeedbackActivity with the intent it sent,
     * failing if another screen was asked for.
     */
    private FeedbackActivity open(AdviceBackActivity advice, View row) {
        row.performClick();
        idle();
        Intent intent = next(advice);
        assertEquals(FeedbackActivity.class.getName(), intent.getComponent().getClassName());
        return start(FeedbackActivity.class, intent);
    }

    /**
     * Fills both fields before each submit, so every call replaces what the previous one typed.
     */
    private static void submit(FeedbackActivity screen, String content, String phone) {
        ((EditText) view(screen, "et_feedback_content")).setText(content);
        ((EditText) view(screen, "et_feedback_phone")).setText(phone);
        click(screen, "tv_feedback_submit");
    }

    private String sentMail() throws Exception {
        // Exactly one mail file must exist; if the outbox folder was never made, listFiles returns
        // null and the length check throws NullPointerException.
        File[] mails = new File(app.getFilesDir(), "outbox").listFiles();
        assertEquals(1, mails.length);
        return new String(Files.readAllBytes(mails[0].toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void appFeedbackIsMailedAndTheScreenCloses() throws Exception {
        AdviceBackActivity advice = openAdviceBack();
        FeedbackActivity screen = open(advice, view(advice, "rl_feed_back_app"));
        // App feedback hides the product panel, and its mail carries the content and contact lines
        // but no device-info line.
        assertEquals(View.GONE, view(screen, "ll_feed_badk_product").getVisibility());
        assertTrue(text(screen, "tv_feedback_type").endsWith("\nApp version-3.0.38"));
        submit(screen, "The plug does not switch", "13800000000");
        assertTrue(screen.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        String mail = sentMail();
        assertTrue(mail, mail.contains("To: support@company.example"));
        assertTrue(mail, mail.contains("反馈内容：The plug does not switch"));
        assertTrue(mail, mail.contains("联系方式：13800000000"));
        assertFalse(mail, mail.contains("设备信息"));
    }

    @Test
    public void deviceFeedbackNamesTheTappedDeviceOfTheHome() throws Exception {
        AdviceBackActivity advice = openAdviceBack();
        List<DeviceEntity> devices = prefs().getDeviceEntityList("deviceEntityList");
        RecyclerView rows = view(advice, "advice_back_recyclerView");
        // The choice screen has one row per device in the saved home list.
        assertEquals(devices.size(), rows.getAdapter().getItemCount());
        DeviceEntity second = devices.get(1);
        // The expected name is the nickname unless that is null or empty, in which case the
        // product name is used: an empty nickname with product name Plug gives Plug. The mail must
        // carry that name and the device's product key.
        String name = second.getNickName() == null || second.getNickName().isEmpty() ? second.getProductName() : second.getNickName();
        FeedbackActivity screen = open(advice, rows.getChildAt(1).findViewById(R.id.rl_list_device_item));
        assertEquals(name, text(screen, "tv_feedback_product"));
        submit(screen, "No power", "1");
        String mail = sentMail();
        assertTrue(mail, mail.contains("设备信息：" + name));
        assertTrue(mail, mail.contains("设备PK：" + second.getProductKey()));
    }

    @Test
    public void emptyContentOrPhoneIsRefusedAndAFailedSendIsToldWithTheScreenKept() throws Exception {
        AdviceBackActivity advice = openAdviceBack();
        FeedbackActivity screen = open(advice, view(advice, "rl_feed_back_app"));
        Dialog before = ShadowDialog.getLatestDialog();
        // An empty content or phone is refused with its own toast before any loading dialog opens,
        // so the latest dialog is still the one from before.
        submit(screen, "", "13800000000");
        assertEquals(str(R.string.feedback_content_notempty), toast());
        submit(screen, "x", "");
        assertEquals(str(R.string.feedback_phone_notempty), toast());
        assertEquals(before, ShadowDialog.getLatestDialog());

        // The outbox cannot be made: a plain file is in its place.
        assertTrue(new File(app.getFilesDir(), "outbox").createNewFile());
        // With a plain file holding the outbox's name the write fails. The loading dialog is
        // dismissed, the toast reports the failure and the screen does not finish.
        submit(screen, "x", "1");
        Dialog loading = ShadowDialog.getLatestDialog();
        assertFalse(loading.isShowing());
        assertTrue(toast(), toast().startsWith("Could not write the message"));
        assertFalse(screen.isFinishing());
    }
}
