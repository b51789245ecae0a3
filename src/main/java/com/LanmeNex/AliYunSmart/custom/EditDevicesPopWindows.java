/*
 * Shows a full-screen popup where the user picks stored devices and unbinds them from the account.
 * The device list comes from MySharedPreferences under the key deviceEntityList and is shown in a
 * two-column grid. Each tap toggles that device's iotId in selectedSet and refreshes the title
 * count and the adapter. The delete button starts a Runnable chain on messageHandler that sends
 * one unbind request through AliApi every 500 ms and dismisses the popup after the last one. Each
 * reply comes back to messageHandler as a success or failure message.
 */
package com.LanmeNex.AliYunSmart.custom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.adapter.EditDevicesAdapter;
import com.LanmeNex.AliYunSmart.constant.Constants;
import com.LanmeNex.AliYunSmart.db.MySharedPreferences;
import com.LanmeNex.AliYunSmart.entity.DeviceEntity;
import com.LanmeNex.AliYunSmart.uniApp.AliApi;
import com.LanmeNex.AliYunSmart.utils.DialogUtil;
import com.LanmeNex.AliYunSmart.utils.ToastUtil;
import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.sdk.DCUniMPSDK;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/*****
 * 自定义对话框Class
 ******/
public class EditDevicesPopWindows extends PopupWindow {

    private final String TAG = EditDevicesPopWindows.class.getSimpleName();

    private Context context;
    private TextView completeTV;
    private TextView titleTV;
    private View mMenuView;
    private RelativeLayout deleteRL;
    private RecyclerView deviceRV;
    private Dialog loadingDialog;

    private MySharedPreferences mySharedPreferences;
    /**
     * devicesList and selectedSet are shared with the adapter and the item listener; the selection
     * is kept as a set of iotId strings, not as positions.
     */
    private List<DeviceEntity> devicesList;
    private Set<String> selectedSet;
    private EditDevicesAdapter editDevicesAdapter;

    public EditDevicesPopWindows(Activity context) {
        super(context);
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popwindow_edit_devices, null);

        deviceRV = (RecyclerView) mMenuView.findViewById(R.id.rv_dit_device);
        deleteRL=(RelativeLayout) mMenuView.findViewById(R.id.rl_delete);
        completeTV=(TextView)mMenuView.findViewById(R.id.tv_edit_device_complete);

        titleTV = (TextView) mMenuView.findViewById(R.id.tv_ota_title);
        // The count starts at 0 to match the empty selectedSet; onItemClick rebuilds this text
        // with the real size.
        titleTV.setText(this.context.getResources().getString(R.string.selected) +
                "0"+this.context.getResources().getString(R.string.place_setting_device_number));

        completeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        deleteRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOTADevcieList();
            }
        });

        // aliApi is declared further down but has no initializer, so this assignment stands.
        aliApi = AliApi.getInstance();
        mySharedPreferences = MySharedPreferences.getInstance(context);
        devicesList = mySharedPreferences.getDeviceEntityList("deviceEntityList");
        selectedSet = new HashSet<>();

        editDevicesAdapter = new EditDevicesAdapter(context, devicesList, selectedSet);
        // MyItemClickListener is a field initializer, and field initializers run before this
        // constructor body, so it is already set here even though it is declared later.
        editDevicesAdapter.setOnItemClickListener(MyItemClickListener);
        editDevicesAdapter.setHasStableIds(true);

        deviceRV.setLayoutManager(new GridLayoutManager(context, 2));
        deviceRV.setHasFixedSize(true);
        deviceRV.setAdapter(editDevicesAdapter);

        //设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可获得焦点
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.appalertdialoganimation);
        // 实例化一个背景色的ColorDrawable
        ColorDrawable dw = new ColorDrawable(
                context.getResources().getColor(
                        R.color.colorBackground));
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

    }

    //region 删除选定设备的方法

    private AliApi aliApi;
    private Runnable searchRn = null;
    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // A success reply is only acted on when it carries a result key, in which case the
                // current app opened through DCUniMPSDK is closed; a reply without that key is
                // ignored.
                case Constants.DELETE_DEVICE_REQUEST_SUCCESS: {
                    Log.e(TAG,"\u89e3\u7ed1\u8bbe\u5907\u8fd4\u56de\u7684\u503c-->>" + msg.obj);
                    JSONObject returnValue = (JSONObject) msg.obj;
                    if (returnValue.containsKey("result")) {
                        DCUniMPSDK.getInstance().closeCurrentApp();
                    }
                    break;
                }
                case Constants.DELETE_DEVICE_REQUEST_FAILURE: {
                    Log.e(TAG,"\u89e3\u7ed1\u8bbe\u5907\u5931\u8d25");
                    JSONObject jsonObject = (JSONObject)msg.obj;
                    // msg.obj may be null on failure, so only the log depends on it; the toast is
                    // shown for every failure message.
                    if (jsonObject!=null){
                        String value = jsonObject.getString("result");
                        Log.e(TAG,"\u89e3\u7ed1\u8bbe\u5907\u5931\u8d25: " + value);
                    }
                    ToastUtil.shortToast(context,context.getResources().
                            getString(R.string.failed_to_unbind_device));
                    break;
                }
            }
        }
    };
    private EditDevicesAdapter.OnItemClickListener MyItemClickListener = new EditDevicesAdapter.OnItemClickListener() {
        @SuppressLint("SetTextI18n")
        @Override
        public void onItemClick(View view, int position) {
            // Toggles by iotId: tapping A, then B, then A again leaves only B selected, and the
            // title shows 1.
            if (selectedSet.contains(devicesList.get(position).getIotId())) {
                selectedSet.remove(devicesList.get(position).getIotId());
            } else {
                selectedSet.add(devicesList.get(position).getIotId());
            }
            titleTV.setText(context.getResources().getString(R.string.selected) +
                    selectedSet.size()+context.getResources().getString(R.string.place_setting_device_number));
            editDevicesAdapter.updateAllData(devicesList, selectedSet);
        }

    };

    private int i = 0;

    /**
     * 逐个解绑选中的设备
     */
    private void getOTADevcieList() {
        // Resetting i and removing any pending searchRn means a second press restarts over a fresh
        // iterator instead of running two chains side by side.
        i = 0;
        if (messageHandler != null && searchRn != null) {
            messageHandler.removeCallbacks(searchRn);
            searchRn = null;
        }
        final Iterator iterator = selectedSet.iterator();
        // With nothing selected, no loading dialog is shown and nothing is posted.
        if (selectedSet.size() > 0 && iterator.hasNext()) {
            loadingDialog = DialogUtil.createLoadingDialog(context);
            searchRn = new Runnable() {
                @Override
                public void run() {
                    // Each run sends one request, counts it in i and reposts itself; the chain is
                    // timed and does not wait for replies. With three devices selected, requests
                    // go out at about 500, 1000 and 1500 ms, and the run at about 2000 ms takes
                    // the else branch.
                    if (i < selectedSet.size() && iterator.hasNext()) {
                        String iotId = (String) iterator.next();
                        Map<String, Object> items = new HashMap<>();
                        items.put("iotId", iotId);
                        Map<String, Object> map2 = new HashMap<>();
                        map2.put("router", "/uc/unbindAccountAndDev");
                        map2.put("apiVersion", "1.0.8");
                        map2.put("protocol", "https");
                        map2.put("isAuth", true);
                        map2.put("timeoutInterval", 15000);
                        map2.put("params", items);

                        // The request is the map2 envelope with the iotId wrapped in params;
                        // DeleteDevice is passed alongside it, and replies are delivered to
                        // messageHandler.
                        JSONObject jsonObject = new JSONObject(map2);
                        aliApi.iotRequestForApp("DeleteDevice", jsonObject, messageHandler);
                        i++;
                        messageHandler.postDelayed(searchRn, 500L);
                    } else {
                        // The popup is dismissed once the last request has been sent, so replies
                        // can still reach messageHandler afterwards; their handling uses only
                        // context, not the popup's views.
                        DialogUtil.closeDialog(loadingDialog);
                        dismiss();

                    }
                }
            };
            messageHandler.postDelayed(searchRn, 500L);
        }
    }
    //endregion
}
