/*
 * Lists DeviceEntity rows for selection. Each row shows a name, a product image, a selected mark
 * and a connection status. The mark comes from selectedSet, which holds iotIds. The status is
 * fetched asynchronously from a PanelDevice created for the device on each bind and is written
 * back only if the row still shows that device. A tap on the select area passes the view and
 * position to OnItemClickListener when one is set. The adapter only reads selectedSet, so the
 * caller changes the set and calls updateAllData to redraw the marks.
 */
package com.LanmeNex.AliYunSmart.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.entity.DeviceEntity;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;
import java.util.Set;

public class EditDevicesAdapter extends RecyclerView.Adapter<EditDevicesAdapter.RecyclerHolder> {
    private final String TAG = EditDevicesAdapter.class.getSimpleName();
    private Context mContext;
    private List<DeviceEntity> devicesList;
    /**
     * Holds only the most recently inflated item view.
     */
    private View view;
    private OnItemClickListener mOnItemClickListener;
    /**
     * iotIds of the selected devices; a row is marked when its iotId is in the set.
     */
    private Set<String> selectedSet;
    public EditDevicesAdapter(Context mContext, List<DeviceEntity> deviceList, Set<String> selectedSet) {
        this.mContext = mContext;
        this.devicesList = deviceList;
        this.selectedSet = selectedSet;
    }

    public class RecyclerHolder extends RecyclerView.ViewHolder {
        public TextView tvName;
        public TextView tvConnectStatus;
        public ImageView ivLogo;
        public ImageView ivSelected;
        public LinearLayout llSelect;

        public RecyclerHolder(View view) {
            super(view);
            this.tvName = (TextView) view.findViewById(R.id.tv_device_name);
            this.tvConnectStatus = (TextView) view.findViewById(R.id.tv_device_connect_status);
            this.ivLogo = (ImageView) view.findViewById(R.id.iv_logo);
            this.ivSelected = (ImageView) view.findViewById(R.id.iv_selected);
            this.llSelect = (LinearLayout) view.findViewById(R.id.ll_edit_device_select);
        }
    }

    @Override
    public EditDevicesAdapter.RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // With a null root, the item root's layout params are not resolved against the
        // RecyclerView.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edit_devices,
                null);
        EditDevicesAdapter.RecyclerHolder holder = new EditDevicesAdapter.RecyclerHolder(view);
        return holder;
    }

    public int getItemCount() {
        return devicesList.size();
    }

    public long getItemId(int position) {
        // The id comes from the iotId hash, so it follows the device rather than the row slot; two
        // different iotIds can still share a hash.
        return devicesList.get(position).getIotId().hashCode();
    }

    //设置item点击事件
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    //设置点击事件
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mOnItemClickListener = itemClickListener;
    }

    /**
     * Replaces both references at once so the rows and the marks are redrawn from the same
     * snapshot.
     */
    public void updateAllData(List<DeviceEntity> deviceList, Set<String> selectedSet) {
        this.devicesList = deviceList;
        this.selectedSet = selectedSet;
        notifyDataSetChanged();
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(RecyclerHolder holder, @SuppressLint("RecyclerView") final int position) {
        DeviceEntity deviceEntity = devicesList.get(position);
        // A fresh PanelDevice is made on every bind; init is not awaited before getStatus is
        // called below.
        PanelDevice panelDevice = new PanelDevice(deviceEntity.getIotId());
        panelDevice.init(mContext, new IPanelCallback() {
            @Override
            public void onComplete(boolean result, Object data) {
                Log.e(TAG, "init, request complete," + result);
            }
        });

        holder.tvName.setTag(position);
        holder.ivSelected.setTag(position);
        String deviceNickName = deviceEntity.getNickName();
        if (TextUtils.isEmpty(deviceNickName)) {
            holder.tvName.setText(deviceEntity.getProductName());
        } else {
            holder.tvName.setText(deviceNickName);
        }

        //获取设备连接状态
        holder.tvConnectStatus.setText("");
        // Tagging the status view with the iotId lets the late callback check that a recycled
        // holder still shows this device.
        holder.tvConnectStatus.setTag(deviceEntity.getIotId());
        panelDevice.getStatus(new IPanelCallback() {
            @Override
            public void onComplete(boolean success, Object object) {
                Log.i(TAG, "getStatus(), request complete," + success);
                if (success) {
                    // Expects a JSON string holding data.status. Status 1 means online, 3 means
                    // offline, and any other value clears the text. On failure the text stays
                    // empty, as cleared at bind.
                    JSONObject jsonObject = JSON.parseObject((String) object);
                    JSONObject jsonDataObject = jsonObject.getJSONObject("data");
                    int status = jsonDataObject.getInteger("status");
                    String devStatus = "";
                    if (status == 1) {
                        devStatus = mContext.getResources().getString(R.string.online);
                    } else if (status == 3) {
                        devStatus = mContext.getResources().getString(R.string.offline);
                    }
                    // Example: a holder rebound from device A to device B before A's status
                    // arrives carries B's tag, so A's status is dropped.
                    if (TextUtils.equals(deviceEntity.getIotId(), (String) holder.tvConnectStatus.getTag())) {
                        holder.tvConnectStatus.setText(devStatus);
                    }
                }
            }
        });

        //根据selectedSet判断是否选中
        if (selectedSet.contains(deviceEntity.getIotId())) {
            // The mark depends only on set membership, so every bind redraws it from selectedSet.
            holder.ivSelected.setImageResource(R.drawable.icon_selected);
        } else {
            holder.ivSelected.setImageResource(R.drawable.icon_unselected);
        }

        // Skips the disk cache, so an image not held in memory is fetched again.
        Glide.with(mContext).load(deviceEntity.getProductImage()).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.default_device).into(holder.ivLogo);

        holder.llSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i(TAG, "点击开关按钮" + position);
                // Without a listener, taps on the select area do nothing.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, position);
                }
            }
        });
    }


}
