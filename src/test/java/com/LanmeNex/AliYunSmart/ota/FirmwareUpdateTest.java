/*
 * Checks the firmware-update flow reached from the Me tab. It covers listing devices with their
 * versions, refreshing them from the cloud, and upgrading one device until the cloud snapshot
 * reports the new build. It also covers retrying after the network drops mid-upgrade and
 * refreshing a home with no devices. Helpers from MeTabTestBase open the Me tab, follow started
 * activities and read the latest toast, and the long idles give the polled cloud work time to
 * finish.
 */
package com.LanmeNex.AliYunSmart.ota;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.activity.DeviceOtaActivity;
import com.LanmeNex.AliYunSmart.activity.MainActivity;
import com.LanmeNex.AliYunSmart.activity.OTADeviceListActivity;
import com.LanmeNex.AliYunSmart.share.MeTabTestBase;
import com.aliyun.iot.aep.sdk.apiclient.CloudStore;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FirmwareUpdateTest extends MeTabTestBase {
    /**
     * Expected rows after a refresh: three cells per device, each followed by "|", and only Desk
     * Plug offers Update. The upgrade test rewrites its cells to check the list after success.
     */
    private static final String BEFORE = "Ceiling Light|Current version (V2.0.0)|Up to date|"
            + "Bob's Lamp|Current version (V2.0.0)|Up to date|Desk Plug|Current version (V1.0.2)|Update|";

    @Test
    public void meTabListsDevicesWithNewerFirmwareAndShowsTheBadge() {
        MainActivity main = meTab();
        // Before any refresh has found a newer build, the badge is hidden.
        assertEquals(View.GONE, view(main, "iv_has_update").getVisibility());
        view(main, "rl_ota").performClick();
        OTADeviceListActivity list = next(main, OTADeviceListActivity.class);
        // Before refreshing, the versions are still empty and show as "()".
        assertTrue(texts(view(list, "rv_ota_device")).startsWith("Ceiling Light|Current version ()|Up to date|"));

        view(list, "tv_refresh_ota_device").performClick();
        idleFor(3000);
        assertTrue(texts(view(list, "rv_ota_device")).startsWith(BEFORE));

        // Leaving and re-entering the Me tab makes it redraw, so the badge then reflects the
        // refreshed list.
        click(main, "Home");
        click(main, "Me");
        assertEquals(View.VISIBLE, view(main, "iv_has_update").getVisibility());
    }

    @Test
    public void updatingADevicePollsToSuccessAndDropsItFromTheList() {
        ActivityController<OTADeviceListActivity> list = refreshedList();
        click(list.get(), "Update");
        DeviceOtaActivity ota = next(list.get(), DeviceOtaActivity.class);
        // Removing the "|" separators leaves just the version string.
        assertEquals("plug_V1.0.2", texts(view(ota, "tv_currentVersion")).replace("|", ""));
        assertEquals("plug_V1.1.0", texts(view(ota, "tv_firmwareVersion")).replace("|", ""));

        view(ota, "cm_progress").performClick();
        idle();
        assertEquals(string(R.string.update_start), toast());
        // Five seconds of idle lets the progress polling reach success, which also finishes the
        // activity.
        idleFor(5000);
        assertEquals(string(R.string.update_success), toast());
        assertTrue(ota.isFinishing());
        assertEquals("plug_V1.1.0", CloudStore.get().deviceSnapshot("iot-plug-0001").getString("firmwareVersion"));

        // Pausing and resuming makes the list load again, now with Desk Plug on V1.1.0.
        list.pause().resume();
        idle();
        assertTrue(texts(view(list.get(), "rv_ota_device")).startsWith(BEFORE.replace("(V1.0.2)|Update", "(V1.1.0)|Up to date")));
        // A finished upgrade leaves no stored pending-OTA entries.
        assertTrue(prefs().getOtaDeviceEntityList("otaDeviceEntityList").isEmpty());
    }

    @Test
    public void aRetryAfterAFailedUpgradeRunsToTheEnd() {
        login();
        DeviceOtaActivity ota = start(DeviceOtaActivity.class, new Intent().putExtra("iotId", "iot-plug-0001"));
        view(ota, "cm_progress").performClick();
        idleFor(1500);
        // Keeps the live network info so that it can be restored after the drop.
        ShadowConnectivityManager net = shadowOf(app.getSystemService(ConnectivityManager.class));
        NetworkInfo online = app.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        // Removing the active network 1.5 s into the upgrade is what makes it fail.
        net.setActiveNetworkInfo(null);
        idleFor(1500);
        assertEquals(string(R.string.update_failed), toast());
        // The screen stays open after the failure, so cm_progress can be pressed again for the
        // retry.
        assertFalse(ota.isFinishing());

        net.setActiveNetworkInfo(online);
        view(ota, "cm_progress").performClick();
        idleFor(6000);
        assertEquals(string(R.string.update_success), toast());
        assertTrue(ota.isFinishing());
    }

    @Test
    public void refreshingAHomeWithoutDevicesLeavesNoLoadingDialog() {
        login();
        // An empty stored device list gives the refresh nothing to query.
        prefs().setDeviceEntityList("deviceEntityList", new ArrayList<>());
        OTADeviceListActivity list = start(OTADeviceListActivity.class, null);
        view(list, "tv_refresh_ota_device").performClick();
        idleFor(3000);
        // No dialog may remain once a refresh with nothing to query is over.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Opens the OTA list from the Me tab and refreshes it, returning the controller so a caller
     * can pause and resume the list.
     */
    private ActivityController<OTADeviceListActivity> refreshedList() {
        MainActivity main = meTab();
        view(main, "rl_ota").performClick();
        ActivityController<OTADeviceListActivity> list = nextController(main, OTADeviceListActivity.class);
        view(list.get(), "tv_refresh_ota_device").performClick();
        idleFor(3000);
        return list;
    }
}
