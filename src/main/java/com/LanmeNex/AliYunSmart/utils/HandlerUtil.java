package com.LanmeNex.AliYunSmart.utils;

import android.os.Handler;
import android.os.Message;

/**
 * Sends a message with a what code, and optionally an object, to a handler.
 */
public class HandlerUtil {

    public static void sendMessage(int what, Handler handler) {
        if (handler == null) {
            return;
        }
        handler.sendMessage(handler.obtainMessage(what));
    }

    public static void sendMessage(int what, Object obj, Handler handler) {
        if (handler == null) {
            return;
        }
        Message message = handler.obtainMessage(what, obj);
        handler.sendMessage(message);
    }
}
