/*
 * Tests the home-screen widget from the Me tab's add-to-home row: a device is picked, the
 * configure screen pins a widget and maps its id to the device, and a tap on the widget switches
 * the device's power. The @Before method makes the launcher report pin support. widgets renders
 * the pinned widget so its text and icon can be read. The second test sends widget broadcasts that
 * name no known device and checks that nothing is switched.
 */
package com.LanmeNex.AliYunSmart.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.activity.AddToHomeActivity;
import com.LanmeNex.AliYunSmart.activity.AppWidgetConfigureActivity;
import com.LanmeNex.AliYunSmart.activity.MainActivity;
import com.LanmeNex.AliYunSmart.share.MeTabTestBase;
import com.aliyun.iot.aep.sdk.apiclient.CloudStore;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAppWidgetManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeScreenWidgetTest extends MeTabTestBase {
    /**
     * Robolectric's view of the AppWidgetManager. getViewFor gives the rendered view of a widget
     * id, and it reflects updates made after pinning.
     */
    private ShadowAppWidgetManager widgets;

    @Before
    public void launcherCanPin() {
        widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Each test starts with pin requests reported as supported.
        widgets.setRequestPinAppWidgetSupported(true);
    }

    @Test
    public void addToHomePinsAWidgetWhoseTapTogglesTheDevicePower() {
        MainActivity main = meTab();
        // what the home grid stores for each device it shows (RecyclerAdapter)
        prefs().setStringValue("nickNameiot-plug-0001", "Desk Plug");
        view(main, "rl_add_to_home").performClick();
        AddToHomeActivity pick = next(main, AddToHomeActivity.class);
        click(pick, "Desk Plug");
        AppWidgetConfigureActivity configure = next(pick, AppWidgetConfigureActivity.class);
        idle();

        int[] ids = AppWidgetManager.getInstance(app).getAppWidgetIds(new ComponentName(app, DeviceAppWidgetProvider.class));
        assertEquals(1, ids.length);
        // The widget id is linked to the device under "appWidgetId" plus the id; for example, id 1
        // reads key "appWidgetId1".
        assertEquals("iot-plug-0001", prefs().getStringValue("appWidgetId" + ids[0]));
        assertEquals(string(R.string.room_edit_complete) + string(R.string.add_home_screen), toast());
        assertTrue(configure.isFinishing());
        View widget = widgets.getViewFor(ids[0]);
        assertEquals("Desk Plug|", texts(widget));
        // The plug starts with power on, so the widget shows kaiguan_kai. After the tap,
        // powerstate becomes 0, the toast names the device, and the icon becomes kaiguan_guan.
        assertEquals(R.drawable.kaiguan_kai, icon(widget));

        widget.findViewById(R.id.rl_widget_switch).performClick();
        idle();
        assertEquals(string(R.string.timer_item_status_close) + "Desk Plug", toast());
        assertEquals(0, CloudStore.get().deviceSnapshot("iot-plug-0001").getJSONObject("properties").getIntValue("powerstate"));
        assertEquals(R.drawable.kaiguan_guan, icon(widgets.getViewFor(ids[0])));
    }

    @Test
    public void widgetBroadcastsWithoutADeviceSwitchNothing() {
        login();
        // The three broadcasts are enable, delete and the plain action "7", each carrying widget
        // id 7, which has no device stored. None may show a toast, and the plug's powerstate stays
        // 1.
        for (String action : new String[]{AppWidgetManager.ACTION_APPWIDGET_ENABLED, AppWidgetManager.ACTION_APPWIDGET_DELETED, "7"}) {
            app.sendBroadcast(new Intent(action).setClass(app, DeviceAppWidgetProvider.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{7}));
        }
        idle();
        assertNull(toast());
        assertEquals(1, CloudStore.get().deviceSnapshot("iot-plug-0001").getJSONObject("properties").getIntValue("powerstate"));
    }

    private static int icon(View widget) {
        ImageView onOff = widget.findViewById(R.id.iv_widget_onoff);
        // getCreatedFromResId gives the resource the drawable was loaded from, so the icon can be
        // compared with R.drawable ids.
        return shadowOf(onOff.getDrawable()).getCreatedFromResId();
    }
}
