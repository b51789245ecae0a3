package com.LanmeNex.AliYunSmart.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Phone and app facts, and the languages the app offers.
 * App language codes are Java's Locale.getLanguage() values (Indonesian is "in").
 */
public class SystemUtil {

    /**
     * App language code, its own name, and the matching IoT cloud language tag, in list order.
     */
    private static final String[][] LANGUAGES = {
            {"en", "English", "en-US"},
            {"zh", "简体中文", "zh-CN"},
            {"th", "ไทย", "th-TH"},
            {"ms", "Bahasa Melayu", "ms-MY"},
            {"in", "Bahasa Indonesia", "id-ID"},
            {"vi", "Tiếng Việt", "vi-VN"},
    };

    /**
     * App language code → IoT cloud language tag.
     */
    public static Map<String, String> getAllIotLanguageMap() {
        Map<String, String> map = new LinkedHashMap<>();
        for (String[] language : LANGUAGES) {
            map.put(language[0], language[2]);
        }
        return map;
    }

    /**
     * Language names as shown in the language list, each in its own language.
     */
    public static ArrayList<String> getAllLanguageList() {
        ArrayList<String> list = new ArrayList<>();
        for (String[] language : LANGUAGES) {
            list.add(language[1]);
        }
        return list;
    }

    /**
     * Language name (as in getAllLanguageList) → app language code.
     */
    public static Map<String, String> getAllLanguageMap() {
        Map<String, String> map = new LinkedHashMap<>();
        for (String[] language : LANGUAGES) {
            map.put(language[1], language[0]);
        }
        return map;
    }

    /**
     * The app's versionName, "" when unknown.
     */
    public static String getAppVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * The app's versionCode, 0 when unknown.
     */
    public static long getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        if (info == null) {
            return 0;
        }
        if (Build.VERSION.SDK_INT >= 28) {
            return info.getLongVersionCode();
        }
        return info.versionCode;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
