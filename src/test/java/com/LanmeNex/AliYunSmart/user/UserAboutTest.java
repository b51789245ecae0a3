/*
 * Checks the About screen's version text, the red point a newer server version turns on, and the
 * download intent its row then sends. It also checks which privacy page is loaded from the saved
 * language settings. The version answer arrives off the main thread, so tests poll with
 * waitForVersionCheck before reading the red point.
 */
package com.LanmeNex.AliYunSmart.user;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.WebView;

import com.LanmeNex.AliYunSmart.activity.AboutActivity;
import com.LanmeNex.AliYunSmart.activity.PrivacyActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** About: the version and the update check against the storage server's version JSON (339); the privacy page. */
public class UserAboutTest extends UserTestBase {

    /** The version JSON comes on OkHttp's own thread. */
    private static void waitForVersionCheck(View redPoint, int visibility) throws InterruptedException {
        // Polls at most 40 times, 50 ms each, about 2 s, idling the main looper every turn so work
        // posted from the OkHttp thread runs. It stops early once the view has the wanted
        // visibility and otherwise returns without failing.
        for (int i = 0; i < 40 && redPoint.getVisibility() != visibility; i++) {
            Thread.sleep(50);
            idle();
        }
    }

    @Test
    public void newerVersionShowsTheRedPointWhoseRowOpensTheDownloadPage() throws Exception {
        AboutActivity about = start(AboutActivity.class, null);
        assertEquals("3.0.38", text(about, "tv_version"));
        waitForVersionCheck(view(about, "iv_red_point"), View.VISIBLE);
        assertEquals(View.VISIBLE, view(about, "iv_red_point").getVisibility());
        click(about, "rl_version");
        Intent download = next(about);
        // The version row is expected to open the download page through a plain ACTION_VIEW
        // intent.
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://download-portal.example/index/index/download", download.getDataString());
        click(about, "rl_center_privacy");
        assertEquals(PrivacyActivity.class.getName(), next(about).getComponent().getClassName());
    }

    @Test
    public void noNewerVersionLeavesNoRedPointAndTheVersionRowIdle() throws Exception {
        PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // With the installed version code set to 339 the check finds nothing newer. Waiting for
        // VISIBLE then runs the full 2 s, so a late answer would still have shown the point before
        // the GONE check.
        installed.setLongVersionCode(339);
        AboutActivity about = start(AboutActivity.class, null);
        waitForVersionCheck(view(about, "iv_red_point"), View.VISIBLE);
        assertEquals(View.GONE, view(about, "iv_red_point").getVisibility());
        click(about, "rl_version");
        assertNull(next(about));
    }

    private String policyLoaded() {
        // Each call starts a new PrivacyActivity, so the page is chosen again from the current
        // preferences.
        WebView page = view(start(PrivacyActivity.class, null), "wv_privacy");
        return shadowOf(page).getLastLoadedUrl();
    }

    @Test
    public void privacyPageIsTheChineseOneOnlyForAChosenChineseLanguage() {
        // Across these four steps the Chinese page loads only when language is zh and
        // isFollowSystem is false. zh alone, while the system language is still followed, stays
        // English, and an empty language goes back to English.
        String en = "http://policy.example:97/PrivacyPolicyEn.html";
        assertEquals(en, policyLoaded());
        prefs().setStringValue("language", "zh");
        assertEquals(en, policyLoaded());
        prefs().setBooleanValue("isFollowSystem", false);
        assertEquals("http://policy.example:97/PrivacyPolicy.html", policyLoaded());
        prefs().setStringValue("language", "");
        assertEquals(en, policyLoaded());
    }
}
