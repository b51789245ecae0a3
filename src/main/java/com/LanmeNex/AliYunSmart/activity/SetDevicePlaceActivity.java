/*
 * Lets the user move the current device into another room of the cached home. initData reads the
 * cached room list and the device held by MyApplication, finds the row of the device's current
 * room and gives that index to the adapter. Tapping a row calls setDevicePlace, which sends a move
 * request through AliApi with mHandler as the callback. mHandler runs on the main looper, and its
 * reply handling either closes the screen after a toast or shows a failure toast. initView has to
 * run before initData because initData attaches the adapter to recyclerView.
 */
package com.LanmeNex.AliYunSmart.activity;

import android.annotation.SuppressLint;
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
import com.LanmeNex.AliYunSmart.adapter.RecyclerViewPlaceAdapter;
import com.LanmeNex.AliYunSmart.application.MyApplication;
import com.LanmeNex.AliYunSmart.constant.Constants;
import com.LanmeNex.AliYunSmart.db.MySharedPreferences;
import com.LanmeNex.AliYunSmart.entity.DeviceEntity;
import com.LanmeNex.AliYunSmart.entity.HomeEntity;
import com.LanmeNex.AliYunSmart.entity.PlaceEntity;
import com.LanmeNex.AliYunSmart.uniApp.AliApi;
import com.LanmeNex.AliYunSmart.utils.ToastUtil;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
注释说明：
    此类实现的功能是“设置设备房间”功能
    1、从本地缓存读取房间List列表并显示
    2、点击某个房间，调用该房间ID去更改该设备的房间ID

 */
public class SetDevicePlaceActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = SetDevicePlaceActivity.class.getSimpleName();

    private MySharedPreferences mySharedPreferences;
    private AliApi aliApi; //阿里实例
    private DeviceEntity deviceEntity; //设备属性
    private RelativeLayout backRL; //后退
    private RecyclerView recyclerView; //房间列表
    private RecyclerViewPlaceAdapter adapter; //房间列表适配器
    private List<PlaceEntity> placeList; //房间列表
    /**
     * Bound to the main looper so the toasts and finish() in the reply handling run on the UI
     * thread; msg.what picks the outcome and msg.obj is expected to hold the JSONObject reply.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            JSONObject result;
            switch (msg.what){
                //设置设备房间成功
                case Constants.SET_DEVICE_PLACE_SUCCESS:
                    result = (JSONObject)msg.obj;
                    try {
                        // The success branch acts only when the reply has a "result" key; without
                        // it nothing happens, with no toast, and the screen stays open.
                        if (result.containsKey("result")){
                            Log.e(TAG, "设置设备房间成功");
                            ToastUtil.shortToast(SetDevicePlaceActivity.this,
                                    getResources().getString(R.string.device_more_set_place_success));
                            finish();
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                        Log.e(TAG, "设置房间失败" );
                        ToastUtil.shortToast(SetDevicePlaceActivity.this,
                                getResources().getString(R.string.device_more_set_place_failure));
                    }
                    break;
                //设置设备房间失败
                case Constants.SET_DEVICE_PLACE_FAILURE:
                    Log.e(TAG, "设置设备房间失败" );
                    // A failure may arrive without a payload; when one is present, its "result"
                    // string is shown as the toast text instead of the default failure message.
                    if (msg.obj != null){
                        result = (JSONObject)msg.obj;
                        String resultTip = result.getString("result");
                        ToastUtil.shortToast(SetDevicePlaceActivity.this, resultTip);
                    }else {
                        ToastUtil.shortToast(SetDevicePlaceActivity.this,
                                getResources().getString(R.string.device_more_set_place_failure));
                    }
                    break;
            }
        }
    };
    /**
     * Index in placeList of the device's current room, or -1 when no room matches; the loop in
     * initData does not break, so with duplicate room ids the last match wins (rooms A, B, C with
     * the device in B gives 1).
     */
    private int currentPos = -1;
    /**
     * Forwards the tapped row index straight to setDevicePlace, so positions must line up with
     * placeList as passed to the adapter.
     */
    private RecyclerViewPlaceAdapter.OnItemClickListener onItemClickListener = new RecyclerViewPlaceAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            //实现设置设备房间
            setDevicePlace(position);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_device_place);
        MyApplication.setStatusBar(this);
        // Order matters: initView creates recyclerView, which initData then uses.
        initView(); //初始化视图
        initData(); //初始化数据
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //后退按钮
            case R.id.rl_set_device_place_back:
                finish();
                break;
        }
    }

    //初始化视图
    private void initView(){
        recyclerView = findViewById(R.id.set_device_place_recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        backRL = findViewById(R.id.rl_set_device_place_back);
        backRL.setOnClickListener(this);
    }

    //初始化数据
    private void initData(){
        mySharedPreferences = MySharedPreferences.getInstance(this);
        aliApi = AliApi.getInstance();
        placeList = mySharedPreferences.getPlaceEntityList("placeList"); //获取本地缓存的房间List
        deviceEntity = MyApplication.getDeviceEntity(); //获取设备属性
        // The adapter is only created when a device and a non-empty room list exist; otherwise the
        // list stays empty and setDevicePlace can never be reached, which is what lets it use
        // placeList and deviceEntity without checks.
        if (deviceEntity != null && placeList != null && placeList.size() > 0){
            for (int i = 0; i < placeList.size(); i++){
                // Room ids are compared with equals, so each cached place needs a non-null room
                // id.
                if (placeList.get(i).getRoomId().equals(deviceEntity.getRoomId())){
                    currentPos = i;
                }
            }
            adapter = new RecyclerViewPlaceAdapter(this, placeList, currentPos);
            adapter.setOnItemClickListener(onItemClickListener);
            recyclerView.setAdapter(adapter);
        }
    }

    //设置设备所在房间
    public void setDevicePlace(int position){
        PlaceEntity place = placeList.get(position);
        String selectStr = place.getName();
        Log.e(TAG, "移动设备到-->>" + selectStr);
        // The home id comes from the cached home entity, which must be present for the request to
        // be built.
        HomeEntity homeEntity = mySharedPreferences.getHomeEntity("homeEntity");
        // deviceList is a one-element list holding {"iotId": ...}, so params becomes
        // {deviceList:[{iotId}], roomId, homeId}.
        Map<String, Object> deviceListMap = new HashMap<>();
        deviceListMap.put("iotId",  deviceEntity.getIotId());
        JSONObject deviceParams = new JSONObject(deviceListMap);
        List list = new ArrayList();
        list.add(deviceParams);
        Map<String, Object> params = new HashMap<>();
        params.put("deviceList", list);
        params.put("roomId", place.getRoomId());
        params.put("homeId", homeEntity.getHomeId());
        // Request envelope: the API route and version, https, an authenticated call and a 10000 ms
        // (10 s) timeout, with the payload under "params".
        Map<String, Object> paramsBelow = new HashMap<>();
        paramsBelow.put("router", "/living/home/device/move");
        paramsBelow.put("apiVersion", "1.0.0");
        paramsBelow.put("protocol", "https");
        paramsBelow.put("isAuth", true);
        paramsBelow.put("timeoutInterval", 10000);
        paramsBelow.put("params", params);
        JSONObject paramObj = new JSONObject(paramsBelow);
        // The reply is delivered to mHandler as a SET_DEVICE_PLACE_SUCCESS or
        // SET_DEVICE_PLACE_FAILURE message.
        aliApi.iotRequestForApp("SetDevicePlace", paramObj, mHandler);
    }
}
