/*
 * Drives the main screen under Robolectric after a stored login. Each test builds MainActivity
 * through a kept controller, so one test can later deliver a second intent to the same instance.
 * Tabs are switched by clicking bottom-bar children and idling, and checks read the text under
 * fl_container or which child fragment is support-visible. A shadowed ConnectivityManager switches
 * the network on and off to show the offline cover, and only MainFragment's own cover is read, not
 * the one nested in ListFragment. Other tests cover TabSelectedEvent on the activity-scoped bus
 * and the add-device screen with Back.
 */
package com.LanmeNex.AliYunSmart.main;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;

import com.LanmeNex.AliYunSmart.AppTestBase;
import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.activity.MainActivity;
import com.LanmeNex.AliYunSmart.event.TabSelectedEvent;
import com.LanmeNex.AliYunSmart.fragment.MainFragment;
import com.LanmeNex.AliYunSmart.fragment.add.AddDeviceFragment;
import com.LanmeNex.AliYunSmart.fragment.home.ListFragment;
import com.LanmeNex.AliYunSmart.fragment.scene.SceneFragment;
import com.LanmeNex.AliYunSmart.fragment.user.UserFragment;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: MainActivity → MainFragment with its bottom tabs, the no-network cover, add device. */
public class MainScreenTest extends AppTestBase {

    private ActivityController<MainActivity> controller;

    /**
     * Login has to come first so the activity opens on the main screen; setup() runs create, start
     * and resume, and the one-second idle lets the cloud loads finish before any assertion.
     */
    private MainActivity main() {
        login();
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        idleFor(1000);
        return controller.get();
    }

    /**
     * Child index 0 is the home tab, 1 the scenes tab and 2 the Me tab, as the tests below use
     * them.
     */
    private static void tab(MainActivity a, int i) {
        ((ViewGroup) view(a, "bottomBar")).getChildAt(i).performClick();
        idleFor(1000);
    }

    /** MainFragment's own cover (ListFragment has a view of the same id further down). */
    private static int cover(MainActivity a) {
        // Only the direct children of MainFragment's root are scanned, so the ll_cover nested
        // deeper inside ListFragment is never matched.
        ViewGroup root = (ViewGroup) a.findFragment(MainFragment.class).getView();
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i).getId() == R.id.ll_cover) return root.getChildAt(i).getVisibility();
        }
        throw new AssertionError("no ll_cover");
    }

    private void network(boolean up) {
        // up = true reports a connected Wi-Fi network and false a disconnected one; the app sees
        // the change through ConnectivityManager.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    /** Job: home tab first with the cloud's rooms, then the scenes tab and the Me tab with theirs. */
    @Test
    public void tabsShowTheirCloudData() {
        MainActivity a = main();
        MainFragment mf = a.findFragment(MainFragment.class);
        assertNotNull(mf);
        assertTrue(mf.findChildFragment(ListFragment.class).isSupportVisible());
        // The expected text lists the cloud's two rooms in order, each followed by "|".
        assertTrue(texts(view(a, "fl_container")).contains("Living Room|Bedroom|"));

        tab(a, 1);
        assertFalse(mf.findChildFragment(ListFragment.class).isSupportVisible());
        assertTrue(mf.findChildFragment(SceneFragment.class).isSupportVisible());
        String scenes = texts(view(a, "fl_container"));
        assertTrue(scenes, scenes.contains("Good Night") && scenes.contains("Reading"));

        tab(a, 2);
        assertTrue(mf.findChildFragment(UserFragment.class).isSupportVisible());
        assertFalse(mf.findChildFragment(SceneFragment.class).isSupportVisible());
        assertTrue(texts(view(a, "fl_container")).contains("Demo User"));

        tab(a, 0);
        assertTrue(mf.findChildFragment(ListFragment.class).isSupportVisible());
    }

    /**
     * Public, along with its method, so EventBus can find and call the subscriber by reflection.
     */
    public static class Recorder {
        final List<Integer> positions = new ArrayList<>();

        @Subscribe
        public void on(TabSelectedEvent e) {
            positions.add(e.position);
        }
    }

    /** Only a tap on the tab already selected posts TabSelectedEvent, on the activity's bus. */
    @Test
    public void reselectingATabPostsTabSelectedEvent() {
        MainActivity a = main();
        Recorder r = new Recorder();
        EventBusActivityScope.getDefault(a).register(r);
        tab(a, 1);
        // The first tap only switches tabs, so nothing has been posted yet.
        assertTrue(r.positions.isEmpty());
        tab(a, 1);
        tab(a, 0);
        tab(a, 0);
        // Taps on 1, 1, 0, 0: the two switches post nothing and the two reselects post 1 and then
        // 0.
        assertEquals("[1, 0]", r.positions.toString());
    }

    /** Job: offline the scenes tab shows the cover; its reload button retries and, back online, loads the scenes. */
    @Test
    public void noNetworkCoverAndReload() {
        MainActivity a = main();
        // The network is dropped before the switch, so the scenes load fails and shows both the
        // cover and the no-internet toast.
        network(false);
        tab(a, 1);
        assertEquals(View.VISIBLE, cover(a));
        assertEquals(a.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());

        // Clearing the recorded toasts lets the next assertion prove that the reload produced a
        // new one.
        ShadowToast.reset();
        view(a, "tv_reload").performClick();
        idleFor(1000);
        assertEquals("still offline: cover again", View.VISIBLE, cover(a));
        assertEquals(a.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());

        network(true);
        view(a, "tv_reload").performClick();
        idleFor(1000);
        assertEquals(View.GONE, cover(a));
        assertTrue(texts(view(a, "fl_container")).contains("Good Night"));

        // a cover left by one tab does not stay over the next one
        network(false);
        // This reload fails offline and leaves the cover on the scenes tab; switching to Me must
        // then hide it.
        view(a, "tv_reload").performClick();
        idleFor(1000);
        tab(a, 2);
        assertEquals(View.GONE, cover(a));
    }

    /** Job: the add button opens AddDeviceFragment over the main screen; Back returns. */
    @Test
    public void addDeviceOpensAndBackReturns() {
        MainActivity a = main();
        MainFragment mf = a.findFragment(MainFragment.class);
        view(a, "iv_add_device").performClick();
        idleFor(1000);
        assertTrue(a.getTopFragment() instanceof AddDeviceFragment);
        // AddDeviceFragment is started over MainFragment, which is only hidden, so Back can show
        // it again.
        assertTrue(mf.isHidden());

        a.onBackPressed();
        idleFor(500);
        assertNull(a.findFragment(AddDeviceFragment.class));
        assertTrue(a.getTopFragment() == mf && mf.findChildFragment(ListFragment.class).isSupportVisible());

        // coming back to MainActivity (singleTask) after pairing lands on the main screen, not on add device
        view(a, "iv_add_device").performClick();
        idleFor(1000);
        // newIntent delivers a second intent to the running instance, the way a singleTask
        // activity receives one.
        controller.newIntent(new Intent(a, MainActivity.class).putExtra("isFromLogin", false));
        idleFor(500);
        assertNull(a.findFragment(AddDeviceFragment.class));
        assertTrue(mf.isSupportVisible());
    }
}
