/*
 * Adds smart devices in one of two modes chosen by a tab: auto mode runs Bluetooth LE discovery
 * for enrollee devices, looks up each new device's productKey in the cloud and shows icons for up
 * to three of them, while manual mode shows a category menu and content list built from a
 * downloaded JSON file. A QR scan can instead bind a shared device or start pairing for a scanned
 * productKey. The OkHttp callback and cloud replies arrive off the screen's own flow and reach the
 * UI only as messages to mHandler on the main looper. The deviceInfos list is shared state:
 * startScan replaces it, the discovery listener fills it, key replies patch it, and it is
 * published to MyApplication before any pairing screen opens. Each onResume downloads the menu
 * JSON, and only a successful download starts discovery and enables the chain that ends in the
 * Next button turning on.
 */
package com.LanmeNex.AliYunSmart.fragment.add;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.activity.AddDeviceActivity;
import com.LanmeNex.AliYunSmart.activity.AddDeviceListActivity;
import com.LanmeNex.AliYunSmart.activity.DeviceScanActivity;
import com.LanmeNex.AliYunSmart.activity.DeviceWifiActivity;
import com.LanmeNex.AliYunSmart.application.MyApplication;
import com.LanmeNex.AliYunSmart.constant.Constants;
import com.LanmeNex.AliYunSmart.db.MySharedPreferences;
import com.LanmeNex.AliYunSmart.entity.MenuDeviceEntity;
import com.LanmeNex.AliYunSmart.event.TabSelectedEvent;
import com.LanmeNex.AliYunSmart.uniApp.AliApi;
import com.LanmeNex.AliYunSmart.utils.DialogUtil;
import com.LanmeNex.AliYunSmart.utils.HandlerUtil;
import com.LanmeNex.AliYunSmart.utils.SupportLanguageUtil;
import com.LanmeNex.AliYunSmart.utils.SystemUtil;
import com.LanmeNex.AliYunSmart.utils.ToastUtil;
import com.LanmeNex.AliYunSmart.view.SatelliteAnimator;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.alink.business.devicecenter.api.add.AddDeviceBiz;
import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;
import com.aliyun.alink.business.devicecenter.api.discovery.DiscoveryType;
import com.aliyun.alink.business.devicecenter.api.discovery.IDeviceDiscoveryListener;
import com.aliyun.alink.business.devicecenter.api.discovery.LocalDeviceMgr;
import com.aliyun.iot.aep.sdk.IoTSmart;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.tabs.TabLayout;

import dc.squareup.okhttp3.Call;
import dc.squareup.okhttp3.Callback;
import dc.squareup.okhttp3.OkHttpClient;
import dc.squareup.okhttp3.Request;
import dc.squareup.okhttp3.Response;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;
import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.Subscribe;

/**
 * Fragmentation fragment that hosts both modes in one layout and is its own click listener for the
 * scan, back, Next and three device icon views.
 */
public class AddDeviceFragment extends SupportFragment implements View.OnClickListener {

    private final String TAG = AddDeviceFragment.class.getSimpleName();

    private MySharedPreferences mySharedPreferences;
    private AliApi aliApi;
    private LinearLayout backLL, manualLL, searchedLL;
    private RelativeLayout autoRL;
    private ImageView QRCodeScanIV, scanFrontIV, searchedIV1, searchedIV2, searchedIV3;
    private TextView nextTV;
    /**
     * Request code shared by the camera permission request and the scanner activity; doNext and
     * onActivityResult both match on it. The Bluetooth enable request in initData uses the literal
     * 1, so its result also enters onActivityResult's REQUEST_CODE branch, where a missing
     * "result_type" reads as 0 and matches neither handled value.
     */
    private int REQUEST_CODE = 1;
    /**
     * Set by the mode tabs; the discovery listener asks for a productKey only while this is true,
     * so devices found in manual mode are still listed but get no key.
     */
    private boolean isAuto = true;
    private SatelliteAnimator satelliteAnimator;
    /**
     * listContens holds the menu names used as top-level keys into the downloaded JSON; listMenus
     * feeds MenuListFragment; denyList is reset to empty on every successful download.
     */
    private ArrayList<String> listMenus, listContens, denyList;
    private Dialog connectDialog, loadingDialog;
    private TabLayout switchModeTab;
    /**
     * Devices found in the current scan, one per MAC address. startScan swaps in a new list, and
     * indices 0, 1 and 2 are the ones bound to the three icon views.
     */
    private List<DeviceInfo> deviceInfos;
    /**
     * Last device handled by the discovery listener, overwritten for each device in every batch.
     */
    private DeviceInfo deviceInfo;

    // ========== 初始化 ==========
    public static AddDeviceFragment newInstance() {
        return new AddDeviceFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A white status bar paired with the light-status-bar flag below, which draws dark status
        // icons; that flag exists only from API 23, hence the version check.
        _mActivity.getWindow().setStatusBarColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= 23) {
            _mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        View rootView = inflater.inflate(R.layout.fragment_add_device, container, false);
        // Both singletons are fetched before initView and initData, which rely on them through the
        // handler and request methods.
        mySharedPreferences = MySharedPreferences.getInstance(_mActivity);
        aliApi = AliApi.getInstance();

        initView(rootView);
        initData();
        return rootView;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initView, so each created view holds exactly one event
        // bus registration.
        EventBusActivityScope.getDefault(_mActivity).unregister(this);
    }

    private void initView(View rootView) {
        QRCodeScanIV = rootView.findViewById(R.id.iv_device_add_scan);
        nextTV = rootView.findViewById(R.id.tv_add_device_next_step);
        scanFrontIV = rootView.findViewById(R.id.iv_scan_front);
        searchedIV1 = rootView.findViewById(R.id.iv_searched_device_1);
        searchedIV2 = rootView.findViewById(R.id.iv_searched_device_2);
        searchedIV3 = rootView.findViewById(R.id.iv_searched_device_3);
        backLL = rootView.findViewById(R.id.ll_back);
        searchedLL = rootView.findViewById(R.id.ll_searched_devices);
        manualLL = rootView.findViewById(R.id.ll_add_device_manually);
        autoRL = rootView.findViewById(R.id.rl_add_device_auto);
        switchModeTab = rootView.findViewById(R.id.tab_switch_mode);

        QRCodeScanIV.setOnClickListener(this);
        backLL.setOnClickListener(this);
        searchedIV1.setOnClickListener(this);
        searchedIV2.setOnClickListener(this);
        searchedIV3.setOnClickListener(this);
        nextTV.setOnClickListener(this);

        // Registered here rather than in onCreate so the unregister in onDestroyView balances it
        // for every view that is created.
        EventBusActivityScope.getDefault(_mActivity).register(this);

        // The tabs are added before the listener; the first tab is selected as it is added, while
        // no listener exists, so that selection starts no scan and discovery first begins after
        // the menu download succeeds.
        switchModeTab.clearOnTabSelectedListeners();
        // The ids 0 and 1 set here are what onTabSelected reads to tell auto mode from manual
        // mode.
        switchModeTab.addTab(switchModeTab.newTab().setText(_mActivity.getString(R.string.device_add_title)).setId(0));
        switchModeTab.addTab(switchModeTab.newTab().setText(_mActivity.getString(R.string.add_device_manually)).setId(1));
        switchModeTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.i(TAG, "选中的: " + tab.getText());
                if (tab.getId() == 0) {
                    isAuto = true;
                    // startScan clears the found devices and icons, so switching back to auto mode
                    // always begins from an empty list.
                    startScan();
                    autoRL.setVisibility(View.VISIBLE);
                    manualLL.setVisibility(View.GONE);
                } else {
                    isAuto = false;
                    if (satelliteAnimator != null) {
                        satelliteAnimator.cancel();
                    }
                    // Leaving auto mode stops discovery so no further devices are added while the
                    // manual list is shown.
                    LocalDeviceMgr.getInstance().stopDiscovery();
                    autoRL.setVisibility(View.GONE);
                    manualLL.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Log.i(TAG, "未选中的: " + tab.getText());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Log.i(TAG, "复选的: " + tab.getText());
            }
        });

        // showMenuList loads the menu fragment only when none is attached yet, so a recreated view
        // reuses the existing one.
        startAnimation();
        showMenuList();
    }

    /**
     * Asks the user to turn Bluetooth on if it is off, then asks for storage and location access.
     * The runtime request is made only when both the device and the app's target SDK are API 23 or
     * higher; if the package lookup fails, targetSdkVersion stays 0 and no request is made.
     */
    private void initData() {
        listContens = Constants.getListContens();
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (!bluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, 1);
        }

        int targetSdkVersion = 0;
        try {
            final PackageInfo info = _mActivity.getPackageManager().getPackageInfo(
                    _mActivity.getPackageName(), 0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };

        // Runtime permissions apply only when the device runs M or later and the app targets M or
        // later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && targetSdkVersion >= Build.VERSION_CODES.M) {
            if (!checkPermissionAllGranted(permissions)) {
                requestPermission(permissions);
            } else {
                Log.e(TAG, "所有权限已经授权！");
            }
        }
    }

    // ========== Http Get ==========
    public void downloadDeviceMenuJson() {
        String downloadUrl = MyApplication.getBaseUrl() + "AliYun_Device_Category_List/AliYun_Device_Category_List.json";
        OkHttpClient client = new OkHttpClient();
        final Request request = new Request.Builder().url(downloadUrl).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DialogUtil.closeDialog(loadingDialog);
                if (e instanceof SocketTimeoutException) {
                    Log.e(TAG, "OkHttp请求超时异常onFailure: " + e.toString());
                }
                if (e instanceof ConnectException) {
                    Log.e(TAG, "OkHttp请求连接异常 onFailure: " + e.toString());
                }
                HandlerUtil.sendMessage(DOWNLOAD_DEVICE_MUNU_LIST_FAILURE, mHandler);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the status check so it can be logged; an unsuccessful
                // reply still takes the failure path below.
                final String jsonData = response.body().string();
                Log.e(TAG, "OkHttp GET请求成功 onSuccess: " + jsonData);
                // Removes CR and LF. The stripped text is both cached and parsed.
                String jsonNew = jsonData.replaceAll("\r|\n", "");
                JSONObject jsonObject = null;
                try {
                    jsonObject = JSON.parseObject(jsonNew);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A non-2xx reply and unparseable text are both treated as failure; the failure
                // message still shows the content list but starts no scan.
                if (!response.isSuccessful() || jsonObject == null) {
                    DialogUtil.closeDialog(loadingDialog);
                    HandlerUtil.sendMessage(DOWNLOAD_DEVICE_MUNU_LIST_FAILURE, mHandler);
                    return;
                }
                // Cached under "DeviceMenuList"; getImageUrl parses this exact string again later
                // to find device icons.
                mySharedPreferences.setStringValue("DeviceMenuList", jsonNew);
                Map<String, Object> productKeyMap = new HashMap<>();
                ArrayList<String> listContens = Constants.getListContens();
                // Each menu name found as a key holds an array of entries. An entry's
                // pkSubJsonObject maps sub productKeys to H5 values; the entity is saved under its
                // own key, then the same object is rewritten and saved under each sub key.
                // Example: entry "A" with {"B":"h5b"} is stored under A, then under B with
                // deviceH5 "h5b".
                for (String menuName : listContens) {
                    if (jsonObject.containsKey(menuName)) {
                        JSONArray jsonArray = jsonObject.getJSONArray(menuName);
                        if (null != jsonArray && jsonArray.size() > 0) {
                            for (int i = 0; i < jsonArray.size(); i++) {
                                MenuDeviceEntity menuDeviceEntity = JSON.parseObject(jsonArray.get(i).toString(), MenuDeviceEntity.class);
                                Map<String, String> maps = JSON.parseObject(menuDeviceEntity.getPkSubJsonObject().toString(), Map.class);
                                // Sub keys from all entries go into one map; a key that appears in
                                // more than one entry keeps the value from the last entry read.
                                productKeyMap.putAll(maps);
                                mySharedPreferences.setMenuDeviceEntity(menuDeviceEntity.getProductKey(), menuDeviceEntity);
                                for (Map.Entry<String, String> map : maps.entrySet()) {
                                    menuDeviceEntity.setProductKey(map.getKey());
                                    menuDeviceEntity.setDeviceH5(map.getValue());
                                    mySharedPreferences.setMenuDeviceEntity(menuDeviceEntity.getProductKey(), menuDeviceEntity);
                                }
                            }
                        }
                    }
                }

                // The merged sub-key to H5 map is stored as one JSON string under "productKeyMap".
                JSONObject productKeyMapJSON = new JSONObject(productKeyMap);
                mySharedPreferences.setStringValue("productKeyMap", productKeyMapJSON.toString());
                DialogUtil.closeDialog(loadingDialog);
                HandlerUtil.sendMessage(DOWNLOAD_DEVICE_MUNU_LIST_SUCCESS, mHandler);
            }
        });
    }


    // ========== 页面逻辑 ==========
    // 扫描二维码
    private void handleQRCodeScan() {
        // Asks for the camera first. The scanner opens at once if permission is already held,
        // otherwise after the grant (doNext).
        if (ContextCompat.checkSelfPermission(_mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // The grant result comes back to onRequestPermissionsResult with REQUEST_CODE, which
            // routes it to doNext.
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE);
        } else {
            startActivityForResult(new Intent(_mActivity, DeviceScanActivity.class), REQUEST_CODE);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Each case uses the view id; the three icon cases pick device 0, 1 or 2 of the current
        // scan and hand it to the pairing SDK before opening the Wi-Fi step.
        switch (v.getId()) {
            case R.id.iv_device_add_scan:
                handleQRCodeScan();
                break;
            // Next stays disabled until a productKey reply arrives. With several devices the list
            // screen opens; with one, that device is set on AddDeviceBiz first; with none, nothing
            // happens.
            case R.id.tv_add_device_next_step:
                MyApplication.setDeviceInfoList(deviceInfos);
                if (deviceInfos.size() > 1) {
                    gotoAddDeviceList();
                } else if (deviceInfos.size() == 1) {
                    AddDeviceBiz.getInstance().setDevice(deviceInfos.get(0));
                    gotoAddDevice(deviceInfos.get(0).productKey, deviceInfos.size(), 0);
                }
                break;
            // An icon is made visible only when the list has a device at its index, and the MAC is
            // logged before pairing starts.
            case R.id.iv_searched_device_1:
                MyApplication.setDeviceInfoList(deviceInfos);
                AddDeviceBiz.getInstance().setDevice(deviceInfos.get(0));
                Log.e(TAG, "deviceMac: " + deviceInfos.get(0).mac);
                gotoAddDevice(deviceInfos.get(0).productKey, deviceInfos.size(), 0);
                break;
            case R.id.iv_searched_device_2:
                MyApplication.setDeviceInfoList(deviceInfos);
                AddDeviceBiz.getInstance().setDevice(deviceInfos.get(1));
                Log.e(TAG, "deviceMac: " + deviceInfos.get(1).mac);
                gotoAddDevice(deviceInfos.get(1).productKey, deviceInfos.size(), 1);
                break;
            case R.id.iv_searched_device_3:
                MyApplication.setDeviceInfoList(deviceInfos);
                AddDeviceBiz.getInstance().setDevice(deviceInfos.get(2));
                Log.e(TAG, "deviceMac: " + deviceInfos.get(2).mac);
                gotoAddDevice(deviceInfos.get(2).productKey, deviceInfos.size(), 2);
                break;
            case R.id.ll_back:
                _mActivity.onBackPressed();
                break;
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returning false leaves the back press unconsumed, so Fragmentation carries on with its
        // default handling.
        return false;
    }

    // 根据productKey获取设备图片地址
    private String getImageUrl(String productKey) {
        String deviceMenuListJson = mySharedPreferences.getStringValue("DeviceMenuList");
        JSONObject jsonObject = JSON.parseObject(deviceMenuListJson);
        String path = "";
        for (String menuName : listContens) {
            if (jsonObject.containsKey(menuName)) {
                JSONArray jsonArray = jsonObject.getJSONArray(menuName);
                if (null != jsonArray && jsonArray.size() > 0) {
                    for (int i = 0; i < jsonArray.size(); i++) {
                        MenuDeviceEntity menuDeviceEntity = JSON.parseObject(jsonArray.get(i).toString(), MenuDeviceEntity.class);
                        Map<String, String> pkSubMap = JSON.parseObject(menuDeviceEntity.getPkSubJsonObject().toString(), Map.class);
                        if (pkSubMap.containsKey(productKey)) {
                            // The language follows the system when "isFollowSystem" is true (the
                            // default) or when no language is stored; otherwise the stored code is
                            // used. The code is mapped through SystemUtil, and an unmapped code
                            // falls back to "en-US".
                            boolean isLanguageJudge = mySharedPreferences.getBooleanValue("isFollowSystem", true);
                            String lauguage = mySharedPreferences.getStringValue("language");
                            if (isLanguageJudge) {
                                lauguage = SupportLanguageUtil.getSystemLanguage().getLanguage();
                            } else if (TextUtils.isEmpty(lauguage)) {
                                lauguage = SupportLanguageUtil.getSystemLanguage().getLanguage();
                            }
                            String IotIdLanguage = SystemUtil.getAllIotLanguageMap().get(lauguage);
                            if (TextUtils.isEmpty(IotIdLanguage)) {
                                IotIdLanguage = "en-US";
                            }
                            IoTSmart.setLanguage(IotIdLanguage);
                            path = MyApplication.getBaseUrl() + menuDeviceEntity.getProductKey() + "/" + menuDeviceEntity.getIconEnable();
                        }
                    }
                }
            }
        }

        return path;
    }

    /**
     * Local message ids. They share one switch with the Constants codes, so they must differ from
     * them; duplicate case labels do not compile.
     */
    private static final int DOWNLOAD_DEVICE_MUNU_LIST_SUCCESS = 121;
    private static final int DOWNLOAD_DEVICE_MUNU_LIST_FAILURE = 122;
    /**
     * Bound to the main looper so network callbacks on other threads can update views by sending
     * messages here.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // A download or request that ends after Back has closed this screen finds no host.
            if (!isAdded()) return;
            switch (msg.what) {
                case Constants.REGIST_DEVICE_SHARE_REQUEST_SUCCESS:
                    Log.e(TAG, "添加共享设备成功" + msg.obj);
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    try {
                        // A reply that carries "result" counts as a successful share binding and
                        // closes this screen.
                        if (jsonObject.containsKey("result")) {
                            _mActivity.onBackPressed();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case Constants.REGIST_DEVICE_SHARE_REQUEST_FAILURE:
                    Log.e(TAG, "添加共享设备失败" + msg.obj);
                    break;
                // Only a successful download starts discovery, and since onResume downloads every
                // time, each return to this screen restarts the scan with an empty list.
                case DOWNLOAD_DEVICE_MUNU_LIST_SUCCESS:
                    denyList = new ArrayList<>();
                    startScan();
                    showMenuContentList();
                    break;
                // On failure the content list is still shown, but no scan starts.
                case DOWNLOAD_DEVICE_MUNU_LIST_FAILURE:
                    showMenuContentList();
                    break;
                case Constants.GET_PRODUCTKEY_SUCCESS:
                    //获取productKey
                    Log.e(TAG, "获取productKey成功" + msg.obj);
                    // Each key is written onto the found devices of the productId its request asked
                    // for, whatever order the replies arrive in or whichever scan asked.
                    JSONObject productKeyJson = (JSONObject) msg.obj;
                    try {
                        if (productKeyJson.containsKey("result")) {
                            JSONObject result = productKeyJson.getJSONObject("result");
                            String productKey = result.getString("productKey");
                            String productId = msg.getData().getString("productId");
                            for (int i = 0; i < deviceInfos.size(); i++) {
                                DeviceInfo deviceInfo = deviceInfos.get(i);
                                if (!TextUtils.equals(deviceInfo.productId, productId)) continue;
                                deviceInfo.productKey = productKey;
                                deviceInfos.set(i, deviceInfo);
                            }
                            // The icon loop runs after every key reply, so icons fill in as
                            // replies arrive; devices past the third are reachable only through
                            // Next and the list screen.
                            searchedLL.setVisibility(View.VISIBLE);
                            for (int i = 0; i < deviceInfos.size(); i++) {
                                String imagePath = getImageUrl(deviceInfos.get(i).productKey);
                                if (i == 0) {
                                    searchedIV1.setVisibility(View.VISIBLE);
                                    // DiskCacheStrategy.NONE keeps these images out of Glide's
                                    // disk cache, so each load fetches the image again.
                                    Glide.with(_mActivity).load(imagePath).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.default_device).into(searchedIV1);
                                } else if (i == 1) {
                                    searchedIV2.setVisibility(View.VISIBLE);
                                    Glide.with(_mActivity).load(imagePath).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.default_device).into(searchedIV2);
                                } else if (i == 2) {
                                    searchedIV3.setVisibility(View.VISIBLE);
                                    Glide.with(_mActivity).load(imagePath).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.default_device).into(searchedIV3);
                                }
                            }
                            // Next becomes usable once at least one reply with a result has
                            // arrived.
                            nextTV.setEnabled(true);
                            nextTV.setBackground(_mActivity.getResources().getDrawable(R.drawable.bg_personal_logout));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e(TAG, "获取productKey失败" + e.getLocalizedMessage());
                    }
                    break;
                case Constants.GET_PRODUCTKEY_FAILURE:
                    Log.e(TAG, "获取productKey失败" + msg.obj);
                    break;
            }
        }
    };

    // ========== 发现设备 ==========
    private void startScan() {
        LocalDeviceMgr.getInstance().stopDiscovery();
        nextTV.setEnabled(false);
        nextTV.setBackground(_mActivity.getResources().getDrawable(R.drawable.bg_login_submit_untouchble));
        searchedLL.setVisibility(View.GONE);
        searchedIV1.setVisibility(View.GONE);
        searchedIV2.setVisibility(View.GONE);
        searchedIV3.setVisibility(View.GONE);
        // A new list object rather than clear(), so the MyApplication copy is replaced on the next
        // line to keep both pointing at the same list.
        deviceInfos = new ArrayList<>();
        MyApplication.setDeviceInfoList(deviceInfos);
        Log.e(TAG, "startDiscovery");
        // Only BLE enrollee devices are searched for; other discovery types are not requested.
        EnumSet set = EnumSet.of(DiscoveryType.BLE_ENROLLEE_DEVICE);
        IDeviceDiscoveryListener iDeviceDiscoveryListener = new IDeviceDiscoveryListener() {
            @Override
            public void onDeviceFound(DiscoveryType discoveryType, List<DeviceInfo> list) {
                Log.e(TAG, "DiscoveryType: " + discoveryType);
                // Every device of each callback batch is handled in turn.
                for (DeviceInfo found : list) {
                    deviceInfo = found;
                    Log.e(TAG, "deviceInfo: " + deviceInfo.toString());
                    boolean isExist = false;
                    // Matching is by MAC. Example: a batch containing MAC X when X is already
                    // listed adds nothing and sends no second key request.
                    if (deviceInfos.size() > 0) {
                        for (DeviceInfo info : deviceInfos) {
                            Log.e(TAG, "deviceInfos:" + info.mac);
                            if (info.mac.equals(deviceInfo.mac)) {
                                isExist = true;
                            }
                        }
                    }
                    if (!isExist) {
                        deviceInfos.add(deviceInfo);
                        if (isAuto) {
                            // A key request goes out per new device, so two devices with the same
                            // productId cause two requests; each reply then updates both.
                            requestProductKey(deviceInfo.productId);
                        }
                    }
                }
                Log.e(TAG, "deviceInfos.size:" + deviceInfos.size());
            }
        };

        LocalDeviceMgr.getInstance().startDiscovery(_mActivity, set, null, iDeviceDiscoveryListener);
    }

    //===============第一步：展现数据=======================
    private void showMenuList() {
        SupportFragment fragment = findChildFragment(MenuListFragment.class);
        if (fragment == null) {
            listMenus = Constants.getListArray(_mActivity);
            loadRootFragment(R.id.fl_list_container, MenuListFragment.newInstance(listMenus));
        }
    }

    /**
     * Reloads the menu names and shows the content for the first one, loaded without a back stack
     * entry or animation. It runs on both download success and download failure.
     */
    private void showMenuContentList() {
        listContens = Constants.getListContens();
        ContentFragment contentFragment = ContentFragment.newInstance(getActivity(), listContens.get(0));
        loadRootFragment(R.id.fl_content_container, contentFragment, false, false);
    }

    /**
     * The linear interpolator keeps the rotation of the scan image at an even speed instead of
     * easing in and out.
     */
    public void startAnimation() {
        Animation animation = AnimationUtils.loadAnimation(_mActivity, R.anim.rotate_anim);
        animation.setInterpolator(new LinearInterpolator());
        scanFrontIV.startAnimation(animation);
    }

    //更换ContentFragment
    public void switchContentFragment(ContentFragment fragment) {
        ContentFragment currentFragment = findChildFragment(ContentFragment.class);
        if (currentFragment != null) {
            currentFragment.replaceFragment(fragment, false);
        }
    }

    // ========== Activity Result ==========
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            if (data == null) {
                return;
            }
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            if (bundle.getInt("result_type") == 1) {
                String result = bundle.getString("result_string");
                Log.e(TAG, "解析结果为：" + result);
                if (result.contains("THING_SHARE")) { //二维码是分享设备
                    addDevcieFromQRkey(result);
                } else if (result.contains("https://g.aliplus.com/ilop/d.html")) {
                    // The escaped regex "\\=" matches a literal '='.
                    String[] s = result.split("\\=");
                    if (s.length < 3) {
                        ToastUtil.shortToast(_mActivity, _mActivity.getResources().getString(R.string.main_add_device_code_error));
                        return;
                    }
                    Bundle bundleNew = new Bundle();
                    bundleNew.putString("productKey", s[2]);
                    Intent intent = new Intent();
                    intent.putExtras(bundleNew);
                    intent.setClass(_mActivity, AddDeviceActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.shortToast(_mActivity, _mActivity.getResources().getString(R.string.main_add_device_code_error));
                }
            } else if (bundle.getInt("result_type") == 2) {
                ToastUtil.shortToast(_mActivity, _mActivity.getResources().getString(R.string.main_add_device_code_error));
            }
        }
    }

    /**
     * Sends the whole scanned text as qrKey to the share-binding route, with auth and a 10-second
     * timeout. mHandler is where the share success and failure codes are handled.
     */
    private void addDevcieFromQRkey(String result) {
        Log.e(TAG, "添加分享设备");
        Map<String, Object> params = new HashMap<>();
        params.put("qrKey", result);
        Map<String, Object> request = new HashMap<>();
        request.put("router", "/uc/scanBindByShareQrCode");
        request.put("apiVersion", "1.0.8");
        request.put("protocol", "https");
        request.put("isAuth", true);
        request.put("timeoutInterval", 10000);
        request.put("params", params);
        JSONObject jsonQRKey = new JSONObject(request);
        aliApi.iotRequestForApp("RegistDeviceShare", jsonQRKey, mHandler);
    }

    /**
     * Called once for each newly found device in auto mode; the reply's productKey is applied to
     * every listed device with the same productId.
     */
    private void requestProductKey(String productId) {
        Log.e(TAG, "获取设备productKey");
        Map<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        Map<String, Object> request = new HashMap<>();
        request.put("router", "/thing/productInfo/queryProductKey");
        request.put("apiVersion", "1.1.4");
        request.put("protocol", "https");
        request.put("isAuth", false);
        // 3000 ms timeout and no auth for the productKey lookup. The reply arrives on mHandler,
        // tagged with the productId it answers.
        request.put("timeoutInterval", 3000);
        request.put("params", params);
        JSONObject jsonProductKey = new JSONObject(request);
        aliApi.iotRequestForApp("getProductKey", jsonProductKey, HandlerUtil.tagging(mHandler, "productId", productId));
    }

    /**
     * Opens the Wi-Fi step for one device. "type" is 3 when the scan found more than one device
     * and 1 otherwise; for example, midCount 2 gives type 3. "position" is the device's index in
     * the list published to MyApplication.
     */
    private void gotoAddDevice(String productKey, int midCount, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("productKey", productKey);
        bundle.putBoolean("isAuto", true);
        bundle.putInt("position", position);
        if (midCount > 1) {
            bundle.putInt("type", 3);
        } else {
            bundle.putInt("type", 1);
        }
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(_mActivity, DeviceWifiActivity.class);
        startActivity(intent);
    }

    /**
     * No extras are passed; onClick publishes the device list to MyApplication just before this is
     * called.
     */
    private void gotoAddDeviceList() {
        Intent intent = new Intent();
        intent.setClass(_mActivity, AddDeviceListActivity.class);
        startActivity(intent);
    }

    private void gotoInternetActivity() {
    }

    // ========== 权限 ==========
    private boolean checkPermissionAllGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(_mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                // 只要有一个权限没有被授予, 则直接返回 false
                return false;
            }
        }
        return true;
    }

    /**
     * Stops discovery and explains the location need in a dialog before asking. Confirm requests
     * the permissions with code 113; cancel only closes the dialog, and discovery stays stopped
     * until something calls startScan again.
     */
    private void requestPermission(String[] permissions) {
        if (null != satelliteAnimator) {
            satelliteAnimator.cancel();
        }
        LocalDeviceMgr.getInstance().stopDiscovery();
        Dialog dialog = new Dialog(_mActivity, R.style.MyDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(_mActivity);
        View view = inflater.inflate(R.layout.dialog_logout, null);  //加载布局
        LinearLayout ll_dialog_view = view.findViewById(R.id.dialog_view);
        TextView cancel = view.findViewById(R.id.tv_cancel);
        TextView confirm = view.findViewById(R.id.tv_confirm);
        TextView content = view.findViewById(R.id.tv_title);
        content.setText(_mActivity.getResources().getString(R.string.rqueset_location_permission));
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                AddDeviceFragment.this.requestPermissions(permissions, 113);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Neither Back nor an outside touch closes the dialog, so only its two buttons do.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(ll_dialog_view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window dialogWindow = dialog.getWindow();
        // Full width and content height, centred, with a custom window animation.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.PopWindowAnimStyle);
        dialog.show();
    }

    /**
     * Handles only the camera request. An empty grantResults array counts as denied and shows the
     * camera toast.
     */
    private void doNext(int requestCode, int[] grantResults) {
        if (requestCode == REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivityForResult(new Intent(_mActivity, DeviceScanActivity.class), REQUEST_CODE);
            } else {
                ToastUtil.shortToast(_mActivity, _mActivity.getResources().getString(R.string.main_camera_need_permission));
            }
        }
    }

    // ========== 生命周期 ==========
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 113 is the location request. Only the first entry of grantResults is checked, and
        // it answers the first permission in the array built by initData; a grant starts
        // discovery.
        if (requestCode == 113) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startScan();
            }
        } else {
            doNext(requestCode, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        downloadDeviceMenuJson();
        nextTV.setEnabled(false);
        nextTV.setBackground(_mActivity.getResources().getDrawable(R.drawable.bg_login_submit_untouchble));
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        if (satelliteAnimator != null) {
            satelliteAnimator.cancel();
        }
        if (connectDialog != null) {
            connectDialog.dismiss();
            connectDialog = null;
        }
        LocalDeviceMgr.getInstance().stopDiscovery();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    @Subscribe
    public void onTabSelectedEvent(TabSelectedEvent event) {
        if (event.position == 0) {

        } else {

        }
    }

}
