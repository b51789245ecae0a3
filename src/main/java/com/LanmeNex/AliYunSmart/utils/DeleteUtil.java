package com.LanmeNex.AliYunSmart.utils;

import java.io.File;

/**
 * Deletes a file, or a directory with everything in it.
 */
public class DeleteUtil {

    /**
     * @return true when path existed and is now gone
     */
    public boolean delete(String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        return deleteFile(file);
    }

    private boolean deleteFile(File file) {
        boolean ok = true;
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    ok &= deleteFile(child);
                }
            }
        }
        return file.delete() && ok;
    }
}
