/*
 * Exercises the scenes tab of the main screen against seeded cloud data: the list's rows, the
 * empty and offline views, running a scene, the enable switch, and deleting a scene that no longer
 * works. Each test starts with openScenes(), acts on a row, lets the looper run, and then checks
 * toasts, popups and the scene or device JSON that the cloud holds afterwards. Two scenes are
 * seeded: Good Night, enabled, at row 0, and Reading, disabled, at row 1.
 */
package com.LanmeNex.AliYunSmart.scene;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.LanmeNex.AliYunSmart.AppTestBase;
import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.activity.AddSceneActivity;
import com.LanmeNex.AliYunSmart.activity.MainActivity;
import com.LanmeNex.AliYunSmart.fragment.MainFragment;
import com.LanmeNex.AliYunSmart.fragment.scene.SceneFragment;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.aep.sdk.apiclient.CloudStore;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Scene list, run, enable switch and delete, from the main screen's scenes tab (SceneFragment). */
public class SceneListJobsTest extends ScenesTestBase {
    /**
     * Reads a device property as an int straight from the seeded data, so a run's effect can be
     * checked on the device itself.
     */
    private static int property(String iotId, String name) {
        return live("devices", "iotId", iotId).getJSONObject("properties").getIntValue(name);
    }

    @Test
    public void listShowsEachSceneWithItsFirstActionDeviceCountAndCondition() {
        openScenes();
        String shown = texts(sceneView);
        // A row shows the first action and device plus "and N devices" for the others; Reading has
        // no condition text.
        assertTrue(shown, shown.contains("Good Night|Time 22:00 Mon Tue Wed Thu Fri Sat Sun  Power Off|Desk Plug|and 2 devices|"));
        assertTrue(shown, shown.contains("Reading|   Power On|Ceiling Light||"));
        assertEquals(View.GONE, sceneView.findViewById(R.id.rl_scene_no_scene).getVisibility());
        assertTrue(((SwitchButton) row(0).findViewById(R.id.tb_scene)).isChecked());
        assertFalse(((SwitchButton) row(1).findViewById(R.id.tb_scene)).isChecked());
    }

    @Test
    public void noSceneViewWhenTheHomeHasNoneAndCoverWhenOffline() {
        // Deletes both scenes in the cloud before the list loads, so the tab opens empty.
        cloud("/living/scene/delete", "sceneId", "s3001");
        cloud("/living/scene/delete", "sceneId", "s3002");
        openScenes();
        assertEquals(View.VISIBLE, sceneView.findViewById(R.id.rl_scene_no_scene).getVisibility());
        assertEquals(View.GONE, sceneView.findViewById(R.id.refresh_layout_scene).getVisibility());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no network, a manual refresh shows the no-internet toast and the cover view of the
        // main fragment.
        shadowOf(cm).setActiveNetworkInfo(null);
        sceneFragment.onRefresh();
        idle();
        assertEquals(app.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        // The cover is a direct child of the main fragment's root and is searched by id among
        // those children.
        android.view.ViewGroup root = (android.view.ViewGroup) mainFragment.getView();
        View cover = null;
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i).getId() == R.id.ll_cover) cover = root.getChildAt(i);
        }
        assertEquals(View.VISIBLE, cover.getVisibility());
    }

    @Test
    public void runAnEnabledSceneListsItsActionsAndFiresThemAndDontAskAgainSkipsThePopup() {
        openScenes();
        // The plug is on before the run; Good Night turns it off.
        assertEquals(1, property("iot-plug-0001", "powerstate"));
        row(0).findViewById(R.id.rl_scene_execute).performClick();
        idle();
        String listed = texts(popup().getContentView());
        assertTrue(listed, listed.contains("Desk Plug| Power Off|Ceiling Light| Power Off|"));
        // Ticking the box before confirming makes later runs skip the popup and fire at once.
        popup().getContentView().findViewById(R.id.cb_is_show_next_time).performClick();
        popup().getContentView().findViewById(R.id.iv_action_confirm).performClick();
        idle();
        assertEquals(app.getString(R.string.scene_action_execute_scene_success), ShadowToast.getTextOfLatestToast());
        assertEquals(0, property("iot-plug-0001", "powerstate"));
        // The popup closes on confirm and does not return on the second run below.
        assertNull(popup());

        ShadowToast.reset();
        row(0).findViewById(R.id.rl_scene_execute).performClick();
        idle();
        assertNull(popup());
        assertEquals(app.getString(R.string.scene_action_execute_scene_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void runADisabledSceneEnablesItForTheRunThenDisablesItKeepingItsConditions() {
        // The seeded scene is made disabled before the list loads it.
        live("scenes", "id", "s3001").put("enable", false);
        openScenes();
        row(0).findViewById(R.id.rl_scene_execute).performClick();
        idle();
        // The run enables the scene first, keeping its one timer, and shows the popup only after
        // that.
        assertTrue(scene("s3001").getBooleanValue("enable"));
        assertEquals("the temporary enable keeps the timer", 1, scene("s3001").getJSONArray("caConditionsJson").size());
        popup().getContentView().findViewById(R.id.iv_action_confirm).performClick();
        idle();
        assertEquals(app.getString(R.string.scene_action_execute_scene_success), ShadowToast.getTextOfLatestToast());
        assertEquals(0, property("iot-plug-0001", "powerstate"));
        // The scene is disabled again after a delay, so the looper has to run on before the flag
        // is checked.
        idleFor(600);
        assertFalse(scene("s3001").getBooleanValue("enable"));
        assertEquals(1, scene("s3001").getJSONArray("caConditionsJson").size());
    }

    @Test
    public void switchChangesOnlyTheEnableFlag() {
        openScenes();
        // Keeps the whole scene JSON before the toggle to compare against after.
        String before = scene("s3001").toJSONString();
        ((SwitchButton) row(0).findViewById(R.id.tb_scene)).toggle();
        idleFor(1000);
        JSONObject after = scene("s3001");
        assertFalse(after.getBooleanValue("enable"));
        // Putting the flag back must give the exact former JSON, which proves that the toggle
        // changed nothing else.
        after.put("enable", true);
        assertEquals(JSON.parseObject(before), after);
    }

    @Test
    public void invalidSceneOffersDeletionAndTheListRefreshes() {
        // Unbinding the bulb leaves Reading with an action on a device that no longer exists.
        cloud("/uc/unbindAccountAndDev", "iotId", "iot-bulb-0001");
        openScenes();
        // Running such a scene opens the invalid scene dialog instead of the action popup.
        row(1).findViewById(R.id.rl_scene_execute).performClick();
        idle();
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(texts(d.getWindow().getDecorView()).contains(app.getString(R.string.scene_invalid)));
        d.findViewById(R.id.tv_confirm).performClick();
        // Confirming deletes the scene and the list reloads without it, so time must pass for both
        // requests.
        idleFor(1000);
        assertEquals(app.getString(R.string.scene_delete_scene_success), ShadowToast.getTextOfLatestToast());
        assertNull(live("scenes", "id", "s3002"));
        String shown = texts(sceneView);
        assertTrue(shown, shown.contains("Good Night|") && !shown.contains("Reading|"));
    }
}
