/*
 * Shows a device's firmware versions and drives an over-the-air upgrade through three cloud
 * requests sent by AliApi.iotRequestForApp, with the results coming back as messages to
 * messageHandler. onResume fetches firmware info to fill the labels and remember
 * lastFirmwareVersion, and tapping the circular bar sends the confirm request. A successful
 * confirm starts a Runnable that polls progress every second. FAILED, a negative step or a failed
 * poll stops polling. SUCCEEDED saves the trimmed version under the iotId, drops the device from
 * the stored OTA list and finishes. progress, max and progressRn are shared between the poller and
 * the handler, and onDestroy cancels polling.
 */
package com.LanmeNex.AliYunSmart.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.application.MyApplication;
import com.LanmeNex.AliYunSmart.constant.Constants;
import com.LanmeNex.AliYunSmart.db.MySharedPreferences;
import com.LanmeNex.AliYunSmart.entity.DeviceFirmwareEntity;
import com.LanmeNex.AliYunSmart.entity.OTADevieEntity;
import com.LanmeNex.AliYunSmart.listener.OnCircularSeekBarChangeListener;
import com.LanmeNex.AliYunSmart.uniApp.AliApi;
import com.LanmeNex.AliYunSmart.utils.ToastUtil;
import com.LanmeNex.AliYunSmart.view.CircularMusicProgressBar;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 设备升级
 */
public class DeviceOtaActivity extends BaseActivity implements View.OnClickListener {

    private String TAG = DeviceOtaActivity.class.getSimpleName();

    private MySharedPreferences mySharedPreferences;
    private AliApi aliApi;//阿里UNI相关接口

    private RelativeLayout backRL;

    private TextView currentVersionTV, firmwareVersionTV, progressTV;
    private CircularMusicProgressBar progressBar;


    /**
     * Last step reported by the server; the poller only sends requests while this is at most max.
     */
    private int progress;//进度
    /**
     * Set to 100 when polling starts and to 0 by cancelProgress.
     */
    private int max;//最大进度
    /**
     * The pending poll Runnable, or null when no polling is scheduled.
     */
    private Runnable progressRn;//进度
    private Runnable searchRn;//搜索

    private String iotId;//设备id

    /**
     * Set only when a firmware response has a non-empty firmwareVersion; read when the upgrade
     * succeeds to save the new version.
     */
    private String lastFirmwareVersion;//最近一次的版本号

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Only the back button is routed here; the progress bar has its own listener.
        switch (v.getId()) {
            case R.id.rl_device_ota_back:
                //返回按钮
                handleBackBtn();
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_ota);

        MyApplication.setStatusBar(this);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The launching intent must carry extras with iotId, because every request sent from this
        // screen uses it.
        iotId = bundle.getString("iotId");

        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the version labels refresh whenever the screen returns to the
        // foreground.
        getDevcieFirmware();
    }

    @Override
    public void onDestroy() {
        // Cancelled before super so that no further poll is posted after destruction.
        cancelProgress();
        super.onDestroy();
    }

    private void initView() {
        backRL = findViewById(R.id.rl_device_ota_back);
        currentVersionTV = findViewById(R.id.tv_currentVersion);
        firmwareVersionTV = findViewById(R.id.tv_firmwareVersion);
        progressBar = findViewById(R.id.cm_progress);
        progressTV = findViewById(R.id.tv_progress);

        backRL.setOnClickListener(this);
        progressBar.setOnCircularBarChangeListener(new OnCircularSeekBarChangeListener() {
            @Override
            public void onProgressChanged(CircularMusicProgressBar seekBar, int progress, boolean fromUser) {

            }

            // A tap sends the confirm request; a repeated tap sends it again, and startProgress
            // then replaces any running poller instead of adding a second one.
            @Override
            public void onClick(CircularMusicProgressBar seekBar) {
                //开始设备进行固件升级
                startOTA();
            }

            @Override
            public void onLongPress(CircularMusicProgressBar seekBar) {

            }
        });
    }

    private void initData() {
        mySharedPreferences = MySharedPreferences.getInstance(this);
        aliApi = AliApi.getInstance();
    }

    private void handleBackBtn() {
        finish();
    }

    private void getDevcieFirmware(){
        Log.e(TAG, "获取设备当前可用的固件信息");
        Map<String, Object> params = new HashMap<>();
        params.put("iotId", iotId);

        Map<String, Object> api = new HashMap<>();
        api.put("router", "/living/ota/firmware/file/get");// API的接口名称
        api.put("apiVersion", "1.0.0");// API的版本号
        api.put("protocol", "https");// 指定通道协议
        api.put("isAuth", true);// 是否HTTP鉴权，true为鉴权，false为不鉴权
        api.put("timeoutInterval", 25000);//指定http超时时间，单位ms
        api.put("params", params);// API的参数
        // The nested maps become the request body, with router, version, protocol, auth flag and
        // timeout at the top and the device id under params.
        JSONObject bodyJson = new JSONObject(api);

        aliApi.iotRequestForApp("GetOTADevicefirmware", bodyJson, messageHandler);
    }

    private void startOTA() {
        Log.e(TAG, "确定设备允许进行升级");
        Map<String, Object> mapDevices = new HashMap<>();
        mapDevices.put("iotId", iotId);

        JSONObject bodyDevicesJson = new JSONObject(mapDevices);

        // The confirm route takes a list of devices, so this sends a one-element list holding only
        // this device's iotId.
        List<JSONObject> list = new ArrayList<>();
        list.add(bodyDevicesJson);

        Map<String, Object> params = new HashMap<>();
        params.put("devices", list);

        Map<String, Object> api = new HashMap<>();
        api.put("router", "/living/ota/confirm");// API的接口名称
        api.put("apiVersion", "1.0.0");// API的版本号
        api.put("protocol", "https");// 协议类型
        api.put("isAuth", true);// 是否HTTP鉴权，true为鉴权，false为不鉴权
        api.put("timeoutInterval", 25000);//指定http超时时间，单位ms
        api.put("params", params);// API的参数
        JSONObject bodyJson = new JSONObject(api);

        aliApi.iotRequestForApp("GetOTADeviceConfirm", bodyJson, messageHandler);

    }

    private void getOTAProgress() {
        Log.e(TAG, "获取固件升级进度");
        Map<String, Object> params = new HashMap<>();
        params.put("iotId", iotId);

        Map<String, Object> api = new HashMap<>();
        api.put("router", "/living/ota/progress/get");// API的接口名称
        api.put("apiVersion", "1.0.0");// API的版本号
        api.put("protocol", "https");// 指定通道协议
        api.put("isAuth", true);// 是否HTTP鉴权，true为鉴权，false为不鉴权
        // Uses a 3000 ms timeout, while polls are posted every second without waiting for the
        // previous reply.
        api.put("timeoutInterval", 3000);//指定http超时时间，单位ms
        api.put("params", params);// API的参数
        JSONObject bodyJson = new JSONObject(api);

        aliApi.iotRequestForApp("GetOTADeviceProgress", bodyJson, messageHandler);

    }

    /**
     * Bound to the main looper, so the view updates below run on the UI thread.
     */
    public Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        @SuppressLint("SetTextI18n")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case Constants.GET_OTA_DEVICE_CONFIRM_SUCCESS:
                    //确定设备允许进行升级,请求成功
                    Log.e(TAG, "确定设备允许进行升级,请求成功-->>" + msg.obj);
                    JSONObject bodyJson = (JSONObject) msg.obj;
                    try {
                        // A response without "result" is ignored silently: no toast is shown and
                        // polling does not start.
                        if (bodyJson.containsKey("result")){
                            ToastUtil.shortToast(DeviceOtaActivity.this, getResources().getString(R.string.update_start));
                            // Starts the one-second progress polling.
                            startProgress();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.shortToast(DeviceOtaActivity.this, getResources().getString(R.string.update_failed));
                    }
                    break;
                case Constants.GET_OTA_DEVICE_CONFIRM_FAILURE:
                    //确定设备允许进行升级,请求失败
                    Log.e(TAG, "确定设备允许进行升级,请求失败");
                    ToastUtil.shortToast(DeviceOtaActivity.this, getResources().getString(R.string.update_failed));
                    break;
                case Constants.GET_OTA_DEVICE_FIRMWARE_SUCCESS:
                    //获取设备当前可用的固件信息,请求成功
                    Log.e(TAG, "获取设备当前可用的固件信息-->>" + msg.obj);
                    bodyJson = (JSONObject) msg.obj;
                    try {
                        if(bodyJson.containsKey("result")){
                            DeviceFirmwareEntity deviceFirmwareEntity = JSON.parseObject(bodyJson.getJSONObject("result").toString(), DeviceFirmwareEntity.class);
                            String currentVersion = deviceFirmwareEntity.getCurrentVersion();
                            currentVersionTV.setText(currentVersion);
                            String firmwareVersion = deviceFirmwareEntity.getFirmwareVersion();
                            // An empty firmwareVersion shows the current version in both labels
                            // and leaves lastFirmwareVersion unchanged.
                            if (TextUtils.isEmpty(firmwareVersion)) {
                                firmwareVersionTV.setText(currentVersion);
                            } else {
                                firmwareVersionTV.setText(firmwareVersion);

                                lastFirmwareVersion = firmwareVersion;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.shortToast(DeviceOtaActivity.this, getResources().getString(R.string.update_failed));
                    }
                    break;
                case Constants.GET_OTA_DEVICE_FIRMWARE_FAILURE:
                    //获取设备当前可用的固件信息,请求失败
                    ToastUtil.shortToast(DeviceOtaActivity.this, getResources().getString(R.string.update_failed));
                    break;
                case Constants.GET_OTA_DEVICE_PROGRESS_SUCCESS:
                    //获取固件升级进度,请求成功
                    Log.e(TAG, "获取固件升级进度,请求成功-->>" + msg.obj);
                    bodyJson = (JSONObject) msg.obj;
                    try {
                        if(bodyJson.containsKey("result")){
                            JSONObject jsonObject = bodyJson.getJSONObject("result");
                            // For example, a step of 45 with status UPGRADING sets the bar to 45
                            // and the label to "45%".
                            progress = jsonObject.getInteger("step");
                            if (jsonObject.getString("status").equals("UPGRADING")) {
                                // A negative step during UPGRADING is treated as failure and stops
                                // polling.
                                if(progress < 0){
                                    cancelProgress();
                                    ToastUtil.shortToast(DeviceOtaActivity.this, getResources().getString(R.string.update_failed));
                                }else{
                                    progressBar.setValue(progress);
                                    progressTV.setText(progress + "%");
                                }
                            }
                            if (jsonObject.getString("status").equals("FAILED")) {
                                cancelProgress();
                                ToastUtil.shortToast(DeviceOtaActivity.this, getResources().getString(R.string.update_failed));
                            }
                            if (jsonObject.getString("status").equals("SUCCEEDED")) {
                                cancelProgress();
                                ToastUtil.shortToast(DeviceOtaActivity.this, getResources().getString(R.string.update_success));

                                String firmwareVersion;
                                // The version is cut from the first "V", or else the first "v":
                                // "MCU_V1.0.5" becomes "V1.0.5", "fw v2" becomes "v2", and "1.3"
                                // is kept as is. Because uppercase is checked first, "v1-V2"
                                // yields "V2".
                                if(lastFirmwareVersion == null){
                                    firmwareVersion = null;
                                }else if(lastFirmwareVersion.contains("V")){
                                    firmwareVersion = lastFirmwareVersion.substring(lastFirmwareVersion.indexOf("V"));
                                }else if(lastFirmwareVersion.contains("v")) {
                                    firmwareVersion = lastFirmwareVersion.substring(lastFirmwareVersion.indexOf("v"));
                                }else{
                                    firmwareVersion = lastFirmwareVersion;
                                }
                                if (firmwareVersion != null) {
                                    // The trimmed version is stored with the device's iotId as the
                                    // preference key; nothing is written when no version was ever
                                    // seen.
                                    mySharedPreferences.setStringValue(iotId, firmwareVersion);
                                }

                                // Removes every stored OTA entry whose iotId matches this device,
                                // then writes the list back.
                                List<OTADevieEntity> onDeviceEntityList = mySharedPreferences.getOtaDeviceEntityList("otaDeviceEntityList");
                                if(onDeviceEntityList != null && onDeviceEntityList.size()>0){
                                    Iterator<OTADevieEntity> iterator = onDeviceEntityList.iterator();
                                    while(iterator.hasNext()){
                                        OTADevieEntity onDeviceEntity = iterator.next();
                                        if(onDeviceEntity.getIotId().equals(iotId)){
                                            iterator.remove();
                                        }
                                    }
                                }
                                mySharedPreferences.setOtaDeviceEntityList("otaDeviceEntityList", onDeviceEntityList);

                                // Leaves the screen once the success has been recorded.
                                finish();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.shortToast(DeviceOtaActivity.this, getResources().getString(R.string.update_failed));
                    }
                    break;
                case Constants.GET_OTA_DEVICE_PROGRESS_FAILURE:
                    //获取固件升级进度,请求失败
                    Log.e(TAG, "获取固件升级进度,请求失败");
                    ToastUtil.shortToast(DeviceOtaActivity.this, getResources().getString(R.string.update_failed));
                    // A failed poll request also stops polling, so one network error ends the
                    // upgrade display.
                    cancelProgress();
                    break;
            }
        }
    };


    /**
     * Removes any earlier poller first, so repeated confirms never leave two loops running; max is
     * then set to 100 so that polls are sent.
     */
    private void startProgress() {
        if (progressRn != null) {
            messageHandler.removeCallbacks(progressRn);
        }
        max = 100;

        progressRn = new Runnable() {
            @Override
            public void run() {
                // Once progress exceeds 100 the Runnable keeps rescheduling itself but sends no
                // more requests.
                if (progress <= max) {
                    getOTAProgress();
                }
                //每一秒钟刷新一次
                messageHandler.postDelayed(this, 1000);
            }
        };
        // The first poll runs after 100 ms; each run then reposts itself one second later.
        messageHandler.postDelayed(progressRn, 100);
    }

    /**
     * Resets progress and max and removes the pending poll. After the first call, the null check
     * makes later calls skip the removal.
     */
    private void cancelProgress() {
        progress = 0;
        max = 0;

        if (messageHandler != null && progressRn != null) {
            messageHandler.removeCallbacks(progressRn);
            progressRn = null;
        }
    }

}
