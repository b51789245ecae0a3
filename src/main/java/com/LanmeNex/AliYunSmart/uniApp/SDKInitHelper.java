/*
 * Initializes the IoT platform SDK and its account UI. init runs three steps in fixed order:
 * preInit sets the Google client ID in ConfigManager, onInit configures and starts IoTSmart, and
 * postInit sets the login activity and account-flow options. A null application stops init before
 * any step runs. onInitDefault is a separate path that points the global config at the "pre" API
 * and "test" bone environments and then starts IoTSmart with default settings.
 */
package com.LanmeNex.AliYunSmart.uniApp;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.activity.OALoginActivity;
import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.openaccount.ConfigManager;
import com.alibaba.sdk.android.openaccount.ui.OpenAccountUIConfigs;
import com.aliyun.iot.aep.sdk.IoTSmart;
import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.aliyun.iot.aep.sdk.framework.config.GlobalConfig;
import com.aliyun.iot.aep.sdk.log.ALog;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.aliyun.iot.aep.sdk.login.oa.OALoginAdapter;

public class SDKInitHelper {
    private static final String TAG = "SDKInitHelper";

    public static void init(AApplication application) {
        if (application == null) {
            return;
        }
        // The Google client ID is placed in ConfigManager before IoTSmart.init runs, and the login
        // adapter is configured only after it.
        preInit(application);

        onInit(application);

        postInit(application);
    }

    private static void onInit(AApplication application) {
        // sdk初始化

        IoTSmart.InitConfig initConfig = new IoTSmart.InitConfig()
        .setRegionType(0)
        .setProductEnv("product_scope_all")
        .setDebug(true);// 是否开启SDK日志

        // fcm推送配置
        IoTSmart.PushConfig pushConfig = new IoTSmart.PushConfig();
        // 从google-services.json中获取，replace your senderID
        pushConfig.fcmSendId = "YOUR_FCM_SENDER_ID";
        // 从google-services.json中获取，replace your applicationId
        pushConfig.fcmApplicationId = "YOUR_FCM_APPLICATION_ID";
        initConfig.setPushConfig(pushConfig);
        // The whole init config, including the push config fields, is logged as JSON at error
        // level.
        ALog.e(TAG, "initConfig:" + JSON.toJSONString(initConfig));
        IoTSmart.init(application, initConfig);
        // Runs after IoTSmart.init has received initConfig with its own product env value.
        IoTSmart.setProductScope("product_scope_published");
    }

    private static void onInitDefault(AApplication application) {
        // 把环境设置为预发
        GlobalConfig.getInstance().setApiEnv("pre");
        GlobalConfig.getInstance().setBoneEnv("test"); // 指定bone环境名称为test

        IoTSmart.init(application);
    }

    private static void postInit(AApplication application) {
        // 设置OA登录Activity
        OALoginAdapter loginAdapter = (OALoginAdapter) LoginBusiness.getLoginAdapter();
        // The cast throws if the adapter is some other type; a null adapter passes the cast and is
        // skipped.
        if (loginAdapter != null) {
            loginAdapter.setDefaultLoginClass(OALoginActivity.class);
        }

        //不支持国外手机号
        OpenAccountUIConfigs.AccountPasswordLoginFlow.supportForeignMobileNumbers = false;
        // The same flag is turned off in each of the five mobile-number flows; a new flow would
        // need its own line.
        OpenAccountUIConfigs.ChangeMobileFlow.supportForeignMobileNumbers = false;
        OpenAccountUIConfigs.MobileRegisterFlow.supportForeignMobileNumbers = false;
        OpenAccountUIConfigs.MobileResetPasswordLoginFlow.supportForeignMobileNumbers = false;
        OpenAccountUIConfigs.OneStepMobileRegisterFlow.supportForeignMobileNumbers = false;

        //密码登录方式,密码错误次数过多时弹窗提示
        OpenAccountUIConfigs.AccountPasswordLoginFlow.showAlertForPwdErrorToManyTimes = true;
    }

    private static void preInit(AApplication application) {
        // 设置Google客户端ID
        ConfigManager.getInstance().setGoogleClientId(application.getString(R.string.server_client_id));
    }

}
