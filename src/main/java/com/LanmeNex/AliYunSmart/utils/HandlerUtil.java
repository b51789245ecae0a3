package com.LanmeNex.AliYunSmart.utils;

import android.os.Handler;
import android.os.Looper;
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

    /**
     * A main-looper handler that hands each message on to target with key = value added to its
     * data, so a reply can tell which request it answers.
     */
    public static Handler tagging(final Handler target, final String key, final String value) {
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Message copy = Message.obtain(msg);
                copy.setTarget(target);
                copy.getData().putString(key, value);
                copy.sendToTarget();
            }
        };
    }
}
