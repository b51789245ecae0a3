/*
 * Two static helpers: one asks the package manager whether a package is installed, the other
 * starts that package's launch activity.
 */
package com.LanmeNex.AliYunSmart.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Checks for and opens other installed apps.
 */
public class AppJumpUtil {

    public static boolean isAppInstalled(Context context, String packageName) {
        // Null or empty input counts as not installed and never reaches the package manager.
        if (context == null || packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            // Only the thrown exception signals absence; the returned package info is not read.
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts the launcher screen of packageName; does nothing when it has none.
     */
    public static void JumpToApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return;
        }
        // NEW_TASK is needed because context may not be an Activity, for example an application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
