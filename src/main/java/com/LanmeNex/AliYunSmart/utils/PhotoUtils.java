package com.LanmeNex.AliYunSmart.utils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Builds the system crop intent for square pictures.
 */
public class PhotoUtils {

    /**
     * Crop intent from src into out, width x height pixels, 1:1.
     */
    public static Intent startPhotoZoom(Uri src, Uri out, int width, int height) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(src, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, out);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    /**
     * Crop intent from src into the file outPath, size x size pixels.
     */
    public static Intent startPhotoZoom(Uri src, String outPath, int size) {
        return startPhotoZoom(src, Uri.fromFile(new File(outPath)), size, size);
    }
}
