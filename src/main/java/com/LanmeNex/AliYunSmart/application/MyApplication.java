/*
 * Application subclass that starts the IoT, mini-program, QR-scanning, email and fragment
 * libraries in onCreate, then acts as a process-wide holder of static state. Screens pass data to
 * each other through static getters and setters for the device, scene, timer and scene actions and
 * conditions being edited. Activities are registered into two lists, and clearActivity and
 * deleteNeedClearActivity later finish each list as a group. The activity lists and the
 * preferences handle are created in onCreate, so the methods that use them assume the application
 * has already started. getBaseUrl and getLanguage read stored preferences to pick a storage URL
 * and to push a language code into IoTSmart.
 */
package com.LanmeNex.AliYunSmart.application;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.multidex.MultiDex;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.db.MySharedPreferences;
import com.LanmeNex.AliYunSmart.entity.DeviceEntity;
import com.LanmeNex.AliYunSmart.entity.SceneActionEntity;
import com.LanmeNex.AliYunSmart.entity.SceneEntity;
import com.LanmeNex.AliYunSmart.entity.TimerEntity;
import com.LanmeNex.AliYunSmart.uniApp.SDKInitHelper;
import com.LanmeNex.AliYunSmart.utils.SupportLanguageUtil;
import com.LanmeNex.AliYunSmart.utils.SystemUtil;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.openaccount.ConfigManager;
import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;
import com.aliyun.iot.aep.sdk.IoTSmart;
import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.smailnet.emailkit.EmailKit;
import io.dcloud.feature.sdk.DCSDKInitConfig;
import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.sdk.MenuActionSheetItem;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.yokeyword.fragmentation.Fragmentation;

public class MyApplication extends AApplication {

    private static final String TAG = "MyApplication";
    /**
     * Assigned in onCreate only after SDKInitHelper.init returns, so getInstance returns null to
     * anything that calls it during that init.
     */
    private static MyApplication instance;

    private static List<DeviceInfo> deviceInfoList = new ArrayList<>();
    private static DeviceEntity deviceEntity;
    private static SceneEntity sceneEntity;
    private static TimerEntity timerEntity;
    /**
     * The getters for these lists return the live list, so a caller's additions change shared
     * state; the setters swap the reference, so a caller still holding the old list no longer sees
     * what others read.
     */
    private static List<SceneActionEntity> sceneActionEntityLists = new ArrayList<>();
    private static List<JSONObject> sceneConditionLists = new ArrayList<>();
    private static boolean isCharing = false;
    private static boolean isScanning = false;
    private static List<String> devicelist = new ArrayList<String>();

    private static List<DeviceEntity> mainDeviceList;

    /**
     * Both lists stay null until onCreate creates them, which is why the clear methods check for
     * null and the add methods expect onCreate to have run.
     */
    private static List<Activity> activityLists;
    private static List<Activity> needClearActivitys;

    private static Handler mHandler = null;

    /**
     * A HashSet, so adding the same place id twice keeps one entry.
     */
    private static Set<String> needRefeshPlaceId = new HashSet<>();

    /**
     * Set in onCreate; getBaseUrl reads the debug flag through it.
     */
    private static MySharedPreferences mySharedPreferences;

    private static String BaseUrl = "https://iplink-storage.oss-cn-beijing.aliyuncs.com/i.Link/";

    public static DeviceEntity getDeviceEntity() {
        return deviceEntity;
    }

    public static void setDeviceEntity(DeviceEntity deviceEntity) {
        MyApplication.deviceEntity = deviceEntity;
    }

    public static SceneEntity getSceneEntity() {
        return sceneEntity;
    }

    public static void setSceneEntity(SceneEntity sSceneEntity) {
        sceneEntity = sSceneEntity;
    }

    public static void setTimerEntity(TimerEntity sTimerEntity) {
        timerEntity = sTimerEntity;
    }

    public static TimerEntity getTimerEntity() {
        return timerEntity;
    }

    public static List<SceneActionEntity> getSceneActionEntityLists() {
        return sceneActionEntityLists;
    }

    public static void setSceneActionEntityLists(List<SceneActionEntity> sceneActionEntityLists) {
        MyApplication.sceneActionEntityLists = sceneActionEntityLists;
    }

    public static List<JSONObject> getSceneConditionLists() {
        return sceneConditionLists;
    }

    public static void setSceneConditionLists(List<JSONObject> sceneConditionLists) {
        MyApplication.sceneConditionLists = sceneConditionLists;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * 添加需要执行finish结束的activity
     *
     * @param activity
     */
    public static void addActivity(Activity activity) {
        // Requires onCreate to have created the list; there is no null check here, unlike
        // clearActivity.
        activityLists.add(activity);
    }

    /**
     * 添加需要执行finish结束的activity
     *
     * @param activity
     */
    public static void addClearActivity(Activity activity) {
        needClearActivitys.add(activity);
    }

    /**
     * 清楚已存入的activity
     */
    public static void clearActivity() {
        if (activityLists != null) {
            for (Activity activity : activityLists) {
                // Activities already finishing are skipped so finish is not requested twice; the
                // list is emptied afterwards so finished activities are not held on to.
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
            activityLists.clear();
        }
    }

    /**
     * 清除需要清楚的activity
     */
    public static void deleteNeedClearActivity() {
        // Works on a group separate from activityLists, so clearing one group leaves activities
        // registered in the other untouched.
        if (needClearActivitys != null) {
            for (Activity activity : needClearActivitys) {
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
            needClearActivitys.clear();
        }
    }


    public static String getBaseUrl() {
        String regionId = IoTSmart.getShortRegionId();
        // When the short region id equals "0", the first storage host is used; any other region
        // gets the second host.
        boolean isChin = regionId.equals("0");
        // onCreate writes false to this flag on every launch, so the internal-test folder is
        // chosen only if the flag is set to true again during the same run. Example: region "0"
        // with the flag false gives the first host followed by the release folder.
        boolean isDebug = mySharedPreferences.getBooleanValue("isDebug", false);

        String url;
        if (isChin) {
            url = "https://iplink-storage.oss-cn-beijing.aliyuncs.com/";
        } else {
            url = "https://iplink-storage.oss-accelerate.aliyuncs.com/";
        }
        if (isDebug) {
            url = url + "i.Link_InternalTest/";
        } else {
            url = url + "i.Link/";
        }

        return url;
    }

    /**
     * 设置状态栏的背景色
     */
    public static void setStatusBar(Activity mActivity) {

        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23, so older devices keep their default
        // status bar. The call replaces any other system UI flags set earlier, giving dark icons
        // on a white bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = mActivity.getWindow();
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static List<DeviceInfo> getDeviceInfoList() {
        return deviceInfoList;
    }


    public static void setDeviceInfoList(List<DeviceInfo> deviceInfoList) {
        MyApplication.deviceInfoList = deviceInfoList;
    }

    public static Set<String> getNeedRefeshPlaceId() {
        return needRefeshPlaceId;
    }


    public static void setNeedRefeshPlaceId(Set<String> needRefeshPlaceId) {
        MyApplication.needRefeshPlaceId = needRefeshPlaceId;
    }

    public static String getLanguage(Context context) {
        String language;
        // Defaults to true, so a user who never chose a language follows the system's preferred
        // language.
        boolean isFollowSystem = MySharedPreferences.getInstance(context).getBooleanValue("isFollowSystem", true);
        if (isFollowSystem) {
            language = SupportLanguageUtil.getSystemPreferredLanguage().getLanguage();
        } else {
            language = MySharedPreferences.getInstance(context).getStringValue("language");
        }

        // Maps the app's language code to the code the IoT SDK expects; a code with no entry falls
        // back to "en-US".
        String iotLanguage = SystemUtil.getAllIotLanguageMap().get(language);
        if (TextUtils.isEmpty(iotLanguage)) {
            iotLanguage = "en-US";
        }

        // Each call also changes the SDK language as a side effect, not only when the stored
        // choice changes.
        IoTSmart.setLanguage(iotLanguage);

        // Returns the app's own language code, not the mapped one; an unmapped code is returned
        // unchanged even though the SDK was given "en-US".
        return language;
    }


    @Override
    public void attachBaseContext(Context base) {
        // MultiDex.install runs before super.attachBaseContext, so classes in secondary dex files
        // can be loaded by anything the framework does next.
        MultiDex.install(base);
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The bundle name is set before SDKInitHelper.init, which runs right after it.
        ConfigManager.getInstance().setBundleName("com.LanmeNex.AliYunSmart");
        // Any exception from the SDK init is printed and swallowed, so startup continues with the
        // remaining libraries even if it fails.
        try {
            SDKInitHelper.init(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        instance = this;

        mySharedPreferences = MySharedPreferences.getInstance(this);
        // Created here and never replaced, so later add and clear calls all work on these same two
        // lists.
        activityLists = new ArrayList<Activity>();
        needClearActivitys = new ArrayList<Activity>();
        ZXingLibrary.initDisplayOpinion(this);

        /**
         * 初始化控件栈管理
         */
        Fragmentation.builder()
                .stackViewMode(Fragmentation.NONE)
                .debug(false)
                .install();


        //debug 默认为 不开启
        mySharedPreferences.setBooleanValue("isDebug", false);

        /**
         * 邮箱初始化
         */
        EmailKit.initialize(this);

        /**
         * 小程序初始化，胶囊菜单各项的 id 由 RoomFragment / AllDeviceFragment 的菜单回调处理
         */
        List<MenuActionSheetItem> menuItems = new ArrayList<>();
        // Menu labels are resolved from string resources once at startup, so they use the locale
        // in effect when the process started. The second argument is the id passed to the menu
        // callbacks.
        menuItems.add(new MenuActionSheetItem(getString(R.string.unimp_menu_share_device), "share_device"));
        menuItems.add(new MenuActionSheetItem(getString(R.string.unimp_menu_edit_device_name), "edit_device_name"));
        menuItems.add(new MenuActionSheetItem(getString(R.string.unimp_menu_change_device_room), "change_device_room"));
        menuItems.add(new MenuActionSheetItem(getString(R.string.unimp_menu_device_settings), "device_settings"));
        menuItems.add(new MenuActionSheetItem(getString(R.string.unimp_menu_device_widget), "device_widget"));
        menuItems.add(new MenuActionSheetItem(getString(R.string.unimp_menu_unbind_device), "unbind_device"));
        menuItems.add(new MenuActionSheetItem(getString(R.string.unimp_menu_gy), "gy"));
        menuItems.add(new MenuActionSheetItem(getString(R.string.unimp_menu_hqdqym), "hqdqym"));
        // Must run after menuItems is fully built, since the list is handed to the SDK config at
        // this point.
        DCUniMPSDK.getInstance().initialize(this, new DCSDKInitConfig.Builder()
                .setCapsule(true)
                .setMenuActionSheetItems(menuItems)
                .build());
    }
}
