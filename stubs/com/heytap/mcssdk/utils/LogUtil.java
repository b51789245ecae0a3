// Stand-in for the push SDK's log helper: writes to android.util.Log.
package com.heytap.mcssdk.utils;

import android.util.Log;

public class LogUtil {

    public static void i(String tag, String msg) {
        Log.i(tag, msg == null ? "null" : msg);
    }
}
