/*
 * Lists the discovered devices held by MyApplication.getDeviceInfoList in a vertical RecyclerView.
 * Tapping an item registers that DeviceInfo with AddDeviceBiz and opens DeviceWifiActivity with
 * its productKey, isAuto true, the item's index and type 2. onPostResume reloads the list from the
 * application and pushes it to the adapter, so the indices the adapter reports match deviceInfos.
 */
package com.LanmeNex.AliYunSmart.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.adapter.AddDevicesAdapter;
import com.LanmeNex.AliYunSmart.application.MyApplication;
import com.aliyun.alink.business.devicecenter.api.add.AddDeviceBiz;
import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class AddDeviceListActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = AddDeviceListActivity.class.getSimpleName();
    private RelativeLayout rl_add_devices_back;
    private RecyclerView recyclerView;

    /**
     * The empty starting list is replaced in initData and again each time the screen resumes with
     * a non-null list.
     */
    private List<DeviceInfo> deviceInfos = new ArrayList<>();
    private AddDevicesAdapter adapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device_list);
        MyApplication.setStatusBar(this);
        MyApplication.addClearActivity(this);
        initData();
    }

    private void initData() {

        deviceInfos = MyApplication.getDeviceInfoList();
        // initView is called only after deviceInfos is assigned, so the adapter is built over the
        // application's list.
        initView();
    }

    private void initView() {
        rl_add_devices_back = findViewById(R.id.rl_add_devices_back);
        recyclerView = findViewById(R.id.add_devices_recyclerView);

        rl_add_devices_back.setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new AddDevicesAdapter(this, deviceInfos);
        adapter.setOnItemListener(mOnItemListener);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_add_devices_back:
                finish();
                break;
        }
    }

    private AddDevicesAdapter.OnItemListener mOnItemListener = new AddDevicesAdapter.OnItemListener() {
        @Override
        public void onClick(int i) {
            Log.e(TAG, "onClick=" + i);
            // The index refers to deviceInfos, which is the same list last given to the adapter,
            // so a tap selects the row the user saw.
            DeviceInfo bindBleDevice = deviceInfos.get(i);
            Log.e(TAG, "deviceMac: " + bindBleDevice.mac);
            // The chosen device is registered with AddDeviceBiz before the next screen starts.
            AddDeviceBiz.getInstance().setDevice(bindBleDevice);
            String productKey = bindBleDevice.productKey;
            Bundle bundle = new Bundle();

            bundle.putString("productKey", productKey);
            bundle.putBoolean("isAuto", true);
            bundle.putInt("position", i);
            // Type 2 and the real position set this scanned path apart from AddDeviceActivity,
            // which sends position -1 and type 0.
            bundle.putInt("type", 2);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setClass(AddDeviceListActivity.this, DeviceWifiActivity.class);
            startActivity(intent);

        }
    };

    @Override
    public void onPostResume() {
        super.onPostResume();
        List<DeviceInfo> newDeviceInfos = MyApplication.getDeviceInfoList();
        // A null result keeps the previous list, and the adapter is left untouched.
        if (newDeviceInfos != null) {
            deviceInfos = newDeviceInfos;
            // The adapter may not exist yet if this runs before initView, so the guard avoids a
            // null call.
            if (adapter != null) {
                adapter.updateData(deviceInfos);
            }
        }
    }
}
