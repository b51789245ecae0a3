/*
 * Shows the devices that have a pending firmware update and opens the update screen for a tapped
 * device. Pressing refresh starts a chained runnable on the main-thread handler. Every 500 ms it
 * requests info for one device from the cached device list and stores that device's trimmed
 * firmware version in shared preferences under its iotId. After the last device it requests the
 * OTA device list. The handler parses that reply, saves it to preferences, reloads the device list
 * and refreshes the adapter. onResume rebuilds the list from the cached copies only, with no
 * network request.
 */
package com.LanmeNex.AliYunSmart.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.adapter.OTADeviceAdapter;
import com.LanmeNex.AliYunSmart.application.MyApplication;
import com.LanmeNex.AliYunSmart.constant.Constants;
import com.LanmeNex.AliYunSmart.db.MySharedPreferences;
import com.LanmeNex.AliYunSmart.entity.DeviceEntity;
import com.LanmeNex.AliYunSmart.entity.OTADevieEntity;
import com.LanmeNex.AliYunSmart.uniApp.AliApi;
import com.LanmeNex.AliYunSmart.utils.HandlerUtil;
import com.LanmeNex.AliYunSmart.utils.DialogUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OTADeviceListActivity extends BaseActivity implements View.OnClickListener{
    private String TAG = OTADeviceListActivity.class.getSimpleName();
    private MySharedPreferences mySharedPreferences;
    private RelativeLayout backRL;
    private AliApi aliApi;
    private LinearLayout noUpdateLL;
    private TextView refreshTV;
    private List<DeviceEntity> deviceList;
    /**
     * Cursor into deviceList for the refresh chain; reset to 0 at the start of each refresh and
     * advanced once per posted run.
     */
    private int deviceIndex = 0;                //节点指针
    private String iotId = null;		        //设备iotId
    private List<OTADevieEntity> otaDeviceList;
    private OTADeviceAdapter otaDeviceAdapter;
    private RecyclerView otaDeviceRV;
    /**
     * The pending step of the refresh chain; kept so a new refresh can cancel it before starting
     * over.
     */
    private Runnable searchRn =null;
    private Dialog loadingDialog;
    /**
     * Looks up the iotId in deviceList by the clicked position, not in the OTA list the adapter
     * was built from.
     */
    private OTADeviceAdapter.OnItemListener mOnItemListener = new OTADeviceAdapter.OnItemListener() {
        @Override
        public void onClick(int position) {
            Log.e(TAG, "onClick="+position);
            handleOTA(deviceList.get(position).getIotId());
        }
    };

    /**
     * Bound to the main looper, so the adapter and the dialog are only touched on the UI thread
     * even when replies come from request callbacks.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case Constants.GET_DEVICE_INFO_SUCCESS:
                    Log.e(TAG, "获取设备详情返回的值-->>"+msg.obj);
                    JSONObject jsonObjectRS = (JSONObject) msg.obj;
                    if(jsonObjectRS.containsKey("result")) {
                        JSONObject deviceInfoObject=jsonObjectRS.getJSONObject("result");
                        if(deviceInfoObject.containsKey("firmwareVersion")) {
                            String firmwareVersion = deviceInfoObject.getString("firmwareVersion");
                            // Drops any prefix before the first version marker, checking uppercase
                            // first; for example "MCU_V1.0.3" becomes "V1.0.3". A version without
                            // either marker is stored as is.
                            if(firmwareVersion.contains("V"))
                                firmwareVersion = firmwareVersion.substring(firmwareVersion.indexOf("V"));
                            else if(firmwareVersion.contains("v"))
                                firmwareVersion = firmwareVersion.substring(firmwareVersion.indexOf("v"));
                            // Keys the version by the iotId in the message's data bundle, falling
                            // back to the field, which holds the last device requested.
                            mySharedPreferences.setStringValue(msg.getData().getString("iotId", iotId), firmwareVersion);
                        }
                    }
                    break;
                case Constants.GET_DEVICE_INFO_FAILURE:
                    Log.e(TAG, "获取设备详情失败");
                    if(msg.obj!=null) {
                        JSONObject jsonObject = (JSONObject) msg.obj;
                        String message = jsonObject.getString("result");
                        Log.e(TAG, "获取设备详情失败: "+message);
                    }
                    break;
                case Constants.GET_OTA_DEVICE_REQUEST_SUCCESS:
                    Log.e(TAG, "获取ota设备列表-->>"+msg.obj);
                    JSONObject jsonObject=(JSONObject) msg.obj;
                    try {
                        if(jsonObject.containsKey("result")) {
                            JSONArray resultJA = jsonObject.getJSONArray("result");
                            // A fresh list is built on every successful reply, so an empty or
                            // missing array clears the shown OTA devices rather than keeping the
                            // old ones.
                            otaDeviceList = new ArrayList<>();
                            if(resultJA!=null && resultJA.size()>0) {
                                for(int i = 0; i<resultJA.size(); i++) {
                                    OTADevieEntity otaDevieEntity= JSON.parseObject(resultJA.get(i).toString(), OTADevieEntity.class);
                                    Log.i(TAG, "获取需OTA设备-->>"+otaDevieEntity.getDeviceDisplayName());
                                    otaDeviceList.add(otaDevieEntity);
                                }
                            }
                            // Persisting here lets onResume show this result again without a new
                            // request.
                            mySharedPreferences.setOtaDeviceEntityList("otaDeviceEntityList", otaDeviceList);
                            deviceList = mySharedPreferences.getDeviceEntityList("deviceEntityList");

                            if(otaDeviceAdapter==null) {
                                otaDeviceAdapter = new OTADeviceAdapter(OTADeviceListActivity.this, otaDeviceList, deviceList);
                                otaDeviceAdapter.setOnItemListener(mOnItemListener);
                                otaDeviceRV.setAdapter(otaDeviceAdapter);
                            }
                            else
                                otaDeviceAdapter.updateData(otaDeviceList, deviceList);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Placed after the try block so the loading dialog closes even when parsing
                    // throws.
                    if(loadingDialog!=null)
                        loadingDialog.dismiss();
                    break;
                case Constants.GET_OTA_DEVICE_REQUEST_FAILURE:
                    if(loadingDialog!=null)
                        loadingDialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_ota_back) {
            handleBackBtn();
        } else if (id == R.id.tv_refresh_ota_device) {
            getOTADevcieList();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otadevice_list);
        MyApplication.setStatusBar(this);

        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The empty list is replaced at once; only the null check below guarantees a non-null list
        // for the adapter.
        List<OTADevieEntity> otaDeviceEntityList = new ArrayList<>();
        otaDeviceEntityList = mySharedPreferences.getOtaDeviceEntityList("otaDeviceEntityList");
        if (otaDeviceEntityList == null) otaDeviceEntityList = new ArrayList<>();
        // mySharedPreferences is set in initData during onCreate, which always precedes onResume.
        deviceList = mySharedPreferences.getDeviceEntityList("deviceEntityList");

        // The adapter is created on first use by either this method or a successful reply, and
        // otherwise just given new data.
        if(otaDeviceAdapter==null) {
            otaDeviceAdapter = new OTADeviceAdapter(this, otaDeviceEntityList, deviceList);
            otaDeviceAdapter.setOnItemListener(mOnItemListener);
            otaDeviceRV.setAdapter(otaDeviceAdapter);
        } else
            otaDeviceAdapter.updateData(otaDeviceEntityList, deviceList);
    }

    /**
     * Asks for one device's details. The handler is tagged with this iotId so the reply can be
     * stored under the right device even though replies may arrive after the field has moved on.
     */
    private void getDeviceInfo(String iotId) {
        HashMap<String, Object> getDeviceProps = new HashMap<String, Object>();
        getDeviceProps.put("iotId", iotId);
        Map<String, Object> map = new HashMap<>();
        map.put("router", "/thing/info/get");
        map.put("apiVersion", "1.0.4");
        map.put("protocol", "https");
        map.put("isAuth", true);
        map.put("timeoutInterval", 3000);
        map.put("params", getDeviceProps);
        JSONObject obj = new JSONObject(map);
        aliApi.iotRequestForApp("GetDeviceInfo", obj, HandlerUtil.tagging(handler, "iotId", iotId));
    }

    private void getOTADevcieList() {
        // Restarting from the first device and cancelling any queued step keeps two refresh chains
        // from interleaving when refresh is pressed repeatedly.
        deviceIndex = 0;

        if(handler!=null && searchRn!=null) {
            handler.removeCallbacks(searchRn);
            searchRn = null;
        }

        // With no cached devices nothing is requested and no loading dialog appears.
        if(deviceList.size()>0) {
            loadingDialog = DialogUtil.createLoadingDialog(OTADeviceListActivity.this);

            searchRn = new Runnable() {
                @Override
                public void run() {
                    if(deviceIndex<deviceList.size()) {
                        // iotId always holds the last requested device; the reply handling for 253
                        // stores the version under the iotId carried with each reply.
                        iotId = deviceList.get(deviceIndex).getIotId();
                        deviceIndex++;
                        getDeviceInfo(iotId);
                        // Each step reposts itself, so with 3 devices the info requests go out
                        // about 500, 1000 and 1500 ms after the press and the OTA list request at
                        // 2000 ms. The else branch does not repost, which ends the chain.
                        handler.postDelayed(searchRn, 500);
                    } else {
                        Log.e(TAG, "获取需OTA设备列表");
                        Map<String, Object> otaRequestParams = new HashMap<>();
                        Map<String, Object> map = new HashMap<>();
                        map.put("router", "/living/ota/devices/list");
                        map.put("apiVersion", "1.0.0");
                        map.put("protocol", "https");
                        map.put("isAuth", true);
                        // The OTA list request gets a much longer timeout than the per-device info
                        // requests.
                        map.put("timeoutInterval", 25000);
                        map.put("params", otaRequestParams);
                        JSONObject obj = new JSONObject(map);
                        // Sent with the untagged handler, since its reply is handled as a whole
                        // list rather than per device.
                        aliApi.iotRequestForApp("GetOTADevice", obj, handler);
                    }
                }
            };
            handler.postDelayed(searchRn, 500);
        }
    }

    private void handleBackBtn() {
        finish();
    }

    /**
     * Passes the chosen device to the update screen through the intent extras under the key
     * "iotId".
     */
    private void handleOTA(String iotId) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("iotId", iotId);
        intent.putExtras(bundle);
        intent.setClass(OTADeviceListActivity.this, DeviceOtaActivity.class);
        startActivity(intent);
    }

    /**
     * Must run before onResume, which reads the cached lists through mySharedPreferences.
     */
    private void initData() {
        mySharedPreferences = MySharedPreferences.getInstance(this);
        aliApi = AliApi.getInstance();
    }

    private void initView() {
        backRL = (RelativeLayout) findViewById(R.id.rl_ota_back);
        noUpdateLL = (LinearLayout) findViewById(R.id.ll_no_update);
        refreshTV = (TextView) findViewById(R.id.tv_refresh_ota_device);
        otaDeviceRV = (RecyclerView) findViewById(R.id.rv_ota_device);
        // Sets a vertical, non-reversed list layout; the adapter is attached later, in onResume or
        // on the first successful reply.
        otaDeviceRV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        backRL.setOnClickListener(this);
        refreshTV.setOnClickListener(this);
    }
}
