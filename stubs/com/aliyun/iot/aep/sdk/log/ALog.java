// Stand-in for the Aliyun IoT SDK's log facade; writes to android.util.Log.
package com.aliyun.iot.aep.sdk.log;

import android.util.Log;

public class ALog {
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
