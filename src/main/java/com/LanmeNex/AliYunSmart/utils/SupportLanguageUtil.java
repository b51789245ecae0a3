package com.LanmeNex.AliYunSmart.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.LanmeNex.AliYunSmart.db.MySharedPreferences;

import java.util.Locale;

/**
 * Switches the app's language. Codes are app language codes such as "en", "zh" or "in";
 * an empty code means the system language.
 */
public class SupportLanguageUtil {

    /**
     * Returns a context whose resources use the language code.
     */
    public static Context attachBaseContext(Context context, String language) {
        if (context == null || TextUtils.isEmpty(language)) {
            return context;
        }
        Locale locale = toLocale(language);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocales(new LocaleList(locale));
        }
        return context.createConfigurationContext(configuration);
    }

    /**
     * Switches the resources of context to the language code and saves it as the pref "language".
     */
    @SuppressWarnings("deprecation")
    public static void changeLanguage(Context context, String language) {
        if (context == null) {
            return;
        }
        MySharedPreferences.getInstance(context).setStringValue("language", language == null ? "" : language);
        Locale locale = TextUtils.isEmpty(language) ? getSystemPreferredLanguage() : toLocale(language);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        configuration.setLocale(locale);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocales(new LocaleList(locale));
        }
        resources.updateConfiguration(configuration, metrics);
    }

    /**
     * The device's language, whatever the app has switched to.
     */
    @SuppressWarnings("deprecation")
    public static Locale getSystemLanguage() {
        return Resources.getSystem().getConfiguration().locale;
    }

    /**
     * The first language of the device's language list.
     */
    public static Locale getSystemPreferredLanguage() {
        Configuration configuration = Resources.getSystem().getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !configuration.getLocales().isEmpty()) {
            return configuration.getLocales().get(0);
        }
        return getSystemLanguage();
    }

    private static Locale toLocale(String language) {
        if ("zh".equals(language)) {
            return Locale.SIMPLIFIED_CHINESE;
        }
        return new Locale(language);
    }
}
