/*
 * Shows a scene's actions as rows of device name and the property value each action sets. The
 * constructor reads the stored device list once from MySharedPreferences, and every bind looks the
 * action's iotId up in that snapshot. When no device matches, the name is left empty and the state
 * line shows the invalid-action string instead. Binding sets no click listeners on the rows.
 */
package com.LanmeNex.AliYunSmart.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.db.MySharedPreferences;
import com.LanmeNex.AliYunSmart.entity.DeviceEntity;
import com.LanmeNex.AliYunSmart.entity.SceneActionEntity;

import java.util.List;

public class RecyclerDeviceActionAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<SceneActionEntity> mDataList;
    private RecyclerViewPlaceAdapter.OnItemClickListener mOnItemClickListener;

    private MySharedPreferences mySharedPreferences;
    /**
     * Device snapshot used for every lookup; it is not refreshed while this adapter lives.
     */
    private List<DeviceEntity> deviceEntityListList;

    private boolean isEnable = true;

    public RecyclerDeviceActionAdapter(Context mContext, List<SceneActionEntity> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;
        mySharedPreferences = MySharedPreferences.getInstance(mContext);
        deviceEntityListList = mySharedPreferences.getDeviceEntityList("deviceEntityList");
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder mHolder = (ItemViewHolder) holder;
        SceneActionEntity sceneAction = mDataList.get(position);
        String propertyName = sceneAction.getParams().getPropertyName();
        String strState = "";
        String strName = "";
        String iotId = mDataList.get(position).getParams().getIotId();
        DeviceEntity deviceEntity = null;
        // Scans the whole list without stopping, so the last device with a matching iotId wins; no
        // match leaves deviceEntity null.
        for (DeviceEntity mDevice : deviceEntityListList) {
            if (mDevice.getIotId().equals(iotId)) {
                deviceEntity = mDevice;
            }
        }
        if (deviceEntity != null) {
            isEnable = true;
            String nickName = deviceEntity.getNickName();
            if (TextUtils.isEmpty(nickName)) {
                nickName = deviceEntity.getProductName();
            }
            // Falls back from nickname to product name, then to the device name stored in the
            // action params.
            strName += TextUtils.isEmpty(nickName) ? mDataList.get(position).getParams().getDeviceName() : nickName;
            ItemViewHolder.getTvContent(mHolder).setText(strName);
//            手动设置 value
            if (propertyName != null && !"".equals(propertyName)) {
                if ("brightness".equals(propertyName)) {
                    // Brightness is shown as a percentage, so a value of 50 makes the text end in
                    // " 50%".
                    strState = " " + sceneAction.getParams().getLocalizedPropertyName() + " " + sceneAction.getParams().getPropertyValue() + "%";
                } else {
                    // Any other property shows its localized compare value name instead of the raw
                    // value.
                    strState = " " + sceneAction.getParams().getLocalizedPropertyName() + " " + sceneAction.getParams().getLocalizedCompareValueName();
                }
            }
        } else {
            isEnable = false;
            // strName is still empty here, so this clears any name a recycled view was showing.
            ItemViewHolder.getTvContent(mHolder).setText(strName);
            strState += mContext.getResources().getString(R.string.scene_action_invalid);//设备已删除
        }
        // Set in both branches, so a recycled row never keeps the previous row's state text.
        ItemViewHolder.getTvState(mHolder).setText(strState);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_action_list, viewGroup, false));
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they follow the slot rather than a particular action.
        return position;
    }

    /**
     * Holds the name and state views, found once when the row layout is inflated.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tvContent;
        private TextView tvState;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvContent = (TextView) itemView.findViewById(R.id.tv_item_device_name);
            tvState = (TextView) itemView.findViewById(R.id.tv_item_device_state);
        }

        public static TextView getTvContent(ItemViewHolder mHolder) {
            return mHolder.tvContent;
        }

        public static TextView getTvState(ItemViewHolder mHolder) {
            return mHolder.tvState;
        }
    }
}
