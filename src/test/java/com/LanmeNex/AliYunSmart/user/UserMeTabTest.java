/*
 * Checks the Me tab of the main screen after sign-in: the user's name and phone in the header, the
 * app version, the update badge, where each menu row leads, and clear cache. Screens are opened
 * with openMeTab from UserTestBase. The local tap helper clicks a row and returns the activity
 * start it caused, so each row's destination can be compared by class name. The header and badge
 * depend on the account and the stored OTA list, which are set before signIn.
 */
package com.LanmeNex.AliYunSmart.user;

import android.content.Intent;
import android.view.View;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.activity.AboutActivity;
import com.LanmeNex.AliYunSmart.activity.AdviceBackActivity;
import com.LanmeNex.AliYunSmart.activity.AddToHomeActivity;
import com.LanmeNex.AliYunSmart.activity.LanguageActivity;
import com.LanmeNex.AliYunSmart.activity.MainActivity;
import com.LanmeNex.AliYunSmart.activity.OTADeviceListActivity;
import com.LanmeNex.AliYunSmart.activity.PersonalActivity;
import com.LanmeNex.AliYunSmart.activity.ShareDevicesActivity;
import com.LanmeNex.AliYunSmart.activity.SpeakerBindingDescriptionActivity;
import com.LanmeNex.AliYunSmart.entity.OTADevieEntity;
import com.LanmeNex.AliYunSmart.fragment.MainFragment;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.aep.sdk.apiclient.CloudStore;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The Me tab: the signed-in user, the app version, the update badge, the menu rows, clear cache. */
public class UserMeTabTest extends UserTestBase {

    /**
     * Returns null when the click started nothing, which is what the news row is expected to do.
     */
    private static Intent tap(MainActivity main, String idName) {
        click(main, idName);
        return next(main);
    }

    @Test
    public void meTabShowsTheUserAndEachRowOpensItsScreen() {
        signIn();
        MainActivity main = openMeTab();
        assertEquals("Demo User", text(main, "tv_center_personal_name"));
        assertEquals("13800000000", text(main, "tv_center_personal_phone"));
        assertEquals("3.0.38", text(main, "tv_center_app_version"));
        assertEquals(View.GONE, view(main, "iv_has_update").getVisibility());
        assertTrue(texts(view(main, "rl_add_to_home")).contains(str(R.string.unimp_menu_device_widget)));

        // Each pair holds a row's id name and the activity its click must start. The loop compares
        // class names, so a row that started nothing would fail with a NullPointerException rather
        // than an assertion.
        Object[][] rows = {{"rl_center_personal", PersonalActivity.class}, {"rl_language", LanguageActivity.class},
                {"rl_about", AboutActivity.class}, {"rl_ota", OTADeviceListActivity.class},
                {"rl_share", ShareDevicesActivity.class}, {"rl_add_to_home", AddToHomeActivity.class},
                {"rl_center_feedback", AdviceBackActivity.class}};
        for (Object[] row : rows) {
            assertEquals(((Class<?>) row[1]).getName(), tap(main, (String) row[0]).getComponent().getClassName());
        }
        Intent alexa = tap(main, "rl_center_amazon_alexa");
        assertEquals(SpeakerBindingDescriptionActivity.class.getName(), alexa.getComponent().getClassName());
        // Both assistant rows open the same screen and are told apart by the "type" extra: 0 for
        // Alexa and 1 for Google Assistant. The -1 default marks a missing extra.
        assertEquals(0, alexa.getIntExtra("type", -1));
        assertEquals(1, tap(main, "rl_center_google_assistant").getIntExtra("type", -1));
        assertNull(tap(main, "rl_center_news"));
    }

    @Test
    public void headerFallsBackToEmailAndUserIdAndTheBadgeFollowsTheStoredOtaList() {
        // The account is edited before signIn, so the header sees the text "null" as the phone and
        // an empty nickname. It then falls back to the email for the phone line and to the user id
        // for the name line.
        JSONObject account = CloudStore.get().account();
        account.put("userPhone", "null");
        account.put("userNick", "");
        OTADevieEntity plug = new OTADevieEntity();
        plug.setIotId("iot-plug-0001");
        // A stored OTA list with one device makes the update badge visible; the empty list stored
        // below hides it.
        prefs().setOtaDeviceEntityList("otaDeviceEntityList", Collections.singletonList(plug));
        signIn();
        MainActivity main = openMeTab();
        assertEquals("demo@example.com", text(main, "tv_center_personal_phone"));
        assertEquals("u1001", text(main, "tv_center_personal_name"));
        assertEquals(View.VISIBLE, view(main, "iv_has_update").getVisibility());

        prefs().setOtaDeviceEntityList("otaDeviceEntityList", new ArrayList<>());
        MainFragment tabs = main.findFragment(MainFragment.class);
        // Leaving the Me tab and coming back makes it read the stored list again; without this the
        // badge would keep its old state.
        tabs.switchTab(0);
        tabs.switchTab(2);
        idle();
        assertEquals(View.GONE, view(main, "iv_has_update").getVisibility());
    }

    @Test
    public void clearCacheRemovesTheMiniProgramFolderAndSaysSo() throws Exception {
        signIn();
        MainActivity main = openMeTab();
        // A file nested two folders deep shows that clear cache removes the whole "unimp" tree,
        // not just the files at its top level.
        File page = new File(app.getFilesDir(), "unimp/__UNI__PLUG/www/index.html");
        page.getParentFile().mkdirs();
        assertTrue(page.createNewFile());
        click(main, "rl_clear_cache");
        assertFalse(new File(app.getFilesDir(), "unimp").exists());
        assertEquals(str(R.string.user_clear_cache_complete), toast());
    }
}
