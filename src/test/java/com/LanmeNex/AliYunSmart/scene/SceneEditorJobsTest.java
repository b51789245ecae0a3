/*
 * Drives the scene editor end to end on Robolectric: each test opens AddSceneActivity from the
 * scenes tab, adds or edits actions and conditions through the child screens, saves, and then
 * checks both the editor's toasts and the scene JSON that the cloud ends up holding. The private
 * helpers chain the screens in the order the app starts them. next(...) yields the screen that the
 * last click started. back(...) returns to a parent once its children have finished. texts(...)
 * gives the visible texts joined by "|", which the assertions match as substrings. Results from
 * pickers are fed back by hand with receiveResult, so a picker must be finished before its result
 * is read.
 */
package com.LanmeNex.AliYunSmart.scene;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.activity.AddSceneActivity;
import com.LanmeNex.AliYunSmart.activity.SceneCoverActivity;
import com.LanmeNex.AliYunSmart.activity.SceneTimerAddActivity;
import com.LanmeNex.AliYunSmart.activity.SceneTimerWeekActivity;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.suke.widget.SwitchButton;
import com.wx.wheelview.widget.WheelView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The scene editor (AddSceneActivity) and the screens it opens for actions, conditions and the cover. */
public class SceneEditorJobsTest extends ScenesTestBase {

    /**
     * Opens an empty editor through the "+" button of the scenes tab.
     */
    private ActivityController<AddSceneActivity> openNewScene() {
        openScenes();
        sceneView.findViewById(R.id.iv_scene_add_scene).performClick();
        // Pauses the main screen before the editor is taken from it, in the order a real launch
        // goes through, so that back(main) later resumes it and the list reloads.
        main.pause();
        return next(main.get());
    }

    /**
     * Opens the editor of an existing scene by its row's edit area; row 0 is Good Night and row 1
     * is Reading in the seeded data.
     */
    private ActivityController<AddSceneActivity> openScene(int row) {
        openScenes();
        row(row).findViewById(R.id.rl_scene_edit).performClick();
        main.pause();
        return next(main.get());
    }

    /** Add a device property through SceneActionActivity → TCActivity → TcaDetialActivity (action or condition). */
    private static void pickProperty(Activity from, String device, String property, String value) {
        // Each tap starts the next screen in the chain: device list, then that device's
        // properties, then the value list, and picking a value must close all three.
        Activity devices = next(from).get();
        tapRow(devices, R.id.scene_action_recyclerView, device);
        Activity abilities = next(devices).get();
        tapRow(abilities, R.id.recyclerView_tca, property);
        Activity detail = next(abilities).get();
        tapRow(detail, R.id.recyclerView_mode, value);
        // All three screens must be finishing, or the editor would never get the new action or
        // condition back.
        assertTrue(detail.isFinishing() && abilities.isFinishing() && devices.isFinishing());
    }

    /**
     * Opens the weekday picker from the timer screen, taps the given day rows, and leaves it with
     * system back; the returned "weekdayStr" extra is what the timer screen turns into the cron
     * weekday field.
     */
    private static String weekResult(SceneTimerAddActivity timer, int... dayRows) {
        timer.findViewById(R.id.rl_add_scene_timer_week).performClick();
        // The started intent is captured before the picker opens, because receiveResult needs the
        // same intent to route the answer back to the timer.
        Intent asked = shadowOf(timer).peekNextStartedActivityForResult().intent;
        SceneTimerWeekActivity week = (SceneTimerWeekActivity) next(timer).get();
        for (int id : dayRows) week.findViewById(id).performClick();
        week.onBackPressed();
        assertTrue(week.isFinishing());
        // The timer only learns the chosen days once its own result is delivered, so this must
        // happen before its save is tapped.
        shadowOf(timer).receiveResult(asked, shadowOf(week).getResultCode(), shadowOf(week).getResultIntent());
        return shadowOf(week).getResultIntent().getStringExtra("weekdayStr");
    }

    /**
     * Renames through the rename dialog; the dialog is the latest one shown, so no other dialog
     * may open between the click and the lookup.
     */
    private static void rename(AddSceneActivity a, String name) {
        a.findViewById(R.id.iv_add_scene_rename).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_name)).setText(name);
        d.findViewById(R.id.tv_name_save).performClick();
    }

    @Test
    public void createASceneWithAnActionAndAWeeklyTimer() {
        // Full create path: one action, one weekly time point and a name, then checks the stored
        // JSON and the list row.
        ActivityController<AddSceneActivity> add = openNewScene();
        AddSceneActivity a = add.get();
        a.findViewById(R.id.iv_add_scene_action).performClick();
        pickProperty(a, "Desk Plug", "Power", "On");
        // The action row reads "device| property value|", so Desk Plug with Power On appears as
        // "Desk Plug| Power On|".
        back(add);
        assertTrue(texts(a.findViewById(R.id.add_scene_action_recyclerView)).contains("Desk Plug| Power On|"));

        a.findViewById(R.id.iv_add_scene_timer).performClick();
        Activity kinds = next(a).get();
        kinds.findViewById(R.id.rl_condition_time_point).performClick();
        SceneTimerAddActivity timer = (SceneTimerAddActivity) next(kinds).get();
        ((WheelView) timer.findViewById(R.id.wv_scene_timer_add_hour)).setSelection(7);
        ((WheelView) timer.findViewById(R.id.wv_scene_timer_add_minute)).setSelection(30);
        // Monday and Friday come back as "1,5", the same list that ends up as the weekday field of
        // the cron.
        assertEquals("1,5", weekResult(timer, R.id.rl_week_monday, R.id.rl_week_friday));
        assertTrue(texts(timer.getWindow().getDecorView()).contains("Mon Fri"));
        timer.findViewById(R.id.tv_time_point_save).performClick();
        assertTrue(timer.isFinishing() && kinds.isFinishing());
        back(add);
        // Hour row 7 and minute row 30 show as 07:30, followed by the short day names of the
        // picked weekdays.
        assertTrue(texts(a.findViewById(R.id.rv_conditions)).contains("07:30 Mon Fri"));

        rename(a, "Morning");
        a.findViewById(R.id.tv_save_scene).performClick();
        // Saving goes through the cloud client asynchronously, so the looper must run before the
        // toast and the finishing state can be checked.
        idle();
        assertEquals(a.getString(R.string.scene_add_scene_success), ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        JSONObject s = sceneNamed("Morning");
        // Actions and conditions are stored as arrays of JSON strings, so each entry is parsed
        // again before its fields are read.
        JSONObject action = JSON.parseObject(s.getJSONArray("actionsJson").getString(0));
        assertEquals("action/device/setProperty", action.getString("uri"));
        assertEquals("iot-plug-0001", action.getJSONObject("params").getString("iotId"));
        assertEquals(1, action.getJSONObject("params").getIntValue("propertyValue"));
        // The cron is "minute hour day month weekday": 07:30 on Monday and Friday gives "30 07 * *
        // 1,5".
        assertEquals("30 07 * * 1,5", JSON.parseObject(s.getJSONArray("caConditionsJson").getString(0)).getJSONObject("params").getString("cron"));

        // Returning to the list reloads it; the new scene is the third row, after the two seeded
        // scenes.
        back(main);
        // Waits out the reload and scrolls so that the third row is laid out before row(2) reads
        // it.
        idleFor(1000);
        ((androidx.recyclerview.widget.RecyclerView) sceneView.findViewById(R.id.recycler_scene)).scrollToPosition(2);
        idle();
        // The row shows name, condition summary, first action, device and the Edit and Run labels
        // in that order.
        assertEquals("Morning|Time 07:30 Mon Fri  Power On|Desk Plug||Edit|Run|", texts(row(2)));
    }

    @Test
    public void saveRules() {
        ActivityController<AddSceneActivity> add = openNewScene();
        AddSceneActivity a = add.get();
        // Clears old toasts, so the null check below proves that saving with no action stays
        // silent.
        ShadowToast.reset();
        a.findViewById(R.id.tv_save_scene).performClick();
        idle();
        assertFalse("no action, no save", a.isFinishing());
        assertNull(ShadowToast.getLatestToast());

        a.findViewById(R.id.iv_add_scene_action).performClick();
        pickProperty(a, "Ceiling Light", "Mode", "Night");
        a.findViewById(R.id.iv_add_scene_timer).performClick();
        Activity kinds = next(a).get();
        kinds.findViewById(R.id.rl_condition_time_period).performClick();
        Activity range = next(kinds).get();
        ((SwitchButton) range.findViewById(R.id.sb_item_time_range_all_day)).toggle();
        // The switch animates, so time must pass before its all-day state is read by the save.
        idleFor(500);
        range.findViewById(R.id.tv_time_range_save).performClick();
        back(add);
        // An all-day range shows as 00:00-23:59 followed by the one-time label; the message
        // argument prints the texts if the check fails.
        assertTrue(texts(a.findViewById(R.id.rv_conditions)), texts(a.findViewById(R.id.rv_conditions)).contains("00:00-23:59 " + a.getString(R.string.scene_add_timer_one)));
        a.findViewById(R.id.tv_save_scene).performClick();
        idle();
        // A scene with only a time range is refused in "all" mode with its own message, and below
        // in "any" mode with a different one.
        assertEquals(a.getString(R.string.scene_add_uppdate_invalied_all), ShadowToast.getTextOfLatestToast());

        // The mode can be switched from both the text and the arrow icon; each opens the same
        // popup with all and any entries.
        a.findViewById(R.id.tv_select_condition_mode).performClick();
        popup().getContentView().findViewById(R.id.tv_condition_mode_any).performClick();
        a.findViewById(R.id.tv_save_scene).performClick();
        idle();
        assertEquals(a.getString(R.string.scene_add_uppdate_invalied_any), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        // Message 134 is sent straight to the editor's handler without a request, so only its
        // toast is checked.
        a.sceneHandler.sendEmptyMessage(134); // a create that got no reply body
        idle();
        assertEquals(a.getString(R.string.scene_add_scene_failed), ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.iv_select_condition_mode).performClick();
        popup().getContentView().findViewById(R.id.tv_condition_mode_all).performClick();
        a.findViewById(R.id.iv_add_scene_timer).performClick();
        kinds = next(a).get();
        // With a time range already present, the time point entry is disabled, which keeps a scene
        // to a single time condition.
        assertFalse("one time condition only", kinds.findViewById(R.id.rl_condition_time_point).isEnabled());
        // A device condition goes through the same three screens as an action, but starts from the
        // condition kinds screen.
        kinds.findViewById(R.id.rl_condition_device_status).performClick();
        pickProperty(kinds, "Desk Plug", "Power", "Off");
        assertTrue(kinds.isFinishing());
        back(add);
        a.findViewById(R.id.tv_save_scene).performClick();
        idle();
        assertEquals(a.getString(R.string.scene_add_scene_success), ShadowToast.getTextOfLatestToast());
        // Without a rename the scene is saved under the default new scene name, and sceneNamed
        // finds it by that text.
        JSONObject saved = sceneNamed(a.getString(R.string.lay_new_scene));
        JSONObject range0 = JSON.parseObject(saved.getJSONArray("caConditionsJson").getString(0)).getJSONObject("params");
        // The range is stored as begin and end times with an "HH:mm" format; the device condition
        // follows it at index 1.
        assertEquals("{\"beginDate\":\"00:00\",\"endDate\":\"23:59\",\"format\":\"HH:mm\"}", range0.toJSONString());
        assertEquals("condition/device/property", JSON.parseObject(saved.getJSONArray("caConditionsJson").getString(1)).getString("uri"));
    }

    @Test
    public void editASceneChangesModeNameAndEnableAndTheListFollows() {
        ActivityController<AddSceneActivity> edit = openScene(0);
        AddSceneActivity a = edit.get();
        // An existing scene loads its name, weekly 22:00 timer and both actions into the editor
        // before any change.
        String shown = texts(a.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Good Night|") && shown.contains("22:00 Mon Tue Wed Thu Fri Sat Sun")
                && shown.contains("Desk Plug| Power Off|Ceiling Light| Power Off|"));
        a.findViewById(R.id.tv_select_condition_mode).performClick();
        // The popup's first text is the "conditions to meet" heading, followed by the mode
        // entries.
        assertTrue(texts(popup().getContentView()).startsWith(a.getString(R.string.lay_conditions_to_meet) + "|"));
        popup().getContentView().findViewById(R.id.tv_condition_mode_any).performClick();
        rename(a, "Late Night");
        ((SwitchButton) a.findViewById(R.id.tb_scene_enable)).toggle();
        // Lets the enable switch finish its animation before save reads its checked state.
        idleFor(500);
        a.findViewById(R.id.tv_save_scene).performClick();
        idle();
        assertEquals(a.getString(R.string.scene_update_scene_success), ShadowToast.getTextOfLatestToast());
        JSONObject s = scene("s3001");
        assertEquals("any", s.getString("mode"));
        assertEquals("Late Night", s.getString("name"));
        assertFalse(s.getBooleanValue("enable"));
        // Changing the mode, name and enable flag leaves the single seeded timer in place.
        assertEquals(1, s.getJSONArray("caConditionsJson").size());

        back(main);
        // After the list reloads, the row must show the new name and an off switch; setting that
        // switch from data must not send an update, which the two checks below prove by finding
        // the saved values unchanged.
        idleFor(2000);
        assertTrue(texts(sceneView), texts(sceneView).contains("Late Night|"));
        assertFalse(((SwitchButton) row(0).findViewById(R.id.tb_scene)).isChecked());
        assertEquals("the refreshed row sends nothing back", "any", scene("s3001").getString("mode"));
        assertFalse(scene("s3001").getBooleanValue("enable"));
    }

    @Test
    public void editAndDeleteActionsAndADeviceCondition() {
        ActivityController<AddSceneActivity> edit = openScene(1); // Reading: Power On, Brightness 60%
        AddSceneActivity a = edit.get();
        // Tapping an existing action opens that property's editor prefilled with the saved value,
        // 60 here.
        tapRow(a, R.id.add_scene_action_recyclerView, "Brightness");
        Activity slider = next(a).get();
        assertEquals(60, ((SeekBar) slider.findViewById(R.id.sb_brightness)).getProgress());
        ((SeekBar) slider.findViewById(R.id.sb_brightness)).setProgress(80);
        slider.findViewById(R.id.tv_tca_save).performClick();
        // Each edit returns to the editor before the next one, so each child screen is finished
        // and replaced in turn.
        back(edit);
        tapRow(a, R.id.add_scene_action_recyclerView, "Power");
        Activity power = next(a).get();
        tapRow(power, R.id.recyclerView_mode, "Off");
        back(edit);
        // Both edits replace the actions in place and keep their order: Power first, then
        // Brightness.
        assertTrue(texts(a.findViewById(R.id.add_scene_action_recyclerView)).contains("Ceiling Light| Power Off|Ceiling Light| Brightness 80%|"));

        a.findViewById(R.id.iv_add_scene_timer).performClick();
        Activity kinds = next(a).get();
        kinds.findViewById(R.id.rl_condition_device_status).performClick();
        pickProperty(kinds, "Desk Plug", "Power", "On");
        back(edit);
        tapRow(a, R.id.rv_conditions, "Desk Plug");
        Activity cond = next(a).get();
        tapRow(cond, R.id.recyclerView_mode, "Off");
        back(edit);
        // Editing a device condition rewrites its value the same way, shown as "device property
        // value" without separators.
        assertTrue(texts(a.findViewById(R.id.rv_conditions)).contains("Desk Plug Power Off"));

        // Tapping the Power action again opens its editor, which also offers deletion after a
        // confirm dialog.
        tapRow(a, R.id.add_scene_action_recyclerView, "Power Off");
        Activity del = next(a).get();
        del.findViewById(R.id.tv_delete_scene_action).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        back(edit);
        a.findViewById(R.id.tv_save_scene).performClick();
        idle();
        JSONObject s = scene("s3002");
        // Only the Brightness action remains after the delete, with its edited value 80.
        assertEquals(1, s.getJSONArray("actionsJson").size());
        JSONObject p = JSON.parseObject(s.getJSONArray("actionsJson").getString(0)).getJSONObject("params");
        assertEquals(80, p.getIntValue("propertyValue"));
        JSONObject c = JSON.parseObject(s.getJSONArray("caConditionsJson").getString(0)).getJSONObject("params");
        assertEquals("iot-plug-0001", c.getString("iotId"));
        // Power Off is stored as compareValue 0 on the Desk Plug condition.
        assertEquals(0, c.getIntValue("compareValue"));
    }

    /** The property's detail page for a new action of the Ceiling Light. */
    private static ActivityController<Activity> openDetail(ActivityController<AddSceneActivity> add, String property) {
        // Starts a new Ceiling Light action and returns the detail screen of the given property
        // without picking a value.
        add.get().findViewById(R.id.iv_add_scene_action).performClick();
        Activity devices = next(add.get()).get();
        tapRow(devices, R.id.scene_action_recyclerView, "Ceiling Light");
        Activity abilities = next(devices).get();
        tapRow(abilities, R.id.recyclerView_tca, property);
        return next(abilities);
    }

    /** Saves the slider at bar position bar (untouched when negative); returns the editor's action texts. */
    private static String slide(ActivityController<AddSceneActivity> add, Activity slider, int bar) {
        // A negative bar leaves the slider where the screen placed it, which shows the screen's
        // starting value.
        if (bar >= 0) ((SeekBar) slider.findViewById(R.id.sb_brightness)).setProgress(bar);
        slider.findViewById(R.id.tv_tca_save).performClick();
        back(add);
        return texts(add.get().findViewById(R.id.add_scene_action_recyclerView));
    }

    @Test
    public void sliderOfAPropertyWithMaxUnder100() {
        // Lowers the second property's spec max to 10 before any screen loads the product, so the
        // slider is built from the changed spec.
        live("products", "productKey", "a1LightDemo02").getJSONArray("properties").getJSONObject(1)
                .getJSONObject("dataType").getJSONObject("specs").put("max", "10");
        ActivityController<AddSceneActivity> add = openNewScene();
        // Even at the half-bar position the saved value does not exceed the spec's max of 10.
        assertTrue(slide(add, openDetail(add, "Brightness").get(), 50).contains("Brightness 10%"));
    }

    @Test
    public void sliderSavesStepsWithinTheSpecRange() {
        JSONObject specs = live("products", "productKey", "a1LightDemo02").getJSONArray("properties").getJSONObject(1)
                .getJSONObject("dataType").getJSONObject("specs");
        // The spec values are strings, as in the product JSON, and the slider has to read them as
        // numbers.
        specs.put("min", "5");
        specs.put("max", "255");
        specs.put("step", "7");
        ActivityController<AddSceneActivity> add = openNewScene();
        // With no move the saved value is the spec's min, 5.
        assertTrue("untouched: the spec's min", slide(add, openDetail(add, "Brightness").get(), -1).contains("Brightness 5%|"));
        // 145 = 5 + 20 × 7, the largest step above min that is not over 150, and it does not drift
        // further on save.
        assertTrue("150 snaps to 145 and stays", slide(add, openDetail(add, "Brightness").get(), 50).contains("Brightness 145%|"));
        // The end of the bar saves max, 255, even though 255 - 5 = 250 is not a multiple of 7.
        assertTrue("the full bar reaches max", slide(add, openDetail(add, "Brightness").get(), 100).contains("Brightness 255%|"));
        tapRow(add.get(), R.id.add_scene_action_recyclerView, "Brightness");
        // Reopening the saved action gives the same snapping as a fresh action.
        assertTrue("the action's own editor alike", slide(add, next(add.get()).get(), 50).contains("Brightness 145%|"));
    }

    @Test
    public void valuesShownDuringAReloadOnResumeStayTappable() {
        ActivityController<AddSceneActivity> add = openNewScene();
        ActivityController<Activity> detail = openDetail(add, "Mode");
        // The current network is kept so that it can be restored after the offline resume.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network the reload on resume fails, and the values already listed must
        // stay on screen.
        shadowOf(cm).setActiveNetworkInfo(null);
        detail.pause().resume();   // the reload fails: the page keeps its values
        idle();
        // The network comes back and the second resume starts a reload; the tap right after it
        // lands before that reload answers and must still pick Night.
        shadowOf(cm).setActiveNetworkInfo(network);
        detail.pause().resume();   // a tap before this reload's answer
        tapRow(detail.get(), R.id.recyclerView_mode, "Night");
        back(add);
        assertTrue(texts(add.get().findViewById(R.id.add_scene_action_recyclerView)).contains("Ceiling Light| Mode Night|"));
    }

    @Test
    public void oneShotTimerRunsTomorrowWhenTheTimeHasPassedAndEditDeletesIt() {
        ActivityController<AddSceneActivity> add = openNewScene();
        AddSceneActivity a = add.get();
        a.findViewById(R.id.iv_add_scene_timer).performClick();
        Activity kinds = next(a).get();
        kinds.findViewById(R.id.rl_condition_time_point).performClick();
        SceneTimerAddActivity timer = (SceneTimerAddActivity) next(kinds).get();
        ((WheelView) timer.findViewById(R.id.wv_scene_timer_add_hour)).setSelection(0);
        ((WheelView) timer.findViewById(R.id.wv_scene_timer_add_minute)).setSelection(0);
        // Midnight has passed for today, so the one-shot timer is expected on tomorrow's date;
        // Calendar months are zero-based, hence the + 1.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        timer.findViewById(R.id.tv_time_point_save).performClick();
        back(add);
        // The editor keeps its conditions in a list held by the application, so the unsaved
        // condition can be read there.
        JSONObject cond = com.LanmeNex.AliYunSmart.application.MyApplication.getSceneConditionLists().get(0);
        // A one-shot cron fixes day and month and leaves the weekday open, e.g. "00 00 15 6 *" for
        // the 15th of June.
        assertEquals("00 00 " + tomorrow.get(Calendar.DAY_OF_MONTH) + " " + (tomorrow.get(Calendar.MONTH) + 1) + " *",
                cond.getJSONObject("params").getString("cron"));
        assertTrue(texts(a.findViewById(R.id.rv_conditions)).contains("00:00 " + a.getString(R.string.scene_add_timer_one)));

        // Opening the timer again offers deletion; with its only condition gone, the conditions
        // block is hidden.
        tapRow(a, R.id.rv_conditions, "00:00");
        Activity again = next(a).get();
        again.findViewById(R.id.tv_delete_time).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        back(add);
        assertEquals(View.GONE, a.findViewById(R.id.rl_add_scene_timer_content).getVisibility());
    }

    @Test
    public void deleteFromTheEditor() {
        ActivityController<AddSceneActivity> edit = openScene(1);
        // Deleting from the editor asks for confirmation, then removes the scene from the cloud
        // and closes the editor.
        edit.get().findViewById(R.id.tv_delete_scene).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        idle();
        assertEquals(edit.get().getString(R.string.scene_delete_scene_success), ShadowToast.getTextOfLatestToast());
        assertTrue(edit.get().isFinishing());
        assertNull(live("scenes", "id", "s3002"));
        back(main);
        idleFor(1000);
        // After the list reloads, the deleted Reading row is gone.
        assertFalse(texts(sceneView).contains("Reading|"));
    }

    @Test
    public void coverPickedFromTheEditorIsSavedWithTheScene() {
        ActivityController<AddSceneActivity> edit = openScene(1); // Reading
        AddSceneActivity a = edit.get();
        a.findViewById(R.id.tv_add_scene_name).performClick();
        // The cover picker is started for a result with request code 1000, and its intent is kept
        // to hand the answer back.
        Intent asked = shadowOf(a).peekNextStartedActivityForResult().intent;
        assertEquals(1000, shadowOf(a).peekNextStartedActivityForResult().requestCode);
        SceneCoverActivity cover = (SceneCoverActivity) next(a).get();
        // The picker opens showing the first cover.
        assertEquals(R.drawable.ic_cj_fm01_s, shadowOf(((ImageView) cover.findViewById(R.id.iv_scene_cover_01)).getDrawable()).getCreatedFromResId());
        // One cover and one icon are picked; the back row closes the picker with the choice as its
        // result.
        cover.findViewById(R.id.rl_scene_cover_03).performClick();
        cover.findViewById(R.id.rl_scene_icon_04).performClick();
        cover.findViewById(R.id.rl_scene_cover_back).performClick();
        assertTrue(cover.isFinishing());
        // The editor only learns the choice once this result is delivered, which must happen
        // before save.
        shadowOf(a).receiveResult(asked, shadowOf(cover).getResultCode(), shadowOf(cover).getResultIntent());
        a.findViewById(R.id.tv_save_scene).performClick();
        idle();
        assertEquals(a.getString(R.string.scene_update_scene_success), ShadowToast.getTextOfLatestToast());
        // The third cover is saved as the color "#F5BD41" and the fourth icon as the name
        // "ic_cj_04".
        assertEquals("#F5BD41", scene("s3002").getString("iconColor"));
        assertEquals("ic_cj_04", scene("s3002").getString("icon"));
    }

    @Test
    public void systemBackOnTheCoverPickerHandsTheChoiceBack() {
        AddSceneActivity a = openScene(1).get();
        a.findViewById(R.id.tv_add_scene_name).performClick();
        SceneCoverActivity cover = (SceneCoverActivity) next(a).get();
        cover.findViewById(R.id.rl_scene_cover_03).performClick();
        // System back has to return the choice too; this picker's result code is 1001, and the
        // color sits in the "image" key of the "bundle" extra.
        cover.onBackPressed();
        assertTrue(cover.isFinishing());
        assertEquals(1001, shadowOf(cover).getResultCode());
        assertEquals("#F5BD41", shadowOf(cover).getResultIntent().getBundleExtra("bundle").getString("image"));
    }
}
