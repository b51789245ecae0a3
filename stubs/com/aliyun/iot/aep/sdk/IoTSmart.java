// Stand-in for the Aliyun IoT SDK entry point: keeps language, country (from the cloud store's list) and region.
package com.aliyun.iot.aep.sdk;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.aep.sdk.apiclient.CloudStore;

import java.util.ArrayList;
import java.util.List;

public class IoTSmart {
    private static final String TAG = "IoTSmart";
    private static final String PREFS = "IoTSmartStandIn";

    private static Application application;
    private static InitConfig initConfig = new InitConfig();
    private static String productScope;
    private static String language = "en-US";
    private static Country country;
    private static ICountrySelectCallBack pendingSelect;

    public static class Country {
        public String areaName;
        public String code;
        public String isoCode;
    }

    public interface ICountrySelectCallBack {
        void onCountrySelect(Country country);
    }

    public interface ICountrySetCallBack {
        void onCountrySet(boolean success);
    }

    public static class PushConfig {
        public String fcmSendId;
        public String fcmApplicationId;
    }

    public static class InitConfig {
        private int regionType;
        private String productEnv;
        private boolean debug;
        private PushConfig pushConfig;

        public InitConfig setRegionType(int regionType) {
            this.regionType = regionType;
            return this;
        }

        public InitConfig setProductEnv(String productEnv) {
            this.productEnv = productEnv;
            return this;
        }

        public InitConfig setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public InitConfig setPushConfig(PushConfig pushConfig) {
            this.pushConfig = pushConfig;
            return this;
        }

        public int getRegionType() {
            return regionType;
        }

        public String getProductEnv() {
            return productEnv;
        }

        public boolean isDebug() {
            return debug;
        }

        public PushConfig getPushConfig() {
            return pushConfig;
        }
    }

    /**
     * init keeps the whole config, but only its region type is ever read here (through
     * getShortRegionId); productEnv, debug and the push config are stored and otherwise unused,
     * whereas the SDK's init starts its services from them.
     */
    public static synchronized void init(Application app, InitConfig config) {
        application = app;
        initConfig = config == null ? new InitConfig() : config;
        SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        country = null;
        if (prefs.contains("isoCode")) {
            Country saved = new Country();
            saved.areaName = prefs.getString("areaName", null);
            saved.code = prefs.getString("code", null);
            saved.isoCode = prefs.getString("isoCode", null);
            country = saved;
        }
    }

    public static void init(Application app) {
        init(app, new InitConfig());
    }

    /**
     * The scope is stored but never read in this stub, unlike the SDK, where it decides which
     * products the app offers.
     */
    public static synchronized void setProductScope(String scope) {
        productScope = scope;
    }

    public static synchronized void setLanguage(String lang) {
        if (lang != null && !lang.isEmpty()) {
            language = lang;
        }
    }

    public static synchronized String getLanguage() {
        return language;
    }

    /** "0" unless the init config chose another region. */
    public static synchronized String getShortRegionId() {
        return String.valueOf(initConfig.getRegionType());
    }

    /** Null until a country has been set. */
    public static synchronized Country getCountry() {
        return country;
    }

    /** Keeps the country (also across restarts) when it is one of the cloud's countries. */
    public static void setCountry(final Country picked, final ICountrySetCallBack callBack) {
        boolean known = false;
        for (Country c : countries()) {
            if (picked != null && c.code.equals(picked.code) && c.isoCode.equals(picked.isoCode)) {
                known = true;
            }
        }
        if (known) {
            synchronized (IoTSmart.class) {
                country = picked;
                if (application != null) {
                    application.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                            .putString("areaName", picked.areaName)
                            .putString("code", picked.code)
                            .putString("isoCode", picked.isoCode)
                            .apply();
                }
            }
        }
        final boolean result = known;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onCountrySet(result);
                }
            }
        });
    }

    /** Opens the country list page; a tap on a row answers the callback. */
    public static void showCountryList(ICountrySelectCallBack callBack) {
        Application app;
        synchronized (IoTSmart.class) {
            pendingSelect = callBack;
            app = application;
        }
        if (app == null) {
            Log.e(TAG, "showCountryList before init: no context to open the list");
            return;
        }
        Intent intent = new Intent(app, CountryListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app.startActivity(intent);
    }

    static List<Country> countries() {
        JSONArray list = CloudStore.get().countries();
        List<Country> out = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            JSONObject o = list.getJSONObject(i);
            Country c = new Country();
            c.areaName = o.getString("areaName");
            c.code = o.getString("code");
            c.isoCode = o.getString("isoCode");
            out.add(c);
        }
        return out;
    }

    static void onCountryPicked(Country picked) {
        ICountrySelectCallBack callBack;
        synchronized (IoTSmart.class) {
            callBack = pendingSelect;
            pendingSelect = null;
        }
        if (callBack != null) {
            callBack.onCountrySelect(picked);
        }
    }
}
