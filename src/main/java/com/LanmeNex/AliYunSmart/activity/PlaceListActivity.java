/*
 * Shows the rooms of the saved home as a reorderable list. On every resume it sends a room query
 * through AliApi, and the reply arrives as a message on mHandler, which parses the items and
 * restores each room's stored order index. It then sorts the rooms, saves the order map and the
 * list to MySharedPreferences, and shows either the list or an empty view. The adapter is built on
 * the first non-empty reply and reused after that, and the header buttons switch the adapter's
 * edit mode or open the add-room screen. A reply code in the 400s other than 460 logs the user out
 * and opens GuiderActivity.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.adapter.RecyclerAdapter;
import com.LanmeNex.AliYunSmart.adapter.RecyclerViewAdapter;
import com.LanmeNex.AliYunSmart.application.MyApplication;
import com.LanmeNex.AliYunSmart.constant.Constants;
import com.LanmeNex.AliYunSmart.db.MySharedPreferences;
import com.LanmeNex.AliYunSmart.entity.HomeEntity;
import com.LanmeNex.AliYunSmart.entity.PlaceEntity;
import com.LanmeNex.AliYunSmart.recyclerviewHelper.MyItemTouchHelperCallback;
import com.LanmeNex.AliYunSmart.recyclerviewHelper.OnStartDragListener;
import com.LanmeNex.AliYunSmart.uniApp.AliApi;
import com.LanmeNex.AliYunSmart.utils.DialogUtil;
import com.LanmeNex.AliYunSmart.utils.NetHelper;
import com.LanmeNex.AliYunSmart.utils.PlaceComparator;
import com.LanmeNex.AliYunSmart.utils.ToastUtil;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.aep.sdk.login.ILogoutCallback;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class PlaceListActivity extends BaseActivity implements View.OnClickListener,OnStartDragListener {

    private final String TAG = PlaceListActivity.class.getSimpleName();

    private Dialog loadingDialog;

    private RelativeLayout backRL,noRoomRL;
    private TextView switchEditbleTV,addroomTV;
    private ImageView switchEditbleIV,addroomIV;

    private RecyclerView recyclerView;
    /**
     * Created together with the adapter in showPlaceList; onStartDrag uses it, so a drag can only
     * start after a non-empty list has been shown once.
     */
    private ItemTouchHelper mItemTouchHelper;
    private RecyclerViewAdapter adapter;
    /**
     * Replaced by a new list on each successful reply, and read by the click handler to turn a row
     * position into a room id and name.
     */
    private List<PlaceEntity> placeList;

    private MySharedPreferences mySharedPreferences;
    private AliApi aliApi;

    private int clickPlace = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_list);
        mySharedPreferences = MySharedPreferences.getInstance(PlaceListActivity.this);
        aliApi = AliApi.getInstance();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The rooms are fetched again on every resume, so rooms added or renamed on other screens
        // appear when returning here.
        getPlace();
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Part of OnStartDragListener; the activity passes itself to the adapter as this listener,
        // and the drag runs through the helper attached in showPlaceList.
        mItemTouchHelper.startDrag(viewHolder);
    }

    //请求阿里云的家庭列表
    private void getHome(){
        //查询参数
        Map<String,Object> params = new HashMap<String,Object>();
        params.put("pageNo", 1);           //页码
        params.put("pageSize", 10);         //每页条数

        //查询参数
        Map<String,Object> apiParams = new HashMap<String,Object>();
        // Sent with the tag GetHome to the same handler, whose switch as shown only reacts to the
        // room success and failure codes.
        apiParams.put("router","/living/home/query");  //API路径
        apiParams.put("apiVersion", "1.1.0");        //API版本号
        apiParams.put("protocol", "https");         //协议
        apiParams.put("isAuth", true);              //是否需要授权 true表示需要登录鉴权，false表示不需要
        // 10*1000 is 10000 ms, longer than the 3000 ms the room query allows.
        apiParams.put("timeoutInterval", 10*1000);  //请求超时时间
        apiParams.put("params", params);            //查询参数
        JSONObject requestJsonObject = new JSONObject(apiParams);

        aliApi.iotRequestForApp("GetHome", requestJsonObject,mHandler);

    }

    //请求到阿里云的房间列表
    private void getPlace(){
        // Expects a home saved under the homeEntity key; its homeId limits the query to that
        // home's rooms.
        HomeEntity homeEntity = mySharedPreferences.getHomeEntity("homeEntity");
        //查询参数
        Map<String,Object> params = new HashMap<String,Object>();
        params.put("pageNo", 1);           //页码
        // Only page 1 is requested, with at most ten rooms on it.
        params.put("pageSize", 10);         //每页条数
        params.put("homeId", homeEntity.getHomeId());         //家庭ID

        //查询参数
        Map<String,Object> apiParams = new HashMap<String,Object>();
        apiParams.put("router","/living/home/room/query");  //API路径
        apiParams.put("apiVersion", "1.0.1");        //API版本号
        apiParams.put("protocol", "https");         //协议
        apiParams.put("isAuth", true);              //是否需要授权 true表示需要登录鉴权，false表示不需要
        // 3*1000 gives a 3000 ms timeout.
        apiParams.put("timeoutInterval", 3*1000);  //请求超时时间
        apiParams.put("params", params);            //查询参数
        JSONObject requestJsonObject = new JSONObject(apiParams);

        // mHandler reads the reply from msg.obj and expects a fastjson JSONObject in both the
        // success and the failure case.
        aliApi.iotRequestForApp("GetPlace", requestJsonObject,mHandler);

    }

    /**
     * Only finds views and wires clicks; the adapter is created later, in showPlaceList, once
     * rooms have arrived.
     */
    private void initView() {
        noRoomRL = findViewById(R.id.rl_list_no_place);

        backRL = findViewById(R.id.rl_place_list_back);

        switchEditbleIV = findViewById(R.id.iv_switch_editble);
        switchEditbleTV = findViewById(R.id.tv_switch_editble);
        addroomTV = findViewById(R.id.tv_add_room);
        addroomIV = findViewById(R.id.iv_add_room);

        switchEditbleIV.setOnClickListener(this);
        switchEditbleTV.setOnClickListener(this);
        addroomTV.setOnClickListener(this);
        addroomIV.setOnClickListener(this);

        backRL.setOnClickListener(this);

        recyclerView = findViewById(R.id.main_recyclerView);
        // A vertical, non-reversed list, so rows appear top to bottom in placeList order.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    private void showNoPlaceList() {
        recyclerView.setVisibility(View.GONE);
        noRoomRL.setVisibility(View.VISIBLE);
        // The edit icon is hidden because an empty list has nothing to edit or reorder.
        switchEditbleIV.setVisibility(View.GONE);
    }

    private void showPlaceList() {
        Log.e(TAG, "显示有房间列表");
        recyclerView.setVisibility(View.VISIBLE);
        noRoomRL.setVisibility(View.GONE);
        switchEditbleIV.setVisibility(View.VISIBLE);

        // The adapter and drag helper are created only once. Later calls just hand over the new
        // list, since each reply replaces placeList.
        if(adapter!=null){
            adapter.updateDate(placeList);
        }
        else{
            // The activity fills two constructor arguments, because it is both a context and an
            // OnStartDragListener.
            adapter = new RecyclerViewAdapter(placeList,PlaceListActivity.this,PlaceListActivity.this);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerAdapter.ViewName viewName, int position) {
                    Log.i(TAG,"点击了第" + position + "项");
                    // Opening a room's settings needs a connection; without one only a toast is
                    // shown.
                    if(NetHelper.IsHaveInternet(PlaceListActivity.this)){

                        Intent intent = new Intent();
                        intent.setClass(PlaceListActivity.this, PlaceSettingActivity.class);
                        // placeList is the list the adapter shows (each reply hands its new
                        // list over), so position indexes the tapped row.
                        intent.putExtra("roomId", placeList.get(position).getRoomId());
                        intent.putExtra("placeName",placeList.get(position).getName());
                        startActivity(intent);
                    }
                    else{
                        ToastUtil.shortToast(PlaceListActivity.this,getResources().getString(R.string.no_internet));
                    }
                }

                @Override
                public void onItemDelete(int position,int placeCount) {
                    Log.i(TAG,"删除了第" + position + "项");
                    // When the last room has been deleted, the empty view comes back, both edit
                    // controls are hidden, and the add icon is shown again.
                    if(placeCount == 0){
                        showNoPlaceList();
                        switchEditbleIV.setVisibility(View.GONE);
                        switchEditbleTV.setVisibility(View.GONE);
                        addroomIV.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onItemChange(boolean isEditble) {
                    // Only the switch into edit mode is handled here; a false value leaves the
                    // views as they are.
                    if(isEditble){
                        recyclerView.setVisibility(View.GONE);
                        noRoomRL.setVisibility(View.VISIBLE);

                    }
                }
            });

            // The callback wraps the adapter; the helper is attached only once, here, together
            // with the adapter.
            mItemTouchHelper = new ItemTouchHelper(new MyItemTouchHelperCallback(adapter));
            mItemTouchHelper.attachToRecyclerView(recyclerView);
        }

    }

    public void gotoAddRoom(){
        Intent intent = new Intent(this, AddPlaceActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_room:
            case R.id.iv_add_room:
                // The adapter may not exist yet if no rooms were ever shown, so it is checked
                // before leaving edit mode.
                if(adapter!=null){
                    adapter.switchEditble(false);
                }
                gotoAddRoom();
                break;
            case R.id.iv_switch_editble:
                // Enters edit mode and swaps the header: the text control appears and both icons
                // hide. tv_switch_editble reverses all three changes.
                adapter.switchEditble(true);

                switchEditbleTV.setVisibility(View.VISIBLE);
                switchEditbleIV.setVisibility(View.GONE);
                addroomIV.setVisibility(View.GONE);

                break;
            case R.id.tv_switch_editble:
                adapter.switchEditble(false);

                switchEditbleTV.setVisibility(View.GONE);
                switchEditbleIV.setVisibility(View.VISIBLE);
                addroomIV.setVisibility(View.VISIBLE);

                break;
            case R.id.rl_place_list_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The handler is bound to the main looper, so the view updates in handleMessage run on the UI
     * thread no matter which thread sends the reply.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //房间列表请求成功
                case Constants.PLACE_GET_SUCCESS: {
                    Log.e(TAG,"请求房间列表返回的值-->>" + msg.obj);
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    try {
                        JSONObject jsonObjectData = jsonObject.getJSONObject("result");
                        // For example, 401 gives 401/100 == 4 and logs out, 460 is excluded, and
                        // 200 gives 2 and is ignored. Parsing still continues after handleLogout
                        // starts.
                        if (jsonObject.containsKey("code")) {
                            int code = jsonObject.getIntValue("code");
                            if (code != 460 && code / 100 == 4) {
                                handleLogout();

                            }
                        }

                        JSONArray jsonArray = jsonObjectData.getJSONArray("items");//得到 jsonarray对象
                        // A fresh list for each reply keeps rooms from the previous fetch from being
                        // appended again; the rows shown until now keep the list they were built from.
                        placeList = new ArrayList<PlaceEntity>();
                        // The loading dialog is closed before parsing, so the list shows up
                        // without it.
                        DialogUtil.closeDialog(loadingDialog);


                        if(null != jsonArray && jsonArray.size()>0){
                            // 解析数据
                            TreeMap<String,Integer> placeIndexMap = mySharedPreferences.getPlaceIndexMap("placeIndex");
                            int index = 0;

                            if(placeIndexMap == null){
                                placeIndexMap = new TreeMap<>();
                            }

                            for (int i = 0; i < jsonArray.size(); i++) {
                                JSONObject jsonObject1 = (JSONObject) jsonArray.get(i);

                                PlaceEntity placeEntity = new PlaceEntity();
                                placeEntity.setName(jsonObject1.getString("name"));
                                placeEntity.setRoomId(jsonObject1.getString("roomId"));
                                placeEntity.setCreateMillis(jsonObject1.getLong("createMillis"));
                                placeEntity.setBackgroudImage(jsonObject1.getString("backgroudImage"));
                                placeEntity.setDeviceCnt(jsonObject1.getInteger("deviceCnt"));
                                placeEntity.setDeviceOnlineCnt(jsonObject1.getInteger("deviceOnlineCnt"));

                                // A known room keeps its stored index. A new room gets its reply
                                // position plus one, so the third item (i = 2) gets 3, even if a
                                // stored room already holds 3.
                                if(placeIndexMap.containsKey(jsonObject1.getString("roomId"))){
                                    placeEntity.setIndex(placeIndexMap.get(jsonObject1.getString("roomId")));
                                }
                                else{
                                    index = i + 1;
                                    placeEntity.setIndex(index);
                                    placeIndexMap.put(jsonObject1.getString("roomId"), index);
                                }

                                //添加
                                placeList.add(placeEntity);
                            }

                            // PlaceComparator decides the final order from the indexes set above.
                            Collections.sort(placeList, new PlaceComparator());

                            // Because t is increased before the put, the sorted rooms are
                            // renumbered 1..n in the map; with three rooms they get 1, 2 and 3.
                            // The PlaceEntity objects keep the index they were given above.
                            // Entries for rooms missing from this reply stay in the map, since
                            // nothing removes them.
                            int t = 0;
                            while(t < placeList.size()){
                                PlaceEntity placeEntity1 = placeList.get(t);
                                t++;
                                placeIndexMap.put(placeEntity1.getRoomId(), t);
                            }

                            mySharedPreferences.setPlaceIndexMap("placeIndex", placeIndexMap);
                            // The saved list is in sorted order, matching what the adapter shows.
                            mySharedPreferences.setPlaceEntityList("placeList", placeList);

                            showPlaceList();
                        }
                        else{
                            // An empty list is saved as well, so rooms from an earlier fetch do
                            // not remain in storage.
                            mySharedPreferences.setPlaceEntityList("placeList", placeList);
                            showNoPlaceList();
                        }

                    } catch (JSONException e) {
                        // If parsing fails before placeList is replaced, the previous list and
                        // views stay as they were.
                        e.printStackTrace();
                        //关闭加载弹窗
                        DialogUtil.closeDialog(loadingDialog);
                    }
                    break;
                }
                //房间列表请求失败
                case Constants.PLACE_GET_FAILURE:
                    JSONObject obj = (JSONObject) msg.obj;
                    // A reply without a body skips the toast and the logout check but still ends
                    // in the empty view.
                    if (obj != null) {
                        String errorMessage = obj.getString("result");
                        if (obj.containsKey("code")) {
                            int code = obj.getIntValue("code");
                            if (code != 460 && code / 100 == 4) {
                                handleLogout();

                            }
                        }
                        ToastUtil.shortToast(PlaceListActivity.this, errorMessage);
                    }
                    DialogUtil.closeDialog(loadingDialog);
                    // Any failure switches to the empty view, even if a list was shown before.
                    showNoPlaceList();
                    break;
            }
        }
    };


    private void handleLogout(){
        // When no session exists, only the failure toast appears and nothing is cleared.
        if(LoginBusiness.isLogin()) {
            LoginBusiness.logout(new ILogoutCallback() {
                @Override
                public void onLogoutSuccess() {
                    Log.i(TAG, "登出成功");
                    mySharedPreferences.setBooleanValue("isLogin", false);
                    // The saved home is cleared too, so getPlace cannot run again until a new home
                    // is stored.
                    mySharedPreferences.setHomeEntity("homeEntity",null);

                    ToastUtil.shortToast(MyApplication.getInstance(),getResources().getString(R.string.personal_logout_success));

                    // MyApplication.clearActivity is called before GuiderActivity is started.
                    MyApplication.clearActivity();
                    Intent intent = new Intent();
                    intent.setClass(PlaceListActivity.this, GuiderActivity.class);
                    startActivity(intent);

                }

                @Override
                public void onLogoutFailed(int i, String s) {
                    Log.i(TAG, "登出失败");
                    ToastUtil.shortToast(MyApplication.getInstance(),getResources().getString(R.string.personal_logout_failure));
                }
            });
        }
        else{
            ToastUtil.shortToast(MyApplication.getInstance(),getResources().getString(R.string.personal_logout_failure));
        }
    }

}
