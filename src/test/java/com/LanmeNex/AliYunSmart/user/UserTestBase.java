package com.LanmeNex.AliYunSmart.user;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.LanmeNex.AliYunSmart.AppTestBase;
import com.LanmeNex.AliYunSmart.activity.MainActivity;
import com.LanmeNex.AliYunSmart.activity.PersonalActivity;
import com.LanmeNex.AliYunSmart.fragment.MainFragment;

import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** Helpers for the Me-tab tests: sign-in as Guider leaves it (country set, then login). */
abstract class UserTestBase extends AppTestBase {

    /** FileProvider keeps its roots in a static map; each test has its own external folders. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    protected void signIn() {
        setCountry("China", "86", "CHN");
        login();
        idle();
    }

    /** The personal screen of the signed-in user, who has granted the camera and storage. */
    protected PersonalActivity openPersonal() {
        signIn();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return start(PersonalActivity.class, null);
    }

    /** The main screen switched to the Me tab, with what it started on the way drained. */
    protected MainActivity openMeTab() {
        MainActivity main = start(MainActivity.class, null);
        main.findFragment(MainFragment.class).switchTab(2);
        idle();
        while (next(main) != null) {
            // the home tab's own starts are not this area's
        }
        return main;
    }

    protected static String text(Activity a, String idName) {
        return ((TextView) view(a, idName)).getText().toString();
    }

    protected static void click(Activity a, String idName) {
        view(a, idName).performClick();
        idle();
    }

    protected static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected String str(int id) {
        return app.getString(id);
    }
}
