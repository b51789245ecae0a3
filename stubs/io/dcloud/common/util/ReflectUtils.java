// Stand-in for the DCloud uni-mini-program SDK: finds the running application's context.
package io.dcloud.common.util;

import android.content.Context;

public class ReflectUtils {

    /** The running Application (android.app.ActivityThread.currentApplication()), or null. */
    public static Context getApplicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
