// Stand-in for the network library's log facade (used by anet/channel/d/a_2): writes to android.util.Log.
package com.taobao.a.a;

import android.util.Log;

public class a_2 {

    // Lowest level that is printed, as its letter: V, D, I, W or E.
    private static volatile String level = "V";

    // debug
    public static void b(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    // info
    public static void c(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    // warn
    public static void d(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    // warn with a throwable
    public static void a(String tag, String msg, Throwable tr) {
        Log.w(tag, String.valueOf(msg), tr);
    }

    // error
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    // the level letter
    public static String b() {
        return level;
    }

    // whether logging is available
    public static boolean a() {
        return level != null && !level.isEmpty();
    }
}
