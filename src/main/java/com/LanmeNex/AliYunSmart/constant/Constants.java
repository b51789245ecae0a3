/*
 * Holds the app's shared constants: server base addresses, key names, action names, numeric
 * request and result codes, device command strings and keyword tables, plus three static helpers.
 * Other code reads the fields directly, and the only field that can be reassigned is BaseUrl,
 * which is non-final. getListContens and getListArray build parallel nine-entry lists, one of
 * fixed keys and one of localized strings, so the same index names the same category in both.
 * parsingText turns command text into an integer action code by scanning the keyword arrays
 * declared here in a fixed order, so editing those arrays or that order changes what it returns.
 */
package com.LanmeNex.AliYunSmart.constant;

import android.content.Context;

import com.LanmeNex.AliYunSmart.R;

import java.util.ArrayList;

/**
 * Every member is static, so callers use the class without an instance; it declares no
 * constructor, so Java supplies a public no-argument one.
 */
public class Constants {
    /**
     * BaseUrl below starts as the production address. avatarBaseUrl is final and is computed once,
     * when the class is initialized, from BaseUrl's value at that moment. Reassigning BaseUrl
     * later, for example to BaseTestUrl, does not change avatarBaseUrl: it keeps the production
     * prefix followed by app_user_avatar/.
     */
    public static final String BaseProductionUrl = "https://storage.example/app/";
    public static final String BaseTestUrl = "https://storage.example/app_test/";
    public static final String ForProductionUrl = "https://storage-accelerate.example/app/";

    //base url
    public static String BaseUrl = Constants.BaseProductionUrl;

    //url for get avatar picture form server
    public static final String avatarBaseUrl = BaseUrl + "app_user_avatar/";



    //global
    public static final String IS_DEBUG = "isDebug";
    //language
    public static final String IS_CHINESE = "isChinese";
    //first start
    public static final String IS_FIRST = "isFirst";

    /**
     * IS_FIRST, IS_APP_FIRST_START and LOGIN_ISFIRSTSTART are three different strings, so each
     * names its own separate first-start value.
     */
    public static final String IS_APP_FIRST_START = "isAppFirstStart";
    //current place
    public static final String CURRENT_PLACENTITY = "currentPlaceEntity";
    //login
    public static final String LOGIN_ACTION = "LoginUser";
    /**
     * Key names for the logged-in user's fields. The unsuffixed LOGIN_DEVICE_SECRET and
     * LOGIN_DEVICE_NAME keys and their _US twins are distinct strings, so both pairs of values can
     * be held side by side without overwriting each other.
     */
    public static final String LOGIN_ID = "loginId";
    public static final String LOGIN_TYPE = "loginType";
    public static final String LOGIN_PHONE = "loginPhone";
    public static final String LOGIN_EMAIL = "loginEmail";
    public static final String LOGIN_NAME = "loginName";
    public static final String LOGIN_GENDER = "loginGender";
    public static final String LOGIN_BIRTHDAY = "loginBirthday";
    public static final String LOGIN_ICON = "loginIcon";
    public static final String LOGIN_NICK_NAME = "loginNickName";
    public static final String LOGIN_DEVICE_SECRET = "loginDeviceSecret";
    public static final String LOGIN_DEVICE_NAME = "loginDeviceName";
    public static final String LOGIN_DEVICE_SECRET_US = "loginDeviceSecretUS";
    public static final String LOGIN_DEVICE_NAME_US = "loginDeviceNameUS";
    public static final String LOGIN_ISLOGIN = "isLogin";
    public static final String LOGIN_ISFIRSTSTART = "isFirstStart";
    /**
     * These are values rather than key names: short lowercase strings that identify the login
     * method, such as "sms" or "email".
     */
    public static final String LOGIN_TYPE_SMS = "sms";
    public static final String LOGIN_TYPE_EMAIL = "email";
    public static final String LOGIN_TYPE_QQ = "qq";
    public static final String LOGIN_TYPE_WEIBO = "weibo";
    public static final String LOGIN_TYPE_WEIXIN = "weixin";
    public static final String LOGIN_TYPE_FACEBOOK = "facebook";
    public static final String LOGIN_TYPE_TWITTER = "twitter";
    public static final String LOGIN_TYPE_TMALL = "tmall";
    public static final String LOGIN_SMS = "loginSms";
    public static final String LOGIN_VALUE = "loginValue";
    public static final String LOGIN_QQ = "loginQq";
    public static final String LOGIN_WEIBO = "loginWeibo";
    public static final String LOGIN_WEIXIN = "loginWeixin";
    public static final String LOGIN_FACEBOOK = "loginFacebook";
    public static final String LOGIN_TWITTER = "loginTwitter";
    public static final String LOGIN_BIND_ENTITY = "loginBindEntity";
    public static final String LOGIN_USER_TIME = "loginUserTime";
    public static final String LOGIN_USER_ID = "loginUserId";
    //language
    public static final String SP_LANGUAGE = "spLanguage";
    /**
     * Language values as lowercase words. parsingText does not read these; it takes a boolean to
     * choose between its English and Chinese keyword tables.
     */
    public static final String LANGUAGE_ENGLISH = "english";
    public static final String LANGUAGE_CHINESE = "chinese";
    //push
    public static final String PUSH_ISPUSH = "isPush";
    public static final String PUSH_HASNEW = "hasNew";
    public static final String REGISTRITION_ID = "registrationID";
    public static final String Badge_Count = "badgeCount ";
    //timer list
    public static final String TIMER_ISADD = "timerIsADD";
    public static final String TIMER_LIST = "timerList";
    /**
     * Timer outcome codes 1 to 4. The values 1 to 4 are reused by other groups in this class, so a
     * code only has meaning together with the group it came from.
     */
    public static final int TIMER_GET_LIST = 1;
    public static final int TIMER_SET_FAILED = 2;
    public static final int TIMER_NO_LIST = 3;
    public static final int TIMER_SWITCH_FAILED = 4;
    //send and read data listener
    public static final int SEND_DATA_SUCCESS = 50;
    public static final int SEND_DATA_FAILED = 51;
    public static final int READ_DATA_SUCCESS = 52;
    public static final int READ_DATA_FAILED = 53;
    //send data
    public static final int SEND_DATA_ACTION_OTA_UPDATE = 601;
    public static final int SEND_DATA_ACTION_ALISECRET = 60;
    public static final int SEND_DATA_ACTION_PRODUCTKEY = 61;
    public static final int SEND_DATA_ACTION_QUERY = 62;
    public static final int SEND_DATA_ACTION_WIFI_SCN = 63;
    public static final int SEND_DATA_ACTION_WIFI_STATUS = 64;
    public static final int SEND_DATA_ACTION_CONNECT_WIFI = 65;
    public static final int SEND_DATA_ACTION_SET_DEVICE_STATUS = 66;
    public static final int SEND_DATA_ACTION_AUTO_RESTART = 67;
    public static final int SEND_DATA_ACTION_AUTO_POWER_OFF = 68;
    public static final int SEND_DATA_ACTION_TIMER_SET = 69;
    public static final int SEND_DATA_ACTION_TIMER_GET = 600;
    public static final int SEND_DATA_ACTION_TIME_ZONE = 76;
    public static final int SEND_DATA_ACTION_TIME_ZONE_SET = 78;
    public static final int SEND_DATA_ACTION_IOTSERVER = 80;
    public static final int SEND_DATA_ACTION_BLE_REMOTER = 81;
    public static final int SEND_DATA_ACTION_CUT_INTERNET = 602;
    public static final int SEND_DATA_ACTION_BLE_REMOTER_SET = 83;
    /**
     * Text commands for the device. Each AT# string ends in a newline. The "=?" forms ask for a
     * current value, and the two Switch commands differ only in the digit before the newline, 1 or
     * 0.
     */
    public static final String DEVICE_STATUS_QUERY = "AT#Switch=?\n";
    public static final String DEVICE_STATUS_OPEN = "AT#Switch=1\n";
    public static final String DEVICE_STATUS_CLOSE = "AT#Switch=0\n";
    public static final String DEVICE_WIFI_SCN = "SCN";
    public static final String DEVICE_TIME_ZONE_QUERY = "AT#timezone=?\n";
    public static final String DEVICE_WIFI_STATUS_QUERY = "AT#Conn\n";
    public static final String DEVICE_BLE_REMOTER_QUERY = "AT#scanbtaddress=?\n";
    /**
     * Key names for a device address and for the per-device lists of ids, secrets and names.
     */
    public static final String INTERNET_DEVICE_ADDRESS = "deviceAddress";
    public static final String DEVICE_ID_LIST = "deviceIdList";
    public static final String DEVICE_SECRET_LIST = "deviceSecretList";
    public static final String DEVICE_NAME_LIST = "deviceNameList";
    //read data
    public static final int READ_DATA_ACTION_QUERY = 70;
    public static final int READ_DATA_ACTION_WIFI_SCN = 71;
    public static final int READ_DATA_ACTION_WIFI_STATUS = 72;
    public static final int READ_DATA_ACTION_CONNECT_WIFI = 73;
    public static final int READ_DATA_ACTION_TIMER_SET = 74;
    public static final int READ_DATA_ACTION_TIMER_GET = 75;
    public static final int READ_DATA_ACTION_TIME_ZONE_GET = 77;
    public static final int READ_DATA_ACTION_BLE_REMOTER_GET = 82;
    //internet to device
    public static final int MQTT_NOT_CONNECT = 1;
    public static final int MQTT_SEND_MESSAGE_FAILURE = 2;
    public static final int MQTT_SEND_MESSAGE_SUCCESS = 3;
    public static final int MQTT_GET_NOTICE_DEVICE_STATUS = 93;
    public static final int BLE_OR_INTERNET_DISCONNECTED = 94;
    public static final int DEVICE_BLE_CONNECT_ALERDY = 95;
    public static final int DEVICE_BLE_CONNECT_FAILED = 96;
    public static final int DEVICE_BLE_CONNECT_SUCCESS = 97;
    public static final int INTERNET_DISCONNECTED = 98;
    public static final int DEVICE_BLE_DISCONNECTED = 99;
    //device settings
    public static final String DEVICE_FIRMWARE_VERSION = "deviceFirmwareVersion ";
    public static final String DEVICE_TYPE = "DeviceType ";
    public static final String IS_APP_RESTART = "isAPPRestart ";
    public static final String IS_ADD_NEW_DEVICE = "isAddNewDevice ";
    public static final String DISCONNECT_SETTING = "DisconnectSetting ";
    public static final String DEVICE_AUTO_POWER_OFF = "DeviceAutoPowerOff ";
    public static final int AUTO_POWER_OFF_IS_SETTED = 79;
    public static final String IOT_SERVER = "IOTServer ";
    public static final String IOT_SERVER_DEFAULT = "Aliyun";
    public static final String PREVIOUS_IOT_SERVER = "previousIOTServer ";
    public static final String DEVICE_AUTO_RESTART_OPEN = "";
    public static final String DEVICE_AUTO_RESTART_CLOSE = "";
    //device lists
    public static final String DEVICE_ENTITY_LIST = "deviceEntityList";
    public static final String OTA_DEVICE_ENTITY_LIST = "otaDeviceEntityList";
    public static final String DEVICE_ENTITY = "deviceEntity";
    public static final String DEVICE_STATUS_LIST = "deviceStatusList";
    public static final String DEVICE_WIFI_STATUS_LIST = "deviceWifiList";
    public static final String DEVICE_BLE_STATUS_LIST = "deviceBleStatusList";
    public static final String DEVICE_TIME_LIST = "deviceTimeList";
    public static final String DEVICE_MENU_LIST = "DeviceMenuList";
    public static final String DEVICE_AUTO_POWER_OFF_LIST = "deviceAutoPowerOffList";
    public static final String DEVICE_USER_ID_LIST = "deviceUserIdList";
    public static final String DEVICE_AUTO_RESTART_LIST = "deviceAutoRestartList";
    public static final String DEVICE_IOT_SERVER_LIST = "deviceIotServerList";
    //home,place,scene
    public static final String HOMEENTITY = "homeEntity";
    public static final String PK_MAP = "productKeyMap";
    public static final String PLACE_LIST = "placeList";
    public static final String PLACE_INDEX = "placeIndex";

    //login
    public static final String LOGINTHIRDPARTY = "LoginThirdParty";
    public static final String GETEMAILCODE = "GetEmailCode";
    public static final String REGISTEMAIL = "RegistEmail";
    public static final String RESETSMSPASSWORD = "ResetSMSPassword";
    public static final String RESETEMAILPASSWORD = "ResetEmailPassword";
    public static final String COUNTRY_ID = "countryId";
    public static final String COUNTRY_NAME = "countryName";
    public static final String ExistSMS = "ExistSMS";
    public static final String ExistEMAIL = "ExistEmail";
    public static final String LOGIN_WITH_PASSWORD = "LoginSMS";
    public static final String LOGIN_WITH_EMAIL = "LoginEmail";
    public static final String COOKIE = "cookie";

    //member
    public static final String PERSONAL_ACTION = "UpdateUser";
    public static final String CANCELACCOUNT = "CancelAccount";
    public static final int PERSONAL_REQUEST_FAILURE = 22;
    public static final int PERSONAL_REQUEST_SUCCESS = 21;
    /**
     * The PERSONAL_*_KEY strings are field names. The *_DEFAULT_VALUE strings supply placeholder
     * content: a Chinese default nickname, a Chinese default name, an empty icon and a fixed
     * eleven-digit phone number.
     */
    public static final String PERSONAL_NICKNAME_KEY = "nick_name";
    public static final String PERSONAL_NAME_KEY = "name";
    public static final String PERSONAL_HEAD_KEY = "icon";
    public static final String PERSONAL_PHONE_KEY = "phone";
    public static final String PERSONAL_NICKNAME_DEFAULT_VALUE = "默认昵称";
    public static final String PERSONAL_NAME_DEFAULT_VALUE = "默认名字";
    public static final String PERSONAL_HEAD_DEFAULT_VALUE = "";
    public static final String PERSONAL_PHONE_DEFAULT_VALUE = "12345678901";
    /**
     * Action names for places, scenes, homes and scene actions. Each one is a distinct string.
     */
    public static final String ADD_PLACE = "AddPlace";
    public static final String ADD_SCENE = "AddScene";
    public static final String UPDATE_PLACE = "UpdatePlace";
    public static final String UPDATE_SCENE = "UpdateScene";
    public static final String DELETE_PLACE = "DeletePlace";
    public static final String DELETE_SCENE = "DeleteScene";
    public static final String GET_PLACE = "GetPlace";
    public static final String GET_SCENE = "GetScene";
    public static final String GET_PRODUCTKEY = "getProductKey";
    public static final String MOVE_DEVICE_TO_PLACE = "moveDeviceToPlace";
    public static final String SET_DEVICE_PLACE = "SetDevicePlace";
    public static final String GET_HOME = "GetHome";
    public static final String CREATE_HOME = "CreatHome";
    public static final String ADD_SCENE_ACTION = "AddSceneAction";  //场景
    public static final String GET_SCENE_ACTION = "GetSceneAction";
    public static final String DELETE_SCENE_ACTION = "DeleteSceneAction";
    public static final String UPDATE_SCENE_ACTION = "UpdateSceneAction";
    public static final String EXECUTE_SCENE_ACTION = "ExecuteSceneAction";
    public static final String GET_TCA_ABILITY = "GetcaAbility";
    public static final String GET_TCA_DEVICE_ABILITY = "GetTcaDeviceAbility";

    /**
     * Action names for device CRUD, device info, the OTA steps (list, firmware, confirm, progress)
     * and push messages.
     */
    public static final String GET_DEVICE_ACTION = "GetDevice";
    public static final String MODIFY_DEVICE_ACTION = "UpdateDevice";
    public static final String GET_ALL_DEVICE_ACTION = "GetAllDevice";
    public static final String REGIST_DEVICE_ACTION = "RegistDevice";
    public static final String DELETE_DEVICE_ACTION = "DeleteDevice";
    public static final String GET_DEVICE_INFO = "GetDeviceInfo";
    public static final String GET_OTA_DEVICE_ACTION = "GetOTADevice";
    public static final String GET_OTA_DEVICE_FIRMWARE = "GetOTADevicefirmware";
    public static final String GET_OTA_DEVICE_CONFIRM = "GetOTADeviceConfirm";
    public static final String GET_OTA_DEVICE_PROGRESS = "GetOTADeviceProgress";
    public static final String GET_PUSH_MESSAGE_ACTION = "GetPushMessage";

    /**
     * A key name for the user a device is shared with, and action names for reading, registering
     * and deleting shares and for the share QR key.
     */
    public static final String SHARE_DEVICE_USERID = "shareDeviceUserId";
    public static final String GET_DEVICE_SHARE_ACTION = "GetDeviceShare";  // 设备分享
    public static final String REGIST_DEVICE_SHARE_ACTION = "RegistDeviceShare";
    public static final String DELETE_DEVICE_SHARE_ACTION = "DeleteDeviceShare";
    public static final String GET_DEVICE_SHARE_QRKEY = "GetDeviceShareQRkey"; //设备分享二维码

    public static final String DONT_SHOW_ACTION_POPWINDOW = "DontShowActionPopwinsow";
    /**
     * Device request results in 1 to 14 come in pairs, with an odd success and the next even
     * failure, for example DELETE 7 and 8 and GET_DEVICE_SHARE 11 and 12.
     */
    public static final int DELETE_DEVICE_REQUEST_SUCCESS = 7;
    public static final int DELETE_DEVICE_REQUEST_FAILURE = 8;
    public static final int GET_DEVICE_REQUEST_SUCCESS = 1;
    public static final int GET_DEVICE_REQUEST_FAILURE = 2;
    public static final int GET_ALL_DEVICE_REQUEST_SUCCESS = 301;
    public static final int GET_ALL_DEVICE_REQUEST_FAILURE = 302;
    public static final int GET_DEVICE_INFO_SUCCESS = 253;
    public static final int GET_DEVICE_INFO_FAILURE = 254;
    public static final int REGIST_DEVICE_REQUEST_SUCCESS = 3;
    public static final int REGIST_DEVICE_REQUEST_FAILURE = 4;
    public static final int MODIFY_DEVICE_REQUEST_SUCCESS = 5;
    public static final int MODIFY_DEVICE_REQUEST_FAILURE = 6;
    /**
     * MODIFY_DEVICE_* 200 to 204 are single values, one per modified attribute, not
     * success/failure pairs.
     */
    public static final int MODIFY_DEVICE_NAME = 200;
    public static final int MODIFY_DEVICE_TYPE = 201;
    public static final int MODIFY_DEVICE_AUTO_POWER_OFF = 202;
    public static final int MODIFY_DEVICE_AUTO_RESTART = 203;
    public static final int MODIFY_DEVICE_PLACE = 204;
    /**
     * From 205 to 216, and at 251 to 254 and 301 to 302, each success code is odd and its failure
     * code is the next number.
     */
    public static final int SET_DEVICE_PLACE_SUCCESS = 205;
    public static final int SET_DEVICE_PLACE_FAILURE = 206;
    public static final int GET_OTA_DEVICE_REQUEST_SUCCESS = 207;
    public static final int GET_OTA_DEVICE_REQUEST_FAILURE = 208;
    public static final int GET_OTA_DEVICE_FIRMWARE_SUCCESS = 209;
    public static final int GET_OTA_DEVICE_FIRMWARE_FAILURE = 210;
    public static final int GET_OTA_DEVICE_CONFIRM_SUCCESS = 211;
    public static final int GET_OTA_DEVICE_CONFIRM_FAILURE = 212;
    public static final int GET_OTA_DEVICE_PROGRESS_SUCCESS = 213;
    public static final int GET_OTA_DEVICE_PROGRESS_FAILURE = 214;
    public static final int CREATE_HOME_SUCCESS = 215;
    public static final int CREATE_HOME_FAILURE = 216;
    public static final int GET_DEVICE_SHARE_REQUEST_SUCCESS = 11;
    public static final int GET_DEVICE_SHARE_REQUEST_FAILURE = 12;
    public static final int DELETE_DEVICE_SHARE_REQUEST_SUCCESS = 13;
    public static final int DELETE_DEVICE_SHARE_REQUEST_FAILURE = 14;
    public static final int REGIST_DEVICE_SHARE_REQUEST_SUCCESS = 9;
    public static final int REGIST_DEVICE_SHARE_REQUEST_FAILURE = 10;
    public static final int GET_DEVICE_SHARE_QRKEY_SUCCESS = 251;
    public static final int GET_DEVICE_SHARE_QRKEY_FAILURE = 252;

    /**
     * Push message results: 15 for success and 16 for failure, plus 17 for the request itself.
     */
    public static final int GET_PUSH_MESSAGE_REQUEST_SUCCESS = 15;
    public static final int GET_PUSH_MESSAGE_REQUEST_FAILURE = 16;
    public static final int GET_PUSH_MESSAGE_REQUEST = 17;

    //share or manage the slide list view type
    public static final int SLIDELISTVIEW_TYPE_MAIN  = 1;
    public static final int SLIDELISTVIEW_TYPE_SHARE_MANAGE = 2;


    //product keys
    public static final String PRODUCT_KEY_VALUE_CN = "YOUR_PRODUCT_KEY_CN";
    public static final String PRODUCT_KEY_VALUE_US = "YOUR_PRODUCT_KEY_US";
    public static final String SECRET_KEY = "Secret";
    public static final String SECRET_VALUE = "YOUR_SECRET_VALUE";
    //上次弹出升级提示框的日期
    public static final String SHOW_UPDATE_TIP_DATE = "showUpdateTipDate";


    //---------http-------------//
    //email and phone validate
    public static final String FEEDBACK_ACTION = "Feedback";
    /**
     * Feedback and email validation both use 1 for success and 2 for failure.
     * EMAIL_VALIDATE_ACTION is the same string as GETEMAILCODE, so either constant matches the
     * other.
     */
    public static final int FEEDBACK_REQUEST_SUCCESS = 1;
    public static final int FEEDBACK_REQUEST_FAILURE = 2;
    public static final int EMAIL_VALIDATE_REQUEST_SUCCESS = 1;
    public static final int EMAIL_VALIDATE_REQUEST_FAILURE = 2;
    public static final String EMAIL_VALIDATE_ACTION = "GetEmailCode";
    /**
     * From 101 to 156, each success code is odd and its failure code is the next even number, for
     * example PLACE_ADD 123 and 124 and GET_PRODUCTKEY 155 and 156.
     */
    public static final int LOGIN_REQUEST_SUCCESS = 101;
    public static final int LOGIN_REQUEST_FAILURE = 102;
    public static final int CHECK_PHONE_EXIST_SUCCESS = 103;
    public static final int CHECK_PHONE_EXIST_FAILURE = 104;
    public static final int LOGIN_WITH_PSW_REQUEST_SUCCESS = 105;
    public static final int LOGIN_WITH_PSW_REQUEST_FAILURE = 106;
    public static final int REGISTER_REQUEST_SUCCESS = 107;
    public static final int REGISTER_REQUEST_FAILURE = 108;
    public static final int RESET_PSW_SUCCESS = 109;
    public static final int RESET_PSW_FAILURE = 110;

    public static final int UNSUBSCRIBE_SUCCESS = 111;
    public static final int UNSUBSCRIBE_FAILURE = 112;
    public static final int CHECK_EMAIL_EXIST_SUCCESS = 113;
    public static final int CHECK_EMAIL_EXIST_FAILURE = 114;
    public static final int GET_EMAIL_EXIST_SUCCESS = 115;
    public static final int GET_EMAIL_EXIST_FAILURE = 116;
    public static final int REGISTER_EMAIL_SUCCESS = 117;
    public static final int REGISTER_EMAIL_FAILURE = 118;
    public static final int LOGIN_WITH_EMAIL_REQUEST_SUCCESS = 119;
    public static final int LOGIN_WITH_EMAIL_REQUEST_FAILURE = 120;
    public static final int RESET_PSW_WITH_EMAIL_SUCCESS = 121;
    public static final int RESET_PSW_WITH_EMAIL_FAILURE = 122;
    public static final int PLACE_ADD_SUCCESS = 123;
    public static final int PLACE_ADD_FAILURE = 124;
    public static final int PLACE_GET_SUCCESS = 125;
    public static final int PLACE_GET_FAILURE = 126;
    public static final int PLACE_UPDATE_INDEX_SUCCESS = 127;
    public static final int PLACE_UPDATE_INDEX_FAILURE = 128;
    public static final int PLACE_UPDATE_NAME_SUCCESS = 129;
    public static final int PLACE_UPDATE_NAME_FAILURE = 130;
    public static final int PLACE_DELETE_SUCCESS = 131;
    public static final int PLACE_DELETE_FAILURE = 132;
    public static final int SCENE_ADD_SUCCESS = 133;
    public static final int SCENE_ADD_FAILURE = 134;
    public static final int SCENE_GET_SUCCESS = 135;
    public static final int SCENE_GET_FAILURE = 136;
    public static final int SCENE_DELETE_SUCCESS = 137;
    public static final int SCENE_DELETE_FAILURE = 138;
    public static final int SCENE_UPDATE_SUCCESS = 139;
    public static final int SCENE_UPDATE_FAILURE = 140;
    public static final int SCENE_ACTION_ADD_SUCCESS = 141;
    public static final int SCENE_ACTION_ADD_FAILURE = 142;
    public static final int SCENE_ACTION_GET_SUCCESS = 143;
    public static final int SCENE_ACTION_GET_FAILURE = 144;
    public static final int SCENE_ACTION_DELETE_SUCCESS = 145;
    public static final int SCENE_ACTION_DELETE_FAILURE = 146;
    public static final int SCENE_ACTION_UPDATE_SUCCESS = 147;
    public static final int SCENE_ACTION_UPDATE_FAILURE = 148;
    public static final int HOME_GET_SUCCESS = 149;
    public static final int HOME_GET_FAILURE = 150;
    public static final int MOVE_TO_PLACE_SUCCESS = 151;
    public static final int MOVE_TO_PLACE_FAILURE = 152;
    public static final int SCENE_ACTION_EXECUTE_SUCCESS = 153;
    public static final int SCENE_ACTION_EXECUTE_FAILURE = 154;
    public static final int GET_PRODUCTKEY_SUCCESS = 155;
    public static final int GET_PRODUCTKEY_FAILURE = 156;


    /**
     * Chinese keyword tables, each holding a single keyword. parsingText reads openStrsCN,
     * closeStrsCN, brightnessStrsCN, colorTempStrsCN, dimStrsCN and modeStrsCN, and matches each
     * keyword as a substring anywhere in the text.
     */
    public static final String[] openStrsCN = {"开"};
    public static final String[] closeStrsCN = {"关"};
    public static final String[] brightenStrsCN = {"高"};
    public static final String[] dimStrsCN = {"低"};
    public static final String[] brightnessStrsCN = {"亮度"};
    public static final String[] colorTempStrsCN = {"色温"};
    public static final String[] switchStrsCN = {"切换"};
    public static final String[] modeStrsCN = {"模式"};


    /**
     * English keyword tables, matched by String.contains, which is case-sensitive and checks for a
     * substring. "Open" therefore does not match, while "on" also matches inside words such as
     * "button" or "second", and "mode" matches inside "model".
     */
    public  static  final  String[] openStrsEN = {"open","on"};
    public  static  final  String[] closeStrsEN = {"close" ,"off"};
    public  static  final  String[] brightenStrsEN = {"brighten"};
    public  static  final  String[] dimStrsEN = {"dim"};
    public  static  final  String[] switchStrsEN = {"switch"};
    public  static  final  String[] modeStrsEN = {"mode"};
    public  static  final  String[] colorTempStrsEN = {"color temperature"};
    public  static  final  String[] higherColorTempStrsEN = {"higher"};
    public  static  final  String[] lowerColorTempStrsEN = {"lower"};


    /**
     * Returns a new, modifiable list on every call, holding the nine category keys in a fixed
     * order. Index i here corresponds to index i of getListArray.
     */
    public static ArrayList<String> getListContens(){
        ArrayList<String> list = new ArrayList<String>();
        list.add("category_1");
        list.add("category_2");
        list.add("category_3");
        list.add("category_4");
        list.add("category_5");
        list.add("category_6");
        list.add("category_7");
        list.add("category_8");
        list.add("category_9");

        return list;
    }

    /**
     * Builds the same nine categories from string resources, in the same order as getListContens.
     * It resolves them through the given context on every call, so the text follows the locale in
     * effect at that moment. The context must not be null, or the first getResources call throws.
     */
    public static ArrayList<String> getListArray(Context context){
        ArrayList<String> list = new ArrayList<String>();
        list.add(context.getResources().getString(R.string.category_1));
        list.add(context.getResources().getString(R.string.category_2));
        list.add(context.getResources().getString(R.string.category_3));
        list.add(context.getResources().getString(R.string.category_4));
        list.add(context.getResources().getString(R.string.category_5));
        list.add(context.getResources().getString(R.string.category_6));
        list.add(context.getResources().getString(R.string.category_7));
        list.add(context.getResources().getString(R.string.category_8));
        list.add(context.getResources().getString(R.string.category_9));

        return list;
    }


    //maps a spoken command text to an action code; later matches override earlier ones
    public static int parsingText(boolean isEnglish, String text) {
        // The result stays 2 when no keyword matches. A null text throws NullPointerException at
        // the first contains call, because every keyword array read here is non-empty.
        int deviceType = 2;
        if(!isEnglish) {  //中文解析
            // Close is checked after open, so text holding both keywords ends as 0. For example,
            // "开关" is first set to 1 and then changed to 0.
            for (String openStr : Constants.openStrsCN) {
                if (text.contains(openStr)) {
                    deviceType = 1;
                    break;
                }
            }
            for (String closeStr : Constants.closeStrsCN) {
                if (text.contains(closeStr)) {
                    deviceType = 0;
                    break;
                }
            }
            // This test uses brightnessStrsCN, not brightenStrsCN. Text containing "亮度" becomes 4,
            // replacing any earlier open or close result.
            for (String brightenStr : Constants.brightnessStrsCN) {
                if (text.contains(brightenStr)) {
                    deviceType = 4;
                    break;
                }
            }
            // Colour temperature is checked after brightness, so text naming both, such as "亮度色温",
            // ends as 7.
            for (String colorTempStr : Constants.colorTempStrsCN) {
                if (text.contains(colorTempStr)) {
                    deviceType = 7;
                    break;
                }
            }

            // The dim keyword only refines an earlier result: 4 becomes 5 and 7 becomes 8, and any
            // other value is left as it was. So "色温低" gives 8, "亮度低" gives 5, and "低" alone stays
            // 2.
            for (String dimStr : Constants.dimStrsCN) {
                if (text.contains(dimStr)) {
                    // The 4 check runs first and produces 5, which the 7 check then ignores, so a
                    // brightness match can never turn into 8.
                    deviceType = (deviceType == 4 ? 5 : deviceType);
                    deviceType = (deviceType == 7 ? 8 : deviceType);
                    break;
                }
            }


            // Mode is tested last, so it wins over every earlier match. For example, "亮度模式" is set
            // to 4 and then to 6.
            for (String switchStr : Constants.modeStrsCN) {
                if(text.contains(switchStr)) {
                    deviceType = 6;
                    break;
                }
            }
        } else {

            // The English branch uses the same codes, but dim sets 5 on its own instead of
            // refining an earlier value, and "lower" sets 8 directly.
            for (String openStr : Constants.openStrsEN) {

                if (text.contains(openStr)) {
                    deviceType = 1;
                    break;
                }
            }
            // Close overrides open here too, so "on off" gives 0. Because matching is by
            // substring, "turn on" gives 1, and so does "button" alone.
            for (String closeStr : Constants.closeStrsEN) {
                if (text.contains(closeStr)) {
                    deviceType = 0;
                    break;
                }
            }

            // A "brighten" match gives 4 and replaces any earlier open or close result.
            for (String brightenStr : Constants.brightenStrsEN) {

                if (text.contains(brightenStr)) {
                    deviceType = 4;
                    break;
                }
            }

            // Dim is checked after brighten, so text containing both ends as 5.
            for (String dimStr : Constants.dimStrsEN) {
                if (text.contains(dimStr)) {
                    deviceType = 5;
                    break;
                }
            }
            // Colour temperature is checked after dim, so "dim color temperature" ends as 7, not 8
            // as the Chinese branch would give for the same idea.
            for (String colorTempStr : Constants.colorTempStrsEN) {

                if (text.contains(colorTempStr)) {
                    deviceType = 7;
                    break;
                }
            }

            // "lower" gives 8 whether or not colour temperature was mentioned, so "lower
            // brightness" also returns 8.
            for (String lowerColorTempStr : Constants.lowerColorTempStrsEN) {
                if (text.contains(lowerColorTempStr)) {
                    deviceType = 8;
                    break;
                }
            }

            // Mode is tested last and wins. "mode on" gives 1 and then 6, and "model" also matches
            // because matching is by substring.
            for (String switchStr : Constants.modeStrsEN) {
                if(text.contains(switchStr)) {
                    deviceType = 6;
                    break ;
                }
            }

        }

        // The possible results are 0, 1, 2, 4, 5, 6, 7 and 8. No branch assigns 3, so 3 is never
        // returned.
        return deviceType;
    }
}
