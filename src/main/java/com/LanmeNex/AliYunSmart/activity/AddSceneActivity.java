/*
 * Lets the user create a new smart-home scene or edit an existing one by setting its name, cover,
 * enable switch, condition mode, conditions and actions, and then saving it through the cloud API.
 * The scene, its action list and its condition list live in static holders on MyApplication, so
 * the editor screens opened from here change the same objects and onResume rereads them. For an
 * existing scene, initView fetches its details. sceneHandler parses the reply into the shared
 * lists and redraws both RecyclerViews. save picks create or update, and every add, update or
 * delete reply clears the shared lists and finishes the screen, so the next editing session starts
 * from empty lists.
 */
package com.LanmeNex.AliYunSmart.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.adapter.RecyclerAddSceneActionAdapter;
import com.LanmeNex.AliYunSmart.adapter.RecyclerSceneConditionAdapter;
import com.LanmeNex.AliYunSmart.application.MyApplication;
import com.LanmeNex.AliYunSmart.constant.Constants;
import com.LanmeNex.AliYunSmart.custom.SwitchConditionModePopWindows;
import com.LanmeNex.AliYunSmart.db.MySharedPreferences;
import com.LanmeNex.AliYunSmart.entity.ConditionTimerEntity;
import com.LanmeNex.AliYunSmart.entity.DeviceEntity;
import com.LanmeNex.AliYunSmart.entity.HomeEntity;
import com.LanmeNex.AliYunSmart.entity.SceneActionEntity;
import com.LanmeNex.AliYunSmart.entity.SceneEntity;
import com.LanmeNex.AliYunSmart.uniApp.AliApi;
import com.LanmeNex.AliYunSmart.utils.DialogUtil;
import com.LanmeNex.AliYunSmart.utils.NetHelper;
import com.LanmeNex.AliYunSmart.utils.ToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AddSceneActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_add_scene_action;
    private RelativeLayout rl_add_scene_back;

    private final String TAG = AddSceneActivity.class.getSimpleName();
    private TextView tv_add_scene_name,tv_delete_scene;
    private MySharedPreferences mySharedPreferences;
    private List<DeviceEntity> deviceList;
    /**
     * Holds the iotId of each device in the cached device list; duplicate ids collapse into one
     * entry.
     */
    private Set<String> deviceIdSet;
    private AliApi aliApi;
    private ImageView iv_add_scene_rename;
    private TextView tv_save_scene;
    /**
     * Read from the launching intent and defaults to false. It chooses between building a fresh
     * scene and loading MyApplication's scene in initView, and between create and update in save.
     */
    private boolean isAddScene;
    /**
     * Created by save and deleteScene with a timeout and a failure text, and closed by
     * sceneHandler when the reply arrives.
     */
    private Dialog loadingDialog;
    /**
     * The scene being edited. It is published through MyApplication.setSceneEntity, so the cover,
     * rename and mode changes made here are what other screens read.
     */
    private SceneEntity sceneEntity;
    private ImageView iv_add_scene_timer;
    private RelativeLayout rl_add_scene_timer_content;
    /**
     * Starts as false and is set to false again for a new scene. The enable switch listener only
     * acts while this is false.
     */
    private boolean haseTimer = false;
    private String name;
    /**
     * Together with icon, this is the cover chosen for the scene. A new scene defaults to
     * "#EB5555" and "ic_cj_01"; both are sent to SceneCoverActivity and replaced by its result.
     */
    private String image;
    private String icon;
    private String startTime;
    private SwitchButton tb_item_timer_main_switch;
    /**
     * Reassigned from MyApplication in onResume. save does nothing unless this list has at least
     * one entry.
     */
    private List<SceneActionEntity> sceneActionList;
    private RecyclerView recyclerView, conditionRV;
    private RecyclerAddSceneActionAdapter adapter;
    private String sceneId;
    private SwitchButton scnenSB;
    /**
     * Each entry is a condition JSON object whose "uri" decides how it is edited and whether a
     * time condition may still be added.
     */
    private List<JSONObject> caConditionList;
    private RecyclerSceneConditionAdapter conditionAdapter;
    /**
     * Recomputed by setConditionView and passed to SelectConditionsActivity. It becomes false once
     * any condition has uri "condition/timeRange" or "condition/timer".
     */
    private boolean canAddtime = true;

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // One handler serves every clickable view; the ids are matched against the layout's
        // resources.
        switch (view.getId()) {
            case R.id.iv_add_scene_action:
                Intent addSceneActionIntent = new Intent(AddSceneActivity.this, SceneActionActivity.class);
                // Marks the new entry as an action; the condition click path sends false to
                // SceneActionEditActivity instead.
                addSceneActionIntent.putExtra("isAction", true);
                startActivity(addSceneActionIntent);

                break;

            case R.id.iv_add_scene_rename:
                renameScene(AddSceneActivity.this);
                break;
            case R.id.tv_add_scene_name:
                Bundle coverBundle = new Bundle();
                coverBundle.putString("image", image);
                coverBundle.putString("icon", icon);
                // Request code 1000. onActivityResult reads the chosen image and icon only when
                // the result code is 1001.
                startActivityForResult(new Intent(AddSceneActivity.this, SceneCoverActivity.class).putExtra("bundle", coverBundle), 1000);
                break;
            case R.id.tv_delete_scene:
                deleteSceneDialog(AddSceneActivity.this,false);
                break;
            case R.id.tv_save_scene:
                save();
                break;
            case R.id.iv_add_scene_timer:
            // Opens the condition picker at index 0 and tells it whether a time condition is still
            // allowed. onResume rereads the shared condition list whenever this screen returns to
            // the foreground.
            startActivityForResult(new Intent(AddSceneActivity.this, SelectConditionsActivity.class).putExtra("isAdd", true).putExtra("canAddtime",canAddtime).putExtra("index",0), 1000);
                break;

            case R.id.rl_add_scene_back:
                // The back control does not leave at once; it asks whether to save first.
                saveInformation(AddSceneActivity.this);
                break;
            case R.id.iv_select_condition_mode:
            case R.id.tv_select_condition_mode:
               // A new popup is built on every tap, wired to switchConditionModeOnclick, and shown
               // at the bottom of the root layout.
               switchConditionModePopWindows = new SwitchConditionModePopWindows(AddSceneActivity.this,switchConditionModeOnclick);
               switchConditionModePopWindows.showAtLocation((View) findViewById(R.id.rl_add_scene), Gravity.BOTTOM, 0, 0);
                break;
            default:
                break;
        }
    }

    private ImageView selectConditionModeIV;
    private TextView selectConditionModeTV;
    private SwitchConditionModePopWindows switchConditionModePopWindows;
    /**
     * Closes the popup, then stores "all" or "any" on sceneEntity and updates the label to match.
     * The stored value is sent as "mode" by addScene and updateScene.
     */
    private View.OnClickListener switchConditionModeOnclick = new View.OnClickListener() {
        @SuppressLint("NonConstantResourceId")
        @Override
        public void onClick(View view) {
            switchConditionModePopWindows.dismiss();
            switch (view.getId()) {

                case R.id.tv_condition_mode_all:
                    sceneEntity.setMode("all");
                    selectConditionModeTV.setText(getResources().getString(R.string.scene_condition_mode_all));
                    break;
                case R.id.tv_condition_mode_any:
                    sceneEntity.setMode("any");
                    selectConditionModeTV.setText(getResources().getString(R.string.scene_condition_mode_any));
                    break;
                default:
                    break;
            }

        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_scene);
        // Keeps the display awake while this screen is open.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setStatusBar();
        MyApplication.addActivity(this);
        // Must be read before initView, because initView branches on it.
        isAddScene = getIntent().getBooleanExtra("isAddScene", false);
        // Assigned before initView, since initView may call getSceneAction, which sends through
        // aliApi.
        aliApi = AliApi.getInstance();
        initView();
        // Loads mySharedPreferences, which addScene and updateScene later use to read the home
        // entity.
        initData();

    }

    /**
     * Collects the iotId of each device cached in shared preferences. A null or empty list leaves
     * deviceIdSet empty.
     */
    private void initData() {
        mySharedPreferences = MySharedPreferences.getInstance(AddSceneActivity.this);
        deviceList = mySharedPreferences.getDeviceEntityList("deviceEntityList");
        deviceIdSet = new HashSet<>();
        if (deviceList != null && deviceList.size() > 0) {
            for (DeviceEntity deviceEntity : deviceList) {
                deviceIdSet.add(deviceEntity.getIotId());
            }
        }

    }


    /**
     * Binds the views and click listeners. It then either builds a default scene or loads the
     * shared one and requests its details, and publishes the result to MyApplication.
     */
    private void initView() {
        tv_add_scene_name = findViewById(R.id.tv_add_scene_name);
        tv_delete_scene = findViewById(R.id.tv_delete_scene);
        iv_add_scene_rename = findViewById(R.id.iv_add_scene_rename);
        tv_save_scene = findViewById(R.id.tv_save_scene);
        iv_add_scene_action = findViewById(R.id.iv_add_scene_action);
        iv_add_scene_timer = findViewById(R.id.iv_add_scene_timer);
        rl_add_scene_timer_content = findViewById(R.id.rl_add_scene_timer_content);
        tb_item_timer_main_switch = findViewById(R.id.tb_item_timer_main_switch);
        rl_add_scene_back = findViewById(R.id.rl_add_scene_back);
        selectConditionModeIV = findViewById(R.id.iv_select_condition_mode);
        selectConditionModeTV = findViewById(R.id.tv_select_condition_mode);
        scnenSB = findViewById(R.id.tb_scene_enable);

        recyclerView = findViewById(R.id.add_scene_action_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(AddSceneActivity.this, RecyclerView.VERTICAL, false));

        conditionRV = findViewById(R.id.rv_conditions);
        conditionRV.setLayoutManager(new LinearLayoutManager(AddSceneActivity.this, RecyclerView.VERTICAL, false));

        iv_add_scene_action.setOnClickListener(this);
        rl_add_scene_back.setOnClickListener(this);
        tv_save_scene.setOnClickListener(this);
        iv_add_scene_rename.setOnClickListener(this);
        tv_add_scene_name.setOnClickListener(this);
        tv_delete_scene.setOnClickListener(this);
        iv_add_scene_timer.setOnClickListener(this);
        rl_add_scene_timer_content.setOnClickListener(this);
        selectConditionModeTV.setOnClickListener(this);
        selectConditionModeIV.setOnClickListener(this);

        // Only turning the switch off, while haseTimer is false, writes to the entity. Turning it
        // on changes nothing here. Both requests read their enable value elsewhere: updateScene
        // uses scnenSB and addScene sends true.
        tb_item_timer_main_switch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if(haseTimer==false){
                    if(isChecked==false) {
                        sceneEntity.setEnable(isChecked);
                    }
                }

            }
        });
        // A new scene gets a default cover, catalog "1", enabled, mode "all" and type "CA". The
        // delete control is hidden because there is nothing on the server to delete.
        if (isAddScene == true) {
            haseTimer = false;
            image = "#EB5555";
            icon = "ic_cj_01";
            sceneEntity = new SceneEntity();
            sceneEntity.setIconColor(image);
            sceneEntity.setIcon(icon);
            // Takes whatever text the name view shows at this point, before any rename.
            sceneEntity.setName(tv_add_scene_name.getText().toString().trim());
            sceneEntity.setCatalogId("1");
            sceneEntity.setEnable(true);
            sceneEntity.setMode("all");
            sceneEntity.setSceneType("CA");
            tv_delete_scene.setVisibility(View.GONE);
        } else {
            // Editing needs the caller to have stored the scene on MyApplication first, because
            // its fields are read straight away.
            sceneEntity = MyApplication.getSceneEntity();
            image = sceneEntity.getIconColor();
            icon = sceneEntity.getIcon();
            name = sceneEntity.getName();
            sceneId=sceneEntity.getId();
            tv_add_scene_name.setText(name);
            scnenSB.setChecked(sceneEntity.getEnable());


            // Details are fetched only for a non-null, non-empty id. Otherwise the shared action
            // and condition lists keep whatever they already held.
            if(sceneId!=null && sceneId.equals("")==false){
                getSceneAction();
            }
            tv_delete_scene.setVisibility(View.VISIBLE);
            // A scene flagged as not valid opens the delete dialog at once, with the invalid-scene
            // title.
            if(sceneEntity.getValid()==false){
                deleteSceneDialog(AddSceneActivity.this,true);
            }
        }
        // Publishes the entity on both paths, so the editor screens see the same object this
        // screen changes.
        MyApplication.setSceneEntity(sceneEntity);

    }

    /**
     * Handles the cover picker's reply and copies the new color and icon into the entity and the
     * shared copy.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both startActivityForResult calls use request code 1000, so only the 1001 result code
        // with a "bundle" extra is treated as a cover choice.
        if (requestCode == 1000 && resultCode == 1001) {
            Bundle bundle = data.getBundleExtra("bundle");
            image = bundle.getString("image");
            icon = bundle.getString("icon");
            Log.e(TAG, "image: " + image + " ,icon: " + icon);
            sceneEntity.setIconColor(image);
            sceneEntity.setIcon(icon);
            MyApplication.setSceneEntity(sceneEntity);
        }


    }
    @Override
    public void onResume() {
        super.onResume();
        // Rereads the shared lists, because the action and condition editors change them while
        // this screen is paused.
        sceneActionList = MyApplication.getSceneActionEntityLists();
        Log.i(TAG, "onResume sceneActionList size-->>" + sceneActionList.size());
        if (sceneActionList != null) {
            refreshRecyclerView();
        }
        caConditionList = MyApplication.getSceneConditionLists();
        Log.i(TAG, "onResume caConditionList size-->>" + caConditionList.size());
        if(caConditionList!=null){
            setConditionView();
        }
    }

    /**
     * Builds the adapter on the first call and, on later calls, hands it the current list. Both
     * paths read MyApplication's list rather than the field.
     */
    private void refreshRecyclerView() {
        if (adapter == null) {
            adapter = new RecyclerAddSceneActionAdapter(AddSceneActivity.this, MyApplication.getSceneActionEntityLists(), false);
            adapter.setOnItemListener(mOnItemListener);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.updateAllData(MyApplication.getSceneActionEntityLists());
        }
    }
    /**
     * An online action opens SceneActionEditActivity at its position; an offline one only shows
     * the invalid-action toast.
     */
    private RecyclerAddSceneActionAdapter.OnItemListener mOnItemListener=new RecyclerAddSceneActionAdapter.OnItemListener() {
        @Override
        public void onItemClick(int position, boolean isOnLine) {
            Log.i(TAG, "onItemClick: " + position);
            if(isOnLine) {
                Intent intent = new Intent(AddSceneActivity.this, SceneActionEditActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("isAction",true);
                startActivity(intent);
            }else{
                ToastUtil.shortToast(AddSceneActivity.this, getResources().getString(R.string.scene_action_invalid));
            }

        }



    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Leaving through the system back key throws away the unsaved action and condition lists.
        super.onBackPressed();
        clearSceneData();
    }
    /**
     * Confirm runs save, which finishes the screen only when a reply arrives. Cancel clears the
     * shared lists and finishes without saving.
     */
    private void saveInformation(Context context) {
        Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_logout, null);
        LinearLayout linear_comfirm = (LinearLayout) view.findViewById(R.id.dialog_view);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_comfirm = (TextView) view.findViewById(R.id.tv_confirm);
        tv_title.setText(getResources().getString(R.string.scene_save_information_title));
        tv_comfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
                save();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                clearSceneData();
                finish();
            }
        });
        // Closing the dialog with back or an outside touch keeps the user on this screen with the
        // edits intact.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // The same layout steps are repeated in each dialog here: full-width content, wrap-content
        // height, centered, with the pop-window animation.
        dialog.setContentView(linear_comfirm, new LinearLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(layoutParams);
        dialogWindow.setWindowAnimations(R.style.PopWindowAnimStyle);
        dialog.show();

    }
    /**
     * Needs network access and at least one action. With zero actions it returns silently, with no
     * dialog and no toast.
     */
    private void save() {
        if(NetHelper.IsHaveInternet(AddSceneActivity.this)) {
            if(sceneActionList.size()>0) {
                // The loading dialog gives up after 20000 ms and shows the add-failed text, on
                // both the add and the update path.
                loadingDialog = DialogUtil.createLoadingDialogOT(AddSceneActivity.this,20000,getResources().getString(R.string.scene_add_scene_failed));
                if (isAddScene == true) {
                    addScene();
                } else {
                    updateScene();
                }
            }
        }else{
            ToastUtil.shortToast(AddSceneActivity.this, getResources().getString(R.string.please_connecte_device));
        }

    }
    /**
     * Each assignment replaces the field and MyApplication's list with the same new empty list, so
     * the two stay the same object.
     */
    private void clearSceneData(){
        MyApplication.setSceneActionEntityLists(sceneActionList = new ArrayList<SceneActionEntity>());
        MyApplication.setSceneConditionLists(caConditionList= new ArrayList<JSONObject>());
    }
    /**
     * Sends the delete request for sceneId in catalog "1". The loading dialog waits 12000 ms and
     * the request timeout is 15000 ms. The reply comes back to sceneHandler as
     * SCENE_DELETE_SUCCESS or SCENE_DELETE_FAILURE.
     */
    private void deleteScene() {
        if(NetHelper.IsHaveInternet(AddSceneActivity.this)) {
            loadingDialog = DialogUtil.createLoadingDialogOT(AddSceneActivity.this,12000,getResources().getString(R.string.scene_delete_scene_failed));
            Log.e(TAG, "删除场景");
            Map<String, Object> params = new HashMap<>();
            params.put("catalogId", "1");
            params.put("sceneId", sceneId);
            Map<String, Object> items = new HashMap<>();
            items.put("router", "/living/scene/delete");
            items.put("apiVersion", "1.0.0");
            items.put("protocol", "https");
            items.put("isAuth", true);
            items.put("timeoutInterval", 15000);
            items.put("params", params);

            JSONObject jsonObject = new JSONObject(items);
            // The first argument names the operation for AliApi; the reply is posted to
            // sceneHandler.
            aliApi.iotRequestForApp("DeleteScene", jsonObject, sceneHandler);
        }else{
            ToastUtil.shortToast(AddSceneActivity.this, getResources().getString(R.string.no_internet));
        }
    }

    // Receives the results of the add, delete, update and get scene requests
    @SuppressLint("HandlerLeak")
    public Handler sceneHandler = new Handler() {
        // Runs on the thread the handler was created on, so it can update views and dialogs
        // directly.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case Constants.SCENE_ADD_FAILURE:
                    Log.e(TAG, "添加场景失败返回的值-->>" + msg.obj);
                    DialogUtil.closeDialog(loadingDialog);
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    // When the server's "result" text is one of two fixed messages, one per
                    // condition mode, the mode-specific invalid-condition text is shown. Any other
                    // text, or no result at all, shows the generic add-failed text.
                    if (jsonObject != null && jsonObject.containsKey("result")){
                        String result = jsonObject.getString("result");
                        if(result.equals("all 模式下，condition/timeRange 不能独立存在。")){
                            ToastUtil.shortToast(AddSceneActivity.this, getResources().getString(R.string.scene_add_uppdate_invalied_all));
                        }else if(result.equals("any 模式下 condition/timeRange 不能作为条件")){
                            ToastUtil.shortToast(AddSceneActivity.this, getResources().getString(R.string.scene_add_uppdate_invalied_any));
                        }else{
                            ToastUtil.shortToast(AddSceneActivity.this, getResources().getString(R.string.scene_add_scene_failed));
                        }
                    }else{
                        ToastUtil.shortToast(AddSceneActivity.this, getResources().getString(R.string.scene_add_scene_failed));
                    }
                    break;
                case Constants.SCENE_ADD_SUCCESS:
                    Log.i(TAG, "添加场景返回的值-->>" + msg.obj);
                    JSONObject addSceneJsonable = (JSONObject) msg.obj;
                    try {
                        DialogUtil.closeDialog(loadingDialog);
                        // A reply with a "result" key counts as success. Either way the shared
                        // lists are cleared and the screen closes.
                        if (addSceneJsonable.containsKey("result")){
                            ToastUtil.shortToast(AddSceneActivity.this, getResources().getString(R.string.scene_add_scene_success));
                        }else{
                            ToastUtil.shortToast(AddSceneActivity.this, getResources().getString(R.string.scene_add_scene_failed));
                        }
                        // Clearing before finishing makes the next editing session start with
                        // empty action and condition lists.
                        clearSceneData();
                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.shortToast(AddSceneActivity.this, getResources().getString(R.string.scene_add_scene_failed));
                    }
                    break;
                case Constants.SCENE_DELETE_SUCCESS:
                    Log.i(TAG, "删除场景返回的值-->>" + msg.obj);
                    JSONObject jsonObject2 = (JSONObject) msg.obj;
                    try {
                        DialogUtil.closeDialog(loadingDialog);
                        // As with add, the screen closes whether or not the reply carried a
                        // "result" key.
                        if (jsonObject2.containsKey("result")){
                            ToastUtil.shortToast(AddSceneActivity.this, getResources().getString(R.string.scene_delete_scene_success));
                        }else{
                            ToastUtil.shortToast(AddSceneActivity.this, getResources().getString(R.string.scene_delete_scene_failed));
                        }
                        clearSceneData();
                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        DialogUtil.closeDialog(loadingDialog);
                        ToastUtil.shortToast(AddSceneActivity.this, getResources().getString(R.string.scene_delete_scene_failed));
                    }

                    break;
                case Constants.SCENE_DELETE_FAILURE:
                    DialogUtil.closeDialog(loadingDialog);
                    ToastUtil.shortToast(AddSceneActivity.this, getResources().getString(R.string.scene_delete_scene_failed));
                    break;
                case Constants.SCENE_UPDATE_SUCCESS:
                    Log.i(TAG, "更新场景返回的值-->>" + msg.obj);
                    JSONObject updateSceneJsonable = (JSONObject) msg.obj;
                    try {
                        DialogUtil.closeDialog(loadingDialog);
                        if (updateSceneJsonable.containsKey("result")){
                            ToastUtil.shortToast(AddSceneActivity.this, getResources().getString(R.string.scene_update_scene_success));
                            Log.i(TAG, "sceneActionList size-->>" + sceneActionList.size());
                        }else{
                            ToastUtil.shortToast(AddSceneActivity.this, getResources().getString(R.string.scene_update_scene_failed));
                        }
                        clearSceneData();
                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.shortToast(AddSceneActivity.this, getResources().getString(R.string.scene_update_scene_failed));
                    }

                    break;
                case Constants.SCENE_UPDATE_FAILURE:
                    DialogUtil.closeDialog(loadingDialog);
                    Log.e(TAG, "更新场景失败返回的值-->>" + msg.obj);
                    JSONObject jsonObject3 = (JSONObject) msg.obj;
                    // Uses the same two server messages as the add failure path, but falls back to
                    // the update-failed text.
                    if (jsonObject3 != null && jsonObject3.containsKey("result")){
                        String result = jsonObject3.getString("result");
                        if(result.equals("all 模式下，condition/timeRange 不能独立存在。")){
                            ToastUtil.shortToast(AddSceneActivity.this, getResources().getString(R.string.scene_add_uppdate_invalied_all));
                        }else if(result.equals("any 模式下 condition/timeRange 不能作为条件")){
                            ToastUtil.shortToast(AddSceneActivity.this, getResources().getString(R.string.scene_add_uppdate_invalied_any));
                        }else{
                            ToastUtil.shortToast(AddSceneActivity.this, getResources().getString(R.string.scene_update_scene_failed));
                        }
                    }else{
                        ToastUtil.shortToast(AddSceneActivity.this, getResources().getString(R.string.scene_update_scene_failed));
                    }
                    break;
                // Fills the scene from the info reply: the mode, the actions from "actionsJson", a
                // timer from "triggersJson", and the conditions from "caConditionsJson".
                case Constants.SCENE_ACTION_GET_SUCCESS:
                    Log.i(TAG, "获取场景动作列表返回的值-->>" + msg.obj);

                    JSONObject jsonObject1 = (JSONObject) msg.obj;
                    try{
                        JSONObject result = jsonObject1.getJSONObject("result");
                        // A missing mode defaults to "all". The label changes only for "all" or
                        // "any", so any other mode leaves it as it was.
                        String mode = result.getString("mode");
                        if(mode!=null){
                            sceneEntity.setMode(mode);
                            if(mode.equals("all")){
                                selectConditionModeTV.setText(getResources().getString(R.string.scene_condition_mode_all));
                            }else if(sceneEntity.getMode().equals("any")){
                                selectConditionModeTV.setText(getResources().getString(R.string.scene_condition_mode_any));
                            }
                        }else{
                            sceneEntity.setMode("all");
                        }


                        // Each array element is itself a JSON string and must be parsed on its
                        // own, hence the String cast.
                        if(result.containsKey("actionsJson")){
                            JSONArray jsonArray = result.getJSONArray("actionsJson");
                            if(jsonArray!=null&&jsonArray.size()>0){
                                for(int i=0;i<jsonArray.size();i++){
                                    {
                                        JSONObject actionJson = JSON.parseObject((String) jsonArray.get(i));
                                        JSONObject params = actionJson.getJSONObject("params");
                                        SceneActionEntity actionEntity = new SceneActionEntity();
                                        SceneActionEntity.ParamsDTO paramsDTO = new SceneActionEntity.ParamsDTO();
                                        actionEntity.setStatus(actionJson.getInteger("status"));
                                        actionEntity.setUri(actionJson.getString("uri"));
                                        paramsDTO.setDeviceName(params.getString("deviceName"));
                                        paramsDTO.setIotId(params.getString("iotId"));
                                        paramsDTO.setProductImage(params.getString("productImage"));
                                        paramsDTO.setPropertyName(params.getString("propertyName"));
                                        paramsDTO.setPropertyValue(params.getInteger("propertyValue"));
                                        paramsDTO.setName(params.getString("name"));
                                        paramsDTO.setPropertyValueString(params.getString("propertyValueString"));

                                        // These optional keys are copied only when present, so
                                        // absent ones stay at the DTO's defaults.
                                        if (params.containsKey("localizedCompareValueName")) {
                                            paramsDTO.setLocalizedCompareValueName(params.getString("localizedCompareValueName"));
                                        }
                                        if (params.containsKey("localizedProductName")) {
                                            paramsDTO.setLocalizedProductName(params.getString("localizedProductName"));
                                        }
                                        if (params.containsKey("localizedPropertyName")) {
                                            paramsDTO.setLocalizedPropertyName(params.getString("localizedPropertyName"));
                                        }
                                        if (params.containsKey("productKey")) {
                                            paramsDTO.setProductKey(params.getString("productKey"));
                                        }
                                        if (params.containsKey("identifier")) {
                                            paramsDTO.setIdentifier(params.getString("identifier"));
                                        }
                                        if (params.containsKey("compareValue")) {
                                            paramsDTO.setCompareValue(params.getInteger("compareValue"));
                                        }
                                        actionEntity.setParams(paramsDTO);

                                        actionEntity.setUri(actionJson.getString("uri"));
                                        actionEntity.setStatus(actionJson.getInteger("status"));
                                        // Appends to the list that getSceneAction created and
                                        // already published to MyApplication.
                                        sceneActionList.add(actionEntity);

                                    }
                                }
                                Log.e(TAG, "sceneActionList.size = " + sceneActionList.size());
                                MyApplication.setSceneActionEntityLists(sceneActionList);
                                refreshRecyclerView();
                            }
                        }
                        if(result.containsKey("triggersJson")){
                            // "triggersJson" is a JSON string holding an "items" array, and only
                            // its first trigger is read. For example, items [{params:{cron:"0 8 *
                            // * *",cronType:"linux"}}] becomes one timer condition holding that
                            // cron.
                            JSONArray triggerArry = JSON.parseObject(result.getString("triggersJson")).getJSONArray("items");
                            if(triggerArry!=null&&triggerArry.size()>0){
                                JSONObject params = ((JSONObject) triggerArry.get(0)).getJSONObject("params");
                                ConditionTimerEntity conditionEntity = new ConditionTimerEntity();
                                ConditionTimerEntity.ParamsDTO paramsDTO = new ConditionTimerEntity.ParamsDTO();

                                paramsDTO.setCron(params.getString("cron"));
                                paramsDTO.setCronType(params.getString("cronType"));
                                conditionEntity.setParams(paramsDTO);
                                // The entity is serialized and parsed back so the timer sits in
                                // the condition list as a plain JSONObject, like the other
                                // entries.
                                String conditionString = JSON.toJSONString(conditionEntity);
                                JSONObject json = JSON.parseObject(conditionString);
                                // The list is the object already published by getSceneAction, so
                                // MyApplication sees this entry even when no caConditionsJson
                                // branch runs.
                                caConditionList.add(json);
                            }
                        }
                        if(result.containsKey("caConditionsJson")){
                            JSONArray caConditionsArry = result.getJSONArray("caConditionsJson");
                            // The logged copy has its backslashes removed for readability; the
                            // data itself is unchanged.
                            Log.e(TAG,"caConditionsJson: "+caConditionsArry.toString().replaceAll("\\\\",""));

                            if(caConditionsArry.size()>0){
                                for(int i=0;i<caConditionsArry.size();i++){
                                    // As with actions, each condition element is a JSON string
                                    // parsed separately.
                                    JSONObject condition=JSON.parseObject((String) caConditionsArry.get(i));
                                    caConditionList.add(condition);
                                    String uri = condition.getString("uri");
                                    JSONObject params1 = condition.getJSONObject("params");
                                }
                                MyApplication.setSceneConditionLists(caConditionList);
                            }
                        }
                        // Runs even when no conditions arrived, so an empty list hides the
                        // condition area.
                        setConditionView();
                    }catch (JSONException e) {
                        // A malformed reply is only logged. Whatever was parsed before the error
                        // stays in the lists.
                        e.printStackTrace();
                    }

                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Works from MyApplication's list. Any "condition/timeRange" or "condition/timer" entry turns
     * canAddtime off. For example, a device property condition plus a timer leaves it false, while
     * device conditions alone leave it true.
     */
    private void setConditionView(){
        canAddtime = true;
        if(MyApplication.getSceneConditionLists().size()>0){
            for(int i=0;i<MyApplication.getSceneConditionLists().size();i++){
                // Every entry needs a "uri" string, or the equals call cannot run.
                String uri= MyApplication.getSceneConditionLists().get(i).getString("uri");
                if(uri.equals("condition/timeRange")||uri.equals("condition/timer")){
                    canAddtime = false;
                }
            }

            // Like the action list, the adapter is built once and later given the current list.
            if(conditionAdapter==null) {
                conditionAdapter = new RecyclerSceneConditionAdapter(AddSceneActivity.this, MyApplication.getSceneConditionLists(), false);
                conditionAdapter.setOnItemListener(mConditionOnItemListener);
                conditionRV.setAdapter(conditionAdapter);
            }else{
                conditionAdapter.updateAllData(MyApplication.getSceneConditionLists());
            }
            rl_add_scene_timer_content.setVisibility(View.VISIBLE);
        }else{
            // An empty list hides the container, but the adapter keeps whatever data it had.
            rl_add_scene_timer_content.setVisibility(View.GONE);
        }
    }

    /**
     * Routes by uri: timers go to SceneTimerAddActivity and time ranges go to
     * SceneTimeRangeActivity, each with the position as "index". Device property conditions go to
     * SceneActionEditActivity with isAction false. Any other uri does nothing.
     */
    private RecyclerSceneConditionAdapter.OnItemListener mConditionOnItemListener=new RecyclerSceneConditionAdapter.OnItemListener() {
        @Override
        public void onItemClick(int position, boolean isOnLine) {
            Log.i(TAG, "onItemClick: " + position);
            JSONObject jsonObject = MyApplication.getSceneConditionLists().get(position);
            String uri = jsonObject.getString("uri");
            if(uri.equals("condition/timer")){
                Intent intent = new Intent(AddSceneActivity.this, SceneTimerAddActivity.class);
                intent.putExtra("isAdd",false);
                intent.putExtra("index",position);
                startActivity(intent);
            }else if(uri.equals("condition/timeRange")){
                Intent intent = new Intent(AddSceneActivity.this, SceneTimeRangeActivity.class);
                intent.putExtra("isAdd",false);
                intent.putExtra("index",position);
                startActivity(intent);
            } else if (uri.equals("condition/device/property")){
                Intent intent = new Intent(AddSceneActivity.this, SceneActionEditActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("isAction",false);
                startActivity(intent);
            }


        }

    };
    /**
     * Replaces both lists with new ones and publishes them before sending, so the handler's
     * appends land in the objects MyApplication holds. The reply arrives as
     * SCENE_ACTION_GET_SUCCESS, with a 10000 ms request timeout.
     */
    private void getSceneAction() {
        sceneActionList = new ArrayList<SceneActionEntity>();
        caConditionList = new ArrayList<JSONObject>();
        MyApplication.setSceneActionEntityLists(sceneActionList);
        MyApplication.setSceneConditionLists(caConditionList);
        Log.e(TAG, "获取场景动作列表");
        Map<String, Object> params = new HashMap<>();
        params.put("catalogId", "1");
        params.put("sceneId", sceneId);
        Map<String, Object> items = new HashMap<>();
        items.put("router", "/living/scene/info/get");
        items.put("apiVersion", "1.0.0");
        items.put("protocol", "https");
        items.put("isAuth", true);
        items.put("timeoutInterval", 10000);
        items.put("params", params);

        JSONObject jsonObject = new JSONObject(items);
        aliApi.iotRequestForApp("GetSceneAction", jsonObject, sceneHandler);
    }
    /**
     * A confirmation dialog that removes the action at position, republishes the list and redraws
     * it.
     */
    private void deleteScene(Context context, int position) {
        Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_logout, null);
        LinearLayout linear_comfirm = (LinearLayout) view.findViewById(R.id.dialog_view);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_comfirm = (TextView) view.findViewById(R.id.tv_confirm);
        tv_title.setText(getResources().getString(R.string.scene_action_delete_title));
        tv_comfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // position must be a valid index of sceneActionList; remove throws for anything
                // out of range.
                sceneActionList.remove(position);
                MyApplication.setSceneActionEntityLists(sceneActionList);
                dialog.dismiss();
                refreshRecyclerView();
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
        dialog.setContentView(linear_comfirm, new LinearLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(layoutParams);
        dialogWindow.setWindowAnimations(R.style.PopWindowAnimStyle);
        dialog.show();

    }
    /**
     * Despite its name, isValid set to true selects the invalid-scene title; false selects the
     * normal delete prompt. Confirm starts the delete request before the dialog is dismissed.
     */
    private void deleteSceneDialog(Context context,boolean isValid) {
        Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_logout, null);
        LinearLayout linear_comfirm = (LinearLayout) view.findViewById(R.id.dialog_view);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_comfirm = (TextView) view.findViewById(R.id.tv_confirm);
        if(isValid==true){
            tv_title.setText(getResources().getString(R.string.scene_invalid));
        }else {
            tv_title.setText(getResources().getString(R.string.scene_delete_title));
        }
        tv_comfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                deleteScene();
                dialog.dismiss();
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
        dialog.setContentView(linear_comfirm, new LinearLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(layoutParams);
        dialogWindow.setWindowAnimations(R.style.PopWindowAnimStyle);
        dialog.show();

    }
    /**
     * Pre-fills the current name. A name that is blank after trimming shows a toast and leaves the
     * dialog open. Otherwise the trimmed name goes to the field, the label, the entity and the
     * shared entity. Returns the dialog it showed.
     */
    public Dialog renameScene(Context context) {
        Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_rename_scene, null);
        LinearLayout linear_comfirm = (LinearLayout) view.findViewById(R.id.dialog_rename_view);
        EditText et_name = (EditText) view.findViewById(R.id.et_name);
        TextView tv_save = (TextView) view.findViewById(R.id.tv_name_save);
        et_name.setText(sceneEntity.getName());
        tv_save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(et_name.getText().toString().trim())) {
                    ToastUtil.shortToast(context, context.getResources().getString(R.string.scene_name_empty));
                } else {
                    name = et_name.getText().toString().trim();
                    tv_add_scene_name.setText(name);
                    sceneEntity.setName(name);
                    MyApplication.setSceneEntity(sceneEntity);
                    dialog.dismiss();
                }
            }
        });
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(linear_comfirm, new LinearLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(layoutParams);
        dialogWindow.setWindowAnimations(R.style.PopWindowAnimStyle);
        dialog.show();
        return dialog;

    }


    /**
     * Builds the update request from the entity plus the live enable switch. The description is
     * name plus " in " plus the home id, so "Night" in home "h1" gives "Night in h1". The request
     * goes to router "/living/scene/update" with apiVersion 1.0.0.
     */
    private void updateScene() {
        Log.i(TAG, "更新场景");
        HomeEntity homeEntity = mySharedPreferences.getHomeEntity("homeEntity");
        Map<String, Object> params = new HashMap<>();
        params.put("catalogId", sceneEntity.getCatalogId());
        params.put("sceneId", sceneEntity.getId());
        params.put("enable", scnenSB.isChecked());
        params.put("name", sceneEntity.getName());
        params.put("description", sceneEntity.getName() + " in " + homeEntity.getHomeId());
        params.put("icon", sceneEntity.getIcon());
        params.put("iconColor", sceneEntity.getIconColor());
        params.put("sceneType", sceneEntity.getSceneType());
        params.put("mode", sceneEntity.getMode());

        List<JSONObject> actions = new ArrayList<>();
        // The loop variable named sceneEntity is each action and hides the scene field inside the
        // loop. Each action is turned into a JSONObject by a fastjson round trip.
        for(SceneActionEntity sceneEntity:sceneActionList){
            String actionString = JSON.toJSONString(sceneEntity);
            actions.add(JSON.parseObject(actionString));
        }
        params.put("actions", actions);
        // Conditions are taken from MyApplication and sent only when there is at least one; with
        // none, the key is left out.
        caConditionList = MyApplication.getSceneConditionLists();
        if(caConditionList!=null&&caConditionList.size()>0){
            params.put("caConditions", caConditionList);
        }

        params.put("homeId", homeEntity.getHomeId());

        Map<String, Object> items = new HashMap<>();
        items.put("router", "/living/scene/update");
        items.put("apiVersion", "1.0.0");
        items.put("protocol", "https");
        items.put("isAuth", true);
        items.put("timeoutInterval", 15000);
        items.put("params", params);

        JSONObject jsonObject = new JSONObject(items);
        aliApi.iotRequestForApp("UpdateScene", jsonObject, sceneHandler);

    }
    /**
     * Mirrors updateScene, but sends no sceneId, always sends enable true regardless of the
     * switch, and posts to "/living/scene/create" with apiVersion 1.0.1. The reply arrives as
     * SCENE_ADD_SUCCESS or SCENE_ADD_FAILURE.
     */
    private void addScene() {
        Log.i(TAG, "添加场景");

        HomeEntity homeEntity = mySharedPreferences.getHomeEntity("homeEntity");
        Map<String, Object> params = new HashMap<>();
        params.put("catalogId", sceneEntity.getCatalogId());
        params.put("enable", true);
        params.put("name", sceneEntity.getName());
        params.put("description", sceneEntity.getName() + " in " + homeEntity.getHomeId());
        params.put("icon", sceneEntity.getIcon());
        params.put("iconColor", sceneEntity.getIconColor());
        params.put("sceneType", sceneEntity.getSceneType());
        params.put("mode", sceneEntity.getMode());
        List<JSONObject> actions=new ArrayList<>();
        for(SceneActionEntity sceneEntity:sceneActionList){
            String actionString = JSON.toJSONString(sceneEntity);
            actions.add(JSON.parseObject(actionString));
        }
        params.put("actions", actions);

        // The condition list is reread from MyApplication here, since editors may have replaced it
        // since onResume.
        caConditionList =MyApplication.getSceneConditionLists();
        if(caConditionList!=null&&caConditionList.size()>0){
            params.put("caConditions", caConditionList);
        }
        params.put("homeId", homeEntity.getHomeId());

        Map<String, Object> items = new HashMap<>();
        items.put("router", "/living/scene/create");
        items.put("apiVersion", "1.0.1");
        items.put("protocol", "https");
        items.put("isAuth", true);
        items.put("timeoutInterval", 15000);
        items.put("params", params);

        JSONObject jsonObject = new JSONObject(items);
        aliApi.iotRequestForApp("AddScene", jsonObject, sceneHandler);
    }
    public void setStatusBar() {
    }
}
