/*
 * Checks the home grids built from the stub cloud: the All page and the room tabs, online and
 * power indicators, the power switch with its 200 ms tap window, offline behavior, bulk unbinding
 * from the edit popup, and the add-device category icons. Tests change cloud state directly
 * through CloudStore requests. They then refresh the page or show it again so the grid reads the
 * new state.
 */
package com.LanmeNex.AliYunSmart.home;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.LanmeNex.AliYunSmart.R;
import com.google.android.material.tabs.TabLayout;
import com.LanmeNex.AliYunSmart.activity.MainActivity;
import com.LanmeNex.AliYunSmart.adapter.RecyclerAdapter;
import com.LanmeNex.AliYunSmart.entity.DeviceEntity;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.aep.sdk.apiclient.CloudStore;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeGridTest extends HomeTestBase {

    /**
     * Feeds one single-parameter request straight to the stub cloud, changing account state
     * without going through the app.
     */
    private static void cloud(String path, String key, Object value) {
        CloudStore.get().handle(new IoTRequestBuilder().setPath(path).setParams(Collections.singletonMap(key, value)).build());
    }

    /**
     * Compares power icons by the drawable resource they were created from.
     */
    private static int icon(View card) {
        ImageView iv = card.findViewById(R.id.iv_power_status);
        return shadowOf(iv.getDrawable()).getCreatedFromResId();
    }

    private void offline() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    @Test
    public void allGridShowsTheHomesDevicesAndRefreshShowsNoDeviceViewWhenEmpty() throws Exception {
        // The stub cloud's private device list is read by reflection so copies can be appended
        // before the home screen loads.
        java.lang.reflect.Field f = CloudStore.class.getDeclaredField("devices");
        f.setAccessible(true);
        JSONArray devices = (JSONArray) f.get(CloudStore.get());
        for (int i = 0; i < 20; i++) {   // 24 devices: more than one page of 20
            // A fresh parse of device 1's JSON, so setting a new iotId leaves the original
            // untouched.
            JSONObject d = JSON.parseObject(devices.getJSONObject(1).toJSONString());
            d.put("iotId", "iot-plug-1" + (100 + i));
            devices.add(d);
        }
        home();
        Fragment all = page(0);
        // The adapter counts all 24, while card and names only see the rows the RecyclerView has
        // laid out.
        assertEquals(24, grid(all).getAdapter().getItemCount());
        // The copies are removed without a refresh, so the checks below still read the loaded
        // grid.
        for (int i = 0; i < 20; i++) cloud("/uc/unbindAccountAndDev", "iotId", "iot-plug-1" + (100 + i));
        assertEquals("Offline", texts(card(all, "Smart Plug").findViewById(R.id.tv_device_connect_status)).replace("|", ""));
        assertEquals("Online", texts(card(all, "Bob's Lamp").findViewById(R.id.tv_device_connect_status)).replace("|", ""));
        assertEquals(R.drawable.ic_power_open, icon(card(all, "Desk Plug")));
        assertEquals(R.drawable.ic_power_close, icon(card(all, "Ceiling Light")));

        // With all four originals unbound, the page fragment, which is its own refresh listener,
        // refreshes into an empty list: the no-device view shows and the refresh layout hides.
        for (String id : new String[]{"iot-plug-0001", "iot-plug-0002", "iot-bulb-0001", "iot-bulb-0002"}) {
            cloud("/uc/unbindAccountAndDev", "iotId", id);
        }
        ((SwipeRefreshLayout.OnRefreshListener) all).onRefresh();
        settle(500);
        assertEquals(View.VISIBLE, all.getView().findViewById(R.id.rl_room_no_device).getVisibility());
        assertEquals(View.GONE, all.getView().findViewById(R.id.refresh_layout).getVisibility());
    }

    @Test
    public void roomTabsShowEachRoomsOwnDevicesAlsoAfterTheHomeIsShownAgain() {
        MainActivity a = home();
        assertTrue(texts(view(a, "tab")).startsWith("All|Living Room|Bedroom|"));
        assertEquals("Ceiling Light|Desk Plug|", names(page(1)));
        assertEquals("Smart Plug|", names(page(2)));

        // Scenes tab and back: the home rebuilds its pages from a new room query
        tapText(a.getWindow().getDecorView(), "Scenes");
        // After coming back, All again counts four devices and Bedroom still lists only Smart
        // Plug.
        tapText(a.getWindow().getDecorView(), "Home");
        settle(500);
        assertEquals(4, grid(page(0)).getAdapter().getItemCount());
        assertEquals("Smart Plug|", names(page(2)));
    }

    @Test
    public void offlineARoomShowsItsCachedListOrTheCoverWhenNeverLoaded() {
        MainActivity a = home();
        assertEquals("Ceiling Light|Desk Plug|", names(page(1)));
        // Leaving Living Room before going offline means it was loaded once, while Bedroom never
        // was.
        page(0);
        offline();
        Fragment bedroom = page(2);   // never loaded: nothing cached
        // Never-loaded Bedroom shows the reload cover, the parent of the reload text; Living Room
        // keeps its cached list and a no-internet toast appears.
        assertEquals(View.VISIBLE, ((View) view(a, "tv_reload").getParent()).getVisibility());
        Fragment living = page(1);
        assertEquals(View.GONE, living.getView().findViewById(R.id.rl_room_no_device).getVisibility());
        assertEquals("Ceiling Light|Desk Plug|", names(living));
        assertEquals(app.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void powerSwitchSetsOnlyThatDeviceAndATapWithin200msWaits() {
        home();
        Fragment all = page(0);
        View plug = card(all, "Desk Plug");
        // Only the plug turns off: its powerstate becomes 0 and its icon closed, while Bob's Lamp
        // stays at 1.
        plug.findViewById(R.id.rl_device_switch).performClick();
        settle(300);
        assertEquals(0, device("iot-plug-0001").getJSONObject("properties").getIntValue("powerstate"));
        assertEquals(R.drawable.ic_power_close, icon(card(all, "Desk Plug")));
        assertEquals(1, device("iot-bulb-0002").getJSONObject("properties").getIntValue("powerstate"));
        assertEquals(R.drawable.ic_power_open, icon(card(all, "Bob's Lamp")));

        // 250 ms clears the 200 ms window; of the next two back-to-back taps only the first
        // applies, so powerstate goes from 0 to 1 and the second shows the wait toast.
        sleep(250);
        card(all, "Desk Plug").findViewById(R.id.rl_device_switch).performClick();
        card(all, "Desk Plug").findViewById(R.id.rl_device_switch).performClick();
        settle(300);
        assertEquals(1, device("iot-plug-0001").getJSONObject("properties").getIntValue("powerstate"));
        assertEquals(app.getString(R.string.main_device_query_wait), ShadowToast.getTextOfLatestToast());

        // A card reused for Bob's Lamp (on) before the Ceiling Light's (off) power state comes keeps its icon.
        List<DeviceEntity> list = prefs().getDeviceEntityList("deviceEntityList");
        list.get(0).setPropertyValue(null);
        list.get(1).setPropertyValue(1);
        RecyclerAdapter adapter = new RecyclerAdapter(main.get(), list, null);
        // Binding one holder to position 0 and then to 1 reproduces a recycled card, which must
        // end with the second device's name and on icon.
        RecyclerAdapter.RecyclerHolder row = adapter.onCreateViewHolder(grid(all), 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        settle(300);
        assertEquals("Bob's Lamp", row.name.getText().toString());
        assertEquals(R.drawable.ic_power_open, shadowOf(row.powerStatus.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void editDevicesPopupUnbindsTheSelectedDevices() {
        home();
        Fragment all = page(0);
        card(all, "Desk Plug").findViewById(R.id.rl_device_goto_control).performLongClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView rv = popup.getContentView().findViewById(R.id.rv_dit_device);
        // A RecyclerView only creates child rows during layout, so the popup list is measured and
        // laid out by hand.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 800);
        for (String name : new String[]{"Desk Plug", "Smart Plug"}) {
            // Each name is walked up to its selectable row, which takes the click.
            View row = findText(rv, name);
            while (row.getId() != R.id.ll_edit_device_select) row = (View) row.getParent();
            row.performClick();
        }
        assertTrue(texts(popup.getContentView()), texts(popup.getContentView()).contains(app.getString(R.string.selected) + "2"));
        popup.getContentView().findViewById(R.id.rl_delete).performClick();
        // The long settle covers both unbinds; then the popup is closed and only the two lamps
        // remain.
        settle(2500);
        assertFalse(popup.isShowing());
        assertNull(device("iot-plug-0001"));
        assertNull(device("iot-plug-0002"));
        assertEquals("Ceiling Light|Bob's Lamp|", names(all));
    }

    @Test
    public void addDeviceCategoryMenuShowsItsIcons() {
        MainActivity a = home();
        // Tab 1 of the mode switch is selected before the list's first two icons are read.
        view(a, "iv_add_device").performClick();
        settle(800);
        ((TabLayout) view(a, "tab_switch_mode")).getTabAt(1).select();
        settle(300);
        RecyclerView menu = view(a, "recy");
        ImageView first = menu.getChildAt(0).findViewById(R.id.iv_icon);
        ImageView second = menu.getChildAt(1).findViewById(R.id.iv_icon);
        assertEquals(R.drawable.category_1, shadowOf(first.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.category_2_un, shadowOf(second.getDrawable()).getCreatedFromResId());
    }
}
