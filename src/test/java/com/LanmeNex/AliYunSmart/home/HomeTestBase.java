/*
 * Helpers shared by the home tests: home() logs in and starts the main activity, keeping its
 * controller in main. The other helpers reach the pager, each page's device grid and the
 * activities the app starts. Time moves only through settle, which calls idleFor in 50 ms steps
 * and sleeps briefly between them so worker threads can run.
 */
package com.LanmeNex.AliYunSmart.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.LanmeNex.AliYunSmart.AppTestBase;
import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.activity.MainActivity;
import com.LanmeNex.AliYunSmart.entity.MenuDeviceEntity;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.aep.sdk.apiclient.CloudStore;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/** Home screen after login, with helpers to reach its pages, cards and the activities they open. */
abstract class HomeTestBase extends AppTestBase {
    /**
     * Set by home(), which must run before any helper that reads it.
     */
    ActivityController<MainActivity> main;

    MainActivity home() {
        login();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        settle(1000);
        return main.get();
    }

    /** Lets replies, delays and worker threads (downloads, unpacking) run. */
    static void settle(long ms) {
        // Rounds up to whole 50 ms steps: settle(300) makes six steps, settle(75) two, and each
        // step sleeps 5 ms of real time.
        for (long t = 0; t < ms; t += 50) {
            idleFor(50);
            sleep(5);
        }
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    ViewPager pager() {
        return view(main.get(), "viewPager");
    }

    /** Pager page i (0 = All), made current. */
    Fragment page(int i) {
        pager().setCurrentItem(i);
        // The settle gives the newly current page time to load before its fragment is returned.
        settle(600);
        return ((FragmentPagerAdapter) pager().getAdapter()).getItem(i);
    }

    static RecyclerView grid(Fragment page) {
        return page.getView().findViewById(R.id.recycler_device);
    }

    /** The card of the device shown under this name, or null. */
    static View card(Fragment page, String name) {
        RecyclerView rv = grid(page);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView tv = rv.getChildAt(i).findViewById(R.id.tv_device_name);
            // Searches only laid-out rows; the first exact name match wins.
            if (name.contentEquals(tv.getText())) return rv.getChildAt(i);
        }
        return null;
    }

    /**
     * Joins laid-out card names in child order, each followed by |: three cards give "A|B|C|", and
     * an empty grid gives "".
     */
    static String names(Fragment page) {
        StringBuilder sb = new StringBuilder();
        RecyclerView rv = grid(page);
        for (int i = 0; i < rv.getChildCount(); i++) {
            sb.append(((TextView) rv.getChildAt(i).findViewById(R.id.tv_device_name)).getText()).append('|');
        }
        return sb.toString();
    }

    /** The category menu as AddDeviceFragment saves it (its download is another screen's job). */
    void menuKnown(boolean plugIsNative) {
        prefs().setStringValue("productKeyMap", "{\"a1PlugDemo01\":\"mp_a1PlugDemo01\",\"a1LightDemo02\":\"mp_a1LightDemo02\"}");
        MenuDeviceEntity m = new MenuDeviceEntity();
        m.setProductKey("a1PlugDemo01");
        m.setBoneKit(plugIsNative);
        prefs().setMenuDeviceEntity("a1PlugDemo01", m);
    }

    /** Starts the activity the app asked for last, as Android would. */
    <T extends Activity> T follow(Activity from, Class<T> cls) {
        // Reading a start intent consumes it, so each start can be followed once; a missing or
        // different start fails and shows what was found.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) next = shadowOf(app).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(cls.getName())) {
            throw new AssertionError("expected " + cls.getSimpleName() + ", got " + next);
        }
        T a = Robolectric.buildActivity(cls, next).setup().get();
        settle(300);
        return a;
    }

    /** Taps a view found by its text under root. */
    static void tapText(View root, String text) {
        View v = findText(root, text);
        if (v == null) throw new AssertionError("no " + text + " in " + texts(root));
        v.performClick();
        settle(300);
    }

    static View findText(View v, String text) {
        // Depth-first in child order; only a TextView whose whole text equals the search string
        // matches.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    static JSONObject device(String iotId) {
        // A null result is how the tests recognise an unbound device.
        return CloudStore.get().deviceSnapshot(iotId);
    }
}
