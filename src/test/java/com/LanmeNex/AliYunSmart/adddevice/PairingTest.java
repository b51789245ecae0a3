/*
 * Walks the pairing flow through its activities using AddDeviceTestSupport's helpers. follow
 * asserts which activity was started and starts it with that intent, so each step depends on the
 * one before. The two full-flow tests pair a device, either from a product inside a room tab or
 * from the found-device list. They then check through CloudStore and prefs which devices ended up
 * bound, where they were placed, and where the app goes next. The remaining tests drive
 * DeviceWifiActivity and ConnectDeviceActivity directly with hand-built extras.
 */
package com.LanmeNex.AliYunSmart.adddevice;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.activity.AddDeviceActivity;
import com.LanmeNex.AliYunSmart.activity.AddDeviceListActivity;
import com.LanmeNex.AliYunSmart.activity.ConnectDeviceActivity;
import com.LanmeNex.AliYunSmart.activity.DeviceWifiActivity;
import com.LanmeNex.AliYunSmart.activity.MainActivity;
import com.LanmeNex.AliYunSmart.application.MyApplication;
import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;
import com.aliyun.iot.aep.sdk.apiclient.CloudStore;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class PairingTest extends AddDeviceTestSupport {

    /** A product (Sockets → Plug) from the Bedroom tab → pairing → bound by token, moved to the room, firmware kept, back to the main screen. */
    @Test
    public void pairingAProductBindsItIntoTheCurrentRoom() throws Exception {
        // Tab 2 is the Bedroom room tab, so the device paired here is expected to land in that
        // room.
        View root = openAddDevice(2);
        ((TabLayout) root.findViewById(R.id.tab_switch_mode)).getTabAt(1).select();
        waitFor(() -> texts(root).contains("Bulb|"));
        ((RecyclerView) root.findViewById(R.id.recy)).getChildAt(2).performClick();
        waitFor(() -> texts(root).contains("Plug|"));
        ((RecyclerView) root.findViewById(R.id.recycler_device_type)).getChildAt(0).findViewById(R.id.ll_goto_add).performClick();
        AddDeviceActivity pick = follow(main, AddDeviceActivity.class);
        // The chosen product's key travels to the pairing screen as the "productKey" extra.
        assertEquals("a1PlugDemo01", pick.getIntent().getStringExtra("productKey"));
        pick.findViewById(R.id.tv_goto_step3).performClick();
        DeviceWifiActivity wifi = follow(pick, DeviceWifiActivity.class);
        ((EditText) wifi.findViewById(R.id.et_device_wifi_password)).setText("secret12");
        wifi.findViewById(R.id.tv_confirm).performClick();
        ConnectDeviceActivity connect = follow(wifi, ConnectDeviceActivity.class);
        idle();

        // Once pairing ends, the connect screen starts MainActivity.
        Intent back = lastStarted(connect);
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // The default here is true, so the assert passes only if the extra is present and false.
        assertFalse(back.getBooleanExtra("isFromLogin", true));
        // The paired plug's cloud record now carries a roomId, meaning it was moved into the room
        // chosen on the home screen.
        assertEquals("r2002", CloudStore.get().deviceSnapshot("iot-plugd003").getString("roomId"));
        // The firmware version is kept in prefs under the device id.
        assertEquals("V1.0.2", prefs().getStringValue("iot-plugd003"));
        // Discovery found the bulb too (last); only the chosen product's device is paired.
        assertNull(CloudStore.get().deviceSnapshot("iot-bulbd003"));
    }

    /** One of two found devices paired from the list: no room was chosen, so it is not moved, and the list comes back with the other one. */
    @Test
    public void pairingFromTheFoundListReturnsToTheRemainingDevices() throws Exception {
        // Tab 0 is the "all" tab, so no room is chosen for this pairing.
        View root = openAddDevice(0);
        root.findViewById(R.id.tv_add_device_next_step).performClick();
        AddDeviceListActivity list = follow(main, AddDeviceListActivity.class);
        idleFor(100);
        RecyclerView rows = list.findViewById(R.id.add_devices_recyclerView);
        // Row 1 is the second found device, which the later checks show to be the bulb.
        rows.getChildAt(1).findViewById(R.id.iv_device_add).performClick();
        DeviceWifiActivity wifi = follow(list, DeviceWifiActivity.class);
        // This path marks the Wi-Fi screen with type 2; the standalone Wi-Fi test below uses type
        // 0.
        assertEquals(2, wifi.getIntent().getIntExtra("type", -1));
        ((EditText) wifi.findViewById(R.id.et_device_wifi_password)).setText("secret12");
        wifi.findViewById(R.id.tv_confirm).performClick();
        ConnectDeviceActivity connect = follow(wifi, ConnectDeviceActivity.class);
        idle();

        // Pairing from the list ends back on a fresh list screen rather than on the main screen.
        AddDeviceListActivity again = follow(connect, AddDeviceListActivity.class);
        idleFor(100);
        assertEquals("Plug|Add|", texts(again.findViewById(R.id.add_devices_recyclerView)));
        // Here the bulb's snapshot exists but has no roomId, whereas in the first test it was
        // never created at all.
        assertNull(CloudStore.get().deviceSnapshot("iot-bulbd003").getString("roomId"));
    }

    /** The Wi-Fi step refuses an empty password, and offers the saved one for the same network next time. */
    @Test
    public void wifiStepNeedsAPasswordAndRemembersIt() {
        // The same extras feed both launches, each copied into a new Intent, so the second screen
        // sees identical input.
        Intent extras = new Intent().putExtra("productKey", "a1PlugDemo01").putExtra("position", -1).putExtra("type", 0);
        DeviceWifiActivity wifi = start(DeviceWifiActivity.class, new Intent(extras));
        wifi.findViewById(R.id.tv_confirm).performClick();
        assertEquals(wifi.getString(R.string.wifi_ssid_psw_is_empty), ShadowToast.getTextOfLatestToast());
        // A null result means the empty password stopped the flow before any activity was started.
        assertNull(lastStarted(wifi));

        ((EditText) wifi.findViewById(R.id.et_device_wifi_password)).setText("secret12");
        wifi.findViewById(R.id.tv_confirm).performClick();
        Intent next = lastStarted(wifi);
        assertEquals("secret12", next.getStringExtra("psw"));
        DeviceWifiActivity later = start(DeviceWifiActivity.class, new Intent(extras));
        // The second launch prefills the password saved by the first confirm and enables confirm
        // straight away.
        assertEquals("secret12", ((EditText) later.findViewById(R.id.et_device_wifi_password)).getText().toString());
        assertTrue(later.findViewById(R.id.tv_confirm).isEnabled());
    }

    /** A found device that no longer answers: the retry control shows, and retry goes back to the list without it. */
    @Test
    public void failedProvisioningOffersRetryBackToTheList() {
        login();
        // Position 0 in the shared device list points at this entry, which the connect screen is
        // expected to fail on.
        DeviceInfo gone = device("a1PlugDemo01", "10001", "PlugD099", "A4:CF:12:00:00:99");
        DeviceInfo bulb = device("a1LightDemo02", "10002", "BulbD003", "A4:CF:12:00:01:03");
        MyApplication.setDeviceInfoList(new ArrayList<>(Arrays.asList(gone, bulb)));
        ConnectDeviceActivity connect = start(ConnectDeviceActivity.class, new Intent().putExtra("productKey", "a1PlugDemo01")
                .putExtra("ssid", "HomeNet").putExtra("psw", "secret12").putExtra("position", 0).putExtra("type", 2));

        // The retry control appears right after start, and no activity has been started yet.
        assertEquals(View.VISIBLE, connect.findViewById(R.id.tv_retry).getVisibility());
        assertNull(lastStarted(connect));
        connect.findViewById(R.id.tv_retry).performClick();
        assertEquals(AddDeviceListActivity.class.getName(), lastStarted(connect).getComponent().getClassName());
        // Retry removes the failed entry from MyApplication's shared device list, leaving only the
        // bulb.
        assertEquals(Arrays.asList(bulb), MyApplication.getDeviceInfoList());
        assertTrue(connect.isFinishing());
    }

    /**
     * Fills in only the four fields these tests use; every other DeviceInfo field keeps its
     * default.
     */
    private static DeviceInfo device(String productKey, String productId, String deviceName, String mac) {
        DeviceInfo d = new DeviceInfo();
        d.productKey = productKey;
        d.productId = productId;
        d.deviceName = deviceName;
        d.mac = mac;
        return d;
    }
}
