package com.LanmeNex.AliYunSmart.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * File Uris that can be handed to other apps (FileProvider from Android 7 on).
 */
public class FileProvider7 {

    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        }
        return Uri.fromFile(file);
    }

    /**
     * The Uri to read a cropped picture from: the local file path when it exists, since the caller
     * uses the Uri's path as a file path; otherwise contentUri.
     */
    public static Uri getFilePathString(Context context, Uri contentUri, String path) {
        if (path != null && new File(path).exists()) {
            return Uri.fromFile(new File(path));
        }
        return contentUri != null ? contentUri : Uri.fromFile(new File(path == null ? "" : path));
    }
}
