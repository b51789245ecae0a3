/*
 * Shows the devices of one room in a two-column grid, fetches them from the cloud room-device
 * query, and opens a tapped device either through a router URL or as a mini program whose package
 * is downloaded first when needed. Every AliApi reply, adapter message and download result comes
 * back as a message on mHandler, which runs on the main looper and updates deviceList, the
 * per-room cache in MySharedPreferences and the views. The downstream channel listener pushes
 * power-state changes into the list and reloads it when an unbind notice arrives. The mini
 * program's menu-button and event callbacks route back into rename, unbind, share, settings,
 * widget, room-change and audio-recording actions here. Listeners, the EventBus registration and
 * the executor are set up in onCreateView and initData and released in onDestroyView.
 */
package com.LanmeNex.AliYunSmart.fragment.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.activity.AppWidgetConfigureActivity;
import com.LanmeNex.AliYunSmart.activity.DeviceSettingsActivity;
import com.LanmeNex.AliYunSmart.activity.SetDevicePlaceActivity;
import com.LanmeNex.AliYunSmart.activity.ShareActivity;
import com.LanmeNex.AliYunSmart.adapter.RecyclerAdapter;
import com.LanmeNex.AliYunSmart.application.MyApplication;
import com.LanmeNex.AliYunSmart.audio.AudioRecorder;
import com.LanmeNex.AliYunSmart.audio.RecordCallBack;
import com.LanmeNex.AliYunSmart.audio.RecordStreamListener;
import com.LanmeNex.AliYunSmart.bean.DeviceStatusResult;
import com.LanmeNex.AliYunSmart.constant.Constants;
import com.LanmeNex.AliYunSmart.custom.EditDevicesPopWindows;
import com.LanmeNex.AliYunSmart.db.MySharedPreferences;
import com.LanmeNex.AliYunSmart.entity.DeviceEntity;
import com.LanmeNex.AliYunSmart.entity.HomeEntity;
import com.LanmeNex.AliYunSmart.entity.MenuDeviceEntity;
import com.LanmeNex.AliYunSmart.entity.OTADevieEntity;
import com.LanmeNex.AliYunSmart.entity.PlaceEntity;
import com.LanmeNex.AliYunSmart.event.TabSelectedEvent;
import com.LanmeNex.AliYunSmart.fragment.BaseMainFragment;
import com.LanmeNex.AliYunSmart.fragment.MainFragment;
import com.LanmeNex.AliYunSmart.fragment.add.AddDeviceFragment;
import com.LanmeNex.AliYunSmart.uniApp.AliApi;
import com.LanmeNex.AliYunSmart.uniApp.MySplashView;
import com.LanmeNex.AliYunSmart.utils.ByteUtils;
import com.LanmeNex.AliYunSmart.utils.DialogUtil;
import com.LanmeNex.AliYunSmart.utils.HandlerUtil;
import com.LanmeNex.AliYunSmart.utils.NetHelper;
import com.LanmeNex.AliYunSmart.utils.SupportLanguageUtil;
import com.LanmeNex.AliYunSmart.utils.SystemUtil;
import com.LanmeNex.AliYunSmart.utils.ToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.alink.linksdk.channel.mobile.api.IMobileConnectListener;
import com.aliyun.alink.linksdk.channel.mobile.api.IMobileDownstreamListener;
import com.aliyun.alink.linksdk.channel.mobile.api.MobileChannel;
import com.aliyun.alink.linksdk.channel.mobile.api.MobileConnectState;
import com.aliyun.iot.aep.component.router.Router;
import com.heytap.mcssdk.utils.LogUtil;

import dc.squareup.okhttp3.Call;
import dc.squareup.okhttp3.Callback;
import dc.squareup.okhttp3.OkHttpClient;
import dc.squareup.okhttp3.Request;
import dc.squareup.okhttp3.Response;

import io.dcloud.common.DHInterface.ICallBack;
import io.dcloud.feature.sdk.DCUniMPJSCallback;
import io.dcloud.feature.sdk.DCUniMPSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.greenrobot.eventbus.Subscribe;

public class RoomFragment extends BaseMainFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Private message codes that downloadMgt posts to mHandler: success carries the saved file
     * path in msg.obj, failure carries nothing.
     */
    private final int DOWNLOAD_WGT_SUCCESS = 1101;      //下载完成
    private final int DOWNLOAD_WGT_FAILURE = 1102;      //下载失败
    /**
     * onCreate appends the room name to this tag, so log lines from each room's fragment can be
     * told apart.
     */
    private String TAG = RoomFragment.class.getSimpleName();
    private int REQUEST_CODE = 1;
    private int wifiCount = 0;
    /**
     * Initial delay and period, in milliseconds, for the fixed-rate task that connectBle
     * schedules; 0 and 3000 mean it first runs at once and then every 3 seconds.
     */
    private int queryStatusDelay = 0;
    private int queryStatusPer = 3000;
    /**
     * Timeout in milliseconds handed to the loading dialog that onRefresh opens, with the
     * searching-error text.
     */
    private int queryDevicePer = 10000;
    private boolean isOver = false;
    /**
     * Mini-program id of the device being opened. handleItem looks it up in the "productKeyMap"
     * preference by product key, downloadMgt sets it just before posting success, and the rename
     * and download branches of mHandler look it up again before startApp.
     */
    private String k_AppId = "__UNI__APP_ID";
    /**
     * Page URL of the running mini program, captured just before it is closed for renaming, so
     * that a successful rename reopens the mini program at the same page.
     */
    private String currentUrl = null;
    private MySharedPreferences mySharedPreferences;
    private String iotServer;
    private ScheduledExecutorService executorService;
    private View rootView;
    /**
     * placeId, name and index come from the arguments that newInstance packs and onCreate reads;
     * placeId is both the room id sent to the server and the preference key of this room's cached
     * device list.
     */
    private String placeId;
    private String name;
    private boolean needFresh;
    private boolean action;
    private String deviceAddress;
    /**
     * This room's devices as shown in the grid. getDeviceList replaces it with an empty list, a
     * successful reply appends to it and then replaces it with a de-duplicated copy, and the
     * failure and offline paths reload it from the cache under placeId.
     */
    private List<DeviceEntity> deviceList;
    private AliApi aliApi;
    private AudioRecorder audioRecorder;

    private List<Integer> deviceStatusList;
    private List<Integer> wifiStatusList;
    private int currentIndex;
    private LinearLayout deviceListLL;
    private LinearLayout topAddDeviceLL;
    private DeviceEntity currentDevice;
    private EditDevicesPopWindows editDevicesPopWindows;
    private ListView deviceLV;
    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView recycler_device;

    private RelativeLayout rl_home_no_device;
    private ImageView iv_no_device;
    private TextView tv_home_add_device;
    /**
     * Room position; initView reads entry index - 1 of the stored "placeList", so index 1 maps to
     * entry 0.
     */
    private int index;
    private DeviceEntity deviceEntity;
    /**
     * Built lazily by refreshListView; onSupportVisible sets it to null when the add-device flag
     * is set, so the next refreshListView builds a fresh adapter and layout manager.
     */
    private RecyclerAdapter recyclerAdapter;
    private Dialog loadingDialog;
    /**
     * Delayed task posted by onRefresh that turns off the spinner after 10 seconds if no reply has
     * stopped it; stopRefreshing removes it and clears this field.
     */
    private Runnable reFreshRunnuble;
    /**
     * Receives events sent by the running mini program. The four IoT events hand the payload and
     * the JS callback unchanged to AliApi, while the two recorder events drive the shared
     * AudioRecorder and answer through the same JS callback.
     */
    private DCUniMPSDK.IOnUniMPEventCallBack iOnUniMPEventCallBack = new DCUniMPSDK.IOnUniMPEventCallBack() {
        /**
         * 接收小程序发来的事件
         */
        @Override
        public void onUniMPEventReceive(String event, Object data, DCUniMPJSCallback callback) {


            Log.e(TAG, "onUniMPEventReceive event=" + event + " ,data=" + data.toString());
            switch (event) {
                case "iotRequest":
                    aliApi.iotRequest(data, callback);
                    break;
                case "publishData":
                    aliApi.publishData(data, callback);
                    break;
                case "subscribeTopic":
                    aliApi.subscribeTopic(data, callback);
                    break;
                case "unSubscribeTopic":
                    aliApi.unSubscribeTopic(data, callback);
                    break;
                case "start_recorder":
                    // A start request is acted on only when the recorder reports STATUS_NO_READY;
                    // in any other state nothing happens and the JS callback is never invoked.
                    if (audioRecorder.getStatus() == AudioRecorder.Status.STATUS_NO_READY) {
                        // The recording is named after the current local time in a 14-digit
                        // yyyyMMddHHmmss form, so two starts within the same second produce the
                        // same name.
                        String filename = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                        audioRecorder.createDefaultAudio(filename);
                        audioRecorder.startRecord(new RecordStreamListener() {
                            @Override
                            public void recordOfByte(byte[] data, int begin, int end) {
                                try {
                                    // Each captured chunk is turned into 16-bit samples, with the
                                    // flag passed as true, then into one string that is pushed to
                                    // the mini program as a "recorder" event; exceptions are only
                                    // printed, so one failed chunk does not stop the stream.
                                    short[] buffer = ByteUtils.bytes2ToShorts(data, true);
                                    String recorderData = ByteUtils.shortsToString(buffer);
                                    DCUniMPSDK.getInstance().sendUniMPEvent("recorder", recorderData);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new RecordCallBack() {
                            @Override
                            public void callback(String result) {
                                // The recorder's result string is wrapped as {"result": result}
                                // before it is handed to the JS callback of the start_recorder
                                // event.
                                Map<String, Object> responseMap = new HashMap<String, Object>();
                                responseMap.put("result", result);
                                JSONObject jsonObject = new JSONObject(responseMap);
                                callback.invoke(jsonObject);
                            }
                        });
                    }
                    break;
                case "stop_recorder":
                    // Unlike start, stop is sent to the recorder whatever its status, and its
                    // result comes back to the JS callback of this stop_recorder event in the same
                    // {"result": ...} form.
                    audioRecorder.stopRecord(new RecordCallBack() {
                        @Override
                        public void callback(String result) {
                            Map<String, Object> responseMap = new HashMap<String, Object>();
                            responseMap.put("result", result);
                            JSONObject jsonObject = new JSONObject(responseMap);
                            callback.invoke(jsonObject);
                        }
                    });
                    break;
            }
        }
    };
    /**
     * Every reply to iotRequestForApp, the adapter's messages (it is given this handler) and the
     * download results arrive here, so all UI changes below run on the main thread in arrival
     * order.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //房间获取设备列表
                case Constants.GET_DEVICE_REQUEST_SUCCESS: {
                    Log.e(TAG, "房间获取设备返回的值-->>" + msg.obj);
                    // The device-list reply is read as result.items; an absent or empty items
                    // array shows the empty-room view and still caches the current list through
                    // refreshListView(0).
                    JSONObject object1 = (JSONObject) msg.obj;
                    try {
                        JSONObject result = object1.getJSONObject("result");
                        JSONArray array = result.getJSONArray("items");
                        if (array == null || array.size() <= 0) {
                            refreshListView(0);
                            DialogUtil.closeDialog(loadingDialog);

                            stopRefreshing();
                            showNoDeviceList();
                            break;
                        }
                        for (int i = 0; i < array.size(); i++) {
                            DeviceEntity entity = JSON.parseObject(array.get(i).toString(), DeviceEntity.class);
                            // The product name keeps only the text before the first "@", trimmed,
                            // so "Lamp @v2" becomes "Lamp" and a name with no "@" is only trimmed.
                            String realProductName = entity.getProductName().split("@")[0].trim();
                            entity.setProductName(realProductName);
                            // The owned flag is copied from the global "deviceEntityList" cache
                            // onto the fresh entity by matching iotId; with several matches the
                            // last one wins, and with none the server value stays.
                            List<DeviceEntity> myDeviceList = mySharedPreferences.getDeviceEntityList("deviceEntityList");
                            for (DeviceEntity deviceEntity : myDeviceList) {
                                if (deviceEntity.getIotId().equals(entity.getIotId())) {
                                    entity.setOwned(deviceEntity.getOwned());
                                }
                            }
                            // Items are appended to whatever list deviceList holds now; when
                            // getDeviceList has been called more than once before replies come
                            // back, several replies land in the same list, which is why duplicates
                            // are removed next.
                            deviceList.add(entity);
                        }
                        //下面的逻辑防止重复添加设备
                        List<DeviceEntity> listWithoutDuplicates = deviceList;
                        // 看android版本，如果为24以上，直接可以用stream
                        if (Build.VERSION.SDK_INT >= 24) {
                            // 取得一个和list相同元素的treeset
                            TreeSet<DeviceEntity> set = new TreeSet<DeviceEntity>(Comparator.comparing(DeviceEntity::getIotId));
                            // The TreeSet compares only iotId, so it keeps the first entity added
                            // for each iotId and yields the list sorted by iotId: [B, A, B']
                            // becomes [A, B]. Below API 24 the list keeps its order and any
                            // duplicates.
                            set.addAll(deviceList);
                            // 设置回list
                            listWithoutDuplicates = new ArrayList<DeviceEntity>(set);
                        }
                        deviceList = listWithoutDuplicates;
                        Log.e(TAG, "deviceList: " + deviceList.size());
                        // The cleaned list is stored under placeId; the failure branch and the
                        // offline path of onSupportVisible read it back from there.
                        mySharedPreferences.setDeviceEntityList(placeId, deviceList);
                        DialogUtil.closeDialog(loadingDialog);
                        stopRefreshing();
                        showDeviceList();
                        // Mode 0 gives the adapter the whole new list; on the first call
                        // refreshListView builds the adapter instead.
                        refreshListView(0);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        refreshListView(0);
                        DialogUtil.closeDialog(loadingDialog);

                        stopRefreshing();
                        showNoDeviceList();
                    }
                    break;
                }
                // On a failed list request, the list cached under placeId is shown if it has
                // entries and connectBle starts the periodic task; with no cached entries the
                // empty-room view is shown and the dialog and spinner are closed.
                case Constants.GET_DEVICE_REQUEST_FAILURE:
                    needFresh = true;
                    deviceList = mySharedPreferences.getDeviceEntityList(placeId);
                    if (deviceList == null || deviceList.size() <= 0) {
                        DialogUtil.closeDialog(loadingDialog);
                        stopRefreshing();
                        showNoDeviceList();
                    } else {
                        connectBle();
                    }
                    break;
                //更新设备昵称成功
                case Constants.MODIFY_DEVICE_REQUEST_SUCCESS: {
                    // The rename reply counts as success when it contains "result"; the mini
                    // program closed before the dialog opened is then restarted for
                    // MyApplication's current device at currentUrl, with the same arguments as a
                    // normal launch.
                    Log.e(TAG, "更新设备昵称返回的值-->>" + msg.obj);
                    JSONObject object1 = (JSONObject) msg.obj;
                    if (object1.containsKey("result")) {
                        try {
                            deviceEntity = MyApplication.getDeviceEntity();
                            String productKeyMap = mySharedPreferences.getStringValue("productKeyMap");
                            if (!TextUtils.isEmpty(productKeyMap)) {
                                Map map = JSON.parseObject(productKeyMap, Map.class);
                                k_AppId = (String) map.get(deviceEntity.getProductKey());
                                DCUniMPSDK.getInstance().setDefMenuButtonClickCallBack(iMenuButtonClickCallBack);
                                DCUniMPSDK.getInstance().setOnUniMPEventCallBack(iOnUniMPEventCallBack);
                                // startApp runs, and the success toast appears, only when
                                // "productKeyMap" is stored; an exception anywhere in the block
                                // shows the rename-failed toast instead.
                                DCUniMPSDK.getInstance().startApp(_mActivity, k_AppId, MySplashView.class, currentUrl, getArgs(deviceEntity));
                                ToastUtil.shortToast(RoomFragment.this._mActivity, RoomFragment.this._mActivity.getResources().getString(R.string.rename_device_success));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.shortToast(RoomFragment.this._mActivity, RoomFragment.this._mActivity.getResources().getString(R.string.rename_device_failed));
                        }
                    }
                    break;
                }
                //更新设备昵称失败
                case Constants.MODIFY_DEVICE_REQUEST_FAILURE:
                    // The server's error text under "result" is shown as it is; without a message
                    // object a generic failure string is shown.
                    Log.e(TAG, "更新设备昵称失败");
                    if (msg.obj != null) {
                        String result = ((JSONObject) msg.obj).getString("result");//错误描述
                        ToastUtil.shortToast(RoomFragment.this._mActivity, result);
                    } else {
                        ToastUtil.shortToast(RoomFragment.this._mActivity, RoomFragment.this._mActivity.getResources().getString(R.string.rename_device_failed));
                    }
                    break;
                //解绑设备成功
                case Constants.DELETE_DEVICE_REQUEST_SUCCESS:
                    // A successful unbind only logs; the list is reloaded when an Unbind notice
                    // reaches the downstream listener, which calls getDeviceList.
                    Log.e(TAG, "解绑设备返回的值-->>" + msg.obj);
                    ((JSONObject) msg.obj).containsKey("result");
                    break;
                //解绑设备失败
                case Constants.DELETE_DEVICE_REQUEST_FAILURE:
                    Log.e(TAG, "解绑设备失败");
                    if (msg.obj != null) {
                        String result = ((JSONObject) msg.obj).getString("result");//错误描述
                        Log.e(TAG, "解绑设备失败: " + result);
                    }
                    ToastUtil.shortToast(RoomFragment.this._mActivity, RoomFragment.this._mActivity.getResources().getString(R.string.failed_to_unbind_device));
                    break;

                case Constants.GET_PUSH_MESSAGE_REQUEST: {
                    boolean hasNew = mySharedPreferences.getBooleanValue("hasNew", false);
                    break;
                }

                case Constants.MQTT_GET_NOTICE_DEVICE_STATUS: {
                    DeviceStatusResult result = (DeviceStatusResult) msg.obj;
                    break;
                }

                // Mode 1 rebinds each existing row in place instead of replacing the adapter data,
                // so the rows can show their new connection state.
                case Constants.BLE_OR_INTERNET_DISCONNECTED:
                    refreshListView(1);
                    break;

                //获取共享QRkey
                case Constants.GET_DEVICE_SHARE_QRKEY_SUCCESS: {
                    // The share key is read from result.qrKey and handed to ShareActivity; a reply
                    // without "result" does nothing.
                    Log.e(TAG, "获取共享QRkey" + msg.obj);
                    JSONObject object = (JSONObject) msg.obj;
                    try {
                        if (object.containsKey("result")) {
                            JSONObject ob = object.getJSONObject("result");
                            String qrKey = ob.getString("qrKey");
                            Log.e("qrKey", qrKey);
                            shareDevice(qrKey);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case Constants.GET_DEVICE_SHARE_QRKEY_FAILURE:
                    ToastUtil.shortToast(_mActivity, _mActivity.getResources().getString(R.string.device_not_support_share));
                    break;
                // msg.obj is the path of the downloaded package. The SDK unpacks it into its run
                // directory under k_AppId, which downloadMgt set to the requested id, and the
                // callback then looks the id up again for the current device and starts the mini
                // program; the result code is not examined.
                case DOWNLOAD_WGT_SUCCESS: {
                    String path = (String) msg.obj;
                    DialogUtil.closeDialog(loadingDialog);
                    DCUniMPSDK.getInstance().releaseWgtToRunPathFromePath(k_AppId, path, new ICallBack() {
                        @Override
                        public Object onCallBack(int code, Object result) {

                            // Version info is read before k_AppId is looked up again, so it
                            // describes the id the package was unpacked under.
                            org.json.JSONObject appInfo = DCUniMPSDK.getInstance().getAppVersionInfo(k_AppId);
                            String appName = null;
                            try {
                                deviceEntity = MyApplication.getDeviceEntity();
                                String productKeyMap = mySharedPreferences.getStringValue("productKeyMap");
                                if (!TextUtils.isEmpty(productKeyMap)) {
                                    Map map = JSON.parseObject(productKeyMap, Map.class);
                                    // A product key missing from the map makes k_AppId null here,
                                    // and startApp is then called with that null id inside its own
                                    // try block.
                                    k_AppId = (String) map.get(deviceEntity.getProductKey());
                                    appName = appInfo.getString("name");
                                    DCUniMPSDK.getInstance().setDefMenuButtonClickCallBack(iMenuButtonClickCallBack);
                                    DCUniMPSDK.getInstance().setOnUniMPEventCallBack(iOnUniMPEventCallBack);
                                    try {
                                        DCUniMPSDK.getInstance().startApp(_mActivity, k_AppId, MySplashView.class, getArgs(deviceEntity));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return null;
                        }
                    });
                    break;
                }
                // A failed download only closes the loading dialog; the device is not opened.
                case DOWNLOAD_WGT_FAILURE:
                    DialogUtil.closeDialog(loadingDialog);
                    Log.e(TAG, "载并预加载小程序失败");
                    break;
                case Constants.SEND_DATA_SUCCESS:
                    if (msg.arg1 == Constants.SEND_DATA_ACTION_SET_DEVICE_STATUS) {
                        Log.i(TAG, "设置开关成功，刷新页面");
                    }
                    break;
                //请求失败
                case Constants.SEND_DATA_FAILED:
                    // Any send failure closes the dialog and the spinner; the action code in arg1
                    // only chooses the log line.
                    DialogUtil.closeDialog(loadingDialog);
                    stopRefreshing();
                    if (msg.arg1 == Constants.SEND_DATA_ACTION_WIFI_STATUS) {
                        Log.i(TAG, "获取wifi状态失败！");
                    } else if (msg.arg1 == Constants.SEND_DATA_ACTION_SET_DEVICE_STATUS) {
                        Log.i(TAG, "设置设备开关失败");
                    }
                    break;
                // Read failures stop the spinner but leave the loading dialog open.
                case Constants.READ_DATA_FAILED:
                    stopRefreshing();
                    if (msg.arg1 == Constants.READ_DATA_ACTION_QUERY) {
                        Log.i(TAG, "查询设备信息失败-->");
                    } else if (msg.arg1 == Constants.READ_DATA_ACTION_WIFI_STATUS) {
                        Log.i(TAG, "读取wifi状态失败-->");
                    }
                    break;
            }
        }
    };
    /**
     * Builds the launch arguments for a mini program from the device and stored settings. The
     * language follows the system when "isFollowSystem" is true (the default) or no language is
     * stored; otherwise the stored code is used.
     */
    private org.json.JSONObject getArgs(DeviceEntity deviceEntity) {
        boolean isFollowSystem = mySharedPreferences.getBooleanValue("isFollowSystem", true);
        String language = mySharedPreferences.getStringValue("language");
        if (isFollowSystem) {
            language = SupportLanguageUtil.getSystemLanguage().getLanguage();
        } else {
            if (TextUtils.isEmpty(language)) {
                language = SupportLanguageUtil.getSystemLanguage().getLanguage();
            }
        }
        // The legacy Indonesian code "in" is rewritten to "id", so a stored or system "in" reaches
        // the mini program as "id"; other codes pass through unchanged.
        if (language.equals("in")) {
            language = "id";
        }

        // "apptype" is "beta" when the "isDebug" preference is true and "formal" otherwise,
        // including when it was never set.
        String apptype = "formal";
        boolean isDebug = mySharedPreferences.getBooleanValue("isDebug", false);
        if (isDebug) {
            apptype = "beta";
        }
        Log.e(TAG, "小程序k_AppId: " + k_AppId);
        Log.e(TAG, "小程序productkey: " + deviceEntity.getProductKey());
        Log.e(TAG, "小程序devicename: " + deviceEntity.getDeviceName());
        Log.e(TAG, "小程序deviceiotid: " + deviceEntity.getIotId());
        Log.e(TAG, "小程序language: " + language);
        Log.e(TAG, "小程序apptype: " + apptype);
        // The five keys below are the whole argument object; they are put into a HashMap and then
        // into an org.json object, which is the type getArgs returns to the startApp calls.
        Map responseMap = new HashMap();
        responseMap.put("productkey", deviceEntity.getProductKey());
        responseMap.put("devicename", deviceEntity.getDeviceName());
        responseMap.put("deviceiotid", deviceEntity.getIotId());
        responseMap.put("language", language);
        responseMap.put("apptype", apptype);
        org.json.JSONObject intent = new org.json.JSONObject(responseMap);

        return intent;
    }

    /**
     * Handles taps on the mini program's capsule menu; appName carries the chosen item's key, and
     * every action works on MyApplication's current device, which handleItem sets before opening a
     * mini program.
     */
    private DCUniMPSDK.IMenuButtonClickCallBack iMenuButtonClickCallBack = new DCUniMPSDK.IMenuButtonClickCallBack() {
        /**
         * 胶囊点击事件
         */
        @Override
        public void onClick(String params, String appName) {
            DeviceEntity deviceEntity = MyApplication.getDeviceEntity();
            String deviceName = "";
            if (TextUtils.isEmpty(deviceEntity.getNickName())) {
                deviceName = deviceEntity.getProductName();
            } else {
                deviceName = deviceEntity.getNickName();
            }

            switch (appName) {
                case "share_device":
                    // A device whose owned flag is 0 cannot be shared; the request for a share key
                    // is sent only for other values.
                    if (deviceEntity.getOwned() == 0) {
                        ToastUtil.shortToast(_mActivity, _mActivity.getResources().getString(R.string.device_not_support_share));
                        return;
                    }
                    getQRkey(deviceEntity.getIotId());
                    break;
                case "edit_device_name":
                    // The page URL is captured before the mini program is closed, because the
                    // rename success branch of mHandler passes it to startApp to reopen the same
                    // page.
                    currentUrl = DCUniMPSDK.getInstance().getCurrentPageUrl();
                    DCUniMPSDK.getInstance().closeCurrentApp();
                    renameDevice();
                    break;
                case "hqdqym":
                    Log.e(TAG, "当前页面url=" + DCUniMPSDK.getInstance().getCurrentPageUrl());
                    break;
                case "device_settings": {
                    DeviceInfo();
                }
                break;
                case "device_widget": {
                    Intent intent = new Intent();
                    intent.setClass(_mActivity, AppWidgetConfigureActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("iotId", deviceEntity.getIotId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
                case "unbind_device":
                    // The mini program is closed first so that the confirmation dialog, built on
                    // this fragment's activity, is the one on screen.
                    DCUniMPSDK.getInstance().closeCurrentApp();
                    unBindDevice();
                    break;
                // Logs the params and sends a fixed test payload to the mini program on the
                // "/thing/events" event; exceptions from building or sending it are only printed.
                case "gy":
                    Log.e(TAG, "点击了关于" + params);
                    JSONObject argus = new JSONObject();
                    try {

                        argus.put("event", "测试下行通道数据");
                        DCUniMPSDK.getInstance().sendUniMPEvent("/thing/events", argus);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "change_device_room":
                    // Same ownership rule as sharing: an owned flag of 0 shows a toast and the
                    // room-change screen is not opened.
                    if (deviceEntity.getOwned() == 0) {
                        ToastUtil.shortToast(_mActivity, _mActivity.getResources().getString(R.string.device_cant_change_room));
                        return;
                    }
                    setDevicePlace();
                    break;
            }
        }
    };

    /**
     * Clicks open a device only when the tapped view is rl_device_goto_control; other click
     * targets are ignored.
     */
    private RecyclerAdapter.OnItemClickListener MyItemClickListener = new RecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, RecyclerAdapter.ViewName viewName, int position) {
            if (view.getId() == R.id.rl_device_goto_control) {
                handleItem(position);
            }
        }

        @Override
        public void onItemLongClick(View view, RecyclerAdapter.ViewName viewName, int position) {
            // A long press shows the edit pop-up at the bottom of the activity's fl_container
            // whichever row was pressed, since position is not passed on.
            editDevicesPopWindows = new EditDevicesPopWindows(getActivity());
            editDevicesPopWindows.showAtLocation((View) getActivity().findViewById(R.id.fl_container), Gravity.BOTTOM, 0, 0);
        }
    };

    private void DeviceInfo() {
        Intent intent = new Intent();
        intent.setClass(_mActivity, DeviceSettingsActivity.class);
        startActivity(intent);
    }

    /**
     * Reports channel state changes to the log only.
     */
    private final IMobileConnectListener iMobileConnectListener = new IMobileConnectListener() {

        @Override
        public void onConnectStateChange(MobileConnectState state) {
            Log.e(TAG, "通道状态变化，state=" + state);
        }
    };

    /**
     * shouldHandle returns true, so every downstream topic reaches onCommand, which acts on two
     * topics and ignores the rest.
     */
    private final IMobileDownstreamListener iMobileDownstreamListener = new IMobileDownstreamListener() {
        @Override
        public void onCommand(String Topic, String data) {
            Log.e(TAG, "接收到Topic = " + Topic + ", data=" + data);

            // Property pushes update the power state of the matching device in the grid.
            if (Topic.equals("/thing/properties")) {
                refreshDeviceStatusPassive(data);
            }
            // An unbind notice closes the running mini program, removes OTA records for the
            // unbound device and reloads this room's list; the topic must match exactly and the
            // payload must contain "Unbind".
            if (Topic.equals("/_thing/event/notify") && data.contains("Unbind")) {
                // The notice's device fields sit under "value"; deviceName is dereferenced below,
                // so a notice without it throws from this listener.
                JSONObject object = JSON.parseObject(data).getJSONObject("value");
                String deviceName = object.getString("deviceName");
                DCUniMPSDK.getInstance().closeCurrentApp();
                List<DeviceEntity> list = deviceList == null ? new ArrayList<>() : deviceList;
                for (DeviceEntity inner : list) {
                    if (deviceName.equals(inner.getDeviceName())) {
                        String nickName = null;
                        if (TextUtils.isEmpty(inner.getNickName())) {
                            nickName = inner.getProductName();
                        } else {
                            nickName = inner.getNickName();
                        }
                    }
                }
                // OTA records whose iotId equals the notice's iotId are removed through the
                // iterator, which allows removal while walking the list; a null iotId or an empty
                // list leaves it untouched.
                String iotId = object.getString("iotId");
                List<OTADevieEntity> otaDeviceEntityList = mySharedPreferences.getOtaDeviceEntityList("otaDeviceEntityList");
                if (otaDeviceEntityList != null && otaDeviceEntityList.size() > 0) {
                    if (iotId != null) {
                        Iterator<OTADevieEntity> iterator = otaDeviceEntityList.iterator();
                        while (iterator.hasNext()) {
                            if (iterator.next().getIotId().equals(iotId)) {
                                iterator.remove();
                            }
                        }
                    }
                }
                // The OTA list is written back whether or not anything was removed, and then
                // getDeviceList sends a new room-device query whose reply rebuilds the grid.
                mySharedPreferences.setOtaDeviceEntityList("otaDeviceEntityList", otaDeviceEntityList);
                //重新获取设备列表
                getDeviceList();
            }
        }

        @Override
        public boolean shouldHandle(String topic) {
            return true;
        }
    };


    /**
     * Packs the room id, display name and position into the fragment arguments that onCreate reads
     * back; the fragment has no other way to receive them.
     */
    public static RoomFragment newInstance(String placeId, String name, int index) {
        Bundle args = new Bundle();
        args.putString("placeId", placeId);
        args.putString("name", name);
        args.putInt("index", index);

        RoomFragment fragment = new RoomFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is assumed non-null, so the fragment must be created through newInstance.
        placeId = getArguments().getString("placeId");
        name = getArguments().getString("name");
        index = getArguments().getInt("index");
        // With name "Kitchen" the tag becomes "RoomFragmentKitchen".
        TAG += name;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and reused across view recreations; onDestroyView detaches it
        // from its old parent so it can be returned again here.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_room_pager, container, false);
        }
        // 注册Event，在onDestroyView中取消注册
        EventBusActivityScope.getDefault(_mActivity).register(this);
        // The preference store, AliApi and AudioRecorder singletons are fetched before initView
        // and initData, since the click handlers and listeners set up there use them.
        mySharedPreferences = MySharedPreferences.getInstance(_mActivity);
        aliApi = AliApi.getInstance();
        audioRecorder = AudioRecorder.getInstance();
        initView(rootView);
        initData();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the kept root view lets the next onCreateView return it without it still
        // having a parent.
        if (rootView != null && rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        // These unregistrations pair with registerDownstream in initData and the EventBus register
        // in onCreateView, which run on every onCreateView, so each view lifetime registers once
        // and unregisters once.
        MobileChannel.getInstance().unRegisterDownstreamListener(iMobileDownstreamListener);
        MobileChannel.getInstance().unRegisterConnectListener(iMobileConnectListener);
        // shutdownNow stops the fixed-rate task, and clearing the field lets connectBle create a
        // new executor later.
        if (executorService != null) {
            executorService.shutdownNow();
            executorService = null;
        }
        EventBusActivityScope.getDefault(_mActivity).unregister(this);
    }

    @Override
    public void onLazyInitView(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    /**
     * Pull-to-refresh and onSupportVisible both come here. With internet it opens a loading dialog
     * that times out after queryDevicePer (10000 ms), sends the list query and arms a 10-second
     * fallback that turns the spinner off; without internet it stops at once and shows a toast.
     */
    @Override
    public void onRefresh() {
        if (NetHelper.IsHaveInternet(_mActivity)) {
            loadingDialog = DialogUtil.createLoadingDialogOT(_mActivity, queryDevicePer,
                    _mActivity.getResources().getString(R.string.searching_dialog_error));

            getDeviceList();
            // Each call creates a new fallback task and overwrites the field; stopRefreshing
            // removes only the task held in the field at that moment.
            reFreshRunnuble = new Runnable() {
                @Override
                public void run() {
                    if (mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.setRefreshing(false);
                    }

                }
            };
            // If the reply arrives within 10 seconds, stopRefreshing removes this task before it
            // runs.
            mRefreshLayout.postDelayed(reFreshRunnuble, 10000);
        } else {
            stopRefreshing();
            ToastUtil.shortToast(_mActivity, _mActivity.getResources().getString(R.string.no_internet));
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        Log.e(TAG, "RoomFragment 不可见");
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        rl_home_no_device.setVisibility(View.GONE);
        mRefreshLayout.setVisibility(View.GONE);
    }

    /**
     * Shows both containers, then decides which one stays through the list request or the cached
     * list.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        Log.e(TAG, "RoomFragment 可见");
        rl_home_no_device.setVisibility(View.VISIBLE);
        mRefreshLayout.setVisibility(View.VISIBLE);
        if (mySharedPreferences == null) {
            mySharedPreferences = MySharedPreferences.getInstance(_mActivity);
        }

        // When the add-device flag (key with a trailing space, as written) is set, the adapter is
        // dropped so the next refreshListView builds a new one, and the flag is cleared.
        if (mySharedPreferences.getBooleanValue("isAddNewDevice ", false)) {
            recyclerAdapter = null;
            mySharedPreferences.setBooleanValue("isAddNewDevice ", false);

        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        if (NetHelper.IsHaveInternet(_mActivity)) {

            // When no refresh is running, getDeviceList is called directly and again through
            // onRefresh, and a third time if the room is flagged for refresh; each call resets
            // deviceList, so replies arriving after the last reset append to one list and are
            // merged by iotId in mHandler.
            if (!mRefreshLayout.isRefreshing()) {
                getDeviceList();
                onRefresh();
                // The application-wide set of room ids waiting for a refresh; this room's id is
                // removed after its refresh is started and the set is stored back.
                Set<String> needRefeshPlaceId = MyApplication.getNeedRefeshPlaceId();
                if (needRefeshPlaceId.contains(placeId)) {
                    onRefresh();
                    needRefeshPlaceId.remove(placeId);
                    MyApplication.setNeedRefeshPlaceId(needRefeshPlaceId);
                } else {
                    deviceList = new ArrayList<>();
                    deviceList = mySharedPreferences.getDeviceEntityList(placeId);
                    if (deviceList.size() > 0) {
                        refresh();
                    }
                }
            }

            // The first-start flag is cleared on the first visible pass that has internet.
            if (mySharedPreferences.getBooleanValue("isFirstStart", false)) {
                mySharedPreferences.setBooleanValue("isFirstStart", false);
            }
        } else {
            // Offline: the spinner stops, a toast is shown, and the list cached under placeId is
            // displayed if it has entries; otherwise the parent ListFragment is asked to show its
            // cover.
            stopRefreshing();
            ToastUtil.shortToast(_mActivity, _mActivity.getResources().getString(R.string.no_internet));
            deviceList = new ArrayList<>();
            deviceList = mySharedPreferences.getDeviceEntityList(placeId);
            if (deviceList != null && deviceList.size() > 0) {
                refresh();
            } else {
                ((ListFragment) getParentFragment()).changeCover(true);
            }
        }

    }

    // 接收tab切换的事件
    @Subscribe
    public void onTabSelectedEvent(TabSelectedEvent event) {
        if (event.position != 0) return;
    }

    /**
     * Binds the grid, empty-room views and refresh listener from the kept root view; the
     * add-device button is wired here because it depends on this room's index.
     */
    private void initView(View v) {
        mRefreshLayout = v.findViewById(R.id.refresh_layout);
        recycler_device = v.findViewById(R.id.recycler_device);
        rl_home_no_device = v.findViewById(R.id.rl_room_no_device);
        iv_no_device = v.findViewById(R.id.iv_no_device);
        tv_home_add_device = v.findViewById(R.id.tv_room_add_device);
        tv_home_add_device.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before opening the add-device screen, the place at index - 1 is stored as
                // "currentPlaceEntity" so the new device goes to this room; e.g. index 2 stores
                // entry 1, and when index - 1 is not below the list size the previous current
                // place stays.
                if (index - 1 < mySharedPreferences.getPlaceEntityList("placeList").size()) {
                    PlaceEntity currentPlaceEntity = mySharedPreferences.getPlaceEntityList("placeList").get(index - 1);
                    mySharedPreferences.setPlaceEntity("currentPlaceEntity", currentPlaceEntity);
                }

                ((ListFragment) RoomFragment.this.getParentFragment()).startBrotherFragment(AddDeviceFragment.newInstance());

            }
        });

        // Pulling the list down calls onRefresh on this fragment.
        mRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * Registers the downstream and connection listeners for this view lifetime.
     */
    private void initData() {
        registerDownstream();
    }


    /**
     * Creates one single-thread scheduler and starts a fixed-rate task with queryStatusDelay and
     * queryStatusPer; while the executor exists, further calls do nothing, and onDestroyView shuts
     * it down and clears it.
     */
    private void connectBle() {
        if (executorService == null) {
            executorService = new ScheduledThreadPoolExecutor(1);
            executorService.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                }
            }, queryStatusDelay, queryStatusPer, TimeUnit.MILLISECONDS);
        }
    }


    /**
     * With cached devices, shows the grid, gives the adapter the full list and starts the periodic
     * task; with none, clears the "IOTServer " preference (trailing space as written) and shows
     * the empty-room view.
     */
    private void refresh() {
        if (deviceList != null && deviceList.size() > 0) {
            Log.i(TAG, "placeDeviceListSize: " + deviceList.size());
            showDeviceList();
            refreshListView(0);
            connectBle();
        } else {
            mySharedPreferences.setStringValue("IOTServer ", "");
            showNoDeviceList();
        }
    }

    private void handleAddDevice() {
        ((MainFragment) getParentFragment()).switchTab(1);
    }

    /**
     * Opens the device at position. A product marked as a bone kit in its stored menu entry goes
     * through a router URL; any other device opens its mini program, downloading the package first
     * when the SDK has no version info for it or does not have it at all.
     */
    private void handleItem(int position) {
        if (NetHelper.IsHaveInternet(_mActivity)) {
            // The loading dialog stays open across a download and is closed in the DOWNLOAD_WGT
            // branches of mHandler or in downloadMgt's failure callback; the other paths close it
            // here.
            loadingDialog = DialogUtil.createLoadingDialog(_mActivity);
            mySharedPreferences.getDeviceEntityList(placeId);
            if (deviceList != null && deviceList.size() > 0) {
                // The tapped device becomes MyApplication's current device, which the capsule menu
                // actions and the rename and unbind dialogs read later.
                DeviceEntity currentDevice = deviceList.get(position);
                MyApplication.setDeviceEntity(currentDevice);
                MenuDeviceEntity menuDeviceEntity = mySharedPreferences.getMenuDeviceEntity(currentDevice.getProductKey());
                if (menuDeviceEntity != null && menuDeviceEntity.getBoneKit()) {
                    String s = "link://router/" + currentDevice.getProductKey();
                    Bundle bundle = new Bundle();
                    bundle.putString("iotId", currentDevice.getIotId());
                    bundle.putString("deviceName", currentDevice.getDeviceName());
                    bundle.putString("mobileModel", SystemUtil.getSystemModel());
                    bundle.putString("mobileSystem", "Android" + SystemUtil.getSystemVersion());
                    bundle.putString("appVersion", SystemUtil.getAppVersion(_mActivity));
                    Router.getInstance().toUrlForResult(this.getActivity(), s, 1, bundle);
                    DialogUtil.closeDialog(loadingDialog);
                } else {
                    Log.e(TAG, "开启小程序: " + currentDevice.getProductName());
                    // The product key is mapped to a mini-program id through the JSON map stored
                    // under "productKeyMap"; without that map the dialog is closed and nothing
                    // opens.
                    String productKeyMap = mySharedPreferences.getStringValue("productKeyMap");
                    if (!TextUtils.isEmpty(productKeyMap)) {
                        Map map = JSON.parseObject(productKeyMap, Map.class);
                        k_AppId = (String) map.get(currentDevice.getProductKey());
                        // An installed package with version info is started directly; one without
                        // version info is downloaded again, and a package that is not installed at
                        // all is downloaded from the plain URL.
                        boolean existsApp = DCUniMPSDK.getInstance().isExistsApp(k_AppId);
                        if (existsApp) {
                            org.json.JSONObject appVersionInfo = DCUniMPSDK.getInstance().getAppVersionInfo(k_AppId);
                            if (appVersionInfo == null) {
                                // A random number from 0 to 9999 is added as the "a" query
                                // parameter, so the URL differs between attempts; e.g. base +
                                // "PK/APP.wgt?a=42", which downloadMgt saves under the name
                                // "APP.wgt?a=42".
                                Random random = new Random();
                                int i = random.nextInt(10000);
                                String downUrl = MyApplication.getBaseUrl() + currentDevice.getProductKey() + "/" + k_AppId + ".wgt?a=" + i;
                                Log.e(TAG, "小程序downUrl: " + downUrl);
                                downloadMgt(downUrl, k_AppId);
                            } else {
                                DCUniMPSDK.getInstance().setDefMenuButtonClickCallBack(iMenuButtonClickCallBack);
                                DCUniMPSDK.getInstance().setOnUniMPEventCallBack(iOnUniMPEventCallBack);
                                try {
                                    // Both callbacks are registered with the SDK before every
                                    // launch so the new mini program reports its menu taps and
                                    // events to this fragment.
                                    DCUniMPSDK.getInstance().startApp(_mActivity, k_AppId, MySplashView.class, getArgs(currentDevice));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                DialogUtil.closeDialog(loadingDialog);
                            }
                        } else {
                            // For a package that is not installed the URL is base URL, product
                            // key, then "<appId>.wgt" with no query parameter.
                            String baseUrl = MyApplication.getBaseUrl() + currentDevice.getProductKey() + "/" + k_AppId + ".wgt";
                            downloadMgt(baseUrl, k_AppId);
                        }
                    } else {
                        DialogUtil.closeDialog(loadingDialog);
                    }
                }
            }
        } else {
            ToastUtil.shortToast(_mActivity, _mActivity.getResources().getString(R.string.no_internet));
            return;
        }
    }

    private void setDevicePlace() {
        Intent intent = new Intent();
        intent.setClass(_mActivity, SetDevicePlaceActivity.class);
        startActivity(intent);
    }

    private void shareDevice(String qrKey) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("qrKey", qrKey);
        intent.putExtras(bundle);
        intent.setClass(_mActivity, ShareActivity.class);
        startActivity(intent);
    }

    /**
     * Stores deviceList under placeId first, whatever the mode. On the first call it builds the
     * adapter on a two-column grid with stable ids; later, mode 0 hands over the whole list and
     * mode 1 rebinds each row by index, while any other mode only stores the list.
     */
    private void refreshListView(int i) {
        mySharedPreferences.setDeviceEntityList(placeId, deviceList);
        if (recyclerAdapter == null) {
            recyclerAdapter = new RecyclerAdapter(_mActivity, deviceList, mHandler);
            recyclerAdapter.setOnItemClickListener(MyItemClickListener);
            // Stable ids must be enabled before the adapter is attached to the RecyclerView.
            recyclerAdapter.setHasStableIds(true);
            recycler_device.setLayoutManager(new GridLayoutManager(_mActivity, 2));
            recycler_device.setHasFixedSize(true);
            recycler_device.setAdapter(recyclerAdapter);

        } else {
            if (i == 0) {
                recyclerAdapter.updateAllData(deviceList);
            }
            // Mode 1 assumes the adapter's rows line up with deviceList by index, since each
            // entity is pushed into row j.
            if (1 == i) {
                for (int j = 0; j < deviceList.size(); j++) {
                    recyclerAdapter.updateItemData(deviceList.get(j), j);
                }
            }

        }
    }

    /**
     * 处理被动上报的设备状态
     */
    private void refreshDeviceStatusPassive(String message) {
        // The push payload is expected as {"iotId": ..., "items": {"powerstate": {"value": n}}};
        // nothing changes when the list is null or empty, when either key is missing, or when no
        // device has that iotId.
        JSONObject jsonObject = JSON.parseObject(message);
        if (deviceList != null) {
            if (deviceList.size() > 0) {
                if (jsonObject.containsKey("iotId") && jsonObject.containsKey("items")) {
                    String iotId = jsonObject.getString("iotId");
                    JSONObject items = jsonObject.getJSONObject("items");
                    for (int i = 0; i < deviceList.size(); i++) {
                        DeviceEntity deviceEntity = deviceList.get(i);
                        if (deviceEntity.getIotId().equals(iotId)) {
                            if (items.containsKey("powerstate")) {
                                // The power value is written into the matching entity, that entity
                                // becomes MyApplication's current device, and all rows are rebound
                                // with mode 1, which also stores the list under placeId.
                                int powerstate = items.getJSONObject("powerstate").getInteger("value");
                                Log.e(TAG, "iotId = " + iotId + ", deviceStatus = " + powerstate);
                                deviceList.get(i).setPropertyValue(powerstate);
                                MyApplication.setDeviceEntity(deviceList.get(i));
                                deviceList.set(i, deviceList.get(i));
                                refreshListView(1);
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * 未成功添加设备, 显示引导画面
     */
    private void showNoDeviceList() {
        // The empty-room view and the device grid are shown one at a time, and showDeviceList
        // below reverses this pair.
        rl_home_no_device.setVisibility(View.VISIBLE);
        mRefreshLayout.setVisibility(View.GONE);
    }

    private void showDeviceList() {
        rl_home_no_device.setVisibility(View.GONE);
        mRefreshLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Requests a share key for the one device, with an empty scene list and a 3-second timeout;
     * the reply comes back to mHandler as GET_DEVICE_SHARE_QRKEY_SUCCESS or FAILURE.
     */
    private void getQRkey(String iotId) {
        Log.e(TAG, "获取分享二维码");
        List iotIdList = new ArrayList<>();
        iotIdList.add(iotId);

        Map params = new HashMap<>();
        params.put("iotIdList", iotIdList);
        params.put("sceneIdList", new ArrayList<>());

        Map api = new HashMap<>();
        api.put("router", "/uc/generateShareQrCode");
        api.put("apiVersion", "1.0.6");
        api.put("protocol", "https");
        api.put("isAuth", true);
        api.put("timeoutInterval", 3000);
        api.put("params", params);

        JSONObject object = new JSONObject(api);

        aliApi.iotRequestForApp("GetDeviceShareQRkey", object, mHandler);


    }

    /**
     * Empties deviceList and its cache under placeId, then asks for the room's devices; the reply
     * is handled in mHandler's GET_DEVICE branches.
     */
    private void getDeviceList() {
        deviceList = new ArrayList<>();
        mySharedPreferences.setDeviceEntityList(placeId, deviceList);

        // The home id comes from the stored "homeEntity", so a home must already be saved before
        // any room is queried.
        HomeEntity homeEntity = mySharedPreferences.getHomeEntity("homeEntity");

        Map params = new HashMap<>();
        params.put("pageNo", 1);
        // Only page 1 with a page size of 20 is requested and no further pages are fetched, so the
        // grid lists at most the first 20 devices the server returns.
        params.put("pageSize", 20);
        params.put("roomId", placeId);
        params.put("homeId", homeEntity.getHomeId());

        Map api = new HashMap<>();
        api.put("router", "/living/home/room/device/query");
        api.put("apiVersion", "1.0.1");
        api.put("protocol", "https");
        api.put("isAuth", true);
        api.put("timeoutInterval", 5000);
        api.put("params", params);

        JSONObject object = new JSONObject(api);

        // The "GetDevice" tag selects which reply codes AliApi posts to mHandler.
        aliApi.iotRequestForApp("GetDevice", object, mHandler);
    }

    /**
     * Shows a rename dialog for MyApplication's current device, pre-filled with its nickname or,
     * when that is empty, its product name; the request's outcome is reported by mHandler's
     * MODIFY_DEVICE branches.
     */
    public Dialog renameDevice() {
        DeviceEntity deviceEntity = MyApplication.getDeviceEntity();
        Dialog dialog = new Dialog(_mActivity, R.style.MyDialogStyle);
        View view = LayoutInflater.from(_mActivity).inflate(R.layout.dialog_rename, null);
        LinearLayout dialog_view = (LinearLayout) view.findViewById(R.id.dialog_rename_view);
        EditText et_name = (EditText) view.findViewById(R.id.et_name);
        TextView tv_name_save = (TextView) view.findViewById(R.id.tv_name_save);
        if (TextUtils.isEmpty(deviceEntity.getNickName())) {
            et_name.setText(deviceEntity.getProductName());
        } else {
            et_name.setText(deviceEntity.getNickName());
        }
        tv_name_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A name that is empty after trimming shows a toast and keeps the dialog open; a
                // non-empty one is trimmed before it is used.
                if (TextUtils.isEmpty(et_name.getText().toString().trim())) {
                    ToastUtil.shortToast(RoomFragment.this._mActivity, RoomFragment.this._mActivity.getResources().getString(R.string.device_name_empty));
                } else {
                    String string = et_name.getText().toString().trim();
                    Log.i(TAG, "修改设备昵称");
                    // The new nickname is stored on MyApplication's current device before the
                    // request is sent, and the failure branch in mHandler does not undo it.
                    DeviceEntity deviceEntity = MyApplication.getDeviceEntity();
                    deviceEntity.setNickName(string);
                    MyApplication.setDeviceEntity(deviceEntity);
                    Map params = new HashMap<>();
                    params.put("nickName", string);
                    params.put("iotId", deviceEntity.getIotId());

                    Map api = new HashMap<>();
                    api.put("router", "/uc/setDeviceNickName");
                    api.put("apiVersion", "1.0.6");
                    api.put("protocol", "https");
                    api.put("isAuth", true);
                    api.put("timeoutInterval", 3000);
                    api.put("params", params);

                    JSONObject object = new JSONObject(api);

                    aliApi.iotRequestForApp("UpdateDevice", object, mHandler);

                    dialog.dismiss();
                }
            }
        });
        // The dialog window is set to full width and content height, centred, with the pop-up
        // animation style; the unbind dialog below is laid out the same way.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(dialog_view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.PopWindowAnimStyle);
        dialog.show();
        return dialog;
    }


    /**
     * Asks for confirmation before unbinding MyApplication's current device; confirming sends the
     * unbind request with a 15-second timeout and closes the dialog, and cancelling only closes
     * it.
     */
    private void unBindDevice() {
        Dialog dialog = new Dialog(_mActivity, R.style.MyDialogStyle);
        View view = LayoutInflater.from(_mActivity).inflate(R.layout.dialog_logout, null);
        LinearLayout dialog_view = (LinearLayout) view.findViewById(R.id.dialog_view);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        tv_title.setText(getResources().getString(R.string.main_device_delete_title));
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i(TAG, "解绑设备");
                // The device is read when confirm is tapped, not when the dialog opens.
                DeviceEntity deviceEntity = MyApplication.getDeviceEntity();
                Map params = new HashMap<>();
                params.put("iotId", deviceEntity.getIotId());

                Map api = new HashMap<>();
                api.put("router", "/uc/unbindAccountAndDev");
                api.put("apiVersion", "1.0.8");
                api.put("protocol", "https");
                api.put("isAuth", true);
                api.put("timeoutInterval", 15000);
                api.put("params", params);

                JSONObject object = new JSONObject(api);

                aliApi.iotRequestForApp("DeleteDevice", object, mHandler);

                dialog.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(dialog_view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.PopWindowAnimStyle);
        dialog.show();
    }

    /**
     * Turns off the spinner and removes any pending 10-second fallback, so that it cannot fire
     * after a later refresh has started.
     */
    public void stopRefreshing() {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        if (reFreshRunnuble != null) {
            mRefreshLayout.removeCallbacks(reFreshRunnuble);
            reFreshRunnuble = null;
        }
    }

    /**
     * Registers both channel listeners; the two calls pass true as their first argument, and
     * onDestroyView unregisters the same listener objects.
     */
    public void registerDownstream() {
        Log.e(TAG, "注册下行Listener");
        MobileChannel.getInstance().registerDownstreamListener(true, iMobileDownstreamListener);

        MobileChannel.getInstance().registerConnectListener(true, iMobileConnectListener);
    }

    /**
     * Fetches a mini-program package asynchronously with a new OkHttp client and saves it to the
     * app's external cache directory; success and read errors are reported to mHandler, while a
     * connection failure only closes the loading dialog.
     */
    public void downloadMgt(String url, String appId) {
        long start = System.currentTimeMillis();
        LogUtil.i(TAG, "startTime=" + start);
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .addHeader("Connection", "close")
                .build();
        Call call = client.newCall(request);
        // OkHttp runs these callbacks on its own thread, which is why results are posted to
        // mHandler instead of touching the UI here.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                LogUtil.i(TAG, "download failed");
                DialogUtil.closeDialog(loadingDialog);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                FileOutputStream fos = null;
                // The file name is the URL text after the last "/", query included, so
                // ".../PK/APP.wgt?a=42" is saved as "APP.wgt?a=42" in the cache directory.
                String savePath = _mActivity.getApplicationContext().getExternalCacheDir().getPath();
                try {
                    // A non-2xx status is turned into an IOException so that it takes the same
                    // failure path as a broken stream.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    is = response.body().byteStream();
                    long total = response.body().contentLength();

                    File file = new File(savePath, url.substring(url.lastIndexOf("/") + 1));
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    int len = 0;
                    // The body is copied in 2048-byte chunks until read returns -1.
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                    }
                    fos.flush();
                    // 下载完成
                    Log.e(TAG, "download success");
                    long end = System.currentTimeMillis();
                    Log.e(TAG, "totalTime=" + (end - start));
                    // k_AppId is set before posting, because the success branch of mHandler
                    // unpacks the package under this id.
                    k_AppId = appId;
                    HandlerUtil.sendMessage(DOWNLOAD_WGT_SUCCESS, file.getPath(), mHandler);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "download failed : " + e.getMessage());
                    // Any error during saving posts the failure code, which closes the loading
                    // dialog on the main thread.
                    HandlerUtil.sendMessage(DOWNLOAD_WGT_FAILURE, mHandler);
                } finally {
                    // Both streams are closed in their own try blocks, so a failure closing the
                    // input still lets the output be closed; errors while closing are ignored.
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

}
