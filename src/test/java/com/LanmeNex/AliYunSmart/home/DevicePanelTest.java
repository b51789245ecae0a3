/*
 * Drives a logged-in home screen through the paths that open a device: tapping a card starts a
 * mini program host page, or a native route when the saved category menu marks the product as
 * native. From the host's capsule menu the tests rename, unbind, move rooms or open the settings
 * page. Each test seeds the menu with menuKnown before home(), because the tap reads that saved
 * menu. Results are checked in the stub cloud's device snapshot and in the grid after the home
 * screen is resumed.
 */
package com.LanmeNex.AliYunSmart.home;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.activity.DeviceSettingsActivity;
import com.LanmeNex.AliYunSmart.activity.SetDevicePlaceActivity;
import com.LanmeNex.AliYunSmart.uniApp.MySplashView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.iot.aep.component.router.RouterPageActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.feature.sdk.DCUniMPActivity;
import io.dcloud.feature.sdk.DCUniMPSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DevicePanelTest extends HomeTestBase {

    /** Taps the device's card on the page and returns the mini program's host page it opens. */
    private DCUniMPActivity open(Fragment page, String name) {
        card(page, name).findViewById(R.id.rl_device_goto_control).performClick();
        // The long settle gives the download and unpacking worker threads time to finish before
        // the started page is looked up.
        settle(1500);
        return follow(main.get(), DCUniMPActivity.class);
    }

    /**
     * Fails at once if the newest dialog is not showing, so callers never act on one that was
     * already dismissed.
     */
    private static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return d;
    }

    private static void rename(String name) {
        // Acts on whatever dialog is newest, so the caller must first do the action that opens the
        // rename dialog.
        Dialog d = dialog();
        ((EditText) d.findViewById(R.id.et_name)).setText(name);
        d.findViewById(R.id.tv_name_save).performClick();
        settle(500);
    }

    /** The mini program closes and the home screen is shown again. */
    private void backHome() {
        // Pausing and resuming the home activity stands in for leaving the mini program, so the
        // home screen's resume work runs before the grid is read again.
        main.pause().resume();
        settle(1000);
    }

    @Test
    public void openDeviceDownloadsUnpacksAndStartsItsMiniProgram() {
        menuKnown(false);
        home();
        DCUniMPActivity host = open(page(0), "Desk Plug");
        Intent i = host.getIntent();
        // The appid is the productKeyMap value seeded for product key a1PlugDemo01, and the
        // arguments JSON carries the device's iotId, name and product key.
        assertEquals("mp_a1PlugDemo01", i.getStringExtra("appid"));
        assertEquals(MySplashView.class.getName(), i.getStringExtra("splash"));
        JSONObject args = JSON.parseObject(i.getStringExtra("arguments"));
        assertEquals("iot-plug-0001", args.getString("deviceiotid"));
        assertEquals("PlugD001", args.getString("devicename"));
        assertEquals("a1PlugDemo01", args.getString("productkey"));
        assertEquals("formal", args.getString("apptype"));
        // The SDK reports the app as present only after the download and unpacking that open()
        // waits for.
        assertTrue(DCUniMPSDK.getInstance().isExistsApp("mp_a1PlugDemo01"));
        assertTrue(texts(host.getWindow().getDecorView()).contains("Rename device"));
    }

    @Test
    public void openDeviceOfNativeKindOpensItsRouteAndUnknownProductNothing() {
        home();
        card(page(0), "Desk Plug").findViewById(R.id.rl_device_goto_control).performClick();
        settle(300);
        // With no saved category menu the product is unknown, so the tap starts nothing.
        assertNull(shadowOf(main.get()).getNextStartedActivity());

        // Marking the plug native turns the same tap into a router page whose URL ends in the
        // product key.
        menuKnown(true);
        card(page(0), "Desk Plug").findViewById(R.id.rl_device_goto_control).performClick();
        settle(300);
        RouterPageActivity route = follow(main.get(), RouterPageActivity.class);
        assertEquals("link://router/a1PlugDemo01", route.getIntent().getStringExtra("router_url"));
        Bundle extras = route.getIntent().getBundleExtra("router_args");
        assertEquals("iot-plug-0001", extras.getString("iotId"));
        assertEquals("PlugD001", extras.getString("deviceName"));
    }

    @Test
    public void renameFromCapsuleMenuStoresTheNameRefusesAnEmptyOneAndShowsItInTheGrid() {
        menuKnown(false);
        home();
        DCUniMPActivity host = open(page(0), "Desk Plug");
        tapText(host.getWindow().getDecorView(), "Rename device");
        // Choosing a capsule menu item finishes the host page before the follow-up dialog opens
        // over the home screen.
        assertTrue(host.isFinishing());
        // The empty name is refused with a toast, and the dialog stays showing, which the second
        // rename call checks.
        rename("");
        assertEquals(app.getString(R.string.device_name_empty), ShadowToast.getTextOfLatestToast());
        rename("Office Plug");
        assertEquals("Office Plug", device("iot-plug-0001").getString("nickName"));
        assertEquals(app.getString(R.string.rename_device_success), ShadowToast.getTextOfLatestToast());
        // A successful rename starts the mini program again, and that start must be consumed
        // before going home.
        follow(main.get(), DCUniMPActivity.class);   // the mini program opens again
        backHome();
        // The renamed plug keeps its former place, between Bob's Lamp and Smart Plug.
        assertEquals("Ceiling Light|Bob's Lamp|Office Plug|Smart Plug|", names(page(0)));
    }

    @Test
    public void unbindFromCapsuleMenuRemovesTheDeviceFromAccountAndGrid() {
        menuKnown(false);
        home();
        DCUniMPActivity host = open(page(0), "Desk Plug");
        tapText(host.getWindow().getDecorView(), "Unbind device");
        assertTrue(host.isFinishing());
        assertTrue(texts(dialog().getWindow().getDecorView()).contains(app.getString(R.string.main_device_delete_title)));
        dialog().findViewById(R.id.tv_confirm).performClick();
        settle(800);
        assertNull(device("iot-plug-0001"));
        assertEquals(app.getString(R.string.device_has_unbind), ShadowToast.getTextOfLatestToast());
        assertEquals("Ceiling Light|Bob's Lamp|Smart Plug|", names(page(0)));
    }

    @Test
    public void unbindFromARoomTabClosesTheMiniProgramFirst() {
        menuKnown(false);
        home();
        // The same unbind path runs from a room tab, after which that room lists only Ceiling
        // Light.
        DCUniMPActivity host = open(page(1), "Desk Plug");
        tapText(host.getWindow().getDecorView(), "Unbind device");
        assertTrue(host.isFinishing());
        dialog().findViewById(R.id.tv_confirm).performClick();
        settle(800);
        assertNull(device("iot-plug-0001"));
        assertEquals("Ceiling Light|", names(page(1)));
    }

    @Test
    public void devicePushReachesTheOpenMiniProgramOnce() {
        menuKnown(false);
        home();
        DCUniMPActivity host = open(page(0), "Desk Plug");
        new PanelDevice("iot-bulb-0001").setProperties("{\"iotId\":\"iot-bulb-0001\",\"items\":{\"powerstate\":1}}", (ok, o) -> { });
        settle(300);
        String page = texts(host.getWindow().getDecorView());
        // Splitting with limit -1 keeps empty pieces, so pieces minus one counts the occurrences:
        // one line gives two pieces and 1, and a doubled delivery would give 2.
        assertEquals(1, page.split("\n/thing/properties: ", -1).length - 1);
    }

    @Test
    public void changeRoomMovesTheDeviceToTheOtherRoomsTab() {
        menuKnown(false);
        home();
        // Page 1 is built before the move, so the later check reads a tab that already held the
        // plug.
        page(1);
        DCUniMPActivity host = open(page(0), "Desk Plug");
        tapText(host.getWindow().getDecorView(), "Change room");
        SetDevicePlaceActivity rooms = follow(main.get(), SetDevicePlaceActivity.class);
        TextView living = (TextView) findText(rooms.getWindow().getDecorView(), "Living Room");
        // The plug's current room is the entry drawn in the theme blue.
        assertEquals(rooms.getColor(R.color.colorBlueTheme), living.getCurrentTextColor());
        // Climbs from the matched text to its row container, which takes the click; the text must
        // lie inside such a row.
        View row = findText(rooms.getWindow().getDecorView(), "Bedroom");
        while (row.getId() != R.id.cl_list_item_main) row = (View) row.getParent();
        row.performClick();
        settle(300);
        assertEquals(app.getString(R.string.device_more_set_place_success), ShadowToast.getTextOfLatestToast());
        assertTrue(rooms.isFinishing());
        // The stored room id changes to Bedroom's, and after resuming the plug is listed on page 2
        // and no longer on page 1.
        assertEquals("r2002", device("iot-plug-0001").getString("roomId"));
        backHome();
        assertEquals("Desk Plug|Smart Plug|", names(page(2)));
        assertEquals("Ceiling Light|", names(page(1)));
    }

    @Test
    public void deviceSettingsShowsMacAndIpRenamesRoutesToNoticesAndUnbinds() {
        menuKnown(false);
        home();
        DCUniMPActivity host = open(page(0), "Desk Plug");
        tapText(host.getWindow().getDecorView(), "Device settings");
        DeviceSettingsActivity s = follow(main.get(), DeviceSettingsActivity.class);
        String shown = texts(s.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Desk Plug|") && shown.contains("PlugD001|")
                && shown.contains("A4:CF:12:00:00:01|") && shown.contains("192.168.1.21|"));
        view(s, "tv_mac_address_content").performClick();
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("A4:CF:12:00:00:01", cm.getText().toString());

        // The name row opens the same rename dialog as the capsule menu, and the new name appears
        // on the settings page too.
        view(s, "rl_device_name").performClick();
        rename("Office Plug");
        assertEquals("Office Plug", ((TextView) view(s, "tv_device_name_content")).getText().toString());
        assertEquals("Office Plug", device("iot-plug-0001").getString("nickName"));

        view(s, "rl_message_history").performClick();
        // The notice route is started from the settings page itself, which follow searches first.
        RouterPageActivity notices = follow(s, RouterPageActivity.class);
        assertEquals("link://router/devicenotices", notices.getIntent().getStringExtra("router_url"));
        assertEquals("iot-plug-0001", notices.getIntent().getBundleExtra("router_args").getString("iotId"));

        view(s, "rl_device_delete").performClick();
        dialog().findViewById(R.id.tv_confirm).performClick();
        settle(500);
        assertTrue(s.isFinishing());
        assertNull(device("iot-plug-0001"));
    }
}
