/*
 * Shows the devices inside one room next to the devices outside it, and lets the user move a
 * device in or out of the room or rename the room. onCreate reads the room id and name from the
 * intent and binds the views, and every onResume asks the cloud API for the room's devices. Each
 * request hands mHandler to AliApi, and mHandler's branches apply the replies. A device-list reply
 * is parsed, deduplicated, cached under the room id and split into the two lists by initData. A
 * row tap records the position and direction in shared fields, and a successful move reply makes
 * refreshListView replay that move locally.
 */
package com.LanmeNex.AliYunSmart.activity;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.adapter.RecyclerPlaceSettingAdapter;
import com.LanmeNex.AliYunSmart.application.MyApplication;
import com.LanmeNex.AliYunSmart.constant.Constants;
import com.LanmeNex.AliYunSmart.custom.CustomTitleBar;
import com.LanmeNex.AliYunSmart.db.MySharedPreferences;
import com.LanmeNex.AliYunSmart.entity.DeviceEntity;
import com.LanmeNex.AliYunSmart.entity.HomeEntity;
import com.LanmeNex.AliYunSmart.uniApp.AliApi;
import com.LanmeNex.AliYunSmart.utils.ToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Implements OnClickListener only for the room-name row, which opens the rename dialog.
 */
public class PlaceSettingActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = PlaceSettingActivity.class.getSimpleName();
    private AliApi aliApi;
    private MySharedPreferences mySharedPreferences;
    /**
     * roomId is both the request parameter and the preference key for this room's cached device
     * list; newName holds the typed name until the rename reply arrives.
     */
    private String roomId, placeName, newName;
    /**
     * roomDeviceList is rebuilt from each device-list reply; outRoomDeviceList is derived from the
     * cached full device list in initData.
     */
    private List<DeviceEntity> roomDeviceList, outRoomDeviceList; // 房间所有设备
    private CustomTitleBar customTitleBar;
    private RelativeLayout nameRL;  // 房间名称
    private TextView nameTV, roomDeviceNumTV;   // 房间名字，房间设备个数
    private RecyclerView roomRV, outRoomRV;    // 房间设备，房间外的设备
    /**
     * The room adapter gets mDeleteOnItemListener and the outside adapter gets mAddOnItemListener,
     * so a tap in either list moves the device to the other list.
     */
    private RecyclerPlaceSettingAdapter roomAdapter, outRoomAdapter;    // 房间内设备，房间外设备
    // 标题栏监听
    private CustomTitleBar.TitleOnClickListener titleOnClickListener = new CustomTitleBar.TitleOnClickListener() {
        @Override
        public void onLeftClick() {
            // The left title button just closes the screen; the middle and right buttons do
            // nothing.
            finish();
        }

        @Override
        public void onMiddleClick() {

        }

        @Override
        public void onRightClick() {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_setting);
        // Both extras may be absent; roomId is sent as-is in every request and used as a
        // preference key, and placeName becomes the title.
        roomId = getIntent().getStringExtra("roomId");
        placeName = getIntent().getStringExtra("placeName");
        MyApplication.setStatusBar(this);
        initView();
    }

    @Override
    public void onResume() {
        // The device query is repeated on every return to the foreground, so room membership
        // changed elsewhere shows up here. It relies on initView in onCreate having set
        // mySharedPreferences and aliApi.
        super.onResume();
        // 房间和设备信息
        getDeviceList();
    }

    /**
     * 获取房间内的设备信息
     */
    private void getDeviceList() {
        // Reads the current home from preferences; getHomeId is called on it directly, so a home
        // must already be stored under "homeEntity".
        HomeEntity homeEntity = mySharedPreferences.getHomeEntity("homeEntity");
        Map<String, Object> Params = new HashMap<>();
        // Only the first page of at most 20 devices is requested, so a room with more devices
        // shows only those 20.
        Params.put("pageNo", 1);
        Params.put("pageSize", 20);
        Params.put("roomId", roomId);
        Params.put("homeId", homeEntity.getHomeId());
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("router", "/living/home/room/device/query");
        paramsMap.put("apiVersion", "1.0.1");
        paramsMap.put("protocol", "https");
        paramsMap.put("isAuth", true);
        paramsMap.put("timeoutInterval", 5000);
        paramsMap.put("params", Params);
        JSONObject paramsJson = new JSONObject(paramsMap);
        // Passes mHandler, whose GET_DEVICE_REQUEST_SUCCESS branch turns the "items" array into
        // roomDeviceList.
        aliApi.iotRequestForApp("GetDevice", paramsJson, mHandler);
    }

    private void initView() {
        customTitleBar = findViewById(R.id.ctb_place_settings);
        nameRL = findViewById(R.id.rl_place_name);
        nameTV = findViewById(R.id.tv_device_place_content);
        roomDeviceNumTV = findViewById(R.id.tv_room_device_number);
        roomRV = findViewById(R.id.rv_room_device);
        // Both lists scroll vertically and get their adapters later, in initData or
        // refreshListView, once device data exists.
        roomRV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        outRoomRV = findViewById(R.id.rv_out_room_device);
        outRoomRV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        customTitleBar.setOnTitleClickListener(titleOnClickListener);
        nameRL.setOnClickListener(this);
        // The preferences and API singletons are fetched here, so every method that uses them must
        // run after initView.
        mySharedPreferences = MySharedPreferences.getInstance(this);
        aliApi = AliApi.getInstance();

        customTitleBar.setTitleText(placeName);
        nameTV.setText(placeName);
    }

    /**
     * Called from the device-list reply branch after the reply has been cached under roomId, so it
     * reads back the list just stored. It also reads the full device list cached under
     * "deviceEntityList". New adapters are built on every call.
     */
    private void initData() {
        roomDeviceList = mySharedPreferences.getDeviceEntityList(roomId);
        List<DeviceEntity> deviceEntityList = mySharedPreferences.getDeviceEntityList("deviceEntityList");
        if (roomDeviceList != null && roomDeviceList.size() > 0) {
            // The count label reads like "3 " plus the device-count string and is shown only when
            // the room has devices.
            roomDeviceNumTV.setText(roomDeviceList.size() + " " + getResources().getString(R.string.place_setting_device_number));
            roomDeviceNumTV.setVisibility(View.VISIBLE);
            roomAdapter = new RecyclerPlaceSettingAdapter(this, roomDeviceList, false);
            roomAdapter.setOnItemListener(mDeleteOnItemListener);
            roomRV.setAdapter(roomAdapter);
            outRoomDeviceList = new ArrayList<>();
            if (deviceEntityList != null && deviceEntityList.size() > 0) {
                for (DeviceEntity deviceEntity : deviceEntityList) {
                    // Uses List.contains, so matching depends on DeviceEntity's equals. Example:
                    // full list A, B, C with room list B gives the outside list A, C.
                    if (!roomDeviceList.contains(deviceEntity)) {
                        outRoomDeviceList.add(deviceEntity);
                    }
                }
            }
        } else {
            roomDeviceNumTV.setVisibility(View.GONE);
            // With an empty room, the outside list is the cached full list object itself and may
            // be null.
            outRoomDeviceList = deviceEntityList;
        }
        // When nothing lies outside the room, no outside adapter is set here; refreshListView
        // creates one later if needed.
        if (outRoomDeviceList != null && outRoomDeviceList.size() > 0) {
            outRoomAdapter = new RecyclerPlaceSettingAdapter(this, outRoomDeviceList, true);
            outRoomAdapter.setOnItemListener(mAddOnItemListener);
            outRoomRV.setAdapter(outRoomAdapter);
        }
    }

    /**
     * Position and direction of the last requested move, read back by refreshListView when the
     * move succeeds. -1 means no move yet, and refreshListView then does nothing.
     */
    private int position = -1;
    private boolean isAdd = true;

    /**
     * 移动设备到房间
     *
     * @param pos 选中的设备位置
     * @param add 移动动作 true：添加到房间，false：移出房间
     */
    public void moveDevicePlace(int pos, boolean add) {
        // These are stored before the request is sent because the reply carries no position. A
        // second tap before the reply arrives replaces them.
        this.position = pos;
        this.isAdd = add;
        DeviceEntity deviceEntity;
        if (add) {
            deviceEntity = outRoomDeviceList.get(pos);
            Log.e(TAG, "移动" + deviceEntity.getIotId() + "到-->>" + placeName);
        } else {
            deviceEntity = roomDeviceList.get(pos);
            Log.e(TAG, "移动" + deviceEntity.getIotId() + "到-->>" + "全部");
        }
        // 该设备没有共享权限
        if (deviceEntity.getOwned() == 0) {
            // A device whose owned flag is 0 is refused with a toast, and no move request is sent.
            ToastUtil.shortToast(this, getResources().getString(R.string.device_not_support_share));
            return;
        }
        HomeEntity homeEntity = mySharedPreferences.getHomeEntity("homeEntity");
        Map<String, Object> iotIdMap = new HashMap<>();
        iotIdMap.put("iotId", deviceEntity.getIotId());
        JSONObject iotIdJSON = new JSONObject(iotIdMap);
        List<JSONObject> list = new ArrayList<>();
        list.add(iotIdJSON);
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("deviceList", list);
        // Moving in sends this room's id; moving out sends a null roomId, which the move call
        // treats as taking the device out of this room.
        if (add) {
            paramsMap.put("roomId", roomId);
        } else {
            paramsMap.put("roomId", null);
        }
        paramsMap.put("homeId", homeEntity.getHomeId());
        Map<String, Object> Params = new HashMap<>();
        Params.put("router", "/living/home/device/move");
        Params.put("apiVersion", "1.0.0");
        Params.put("protocol", "https");
        Params.put("isAuth", true);
        // Allows 10 seconds, longer than the 5-second device query and the 3-second rename.
        Params.put("timeoutInterval", 10000);
        Params.put("params", paramsMap);
        JSONObject paramsJson = new JSONObject(Params);
        aliApi.iotRequestForApp("SetDevicePlace", paramsJson, mHandler);
    }

    /**
     * Applies the last successful move locally instead of querying again. Both lists are created
     * empty if missing so the move can run.
     */
    private void refreshListView() {
        if (roomDeviceList == null) {
            roomDeviceList = new ArrayList<>();
        }
        if (outRoomDeviceList == null) {
            outRoomDeviceList = new ArrayList<>();
        }
        if (position >= 0) {
            if (isAdd) {
                // Example: outside A, C and room B with position 1 and isAdd true gives room B, C
                // and outside A, and the label shows "2 " plus the count string.
                roomDeviceList.add(outRoomDeviceList.get(position));
                outRoomDeviceList.remove(position);
                roomDeviceNumTV.setText(roomDeviceList.size() + " " + getResources().getString(R.string.place_setting_device_number));
                roomDeviceNumTV.setVisibility(View.VISIBLE);
            } else {
                outRoomDeviceList.add(roomDeviceList.get(position));
                roomDeviceList.remove(position);
                // The count label is hidden once the last device leaves the room.
                if (roomDeviceList.size() <= 0) {
                    roomDeviceNumTV.setVisibility(View.GONE);
                } else {
                    roomDeviceNumTV.setText(roomDeviceList.size() + " " + getResources().getString(R.string.place_setting_device_number));
                }
            }
            // Existing adapters get the updated list; missing ones are created with the same
            // listener pairing that initData uses.
            if (roomAdapter != null) {
                roomAdapter.updateData(roomDeviceList);
            } else {
                roomAdapter = new RecyclerPlaceSettingAdapter(this, roomDeviceList, false);
                roomAdapter.setOnItemListener(mDeleteOnItemListener);
                roomRV.setAdapter(roomAdapter);
            }
            if (outRoomAdapter != null) {
                outRoomAdapter.updateData(outRoomDeviceList);
            } else {
                outRoomAdapter = new RecyclerPlaceSettingAdapter(this, outRoomDeviceList, true);
                outRoomAdapter.setOnItemListener(mAddOnItemListener);
                outRoomRV.setAdapter(outRoomAdapter);
            }
        }
    }

    // 添加到房间
    private RecyclerPlaceSettingAdapter.OnItemListener mAddOnItemListener = new RecyclerPlaceSettingAdapter.OnItemListener() {
        // The position comes from the outside adapter, so it indexes outRoomDeviceList.
        @Override
        public void onClick(int position) {
            Log.e(TAG, "onClick=" + position);
            moveDevicePlace(position, true);
        }
    };

    // 移出房间
    private RecyclerPlaceSettingAdapter.OnItemListener mDeleteOnItemListener = new RecyclerPlaceSettingAdapter.OnItemListener() {
        // The position comes from the room adapter, so it indexes roomDeviceList.
        @Override
        public void onClick(int position) {
            Log.e(TAG, "onClick=" + position);
            moveDevicePlace(position, false);
        }
    };

    @Override
    public void onClick(View view) {
        // Only the room-name row is registered with this listener.
        if (view.getId() == R.id.rl_place_name) {
            renamePlace();
        }
    }

    /**
     * 修改房间名称
     */
    public Dialog renamePlace() {
        // Builds and shows the rename dialog each time the name row is tapped, and returns it
        // already showing.
        final Dialog dialog = new Dialog(this, R.style.MyDialogStyle);
        View view = LayoutInflater.from(this).inflate(
                R.layout.dialog_rename_place, null);
        LinearLayout layout = view.findViewById(R.id.dialog_rename_view_place);
        final EditText editText = view.findViewById(R.id.et_name_place);
        TextView saveTV = view.findViewById(R.id.tv_name_save_place);
        // Pre-fills the current name so the user edits it instead of retyping it.
        editText.setText(placeName);
        saveTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newName = placeName;
                // The name is trimmed, so a name made only of spaces counts as empty.
                newName = editText.getText().toString().trim();
                // A non-empty name is sent to the room update call and the dialog closes at once.
                // The label is not changed until the PLACE_UPDATE_NAME_SUCCESS reply confirms it.
                if (!"".equals(newName)) {
                    Log.i(TAG, "roomId: " + roomId + ", newName: " + newName);
                    aliApi = AliApi.getInstance();
                    Log.i(TAG, "更新房间名称");
                    HomeEntity homeEntity = mySharedPreferences.getHomeEntity("homeEntity");
                    Map<String, Object> Params = new HashMap<>();
                    Params.put("roomId", roomId);
                    Params.put("homeId", homeEntity.getHomeId());
                    Params.put("name", newName);
                    Params.put("backgroudImage", "null");
                    Map<String, Object> paramsMap = new HashMap<>();
                    paramsMap.put("router", "/living/home/room/update");
                    paramsMap.put("apiVersion", "1.0.1");
                    paramsMap.put("protocol", "https");
                    paramsMap.put("isAuth", true);
                    paramsMap.put("timeoutInterval", 3000);
                    paramsMap.put("params", Params);
                    JSONObject paramsJson = new JSONObject(paramsMap);
                    aliApi.iotRequestForApp("UpdatePlace", paramsJson, mHandler);
                    dialog.dismiss();
                } else {
                    // With an empty name the dialog stays open and only a toast is shown.
                    ToastUtil.shortToast(PlaceSettingActivity.this, getResources().getString(R.string.place_name_empty));
                }
            }
        });
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // The dialog can be dismissed by back or an outside tap without saving anything.
        dialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The window spans the screen width, takes the height of its content, and is centered.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(params);
        window.setWindowAnimations(R.style.PopWindowAnimStyle);
        dialog.show();
        return dialog;
    }

    /**
     * Bound to the main looper so each reply branch can update views directly.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case Constants.GET_DEVICE_REQUEST_SUCCESS: // 获取房间设备成功
                    Log.e(TAG, "房间获取设备返回的值-->>" + message.obj);
                    JSONObject jsonObject = (JSONObject) message.obj;
                    try {
                        // Expects the reply shape result.items; a missing "result" object would
                        // fail here before the list is touched.
                        JSONArray jsonArray = jsonObject.getJSONObject("result").getJSONArray("items");
                        if (jsonArray != null && jsonArray.size() > 0) {
                            // A fresh list for each reply, as the loop appends to it; the rows
                            // shown until now keep the list they were built from.
                            roomDeviceList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.size(); i++) {
                                // Each item is parsed on its own from its JSON text into a
                                // DeviceEntity.
                                DeviceEntity deviceEntity = JSON.parseObject(jsonArray.get(i).toString(),
                                        DeviceEntity.class);
                                // Keeps only the text before the first "@" in the product name, so
                                // "Lamp@x" becomes "Lamp".
                                deviceEntity.setProductName(deviceEntity.getProductName().split("@")[0].trim());
                                // 检查设备是否有共享权限
                                List<DeviceEntity> deviceEntityList = mySharedPreferences.getDeviceEntityList("deviceEntityList");
                                // Copies the owned flag from the cached full device list entry
                                // with the same iotId; when none matches, the parsed value stays.
                                for (DeviceEntity deviceEntity1 : deviceEntityList != null ? deviceEntityList : new ArrayList<DeviceEntity>()) {
                                    if (deviceEntity1.getIotId().equals(deviceEntity.getIotId())) {
                                        deviceEntity.setOwned(deviceEntity1.getOwned());
                                    }
                                }
                                roomDeviceList.add(deviceEntity);
                            }
                            //设置一个集合
                            Set<DeviceEntity> set;
                            // 重新遍历房间列表，去重
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                // A TreeSet ordered by iotId drops later entries with an equal
                                // iotId and sorts the rest. Example: iotIds "b", "a", "b" leave
                                // "a", "b". Both branches build the same ordering, one with a
                                // method reference and one with an anonymous comparator.
                                set = new TreeSet<>(Comparator.comparing(DeviceEntity::getIotId));
                                set.addAll(roomDeviceList);
                            } else {
                                set = new TreeSet<>(new Comparator<DeviceEntity>() {
                                    @Override
                                    public int compare(DeviceEntity a, DeviceEntity b) {
                                        return a.getIotId().compareTo(b.getIotId());
                                    }
                                });
                                set.addAll(roomDeviceList);
                            }
                            // Copies the set back into a list so adapters and positions index a
                            // stable order.
                            roomDeviceList = new ArrayList<>(set);
                            Log.e(TAG, "roomDeviceList: " + roomDeviceList.size());
                        } else {
                            roomDeviceList = new ArrayList<>();
                        }
                        // Cached under roomId so initData can read it back, including as an empty
                        // list when the reply has no items.
                        mySharedPreferences.setDeviceEntityList(roomId, roomDeviceList);
                        // Rebuilds both lists and their adapters from the fresh data.
                        initData();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case Constants.PLACE_UPDATE_NAME_SUCCESS: // 更新房间名称成功
                    Log.i(TAG, "更新房间名称返回的值-->>" + message.obj);
                    JSONObject msgObj = (JSONObject) message.obj;
                    try {
                        // A reply with a "result" key counts as success; only then does newName
                        // replace the shown name and title.
                        if (msgObj.containsKey("result")) {
                            ToastUtil.shortToast(PlaceSettingActivity.this, getResources().getString(R.string.place_update_place_name_success));
                            placeName = newName;
                            nameTV.setText(placeName);
                            customTitleBar.setTitleText(placeName);
                        } else {
                            ToastUtil.shortToast(PlaceSettingActivity.this, getResources().getString(R.string.place_update_place_name_failed));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.shortToast(PlaceSettingActivity.this, getResources().getString(R.string.place_update_place_name_failed));
                    }
                    break;
                case Constants.PLACE_UPDATE_NAME_FAILURE: // 更新房间名称失败
                    if (message.obj != null) {
                        JSONObject msgJson = (JSONObject) message.obj;
                        // The failure reply's "result" text is shown directly as the toast
                        // message.
                        String result = msgJson.getString("result");
                        ToastUtil.shortToast(PlaceSettingActivity.this, result);
                    } else {
                        ToastUtil.shortToast(PlaceSettingActivity.this, getResources().getString(R.string.place_update_place_name_failed));
                    }
                    break;
                case Constants.SET_DEVICE_PLACE_SUCCESS: // 设置设备房间成功
                    JSONObject msg = (JSONObject) message.obj;
                    try {
                        // Only a reply that has a "result" key triggers the local move; otherwise
                        // the lists stay unchanged with no message.
                        if (msg.containsKey("result")) {
                            Log.e(TAG, "设置设备房间成功");
                            refreshListView();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e(TAG, "设置房间失败");
                        ToastUtil.shortToast(PlaceSettingActivity.this, getResources().getString(R.string.device_more_set_place_failure));
                    }
                    break;
                case Constants.SET_DEVICE_PLACE_FAILURE: // 设置设备房间失败
                    Log.e(TAG, "设置设备房间失败");
                    if (message.obj != null) {
                        JSONObject msgJson = (JSONObject) message.obj;
                        // The failure reply's "result" text is shown as the toast, and the lists
                        // are not changed.
                        String result = msgJson.getString("result");
                        ToastUtil.shortToast(PlaceSettingActivity.this, result);
                    } else {
                        ToastUtil.shortToast(PlaceSettingActivity.this, getResources().getString(R.string.device_more_set_place_failure));
                    }
                    break;
            }
        }
    };

}
