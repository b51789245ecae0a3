/*
 * Brings a signed-in app to the main screen's scenes tab and gives scene tests helpers to read and
 * seed CloudStore data, find list rows and popups, and follow the screens the app starts.
 * openScenes must run first, because row and the protected fields depend on what it fills in. The
 * static helpers work from CloudStore.get() or from the activity passed to them. A screen opened
 * with next is later returned to with back, which replays the pause and resume Android gives the
 * lower screen.
 */
package com.LanmeNex.AliYunSmart.scene;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.LanmeNex.AliYunSmart.AppTestBase;
import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.activity.MainActivity;
import com.LanmeNex.AliYunSmart.fragment.MainFragment;
import com.LanmeNex.AliYunSmart.fragment.scene.SceneFragment;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.aep.sdk.apiclient.CloudStore;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Signed in, on the main screen's scenes tab, with ways to follow the screens the app starts. */
public abstract class ScenesTestBase extends AppTestBase {
    protected ActivityController<MainActivity> main;
    protected MainFragment mainFragment;
    protected SceneFragment sceneFragment;
    protected View sceneView;

    /**
     * Order matters: login comes before the activity is built so MainActivity starts signed in,
     * and each idleFor lets posted work finish before the fragment managers are searched. If
     * several fragments match, the last one listed wins; tab index 1 is the scenes tab.
     */
    protected void openScenes() {
        login();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        idleFor(1000);
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof MainFragment) mainFragment = (MainFragment) f;
        }
        mainFragment.switchTab(1);
        idleFor(1000);
        for (Fragment f : mainFragment.getChildFragmentManager().getFragments()) {
            if (f instanceof SceneFragment) sceneFragment = (SceneFragment) f;
        }
        sceneView = sceneFragment.getView();
    }

    /** Asks the cloud stand-in directly, as another client would. */
    static Object cloud(String path, Object... kv) {
        // Arguments come as alternating key and value, so ("sceneId", id) becomes {sceneId=id}. An
        // odd count throws ArrayIndexOutOfBoundsException on the last key, and a key that is not a
        // String throws ClassCastException.
        Map<String, Object> p = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) p.put((String) kv[i], kv[i + 1]);
        // The request goes straight to CloudStore.get().handle with iotAuth, without passing
        // through any screen, and only the response's data is returned.
        return CloudStore.get().handle(new IoTRequestBuilder().setPath(path).setParams(p).setAuthType("iotAuth").build()).getData();
    }

    static JSONObject scene(String id) {
        return (JSONObject) cloud("/living/scene/info/get", "sceneId", id);
    }

    /** The stand-in's live record (field "scenes"/"devices"/"products"), for setting up data and reading device state. */
    static JSONObject live(String field, String key, String id) {
        try {
            // Reads the private JSONArray field by reflection and returns the matching element
            // itself, so edits to the result change what CloudStore serves afterwards. It returns
            // null when no element's key equals id, and a missing field is rethrown as
            // IllegalStateException.
            java.lang.reflect.Field f = CloudStore.class.getDeclaredField(field);
            f.setAccessible(true);
            for (Object o : (JSONArray) f.get(CloudStore.get())) {
                if (id.equals(((JSONObject) o).getString(key))) return (JSONObject) o;
            }
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static JSONObject sceneNamed(String name) {
        // Lists the scenes of home h1001, takes the first whose name matches exactly, then fetches
        // its full record through scene(); it returns null when none matches.
        for (Object o : ((JSONObject) cloud("/living/scene/query", "homeId", "h1001")).getJSONArray("scenes")) {
            if (name.equals(((JSONObject) o).getString("name"))) return scene(((JSONObject) o).getString("id"));
        }
        return null;
    }

    protected View row(int position) {
        RecyclerView rv = sceneView.findViewById(R.id.recycler_scene);
        // Throws NullPointerException when the row at that adapter position is not laid out, so
        // only rows the RecyclerView has bound can be read.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static PopupWindow popup() {
        // Only the most recent popup is checked, and one already dismissed counts as none and
        // gives null.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p != null && p.isShowing() ? p : null;
    }

    /** Starts the activity that `from` just started, with the intent it used. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> next(Activity from) {
        // The started intent must name its component, since the class is loaded by name. The new
        // activity gets that same intent and runs through setup before idle drains pending work.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), i);
        try {
            ActivityController<T> c = Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), i).setup();
            idle();
            return c;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps the first list row showing this text. */
    static void tapRow(Activity a, int recyclerId, String text) {
        // Only the list's current children are searched, so a row scrolled out of view is not
        // found; on failure the message lists the texts that were shown.
        ViewGroup rv = a.findViewById(recyclerId);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (texts(rv.getChildAt(i)).contains(text)) {
                rv.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(rv));
    }

    /** Back on a screen: pause and resume it, as Android does when the screen above closes. */
    static void back(ActivityController<?> c) {
        // Pausing then resuming runs the screen's resume work, and idle then drains anything that
        // work posted.
        c.pause().resume();
        idle();
    }
}
