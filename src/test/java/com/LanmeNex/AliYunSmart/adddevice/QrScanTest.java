/*
 * Runs scanImage from AddDeviceTestSupport on the opened add-device screen and checks how each
 * kind of QR result is handled. A share code binds the shared device and closes the add screen. A
 * product link with the expected parameters starts pairing for its productKey. A blank image, a
 * foreign URL or a product link without them each show the code-error toast.
 */
package com.LanmeNex.AliYunSmart.adddevice;

import android.Manifest;
import android.content.Intent;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.activity.AddDeviceActivity;
import com.LanmeNex.AliYunSmart.fragment.add.AddDeviceFragment;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.aep.sdk.apiclient.CloudStore;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class QrScanTest extends AddDeviceTestSupport {

    /** Camera asked for and granted, a picked share QR binds the shared device to this account and closes the screen. */
    @Test
    public void scanningAShareQrBindsTheSharedDevice() throws Exception {
        openAddDevice(0);
        // The share code binds a device owned by another account into this account's home.
        scanImage("THING_SHARE_u3003_0001");

        JSONObject shared = CloudStore.get().deviceSnapshot("iot-plug-0009");
        // The bound device records owned as 0 and the home it was added to.
        assertEquals(0, shared.getIntValue("owned"));
        assertEquals("h1001", shared.getString("homeId"));
        idle();
        // After the main looper runs again, the add-device fragment has been removed.
        assertNull(main.getSupportFragmentManager().findFragmentByTag(AddDeviceFragment.class.getName()));
    }

    /** A product QR opens pairing for its productKey; an unreadable image and a foreign code show the code error. */
    @Test
    public void productQrOpensPairingOtherImagesShowTheCodeError() throws Exception {
        // With the camera already granted, scanImage skips its permission branch.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        openAddDevice(0);
        scanImage("https://g.aliplus.com/ilop/d.html?locale=en&pk=a1PlugDemo01");
        Intent pairing = lastStarted(main);
        assertEquals(AddDeviceActivity.class.getName(), pairing.getComponent().getClassName());
        assertEquals("a1PlugDemo01", pairing.getStringExtra("productKey"));

        String error = main.getString(R.string.main_add_device_code_error);
        // A null text produces a blank white image that holds no code.
        scanImage(null);
        assertEquals(error, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        scanImage("https://example.com/not-a-device");
        assertEquals(error, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // Unlike the link at the first scan, this one has no locale parameter and is rejected with
        // the same error.
        scanImage("https://g.aliplus.com/ilop/d.html?pk=a1PlugDemo01");
        assertEquals(error, ShadowToast.getTextOfLatestToast());
        // None of the errors finish the main activity.
        assertFalse(main.isFinishing());
    }
}
