/*
 * Edits one step of a scene, either an action or a trigger condition, picked from lists held in
 * MyApplication by the intent's position and isAction extras. onCreate picks the entry, initView
 * wires the controls, and initData finds the matching device and asks the IoT API for its thing
 * model. The spec for the entry's property then goes through mHandler to the main thread. There
 * the spec type picks the editor: a list of named values for enum and bool, or a step-snapping bar
 * for int, shown by refreshView. Choosing a list row or pressing save writes the new value back
 * into the shared list and closes the screen, and the delete button removes the entry after a
 * confirmation dialog.
 */
package com.LanmeNex.AliYunSmart.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.LinearLayout;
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

public class SceneActionEditActivity extends BaseActivity {
    private final String TAG = SceneActionEditActivity.class.getSimpleName();
    /**
     * Message code for carrying a property's spec object from the request callback to mHandler.
     */
    private final int GET_TCA = 1206;

    private String iotId;
    private MySharedPreferences mySharedPreferences;
    private AliApi aliApi;
    private TextView tv_device_name, progressTV, saveTV, deleteActionTV;
    private RecyclerView modeRV;

    /**
     * Lists obtained from MyApplication in onCreate; only the one that matches isAction is loaded,
     * and the other stays null.
     */
    private List<SceneActionEntity> sceneActionList;
    private List<JSONObject> caConditionList;
    /**
     * Index of the edited entry in sceneActionList or caConditionList, read from the intent; save
     * and delete both write at this index.
     */
    private int positon;
    /**
     * Chooses which list and entity this screen works on; read from the intent in onCreate and
     * checked by every save, delete and row-matching step.
     */
    private boolean isAction = true;
    private SceneActionEntity sceneActionEntity;
    private ConditionDeviceEntity conditionDeviceEntity;
    private SeekBar brightnessSB;
    private RelativeLayout brightnessRL, backRl;
    /**
     * Current value in device units, not bar units; seeded from the entity in initData, snapped by
     * the bar listener and saved as text by the save button.
     */
    private int progressInt = 1;
    /**
     * Data type name of the property from the thing model; while it is empty, refreshView matches
     * no case and the save button does nothing.
     */
    private String type = "";
    /**
     * Bounds and step for int properties, replaced by the spec's values; the defaults give 1 to
     * 100 in steps of 25.
     */
    private int min = 1, max = 100, step = 25;
    /**
     * Device units per bar unit; the bar position is always progressInt / scale.
     */
    private int scale = 1;
    /**
     * Spec map for enum and bool properties, from raw value (key) to display name (value); the
     * save methods search it in reverse.
     */
    private Map<String, Object> valueMap;

    private TcaRecyclerAdapter adapter;
    private List<String> valueList;
    /**
     * Tapping a row saves at once, so list-type properties have no separate save step; the row
     * index picks the display name from valueList.
     */
    private TcaRecyclerAdapter.OnItemListener mOnItemListener = new TcaRecyclerAdapter.OnItemListener() {
        @Override
        public void onClick(int positon) {
            Log.e(TAG, "onClick=" + positon);
            String value = valueList.get(positon);
            if (isAction) {
                saveSceneAction(value);
            } else {
                saveSceneCondition(value);
            }
        }
    };
    /**
     * Property identifier of the entity, used to find the matching input of the thing model's set
     * service.
     */
    private String identifier;
    private List<DeviceEntity> deviceEntityListList;


    /**
     * Device from the stored list whose iotId matches the entity; it supplies the title and the
     * device fields of a saved condition.
     */
    private DeviceEntity deviceEntity = null;
    /**
     * Localized property name taken from the thing model and written into the saved entity.
     */
    private String name = "";

    //处理物模型规格数据
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == GET_TCA) {
                JSONObject object = (JSONObject) msg.obj;
                // Example: specs {"0":"Off","1":"On"} adds Off and On to valueList in the map's
                // iteration order, and each value is cast to String.
                if (type.equals("enum") || type.equals("bool")) {
                    valueMap = JSON.parseObject(object.toString(), Map.class);
                    for (Map.Entry<String, Object> entry : valueMap.entrySet()) {
                        String key = entry.getKey();
                        String value = (String) entry.getValue();
                        Log.e(TAG, "Key = " + key + ", Value = " + value);
                        valueList.add(value);
                    }
                    // Row to preselect: the stored display text is compared with each name, the
                    // same text the save methods store; it stays -1 when nothing matches, and the
                    // last match wins.
                    int pos = -1;
                    for (int i = 0; i < valueList.size(); i++) {
                        if (isAction) {
                            if (sceneActionEntity.getParams().getPropertyValueString().equals(valueList.get(i))) {
                                pos = i;
                            }
                        } else {
                            if (conditionDeviceEntity.getParams().getLocalizedCompareValueName().equals(valueList.get(i))) {
                                pos = i;
                            }
                        }
                    }
                    modeRV.setLayoutManager(new LinearLayoutManager(SceneActionEditActivity.this, LinearLayoutManager.VERTICAL, false));
                    adapter = new TcaRecyclerAdapter(SceneActionEditActivity.this, valueList, pos);
                    adapter.setOnItemListener(mOnItemListener);
                    modeRV.setAdapter(adapter);
                } else if (type.equals("int")) {
                    object.getString("unit");
                    object.getString("unitName");
                    // The spec's numbers arrive as strings and are parsed here; min, max and step
                    // then drive the snapping in refreshView.
                    min = Integer.parseInt(object.getString("min"));
                    max = Integer.parseInt(object.getString("max"));
                    step = Integer.parseInt(object.getString("step"));
                    // Rounded up, so one bar unit equals max/100 device units and the full bar
                    // reaches max. For example, max=1000 gives scale=10, and bar position 37 maps
                    // to 370; max=255 gives scale=3.
                    scale = Math.max(1, (max + 99) / 100);
                }
                // Runs for every GET_TCA message, so the editor shown follows whatever type holds
                // at that point.
                refreshView();
            }
        }
    };


    /**
     * Asks for confirmation, then removes the edited action at positon, hands the shorter list
     * back to MyApplication and closes the screen; cancelling, tapping outside or pressing back
     * only closes the dialog.
     */
    private void deleteSceneAction(final Context context) {
        final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_logout, null);
        LinearLayout dialog_view = inflate.findViewById(R.id.dialog_view);
        TextView tv_title = inflate.findViewById(R.id.tv_title);
        TextView tv_cancel = inflate.findViewById(R.id.tv_cancel);
        TextView tv_confirm = inflate.findViewById(R.id.tv_confirm);
        tv_title.setText(getResources().getString(R.string.scene_action_delete_title));
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sceneActionList.remove(positon);
                MyApplication.setSceneActionEntityLists(sceneActionList);
                dialog.dismiss();
                finish();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(dialog_view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window dialogWindow = dialog.getWindow();
        // The dialog window is stretched to full width with content height and centred on screen.
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(p);
        dialogWindow.setWindowAnimations(R.style.PopWindowAnimStyle);
        dialog.show();
    }

    /**
     * Same confirmation flow as deleteSceneAction, but removes the entry from caConditionList and
     * publishes it with setSceneConditionLists.
     */
    private void deleteSceneCondition(final Context context) {
        final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_logout, null);
        LinearLayout dialog_view = inflate.findViewById(R.id.dialog_view);
        TextView tv_title = inflate.findViewById(R.id.tv_title);
        TextView tv_cancel = inflate.findViewById(R.id.tv_cancel);
        TextView tv_confirm = inflate.findViewById(R.id.tv_confirm);
        tv_title.setText(getResources().getString(R.string.scene_condition_mode_title));
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                caConditionList.remove(positon);
                MyApplication.setSceneConditionLists(caConditionList);
                dialog.dismiss();
                finish();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(dialog_view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(p);
        dialogWindow.setWindowAnimations(R.style.PopWindowAnimStyle);
        dialog.show();
    }

    /**
     * Fetches the device's thing model through the /thing/tsl/get route for iotId and extracts the
     * spec of the edited property; valueList is emptied first so the handler fills it from
     * scratch.
     */
    private void getTCAAbility() {
        valueList = new ArrayList<>();
        Log.e(TAG, "根据设备ID获取物的模板");
        Map<String, Object> params = new HashMap<>();
        params.put("iotId", iotId);
        Map<String, Object> param = new HashMap<>();
        param.put("router", "/thing/tsl/get");
        param.put("apiVersion", "1.0.4");
        param.put("protocol", "https");
        param.put("isAuth", true);
        param.put("timeoutInterval", 3000);
        param.put("params", params);
        JSONObject jsonParam = new JSONObject(param);
        aliApi.iotRequestForApp("GetcaAbility", jsonParam, new iotRequestListener() {

            @Override
            public void onFailure(int statusCode, JSONObject errorResponse) {
                // A failed request still posts GET_TCA, without a spec object, so the handler
                // still runs refreshView with the current type.
                HandlerUtil.sendMessage(GET_TCA, mHandler);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.containsKey("result")) {
                    JSONArray entry = response.getJSONObject("result").getJSONArray("services");
                    if (entry != null && entry.size() > 0) {
                        for (int i = 0; i < entry.size(); i++) {
                            JSONObject obj = (JSONObject) entry.get(i);
                            JSONArray inputData = obj.getJSONArray("inputData");
                            // Only the service named set is searched, and within it only the input
                            // whose identifier equals the edited property; each match records name
                            // and type and posts its specs.
                            if (obj.getString("identifier").equals("set") && inputData != null && inputData.size() > 0) {
                                for (int j = 0; j < inputData.size(); j++) {
                                    JSONObject objData = (JSONObject) inputData.get(j);
                                    if (objData.getString("identifier").equals(identifier)) {
                                        JSONObject dataType = objData.getJSONObject("dataType");
                                        JSONObject specs = dataType.getJSONObject("specs");
                                        name = objData.getString("name");
                                        type = dataType.getString("type");
                                        HandlerUtil.sendMessage(GET_TCA, specs, mHandler);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Needs initView to have run, since it writes to deleteActionTV and tv_device_name, and needs
     * the entity chosen in onCreate, whose iotId, current value and property name it copies before
     * starting the request.
     */
    private void initData() {
        mySharedPreferences = MySharedPreferences.getInstance(this);
        deviceEntityListList = mySharedPreferences.getDeviceEntityList("deviceEntityList");
        if (isAction) {
            deleteActionTV.setText(getResources().getString(R.string.scene_condition_delete_content));
            iotId = sceneActionEntity.getParams().getIotId();
            progressInt = sceneActionEntity.getParams().getPropertyValue();
            identifier = sceneActionEntity.getParams().getPropertyName();
        } else {
            deleteActionTV.setText(getResources().getString(R.string.scene_condition_delete_content));
            iotId = conditionDeviceEntity.getParams().getIotId();
            // The cast requires the condition's compare value to be held as an Integer.
            progressInt = (Integer) conditionDeviceEntity.getParams().getCompareValue();
            identifier = conditionDeviceEntity.getParams().getPropertyName();
        }
        // Scans every stored device and keeps the last one whose iotId matches.
        for (DeviceEntity deviceEntity1 : deviceEntityListList) {
            if (deviceEntity1.getIotId().equals(iotId)) {
                deviceEntity = deviceEntity1;
            }
        }
        String name = deviceEntity.getNickName();
        // A device without a nickname is titled by its product name.
        if (TextUtils.isEmpty(name)) {
            name = deviceEntity.getProductName();
        }
        tv_device_name.setText(name);
        getTCAAbility();
    }

    private void initView() {
        tv_device_name = (TextView) findViewById(R.id.tv_device_name);
        progressTV = (TextView) findViewById(R.id.tv_progress);
        saveTV = (TextView) findViewById(R.id.tv_tca_save);
        modeRV = (RecyclerView) findViewById(R.id.recyclerView_mode);
        deleteActionTV = (TextView) findViewById(R.id.tv_delete_scene_action);
        deleteActionTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isAction) {
                    deleteSceneAction(SceneActionEditActivity.this);
                } else {
                    deleteSceneCondition(SceneActionEditActivity.this);
                }
            }
        });
        backRl = (RelativeLayout) findViewById(R.id.rl_scene_action_single_back);
        backRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SceneActionEditActivity.this.finish();
            }
        });
        // Only int properties save from this button, since list types save on a row tap; the saved
        // text is progressInt in device units.
        saveTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type.equals("int")) {
                    if (isAction) {
                        saveSceneAction(String.valueOf(progressInt));
                    } else {
                        saveSceneCondition(String.valueOf(progressInt));
                    }
                }
            }
        });
        brightnessRL = (RelativeLayout) findViewById(R.id.rl_action_add_brightness);
        brightnessSB = (SeekBar) findViewById(R.id.sb_brightness);
    }

    /**
     * Shows the editor for type: int hides the list and shows the bar and save button, enum and
     * bool do the reverse, and any other type changes nothing.
     */
    private void refreshView() {
        switch (type) {
            case "int":
                modeRV.setVisibility(View.GONE);
                brightnessRL.setVisibility(View.VISIBLE);
                saveTV.setVisibility(View.VISIBLE);
                // Example: progressInt 370 with scale 10 puts the thumb at 37 and the label at
                // 37%.
                brightnessSB.setProgress(progressInt / scale);
                progressTV.setText(progressInt / scale + "%");
                brightnessSB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                        // The label shows the bar position, not device units.
                        progressTV.setText(i + "%");
                        // The bar moved to the snapped value's own position (below) keeps that
                        // value rather than snapping it down again.
                        if (i == progressInt / scale) return;
                        // Example with min=1, max=100, step=25 and scale=1: dragging to 60 checks
                        // the boundaries 1, 26 and 51, then 76 exceeds 60, so progressInt becomes
                        // 51 and the thumb moves to 51.
                        int temp = i * scale;
                        // Values at or past max are clamped to max, and values at or below min
                        // become min.
                        if (temp >= max) {
                            progressInt = max;
                        } else if (temp > min) {
                            // 取不超过当前值的最近步进值
                            for (int t = 0; t <= (max / step); t++) {
                                if (temp < min + (step * t)) {
                                    progressInt = min + (step * (t - 1));
                                    break;
                                }
                            }
                        } else {
                            progressInt = min;
                        }
                        // Moves the thumb to the snapped value, which fires this listener again
                        // with that value; the second pass keeps the value and sets the label.
                        brightnessSB.setProgress(progressInt / scale);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });
                break;
            case "enum":
                modeRV.setVisibility(View.VISIBLE);
                brightnessRL.setVisibility(View.GONE);
                saveTV.setVisibility(View.GONE);
                break;
            case "bool":
                modeRV.setVisibility(View.VISIBLE);
                brightnessRL.setVisibility(View.GONE);
                saveTV.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Only delegates, so back closes the screen without saving.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Reads position and isAction first, because the chosen entity must exist before initView and
     * initData run; a condition is stored as JSON and converted to ConditionDeviceEntity here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_scene_action);
        MyApplication.setStatusBar(SceneActionEditActivity.this);
        aliApi = AliApi.getInstance();
        Intent intent = getIntent();
        positon = intent.getIntExtra("position", 0);
        isAction = intent.getBooleanExtra("isAction", true);
        if (isAction) {
            sceneActionList = MyApplication.getSceneActionEntityLists();
            sceneActionEntity = sceneActionList.get(positon);
        } else {
            caConditionList = MyApplication.getSceneConditionLists();
            conditionDeviceEntity = JSON.parseObject(caConditionList.get(positon).toString(), ConditionDeviceEntity.class);
        }
        initView();
        initData();
    }

    /**
     * Writes value into the edited action and closes the screen. For int the number becomes the
     * property value and, with a percent sign, the display text; for list types the display name
     * is mapped back to its spec key, which must parse as an integer. Example: choosing On with
     * specs {"0":"Off","1":"On"} stores 1 and On.
     */
    public void saveSceneAction(String value) {
        String inValue = value;
        String outValue = value;
        if (type.equals("int")) {
            outValue = value + "%";
        } else {
            inValue = null;
            // Reverse lookup; if several keys share the display name, the last one iterated wins,
            // and with no match inValue stays null.
            for (String key : valueMap.keySet()) {
                if (valueMap.get(key).equals(value)) {
                    inValue = key;
                }
            }
        }
        SceneActionEntity.ParamsDTO params = sceneActionEntity.getParams();
        params.setPropertyValueString(outValue);
        params.setPropertyValue(Integer.valueOf(inValue));
        params.setLocalizedPropertyName(name);
        params.setLocalizedCompareValueName(outValue);
        sceneActionEntity.setParams(params);
        // The entity is put back at positon before the list is handed to MyApplication.
        sceneActionList.set(positon, sceneActionEntity);
        MyApplication.setSceneActionEntityLists(sceneActionList);
        finish();
        MyApplication.deleteNeedClearActivity();
    }

    /**
     * Uses the same value mapping as saveSceneAction, but builds fresh condition params from the
     * matched device with compare type ==, replaces the entity's params and stores the result back
     * into caConditionList at positon.
     */
    public void saveSceneCondition(String value) {
        String inValue = value;
        String outValue = value;
        if (type.equals("int")) {
            outValue = value + "%";
        } else {
            inValue = null;
            for (String key : valueMap.keySet()) {
                if (valueMap.get(key).equals(value)) {
                    inValue = key;
                }
            }
        }
        ConditionDeviceEntity.ParamsDTO paramsDTO = new ConditionDeviceEntity.ParamsDTO();
        paramsDTO.setLocalizedProductName(deviceEntity.getProductName());
        paramsDTO.setProductKey(deviceEntity.getProductKey());
        paramsDTO.setIotId(iotId);
        paramsDTO.setDeviceNickName(deviceEntity.getNickName());
        paramsDTO.setDeviceName(deviceEntity.getDeviceName());
        paramsDTO.setPropertyName(identifier);
        paramsDTO.setIdentifier(identifier);
        paramsDTO.setLocalizedPropertyName(name);
        paramsDTO.setCompareValue(Integer.valueOf(inValue));
        paramsDTO.setLocalizedCompareValueName(outValue);
        paramsDTO.setCompareType("==");
        conditionDeviceEntity.setParams(paramsDTO);
        // Serialised and parsed again so the list keeps holding JSONObject entries like the ones
        // read in onCreate.
        String jsonString = JSON.toJSONString(conditionDeviceEntity);
        JSONObject json = JSON.parseObject(jsonString);
        caConditionList.set(positon, json);
        finish();
        MyApplication.deleteNeedClearActivity();
    }
}
