/*
 * Shows a QR code for sharing the current device and lists the users it is shared with, letting
 * the manager remove one. onCreate reads a qrKey extra and initData draws it as a QR bitmap. Every
 * onResume asks AliApi for the device's bindings, and each reply comes back to mHandler on the
 * main thread. The list reply rebuilds shareManageList and the ListView, and its row clicks open a
 * confirmation dialog that sends an unbind request. A successful unbind requests the list again,
 * so the shown users follow the server state. initView must run before initData, which writes to
 * qrIV.
 */
package com.LanmeNex.AliYunSmart.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.adapter.ShareManageAdapter;
import com.LanmeNex.AliYunSmart.application.MyApplication;
import com.LanmeNex.AliYunSmart.constant.Constants;
import com.LanmeNex.AliYunSmart.db.MySharedPreferences;
import com.LanmeNex.AliYunSmart.entity.DeviceEntity;
import com.LanmeNex.AliYunSmart.entity.ShareManageEntity;
import com.LanmeNex.AliYunSmart.uniApp.AliApi;
import com.LanmeNex.AliYunSmart.utils.NetHelper;
import com.LanmeNex.AliYunSmart.utils.QRCodeUtil;
import com.LanmeNex.AliYunSmart.utils.ToastUtil;
import com.LanmeNex.AliYunSmart.utils.UiUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.WriterException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareActivity extends BaseActivity implements View.OnClickListener{
    private String TAG = ShareActivity.class.getSimpleName();

    private MySharedPreferences mySharedPreferences;
    private AliApi aliApi;
    private DeviceEntity deviceEntity;
    /**
     * Share key passed in by the caller through intent extras; it is only used to draw the first
     * QR image.
     */
    private String qrKey;
    private RelativeLayout backRL;
    private TextView titleTV; //标题
    private TextView tipTV; //提示
    private ImageView qrIV; //二维码图标
    private ListView shareManageLV; //共享管理列表
    private List<ShareManageEntity> shareManageList; //共享管理列表
    /**
     * Main-looper handler shared by every request on this screen; each case casts msg.obj to the
     * JSONObject reply.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            JSONObject result;
            switch (msg.what){
                //获取共享用户二维码
                case Constants.GET_DEVICE_SHARE_QRKEY_SUCCESS:
                    Log.e(TAG, "获取共享QRkey" + msg.obj);
                    result = (JSONObject)msg.obj;
                    String qrKey;
                    try {
                        // A new key from the reply's result.qrKey replaces the QR image and
                        // reveals the tip; a reply without "result" leaves the screen unchanged.
                        if (result.containsKey("result")){
                            JSONObject resultObj = result.getJSONObject("result");
                            qrKey = resultObj.getString("qrKey");
                            Log.e("qrKey", qrKey);
                            Bitmap qrKeyBitmap = createRrCode(qrKey);
                            qrIV.setImageBitmap(qrKeyBitmap);
                            tipTV.setVisibility(View.VISIBLE);
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                    break;
                //获取共享用户列表
                case Constants.GET_DEVICE_SHARE_REQUEST_SUCCESS:
                    Log.e(TAG, "获取的共享用户列表-->>" + msg.obj);
                    result = (JSONObject)msg.obj;
                    try {
                        if (result.containsKey("result")){
                            JSONObject resultObj = result.getJSONObject("result");
                            JSONArray dataArray = resultObj.getJSONArray("data");
                            // The list is replaced, not appended to, so a refresh after a delete
                            // drops removed users; each data element is turned back into a JSON
                            // string and parsed as a ShareManageEntity.
                            shareManageList = new ArrayList<>();
                            if (dataArray != null && dataArray.size() > 0){
                                for (int i = 0; i < dataArray.size(); i++){
                                    ShareManageEntity shareManageEntity = JSON.parseObject(dataArray.get(i).toString(), ShareManageEntity.class);
                                    Log.i(TAG, "获取的共享用户ID-->>" + shareManageEntity.getIdentityId());
                                    shareManageList.add(shareManageEntity);
                                }
                            }
                            // A new adapter is built on every reply rather than updating the old
                            // one.
                            ShareManageAdapter shareManageAdapter = new ShareManageAdapter(ShareActivity.this, shareManageList);
                            //显示用户
                            shareManageLV.setAdapter(shareManageAdapter);
                            // The listener reads the shareManageList field when clicked, so the
                            // position maps into the latest list built above.
                            shareManageLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    handleShareDelete(shareManageList, position, mHandler);
                                }
                            });
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                    break;
                //设备不支持分享
                case Constants.GET_DEVICE_SHARE_QRKEY_FAILURE:
                    ToastUtil.shortToast(ShareActivity.this, getResources().getString(R.string.device_not_support_share));
                    tipTV.setText(getResources().getString(R.string.device_not_support_share));
                    break;
                //删除共享用户成功
                case Constants.DELETE_DEVICE_SHARE_REQUEST_SUCCESS:
                    Log.e(TAG, "删除共享用户-->>" + msg.obj);
                    result = (JSONObject)msg.obj;
                    try {
                        // After a confirmed delete, getShareList reloads the bindings so the
                        // removed user disappears from the list.
                        if (result.containsKey("result")){
                            ToastUtil.shortToast(ShareActivity.this,
                                    getResources().getString(R.string.delete_device_share_success));
                            getShareList(); //刷新共享列表
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                        ToastUtil.shortToast(ShareActivity.this,
                                getResources().getString(R.string.share_manage_delete_failed));
                    }
                    break;
                //删除共享用户失败
                case Constants.DELETE_DEVICE_SHARE_REQUEST_FAILURE:
                    ToastUtil.shortToast(ShareActivity.this,
                            getResources().getString(R.string.share_manage_delete_failed));
                    break;
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        MyApplication.setStatusBar(this);
        // getExtras() must be non-null and should carry "qrKey"; the key is encoded into the QR
        // image in initData.
        qrKey = this.getIntent().getExtras().getString("qrKey");
        initView(); //初始化视图
        initData(); //初始化数据
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on first start right after onCreate and again each time the screen returns to the
        // foreground, so the list is refreshed after leaving and coming back.
        getShareList(); //获取共享列表
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            //后退按钮
            case R.id.rl_share_back:
                handleBackBtn();
                break;
        }
    }

    //获取共享二维码
    private void getQRkey(){
        // Asks for a share key for this single device, sending its iotId with an empty scene id
        // list; the reply arrives as GET_DEVICE_SHARE_QRKEY_SUCCESS or FAILURE.
        Log.e(TAG, "获取分享二维码");
        List<String> iotIdList = new ArrayList<>();
        iotIdList.add(deviceEntity.getIotId());
        List<String> sceneIdList = new ArrayList<>(); 
        Map<String, Object> params = new HashMap<>();
        params.put("iotIdList", iotIdList);
        params.put("sceneIdList", sceneIdList);
        Map<String, Object> paramsBelow = new HashMap<>();
        paramsBelow.put("router", "/uc/generateShareQrCode");
        paramsBelow.put("apiVersion", "1.0.6");
        paramsBelow.put("protocol", "https");
        paramsBelow.put("isAuth", true);
        // Share requests use a 3000 ms timeout, shorter than the 10 s used for moving a device.
        paramsBelow.put("timeoutInterval", 3000);
        paramsBelow.put("params", params);
        JSONObject paramObj = new JSONObject(paramsBelow);
        aliApi.iotRequestForApp("GetDeviceShareQRkey",  paramObj, mHandler);
    }

    //获取共享列表,分享用户 -->>获取共享用户
    private void getShareList(){
        Log.e(TAG, "获取分享用户");
        Map<String, Object> params = new HashMap<>();
        params.put("iotId", deviceEntity.getIotId());
        // Only the first page of at most 10 bindings is requested, so an eleventh shared user
        // would not appear; "owned" is sent as 0.
        params.put("pageNo", 1);
        params.put("pageSize", 10);
        params.put("owned", 0);
        Map<String, Object> paramsBelow = new HashMap<>();
        paramsBelow.put("router", "/uc/listBindingByDev");
        paramsBelow.put("apiVersion", "1.0.6");
        paramsBelow.put("protocol", "https");
        paramsBelow.put("isAuth", true);
        paramsBelow.put("timeoutInterval", 3000);
        paramsBelow.put("params", params);
        JSONObject paramObj = new JSONObject(paramsBelow);
        aliApi.iotRequestForApp("GetDeviceShare", paramObj, mHandler);
    }

    //初始化数据
    private void initData(){
        mySharedPreferences = MySharedPreferences.getInstance(this);
        aliApi = AliApi.getInstance();
        deviceEntity = MyApplication.getDeviceEntity();
        Bitmap qrBitmap = createRrCode(qrKey);
        qrIV.setImageBitmap(qrBitmap);
    }

    //初始化视图
    private void initView(){
        backRL = findViewById(R.id.rl_share_back);
        titleTV = findViewById(R.id.tv_share_title);
        tipTV = findViewById(R.id.tv_tip);
        qrIV = findViewById(R.id.iv_share);
        shareManageLV = findViewById(R.id.lv_share_manage_list);
        backRL.setOnClickListener(this);
    }

    //根据二维码地址生成二维码
    private Bitmap createRrCode(String qrKey){
        Bitmap bitmap = null;
        try{
            // The QR size is 190 dp converted to pixels; on WriterException this returns null, and
            // setImageBitmap(null) leaves the image view empty.
            bitmap = QRCodeUtil.createQRCode(qrKey, UiUtil.dip2px(this, 190f));
        }catch (WriterException e){
            e.printStackTrace();
        }
        return bitmap;
    }

    //处理后退逻辑
    private void handleBackBtn(){
        finish();
    }

    //删除分享用户
    private void deleteDeviceShare(String targetIdentityId){
        Log.e(TAG, "删除分享用户");
        List<String> iotIdList = new ArrayList<>();
        iotIdList.add(deviceEntity.getIotId());
        Map<String, Object> params = new HashMap<>();
        params.put("iotIdList", iotIdList);
        params.put("targetIdentityId", targetIdentityId);
        Map<String, Object> paramsBelow = new HashMap<>();
        paramsBelow.put("router", "/uc/unbindByManager");
        paramsBelow.put("apiVersion", "1.0.6");
        paramsBelow.put("protocol", "https");
        paramsBelow.put("isAuth", true);
        paramsBelow.put("timeoutInterval", 3000);
        paramsBelow.put("params", params);
        JSONObject paramObj = new JSONObject(paramsBelow);
        aliApi.iotRequestForApp("DeleteDeviceShare", paramObj, mHandler);
    }

    //处理分享删除
    private Dialog handleShareDelete(List<ShareManageEntity> shareManageList, int position, Handler mHandler){
        // Builds the confirmation from the dialog_logout layout with its title replaced; the
        // dialog is shown here, and the return value is not needed to display it.
        Dialog dialog = new Dialog(this, R.style.MyDialogStyle);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_logout, null);

        LinearLayout linearLayout = (LinearLayout) dialogView.findViewById(R.id.dialog_view);
        TextView titleTV = (TextView) dialogView.findViewById(R.id.tv_title);
        TextView cancelTV = (TextView) dialogView.findViewById(R.id.tv_cancel);
        TextView confirmTV = (TextView) dialogView.findViewById(R.id.tv_confirm);
        titleTV.setText(getResources().getString(R.string.share_manage_delete_title));
        confirmTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first; with no network only a toast is shown and nothing is
                // sent.
                dialog.dismiss();
                if(!NetHelper.IsHaveInternet(ShareActivity.this)){
                    ToastUtil.shortToast(ShareActivity.this, getResources().getString(R.string.internet_error_text));
                    return;
                }
                // The identity is read from the list when Confirm is tapped, using the row
                // position captured when the dialog opened.
                deleteDeviceShare(shareManageList.get(position).getIdentityId()); //删除分享用户
            }
        });
        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Only the inner dialog_view layout becomes the dialog content, filling the dialog.
        dialog.setContentView(linearLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // The window spans the screen width, is as tall as its content and is centred, with the
        // slide animation from PopWindowAnimStyle.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.PopWindowAnimStyle);
        dialog.show();
        return dialog;
    }
}
