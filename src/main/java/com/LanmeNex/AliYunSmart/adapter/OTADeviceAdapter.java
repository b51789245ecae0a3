/*
 * Lists devices for firmware updates: one row per DeviceEntity in mDataList showing name, icon and
 * a stored current version, with an update button only when the device's iotId also appears in
 * otaDeviceList. Both lists are the caller's own objects; updateData clears and refills them in
 * place and then redraws every row. Tapping an enabled update button hands the row position to the
 * OnItemListener, which must be set beforehand because it is called without a null check.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.db.MySharedPreferences;
import com.LanmeNex.AliYunSmart.entity.DeviceEntity;
import com.LanmeNex.AliYunSmart.entity.OTADevieEntity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

/**
 * OTA 设备列表 Adapter
 */
public class OTADeviceAdapter extends RecyclerView.Adapter {
    private String TAG = OTADeviceAdapter.class.getSimpleName();
    private Context mContext;
    /**
     * Devices that offer an update; matched to rows by iotId only, so its order and size do not
     * change the row count.
     */
    private List<OTADevieEntity> otaDeviceList;
    private MySharedPreferences mySharedPreferences;
    private OnItemListener mOnItemListener;
    /**
     * Source of the rows and of getItemCount.
     */
    private List<DeviceEntity> mDataList;

    public OTADeviceAdapter(Context context, List<OTADevieEntity> otaDeviceList, List<DeviceEntity> mDataList) {
        this.mContext = context;
        this.otaDeviceList = otaDeviceList;
        this.mySharedPreferences = MySharedPreferences.getInstance(context);
        this.mDataList = mDataList;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it follows the index rather than the device.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // 讲默认信息填充到列表项中
        OTADeviceAdapter.ItemViewHolder itemViewHolder = (OTADeviceAdapter.ItemViewHolder) holder;
        DeviceEntity deviceEntity = mDataList.get(position);

        Log.e(TAG, "mDataList.size()=" + mDataList.size());

        final String iotId = deviceEntity.getIotId();
        String name = deviceEntity.getNickName();
        // Falls back to the product name when the nickname is null or empty.
        if (TextUtils.isEmpty(name)) {
            name = deviceEntity.getProductName();
        }
        itemViewHolder.tvName.setText(name);
        Log.e(TAG, name);

        // The version comes from shared preferences keyed by the bare iotId and is shown as the
        // label followed by that value in brackets.
        String currentVersion = mContext.getResources().getString(R.string.device_current_firmware_version) + "(" + mySharedPreferences.getStringValue(iotId) + ")";
        itemViewHolder.tvVersion.setText(currentVersion);
        Log.e(TAG, currentVersion);

        // Disk caching is off, so the image is loaded again rather than read from Glide's disk
        // cache; default_device shows while it loads.
        Glide.with(mContext)
                .load(mDataList.get(position).getProductImage())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.default_device)
                .into(itemViewHolder.tvIcon);

        // 显示对应列表项的版本信息、版本检测按钮
        boolean isFound = false;
        // Linear search by iotId on every bind; a null iotId on the device entity throws here.
        for (OTADevieEntity device : otaDeviceList) {
            if (iotId.equals(device.getIotId())) {
                isFound = true;
                break;
            }
        }

        if (isFound) {
            // Both branches set visibility and enabled state, because a recycled holder may still
            // carry the other state from a previous row.
            itemViewHolder.tvNoUpdate.setVisibility(View.GONE);
            itemViewHolder.tvUpdate.setVisibility(View.VISIBLE);
            itemViewHolder.tvUpdate.setEnabled(true);
            itemViewHolder.tvUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the position captured at bind time; it stays right as long as list
                    // changes go through updateData, which rebinds every row.
                    mOnItemListener.onClick(position);
                }
            });
        } else {
            itemViewHolder.tvNoUpdate.setVisibility(View.VISIBLE);
            itemViewHolder.tvUpdate.setVisibility(View.GONE);
            itemViewHolder.tvUpdate.setEnabled(false);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_ota_device, parent, false);
        return new OTADeviceAdapter.ItemViewHolder(itemView);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvVersion;
        private TextView tvNoUpdate;
        private TextView tvUpdate;
        private ImageView tvIcon;

        public ItemViewHolder(View rootView) {
            super(rootView);
            this.tvName = rootView.findViewById(R.id.tv_device_name);
            this.tvVersion = rootView.findViewById(R.id.tv_device_version);
            this.tvUpdate = rootView.findViewById(R.id.tv_device_update);
            this.tvNoUpdate = rootView.findViewById(R.id.tv_device_no_update);
            this.tvIcon = rootView.findViewById(R.id.iv_item_device_icon);
        }
    }

    /**
     * 升级按钮点击事件
     */
    public interface OnItemListener {
        /**
         * 升级按钮点击事件
         */
        void onClick(int position);
    }

    /**
     * 设置升级按钮点击事件
     */
    public void setOnItemListener(OnItemListener onItemClickListener) {
        this.mOnItemListener = onItemClickListener;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void updateData(List<OTADevieEntity> newData, List<DeviceEntity> mDataList) {
        otaDeviceList.clear();
        otaDeviceList.addAll(newData);
        // 刷新设备列表
        this.mDataList.clear();
        this.mDataList.addAll(mDataList);
        notifyDataSetChanged();

    }
}
