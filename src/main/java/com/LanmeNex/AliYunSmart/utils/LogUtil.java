/*
 * Writes info-level log lines, logging a null message as the text "null".
 */
package com.LanmeNex.AliYunSmart.utils;

import android.util.Log;

/**
 * Log shortcuts.
 */
public class LogUtil {

    public static void i(String tag, String msg) {
        Log.i(tag, msg == null ? "null" : msg);
    }
}
