package com.LanmeNex.AliYunSmart;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.LanmeNex.AliYunSmart.application.MyApplication;
import com.LanmeNex.AliYunSmart.db.MySharedPreferences;
import com.aliyun.iot.aep.sdk.IoTSmart;
import com.aliyun.iot.aep.sdk.apiclient.CloudStore;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared set-up for the app's Robolectric tests: every test starts from the seeded cloud and empty
 * preferences (the app keeps process-wide singletons that Robolectric does not reset between tests).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected MyApplication app;

    @Before
    public void resetState() throws Exception {
        CloudStore.reset();
        Field f = MySharedPreferences.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        app = (MyApplication) RuntimeEnvironment.getApplication();
        MySharedPreferences.getInstance(app);
    }

    protected MySharedPreferences prefs() {
        return MySharedPreferences.getInstance(app);
    }

    /** Picks a country of the cloud's list, as the launcher's country page does. */
    protected static void setCountry(String areaName, String code, String isoCode) {
        IoTSmart.Country c = new IoTSmart.Country();
        c.areaName = areaName;
        c.code = code;
        c.isoCode = isoCode;
        IoTSmart.setCountry(c, null);
        idle();
    }

    /** Signs the seeded account in, as the login screen does on success. */
    protected void login() {
        LoginBusiness.loginSucceeded(app, CloudStore.get().account().getString("loginId"));
        prefs().setBooleanValue("isLogin", true);
    }

    /** Runs the main looper, letting stand-in replies (posted to it) and short delays through. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent == null ? new Intent(app, cls) : intent.setClass(app, cls));
        T activity = c.setup().get();
        idle();
        return activity;
    }

    protected static <T extends View> T view(Activity a, String idName) {
        int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
        return a.findViewById(id);
    }

    /** All visible texts under v, for asserting what a screen shows. */
    protected static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }
}
