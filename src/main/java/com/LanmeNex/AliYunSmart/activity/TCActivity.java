/*
 * Lists the properties a device offers for scene setup and opens TcaDetialActivity for the one
 * tapped. onCreate reads iotId and isAction from the intent and requests the ability list through
 * AliApi. The listener fills abilityArray and nameList in the same order, then signals mHandler,
 * which builds the RecyclerView on the main thread. A tapped position indexes abilityArray for its
 * "identifier", which is forwarded with iotId and isAction.
 */
package com.LanmeNex.AliYunSmart.activity;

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
import com.LanmeNex.AliYunSmart.adapter.TcaRecyclerAdapter;
import com.LanmeNex.AliYunSmart.application.MyApplication;
import com.LanmeNex.AliYunSmart.listener.iotRequestListener;
import com.LanmeNex.AliYunSmart.uniApp.AliApi;
import com.LanmeNex.AliYunSmart.utils.HandlerUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TCActivity extends BaseActivity {

    private final String TAG = TCActivity.class.getSimpleName();
    /**
     * Message code local to this activity; only mHandler interprets it.
     */
    private final int GET_DEVICE_TCA = 1205;

    private RelativeLayout backRL;
    private RecyclerView tcaRV;
    private TcaRecyclerAdapter adapter;
    private AliApi aliApi;
    private JSONArray abilityArray;
    private String iotId;
    private List<String> nameList;
    /**
     * True both here and as the getBooleanExtra default. The value is forwarded unchanged to the
     * detail screen.
     */
    private boolean isAction = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tcactivity);
        MyApplication.setStatusBar(TCActivity.this);
        MyApplication.addClearActivity(this);

        Intent intent = getIntent();
        iotId = intent.getStringExtra("iotId");
        isAction = intent.getBooleanExtra("isAction",true);
        aliApi = AliApi.getInstance();

        backRL = findViewById(R.id.rl_tca_list_back);
        backRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // No layout manager or adapter is set here. mHandler sets both once the request answers,
        // so the list stays blank until then.
        tcaRV = findViewById(R.id.recyclerView_tca);
        //获取设备支持TCA配置的功能数居
        getTCADeviceAbility();
    }

    /**
     * 获取设备支持TCA配置的功能属性列表
     */
    private void getTCADeviceAbility() {
        // A fresh list on each call keeps repeated requests from appending duplicate names.
        nameList = new ArrayList<>();
        Log.e(TAG, "获取支持TCA配置的功能属性列表"  );
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("iotId", iotId);
        // The request body carries the device id and a flowType of 2, sent with apiVersion 1.0.4.
        paramMap.put("flowType", 2);
        Map<String, Object> openRegionMap = new HashMap<>();
        openRegionMap.put("router", "/iotid/scene/ability/list");
        openRegionMap.put("apiVersion", "1.0.4");
        openRegionMap.put("protocol", "https");
        openRegionMap.put("isAuth", true);
        openRegionMap.put("timeoutInterval", 3000);
        openRegionMap.put("params", paramMap);
        JSONObject openRegion = new JSONObject(openRegionMap);
        aliApi.iotRequestForApp("GetTcaDeviceAbility", openRegion, new iotRequestListener() {
            @Override
            public void onSuccess(int statusCode, JSONObject resData) {
                Log.e(TAG, "获取支持TCA配置的功能属性列表的值-->>" + resData);
                // A success without a "result" key sends no message, so no adapter is ever
                // attached and the screen stays empty.
                if (resData.containsKey("result")){
                    String str = resData.getString("result");
                    abilityArray = JSON.parseArray(str);
                    // Names are added in array order, so row i shows element i. For example, three
                    // entries give three rows, and tapping row 1 reads abilityArray element 1.
                    for (int i = 0; i < abilityArray.size(); i ++){
                        JSONObject object = abilityArray.getJSONObject(i);
                        String name = object.getString("name");
                        nameList.add(name);
                    }
                    HandlerUtil.sendMessage(GET_DEVICE_TCA,mHandler);
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject resData) {
                // A failure still signals mHandler, so the list is built from nameList, which is
                // empty on the first call. No rows means no click can reach a null abilityArray.
                HandlerUtil.sendMessage(GET_DEVICE_TCA,mHandler);
            }
        });
    }

    private TcaRecyclerAdapter.OnItemListener mOnItemListener = new TcaRecyclerAdapter.OnItemListener() {
        @Override
        public void onClick(int position) {
            Log.e(TAG,"onClick="+position);
            // Depends on adapter positions matching abilityArray indices, which the in-order fill
            // above guarantees.
            JSONObject object = abilityArray.getJSONObject(position);
            String identifier = object.getString("identifier");
            Intent intent = new Intent(TCActivity.this,TcaDetialActivity.class);
            intent.putExtra("iotId",iotId);
            intent.putExtra("identifier",identifier);
            intent.putExtra("isAction",isAction);
            startActivity(intent);
        }
    };

    private Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case GET_DEVICE_TCA:
                    // Runs on every GET_DEVICE_TCA message, replacing the layout manager and
                    // adapter each time. The -1 argument is passed through to TcaRecyclerAdapter
                    // as given.
                    tcaRV.setLayoutManager(new LinearLayoutManager(TCActivity.this,LinearLayoutManager.VERTICAL,false));
                    adapter = new TcaRecyclerAdapter(TCActivity.this,nameList,-1);
                    adapter.setOnItemListener(mOnItemListener);
                    tcaRV.setAdapter(adapter);


            }
        }
    };

}
