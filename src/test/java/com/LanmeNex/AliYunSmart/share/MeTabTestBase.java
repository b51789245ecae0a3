package com.LanmeNex.AliYunSmart.share;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.LanmeNex.AliYunSmart.AppTestBase;
import com.LanmeNex.AliYunSmart.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Steps shared by the sharing, firmware-update and widget tests: the Me tab and following started screens. */
public abstract class MeTabTestBase extends AppTestBase {

    /** Signs in, opens the main screen (which loads the home's devices) and switches to the Me tab. */
    protected MainActivity meTab() {
        login();
        MainActivity main = start(MainActivity.class, null);
        idleFor(2000);
        click(main, "Me");
        return main;
    }

    /** Starts the activity `from` asked for, with the intent it passed, and checks its class. */
    protected <T extends Activity> T next(Activity from, Class<T> cls) {
        return nextController(from, cls).get();
    }

    /** As next, keeping the controller to pause and resume the screen as leaving and returning do. */
    protected <T extends Activity> ActivityController<T> nextController(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        idle();
        return c;
    }

    /** Clicks the shown view with this text, or the first clickable view around it. */
    protected static void click(Activity a, String text) {
        View v = withText(a.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, v);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    protected static View withText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    protected String string(int id) {
        return app.getString(id);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
