/*
 * Drives the personal screen's avatar change. The popup offers camera, album or cancel, and each
 * pick is answered with a crafted activity result. A chosen picture goes on to a crop request, and
 * a finished crop starts an OSS upload. Before each test HTTPS traffic is routed through a proxy
 * at a closed local port so the upload fails quickly, and the earlier proxy properties are
 * restored afterwards. Gallery answers the album's content query with the path of a picture the
 * test wrote.
 */
package com.LanmeNex.AliYunSmart.user;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.PopupWindow;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.activity.PersonalActivity;
import com.LanmeNex.AliYunSmart.custom.IconPopwindow;
import com.aliyun.iot.aep.sdk.apiclient.CloudStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.util.Properties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Changing the avatar: camera or album, crop, upload with the OSS SDK (its server is out of reach here). */
public class UserAvatarTest extends UserTestBase {
    /**
     * Opened fresh before each test; headFile is headIconSmall.png in the external cache dir,
     * where camera pictures are written.
     */
    private PersonalActivity personal;
    private File headFile;

    /**
     * The JVM-wide HTTPS proxy properties; saved keeps only those set before the test, so
     * restoreProxy puts them back and clears the rest.
     */
    private static final String[] PROXY = {"https.proxyHost", "https.proxyPort"};
    private final Properties saved = new Properties();

    /** The OSS server is out of reach: its requests go to a closed local port, so an upload fails at once. */
    @Before
    public void openThePersonalScreen() throws Exception {
        // Port 0 lets the system pick a free port, and the socket closes when the try block ends,
        // so nothing listens there and proxy connections are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            for (String key : PROXY) {
                if (System.getProperty(key) != null) saved.setProperty(key, System.getProperty(key));
            }
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", String.valueOf(socket.getLocalPort()));
        }
        personal = openPersonal();
        headFile = new File(app.getExternalCacheDir(), "headIconSmall.png");
    }

    @After
    public void restoreProxy() {
        for (String key : PROXY) {
            if (saved.containsKey(key)) System.setProperty(key, saved.getProperty(key));
            else System.clearProperty(key);
        }
    }

    private PopupWindow openPopup() {
        click(personal, "rl_personal_head");
        // Fails unless the latest popup is an IconPopwindow that is showing.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup instanceof IconPopwindow && popup.isShowing());
        return popup;
    }

    private ShadowActivity.IntentForResult choose(String idName) {
        // Looks the id up by its resource name, clicks it in the popup's content view and returns
        // the activity started for a result, or null if none was.
        openPopup().getContentView().findViewById(
                app.getResources().getIdentifier(idName, "id", app.getPackageName())).performClick();
        idle();
        return shadowOf(personal).getNextStartedActivityForResult();
    }

    private static void writePicture(File file) throws Exception {
        // Writes a 600 by 600 PNG, creating missing parent folders first.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void cameraPictureIsCroppedUploadedAndTheUploadFailureIsTold() throws Exception {
        ShadowActivity.IntentForResult camera = choose("popwindowCameraTV");
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The picture is written to headFile before success is reported, as the camera would have
        // saved it; the result carries no data intent.
        writePicture(headFile);
        shadowOf(personal).receiveResult(camera.intent, Activity.RESULT_OK, null);
        idle();
        ShadowActivity.IntentForResult crop = shadowOf(personal).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop reads and writes the same URI the camera was given, with an output width of
        // 600.
        assertEquals(photo, crop.intent.getData());
        assertEquals(photo, crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        assertEquals(600, crop.intent.getIntExtra("outputX", 0));

        shadowOf(personal).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // The upload finishes on other threads, so the test sleeps and idles in 50 ms steps, for
        // up to 30 s, until a toast appears. That toast must report failure, and the account's
        // avatar URL must stay empty.
        long deadline = System.currentTimeMillis() + 30_000;
        while (toast() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(str(R.string.modify_avatar_fail), toast());
        assertEquals("", CloudStore.get().account().getString("userAvatarUrl"));
    }

    /** The gallery's MediaStore: the picked image's file path under DATA. */
    public static class Gallery extends ContentProvider {
        /**
         * Static because Robolectric builds the provider itself, so it must be set before
         * setupContentProvider.
         */
        static String path;

        @Override public boolean onCreate() { return true; }

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Returns exactly one row holding path; a projection of more than one column makes
            // addRow throw IllegalArgumentException, so callers must ask for a single column.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override public String getType(Uri uri) { return "image/png"; }

        @Override public Uri insert(Uri uri, ContentValues values) { return null; }

        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }

        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void albumPictureIsCroppedFromItsFileIntoTheHeadFile() throws Exception {
        File picked = new File(Environment.getExternalStorageDirectory(), "DCIM/pick.png");
        writePicture(picked);
        Gallery.path = picked.getPath();
        Robolectric.setupContentProvider(Gallery.class, "media");
        ShadowActivity.IntentForResult album = choose("popwindowAlbumTV");
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        shadowOf(personal).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        idle();
        ShadowActivity.IntentForResult crop = shadowOf(personal).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The app turns the picked file path into a content URI of its own provider, with the
        // external storage root shown as external, and the crop writes into headIconSmall.png.
        assertEquals("content://com.LanmeNex.AliYunSmart.provider/external/DCIM/pick.png", crop.intent.getData().toString());
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertTrue(out.toString().endsWith("/headIconSmall.png"));
    }

    @Test
    public void cancellingThePopupTheCameraTheAlbumOrTheCropChangesNothing() throws Exception {
        PopupWindow popup = openPopup();
        // Cancel must dismiss the popup and start nothing.
        popup.getContentView().findViewById(R.id.popwindowCancelTV).performClick();
        assertFalse(popup.isShowing());
        assertNull(shadowOf(personal).getNextStartedActivityForResult());

        for (String source : new String[]{"popwindowCameraTV", "popwindowAlbumTV"}) {
            ShadowActivity.IntentForResult pick = choose(source);
            // A cancelled camera or album result must not lead on to a crop.
            shadowOf(personal).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
            idle();
            assertNull(source, shadowOf(personal).getNextStartedActivityForResult());
        }

        ShadowActivity.IntentForResult camera = choose("popwindowCameraTV");
        writePicture(headFile);
        shadowOf(personal).receiveResult(camera.intent, Activity.RESULT_OK, null);
        idle();
        ShadowActivity.IntentForResult crop = shadowOf(personal).getNextStartedActivityForResult();
        shadowOf(personal).receiveResult(crop.intent, Activity.RESULT_CANCELED, null);
        // A cancelled crop must start no upload: after 3 s of real time no toast has appeared and
        // the avatar URL is unchanged.
        Thread.sleep(3000);
        idle();
        assertNull(toast());
        assertEquals("", CloudStore.get().account().getString("userAvatarUrl"));
    }
}
