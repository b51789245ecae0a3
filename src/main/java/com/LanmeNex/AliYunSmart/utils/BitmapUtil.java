/*
 * Turns a picked Uri into a file path by the Uri's form. Document Uris are split by provider
 * authority, plain content Uris are looked up through their data column, and file Uris return
 * their own path. Every lookup that fails returns null rather than throwing, and getDataColumn
 * closes its cursor on every path.
 */
package com.LanmeNex.AliYunSmart.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Picture helpers.
 */
public class BitmapUtil {

    /**
     * The file path of a picture picked from the gallery or a document provider, or null when it
     * cannot be found.
     */
    public static String getPathByUri4kitkat(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // "primary:DCIM/a.jpg"
                String[] split = docId.split(":");
                if (split.length > 1 && "primary".equalsIgnoreCase(split[0])) {
                    // For example, "primary:DCIM/a.jpg" gives the external storage root followed
                    // by /DCIM/a.jpg. Ids on any other volume return null.
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
                return null;
            }
            if ("com.android.providers.downloads.documents".equals(authority)) {
                // A raw: id already holds the path, so its four-character prefix is cut off.
                if (docId.startsWith("raw:")) {
                    return docId.substring(4);
                }
                try {
                    // Other download ids are numeric and are appended to the public downloads Uri;
                    // a non-numeric id ends in null.
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            }
            if ("com.android.providers.media.documents".equals(authority)) {
                // "image:1234"
                String[] split = docId.split(":");
                if (split.length < 2) {
                    return null;
                }
                Uri contentUri;
                // The part before the colon picks the media table; any other kind returns null.
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    return null;
                }
                // The part after the colon is bound as the row id; for example, image:1234 queries
                // the images table for _id 1234.
                return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
            return null;
        }
        if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
            // A file Uri already carries the path.
            return uri.getPath();
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = MediaStore.MediaColumns.DATA;
        Cursor cursor = null;
        try {
            // Queries only the DATA column, with the caller's selection or none.
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
            // Only the first row is read. No cursor, an empty result or a missing column all fall
            // through to null.
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (RuntimeException e) {
            // Any runtime error from the provider, such as a SecurityException, gives null;
            // finally still closes the cursor.
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
