/*
 * Lets the user pick a value for one device property, named by the intent's iotId and identifier,
 * and stores it as a scene action or, when isAction is false, as a scene condition in the lists
 * held by MyApplication. On resume it looks for an existing entry in those lists for the same
 * device and property. It then requests the device's thing model, whose reply gives the property's
 * type, display name and specs and is handed to mHandler on the main looper. Enum and bool
 * properties appear as a list whose rows save on tap; int properties appear as a seek bar snapped
 * to the spec's steps and saved with the save button. Either save writes the updated list back to
 * MyApplication and closes the screen.
 */
package com.LanmeNex.AliYunSmart.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.adapter.TcaRecyclerAdapter;
import com.LanmeNex.AliYunSmart.application.MyApplication;
import com.LanmeNex.AliYunSmart.db.MySharedPreferences;
import com.LanmeNex.AliYunSmart.entity.ConditionDeviceEntity;
import com.LanmeNex.AliYunSmart.entity.DeviceEntity;
import com.LanmeNex.AliYunSmart.entity.SceneActionEntity;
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

public class TcaDetialActivity extends BaseActivity{
    private final String TAG = TcaDetialActivity.class.getSimpleName();
    /**
     * Message code posted by both callbacks of getTCAAbility and matched in mHandler; it only has
     * to agree in those places.
     */
    private final int GET_TCA = 1206;
    private RelativeLayout backRL;
    private TextView titleTV, saveTV, progressTV;
    private SeekBar brightnessSB;
    private RecyclerView modeRV;
    private TcaRecyclerAdapter adapter;
    private RelativeLayout brightnessRL;
    /**
     * Specs of an enum or bool property, from key to display value; the save methods search it to
     * turn a tapped display value back into its key.
     */
    private Map<String, Object> valueMap;
    private AliApi aliApi;
    private List<String> valueList;
    private MySharedPreferences mySharedPreferences;
    private String iotId, identifier;
    /**
     * Chooses whether a chosen value goes to saveSceneAction or saveSceneCondition; it comes from
     * the intent and defaults to true.
     */
    private boolean isAction = true;
    private List<SceneActionEntity>  sceneActionList;
    private List<JSONObject> caConditionList;
    /**
     * When set in onResume, the save overwrites the entry at conditionExistPosition instead of
     * appending a new one.
     */
    private boolean conditionHasExist;
    /**
     * progressInt is the value the save button sends, in the device's own units rather than bar
     * percent.
     */
    private int conditionExistPosition, progressInt = 1, actionExistPosition;
    private boolean actionHasExist = false;
    /**
     * Filled from the thing-model reply. Until it arrives, type is empty, so the save button does
     * nothing and initView shows neither the list nor the bar.
     */
    private String type = "", name = "";
    /**
     * Defaults used until int specs are parsed; scale converts a bar position in 0..100 into
     * device units.
     */
    private int min =1, max =100, step = 25, scale = 1;

    /**
     * The position indexes valueList, which is the same list the adapter was built with: the
     * reply that replaces it also builds the new adapter.
     */
    private TcaRecyclerAdapter.OnItemListener mOnItemListener = new TcaRecyclerAdapter.OnItemListener() {
        @Override
        public void onClick(int position) {
            Log.e(TAG, "onClick=" + position);
            String value = valueList.get(position);
            if (isAction) {
                saveSceneAction(value);
            } else {
                saveSceneCondition(value);
            }
        }
    };

    @Override
    public  void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tca_detial);
        MyApplication.setStatusBar(this);

        Intent intent = getIntent();
        iotId = intent.getStringExtra("iotId");
        identifier = getIntent().getExtras().getString("identifier");
        isAction = intent.getBooleanExtra("isAction", true);
        aliApi = AliApi.getInstance();
        mySharedPreferences = MySharedPreferences.getInstance(this);

        backRL = findViewById(R.id.rl_tca_back);
        titleTV = findViewById(R.id.tv_tca_name);
        saveTV = findViewById(R.id.tv_tca_save);
        brightnessSB = findViewById(R.id.sb_brightness);
        progressTV = findViewById(R.id.tv_progress);

        backRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        saveTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only int properties save through this button. Enum and bool rows save on tap,
                // and initView hides the button for them.
                if (type.equals("int")) {
                    if (isAction) {
                        saveSceneAction(String.valueOf(progressInt));
                    } else {
                        saveSceneCondition(String.valueOf(progressInt));
                    }
                }

            }
        });
        modeRV = findViewById(R.id.recyclerView_mode);
        brightnessRL = findViewById(R.id.rl_brightness);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The extras are re-read on every resume. The ability template is then fetched again,
        // and its reply rebuilds valueList from scratch.
        iotId = this.getIntent().getExtras().getString("iotId");
        identifier = this.getIntent().getExtras().getString("identifier");

        // The shared action list is matched by iotId and property name. If several entries match,
        // the loop leaves the index of the last one.
        sceneActionList = MyApplication.getSceneActionEntityLists();
        if (sceneActionList != null && sceneActionList.size() > 0) {
            for (int i = 0; i < sceneActionList.size(); i++) {
                if (sceneActionList.get(i).getParams().getIotId().equals(iotId) && sceneActionList.get(i).getParams().getPropertyName().equals(identifier)) {
                    actionExistPosition = i;
                    actionHasExist = true;
                }
            }
        }

        // Conditions are kept as raw JSON objects. Only entries whose uri is
        // "condition/device/property" are compared, against params.iotId and params.identifier.
        caConditionList = MyApplication.getSceneConditionLists();
        if (caConditionList != null && caConditionList.size() > 0) {
            String uri;
            JSONObject jsonObject;
            for (int i = 0; i < caConditionList.size(); i++) {
                JSONObject conditionObject = caConditionList.get(i);
                uri = conditionObject.getString("uri");
                jsonObject = conditionObject.getJSONObject("params");
                if (uri.equals("condition/device/property") && jsonObject.getString("iotId").equals(iotId) && jsonObject.getString("identifier").equals(identifier)) {
                    conditionExistPosition = i;
                    conditionHasExist = true;
                }
            }
        }
        getTCAAbility();
    }



    /**
     * Requests the thing model for iotId through AliApi at router /thing/tsl/get. The callbacks
     * store type and name and post the specs to mHandler, so views are only changed from the main
     * looper.
     */
    private void getTCAAbility() {
        Log.e(TAG, "根据设备ID获取物的模板");
        Map<String, Object> params = new HashMap<>();
        params.put("iotId", iotId);

        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("router", "/thing/tsl/get");
        requestParams.put("apiVersion", "1.0.4");
        requestParams.put("protocol", "https");
        requestParams.put("isAuth", true);

        requestParams.put("timeoutInterval", 3000);
        requestParams.put("params", params);

        final JSONObject request = new JSONObject(requestParams);

        aliApi.iotRequestForApp("GetcaAbility", request, new iotRequestListener() {
            @Override
            public void onSuccess(int i, JSONObject jsonObject) {
                if (jsonObject.containsKey("result")) {
                    JSONObject jsonObject1 = jsonObject.getJSONObject("result");
                    // Services are searched first. The properties list is read only when the reply
                    // has no services or an empty services array.
                    if (jsonObject1.containsKey("services") && jsonObject1.getJSONArray("services").size() > 0) {
                        JSONArray servicesArray = jsonObject1.getJSONArray("services");
                        String Identifier;
                        JSONObject jsonObject2, inputJsonObject;
                        JSONArray inputArray;
                        for (int i1 = 0; i1 < servicesArray.size(); i1++) {
                            jsonObject2 = (JSONObject) servicesArray.get(i1);
                            inputArray = jsonObject2.getJSONArray("inputData");
                            Identifier = jsonObject2.getString("identifier");
                            // Only the service whose identifier is "set" is searched. Within it,
                            // the input parameter whose identifier equals this screen's identifier
                            // supplies type, name and specs.
                            if (Identifier.equals("set") && inputArray != null && inputArray.size() > 0) {
                                for (int j = 0; j < inputArray.size(); j++) {
                                    inputJsonObject = (JSONObject) inputArray.get(j);
                                    Identifier = inputJsonObject.getString("identifier");
                                    if (Identifier.equals(identifier)) {
                                        JSONObject datatypeObject = inputJsonObject.getJSONObject("dataType");
                                        JSONObject specsObject = datatypeObject.getJSONObject("specs");
                                        // type and name are written here, before the message is
                                        // posted, and are read later when the handler runs.
                                        type = datatypeObject.getString("type");
                                        name = inputJsonObject.getString("name");
                                        // Each matching input parameter posts its own message, and
                                        // each message rebuilds the view.
                                        HandlerUtil.sendMessage(GET_TCA, specsObject, mHandler);
                                    }
                                }
                            }
                        }
                    } else if (jsonObject1.containsKey("properties") && jsonObject1.getJSONArray("properties").size() > 0) {
                        JSONArray propertiesArray = jsonObject1.getJSONArray("properties");
                        JSONObject jsonObject3;
                        String propertyName;
                        for (int i1 = 0; i1 < propertiesArray.size(); i1++) {
                            jsonObject3 = (JSONObject) propertiesArray.get(i1);
                            propertyName = jsonObject3.getString("identifier");
                            // Fallback path: the property whose identifier matches supplies the
                            // same three values as the service path.
                            if (propertyName.equals(identifier)) {
                                JSONObject datatypeObject = jsonObject3.getJSONObject("dataType");
                                JSONObject specsObject = datatypeObject.getJSONObject("specs");
                                type = datatypeObject.getString("type");
                                name = jsonObject3.getString("name");
                                HandlerUtil.sendMessage(GET_TCA, specsObject, mHandler);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int i, JSONObject jsonObject) {
                // A failure posts GET_TCA with no specs object, which the handler skips, so the
                // screen keeps what it shows.
                HandlerUtil.sendMessage(GET_TCA, mHandler);
            }
        });

    }


    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages with another code, or without a specs object, leave the screen as it is.
            if (msg.what == GET_TCA && msg.obj != null) {
                JSONObject jsonObject = (JSONObject) msg.obj;
                if (type.equals("enum") || type.equals("bool")) {
                    // A fresh list for the new adapter; the rows shown until now keep theirs.
                    valueList = new ArrayList<>();
                    // The specs object is reparsed into a Map and each value is cast to String.
                    // Rows follow the map's iteration order, and that order is what the tapped
                    // position indexes.
                    valueMap = JSON.parseObject(jsonObject.toString(), Map.class);
                    for (Map.Entry<String, Object> entry : valueMap.entrySet()) {
                        String key = entry.getKey();
                        String value = (String) entry.getValue();
                        Log.e(TAG, "Key = " + key + ", Value = " + value);
                        valueList.add(value);
                    }
                    modeRV.setLayoutManager(new LinearLayoutManager(TcaDetialActivity.this, LinearLayoutManager.VERTICAL, false));
                    adapter = new TcaRecyclerAdapter(TcaDetialActivity.this, valueList, -1);
                    adapter.setOnItemListener(mOnItemListener);
                    modeRV.setAdapter(adapter);
                } else if (type.equals("int")) {
                    String unit = jsonObject.getString("unit");
                    String unitName = jsonObject.getString("unitName");
                    // min, max and step arrive as strings in the specs. A missing or non-numeric
                    // one makes parseInt throw here.
                    min = Integer.parseInt(jsonObject.getString("min"));
                    max = Integer.parseInt(jsonObject.getString("max"));
                    step = Integer.parseInt(jsonObject.getString("step"));
                    // The 0..100 bar maps onto the device range, rounded up so that the full bar
                    // reaches max. For example, max 1000 gives scale 10, so bar position 37 becomes
                    // 370 before snapping; max 255 gives scale 3.
                    scale = Math.max(1, (max + 99) / 100);
                    // The default of 1 is raised to the spec's min, so an untouched bar saves min.
                    progressInt = Math.max(progressInt, min);



                }
                // Runs for every handled type. For a type other than enum, bool or int, only the
                // title changes.
                initView();
            }
        }
    };

    /**
     * Sets the title from name and shows either the value list or the seek bar with its save
     * button, depending on type.
     */
    private void initView() {
        titleTV.setText(name);
        switch (type) {
            case "bool", "enum" -> {
                modeRV.setVisibility(View.VISIBLE);
                brightnessRL.setVisibility(View.GONE);
                saveTV.setVisibility(View.GONE);
            }
            case "int" -> {
                modeRV.setVisibility(View.GONE);
                brightnessRL.setVisibility(View.VISIBLE);
                saveTV.setVisibility(View.VISIBLE);

                // The bar and label start at the value the save button sends.
                brightnessSB.setProgress(progressInt / scale);
                progressTV.setText(progressInt / scale + "%");
                // A fresh listener replaces the earlier one each time an int reply is shown.
                brightnessSB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                        progressTV.setText(progress + "%");
                        // The bar moved to the snapped value's own position (below) keeps that
                        // value rather than snapping it down again.
                        if (progress == progressInt / scale) return;
                        progress = progress * scale;

                        // Snap the scaled value down to the nearest step above min
                        if (progress >= max) {
                            // Scaled positions at or above max clamp to max, and positions at or
                            // below min clamp to min.
                            progressInt = max;
                        } else if (progress > min) {
                            // Finds the first step boundary above the position and takes the one
                            // before it. With min 1, max 100, step 25 and scale 1, position 60
                            // fails i=0 (1), i=1 (26) and i=2 (51), then stops at i=3 (76), giving
                            // 1 + 25*2 = 51.
                            for (int i = 0; i <= max / step; i++) {
                                if (progress < min + step * i) {
                                    progressInt = min + step * (i - 1);
                                    break;
                                }
                            }
                        } else {
                            progressInt = min;
                        }
                        // Moving the bar to the snapped position calls this listener again, which
                        // leaves the value unchanged and rewrites the percentage label, which just
                        // above was set from the raw, unsnapped position.
                        brightnessSB.setProgress(progressInt / scale);

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        Log.e(TAG, "onStartTrackingTouch");
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        Log.e(TAG, "onStopTrackingTouch");
                    }
                });

            }
        }
    }

    /**
     * Turns the chosen value into a numeric propertyValue and a display string. For int, the
     * number itself is the compare value and the display string gets a "%" suffix. For enum or
     * bool, the key whose display value equals the tapped one is used. For example, specs
     * {"0":"off","1":"on"} with "on" tapped give propertyValue 1 and display "on". If two keys
     * share a display value, the last key iterated wins.
     */
    public void saveSceneAction(String value) {
        String compareValue = null;
        if (type.equals("int")) {
            compareValue = value;
            value = value + "%";
        } else {
            // valueMap is only filled for enum and bool replies, which are also the only ones
            // whose rows can call this branch.
            for (String key : valueMap.keySet()) {
                if (valueMap.get(key).equals(value)) {
                    compareValue = key;
                }
            }

        }

        // The device record for iotId comes from the device list in shared preferences; if several
        // match, the last one is used.
        List<DeviceEntity> deviceEntityList = mySharedPreferences.getDeviceEntityList("deviceEntityList");
        DeviceEntity deviceEntity = null;
        for (DeviceEntity deviceEntity1 : deviceEntityList) {
            if (deviceEntity1.getIotId().equals(iotId)) {
                deviceEntity = deviceEntity1;
            }
        }
        // Updating an existing action changes only the value and display strings and the localized
        // name; its device fields stay as they were.
        if (actionHasExist) {
            SceneActionEntity actionEntity = sceneActionList.get(actionExistPosition);
            SceneActionEntity.ParamsDTO paramsDTO = actionEntity.getParams();
            paramsDTO.setPropertyValueString(value);
            paramsDTO.setPropertyValue(Integer.valueOf(compareValue));
            paramsDTO.setLocalizedPropertyName(name);
            paramsDTO.setLocalizedCompareValueName(value);

            actionEntity.setParams(paramsDTO);
            sceneActionList.set(actionExistPosition, actionEntity);
        } else {
            // A new action carries uri "action/device/setProperty" plus the device's name, product
            // key and nickname, and is appended to the shared list.
            SceneActionEntity actionEntity = new SceneActionEntity();
            actionEntity.setUri("action/device/setProperty");

            SceneActionEntity.ParamsDTO paramsDTO = new SceneActionEntity.ParamsDTO();
            paramsDTO.setIotId(iotId);
            paramsDTO.setDeviceName(deviceEntity.getDeviceName());
            paramsDTO.setProductKey(deviceEntity.getProductKey());
            paramsDTO.setNickName(deviceEntity.getNickName());
            paramsDTO.setPropertyName(identifier);
            paramsDTO.setPropertyValueString(value);
            paramsDTO.setPropertyValue(Integer.valueOf(compareValue));

            paramsDTO.setName(name);
            paramsDTO.setLocalizedPropertyName(name);
            paramsDTO.setLocalizedCompareValueName(value);

            actionEntity.setParams(paramsDTO);
            sceneActionList.add(actionEntity);
        }
        // The list is written back before finish so the screen that opened this one sees the
        // change.
        MyApplication.setSceneActionEntityLists(sceneActionList);
        finish();
        MyApplication.deleteNeedClearActivity();
    }


    /**
     * Derives the compare value exactly as saveSceneAction does, then stores an equality condition
     * in the shared condition list, which holds JSON objects rather than entities.
     */
    public void saveSceneCondition(String value) {
        String compareValue = null;
        if (type.equals("int")) {
            compareValue = value;
            value = value + "%";

        } else {
            for (String key : valueMap.keySet()) {
                if (valueMap.get(key).equals(value)) {
                    compareValue = key;
                }
            }

        }

        List<DeviceEntity> deviceEntityList = mySharedPreferences.getDeviceEntityList("deviceEntityList");
        DeviceEntity deviceEntity = null;
        for (DeviceEntity deviceEntity1 : deviceEntityList) {
            if (deviceEntity1.getIotId().equals(iotId)) {
                deviceEntity = deviceEntity1;
            }
        }
        if (conditionHasExist) {

            // The existing entry is parsed into an entity to keep its top-level fields, but its
            // params are replaced by a new ParamsDTO. Any old params field not set below is not
            // carried over.
            ConditionDeviceEntity conditionEntity = JSON.parseObject(caConditionList.get(conditionExistPosition).toString(), ConditionDeviceEntity.class);
            ConditionDeviceEntity.ParamsDTO paramsDTO = new ConditionDeviceEntity.ParamsDTO();
            paramsDTO.setLocalizedProductName(deviceEntity.getProductName());
            paramsDTO.setProductKey(deviceEntity.getProductKey());
            paramsDTO.setIotId(iotId);
            paramsDTO.setDeviceName(deviceEntity.getDeviceName());
            paramsDTO.setDeviceNickName(deviceEntity.getNickName());

            paramsDTO.setPropertyName(identifier);
            paramsDTO.setIdentifier(identifier);
            paramsDTO.setLocalizedPropertyName(name);
            // Integer.valueOf throws if the compare value is null or not numeric.
            paramsDTO.setCompareValue(Integer.valueOf(compareValue));
            paramsDTO.setLocalizedCompareValueName(value);
            // Conditions written from this screen always compare with "==".
            paramsDTO.setCompareType("==");

            conditionEntity.setParams(paramsDTO);
            // Round-tripping through a JSON string gives back a JSONObject, the element type the
            // condition list holds.
            String json = JSON.toJSONString(conditionEntity);
            caConditionList.set(conditionExistPosition, JSON.parseObject(json));
        } else {

            // A new condition has the same params as an updated one and is appended instead of
            // replacing an index.
            ConditionDeviceEntity conditionEntity = new ConditionDeviceEntity();

            ConditionDeviceEntity.ParamsDTO paramsDTO = new ConditionDeviceEntity.ParamsDTO();
            paramsDTO.setProductKey(deviceEntity.getProductKey());
            paramsDTO.setIotId(iotId);
            paramsDTO.setLocalizedProductName(deviceEntity.getProductName());
            paramsDTO.setDeviceName(deviceEntity.getDeviceName());
            paramsDTO.setDeviceNickName(deviceEntity.getNickName());
            paramsDTO.setPropertyName(identifier);
            paramsDTO.setIdentifier(identifier);
            paramsDTO.setLocalizedPropertyName(name);
            paramsDTO.setCompareType("==");
            paramsDTO.setCompareValue(Integer.valueOf(compareValue));
            paramsDTO.setLocalizedCompareValueName(value);
            conditionEntity.setParams(paramsDTO);
            String json = JSON.toJSONString(conditionEntity);
            caConditionList.add(JSON.parseObject(json));
        }
        // The list is written back before finish so the calling screen sees the new or changed
        // condition.
        MyApplication.setSceneConditionLists(caConditionList);
        finish();
        MyApplication.deleteNeedClearActivity();
    }
}
