/*
 * Shows details of the device stored in MyApplication and lets the user rename it, unbind it, copy
 * its fields or open its message history. onResume reloads the entity, fills the name, id and bind
 * date, and sends a GetDeviceInfo request. The rename and unbind dialogs build request maps and
 * send them through AliApi.iotRequestForApp, with messageHandler as the reply target.
 * messageHandler switches on Constants codes: info replies fill the MAC and IP fields, rename
 * success commits pendingNickName, and unbind success closes the current uni mini program and this
 * activity.
 */
package com.LanmeNex.AliYunSmart.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.application.MyApplication;
import com.LanmeNex.AliYunSmart.constant.Constants;
import com.LanmeNex.AliYunSmart.custom.CustomTitleBar;
import com.LanmeNex.AliYunSmart.db.MySharedPreferences;
import com.LanmeNex.AliYunSmart.entity.DeviceEntity;
import com.LanmeNex.AliYunSmart.uniApp.AliApi;
import com.LanmeNex.AliYunSmart.utils.ToastUtil;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.aep.component.router.Router;

import io.dcloud.feature.sdk.DCUniMPSDK;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DeviceSettingsActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = DeviceSettingsActivity.class.getSimpleName();   // 定义Log标签

    private CustomTitleBar customTitleBar;

    private RelativeLayout nameRL, messageHistoryRL, deleteRL;
    private TextView nameTV, idTV, macTV, ipTV, bindingTimeTV;

    private AliApi aliApi;

    /**
     * Reloaded from MyApplication in every onResume; all requests read the iotId from it.
     */
    private DeviceEntity deviceEntity;
    private MySharedPreferences mySharedPreferences;
    /**
     * Holds the name sent in the latest rename request. It is written before sending and read only
     * when a success reply arrives, so the most recent request's name is the one applied.
     */
    private String pendingNickName;

    private CustomTitleBar.TitleOnClickListener titleOnClickListener = new CustomTitleBar.TitleOnClickListener() {
        @Override
        public void onLeftClick() {
            // 返回键的点击
            finish();
        }

        @Override
        public void onMiddleClick() {

        }

        @Override
        public void onRightClick() {

        }
    };

    // 获取设备详情
    private void getDeviceInfo(){
        // params carries the iotId, and jsonMap adds the router path, API version, https, isAuth
        // and a 3000 ms timeout. AliApi answers on messageHandler under the GetDeviceInfo tag.
        Map<String, Object> params = new HashMap<>();
        params.put("iotId", deviceEntity.getIotId());
        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("router", "/thing/info/get");
        jsonMap.put("apiVersion", "1.0.4");
        jsonMap.put("protocol", "https");
        jsonMap.put("isAuth", true);
        jsonMap.put("timeoutInterval", 3000);
        jsonMap.put("params", params);
        JSONObject body = new JSONObject(jsonMap);
        aliApi.iotRequestForApp("GetDeviceInfo", body, messageHandler);
    }

    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case Constants.GET_DEVICE_INFO_SUCCESS:       // 获取设备详情成功
                    Log.e(TAG, "获取设备详情返回的值-->>" + msg.obj);
                    // Success replies are cast to JSONObject. mac and netAddress are copied only
                    // when present, so a missing key leaves the field's previous text.
                    JSONObject object = (JSONObject) msg.obj;
                    if (object.containsKey("result")){
                        JSONObject result = object.getJSONObject("result");
                        if (result.containsKey("mac")){
                            macTV.setText(result.getString("mac"));
                        }
                        if (result.containsKey("netAddress")){
                            ipTV.setText(result.getString("netAddress"));
                        }
                    }
                    break;
                case Constants.GET_DEVICE_INFO_FAILURE:
                    Log.e(TAG, "获取设备详情失败");
                    // A failure may arrive without an object; when one is present, its result
                    // string is only logged.
                    if (msg.obj != null) {
                        JSONObject data = (JSONObject) msg.obj;
                        String str = data.getString("result");
                        Log.e(TAG, "获取设备详情失败: " + str);
                    }
                    break;
                case Constants.MODIFY_DEVICE_REQUEST_SUCCESS:
                    Log.e(TAG, "更新设备昵称返回的值-->>" + msg.obj);
                    JSONObject object1 = (JSONObject) msg.obj;
                    // The pending name is committed to the entity, MyApplication and the screen
                    // only when the reply has a result key; otherwise the old name stays and no
                    // toast shows.
                    if (object1.containsKey("result")){
                        deviceEntity.setNickName(pendingNickName);
                        MyApplication.setDeviceEntity(deviceEntity);
                        ToastUtil.shortToast(DeviceSettingsActivity.this, getResources().getString(R.string.rename_device_success));
                        nameTV.setText(deviceEntity.getNickName());
                    }
                    break;
                case Constants.MODIFY_DEVICE_REQUEST_FAILURE:
                    Log.e(TAG, "更新设备昵称失败");
                    if (msg.obj != null) {
                        JSONObject data = (JSONObject) msg.obj;
                        String str = data.getString("result");
                        Log.e(TAG, "更新设备昵称失败: " + str);
                    }
                    break;
                case Constants.DELETE_DEVICE_REQUEST_SUCCESS:
                    // 删除设备=解绑，成功后关闭当前页面
                    Log.e(TAG, "解绑设备返回的值-->>" + msg.obj);
                    JSONObject object3 = (JSONObject) msg.obj;
                    // Once the server returns a result, both the running uni mini program and this
                    // activity are closed.
                    if (object3.containsKey("result")){
                        DCUniMPSDK.getInstance().closeCurrentApp();
                        finish();
                    }
                    break;
                case Constants.DELETE_DEVICE_REQUEST_FAILURE:
                    Log.e(TAG, "解绑设备失败");
                    if (msg.obj != null) {
                        JSONObject data = (JSONObject) msg.obj;
                        String str = data.getString("result");
                        Log.e(TAG, "解绑设备失败: " + str);
                    }
                    // Unlike the info and rename failures, an unbind failure is also shown to the
                    // user as a toast.
                    ToastUtil.shortToast(DeviceSettingsActivity.this, getResources().getString(R.string.failed_to_unbind_device));
                    break;
                default:
                    break;
            }
        }
    };

    private void initData() {
        // aliApi must be set here in onCreate before onResume sends GetDeviceInfo through it.
        mySharedPreferences = MySharedPreferences.getInstance(this);
        aliApi = AliApi.getInstance();
    }

    private void initView() {
        customTitleBar = (CustomTitleBar) findViewById(R.id.ctb_device_settings);

        nameRL = (RelativeLayout) findViewById(R.id.rl_device_name);
        messageHistoryRL = (RelativeLayout) findViewById(R.id.rl_message_history);

        nameTV = (TextView) findViewById(R.id.tv_device_name_content);
        idTV = (TextView) findViewById(R.id.tv_device_id_content);
        macTV = (TextView) findViewById(R.id.tv_mac_address_content);
        ipTV = (TextView) findViewById(R.id.tv_ip_address_content);
        bindingTimeTV = (TextView) findViewById(R.id.tv_binding_time_content);
        deleteRL = (RelativeLayout) findViewById(R.id.rl_device_delete);

        // Row and value-field clicks all go to onClick, which dispatches on the view id.
        customTitleBar.setOnTitleClickListener(titleOnClickListener);
        nameRL.setOnClickListener(this);
        messageHistoryRL.setOnClickListener(this);
        idTV.setOnClickListener(this);
        macTV.setOnClickListener(this);
        ipTV.setOnClickListener(this);
        bindingTimeTV.setOnClickListener(this);
        deleteRL.setOnClickListener(this);
    }

    // 重命名设备
    private Dialog renameDevice() {
        // This reads the entity from MyApplication rather than the field. The prefill uses the
        // nickname, falling back to the product name when the nickname is empty.
        DeviceEntity deviceEntity = MyApplication.getDeviceEntity();
        final Dialog dialog = new Dialog(this, R.style.MyDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_rename, null, false);
        LinearLayout dialogView = (LinearLayout) view.findViewById(R.id.dialog_rename_view);
        final EditText nameEditText = (EditText) view.findViewById(R.id.et_name);
        TextView save = (TextView) view.findViewById(R.id.tv_name_save);

        if (TextUtils.isEmpty(deviceEntity.getNickName())){
            nameEditText.setText(deviceEntity.getProductName());
        }else{
            nameEditText.setText(deviceEntity.getNickName());
        }

        save.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Input that trims to empty, e.g. "   ", shows a toast and leaves the dialog open.
                if (TextUtils.isEmpty(nameEditText.getText().toString().trim())){
                    ToastUtil.shortToast(DeviceSettingsActivity.this, getResources().getString(R.string.device_name_empty));
                }else {
                    String nickName = nameEditText.getText().toString().trim();
                    Log.i(TAG, "修改设备昵称");
                    // The trimmed name is kept pending and stored in the entity and in
                    // MyApplication by case 5 once the server confirms it.
                    pendingNickName = nickName;
                    // Sends the trimmed name and iotId to /uc/setDeviceNickName with a 3000 ms
                    // timeout. The dialog closes right after sending, without waiting for the
                    // reply.
                    Map<String, Object> params = new HashMap<>();
                    params.put("nickName", nickName);
                    params.put("iotId", deviceEntity.getIotId());
                    Map<String, Object> jsonMap = new HashMap<>();
                    jsonMap.put("router", "/uc/setDeviceNickName");
                    jsonMap.put("apiVersion", "1.0.6");
                    jsonMap.put("protocol", "https");
                    jsonMap.put("isAuth", true);
                    jsonMap.put("timeoutInterval", 3000);
                    jsonMap.put("params", params);
                    JSONObject body = new JSONObject(jsonMap);
                    aliApi.iotRequestForApp("UpdateDevice", body, messageHandler);
                    dialog.dismiss();
                }
            }
        });

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // The content view fills the dialog. The window attributes below then make it screen-wide,
        // content-high and centred, with the pop animation.
        dialog.setContentView(dialogView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.PopWindowAnimStyle);
        dialog.show();

        return dialog;
    }

    // 解绑设备
    private void unBindDevice() {
        final Dialog dialog = new Dialog(this, R.style.MyDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_logout, null, false);
        LinearLayout dialogView = (LinearLayout) view.findViewById(R.id.dialog_view);
        TextView title = (TextView) view.findViewById(R.id.tv_title);
        TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView confirm = (TextView) view.findViewById(R.id.tv_confirm);
        // Reuses the logout dialog layout, with the device-delete title set in place of its own.
        title.setText(getResources().getString(R.string.main_device_delete_title));

        confirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.e(TAG, "解绑设备");
                Map<String, Object> params = new HashMap<>();
                params.put("iotId", deviceEntity.getIotId());
                Map<String, Object> jsonMap = new HashMap<>();
                jsonMap.put("router", "/uc/unbindAccountAndDev");
                jsonMap.put("apiVersion", "1.0.8");
                jsonMap.put("protocol", "https");
                jsonMap.put("isAuth", true);
                // Unbind allows 15000 ms, longer than the 3000 ms used by the info and rename
                // requests.
                jsonMap.put("timeoutInterval", 15000);
                jsonMap.put("params", params);
                JSONObject body = new JSONObject(jsonMap);
                aliApi.iotRequestForApp("DeleteDevice", body, messageHandler);
                dialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // 取消
                dialog.dismiss();
            }
        });

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(dialogView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.PopWindowAnimStyle);
        dialog.show();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // The clipboard service is fetched on every click, including clicks on rows that copy
        // nothing.
        ClipboardManager clipboardManager= (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        switch (v.getId()) {
            case R.id.rl_device_name:
                // 弹出修改设备名称对话框
                renameDevice();
                break;
            case R.id.rl_message_history:
                // 跳转到历史消息页面
                Bundle bundle = new Bundle();
                bundle.putString("iotId", deviceEntity.getIotId());
                bundle.putString("deviceName", deviceEntity.getDeviceName());
                // Opens the device notices page through the router with request code 1, passing
                // iotId and deviceName in the bundle.
                Router.getInstance().toUrlForResult(DeviceSettingsActivity.this, "link://router/devicenotices", 1, bundle);
                break;
            case R.id.tv_device_id_content:
                // Copies the visible text, so the copied value is the device name that onResume
                // put in idTV.
                clipboardManager.setText(idTV.getText());
                ToastUtil.shortToast(this, getResources().getString(R.string.device_settings_copy_success));
                break;
            case R.id.tv_mac_address_content:
                clipboardManager.setText(macTV.getText());
                ToastUtil.shortToast(this, getResources().getString(R.string.device_settings_copy_success));
                break;
            case R.id.rl_device_delete:
                // 删除设备
                unBindDevice();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.setStatusBar(this);
        MyApplication.addActivity(this);

        setContentView(R.layout.activity_device_info);
        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The entity is refreshed before getDeviceInfo, so the request and the fields below use
        // the current device.
        deviceEntity = MyApplication.getDeviceEntity();
        getDeviceInfo();
        String nickName = deviceEntity.getNickName();
        if (TextUtils.isEmpty(nickName)){
            nickName = deviceEntity.getProductName();
        }
        nameTV.setText(nickName);
        idTV.setText(deviceEntity.getDeviceName());
        // 获取绑定时间
        long bindTime = deviceEntity.getBindTime();
        Date date = new Date(bindTime);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
        bindingTimeTV.setText(simpleDateFormat.format(date));
    }
}
