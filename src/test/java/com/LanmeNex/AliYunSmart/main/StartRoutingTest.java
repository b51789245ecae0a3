package com.LanmeNex.AliYunSmart.main;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.LanmeNex.AliYunSmart.AppTestBase;
import com.LanmeNex.AliYunSmart.activity.GuiderActivity;
import com.LanmeNex.AliYunSmart.activity.MainActivity;
import com.LanmeNex.AliYunSmart.activity.OALoginActivity;
import com.aliyun.iot.aep.sdk.CountryListActivity;
import com.aliyun.iot.aep.sdk.IoTSmart;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher's routing: country first, then login or straight to the main screen. */
public class StartRoutingTest extends AppTestBase {

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    private static String cls(Intent i) {
        return i == null ? null : i.getComponent().getClassName();
    }

    private void setUsa() {
        setCountry("United States", "1", "USA");
    }

    /** Job: fresh start → country list → (country set) login screen; a good login → MainActivity. */
    @Test
    public void freshStartCountryThenLoginThenMain() {
        GuiderActivity g = start(GuiderActivity.class, null);
        assertEquals(CountryListActivity.class.getName(), cls(next()));
        assertNull("nothing routes before a country is set", next());

        CountryListActivity list = Robolectric.buildActivity(CountryListActivity.class).setup().get();
        ListView rows = (ListView) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        idle();
        assertNotNull(IoTSmart.getCountry());
        assertEquals(OALoginActivity.class.getName(), cls(next()));
        assertFalse(g.isFinishing());
        assertTrue(prefs().getBooleanValue("isAPPRestart ", false));
        assertTrue(prefs().getBooleanValue("isFirstStart", false));
        assertEquals("en-US", IoTSmart.getLanguage());

        login();   // the login screen's success
        idle();
        assertEquals(MainActivity.class.getName(), cls(shadowOf(g).getNextStartedActivity()));
        assertTrue(g.isFinishing());
        assertTrue(prefs().getBooleanValue("isLogin", false));
    }

    /** A country already set routes at once: no login stored → login screen, Guider stays. */
    @Test
    public void countrySetWithoutLoginOpensLogin() {
        setUsa();
        GuiderActivity g = start(GuiderActivity.class, null);
        assertEquals(OALoginActivity.class.getName(), cls(next()));
        LoginBusiness.loginCancelled();   // a failed login leaves the user here
        idle();
        assertNull(shadowOf(g).getNextStartedActivity());
        assertFalse(g.isFinishing());
        assertFalse(prefs().getBooleanValue("isLogin", false));
    }

    /** Job: pref isLogin true → MainActivity at once, no login screen. */
    @Test
    public void storedLoginGoesStraightToMain() {
        setUsa();
        prefs().setBooleanValue("isLogin", true);
        GuiderActivity g = start(GuiderActivity.class, null);
        assertEquals(MainActivity.class.getName(), cls(shadowOf(g).getNextStartedActivity()));
        assertNull(next());
        assertTrue(g.isFinishing());

        // A launch from a push goes there too.
        GuiderActivity push = start(GuiderActivity.class, new Intent(app, GuiderActivity.class).putExtra("isPush", true));
        assertEquals(MainActivity.class.getName(), cls(shadowOf(push).getNextStartedActivity()));
    }
}
