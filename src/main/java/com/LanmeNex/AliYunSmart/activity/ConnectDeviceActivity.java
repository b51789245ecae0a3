/*
 * Pairs a new device over Bluetooth and Wi-Fi, then registers it with the cloud and shows progress
 * through three on-screen steps. With type 0 it scans for BLE enrollee devices, asks the cloud for
 * each found device's productKey, and provisions only a device whose key is in pkList; with any
 * other type it provisions the device stored at position in the app-wide device list. After
 * provisioning succeeds it fetches a device token, binds the device to the current home, moves it
 * into the current room if one is stored, reads the firmware version, and returns to another
 * screen. Callbacks from the SDK and from network requests post to mainHandler, which updates the
 * view and starts the next step. onResume starts the whole flow and onPause stops discovery,
 * provisioning and the 30-second timeout.
 */
package com.LanmeNex.AliYunSmart.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.application.MyApplication;
import com.LanmeNex.AliYunSmart.constant.Constants;
import com.LanmeNex.AliYunSmart.db.MySharedPreferences;
import com.LanmeNex.AliYunSmart.entity.HomeEntity;
import com.LanmeNex.AliYunSmart.entity.PlaceEntity;
import com.LanmeNex.AliYunSmart.listener.iotRequestListener;
import com.LanmeNex.AliYunSmart.uniApp.AliApi;
import com.LanmeNex.AliYunSmart.utils.HandlerUtil;
import com.LanmeNex.AliYunSmart.utils.ToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.alink.business.devicecenter.api.add.AddDeviceBiz;
import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;
import com.aliyun.alink.business.devicecenter.api.add.IAddDeviceListener;
import com.aliyun.alink.business.devicecenter.api.add.ProvisionStatus;
import com.aliyun.alink.business.devicecenter.api.discovery.DiscoveryType;
import com.aliyun.alink.business.devicecenter.api.discovery.GetTokenParams;
import com.aliyun.alink.business.devicecenter.api.discovery.GetTokenResult;
import com.aliyun.alink.business.devicecenter.api.discovery.IDeviceDiscoveryListener;
import com.aliyun.alink.business.devicecenter.api.discovery.IOnTokenGetListerner;
import com.aliyun.alink.business.devicecenter.api.discovery.LocalDeviceMgr;
import com.aliyun.alink.business.devicecenter.base.DCErrorCode;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConnectDeviceActivity extends BaseActivity
{// 连接设备页面

    private static final String TAG = ConnectDeviceActivity.class.getSimpleName();
    
    // 步骤的文本view
    private TextView step1TV, step2TV, step3TV, retryTV;
    
    // 步骤的图片view
    private ImageView step1IV, step2IV, step3IV, roundIV, centerIV;
    
    private RelativeLayout backRl;
    
    /**
     * Private message codes for mainHandler: TO_BIND_DEVICE carries a GetTokenResult, REFRESH_VIEW
     * carries a JSON object with "progress" and "isSucess" keys (this spelling must match the
     * reader), and BIND_FAILED carries an error JSON object with a "result" text.
     */
    private static final int TO_BIND_DEVICE = 501, REFRESH_VIEW = 502, BIND_FAILED = 503;
    
    /**
     * The last stage passed to setProgressView, from 0 to 4.
     */
    private int progress = 0;
    
    /**
     * Set only after the bind request returns an iotId; retry() reads it to repeat just the room
     * move instead of restarting the search.
     */
    private boolean isBindSuccess = false;
    
    /**
     * The productKeys accepted in type 0, rebuilt in onResume from the keys of the menu entity's
     * sub JSON; a found device is provisioned only if its queried productKey equals one of them.
     */
    private List<String> pkList;
    
    /**
     * iotId stays null until the bind reply supplies it; the device info request and the
     * firmware-version preference key both use it.
     */
    private String ssid, psw, productKey, iotId = null;
    
    private AliApi aliApi;
    
    private MySharedPreferences mySharedPreferences;
    
    /**
     * The device being provisioned: in type 0 it is first set to the first device of the latest
     * discovery batch, then replaced by the asked device whose productKey matched; otherwise it
     * comes from deviceInfos at position.
     */
    private DeviceInfo deviceInfo = null;
    
    // Found devices whose productKey was asked for, in asking order; a reply (155) is paired with
    // the first of them with the productId it answers, as in AddDeviceFragment.
    private final List<DeviceInfo> askedDevices = new ArrayList<>();
    
    /**
     * Set in backToMain from whether any devices remain in the list after removing this one; it
     * decides between the list screen and the main screen.
     */
    private boolean needBack = false;
    
    /**
     * Runs on the main looper so SDK and request callbacks, which may arrive on other threads,
     * update views only through posted messages.
     */
    @SuppressLint("HandlerLeak")
    public Handler mainHandler = new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case TO_BIND_DEVICE://绑定设备
                    // Provisioning is stopped again before binding so the SDK holds no active add
                    // session while the token is used.
                    GetTokenResult result = (GetTokenResult) msg.obj;
                    AddDeviceBiz.getInstance().stopAddDevice();
                    bindDevice(result);
                    break;
                // The device is already bound by this point, so a failed details request only
                // skips saving the firmware version and still returns to the main flow.
                case Constants.GET_DEVICE_INFO_FAILURE://获取设备详情失败
                    Log.e(TAG, "获取设备详情失败");
                    if (msg.obj != null)
                    {
                        JSONObject errorObj = (JSONObject) msg.obj;
                        String errorMsg = errorObj.getString("result");
                        Log.e(TAG, "获取设备详情失败: " + errorMsg);
                    }
                    backToMain();
                    break;
                case Constants.GET_DEVICE_INFO_SUCCESS://获取设备详情返回的值
                    Log.e(TAG, "获取设备详情返回的值-->>" + msg.obj);
                    JSONObject object = (JSONObject) msg.obj;
                    if (object.containsKey("result"))
                    {
                        String deviceFirmwareVersion;
                        JSONObject tempObject =
                            object.getJSONObject("result");
                        if (tempObject.containsKey("firmwareVersion"))
                        {
                            deviceFirmwareVersion =
                                tempObject.getString("firmwareVersion");
                            // Keeps the version from its first "V", or else its first "v":
                            // "fw-V1.2.3" becomes "V1.2.3"; a version with neither letter is saved
                            // unchanged, keyed by the device's iotId.
                            if (deviceFirmwareVersion.contains("V"))
                            {
                                deviceFirmwareVersion =
                                    deviceFirmwareVersion.substring(
                                        deviceFirmwareVersion.indexOf("V"));
                            }
                            else if (deviceFirmwareVersion.contains("v"))
                            {
                                deviceFirmwareVersion =
                                    deviceFirmwareVersion.substring(
                                        deviceFirmwareVersion.indexOf("v"));
                            }
                            mySharedPreferences.setStringValue(iotId,
                                deviceFirmwareVersion);
                        }
                    }
                    backToMain();
                    break;
                
                // A productKey reply; a match with pkList starts provisioning, while a reply whose
                // key is not listed changes nothing, so discovery keeps running and later found
                // devices are asked about in turn.
                case Constants.GET_PRODUCTKEY_SUCCESS://获取productKey成功
                    Log.e(TAG, "获取productKey成功" + msg.obj);
                    JSONObject ob = (JSONObject) msg.obj;
                    try {if ( ob.containsKey("result"))
                    {
                        JSONObject result1 =  ob.getJSONObject("result");
                        String productKey = result1.getString("productKey");
                        // The first asked device of the productId this reply answers; a reply asked
                        // before the search started again may find none, and pairs no device.
                        String productId = msg.getData().getString("productId");
                        DeviceInfo asked = null;
                        for (DeviceInfo d : askedDevices)
                        {
                            if (TextUtils.equals(d.productId, productId))
                            {
                                asked = d;
                                break;
                            }
                        }
                        // Removing null when no device matched leaves the list unchanged, since it
                        // never holds null entries.
                        askedDevices.remove(asked);
                        // pkList holds distinct map keys, so at most one entry matches and
                        // startAddDevice runs at most once per reply.
                        for (String pk : pkList)
                        {
                            if (pk.equals(productKey) && asked != null)
                            {
                                deviceInfo = asked;
                                deviceInfo.productKey = productKey;
                                AddDeviceBiz.getInstance().setDevice(deviceInfo);
                                startAddDevice();
                            }
                        }
                    }
                    }catch (JSONException e){
                        e.printStackTrace();
                        Log.e(TAG, "获取productKey失败"+e.getLocalizedMessage());
                        setProgressView(0, false);
                        LocalDeviceMgr.getInstance().stopDiscovery();
                        stopImageViewRound(roundIV);
                    }
                    
                    break;
                case Constants.GET_PRODUCTKEY_FAILURE://获取productKey失败
                    Log.e(TAG, "获取productKey失败"+msg.obj);
                    // A failure reply is not matched by productId, so the oldest outstanding
                    // request is dropped instead.
                    if (!askedDevices.isEmpty()) askedDevices.remove(0);
                    setProgressView(0, false);
                    LocalDeviceMgr.getInstance().stopDiscovery();
                    stopImageViewRound(roundIV);
                    break;
                
                // Stage 3 with success means the bind (and room move, if any) finished;
                // getDeviceInfo then leads to backToMain through the device info cases above.
                case REFRESH_VIEW://刷新设备添加进度
                    JSONObject progressObj = (JSONObject) msg.obj;
                    int progress = progressObj.getInteger("progress");
                    boolean isSuccess = progressObj.getBoolean("isSucess");
                    if (progress == 3 && isSuccess)
                    {
                        getDeviceInfo();
                    }
                    setProgressView(progress, isSuccess);
                    break;
                
                // Only shows the server's message; the step 3 failure view comes from the
                // REFRESH_VIEW message sent just before this one.
                case BIND_FAILED://绑定失败
                    JSONObject object1 = (JSONObject) msg.obj;
                    String result1 = object1.getString("result");
                    ToastUtil.shortToast(ConnectDeviceActivity.this, result1);
                    break;
            }
        }
    };
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_device);
        MyApplication.setStatusBar(this);
        MyApplication.addActivity(this);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The extras must hold productKey, ssid, psw and type; position is read only for a nonzero
        // type, so with type 0 it stays -1.
        productKey = bundle.getString("productKey");
        ssid = bundle.getString("ssid");
        psw = bundle.getString("psw");
        type = bundle.getInt("type");
        if (type != 0)
        {
            position = bundle.getInt("position");
        }
        
        step1TV = findViewById(R.id.tv_step_1);
        step2TV = findViewById(R.id.tv_step_2);
        step3TV = findViewById(R.id.tv_step_3);
        
        step1IV = findViewById(R.id.iv_step_1);
        step2IV = findViewById(R.id.iv_step_2);
        step3IV = findViewById(R.id.iv_step_3);
        
        backRl = findViewById(R.id.rl_add_device_step4_back);
        
        retryTV = findViewById(R.id.tv_retry);
        
        roundIV = findViewById(R.id.iv_round);
        
        centerIV = findViewById(R.id.iv_center);
        
        //返回
        backRl.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                stopConnecting(ConnectDeviceActivity.this);
            }
        });
        
        //重试
        retryTV.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                backToAddDevice();
            }
        });
        
        mySharedPreferences = MySharedPreferences.getInstance(this);
        
        aliApi = AliApi.getInstance();
    }
    
    @Override
    public void onPause()
    {
        super.onPause();
        // Stops scanning, provisioning and the pending timeout so none of them keep running or
        // post results while the screen is not in front.
        stopSearch();
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
        // Each resume reloads the shared device list and pkList and restarts the search, so coming
        // back to this screen starts the flow again from step 1.
        mySharedPreferences = MySharedPreferences.getInstance(this);
        aliApi = AliApi.getInstance();
        deviceInfos = MyApplication.getDeviceInfoList();
        pkList = new ArrayList<>();
        if (type == 0)
        {
            // Only the keys of the product's sub JSON are kept as accepted productKeys; the values
            // are just logged.
            String subJson = mySharedPreferences.getMenuDeviceEntity(productKey)
                .getPkSubJsonObject().toString();
            Map<String, String> map = JSON.parseObject(subJson, Map.class);
            for (Map.Entry<String, String> entry : map.entrySet())
            {
                String mapKey = entry.getKey();
                String mapValue = entry.getValue();
                Log.e(TAG, "Key = " + mapKey + ", Value = " + mapValue);
                pkList.add(mapKey);
            }
        }
        startSearch(mainHandler);
    }
    
    /**
     * The pending 30-second provisioning timeout; there is at most one, because startAddDevice
     * removes any earlier one before posting a new one, and a provisioning result or stopSearch
     * cancels it.
     */
    private Runnable searchRn;
    
    /**
     * Starts provisioning for the device already given to AddDeviceBiz.setDevice, and shows step 1
     * done and step 2 in progress; results come back through the listener below.
     */
    public void startAddDevice()
    {
        if (mainHandler != null && searchRn != null)
        {
            mainHandler.removeCallbacks(searchRn);
            searchRn = null;
        }
        // If no provisioning result arrives within 30 seconds, provisioning is stopped and step 2
        // is shown as failed, which also calls stopSearch.
        searchRn = new Runnable()
        {
            @Override
            public void run()
            {
                AddDeviceBiz.getInstance().stopAddDevice();
                setProgressView(2, false);
            }
        };
        mainHandler.postDelayed(searchRn, 30 * 1000);
        
        // Discovery is stopped so no further found devices start new productKey queries while this
        // device is being provisioned.
        LocalDeviceMgr.getInstance().stopDiscovery();
        Log.e(TAG, "startAddDevice");
        Log.e(TAG, "ssid:" + ssid + ",psw:***");
        setProgressView(1, true);
        // Sets the SDK's own provisioning timeout to 30, the same number the handler timeout above
        // uses in seconds.
        AddDeviceBiz.getInstance().setProvisionTimeOut(30);
        AddDeviceBiz.getInstance().startAddDevice(this, new IAddDeviceListener()
        {
            @Override
            public void onPreCheck(boolean b, DCErrorCode dcErrorCode)
            {
                // 预检查回调
                Log.e(TAG, "添加设备--->onPreCheck: " + b
                    + " ,dcErrorCode=" + dcErrorCode);
            }
            @Override
            public void onProvisionPrepare(int i)
            {
                Log.e(TAG, "添加设备--->onProvisionPrepare prepareType: " + i);
                // Prepare types 1 and 2 both hand over the Wi-Fi name and password in the same
                // way; any other prepare type gets no answer here.
                if (i == 1)
                {
                    AddDeviceBiz.getInstance().toggleProvision(ssid, psw, 60);
                }
                else if (i == 2)
                {
                    AddDeviceBiz.getInstance().toggleProvision(ssid, psw, 60);
                }
            }
            
            @Override
            public void onProvisionStatus(ProvisionStatus provisionStatus)
            {
                // 实时配网状态回调
                Log.e(TAG, "添加设备--->onProvisionStatus: " + provisionStatus.toString());
            }
            
            @Override
            public void onProvisionedResult(boolean isSuccess,
                DeviceInfo deviceInfo, DCErrorCode dcErrorCode)
            {
                // The timeout is cancelled first so it cannot mark step 2 failed after a real
                // result has arrived.
                if (mainHandler != null && searchRn != null)
                {
                    mainHandler.removeCallbacks(searchRn);
                    searchRn = null;
                }
                Log.e(TAG, "添加设备--->onProvisionedResult: " + isSuccess + " deviceInfo:" + deviceInfo.toString());
                if (isSuccess)
                {
                    // Step 2 is shown done and step 3 starts; the token for the provisioned device
                    // is then requested by its deviceName and productKey.
                    setProgressView(2, true);
                    GetTokenParams getTokenParams = new GetTokenParams();
                    getTokenParams.deviceName = deviceInfo.deviceName;
                    getTokenParams.productKey = deviceInfo.productKey;
                    LocalDeviceMgr.getInstance().getDeviceToken(ConnectDeviceActivity.this, getTokenParams, new IOnTokenGetListerner()
                    {
                        @Override
                        public void onFail(DCErrorCode dcErrorCode)
                        {
                            Log.e(TAG, "getDeviceToken onFail: " + dcErrorCode.toString());
                            // A token failure is posted as stage 3 failure, which shows the retry
                            // view and stops the search.
                            Map<String, Object> map = new HashMap<>();
                            map.put("progress", 3);
                            map.put("isSucess", false);
                            HandlerUtil.sendMessage(REFRESH_VIEW, new JSONObject(map), mainHandler);
                            AddDeviceBiz.getInstance().stopAddDevice();
                        }
                        
                        @Override
                        public void onSuccess(GetTokenResult getTokenResult)
                        {
                            Log.e(TAG, "getDeviceToken onSuccess: " + getTokenResult.toString());
                            AddDeviceBiz.getInstance().stopAddDevice();
                            // The token result goes through mainHandler so bindDevice runs on the
                            // main thread.
                            HandlerUtil.sendMessage(TO_BIND_DEVICE, getTokenResult, mainHandler);
                        }
                    });
                }
                else
                {
                    Log.e(TAG, "errorCode: " + dcErrorCode.code + ",errorSubcode: " + dcErrorCode.subcode + ",errorCodeName: " + dcErrorCode.codeName + ",errorMsg: " + dcErrorCode.msg);
                    setProgressView(2, false);
                }
            }
            
            @Override
            public void onProvisioning()
            {
                // 正在绑定中
                Log.e(TAG, "添加设备--->onProvisioning......");
            }
        });
    }
    
    public void startSearch(Handler mainHandler)
    {
        startImageViewRound(roundIV);
        Log.e(TAG, "startSearch");
        retryTV.setVisibility(View.INVISIBLE);
        setProgressView(0, true);
        // Nonzero types skip discovery and provision the device chosen earlier, forcing BLE; with
        // position -1 the current deviceInfo is used unchanged.
        if (type != 0)
        {
            if (position != -1)
            {
                deviceInfo = deviceInfos.get(position);
            }
            deviceInfo.linkType = "ForceAliLinkTypeBLE";
            Log.e(TAG, "添加设备--->setDeviceInfo : " + deviceInfo.toString());
            AddDeviceBiz.getInstance().setAliProvisionMode("ForceAliLinkTypeBLE");
            AddDeviceBiz.getInstance().setDevice(deviceInfo);
            startAddDevice();
        }
        else
        {
            // Only BLE enrollee devices are searched; askedDevices is cleared so replies to
            // productKey requests from an earlier search pair with no device.
            EnumSet discoveryType = EnumSet.of(DiscoveryType.BLE_ENROLLEE_DEVICE);
            askedDevices.clear();
            
            LocalDeviceMgr.getInstance().startDiscovery(this, discoveryType, null,
                new IDeviceDiscoveryListener()
                {
                    @Override
                    public void onDeviceFound(DiscoveryType type, List<DeviceInfo> deviceInfo)
                    {
                        Log.e(TAG, "DiscoveryType: " + type);
                        for (DeviceInfo newInfo : deviceInfo)
                        {
                            Log.e(TAG, "deviceInfo: " + newInfo.toString());
                        }
                        // 取第一个扫描到的设备，根据productId查询productKey
                        ConnectDeviceActivity.this.deviceInfo = deviceInfo.get(0);
                        askedDevices.add(ConnectDeviceActivity.this.deviceInfo);
                        getProductKey(ConnectDeviceActivity.this.deviceInfo.productId);
                    }
                });
        }
    }
    
    /**
     * 取消连接设备
     */
    public Dialog stopConnecting(Context context)
    {
        final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_logout, null);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.dialog_view);
        TextView title = (TextView) view.findViewById(R.id.tv_title);
        TextView canCelTV = (TextView) view.findViewById(R.id.tv_cancel);
        TextView ensureTV = (TextView) view.findViewById(R.id.tv_confirm);
        title.setText(getResources().getString(R.string.stop_connect_device_title));
        ensureTV.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                // 确定
                LocalDeviceMgr.getInstance().stopDiscovery();
                AddDeviceBiz.getInstance().stopAddDevice();
                Intent intent = new Intent();
                // Types 0, 1 and 3 simply close the screen; type 2 also removes this device from
                // the shared list and opens the list screen if any devices remain; any other type
                // closes only the dialog and the screen stays open.
                if (type == 0)
                {
                    finish();
                }
                else if (type == 1 || type == 3)
                {
                    finish();
                }
                else if (type == 2)
                {
                    deviceInfos.remove(position);
                    MyApplication.setDeviceInfoList(deviceInfos);
                    MyApplication.deleteNeedClearActivity();
                    if (deviceInfos.size() > 0)
                    {
                        intent.setClass(ConnectDeviceActivity.this, AddDeviceListActivity.class);
                        startActivity(intent);
                    }
                    finish();
                }
            }
        });
        canCelTV.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                // 取消
            }
        });
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog
        dialog.setContentView(layout, new LinearLayout.LayoutParams(-1, -1));
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.PopWindowAnimStyle); // 添加动画
        dialog.show();
        return dialog;
    }
    
    /**
     * Stops discovery, provisioning, the spinner and the pending timeout together; it is called
     * from onPause and from the failure branches of setProgressView for stages 1 to 3.
     */
    public void stopSearch()
    {
        LocalDeviceMgr.getInstance().stopDiscovery();
        AddDeviceBiz.getInstance().stopAddDevice();
        stopImageViewRound(roundIV);
        if (mainHandler != null && searchRn != null)
        {
            mainHandler.removeCallbacks(searchRn);
            searchRn = null;
        }
    }
    
    /**
     * The app-wide list of devices waiting to be added, reloaded in onResume; with type 2 the
     * entry at position is removed when this screen leaves.
     */
    private List<DeviceInfo> deviceInfos = new ArrayList<>();
    
    /**
     * position stays -1 unless the extras set it; type 0 selects the scan-and-match path.
     */
    private int position = -1, type = 0;
    
    /**
     * 查询读取设备PKKey
     */
    private void getProductKey(String studioId)
    {
        Log.e(TAG, "获取设备productKey");
        Map<String, String> map = new HashMap<>();
        map.put("productId", studioId);
        Map<String, Object> study = new HashMap<>();
        study.put("router", "/thing/productInfo/queryProductKey");
        study.put("apiVersion", "1.1.4");
        study.put("protocol", "https");
        study.put("isAuth", false);
        study.put("timeoutInterval", 3000);
        study.put("params", map);
        JSONObject so = new JSONObject(study);
        // The reply reaches mainHandler tagged with the productId it answers.
        aliApi.iotRequestForApp("getProductKey", so, HandlerUtil.tagging(mainHandler, "productId", studioId));
    }
    
    /**
     * 获取设备详情
     */
    private void getDeviceInfo()
    {
        Map<String, String> params = new HashMap<>();
        params.put("iotId", iotId);
        Map<String, Object> map = new HashMap<>();
        map.put("router", "/thing/info/get");
        map.put("apiVersion", "1.0.4");
        map.put("protocol", "https");
        map.put("isAuth", true);
        map.put("timeoutInterval", 3000);
        map.put("params", params);
        JSONObject object = new JSONObject(map);
        aliApi.iotRequestForApp("GetDeviceInfo", object, mainHandler);
    }
    
    /**
     * 把设备加入设备列表
     */
    private  void bindDevice(GetTokenResult getTokenResult){
        Log.e(TAG, "bindDeviceName-->>" + getTokenResult.deviceName);
        HomeEntity homeEntity = mySharedPreferences.getHomeEntity("homeEntity");
        Map<String, Object> map = new HashMap<>();
        map.put("productKey", getTokenResult.productKey);
        map.put("deviceName", getTokenResult.deviceName);
        map.put("token", getTokenResult.token);
        map.put("homeId", homeEntity.getHomeId());
        
        Map<String, Object> map2 = new HashMap<>();
        map2.put("router", "/awss/token/user/bind");
        map2.put("apiVersion", "1.0.8");
        map2.put("protocol", "https");
        map2.put("isAuth", true);
        map2.put("timeoutInterval", 15000);
        map2.put("params", map);
        
        JSONObject object = new JSONObject(map2);
        aliApi.iotRequestForApp("RegistDevice", object, new iotRequestListener()
        {
            @Override
            public void onFailure(int i, JSONObject errorObject)
            {
                Map<String, Object> map = new HashMap<>();
                map.put("progress", 3);
                map.put("isSucess", false);
                HandlerUtil.sendMessage(REFRESH_VIEW, new JSONObject(map), mainHandler);
                if (errorObject != null)
                {
                    HandlerUtil.sendMessage(BIND_FAILED, errorObject, mainHandler);
                }
            }
            
            @Override
            public void onSuccess(int i, JSONObject object)
            {
                Log.e(TAG, "绑定设备返回的值-->>" + object);
                try
                {
                    // The "result" field is parsed again as JSON text; a parse error is shown as
                    // step 3 failure and isBindSuccess stays false.
                    JSONObject resultObject = JSON.parseObject(object.getString("result"));
                    iotId = resultObject.getString("iotId");
                    isBindSuccess = true;
                    moveToRoom();
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    Map<String, Object> map = new HashMap<>();
                    map.put("progress", 3);
                    map.put("isSucess", false);
                    HandlerUtil.sendMessage(REFRESH_VIEW, new JSONObject(map), mainHandler);
                }
            }
        });
    }
    
    /**
     * 移动设备到room中
     */
    private void moveToRoom()
    {
        Log.e(TAG, "moveToRoom iotId-->>" + iotId);
        HomeEntity homeEntity = mySharedPreferences.getHomeEntity("homeEntity");
        PlaceEntity placeEntity = mySharedPreferences.getPlaceEntity("currentPlaceEntity");
        if (placeEntity == null)
        {//返回到首页刷新Device
            getDeviceInfo();
        }
        else
        {
            Map<String, Object> map = new HashMap<>();
            map.put("iotId", iotId);
            JSONObject newObject = new JSONObject(map);
            List<JSONObject> list = new ArrayList<>();
            list.add(newObject);
            Map<String, Object> mapObject = new HashMap<>();
            mapObject.put("roomId", placeEntity.getRoomId());
            mapObject.put("homeId", homeEntity.getHomeId());
            mapObject.put("deviceList", list);
            Map<String, Object> map2 = new HashMap<>();
            map2.put("router", "/living/home/device/move");
            map2.put("apiVersion", "1.0.0");
            map2.put("protocol", "https");
            map2.put("isAuth", true);
            map2.put("timeoutInterval", 10 * 1000);
            map2.put("params", mapObject);
            JSONObject object = new JSONObject(map2);
            aliApi.iotRequestForApp("moveDeviceToPlace", object, new iotRequestListener()
            {
                @Override
                public void onFailure(int i, JSONObject errorObject)
                {
                    // A failed move shows step 3 failed and a toast with the server's text, or a
                    // network error text when no error object came back.
                    Map<String, Object> map = new HashMap<>();
                    map.put("progress", 3);
                    map.put("isSucess", false);
                    HandlerUtil.sendMessage(REFRESH_VIEW, new JSONObject(map), mainHandler);
                    if (errorObject != null)
                    {
                        String msgStr = errorObject.getString("result");
                        ToastUtil.shortToast(ConnectDeviceActivity.this, msgStr);
                    }
                    else
                    {
                        ToastUtil.shortToast(ConnectDeviceActivity.this, getResources().getString(R.string.internet_error_text));
                    }
                }
                
                @Override
                public void onSuccess(int i, JSONObject object)
                {
                    Log.i(TAG, "移动设备返回的值-->>" + object);
                    try
                    {
                        // Only a reply holding "result" advances to stage 3 success and so to
                        // getDeviceInfo; a success reply without it sends no update and the screen
                        // stays on step 3.
                        if (object.containsKey("result"))
                        {
                            Map<String, Object> map = new HashMap<>();
                            map.put("progress", 3);
                            map.put("isSucess", true);
                            HandlerUtil.sendMessage(REFRESH_VIEW, new JSONObject(map), mainHandler);
                        }
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                        Map<String, Object> map = new HashMap<>();
                        map.put("progress", 3);
                        map.put("isSucess", false);
                        HandlerUtil.sendMessage(REFRESH_VIEW, new JSONObject(map), mainHandler);
                        ToastUtil.shortToast(ConnectDeviceActivity.this, getResources().getString(R.string.device_more_set_place_failure));
                    }
                }
            });
        }
    }
    
    /**
     * 重试
     */
    private void retry()
    {
        final Dialog dialog = new Dialog(this, R.style.MyDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_retry, null);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.dialog_view);
        TextView title = (TextView) view.findViewById(R.id.tv_title);
        TextView okTV = (TextView) view.findViewById(R.id.tv_retry);
        okTV.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // 重试
                if (isBindSuccess)
                {
                    moveToRoom();
                }
                else
                {
                    startSearch(mainHandler);
                    setProgressView(0, true);
                }
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog
        dialog.setContentView(layout, new LinearLayout.LayoutParams(-1, -1));
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.PopWindowAnimStyle); // 添加动画
        dialog.show();
    }

    /**
     * Maps a stage to the three step icons and spinners: 0 is searching, 1 is provisioning, 2 is
     * after provisioning, 3 is after binding and 4 marks step 3 checked. For example,
     * setProgressView(2, false) shows step 1 checked, step 2 unchecked, hides the large spinner,
     * shows the retry icon and text, and stops all search work through stopSearch.
     */
    private void setProgressView(int progress, boolean isSuccess)
    {
        this.progress = progress;
        switch (progress)
        {
            
            case 0:
                if (isSuccess)
                {
                    // 进度到step1,进行时
                    step1IV.setImageResource(R.drawable.pair_step_ing);
                    startImageViewRound(step1IV);
                    step2IV.setImageResource(R.drawable.pair_step_uncheck);
                    step3IV.setImageResource(R.drawable.pair_step_uncheck);
                    
                    roundIV.setVisibility(View.VISIBLE);
                    centerIV.setImageResource(R.drawable.pair_center);
                }
                else
                {
                    // 失败
                    stopImageViewRound(step1IV);
                    step1IV.setImageResource(R.drawable.pair_step_uncheck);
                    stopImageViewRound(roundIV);
                    roundIV.setVisibility(View.INVISIBLE);
                    centerIV.setImageResource(R.drawable.bind_retry_ic);
                }
                break;
            case 1:
                stopImageViewRound(step1IV);
                
                if (isSuccess)
                {
                    // 成功
                    step1IV.setImageResource(R.drawable.pair_step_check);
                    step2IV.setImageResource(R.drawable.pair_step_ing);
                    startImageViewRound(step2IV);
                }
                else
                {
                    // 失败
                    step1IV.setImageResource(R.drawable.pair_step_uncheck);
                    stopImageViewRound(roundIV);
                    roundIV.setVisibility(View.INVISIBLE);
                    centerIV.setImageResource(R.drawable.bind_retry_ic);
                    stopSearch();
                }
                break;
            case 2:
                stopImageViewRound(step1IV);
                stopImageViewRound(step2IV);
                if (isSuccess)
                {
                    // 成功
                    step1IV.setImageResource(R.drawable.pair_step_check);
                    step2IV.setImageResource(R.drawable.pair_step_check);
                    step3IV.setImageResource(R.drawable.pair_step_ing);
                    startImageViewRound(step3IV);
                }
                else
                {
                    // 失败
                    step1IV.setImageResource(R.drawable.pair_step_check);
                    step2IV.setImageResource(R.drawable.pair_step_uncheck);
                    stopImageViewRound(roundIV);
                    roundIV.setVisibility(View.INVISIBLE);
                    centerIV.setImageResource(R.drawable.bind_retry_ic);
                    stopSearch();
                }
                break;
            case 3:// 绑定设备成功后
                step1IV.setImageResource(R.drawable.pair_step_check);
                step2IV.setImageResource(R.drawable.pair_step_check);
                stopImageViewRound(step1IV);
                stopImageViewRound(step2IV);
                stopImageViewRound(step3IV);
                // On success step 3 keeps spinning until the device details reply leads to
                // backToMain.
                if (isSuccess)
                {
                    step3IV.setImageResource(R.drawable.pair_step_ing);
                    startImageViewRound(step3IV);
                }
                else
                {
                    step3IV.setImageResource(R.drawable.pair_step_uncheck);
                    stopImageViewRound(roundIV);
                    roundIV.setVisibility(View.INVISIBLE);
                    centerIV.setImageResource(R.drawable.bind_retry_ic);
                    stopSearch();
                }
                break;
            case 4:
                
                step3IV.setImageResource(R.drawable.pair_step_check);
                break;
        }
        // Any failure, whatever the stage, reveals the retry text.
        if (!isSuccess)
        {
            retryTV.setVisibility(View.VISIBLE);
        }
    }
    
    // 开始旋转
    private void startImageViewRound(ImageView imageView)
    {
        // The animation is loaded again for each call, and the linear interpolator keeps the
        // rotation speed constant.
        Animation rotateAnim = AnimationUtils.loadAnimation(ConnectDeviceActivity.this, R.anim.rotate_anim);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnim.setInterpolator(lin);
        imageView.startAnimation(rotateAnim);
    }
    
    // 结束旋转
    private void stopImageViewRound(ImageView imageView)
    {
        imageView.clearAnimation();
    }
    
    /**
     * 失败返回重新添加设备
     */
    private void backToAddDevice()
    {
        MyApplication.deleteNeedClearActivity();
        Intent intent = new Intent();
        if (type == 0)
        {
            intent.setClass(this, AddDeviceActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("productKey", productKey);
            bundle.putInt("position", position);
            bundle.putInt("type", type);
            intent.putExtras(bundle);
            startActivity(intent);
        }
        else
        {
            if (deviceInfos.size() > 1)
            {
                deviceInfos.remove(position);
                MyApplication.setDeviceInfoList(deviceInfos);
                intent.setClass(this, AddDeviceListActivity.class);
                startActivity(intent);
            }
        }
        finish();
    }
    
    /**
     * 返回到首页刷新Device
     */
    private void backToMain()
    {
        MyApplication.deleteNeedClearActivity();
        Intent intent = new Intent();
        if (type == 2)
        {
            deviceInfos.remove(position);
            MyApplication.setDeviceInfoList(deviceInfos);
            if (deviceInfos.size() > 0)
            {
                needBack = true;
            }else
            {
                needBack = false;
            }
            if (needBack)
            {
                intent.setClass(this, AddDeviceListActivity.class);
                startActivity(intent);
            }
            else
            {
                intent.setClass(this, MainActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isFromLogin", false);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }else
        {
            intent.setClass(this, MainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isFromLogin", false);
            intent.putExtras(bundle);
            startActivity(intent);
        }
        finish();
    }
}
