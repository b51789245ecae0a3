/*
 * Walks both ways into device sharing, the Me tab's share list and the capsule menu of an opened
 * device, and checks the share screen they lead to. The QR image must decode to the qrKey extra,
 * and removing a shared user must update the list, the toast and CloudStore. Each test signs in
 * and starts MainActivity, then follows started screens with next. Devices are read from the saved
 * home device list, so MainActivity must have loaded that list first. Dialog confirmations go
 * through confirm, which clicks the newest dialog's confirm button.
 */
package com.LanmeNex.AliYunSmart.share;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.activity.MainActivity;
import com.LanmeNex.AliYunSmart.activity.ShareActivity;
import com.LanmeNex.AliYunSmart.activity.ShareDevicesActivity;
import com.LanmeNex.AliYunSmart.application.MyApplication;
import com.LanmeNex.AliYunSmart.entity.DeviceEntity;
import com.LanmeNex.AliYunSmart.fragment.home.AllDeviceFragment;
import com.aliyun.iot.aep.sdk.apiclient.CloudStore;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import io.dcloud.feature.sdk.DCUniMPSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DeviceShareTest extends MeTabTestBase {

    @Test
    public void meTabSharesAnOwnedDeviceWithItsQrCodeAndRemovesASharedUser() throws Exception {
        MainActivity main = meTab();
        view(main, "rl_share").performClick();
        ShareDevicesActivity devices = next(main, ShareDevicesActivity.class);
        // The list holds the account's own devices together with Bob's Lamp, which the third test
        // shows is shared to this account and so cannot be shared on.
        assertEquals("Ceiling Light|Bob's Lamp|Desk Plug|Smart Plug|", texts(view(devices, "rv_share_device")));

        click(devices, "Desk Plug");
        ShareActivity share = next(devices, ShareActivity.class);
        String qrKey = share.getIntent().getStringExtra("qrKey");
        // The key must carry the fixed THING_SHARE_u1001_ prefix, and the QR image shown must
        // decode back to exactly that key.
        assertTrue(qrKey, qrKey.startsWith("THING_SHARE_u1001_"));
        assertEquals(qrKey, decode(view(share, "iv_share")));
        ListView users = view(share, "lv_share_manage_list");
        assertEquals("alice@example.com|", texts(users));

        // Clicking the only row asks for confirmation in a dialog. Once confirmed, the row is gone
        // from the screen and the device's sharedUsers in CloudStore is empty.
        users.performItemClick(users.getChildAt(0), 0, 0);
        confirm();
        assertEquals(string(R.string.delete_device_share_success), toast());
        assertEquals("", texts(users));
        assertTrue(CloudStore.get().deviceSnapshot("iot-plug-0001").getJSONArray("sharedUsers").isEmpty());
    }

    @Test
    public void capsuleShareItemOpensTheShareScreenOfTheOpenDevice() throws Exception {
        login();
        MainActivity main = start(MainActivity.class, null);
        AllDeviceFragment home = homeFragment(main);
        // The menu callback acts on the device held in MyApplication, so that device is set first,
        // as a card tap would, before the share_device item is clicked.
        MyApplication.setDeviceEntity(device("iot-plug-0001"));  // as tapping its card does
        menu(home).onClick("mp_a1PlugDemo01", "share_device");
        idle();

        ShareActivity share = next(main, ShareActivity.class);
        assertTrue(share.getIntent().getStringExtra("qrKey").startsWith("THING_SHARE_u1001_"));
        assertEquals("alice@example.com|", texts(view(share, "lv_share_manage_list")));
    }

    @Test
    public void aDeviceSharedToThisAccountCannotBeSharedOnFromEitherEntry() throws Exception {
        MainActivity main = meTab();
        view(main, "rl_share").performClick();
        ShareDevicesActivity devices = next(main, ShareDevicesActivity.class);
        click(devices, "Bob's Lamp");
        assertEquals(string(R.string.device_not_support_share), toast());
        assertNull(shadowOf(devices).getNextStartedActivity());

        // Clears the first toast so the next check can only pass on a toast raised by the capsule
        // menu.
        ShadowToast.reset();
        AllDeviceFragment home = homeFragment(main);
        MyApplication.setDeviceEntity(device("iot-bulb-0002"));
        menu(home).onClick("mp_a1LightDemo02", "share_device");
        idle();
        assertEquals(string(R.string.device_not_support_share), toast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void removingAUserTheCloudNoLongerListsShowsTheFailure() {
        login();
        start(MainActivity.class, null);
        // Gives MainActivity time to load the home's devices, which device() reads from the saved
        // list.
        idleFor(2000);
        MyApplication.setDeviceEntity(device("iot-plug-0001"));
        // The share screen is opened directly with qrKey K; this test only reads and acts on its
        // user list.
        ShareActivity share = start(ShareActivity.class, new android.content.Intent().putExtra("qrKey", "K"));
        ListView users = view(share, "lv_share_manage_list");
        // Two confirmation dialogs are opened for the same row before either is confirmed, so the
        // older one then acts on a user CloudStore has already dropped. Its failure must show the
        // failed toast and leave the list empty.
        users.performItemClick(users.getChildAt(0), 0, 0);
        Dialog first = ShadowDialog.getLatestDialog();
        users.performItemClick(users.getChildAt(0), 0, 0);
        confirm();                                          // the second dialog removes alice
        first.findViewById(R.id.tv_confirm).performClick(); // the first one finds her gone
        idle();
        assertEquals(string(R.string.share_manage_delete_failed), toast());
        assertEquals("", texts(users));
    }

    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        idle();
    }

    /**
     * Searches the list saved under deviceEntityList and fails the test with the id when it is
     * absent.
     */
    private DeviceEntity device(String iotId) {
        for (DeviceEntity d : prefs().getDeviceEntityList("deviceEntityList")) {
            if (d.getIotId().equals(iotId)) return d;
        }
        throw new AssertionError(iotId + " not in the home's device list");
    }

    /** The home screen's device page, attached to the main screen as the home tab attaches it. */
    private AllDeviceFragment homeFragment(MainActivity main) {
        // Added without a container view and committed with commitNow so it attaches at once; the
        // wait lets its start-up work finish before the callback is read.
        AllDeviceFragment home = AllDeviceFragment.newInstance();
        main.getSupportFragmentManager().beginTransaction().add(home, "home").commitNow();
        idleFor(2000);
        return home;
    }

    /** The capsule-menu callback the page hands to the mini-program host when it opens a device. */
    private static DCUniMPSDK.IMenuButtonClickCallBack menu(AllDeviceFragment home) throws Exception {
        // The callback sits in a private field, so it is read by reflection; a renamed field fails
        // with NoSuchFieldException.
        Field f = AllDeviceFragment.class.getDeclaredField("iMenuButtonClickCallBack");
        f.setAccessible(true);
        return (DCUniMPSDK.IMenuButtonClickCallBack) f.get(home);
    }

    private static String decode(ImageView iv) throws Exception {
        // Copies the ImageView's bitmap into ARGB pixels and runs ZXing's QR reader over them. A
        // drawable that is not a BitmapDrawable throws ClassCastException, and an image with no
        // readable code throws, failing the test.
        Bitmap bmp = ((BitmapDrawable) iv.getDrawable()).getBitmap();
        int[] px = new int[bmp.getWidth() * bmp.getHeight()];
        bmp.getPixels(px, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
        RGBLuminanceSource src = new RGBLuminanceSource(bmp.getWidth(), bmp.getHeight(), px);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(src))).getText();
    }
}
