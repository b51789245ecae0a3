package com.LanmeNex.AliYunSmart.adddevice;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import com.LanmeNex.AliYunSmart.AppTestBase;
import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.activity.DeviceScanActivity;
import com.LanmeNex.AliYunSmart.activity.MainActivity;
import com.LanmeNex.AliYunSmart.fragment.add.AddDeviceFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The add-device screen as the user reaches it (sign in, main screen, add button), and the QR image pick. */
abstract class AddDeviceTestSupport extends AppTestBase {
    protected MainActivity main;
    protected AddDeviceFragment addFragment;

    /** Opens the add-device screen from the given home tab (0 = all, 1.. = rooms) and waits for the category list and both found devices. */
    protected View openAddDevice(int homeTab) throws Exception {
        login();
        main = start(MainActivity.class, null);
        if (homeTab > 0) {
            ((TabLayout) main.findViewById(R.id.tab)).getTabAt(homeTab).select();
            idle();
        }
        main.findViewById(R.id.iv_add_device).performClick();
        idle();
        addFragment = (AddDeviceFragment) main.getSupportFragmentManager().findFragmentByTag(AddDeviceFragment.class.getName());
        View root = addFragment.getView();
        waitFor(() -> root.findViewById(R.id.iv_searched_device_2).getVisibility() == View.VISIBLE);
        return root;
    }

    /** Lets the main looper and the storage download thread run until ok holds. */
    protected static void waitFor(BooleanSupplier ok) throws InterruptedException {
        for (int i = 0; i < 300 && !ok.getAsBoolean(); i++) {
            idleFor(50);
            Thread.sleep(10);
        }
        assertTrue("condition not reached", ok.getAsBoolean());
    }

    /** The activity started last (Robolectric hands them out newest first); the older ones, e.g. the Bluetooth prompt, are dropped. */
    protected static Intent lastStarted(Activity a) {
        Intent last = shadowOf(a).getNextStartedActivity();
        while (shadowOf(a).getNextStartedActivity() != null) ;
        return last;
    }

    protected <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = lastStarted(from);
        assertEquals(new ComponentName(app, cls), next.getComponent());
        return start(cls, next);
    }

    /** Taps Scan (granting the camera if asked), picks a PNG holding text (a blank one for null) in the scanner, and returns its result to the screen. */
    protected void scanImage(String text) throws Exception {
        addFragment.getView().findViewById(R.id.iv_device_add_scan).performClick();
        idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        if (asked != null && main.checkSelfPermission(asked.requestedPermissions[0]) != PackageManager.PERMISSION_GRANTED) {
            shadowOf(app).grantPermissions(asked.requestedPermissions);
            main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
            idle();
        }
        ShadowActivity.IntentForResult toScanner = shadowOf(main).getNextStartedActivityForResult();
        while (shadowOf(main).getNextStartedActivityForResult() != null) ;
        assertEquals(new ComponentName(app, DeviceScanActivity.class), toScanner.intent.getComponent());
        DeviceScanActivity scanner = start(DeviceScanActivity.class, new Intent(toScanner.intent));
        scanner.findViewById(R.id.tv_device_scan_album).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(scanner).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(scanner).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png(text))));
        assertTrue(scanner.isFinishing());
        shadowOf(main).receiveResult(toScanner.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        idle();
    }

    private File png(String text) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        if (text != null) {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            for (int x = 0; x < 240; x++) {
                for (int y = 0; y < 240; y++) {
                    if (m.get(x, y)) bitmap.setPixel(x, y, Color.BLACK);
                }
            }
        }
        File f = File.createTempFile("picked", ".png", app.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }
}
