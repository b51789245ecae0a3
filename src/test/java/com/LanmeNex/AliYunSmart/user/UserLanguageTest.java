/*
 * Drives the language screen and checks that choosing a row changes the stored preferences, the
 * language the SDK reports and the texts of screens opened afterwards, and that tapping
 * follow-system reverses all of this. ticks reads the tick state back as a short string, and
 * pickRow taps a row by its adapter position. Both look views up by id name through the
 * UserTestBase helpers. The last test keeps a MainActivity stopped while the language changes,
 * then resumes it to check that it redraws in the new language.
 */
package com.LanmeNex.AliYunSmart.user;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.LanmeNex.AliYunSmart.activity.AboutActivity;
import com.LanmeNex.AliYunSmart.activity.LanguageActivity;
import com.LanmeNex.AliYunSmart.activity.MainActivity;
import com.LanmeNex.AliYunSmart.fragment.MainFragment;
import com.aliyun.iot.aep.sdk.IoTSmart;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The language screen: follow the system or pick a language. */
public class UserLanguageTest extends UserTestBase {

    /** The rows showing the tick, as "index," each; the follow-system tick as "F". */
    private static String ticks(LanguageActivity screen) {
        // The follow-system tick is written first, so a screen showing both ticks would read
        // "F1,". A fresh screen reads "F", and after picking row 1 it reads "1,".
        StringBuilder sb = new StringBuilder();
        if (view(screen, "iv_follow_system").getVisibility() == View.VISIBLE) sb.append('F');
        RecyclerView rows = view(screen, "rv_language");
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Only the attached child views are scanned, so a row scrolled out of view is never
            // reported; the adapter position is appended rather than the child index.
            if (rows.getChildAt(i).findViewById(com.LanmeNex.AliYunSmart.R.id.iv_selected).getVisibility() == View.VISIBLE) {
                sb.append(rows.getChildAdapterPosition(rows.getChildAt(i))).append(',');
            }
        }
        return sb.toString();
    }

    private static void pickRow(LanguageActivity screen, int row) {
        RecyclerView rows = view(screen, "rv_language");
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the row
        // must be on screen or this line throws NullPointerException.
        rows.findViewHolderForAdapterPosition(row).itemView.performClick();
        idle();
    }

    @Test
    public void pickingALanguageTicksItAndScreensOpenedAfterwardsFollowIt() {
        LanguageActivity screen = start(LanguageActivity.class, null);
        // At least three rows exist, so row 1 is always there for pickRow.
        assertTrue(((RecyclerView) view(screen, "rv_language")).getChildCount() > 2);
        assertEquals("F", ticks(screen));
        pickRow(screen, 1);
        assertEquals("1,", ticks(screen));
        // Row 1 is stored as "zh", follow-system is switched off, and the SDK reports the regional
        // form "zh-CN".
        assertEquals("zh", prefs().getStringValue("language"));
        assertFalse(prefs().getBooleanValue("isFollowSystem", true));
        assertEquals("zh-CN", IoTSmart.getLanguage());

        // The choice applies to screens started later: About shows its title in Chinese, and a
        // reopened language screen keeps the tick on row 1.
        assertEquals("关于", text(start(AboutActivity.class, null), "tv_titlebar_title"));
        LanguageActivity again = start(LanguageActivity.class, null);
        assertEquals("1,", ticks(again));
        assertEquals("多语言", text(again, "tv_titlebar_title"));
    }

    @Test
    public void followingTheSystemAgainClearsTheRowTickAndScreensReturnToTheSystemLanguage() {
        LanguageActivity screen = start(LanguageActivity.class, null);
        pickRow(screen, 1);
        screen = start(LanguageActivity.class, null);
        click(screen, "rl_follow_system");
        assertEquals("F", ticks(screen));
        assertTrue(prefs().getBooleanValue("isFollowSystem", false));
        // With follow-system switched on again, the SDK goes back to "en-US" and new screens show
        // English titles.
        assertEquals("en-US", IoTSmart.getLanguage());
        assertEquals("About", text(start(AboutActivity.class, null), "tv_titlebar_title"));
    }

    @Test
    public void theOpenMainScreenFollowsANewLanguageWhenItComesBack() {
        signIn();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findFragment(MainFragment.class).switchTab(2);
        idle();
        // The expected tail is the last labels of the whole window, joined by "|": the Me tab's
        // Language and About rows, the version, then the three tab labels.
        assertTrue(texts(main.get().getWindow().getDecorView()).endsWith("|Language|About|3.0.38|Home|Scenes|Me|"));
        // Pausing and stopping the main screen before the language changes, then restarting it,
        // reproduces the user leaving and returning; the resume is the point where it must pick up
        // the new language.
        main.pause().stop();
        pickRow(start(LanguageActivity.class, null), 1);
        main.restart().start().resume();
        idle();
        assertTrue(texts(main.get().getWindow().getDecorView()).endsWith("|多语言|关于|3.0.38|首页|场景|我的|"));
    }
}
