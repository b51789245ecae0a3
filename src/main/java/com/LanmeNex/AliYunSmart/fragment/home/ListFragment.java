/*
 * Shows the rooms of the signed-in user's home as tabs over a ViewPager: an "All" devices page
 * first, then one RoomFragment per room. Loading runs as a chain of IoT requests whose replies
 * arrive as messages on mHandler: when no home is saved, getHome runs, creatHome follows if the
 * account has none, and getPlace then fetches the rooms, which are sorted, saved to
 * MySharedPreferences and turned into pages by showPlaceList or showNoPlaceList. initShowHide runs
 * after each rebuild to restore the selected tab. The tab listeners keep currentPlace and
 * currentPlaceId, and onClick reads currentPlace to tell the add-device flow which room is
 * selected. A 4xx reply code other than 460 logs the user out.
 */
package com.LanmeNex.AliYunSmart.fragment.home;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.activity.GuiderActivity;
import com.LanmeNex.AliYunSmart.activity.PlaceListActivity;
import com.LanmeNex.AliYunSmart.adapter.ViewPagerFragmentAdapter;
import com.LanmeNex.AliYunSmart.application.MyApplication;
import com.LanmeNex.AliYunSmart.constant.Constants;
import com.LanmeNex.AliYunSmart.custom.VoiceControlPopWindow;
import com.LanmeNex.AliYunSmart.db.MySharedPreferences;
import com.LanmeNex.AliYunSmart.entity.DeviceEntity;
import com.LanmeNex.AliYunSmart.entity.HomeEntity;
import com.LanmeNex.AliYunSmart.entity.PlaceEntity;
import com.LanmeNex.AliYunSmart.fragment.BaseMainFragment;
import com.LanmeNex.AliYunSmart.fragment.MainFragment;
import com.LanmeNex.AliYunSmart.fragment.add.AddDeviceFragment;
import com.LanmeNex.AliYunSmart.listener.iotRequestListener;
import com.LanmeNex.AliYunSmart.uniApp.AliApi;
import com.LanmeNex.AliYunSmart.utils.DialogUtil;
import com.LanmeNex.AliYunSmart.utils.NetHelper;
import com.LanmeNex.AliYunSmart.utils.PlaceComparator;
import com.LanmeNex.AliYunSmart.utils.ToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.aep.sdk.login.ILogoutCallback;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Hosted as a child of MainFragment: several methods cast getParentFragment() to MainFragment and
 * fail with a cast or null error under any other parent.
 */
public class ListFragment extends SupportFragment implements View.OnClickListener {

    /**
     * Closed when each request chain finishes or fails.
     */
    private Dialog loadingDialog;
    /**
     * Rebuilt from scratch by getAllDeviceList and saved under "deviceEntityList".
     */
    private List<DeviceEntity> deviceList;
    private LinearLayout layer1, cover;
    /**
     * 房间列表按钮、应用Logo、添加设备、语音控制按钮
     */
    private ImageView ivRoom, ivLogo, IVAddDevice, voiceIV;
    /**
     * 调试模式标识
     */
    private TextView isDebugTV;
    /**
     * 房间列表TabLayout
     */
    private TabLayout mTab;
    private ViewPager mViewPager;
    private ViewPagerFragmentAdapter mViewPagerFragmentAdapter;
    /**
     * 当前选中的房间ID
     */
    private int currentPlaceId;
    private int clickPlace = 0;
    /**
     * 当前选中的房间下标
     */
    private int currentPlace = 0;
    /**
     * mFragments, mTitls, mPlaceIds and mRoomIds are parallel lists handed to the adapter, so
     * position k in each describes the same page. Position 0 is the "All" page, whose place and
     * room ids are 0, and position k > 0 is placeList.get(k - 1).
     */
    private List<BaseMainFragment> mFragments = new ArrayList<>();
    private List<String> mTitls = new ArrayList<>();
    private List<Integer> mPlaceIds = new ArrayList<>();
    /**
     * Holds roomId.hashCode() for each room, because the adapter takes integer ids while room ids
     * are strings.
     */
    private List<Integer> mRoomIds = new ArrayList<>();
    private final String TAG = ListFragment.class.getSimpleName();
    /**
     * The rooms in display order. The PLACE_GET_SUCCESS branch appends to it, so it must be
     * emptied before each getPlace reply; initDate and the first-start path of initView do this.
     */
    private List<PlaceEntity> placeList;
    /**
     * Sends the requests; each reply comes back either as a message to mHandler or through a
     * listener.
     */
    private AliApi aliApi;
    private MySharedPreferences mySharedPreferences;
    private VoiceControlPopWindow voiceControlPopWindow;
    /**
     * Passes an empty argument Bundle; the fragment reads no arguments.
     */
    public static ListFragment newInstance() {
        Bundle args = new Bundle();
        ListFragment fragment = new ListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Receives the replies of creatHome, getHome and getPlace, keyed by msg.what. For the failure
     * cases msg.obj may be null.
     */
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Rooms arrived: each item becomes a PlaceEntity, its order index is taken from
                // the saved roomId-to-index map, and the tabs are rebuilt.
                case Constants.PLACE_GET_SUCCESS: //请求家下房间列表返回的值
                    Log.i(TAG, "请求房间列表返回的值-->>" + msg.obj);
                    JSONObject jsonObject0 = (JSONObject) msg.obj;
                    try {
                        JSONObject resultObject1 = jsonObject0.getJSONObject("result");
                        // A reply code whose hundreds digit is 4 forces a logout, except 460. For
                        // example, 401 / 100 = 4 logs out, 460 is skipped, and 500 / 100 = 5 is
                        // ignored. Parsing continues after the logout is started.
                        if (jsonObject0.containsKey("code")) {
                            int code = jsonObject0.getIntValue("code");
                            if (code != 460) {
                                int codeFirst = code / 100;
                                if (codeFirst == 4) {
                                    handleLogout();
                                }
                            }
                        }
                        // Only the "items" array of "result" is read. A missing "result" object
                        // ends in the catch below through a null dereference only if it throws
                        // JSONException; otherwise the branch expects it present.
                        JSONArray dataArray = resultObject1.getJSONArray("items");
                        DialogUtil.closeDialog(loadingDialog);
                        if (dataArray != null && dataArray.size() > 0) {
                            // The saved map keeps the order the user gave rooms across launches. A
                            // room new to this device gets its position in the reply, i + 1, until
                            // the map is rewritten below.
                            TreeMap<String, Integer> placeIndexMap = mySharedPreferences.getPlaceIndexMap("placeIndex");
                            if (placeIndexMap == null) {
                                placeIndexMap = new TreeMap<>();
                            }
                            for (int i = 0; i < dataArray.size(); i++) {
                                JSONObject jsonObject = (JSONObject) dataArray.get(i);
                                PlaceEntity tempPlace = new PlaceEntity();
                                tempPlace.setName(jsonObject.getString("name"));
                                tempPlace.setRoomId(jsonObject.getString("roomId"));
                                tempPlace.setCreateMillis(jsonObject.getLong("createMillis"));
                                tempPlace.setBackgroudImage(jsonObject.getString("backgroudImage"));
                                tempPlace.setDeviceCnt(jsonObject.getInteger("deviceCnt"));
                                tempPlace.setDeviceOnlineCnt(jsonObject.getInteger("deviceOnlineCnt"));
                                // Example: with the reply [A, B, C] and a saved map {B=1}, A takes
                                // 1 (i + 1), B takes 1 from the map, C takes 3, and A and C are
                                // added to the map.
                                if (placeIndexMap.containsKey(jsonObject.getString("roomId"))) {
                                    tempPlace.setIndex(placeIndexMap.get(jsonObject.getString("roomId")));
                                } else {
                                    tempPlace.setIndex(i + 1);
                                    placeIndexMap.put(jsonObject.getString("roomId"), i + 1);
                                }
                                placeList.add(tempPlace);
                            }
                            // The order comes from PlaceComparator. The loop below then renumbers
                            // the map as 1..n in that sorted order, so saved indexes stay dense.
                            Collections.sort(placeList, new PlaceComparator());
                            // Only the map is renumbered; the index fields of the PlaceEntity
                            // objects keep the values set above, and the tabs and RoomFragments
                            // use those fields.
                            for (int i = 0; i < placeList.size(); i++) {
                                placeIndexMap.put(placeList.get(i).getRoomId(), i + 1);
                            }
                            // The room list is saved so onSupportVisible can rebuild the tabs
                            // offline.
                            mySharedPreferences.setPlaceIndexMap("placeIndex", placeIndexMap);
                            mySharedPreferences.setPlaceEntityList("placeList", placeList);
                            showPlaceList();
                        } else {
                            // An empty reply still overwrites the cached room list, so offline
                            // starts then show only the "All" tab.
                            mySharedPreferences.setPlaceEntityList("placeList", placeList);
                            showNoPlaceList();
                        }
                        // Runs for both outcomes so the room button works and the saved tab is
                        // re-selected.
                        initShowHide();
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                        DialogUtil.closeDialog(loadingDialog);
                    }
                    break;
                // The failure message's "result" string is shown as a toast. The pager falls back
                // to the single "All" page, whether or not a body came with the failure.
                case Constants.PLACE_GET_FAILURE: //请求房间列表失败返回的值
                    if (msg.obj != null) {
                        JSONObject jsonObject = (JSONObject) msg.obj;
                        String result = jsonObject.getString("result");
                        if (jsonObject.containsKey("code")) {
                            int code = jsonObject.getIntValue("code");
                            if (code != 460) {
                                int codeFirst = code / 100;
                                if (codeFirst == 4) {
                                    handleLogout();
                                }
                            }
                        }
                        ToastUtil.shortToast(_mActivity, result);
                    }
                    DialogUtil.closeDialog(loadingDialog);
                    showNoPlaceList();
                    initShowHide();
                    break;
                // Home query answered: the first home in "data" is saved as the current home and
                // its rooms are then requested. With no home, one is created.
                case Constants.HOME_GET_SUCCESS: //请求家返回的值
                    Log.e(TAG, "请求家返回的值-->>" + msg.obj);
                    JSONObject jsonObject1 = (JSONObject) msg.obj;
                    try {
                        JSONObject resultObject = jsonObject1.getJSONObject("result");
                        if (jsonObject1.containsKey("code")) {
                            int code = jsonObject1.getIntValue("code");
                            if (code != 460) {
                                int codeFirst = code / 100;
                                if (codeFirst == 4) {
                                    handleLogout();
                                }
                            }
                        }
                        // Only element 0 is used, so for an account with several homes the first
                        // one returned becomes the current home.
                        JSONArray dataArray = resultObject.getJSONArray("data");
                        if (dataArray != null && dataArray.size() > 0) {
                            JSONObject jsonObject = (JSONObject) dataArray.get(0);
                            HomeEntity tempHome = new HomeEntity();
                            tempHome.setName(jsonObject.getString("name"));
                            tempHome.setHomeId(jsonObject.getString("homeId"));
                            tempHome.setCreateMillis(jsonObject.getLong("createMillis"));
                            tempHome.setCurrentHome(jsonObject.getBoolean("currentHome"));
                            tempHome.setMyRole(jsonObject.getString("myRole"));
                            // Must be saved before getPlace, which reads "homeEntity" back and
                            // dereferences it.
                            mySharedPreferences.setHomeEntity("homeEntity", tempHome);
                            getPlace();
                        } else {
                            // Creating a home leads to CREATE_HOME_SUCCESS, which queries homes
                            // again, so this branch and that one loop until a home exists or a
                            // request fails.
                            creatHome();
                            DialogUtil.closeDialog(loadingDialog);
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                        DialogUtil.closeDialog(loadingDialog);
                    }
                    break;
                // Unlike the room failure branch, the tabs are not rebuilt here.
                case Constants.HOME_GET_FAILURE: //请求家失败返回的值
                    if (msg.obj != null) {
                        JSONObject jsonObject = (JSONObject) msg.obj;
                        String result = jsonObject.getString("result");
                        if (jsonObject.containsKey("code")) {
                            int code = jsonObject.getIntValue("code");
                            if (code != 460) {
                                int codeFirst = code / 100;
                                if (codeFirst == 4) {
                                    handleLogout();
                                }
                            }
                        }
                        ToastUtil.shortToast(_mActivity, result);
                    }
                    DialogUtil.closeDialog(loadingDialog);
                    break;
                // Any reply carrying a "result" key counts as created, and getHome is run again to
                // read the new home back.
                case Constants.CREATE_HOME_SUCCESS: // 创建家成功返回的值
                    Log.e(TAG, "创建家成功返回的值-->>" + msg.obj);
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    try {
                        if (jsonObject.containsKey("result")) {
                            getHome();
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                        ToastUtil.shortToast(_mActivity, _mActivity.getResources().getString(R.string.place_add_place_failed));
                    }
                    break;
                // Shows the server's "result" text if a body came back, otherwise a generic
                // add-failed string.
                case Constants.CREATE_HOME_FAILURE: //创建家失败返回的值
                    Log.e(TAG, "创建家间失败-->>" + msg.obj);
                    if (msg.obj != null) {
                        JSONObject object = (JSONObject) msg.obj;
                        String result = object.getString("result");
                        ToastUtil.shortToast(_mActivity, result);
                    } else {
                        ToastUtil.shortToast(_mActivity, _mActivity.getResources().getString(R.string.place_add_place_failed));
                    }
                    break;
            }
        }
    };

    /**
     * Fetches the devices of the saved home and stores them as DeviceEntity objects. Nothing
     * happens when no home is saved beyond clearing the stored list.
     */
    public void getAllDeviceList() {
        //获取家下全部设备列表并保存
        Log.e(TAG, "获取家下全部设备列表");
        // The stored list is emptied before the request, so readers see an empty list until the
        // reply lands. If the request fails it stays empty, as onFailure does nothing.
        deviceList = new ArrayList<>();
        mySharedPreferences.setDeviceEntityList("deviceEntityList", (ArrayList<DeviceEntity>) deviceList);
        final HomeEntity tempHome = mySharedPreferences.getHomeEntity("homeEntity");
        if (tempHome != null) {
            Map<String, Object> params = new HashMap<>();
            // Only the first page of up to 20 elements is requested, so a home with more devices
            // is stored partly.
            params.put("pageNo", 1);
            params.put("pageSize", 20);
            params.put("elementType", "DEVICE");
            params.put("homeId", tempHome.getHomeId());
            Map<String, Object> headers = new HashMap<>();
            headers.put("router", "/living/home/element/query");
            headers.put("apiVersion", "1.0.4");
            headers.put("protocol", "https");
            headers.put("isAuth", true);
            headers.put("timeoutInterval", 10000);
            headers.put("params", params);
            JSONObject jsonObject = new JSONObject(headers);
            // Uses the listener form of iotRequestForApp instead of mHandler, so the reply is
            // handled right here and not in handleMessage.
            aliApi.iotRequestForApp("GetAllDevice", jsonObject, new iotRequestListener() {
                @Override
                public void onSuccess(int requestId, JSONObject result) {
                    Log.e(TAG, "获取家下全部设备-->>" + result);
                    if (result.containsKey("result")) {
                        String resultJson = result.getString("result");
                        // "result" is read as a string and parsed again, so the body is expected
                        // as JSON text under that key.
                        JSONObject resultMobileObject = JSON.parseObject(resultJson);
                        JSONArray dataArray = resultMobileObject.getJSONArray("items");
                        if (dataArray != null && dataArray.size() > 0) {
                            for (int i = 0; i < dataArray.size(); i++) {
                                JSONObject object = dataArray.getJSONObject(i);
                                Log.e(TAG, object.toString());
                                DeviceEntity deviceEntity = new DeviceEntity();
                                deviceEntity.setProductName(object.getString("productName"));
                                deviceEntity.setProductImage(object.getString("productImage"));
                                deviceEntity.setProductModel(object.getString("productModel"));
                                deviceEntity.setProductKey(object.getString("productKey"));
                                // Home id and name come from the saved home, not from each item.
                                deviceEntity.setHomeId(tempHome.getHomeId());
                                deviceEntity.setHomeName(tempHome.getName());
                                deviceEntity.setRoomId(object.getString("roomId"));
                                deviceEntity.setRoomName(object.getString("roomName"));
                                deviceEntity.setCategoryImage(object.getString("categoryImage"));
                                deviceEntity.setCategoryKey(object.getString("categoryKey"));
                                deviceEntity.setDeviceName(object.getString("name"));
                                deviceEntity.setIotId(object.getString("elementId"));
                                deviceEntity.setNetType(object.getString("netType"));
                                deviceEntity.setNodeType(object.getString("nodeType"));
                                deviceEntity.setPropertyList(object.getJSONArray("propertyList"));
                                deviceEntity.setStatus(object.getInteger("status"));
                                deviceEntity.setThingType(object.getString("thingType"));
                                deviceList.add(deviceEntity);
                            }
                            // 如果两个对象的getIotId值相同，则视为重复对象
                            Set<DeviceEntity> deviceEntitySet = null;
                            // TreeSet with a Comparator needs API 24 (Comparator.comparing).
                            // Devices with equal iotId count as one and the first added is kept;
                            // the result is also ordered by iotId. Below API 24 the list is stored
                            // as received, duplicates included.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                deviceEntitySet = new TreeSet<>(Comparator.comparing(DeviceEntity::getIotId));
                                deviceEntitySet.addAll(deviceList);
                            }
                            if (deviceEntitySet != null) {
                                deviceList = new ArrayList<>(deviceEntitySet);
                            }
                            Log.e(TAG, "deviceList: " + deviceList.size());
                            // Saved only when the reply had at least one item; an empty reply
                            // leaves the empty list saved earlier.
                            mySharedPreferences.setDeviceEntityList("deviceEntityList", (ArrayList<DeviceEntity>) deviceList);
                        }
                    }
                }

                @Override
                public void onFailure(int requestId, JSONObject error) {

                }
            });
        }
    }

    /**
     * Resets the room and page lists and starts the load chain: home first if none is saved,
     * otherwise rooms directly.
     */
    private void initDate() {
        placeList = new ArrayList<>();
        mFragments = new ArrayList<>();
        mTitls = new ArrayList<>();
        mPlaceIds = new ArrayList<>();
        mRoomIds = new ArrayList<>();
        // Stale listeners would read placeList while the pages change. showPlaceList and
        // showNoPlaceList add a fresh one.
        mTab.clearOnTabSelectedListeners();
        if (mySharedPreferences.getHomeEntity("homeEntity") == null) {
            getHome();
        } else {
            getPlace();
        }
    }

    /**
     * Creates a home named "MyHome". The reply goes to CREATE_HOME_SUCCESS or CREATE_HOME_FAILURE
     * on mHandler.
     */
    private void creatHome() {
        //参数
        Map<String, Object> params = new HashMap<>();
        params.put("name", "MyHome");
        //请求头
        Map<String, Object> headers = new HashMap<>();
        headers.put("router", "/living/home/create");
        headers.put("apiVersion", "1.1.0");
        headers.put("protocol", "https");
        headers.put("isAuth", true);
        headers.put("timeoutInterval", 10000);
        headers.put("params", params);
        JSONObject jsonObject = new JSONObject(headers);
        // The first argument names the request. The handler's msg.what values tell which reply
        // arrived.
        aliApi.iotRequestForApp("CreatHome", jsonObject, mHandler);
    }

    /**
     * Queries the user's homes, first page of 10; handled as HOME_GET_SUCCESS or HOME_GET_FAILURE.
     */
    private void getHome() {
        //参数
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", 1);
        params.put("pageSize", 10);
        //请求头
        Map<String, Object> headers = new HashMap<>();
        headers.put("router", "/living/home/query");
        headers.put("apiVersion", "1.1.0");
        headers.put("protocol", "https");
        headers.put("isAuth", true);
        headers.put("timeoutInterval", 10000);
        headers.put("params", params);
        JSONObject jsonObject = new JSONObject(headers);
        aliApi.iotRequestForApp("GetHome", jsonObject, mHandler);
    }

    /**
     * Requests the first page of up to 10 rooms of the saved home. More rooms than that are not
     * fetched.
     */
    private void getPlace() {
        // Precondition: "homeEntity" is saved. All callers check this or save it just before; a
        // null here fails at getHomeId.
        HomeEntity homeEntity = mySharedPreferences.getHomeEntity("homeEntity");
        //参数
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", 1);
        params.put("pageSize", 10);
        params.put("homeId", homeEntity.getHomeId());
        //请求头
        Map<String, Object> headers = new HashMap<>();
        headers.put("router", "/living/home/room/query");
        headers.put("apiVersion", "1.0.1");
        headers.put("protocol", "https");
        headers.put("isAuth", true);
        // Shorter timeout than the home and device requests (3000 ms against 10000 ms).
        headers.put("timeoutInterval", 3000);
        headers.put("params", params);
        JSONObject jsonObject = new JSONObject(headers);
        aliApi.iotRequestForApp("GetPlace", jsonObject, mHandler);
    }

    /**
     * Forced logout used by the 4xx checks in mHandler. On success it clears the saved login state
     * and home, closes the app's activities through MyApplication and opens GuiderActivity.
     */
    private void handleLogout() {
        if (LoginBusiness.isLogin()) {
            LoginBusiness.logout(new ILogoutCallback() {
                @Override
                public void onLogoutSuccess() {
                    Log.i(TAG, "登出成功");
                    mySharedPreferences.setBooleanValue("isLogin", false);
                    // Clearing the home makes the next load start with getHome instead of reusing
                    // another account's home id.
                    mySharedPreferences.setHomeEntity("homeEntity", null);
                    ToastUtil.shortToast(MyApplication.getInstance(), getResources().getString(R.string.personal_logout_success));
                    MyApplication.clearActivity();
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), GuiderActivity.class);
                    startActivity(intent);
                }

                @Override
                public void onLogoutFailed(int code, String msg) {
                    Log.i(TAG, "登出失败");
                    ToastUtil.shortToast(MyApplication.getInstance(), getResources().getString(R.string.personal_logout_failure));
                }
            });
        } else {
            // Also reached when the SDK reports no session; the user sees the logout-failed toast.
            ToastUtil.shortToast(MyApplication.getInstance(), getResources().getString(R.string.personal_logout_failure));
        }
    }

    /**
     * Binds the views and, on the first start only, begins loading. Called from onCreateView after
     * mySharedPreferences and aliApi are set, which it uses.
     */
    private void initView(View v) {
        mTab = v.findViewById(R.id.tab);
        mViewPager = v.findViewById(R.id.viewPager);
        layer1 = v.findViewById(R.id.layer1);
        cover = v.findViewById(R.id.ll_cover);
        ivRoom = v.findViewById(R.id.iv_room_list_button);
        ivLogo = v.findViewById(R.id.iv_app_logo);
        IVAddDevice = v.findViewById(R.id.iv_add_device);
        voiceIV = v.findViewById(R.id.iv_voice);
        isDebugTV = v.findViewById(R.id.tv_is_debug);
        IVAddDevice.setOnClickListener(this);
        voiceIV.setOnClickListener(this);
        // The debug label follows the saved "isDebug" flag.
        if (mySharedPreferences.getBooleanValue("isDebug", false)) {
            isDebugTV.setVisibility(View.VISIBLE);
        } else {
            isDebugTV.setVisibility(View.GONE);
        }
        // This loads only when "isAppFirstStart" is true, and onSupportVisible loads only when it
        // is false, so a single pass never runs both. Offline on first start it only shows a toast
        // and builds no tabs.
        if (mySharedPreferences.getBooleanValue("isAppFirstStart", true)) {
            if (NetHelper.IsHaveInternet(_mActivity)) {
                placeList = new ArrayList<>();
                mFragments.clear();
                mTitls.clear();
                mPlaceIds.clear();
                mRoomIds.clear();
                if (mySharedPreferences.getHomeEntity("homeEntity") == null) {
                    getHome();
                } else {
                    getPlace();
                }
            } else {
                ToastUtil.shortToast(_mActivity, _mActivity.getResources().getString(R.string.no_internet));
            }
        }
    }

    /**
     * Finishing step after each tab rebuild: it shows the content layer and wires the room button.
     */
    private void initShowHide() {
        layer1.setVisibility(View.VISIBLE);
        // A new listener is set on every call; it replaces the previous one.
        ivRoom.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gotoRoomList();
            }
        });
        // Runs 100 ms later, after the tabs above have been rebuilt, to select the tab saved in
        // currentPlace again. It is skipped when that position is above the number of rooms.
        mTab.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (placeList != null && placeList.size() >= currentPlace) {
                    Objects.requireNonNull(mTab.getTabAt(currentPlace)).select();
                }
            }
        }, 100);
    }

    /**
     * Rebuilds the pager with the single "All" page. It is used when there are no rooms or the
     * room request failed.
     */
    private void showNoPlaceList() {
        mTitls.clear();
        mPlaceIds.clear();
        mRoomIds.clear();
        mTab.removeAllTabs();
        mTab.clearOnTabSelectedListeners();
        mFragments.clear();
        // The "All" page takes position 0 with place id 0 and room id 0, matching the layout
        // showPlaceList builds.
        mTitls.add(_mActivity.getResources().getString(R.string.all));
        mPlaceIds.add(0);
        mRoomIds.add(0);
        mFragments.add(AllDeviceFragment.newInstance());
        mTab.addTab(mTab.newTab().setText(mTitls.get(0)));
        // With one page the current item is always 0, so this sets currentPlaceId to 0. Unlike
        // showPlaceList, it does not update currentPlace.
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            public void onTabSelected(TabLayout.Tab tab) {
                Log.i(TAG, "选中的: " + tab.getText() + ": " + mViewPager.getCurrentItem());
                if (mViewPager.getCurrentItem() == 0) {
                    currentPlaceId = 0;
                } else {
                    currentPlaceId = placeList.get(mViewPager.getCurrentItem() - 1).getIndex();
                }
            }

            public void onTabUnselected(TabLayout.Tab tab) {

            }

            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The adapter is made once and then given the new lists through updateDate, so the pager
        // keeps its adapter across reloads.
        if (mViewPagerFragmentAdapter != null) {
            mViewPagerFragmentAdapter.updateDate(mFragments, mTitls, mPlaceIds, mRoomIds);
        } else {
            mViewPagerFragmentAdapter = new ViewPagerFragmentAdapter(getChildFragmentManager(), mFragments, mTitls, mPlaceIds, mRoomIds, _mActivity);
            mViewPager.setAdapter(mViewPagerFragmentAdapter);
        }
        // setupWithViewPager rebuilds the tabs from the adapter's pages and links tab and page
        // selection, replacing the tab added by hand above.
        mViewPager.setOffscreenPageLimit(3);
        mTab.setupWithViewPager(mViewPager);
    }

    /**
     * Rebuilds the pager as "All" followed by one page per room in placeList order. Position k > 0
     * shows placeList.get(k - 1).
     */
    private void showPlaceList() {
        Log.e(TAG, "显示有房间列表");
        int i;
        mTitls.clear();
        mPlaceIds.clear();
        mRoomIds.clear();
        mTab.removeAllTabs();
        mTab.clearOnTabSelectedListeners();
        mFragments.clear();
        mTitls.add(_mActivity.getResources().getString(R.string.all));
        mPlaceIds.add(0);
        mRoomIds.add(0);
        mFragments.add(AllDeviceFragment.newInstance());
        mTab.addTab(mTab.newTab().setText(mTitls.get(0)));
        // Each room adds one entry to each of the four parallel lists, so all of them end with
        // placeList.size() + 1 entries.
        for (i = 0; i < placeList.size(); i++) {
            mTitls.add(placeList.get(i).getName());
            mPlaceIds.add(placeList.get(i).getIndex());
            mRoomIds.add(placeList.get(i).getRoomId().hashCode());
            // Each RoomFragment gets the room's string id, name and saved index.
            mFragments.add(RoomFragment.newInstance(placeList.get(i).getRoomId(), placeList.get(i).getName(), placeList.get(i).getIndex()));
            mTab.addTab(mTab.newTab().setText(mTitls.get(i)));
        }
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            public void onTabSelected(TabLayout.Tab tab) {
                Log.i(TAG, "选中的: " + tab.getText() + ": " + mViewPager.getCurrentItem());
                // currentPlace is the pager position, which onClick and the delayed re-select in
                // initShowHide read. Example: selecting the third tab gives currentPlace 2 and
                // currentPlaceId = placeList.get(1).getIndex().
                currentPlace = mViewPager.getCurrentItem();
                if (mViewPager.getCurrentItem() == 0) {
                    currentPlaceId = 0;
                } else {
                    currentPlaceId = placeList.get(mViewPager.getCurrentItem() - 1).getIndex();
                }
            }

            public void onTabUnselected(TabLayout.Tab tab) {

            }

            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        if (mViewPagerFragmentAdapter != null) {
            mViewPagerFragmentAdapter.updateDate(mFragments, mTitls, mPlaceIds, mRoomIds);
        } else {
            mViewPagerFragmentAdapter = new ViewPagerFragmentAdapter(getChildFragmentManager(), mFragments, mTitls, mPlaceIds, mRoomIds, _mActivity);
            mViewPager.setAdapter(mViewPagerFragmentAdapter);
        }
        // Keeps every page alive, and never fewer than 3: with 5 rooms there are 6 fragments and
        // the limit is 6; with 1 room it is 3.
        mViewPager.setOffscreenPageLimit(Math.max(mFragments.size(), 3));
        mTab.setupWithViewPager(mViewPager);
    }

    /**
     * Forwards to the parent MainFragment, which owns the bottom bar.
     */
    public void changeBottomBar(boolean showOrHide) {
        ((MainFragment) getParentFragment()).changeBottomBar(showOrHide);
    }

    /**
     * Forwards to the parent MainFragment, which owns the cover view.
     */
    public void changeCover(boolean showOrHide) {
        ((MainFragment) getParentFragment()).changeCover(showOrHide);
    }

    /**
     * Opens the room list screen. No result comes back; the tabs reload when this fragment is
     * shown again.
     */
    public void gotoRoomList() {
        Intent intent = new Intent(_mActivity, PlaceListActivity.class);
        startActivity(intent);
    }

    /**
     * Starts a new AddDeviceFragment through the parent MainFragment.
     */
    public void startBrotherFragment(SupportFragment targetFragment) {
        ((MainFragment) getParentFragment()).startBrotherFragment(AddDeviceFragment.newInstance());
    }

    /**
     * Handles the add-device and voice buttons; initView registers these listeners.
     */
    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_add_device:
                if (NetHelper.IsHaveInternet(_mActivity)) {
                    // Before opening the add-device flow, the selected room is saved as
                    // "currentPlaceEntity", or null when the "All" page (position 0) is selected.
                    // Example: currentPlace 3 saves placeList.get(2). A position past the end of
                    // placeList leaves the previous saved value in place.
                    if (currentPlace == 0) {
                        mySharedPreferences.setPlaceEntity("currentPlaceEntity", null);
                    } else {
                        if (currentPlace - 1 < placeList.size()) {
                            mySharedPreferences.setPlaceEntity("currentPlaceEntity", placeList.get(currentPlace - 1));
                        }
                    }
                    ((MainFragment) getParentFragment()).startBrotherFragment(AddDeviceFragment.newInstance());
                } else {
                    ToastUtil.shortToast(_mActivity, _mActivity.getResources().getString(R.string.no_internet));
                }
                break;
            case R.id.iv_voice:
                // A new popup is created on each tap and shown at the bottom of the activity's
                // fl_container view.
                voiceControlPopWindow = new VoiceControlPopWindow(getActivity());
                voiceControlPopWindow.showAtLocation((View) getActivity().findViewById(R.id.fl_container),
                        Gravity.BOTTOM, 0, 0);
                break;
            default:
                break;
        }
    }

    /**
     * mySharedPreferences and aliApi are set before initView because initView reads preferences
     * and may send requests.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        mySharedPreferences = MySharedPreferences.getInstance(_mActivity);
        aliApi = AliApi.getInstance();
        initView(view);
        return view;
    }

    /**
     * Runs each time the fragment becomes visible, so after the first start the room list reloads
     * on every return to this screen.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        cover.setVisibility(View.GONE);
        // The parent hides its bottom bar while this list is visible.
        changeBottomBar(false);
        // A white status bar with dark icons (LIGHT_STATUS_BAR), and the layout drawn under it.
        _mActivity.getWindow().setStatusBarColor(Color.WHITE);
        _mActivity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Online, the full request chain runs. Offline, the tabs are rebuilt from the room list
        // saved by the last successful room request.
        if (!mySharedPreferences.getBooleanValue("isAppFirstStart", true)) {
            if (NetHelper.IsHaveInternet(_mActivity)) {
                initDate();
            } else {
                // mPlaceIds and mRoomIds are not replaced here; the show methods clear all four
                // lists before filling them.
                placeList = new ArrayList<>();
                mFragments = new ArrayList<>();
                mTitls = new ArrayList<>();
                mTab.clearOnTabSelectedListeners();
                // The cached list replaces the new empty one, so a later PLACE_GET_SUCCESS appends
                // to this cached list unless initDate resets it first, which it does on the online
                // path.
                placeList = mySharedPreferences.getPlaceEntityList("placeList");
                if (placeList.size() > 0) {
                    showPlaceList();
                } else {
                    showNoPlaceList();
                }
                // Restores the tab selection for the cached layout, as the online path does after
                // its reply.
                initShowHide();
            }
        }
    }
}
