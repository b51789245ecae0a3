/*
 * Shows the devices saved in shared preferences and starts sharing the one the user taps. A tap
 * stores the device with MyApplication.setDeviceEntity; for an owned device it then sends a
 * share-QR-code request through AliApi. The reply comes back to mHandler on the main looper. On
 * success the qrKey from "result" is passed to ShareActivity; on failure a "not supported" toast
 * appears. initData must run before initView, because the adapter is built from deviceList.
 */
package com.LanmeNex.AliYunSmart.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.adapter.RecyclerSceneActionAdapter;
import com.LanmeNex.AliYunSmart.application.MyApplication;
import com.LanmeNex.AliYunSmart.constant.Constants;
import com.LanmeNex.AliYunSmart.db.MySharedPreferences;
import com.LanmeNex.AliYunSmart.entity.DeviceEntity;
import com.LanmeNex.AliYunSmart.entity.OTADevieEntity;
import com.LanmeNex.AliYunSmart.uniApp.AliApi;
import com.LanmeNex.AliYunSmart.utils.ToastUtil;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareDevicesActivity extends BaseActivity implements View.OnClickListener{

    private String TAG = ShareDevicesActivity.class.getSimpleName();
    private RelativeLayout backRL;
    private RecyclerView shareDeviceRV;
    private RecyclerSceneActionAdapter shareDeviceAdapter;
    private List<OTADevieEntity> shareDeviceList;
    /**
     * Loaded under the "deviceEntityList" key. The adapter gets this same list object, so a
     * clicked row position indexes it directly.
     */
    private List<DeviceEntity> deviceList;
    private Dialog loadingDialog;
    private MySharedPreferences mySharedPreferences;
    private AliApi aliApi;

    /**
     * Bound to the main looper so the toast and startActivity run on the UI thread whatever thread
     * sends the message. Only the two share-QR-key codes are handled; any other code is ignored.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case Constants.GET_DEVICE_SHARE_QRKEY_SUCCESS:
                    Log.e(TAG,"获取共享QRkey" + msg.obj);
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    try {
                        // A reply without a "result" key is dropped silently, with no navigation
                        // and no toast.
                        if (jsonObject.containsKey("result")){
                            String qrKey = jsonObject.getJSONObject("result").getString("qrKey");
                            Log.e("qrKey",qrKey);
                            shareDevice(qrKey);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case Constants.GET_DEVICE_SHARE_QRKEY_FAILURE:
                    ToastUtil.shortToast(ShareDevicesActivity.this,getResources().getString(R.string.device_not_support_share));
                    break;
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_devices);
        MyApplication.setStatusBar(this);

        // Must come before initView, which hands deviceList to the adapter.
        initData();
        initView();

    }

    private void initData() {
        //获得SP
        mySharedPreferences = MySharedPreferences.getInstance(this);
        deviceList = mySharedPreferences.getDeviceEntityList("deviceEntityList");
        aliApi = AliApi.getInstance();
    }

    private void initView() {
        backRL = findViewById(R.id.rl_share_device_back);
        backRL.setOnClickListener(this);

        shareDeviceRV = findViewById(R.id.rv_share_device);
        shareDeviceRV.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        shareDeviceAdapter = new RecyclerSceneActionAdapter(this,deviceList);
        shareDeviceAdapter.setOnItemListener(mOnItemListener);
        shareDeviceRV.setAdapter(shareDeviceAdapter);

    }
    private RecyclerSceneActionAdapter.OnItemListener mOnItemListener = new RecyclerSceneActionAdapter.OnItemListener() {
        @Override
        public void onClick(int position) {
            Log.e(TAG,"onClick="+position);
            // The position comes from the adapter built over deviceList, so it is a valid index
            // into that list.
            DeviceEntity device = deviceList.get(position);
            MyApplication.setDeviceEntity(device);


            // An owned value of 0 shows the "not supported" toast and sends no request; any other
            // value sends the request. The device was already stored in MyApplication above,
            // whichever branch runs.
            if (device.getOwned() == 0){

                ToastUtil.shortToast(ShareDevicesActivity.this,getResources().getString(R.string.device_not_support_share));

            }else {

                //发起http
                getQRkey(device.getIotId());
            }


        }
    };

    //分享生成二维码http请求
    private void getQRkey(String iotId) {
        // The request body holds one iotId in iotIdList and an empty sceneIdList. mHandler is
        // passed as the reply target, and its switch handles GET_DEVICE_SHARE_QRKEY_SUCCESS and
        // _FAILURE.
        Log.e(TAG,"获取分享二维码");
        List<Object> iotIdList = new ArrayList<>();
        iotIdList.add(iotId);
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("iotIdList", iotIdList);
        paramMap.put("sceneIdList", new ArrayList<>());
        Map<String, Object> openRegionMap = new HashMap<>();
        openRegionMap.put("router", "/uc/generateShareQrCode");
        openRegionMap.put("apiVersion", "1.0.6");
        openRegionMap.put("protocol", "https");
        openRegionMap.put("isAuth", true);
        openRegionMap.put("timeoutInterval", 3000);
        openRegionMap.put("params", paramMap);
        JSONObject openRegion = new JSONObject(openRegionMap);
        aliApi.iotRequestForApp("GetDeviceShareQRkey", openRegion, mHandler);
    }

    /**
     * 分享设备跳到分享扫码页面去
     */
    private void shareDevice(String qrKey) {
        // The key travels in the extras under the name "qrKey".
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("qrKey",qrKey);
        intent.putExtras(bundle);
        intent.setClass(ShareDevicesActivity.this,ShareActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Only the back area is wired to this listener; it closes the screen.
        switch (v.getId()){
            case R.id.rl_share_device_back:
                finish();
                break;
        }
    }


}
