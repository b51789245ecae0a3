package com.LanmeNex.AliYunSmart.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts. Safe to call from any thread: off the main thread the toast is posted to it.
 */
public class ToastUtil {

    /**
     * The one toast reused by shortToastForMqtt, so quick repeats replace each other.
     */
    private static Toast mqttToast;

    public static void shortToast(final Context context, final String msg) {
        if (context == null) {
            return;
        }
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows msg in place of the toast this method showed last, instead of queueing behind it.
     */
    public static void shortToastForMqtt(final Context context, final String msg) {
        if (context == null) {
            return;
        }
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (mqttToast != null) {
                    mqttToast.cancel();
                }
                mqttToast = Toast.makeText(appContext, msg, Toast.LENGTH_SHORT);
                mqttToast.show();
            }
        });
    }

    private static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
