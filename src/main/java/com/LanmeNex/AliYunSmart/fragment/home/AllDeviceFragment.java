/*
 * Shows the current home's bound devices in a two-column grid. The list is fetched from AliApi
 * page by page and saved in MySharedPreferences, so a visit without network can still show the
 * last saved list. Every request result comes back as a Message on mHandler, which runs on the
 * main looper and updates deviceList, the adapter and the empty-or-list views. Tapping a device
 * either routes to a native control page through Router or opens the product's uni-app mini
 * program, downloading its .wgt package first when needed. Menu buttons and events from the mini
 * program call back here to share, rename, move or unbind the device. The mobile channel's
 * downstream listener pushes property changes and unbind notices both into the mini program and
 * into the grid.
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
import androidx.annotation.RequiresApi;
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

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements SwipeRefreshLayout.OnRefreshListener so the pull gesture on mRefreshLayout calls
 * onRefresh, which initView registers. initData and onSupportVisible also call onRefresh directly.
 */
public class AllDeviceFragment extends BaseMainFragment implements SwipeRefreshLayout.OnRefreshListener{


    private  String TAG = AllDeviceFragment.class.getSimpleName();

    private RecyclerView recycler_device;

    private SwipeRefreshLayout mRefreshLayout;

    private View rootView;
    /**
     * Replaced by a new dialog each time onRefresh or handleItem runs. mHandler closes it when a
     * result arrives, and visibility changes and initData dismiss it too.
     */
    private  Dialog loadingDialog;

    private RelativeLayout rl_home_no_device;
    private TextView tv_home_add_device;
    private ImageView iv_no_device;
    private  EditDevicesPopWindows editDevicesPopWindows;

    /**
     * Built lazily by the first refreshListView call. onSupportVisible sets it back to null after
     * a device is added, so the next refresh builds a new adapter and layout manager.
     */
    private RecyclerAdapter recyclerAdapter;

    private AliApi aliApi;

    /**
     * onSupportVisible starts a refresh only while this is true. It starts true, and a failed
     * device-list request (GET_ALL_DEVICE_REQUEST_FAILURE) sets it true again.
     */
    private boolean needFresh = true;//需要刷新数据
    private AudioRecorder audioRecorder;

    /**
     * Timeout in milliseconds handed to the loading dialog in onRefresh. 10000 ms is 10 s, the
     * same delay as the spinner fallback posted there.
     */
    private  int queryDevicePer = 10000;  //查找设备加载框超时时间  ms毫秒
    /**
     * Holds the pending spinner fallback posted by onRefresh. stopRefreshing removes it from the
     * view's queue and clears it once a result arrives.
     */
    private Runnable reFreshRunnuble;    //下拉刷新runnable

    private MySharedPreferences mySharedPreferences;

    private  boolean isOver = false;


    //跳转到云平台路由控制页面请求码
    private int REQUEST_CODE = 1;

    //小程序ID
    private  String k_AppId  =  "k_AppId  ";
    /**
     * Set just before the mini program is closed for renaming. The rename success case passes it
     * to startApp so the mini program reopens on that page.
     */
    private  String currentUrl  =  null; // 重命名前小程序的当前页面url

    //下载文件成功或者失败命令消息
    private final int DOWNLOAD_WGT_SUCCESS = 1101;
    /**
     * The download callback runs off the main thread, so it reports the .wgt download outcome to
     * mHandler with these two message codes.
     */
    private final int DOWNLOAD_WGT_FAILURE = 1102;
    private final int REQUEST_PICK_APPWIDGET = 1105;

    /**
     * Reassigned from MyApplication.getDeviceEntity() inside handler cases. Other methods mostly
     * use local variables of the same name.
     */
    private  DeviceEntity deviceEntity;
    /**
     * The list shown in the grid. getDeviceList(1) replaces it, each result page appends to it,
     * and de-duplication swaps in a new list. refreshListView saves whatever it holds at that
     * moment.
     */
    private List<DeviceEntity> deviceList;
    private List<Integer> deviceStatusList;
    private List<Integer> wifiStatusList;

    private boolean action;
    private int currentIndex;

    private String iotServer;
    private String deviceAddress;
    private DeviceEntity currentDevice;
    private   ListView deviceLV ;
    private  LinearLayout deviceListLL;

    private LinearLayout topAddDeviceLL;

    // 小程序启动参数：productkey、devicename、deviceiotid、language、apptype
    private  org.json.JSONObject getArgs(DeviceEntity deviceEntity){
        // Language resolution: with isFollowSystem (default true) the system language is used.
        // Otherwise the saved "language" value is used, falling back to the system language when
        // that value is empty.
        boolean isFollowSystem = mySharedPreferences.getBooleanValue("isFollowSystem",true);
        //获取当前设置的语言
        String language = mySharedPreferences.getStringValue("language");
        //选择语言
        if (isFollowSystem) {
            language = SupportLanguageUtil.getSystemLanguage().getLanguage();
        } else {
            if(TextUtils.isEmpty(language)){
                language = SupportLanguageUtil.getSystemLanguage().getLanguage();
            }
        }
        // 印尼语的语言标志由in改为id
        if (language.equals("in")) {
            language = "id";
        }
        // apptype is "formal" unless the "isDebug" preference (default false) is true, in which
        // case it becomes "beta".
        String apptype = "formal";
        boolean isDebug = mySharedPreferences.getBooleanValue("isDebug",false);
        if (isDebug) {
            apptype = "beta";
        }
        Log.e(TAG, "小程序k_AppId: "+k_AppId );
        Log.e(TAG, "小程序productkey: "+deviceEntity.getProductKey() );
        Log.e(TAG, "小程序devicename: "+deviceEntity.getDeviceName() );
        Log.e(TAG, "小程序deviceiotid: "+deviceEntity.getIotId() );
        Log.e(TAG, "小程序language: "+language );
        Log.e(TAG, "小程序apptype: "+apptype );
        // All five values are plain strings taken from the device and the choices above. The map
        // is wrapped in an org.json JSONObject because that is the type startApp receives as
        // launch arguments here.
        Map<String,String> stringStringMap = new HashMap<>();
        stringStringMap.put("productkey",deviceEntity.getProductKey());
        stringStringMap.put("devicename",deviceEntity.getDeviceName());
        stringStringMap.put("deviceiotid",deviceEntity.getIotId());
        stringStringMap.put("language",language);
        stringStringMap.put("apptype",apptype);
        org.json.JSONObject args = new org.json.JSONObject(stringStringMap);
        return args;
    }

    //获取所有设备列表; page 1 starts a fresh list, a later page adds to it.
    private void getDeviceList(int pageNo) {
        Log.e(TAG, "获取家下全部设备列表");
        if (pageNo == 1) deviceList = new ArrayList<>();
        // With no saved homeEntity no request is sent and no message reaches mHandler. When called
        // from onRefresh, only the 10-second fallback runnable then stops the spinner.
        HomeEntity homeEntity = mySharedPreferences.getHomeEntity("homeEntity");
        if (homeEntity != null){
            // Asks for 20 devices per page. For example, with a total of 45 the replies drive
            // requests for pages 1, 2 and 3.
            Map<String,Object> params = new HashMap<>();
            params.put("pageNo",pageNo);
            params.put("pageSize",20);
            params.put("owned",null);
            Map<String,Object> iotParams = new HashMap<>();
            iotParams.put("router","/uc/listBindingByAccount");
            iotParams.put("apiVersion","1.0.8");
            iotParams.put("protocol","https");
            iotParams.put("isAuth",true);
            // 8 * 1000 = 8000 ms request timeout.
            iotParams.put("timeoutInterval",8 * 1000);
            iotParams.put("params",params);
            JSONObject iotData = new JSONObject(iotParams);
            // mHandler is handed to AliApi. It handles the outcome under
            // GET_ALL_DEVICE_REQUEST_SUCCESS and GET_ALL_DEVICE_REQUEST_FAILURE.
            aliApi.iotRequestForApp("GetAllDevice" ,iotData,mHandler);
        }
    }


    private void getMqttNotice() {

        Log.i(TAG, "开启下行数据监听");

    }

    /**
     * 获取分享二维码
     */
    private void getQRkey(String iotId) {
        Log.e(TAG, "获取分享二维码");
        // The share QR request takes lists. Here it holds exactly one device and no scenes.
        List<String> iotIdList = new ArrayList<>();
        iotIdList.add(iotId);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("iotIdList",iotIdList ); //iotId
        params.put("sceneIdList",new ArrayList<>());
        Map<String,Object> iotParams = new HashMap<>();
        iotParams.put("router","/uc/generateShareQrCode");
        iotParams.put("apiVersion","1.0.6");
        iotParams.put("protocol","https");
        iotParams.put("isAuth",true);
        // 3 * 1000 = 3000 ms timeout.
        iotParams.put("timeoutInterval",3 * 1000);
        iotParams.put("params",params);
        JSONObject iotData = new JSONObject(iotParams);
        // A reply under GET_DEVICE_SHARE_QRKEY_SUCCESS reads result.qrKey and opens ShareActivity
        // through shareDevice. The failure code shows a "not supported" toast.
        aliApi.iotRequestForApp("GetDeviceShareQRkey" ,iotData,mHandler);
    }


    /**
     * Receives events raised by the running mini program. The four IoT events hand both the data
     * and the JS callback to AliApi unchanged, so AliApi answers the mini program itself. The
     * recorder events are handled here.
     */
    private DCUniMPSDK.IOnUniMPEventCallBack iOnUniMPEventCallBack= new DCUniMPSDK.IOnUniMPEventCallBack() {
        @Override
        public void onUniMPEventReceive(String event, Object data, DCUniMPJSCallback callback) {
            Log.e(TAG, "onUniMPEventReceive event=" + event + " ,data=" + data.toString());
            switch (event) {
                case "iotRequest":
                    aliApi.iotRequest(data, callback);
                    break;
                case "subscribeTopic":
                    aliApi.subscribeTopic(data, callback);
                    break;
                case "unSubscribeTopic":
                    aliApi.unSubscribeTopic(data, callback);
                    break;
                case "publishData":
                    aliApi.publishData(data, callback);
                    break;

                case "start_recorder":
                    Log.e(TAG, "onRecordReceive:" + audioRecorder.getStatus());
                    // Recording starts only from STATUS_NO_READY. In any other state the callback
                    // is answered at once with {"result": current status}, and no second recording
                    // is started.
                    if (audioRecorder.getStatus() == AudioRecorder.Status.STATUS_NO_READY) {
                                // The file name is a 14-digit yyyyMMddHHmmss timestamp, so names
                                // change once per second.
                                String filename = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                                audioRecorder.createDefaultAudio(filename);
                                // Each recorded chunk is turned from bytes into shorts and then
                                // into a string, which is pushed to the mini program as a
                                // "recorder" event while recording runs.
                                audioRecorder.startRecord(new RecordStreamListener() {
                                    @Override
                                    public void recordOfByte(byte[] data, int begin, int end) {
                                        try {
                                            short[] destData = ByteUtils.bytes2ToShorts(data, true);
                                            String audioBase = ByteUtils.shortsToString(destData);
                                          //发送音频数据给小程序
                                            Log.e(TAG, "onUniMPEventReceive data= " + audioBase);
                                            DCUniMPSDK.getInstance().sendUniMPEvent("recorder", audioBase);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            Log.e(TAG, "onRecordReceive:" + e.getLocalizedMessage());
                                        }
                                    }
                                }, new RecordCallBack() {
                                    @Override
                                    public void callback(String result) {
                                        Log.e(TAG, "onRecordReceive:" + result);
                                        Map<String, Object> retMap = new HashMap<>();
                                        retMap.put("result", result);
                                        JSONObject jsonObject = new JSONObject(retMap);
                                        callback.invoke(jsonObject);
                                    }
                                });
                    } else {
                        Map<String, Object> retMap = new HashMap<>();
                        retMap.put("result", audioRecorder.getStatus());
                        JSONObject jsonObject = new JSONObject(retMap);
                        callback.invoke(jsonObject);
                    }
                    break;
                case "stop_recorder":
                    // The stop outcome is returned in the same {"result": ...} shape used by
                    // start_recorder.
                    audioRecorder.stopRecord(new RecordCallBack() {
                        @Override
                        public void callback(String result) {
                            Log.e(TAG, "onRecordReceive:" + result);
                            Map<String, Object> retMap = new HashMap<>();
                            retMap.put("result", result);
                            JSONObject jsonObject = new JSONObject(retMap);
                            callback.invoke(jsonObject);
                        }
                    });
                    break;
            }
        }
    };

    /**
     * Bound to the main looper, so results posted from AliApi and from the OkHttp download thread
     * update views on the UI thread. msg.what selects the case, and msg.obj carries the JSON reply
     * or the file path.
     */
    private  Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what){
                case Constants.GET_ALL_DEVICE_REQUEST_SUCCESS:
                    Log.e(TAG, "获取设备返回的值-->>" + msg.obj);
                    JSONObject jsonObject = (JSONObject)msg.obj;
                    try {

                        // The devices are read from result.data. Each one is stamped with the home
                        // id and name from the saved homeEntity, not from the reply.
                        JSONArray data = jsonObject.getJSONObject("result").getJSONArray("data");
                        HomeEntity homeEntity = mySharedPreferences.getHomeEntity("homeEntity");
                        if (data != null && data.size() > 0) {
                            for (int i = 0; i <data.size() ; i++) {
                                JSONObject tempJsonObject = data.getJSONObject(i);
                                DeviceEntity deviceEntity = new DeviceEntity();
                                // Only the part before the first "@" is kept, trimmed. For
                                // example, "Lamp @x" becomes "Lamp", and a name without "@" is
                                // kept whole.
                                deviceEntity.setProductName(tempJsonObject.getString("productName").split("@")[0].trim());
                                deviceEntity.setProductImage(tempJsonObject.getString("productImage"));
                                deviceEntity.setProductModel(tempJsonObject.getString("productModel"));
                                deviceEntity.setProductKey(tempJsonObject.getString("productKey"));
                                deviceEntity.setHomeId(homeEntity.getHomeId());
                                deviceEntity.setHomeName(homeEntity.getName());
                                deviceEntity.setRoomId(tempJsonObject.getString("roomId"));
                                deviceEntity.setRoomName(tempJsonObject.getString("roomName"));
                                deviceEntity.setCategoryImage(tempJsonObject.getString("categoryImage"));
                                deviceEntity.setCategoryKey(tempJsonObject.getString("categoryKey"));
                                deviceEntity.setDeviceName(tempJsonObject.getString("deviceName"));
                                // nickName is set only when the key is present. Otherwise the
                                // entity keeps its default, and display code falls back to
                                // productName when it is empty.
                                if (tempJsonObject.containsKey("nickName")) {
                                    deviceEntity.setNickName(tempJsonObject.getString("nickName"));
                                }

                                deviceEntity.setIotId(tempJsonObject.getString("iotId"));
                                deviceEntity.setNetType(tempJsonObject.getString("netType"));
                                deviceEntity.setNodeType(tempJsonObject.getString("nodeType"));
                                deviceEntity.setPropertyList(tempJsonObject.getJSONArray("propertyList"));
                                deviceEntity.setStatus(tempJsonObject.getInteger("status"));
                                deviceEntity.setThingType(tempJsonObject.getString("thingType"));
                                deviceEntity.setDescription(tempJsonObject.getString("description"));
                                deviceEntity.setIdentityAlias(tempJsonObject.getString("identityAlias"));
                                deviceEntity.setIdentityId(tempJsonObject.getString("identityId"));
                                deviceEntity.setBindTime(tempJsonObject.getLong("bindTime"));
                                deviceEntity.setOwned(tempJsonObject.getInteger("owned"));
                                deviceEntity.setOwned(tempJsonObject.getInteger("owned"));

                                deviceList.add(deviceEntity);
                            }
                            // More bound devices than these pages held: the next page is asked for,
                            // and its reply adds to the list shown meanwhile.
                            JSONObject result = jsonObject.getJSONObject("result");
                            // The count is compared before de-duplication, using the pageNo from
                            // the reply. For example, with total 45: after page 1 the list holds
                            // 20, so page 2 is requested; after page 2 it holds 40, so page 3 is
                            // requested; at 45 it stops.
                            if (deviceList.size() < result.getIntValue("total")) {
                                getDeviceList(result.getIntValue("pageNo") + 1);
                            }
                            //按iotId去重
                            Set list = null;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                list = new TreeSet<>(Comparator.comparing(DeviceEntity::getIotId));
                                list.addAll(deviceList);
                            }

                            if (list != null) {
                                deviceList = new ArrayList<>(list);
                            }
                            Log.e(TAG, "deviceList: "+deviceList.size() );
                            // Saved after every page, so a later offline visit shows the most
                            // recently fetched devices.
                            mySharedPreferences.setDeviceEntityList("deviceEntityList", deviceList);
                            //关闭加载中动画
                            DialogUtil.closeDialog(loadingDialog);
                            stopRefreshing();
                            showDeviceList();
                            // Flag 0 replaces the adapter's whole data set with the new
                            // deviceList.
                            refreshListView(0);
                        } else {
                            // Here refreshListView also saves deviceList. For page 1 that list is
                            // the fresh empty one, so the saved cache becomes empty too.
                            refreshListView(0);
                            //关闭加载中动画
                            DialogUtil.closeDialog(loadingDialog);
                            stopRefreshing();
                            showNoDeviceList();
                        }
                    } catch (JSONException e) {
                        // A malformed reply is treated like an empty one: the grid is updated, the
                        // loaders close, and the no-device view is shown.
                        e.printStackTrace();
                        refreshListView(0);
                        //关闭加载中动画
                        DialogUtil.closeDialog(loadingDialog);
                        stopRefreshing();
                        showNoDeviceList();
                    }
                    break;
                case Constants.DELETE_DEVICE_REQUEST_SUCCESS:
                    Log.e(TAG, "解绑设备返回的值-->>" + msg.obj);
                    // This case only logs. The grid is fetched again when the channel delivers the
                    // unbind notice handled in onCommand.
                    JSONObject tempJsonObject = (JSONObject) msg.obj;
                    if(tempJsonObject.containsKey("result")){
                    }
                    break;

                case Constants.MODIFY_DEVICE_REQUEST_SUCCESS:
                    Log.e(TAG, "更新设备昵称返回的值-->>" + msg.obj);
                    JSONObject obj = (JSONObject)msg.obj;
                    // renameDevice has already written the new nickname into MyApplication's
                    // entity. On success the mini program for that product is started again at
                    // currentUrl. The success toast shows only when productKeyMap is non-empty.
                    if(obj.containsKey("result")){
                        try {
                            deviceEntity = MyApplication.getDeviceEntity();
                            //根据产品Pk获取对应的包名小程序ID
                            String productKeyMap = mySharedPreferences.getStringValue("productKeyMap");
                            if (!TextUtils.isEmpty(productKeyMap)) {
                                Map map = JSON.parseObject(productKeyMap, Map.class);
                                k_AppId = (String) map.get(deviceEntity.getProductKey());
                                DCUniMPSDK.getInstance().setDefMenuButtonClickCallBack(iMenuButtonClickCallBack);
                                DCUniMPSDK.getInstance().setOnUniMPEventCallBack(iOnUniMPEventCallBack);
                                DCUniMPSDK.getInstance().startApp(_mActivity, k_AppId, MySplashView.class, currentUrl,getArgs(deviceEntity));
                                ToastUtil.shortToast(_mActivity, _mActivity.getResources().getString(R.string.rename_device_success));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                             ToastUtil.shortToast(_mActivity,_mActivity.getResources().getString(R.string.rename_device_failed));
                        }
                    }
                    break;
                case Constants.GET_DEVICE_SHARE_QRKEY_SUCCESS:
                    Log.e(TAG, "获取共享QRkey" + msg.obj);
                    JSONObject qrKeyObj = (JSONObject)msg.obj;
                    try {
                        if(qrKeyObj.containsKey("result")){
                            // The qrKey found at result.qrKey is passed on to ShareActivity.
                            String qrKey = qrKeyObj.getJSONObject("result").getString("qrKey");
                            Log.e("qrKey", qrKey);
                            shareDevice(qrKey);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case Constants.MQTT_GET_NOTICE_DEVICE_STATUS:
                    DeviceStatusResult deviceStatus = (DeviceStatusResult) msg.obj;
                    break;
                //解绑失败
                case Constants.DELETE_DEVICE_REQUEST_FAILURE:
                    Log.e(TAG, "解绑设备失败");
                    // The failure reply may be null. Its "result" text is only logged, and the
                    // user always gets the generic unbind-failed toast.
                    JSONObject failJsonObject = (JSONObject)msg.obj;
                    if(null != failJsonObject){
                        String failResult = failJsonObject.getString("result");
                        Log.e(TAG, "解绑设备失败: "+failResult );
                    }
                    ToastUtil.shortToast(_mActivity,_mActivity.getResources().getString(R.string.failed_to_unbind_device));
                    break;
                case Constants.GET_PUSH_MESSAGE_REQUEST:
                    mySharedPreferences.getBooleanValue("hasNew",false);
                    break;
                case Constants.MODIFY_DEVICE_REQUEST_FAILURE:
                    Log.e(TAG, "更新设备昵称失败");
                    JSONObject nicknameFailJsonObject = (JSONObject)msg.obj;
                    if(null != nicknameFailJsonObject){
                        String failResult = nicknameFailJsonObject.getString("result");
                        Log.e(TAG, "更新设备昵称失败: "+failResult );
                    }
                    ToastUtil.shortToast(_mActivity,_mActivity.getResources().getString(R.string.rename_device_failed));
                    break;
                // Flag 1 rebinds each grid item in place from deviceList instead of replacing the
                // data set.
                case Constants.BLE_OR_INTERNET_DISCONNECTED:
                    refreshListView(1);
                    break;
                case Constants.GET_DEVICE_SHARE_QRKEY_FAILURE:
                    ToastUtil.shortToast(_mActivity,_mActivity.getResources().getString(R.string.device_not_support_share));
                    break;
                //读取本地缓存的设备列表
                case Constants.GET_ALL_DEVICE_REQUEST_FAILURE:
                    // The saved list becomes deviceList. Only when it is missing or empty are the
                    // loaders closed and the no-device view shown. A non-empty cache is loaded
                    // without redrawing anything here.
                    needFresh = true;
                    deviceList = mySharedPreferences.getDeviceEntityList("deviceEntityList");
                    if (deviceList == null || deviceList.size() <= 0) {
                        DialogUtil.closeDialog(loadingDialog);
                        stopRefreshing();
                        showNoDeviceList();
                    }
                    break;
                //小程序下载成功，释放到运行目录后启动
                case DOWNLOAD_WGT_SUCCESS:
                    // msg.obj is the path of the downloaded .wgt file. The package is released
                    // into the run directory under k_AppId, and the start attempt follows inside
                    // the release callback.
                    String wgtPath = (String) msg.obj;
                    DialogUtil.closeDialog(loadingDialog);
                    DCUniMPSDK.getInstance().releaseWgtToRunPathFromePath(k_AppId, wgtPath, new ICallBack() {
                        @Override
                        public Object onCallBack(int code, Object pArgs) {
                            org.json.JSONObject appVersionInfo = DCUniMPSDK.getInstance().getAppVersionInfo(k_AppId);
                            try {
                                deviceEntity = MyApplication.getDeviceEntity();
                                String productKeyMap = mySharedPreferences.getStringValue("productKeyMap");
                                if (!TextUtils.isEmpty(productKeyMap)) {
                                    Map map = JSON.parseObject(productKeyMap, Map.class);
                                    // k_AppId is looked up again from productKeyMap using the
                                    // device saved in MyApplication by handleItem. Callbacks are
                                    // set before startApp so the opened mini program reports back
                                    // to this fragment.
                                    k_AppId = (String) map.get(deviceEntity.getProductKey());
                                    appVersionInfo.getString("name");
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
                // Only closes the loading dialog and logs. Nothing is opened and no toast is
                // shown.
                case DOWNLOAD_WGT_FAILURE:
                    DialogUtil.closeDialog(loadingDialog);
                    Log.e(TAG, "载并预加载小程序失败");
                    break;
                case Constants.SEND_DATA_SUCCESS:
                    if (msg.arg1 == Constants.SEND_DATA_ACTION_SET_DEVICE_STATUS) {
                        Log.i(TAG, "设置开关成功，刷新页面");
                    }
                    break;
                case Constants.SEND_DATA_FAILED:
                    // A failed send stops both the loading dialog and the spinner. The arg1 action
                    // code only decides which log line is written.
                    DialogUtil.closeDialog(loadingDialog);
                    stopRefreshing();
                    if (msg.arg1 == Constants.SEND_DATA_ACTION_WIFI_STATUS) {
                        Log.i(TAG, "获取wifi状态失败！");
                    } else if (msg.arg1 == Constants.SEND_DATA_ACTION_SET_DEVICE_STATUS) {
                        Log.i(TAG, "设置设备开关失败");
                    }
                    break;
                case Constants.READ_DATA_SUCCESS:
                    break;
                case Constants.READ_DATA_FAILED:
                    // A failed read stops only the spinner and leaves the loading dialog as it is.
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

    //小程序菜单按钮点击回调
    private DCUniMPSDK.IMenuButtonClickCallBack iMenuButtonClickCallBack = new DCUniMPSDK.IMenuButtonClickCallBack() {
        // Handles the mini program's menu items. Each one acts on the device that handleItem saved
        // in MyApplication when the mini program was opened.
        @RequiresApi(api = Build.VERSION_CODES.O)
        @Override
        public void onClick(String appId, String menuLabel) {
            DeviceEntity deviceEntity = MyApplication.getDeviceEntity();
            String nickName;
            if (TextUtils.isEmpty(deviceEntity.getNickName())) {
                nickName = deviceEntity.getProductName();
            } else {
                nickName = deviceEntity.getNickName();
            }

            switch (menuLabel) {
                //添加桌面组件
                case "device_widget":
                    // The widget configuration screen receives only the device's iotId.
                    Intent intent = new Intent();
                    intent.setClass(_mActivity, AppWidgetConfigureActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("iotId", deviceEntity.getIotId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                //设备分享
                case "share_device":
                    // A device with owned == 0 is not offered for sharing. Any other value starts
                    // the QR key request, whose reply opens ShareActivity.
                    if(deviceEntity.getOwned() == 0 ){
                        ToastUtil.shortToast(_mActivity,_mActivity.getResources().getString(R.string.device_not_support_share));
                    } else {
                        getQRkey(deviceEntity.getIotId());
                    }
                    break;
                //修改设备房间
                case "change_device_room":
                    // The same owned == 0 rule blocks moving the device to another room.
                    if(deviceEntity.getOwned() == 0 ){
                        ToastUtil.shortToast(_mActivity,_mActivity.getResources().getString(R.string.device_cant_change_room));
                    } else {
                        setDevicePlace();
                    }
                    break;
                //修改设备名称
                case "edit_device_name":
                    //关闭小程序
                    currentUrl = DCUniMPSDK.getInstance().getCurrentPageUrl();
                    // The current page URL is saved before closing, so a successful rename can
                    // reopen the mini program where the user was.
                    DCUniMPSDK.getInstance().closeCurrentApp();
                    renameDevice();
                    break;
                    //解绑设备
                case "unbind_device":
                    //关闭小程序
                    DCUniMPSDK.getInstance().closeCurrentApp();
                    unBindDevice();
                    break;
                case "device_settings":
                    DeviceInfo();
                    break;
                case "gy":
                    Log.e(TAG, "点击了关于" + appId);
                    // Pushes a fixed test payload to the mini program on the "/thing/events"
                    // topic. Failures are only printed.
                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("event", "测试下行通道数据");
                        DCUniMPSDK.getInstance().sendUniMPEvent("/thing/events", jo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case "hqdqym":
                    Log.e(TAG, "当前页面url=" + DCUniMPSDK.getInstance().getCurrentPageUrl());
                    break;

            }
        }
    };


    /**
     * Shows a rename dialog prefilled with the nickname, or with the product name when there is
     * none. Save writes the nickname into MyApplication's entity before the request is sent, so it
     * stays there even if the request fails. Returns the dialog already shown.
     */
    public Dialog renameDevice(){
        DeviceEntity deviceEntity = MyApplication.getDeviceEntity();
        Dialog deviceRenameDialog = new Dialog(_mActivity, R.style.MyDialogStyle);
        final View mNameView = LayoutInflater.from(_mActivity).inflate(R.layout.dialog_rename, null);
        final LinearLayout name_LinearLayout = (LinearLayout) mNameView.findViewById(R.id.dialog_rename_view);
        final EditText et_name = (EditText) mNameView.findViewById(R.id.et_name);
        final TextView tv_name_save = (TextView) mNameView.findViewById(R.id.tv_name_save);
        if(TextUtils.isEmpty(deviceEntity.getNickName())){
            et_name.setText(deviceEntity.getProductName());
        } else {
            et_name.setText(deviceEntity.getNickName());
        }

        tv_name_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A name that is blank after trimming shows a toast and leaves the dialog open.
                // Otherwise the trimmed name is sent.
                if(TextUtils.isEmpty(et_name.getText().toString().trim())){
                    ToastUtil.shortToast(_mActivity,_mActivity.getResources().getString(R.string.device_name_empty));
                } else {
                    String nickName = et_name.getText().toString().trim();
                    Log.i(TAG, "修改设备昵称");
                    DeviceEntity deviceEntity = MyApplication.getDeviceEntity();
                    deviceEntity.setNickName(nickName);
                    MyApplication.setDeviceEntity(deviceEntity);
                    Map<String,Object> params = new HashMap<>();
                    params.put("nickName",nickName);
                    params.put("iotId",deviceEntity.getIotId());
                    Map<String,Object> iotParams = new HashMap<>();
                    iotParams.put("router","/uc/setDeviceNickName");
                    iotParams.put("apiVersion","1.0.6");
                    iotParams.put("protocol","https");
                    iotParams.put("isAuth",true);
                    // 3 * 1000 = 3000 ms timeout.
                    iotParams.put("timeoutInterval",3 * 1000);
                    iotParams.put("params",params);
                    JSONObject iotData = new JSONObject(iotParams);
                    // The reply is handled by mHandler as MODIFY_DEVICE_REQUEST_SUCCESS or
                    // MODIFY_DEVICE_REQUEST_FAILURE. The dialog is dismissed without waiting for
                    // it.
                    aliApi.iotRequestForApp("UpdateDevice" ,iotData,mHandler);
                    deviceRenameDialog.dismiss();

                }
            }
        });

        deviceRenameDialog.setCancelable(true);
        deviceRenameDialog.setCanceledOnTouchOutside(true);
        // The content fills the dialog, while the window spans the full width, wraps its height
        // and sits centred.
        deviceRenameDialog.setContentView(name_LinearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        Window dialogWindow = deviceRenameDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height =  WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);
        // 设置窗口出现和消失的动画
        dialogWindow.setWindowAnimations(R.style.PopWindowAnimStyle);
        deviceRenameDialog.show();
        return deviceRenameDialog;
    }

    /**
     * Every payload from the mobile channel is parsed and forwarded to the mini program under its
     * topic name. A parse or send failure is only printed, and the topic checks below still run.
     */
    private final IMobileDownstreamListener iMobileDownstreamListener = new IMobileDownstreamListener() {
        @Override
        public void onCommand(String topic, String data) {
            Log.e(TAG, "接收到Topic = " + topic + ", data=" + data);
            JSONObject jsonObject = null;
            try {
                jsonObject = JSON.parseObject(data);
                DCUniMPSDK.getInstance().sendUniMPEvent(topic, jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //刷新当前设备状态
            if (topic.equals("/thing/properties")) {
                // Property reports update the power state of the matching device in the grid.
                refreshDeviceStatusPassive(data);
            }
            //接收到设备物模型事件上报，主要是解绑
            if (topic.equals("/_thing/event/notify") && data.contains("Unbind")) {
                // Matched by a plain substring test on the raw payload. The device name and iotId
                // come from its "value" object.
                String unBindDeviceName = null;
                JSONObject value = JSON.parseObject(data).getJSONObject("value");
                unBindDeviceName = value.getString("deviceName");
                //关闭小程序
                DCUniMPSDK.getInstance().closeCurrentApp();
                // A toast is shown for each listed device whose deviceName matches the unbound
                // one.
                for (int i = 0; i <  deviceList.size(); i++) {
                    DeviceEntity deviceEntity = deviceList.get(i);
                    if(unBindDeviceName.equals(deviceEntity.getDeviceName())){
                        ToastUtil.shortToast(getActivity(), _mActivity.getResources().getString(R.string.device_has_unbind));
                    }
                }
                //在OTA列表中删除指定解绑设备iotId
                String un_iotId = value.getString("iotId");
                // The unbound iotId is removed from the saved OTA list through the iterator, and
                // the list is saved back.
                List<OTADevieEntity> otaDevices = mySharedPreferences.getOtaDeviceEntityList("otaDeviceEntityList");
                if (otaDevices != null && otaDevices.size() > 0 && un_iotId != null) {
                    for (Iterator it = otaDevices.iterator(); it.hasNext(); ) {
                        OTADevieEntity otaDevieEntity = (OTADevieEntity) it.next();
                        if (otaDevieEntity.getIotId().equals(un_iotId)) {
                            it.remove();
                        }
                    }
                }
                mySharedPreferences.setOtaDeviceEntityList("otaDeviceEntityList", otaDevices);
                //重新获取设备列表
                getDeviceList(1);

            }
        }

        @Override
        public boolean shouldHandle(String topic) {
            // Returning true makes this listener receive every topic.
            return true;
        }
    };


    /**
     * 注册下行通道Listener
     */
    public void registerDownstream() {
        // Called from initData on each onCreateView. onDestroyView removes both listeners, so each
        // view lifetime keeps a single registration.
        Log.e(TAG, "注册下行Listener");
        MobileChannel.getInstance().registerDownstreamListener(true, iMobileDownstreamListener);
        MobileChannel.getInstance().registerConnectListener(true, iMobileConnectListener);
    }

    private final IMobileConnectListener iMobileConnectListener = new IMobileConnectListener() {
        @Override
        public void onConnectStateChange(MobileConnectState mobileConnectState) {
            // Only logs the new channel state, with no effect on the UI.
            Log.e(TAG, "通道状态变化，state=" + mobileConnectState);
        }
    };

    //切换到MainFragment的第1个标签页
    private void handleAddDevice(){
        // The parent must be a MainFragment, or the cast fails.
        MainFragment mainFragment = (MainFragment)getParentFragment();
        mainFragment.switchTab(1);
    }
    /**
     * Runs once per view creation. Only on the first app start, with the flag defaulting to true,
     * does it dismiss any loading dialog, start a refresh when none is spinning, and clear the
     * flag. The downstream listeners are registered every time.
     */
    private void initData() {
        //第一次启动，刷新设备列表
        if(mySharedPreferences.getBooleanValue("isAppFirstStart",true)){
            //关闭加载中动画
            if(null != loadingDialog){
                loadingDialog.dismiss();
            }
            if (!mRefreshLayout.isRefreshing()){
                onRefresh();
            }
            mySharedPreferences.setBooleanValue("isAppFirstStart",false);
        }
        registerDownstream();
    }

    //点击设备item打开设备控制页面
    private void handleItem(int position) {
        //判断网络是否可用
        if(NetHelper.IsHaveInternet(_mActivity)) {
            // The dialog is closed in each branch that finishes right away. The download branches
            // leave it open until a DOWNLOAD_WGT_* message or the network-failure callback closes
            // it.
            loadingDialog = DialogUtil.createLoadingDialog(_mActivity);
            DeviceEntity deviceEntity;
            List<DeviceEntity> deviceList;
            mySharedPreferences.getDeviceEntityList("deviceEntityList");
            deviceList = this.deviceList;
            if (deviceList != null && deviceList.size() > 0) {
                // position comes from the grid, so it matches deviceList only while the adapter
                // shows this same list.
                deviceEntity = this.deviceList.get(position);
                // Menu callbacks, rename, unbind and download completion all read the chosen
                // device back from MyApplication.
                MyApplication.setDeviceEntity(deviceEntity);
                //判断是骨架还是小程序
                MenuDeviceEntity menuDeviceEntity = mySharedPreferences.getMenuDeviceEntity(deviceEntity.getProductKey());
                if(menuDeviceEntity != null && menuDeviceEntity.getBoneKit()){
                    String urlKit= "link://router/"+deviceEntity.getProductKey();
                    Bundle bunTemp = new Bundle();
                    bunTemp.putString("iotId",deviceEntity.getIotId());
                    bunTemp.putString("deviceName",deviceEntity.getDeviceName());
                    bunTemp.putString("mobileModel", SystemUtil.getSystemModel());
                    bunTemp.putString("mobileSystem","Android" + SystemUtil.getSystemVersion());
                    bunTemp.putString("appVersion",SystemUtil.getAppVersion(_mActivity));
                    Router.getInstance().toUrlForResult(getActivity(), urlKit, REQUEST_CODE, bunTemp);
                    DialogUtil.closeDialog(loadingDialog);
                } else {
                    Log.e(TAG, "开启小程序: "+deviceEntity.getProductName() );
                    //根据产品Pk获取对应的包名小程序ID
                    String productKeyMap = mySharedPreferences.getStringValue("productKeyMap");
                    if(!TextUtils.isEmpty(productKeyMap)) {
                        Map map = JSON.parseObject(productKeyMap, Map.class);
                        // The mini program id for the product is looked up by product key in the
                        // saved productKeyMap.
                        k_AppId = (String) map.get(deviceEntity.getProductKey());
                        //根据小程序ID进行判断是否已经安装
                        if (DCUniMPSDK.getInstance().isExistsApp(k_AppId)) {
                            //已安装判断是否有版本号
                            org.json.JSONObject versionInfo = DCUniMPSDK.getInstance().getAppVersionInfo(k_AppId);
                            if (versionInfo == null) {
                                //没有小程序版本信息，先下载小程序
                                Random r = new Random();
                                // The URL is base + productKey + "/" + k_AppId + ".wgt?a=" + a
                                // random value from 0 to 9999, for example "...?a=4821". The query
                                // changes on every call, and downloadMgt drops it when naming the
                                // file.
                                String downUrl = MyApplication.getBaseUrl() + deviceEntity.getProductKey() + "/" + k_AppId + ".wgt?a=" + r.nextInt(10000);
                                Log.e(TAG, "小程序downUrl: " + downUrl);
                                downloadMgt(downUrl, k_AppId);
                            } else {
                                // Both callbacks are set before every startApp so this fragment
                                // receives the mini program's menu clicks and events.
                                DCUniMPSDK.getInstance().setDefMenuButtonClickCallBack(iMenuButtonClickCallBack);
                                DCUniMPSDK.getInstance().setOnUniMPEventCallBack(iOnUniMPEventCallBack);
                                try {
                                    DCUniMPSDK.getInstance().startApp(_mActivity, k_AppId, MySplashView.class, getArgs(deviceEntity));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                DialogUtil.closeDialog(loadingDialog);
                            }
                        } else {
                            //未安装，先下载小程序
                            Random r = new Random();
                            String downUrl = MyApplication.getBaseUrl() + deviceEntity.getProductKey() + "/" + k_AppId + ".wgt?a=" + r.nextInt(10000);
                            Log.e(TAG, "小程序downUrl: " + downUrl);
                            downloadMgt(downUrl, k_AppId);
                        }
                    } else {
                        // With no productKeyMap saved, nothing opens and only the loading dialog
                        // is closed.
                        DialogUtil.closeDialog(loadingDialog);
                    }
                }
            }
        } else{
            ToastUtil.shortToast(_mActivity, _mActivity.getResources().getString(R.string.no_internet));
        }

    }



    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Without network the spinner is stopped and a toast shown, and no request is made.
        if(NetHelper.IsHaveInternet(_mActivity)) {
            // This dialog carries its own 10-second timeout and error text.
            loadingDialog = DialogUtil.createLoadingDialogOT(_mActivity, queryDevicePer, _mActivity.getResources().getString(R.string.searching_dialog_error));
            getDeviceList(1);
            //10秒钟后结束下拉刷新
            reFreshRunnuble = new Runnable(){
                @Override
                public void run() {
                    if (mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.setRefreshing(false);
                    }
                }
            };
            mRefreshLayout.postDelayed(reFreshRunnuble, 10000L);
        } else{
            stopRefreshing();
            ToastUtil.shortToast(_mActivity, _mActivity.getResources().getString(R.string.no_internet));
        }

    }

    /**
     * 销毁
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // rootView is kept across view recreation. It is detached from its old parent so
        // onCreateView can return it into a new container.
        if (rootView != null && rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        // 取消下行监听
        MobileChannel.getInstance().unRegisterDownstreamListener(iMobileDownstreamListener);
        MobileChannel.getInstance().unRegisterConnectListener(iMobileConnectListener);
        EventBusActivityScope.getDefault(_mActivity).unregister(this);

    }


    public static AllDeviceFragment newInstance() {

        // Creates the fragment with an empty arguments bundle. Nothing is read from it here.
        Bundle args = new Bundle();

        AllDeviceFragment fragment = new AllDeviceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Inflates the layout only once and reuses it afterwards. Preferences, AliApi and
     * AudioRecorder are fetched before initView and initData, because initData reads preferences
     * and the listeners use the other two.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_all_device, container, false);
        }
        // Registered on each view creation and unregistered in onDestroyView.
        EventBusActivityScope.getDefault(_mActivity).register(this);
        mySharedPreferences = MySharedPreferences.getInstance(_mActivity);
        aliApi = AliApi.getInstance();
        audioRecorder = AudioRecorder.getInstance();
        initView(rootView);
        initData();
        return rootView;
    }

    @Subscribe
    public void onTabSelectedEvent(TabSelectedEvent event) {
        if (event.position != 0) return;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }


    /**
     * Shows both containers, then decides between a refresh and the saved list. Without network
     * the saved list is shown, or the parent ListFragment's cover when that list is empty.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        Log.e(TAG, "AllDeviceFragment 可见");
        rl_home_no_device.setVisibility(View.VISIBLE);
        mRefreshLayout.setVisibility(View.VISIBLE);
        if(null == mySharedPreferences){
            mySharedPreferences = MySharedPreferences.getInstance(_mActivity);
        }
        //添加设备时判断是否重新拉去数据
        if(mySharedPreferences.getBooleanValue("isAddNewDevice ",false)){
            //重新设置adapter显示，刷新数据
            recyclerAdapter = null;
            mySharedPreferences.setBooleanValue("isAddNewDevice ",false);
        }
        //关闭加载中动画
        if(null != loadingDialog){
            loadingDialog.dismiss();
        }
        //判断网络是否可用
        if(NetHelper.IsHaveInternet(_mActivity)) {
            // A refresh starts only when none is spinning and needFresh is true.
            if (!mRefreshLayout.isRefreshing() && needFresh){
                onRefresh();
            }
        } else{
            stopRefreshing();
            ToastUtil.shortToast(_mActivity, _mActivity.getResources().getString(R.string.no_internet));
            deviceList = new ArrayList<>();
            // The saved list replaces deviceList. The parent must be a ListFragment for the empty
            // cover to be shown.
            deviceList = mySharedPreferences.getDeviceEntityList("deviceEntityList");
            if(deviceList.size() > 0){
                showDeviceList();
                refreshListView(0);
            } else {
                //显示空数据
                ((ListFragment)getParentFragment()).changeCover(true);
            }
        }

    }

    @Override
    public void onSupportInvisible() {
        // Dismisses any loading dialog and hides both containers so nothing from this tab stays on
        // screen.
        super.onSupportInvisible();
        Log.e(TAG, "AllFragment 不可见");
        //关闭加载中动画
        if(null != loadingDialog){
            loadingDialog.dismiss();
        }
        rl_home_no_device.setVisibility(View.GONE);
        mRefreshLayout.setVisibility(View.GONE);

    }


    /**
     * Finds the views and sets listeners. mRefreshLayout must be bound here before initData checks
     * isRefreshing.
     */
    private void initView(View view) {
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        recycler_device = (RecyclerView) view.findViewById(R.id.recycler_device);
        //无设备时需要设置显示
        rl_home_no_device = (RelativeLayout) view.findViewById(R.id.rl_room_no_device);
        iv_no_device = (ImageView) view.findViewById(R.id.iv_no_device);
        tv_home_add_device = (TextView) view.findViewById(R.id.tv_room_add_device);
        //添加设备：清空当前位置后跳转到添加设备页面
        tv_home_add_device.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the saved current place before starting the add-device flow, which the
                // parent ListFragment opens as a sibling fragment.
                mySharedPreferences.setPlaceEntity("currentPlaceEntity",null);
                ((ListFragment)getParentFragment()).startBrotherFragment(AddDeviceFragment.newInstance());
            }
        });

        mRefreshLayout.setOnRefreshListener(this);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable @org.jetbrains.annotations.Nullable Intent data) {
        // Results from the Router page opened with REQUEST_CODE get no handling beyond the
        // superclass.
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * 刷新listview，用户显示已添加的设备
     */

    private void refreshListView(int flage) {
        // Saves deviceList on every call, so the cache always equals what the grid is given,
        // including an empty list.
        mySharedPreferences.setDeviceEntityList("deviceEntityList", deviceList);
        // The first call builds the adapter with mHandler, a 2-column grid and stable ids, and
        // ignores the flag. Later calls use flag 0 to replace all data and flag 1 to update item
        // by item.
        if (null == recyclerAdapter) {
            recyclerAdapter = new RecyclerAdapter(_mActivity, deviceList,mHandler);
            recyclerAdapter.setOnItemClickListener(MyItemClickListener);
            recyclerAdapter.setHasStableIds(true);
            recycler_device.setLayoutManager(new GridLayoutManager(_mActivity, 2));
            recycler_device.setHasFixedSize(true);
            recycler_device.setAdapter(recyclerAdapter);
        } else {
            if(flage == 0){
                recyclerAdapter.updateAllData(deviceList);
            }
            if(1 == flage){
                    // With 3 devices, flag 1 calls updateItemData for positions 0, 1 and 2 in
                    // turn.
                    for (int i = 0; i < deviceList.size(); i++) {
                        recyclerAdapter.updateItemData(deviceList.get(i),i);
                    }
            }

        }
    }

    /**
     * Only clicks on the rl_device_goto_control view open a device. A long press shows
     * EditDevicesPopWindows at the bottom of fl_container.
     */
    private RecyclerAdapter.OnItemClickListener MyItemClickListener = new RecyclerAdapter.OnItemClickListener(){
        @Override
        public void onItemClick(View view, RecyclerAdapter.ViewName viewName, int position) {
            if(view.getId() == R.id.rl_device_goto_control){
                handleItem(position);
            }
        }

        @Override
        public void onItemLongClick(View view, RecyclerAdapter.ViewName viewName, int position) {
            editDevicesPopWindows = new EditDevicesPopWindows(getActivity());
            editDevicesPopWindows.showAtLocation((View) getActivity().findViewById(R.id.fl_container),
                    Gravity.BOTTOM, 0, 0);
        }
    };


    /**
     *显示无设备时的提示
     */
    private void showNoDeviceList() {
        // Only one of the no-device panel and the refresh layout is visible at a time;
        // showDeviceList below reverses this.
        rl_home_no_device.setVisibility(View.VISIBLE);
        mRefreshLayout.setVisibility(View.GONE);
    }
    /**
     *显示设备列表的
     */
    private void showDeviceList() {
        rl_home_no_device.setVisibility(View.GONE);
        mRefreshLayout.setVisibility(View.VISIBLE);
    }




    /**
     *停止刷新
     */
    public  void stopRefreshing(){
        // Both steps are guarded, so this can be called when no refresh or fallback is pending.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        if(reFreshRunnuble != null){
            mRefreshLayout.removeCallbacks(reFreshRunnuble);
            reFreshRunnuble = null;
        }

    }

    //根据下行属性数据刷新设备状态
    private void refreshDeviceStatusPassive(String propertyData){
        // Example payload: {"iotId":"X","items":{"powerstate":{"value":1}}}. The device with iotId
        // X gets propertyValue 1, becomes MyApplication's current device, and the grid items are
        // rebound. Payloads without both keys, or without powerstate, change nothing.
        JSONObject data = JSON.parseObject(propertyData);
        if (deviceList != null && deviceList.size() > 0) {
            if (data.containsKey("iotId") && data.containsKey("items")) {
                String iotId = data.getString("iotId");
                JSONObject items = data.getJSONObject("items");
                for (int i = 0; i < deviceList.size(); i++) {
                    //取出对应的iotId 并修改对应的值
                    if (deviceList.get(i).getIotId().equals(iotId)) {
                        if(items.containsKey("powerstate")){
                            int deviceStatus = items.getJSONObject("powerstate").getInteger("value");
                            Log.e(TAG, "iotId = " + iotId + ", deviceStatus = "+deviceStatus);
                            deviceList.get(i).setPropertyValue(deviceStatus);
                            //更新内存中的数据
                            MyApplication.setDeviceEntity(deviceList.get(i));
                            deviceList.set(i, deviceList.get(i));
                            refreshListView(1);
                        }
                    }
                }
            }
        }
    }



    //分享设备至其他用户
    private void shareDevice(String qrKey){
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // ShareActivity receives only the qrKey as an extra.
        bundle.putString("qrKey", qrKey);
        intent.putExtras(bundle);
        intent.setClass(_mActivity, ShareActivity.class);
        startActivity(intent);
    }

    //设置设备所在房间
    private void setDevicePlace(){
        Intent intent = new Intent();
        // No extras are added for the room screen; the device is not passed through this intent.
        intent.setClass(_mActivity, SetDevicePlaceActivity.class);
        startActivity(intent);
    }

    //打开设备设置页面
    private void DeviceInfo() {
        Intent intent = new Intent();
        // No extras are added for the settings screen either.
        intent.setClass(_mActivity, DeviceSettingsActivity.class);
        startActivity(intent);
    }

    /**
     * Shows a confirmation dialog. Confirm sends the unbind request for MyApplication's device
     * with a 15 * 1000 = 15000 ms timeout and closes the dialog without waiting. The reply reaches
     * mHandler as DELETE_DEVICE_REQUEST_SUCCESS or DELETE_DEVICE_REQUEST_FAILURE.
     */
    private void unBindDevice() {
        Dialog mExitDialog = new Dialog(_mActivity, R.style.MyDialogStyle);
        final View mExitView = LayoutInflater.from(_mActivity).inflate(R.layout.dialog_logout, null);
        final LinearLayout exit_LinearLayout = (LinearLayout) mExitView.findViewById(R.id.dialog_view);
        final TextView title = (TextView) mExitView.findViewById(R.id.tv_title);
        final TextView cancel = (TextView) mExitView.findViewById(R.id.tv_cancel);
        final TextView confirm = (TextView) mExitView.findViewById(R.id.tv_confirm);
        title.setText(_mActivity.getResources().getString(R.string.main_device_delete_title));
        //删除设备接口对接
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "解绑设备");
                DeviceEntity deviceEntity = MyApplication.getDeviceEntity();
                Map<String,Object> params = new HashMap<>();
                params.put("iotId",deviceEntity.getIotId());
                Map<String,Object> iotParams = new HashMap<>();
                iotParams.put("router","/uc/unbindAccountAndDev");
                iotParams.put("apiVersion","1.0.8");
                iotParams.put("protocol","https");
                iotParams.put("isAuth",true);
                iotParams.put("timeoutInterval",15 * 1000);
                iotParams.put("params",params);
                JSONObject iotData = new JSONObject(iotParams);
                aliApi.iotRequestForApp("DeleteDevice" ,iotData,mHandler);
                mExitDialog.dismiss();
            }
        });
        //关闭对话框
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mExitDialog.dismiss();
            }
        });

        mExitDialog.setCancelable(true);
        mExitDialog.setCanceledOnTouchOutside(true);
        mExitDialog.setContentView(exit_LinearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        Window dialogWindow = mExitDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width =  WindowManager.LayoutParams.MATCH_PARENT;
        lp.height =  WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);
        // 设置窗口出现和消失的动画
        dialogWindow.setWindowAnimations(R.style.PopWindowAnimStyle);
        mExitDialog.show();
    }

    //下载小程序逻辑
    public void downloadMgt(String url, final String name) {
        // The start time is used only to log how long the download took.
        long startTime = System.currentTimeMillis();
        LogUtil.i(TAG, "startTime=" + startTime);
        Request request = new Request.Builder().url(url).addHeader("Connection", "close").build();
        // A new client is created for each download, and the request runs asynchronously. Its
        // callbacks run off the main thread, so outcomes are reported through mHandler.
        OkHttpClient mOkhttpClient = new OkHttpClient();
        mOkhttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // A network failure closes the loading dialog directly. No DOWNLOAD_WGT_FAILURE
                // message is sent in this case.
                LogUtil.i(TAG, "download failed");
                DialogUtil.closeDialog(loadingDialog);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                // The package is written to the app's external cache directory.
                String cacheDir = _mActivity.getApplicationContext().getExternalCacheDir().getPath();
                try {
                    // A non-successful HTTP status closes the response and reports failure without
                    // writing any file.
                    if (!response.isSuccessful()) {
                        response.close();
                        HandlerUtil.sendMessage(DOWNLOAD_WGT_FAILURE,mHandler);
                        return;
                    }
                    is = response.body().byteStream();
                    response.body().contentLength();
                    // The file name is the URL's last path segment before "?". For example,
                    // ".../PK/APPID.wgt?a=37" is saved as "APPID.wgt", overwriting any earlier
                    // file with that name.
                    String filename = url.split("\\?" )[0];
                    File file = new File(cacheDir, filename.substring(filename.lastIndexOf("/" ) + 1));
                    fos = new FileOutputStream(file);
                    // Copies the body in 2048-byte chunks until read returns -1.
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                    Log.e(TAG, "download success");
                    long totalTime = System.currentTimeMillis() - startTime;
                    Log.e(TAG, "totalTime=" + totalTime);
                    // k_AppId is set to this download's id before posting, so the handler releases
                    // the package under that id.
                    k_AppId = name;
                    HandlerUtil.sendMessage(DOWNLOAD_WGT_SUCCESS,file.getPath(),mHandler);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "download failed : " + e.getMessage());
                    HandlerUtil.sendMessage(DOWNLOAD_WGT_FAILURE,mHandler);
                } finally {
                    try {
                        if (is != null) is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null) fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }
}
