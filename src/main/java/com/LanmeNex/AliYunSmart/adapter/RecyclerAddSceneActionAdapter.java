/*
 * Lists the actions of a scene in a RecyclerView, one row per SceneActionEntity, with the target
 * device's image, its name and the property setting the action applies. The constructor reads the
 * stored device list once from MySharedPreferences. Each bind then matches the action's iotId
 * against that snapshot, so devices saved later are not seen until a new adapter is built. A row
 * whose device is not found is labelled invalid. A row click passes the row position and that
 * found/not-found flag to the listener registered through setOnItemListener.
 */
package com.LanmeNex.AliYunSmart.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.db.MySharedPreferences;
import com.LanmeNex.AliYunSmart.entity.DeviceEntity;
import com.LanmeNex.AliYunSmart.entity.SceneActionEntity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class RecyclerAddSceneActionAdapter extends RecyclerView.Adapter {
    private final String TAG = RecyclerAddSceneActionAdapter.class.getSimpleName();
    private Context mContext;
    private List<SceneActionEntity> mDataList;
    private OnItemListener mOnItemListener;
    /**
     * Scratch flag rewritten on every bind: true when the row's device was found, false otherwise.
     * The click handler copies it per row instead of reading this field at click time.
     */
    private boolean isEnable = true;
    /**
     * Set once in the constructor; true hides the trailing arrow on every row, false shows it.
     */
    private boolean isShow = true;

    private MySharedPreferences mySharedPreferences;
    /**
     * Snapshot of the stored devices taken in the constructor; every bind looks its action's iotId
     * up in this list.
     */
    private List<DeviceEntity> deviceEntityListList;

    public RecyclerAddSceneActionAdapter(Context mContext, List<SceneActionEntity> mDataList, boolean isShow) {
        this.mContext = mContext;
        this.mDataList = mDataList;
        this.isShow = isShow;
        mySharedPreferences = MySharedPreferences.getInstance(mContext);
        // Read only here, so updateAllData replaces the actions but never refreshes this device
        // list.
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
        // Each clickable view is tagged with its row position; the click handler reads the tag
        // back from the row layout to report which item was tapped.
        ItemViewHolder.getIvSceneActionIcon(mHolder).setTag(position);
        ItemViewHolder.getRlActionListItem(mHolder).setTag(position);
        ItemViewHolder.getIvArrow(mHolder).setTag(position);
        if (isShow) {
            ItemViewHolder.getIvArrow(mHolder).setVisibility(View.GONE);
        } else {
            ItemViewHolder.getIvArrow(mHolder).setVisibility(View.VISIBLE);
        }
        String strState = "";
        String strName = "";
        String propertyName = sceneAction.getParams().getPropertyName();
        String iotId = mDataList.get(position).getParams().getIotId();
        DeviceEntity mDevice = null;
        // Scans the whole list with no early exit, so if several stored devices share the iotId
        // the last one wins; no match leaves mDevice null.
        for (DeviceEntity device : deviceEntityListList) {
            if (device.getIotId().equals(iotId)) {
                mDevice = device;
            }
        }

        if (mDevice != null) {
            isEnable = true;
            Glide.with(mContext)
                    .load(mDevice.getProductImage())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.default_device)
                    .into(ItemViewHolder.getIvSceneActionIcon(mHolder));
            String nickName = mDevice.getNickName();
            if (TextUtils.isEmpty(nickName)) {
                nickName = mDevice.getProductName();
            }
            // The name falls back from nickname to product name, then to the device name stored in
            // the action params; strName starts empty, so the result is just that one name.
            strName += TextUtils.isEmpty(nickName) ? mDataList.get(position).getParams().getDeviceName() : nickName;

            if (propertyName != null && !"".equals(propertyName)) {
                if ("brightness".equals(propertyName)) {
                    // Brightness shows its raw value as a percentage, so a value of 80 makes the
                    // text end in " 80%"; the string always starts with a space.
                    strState = " " + sceneAction.getParams().getLocalizedPropertyName() + " " + sceneAction.getParams().getPropertyValue() + "%";
                } else {
                    // Every other property shows its localized compare value name in place of the
                    // raw value.
                    strState = " " + sceneAction.getParams().getLocalizedPropertyName() + " " + sceneAction.getParams().getLocalizedCompareValueName();
                }
            }
        } else {
            // Device no longer in the stored list: the placeholder icon and the invalid-action
            // string take the place of image and name, and the state text stays empty.
            isEnable = false;
            Glide.with(mContext)
                    .load(R.drawable.default_device)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.default_device)
                    .into(ItemViewHolder.getIvSceneActionIcon(mHolder));
            strName += mContext.getResources().getString(R.string.scene_action_invalid);
        }

        ItemViewHolder.getTvName(mHolder).setText(strName);
        ItemViewHolder.getTvValue(mHolder).setText(strState);

        // Remember this item's own state for its click
        final boolean itemEnable = isEnable;
        // The listener is replaced on every bind, so a recycled view does not keep the previous
        // row's flag.
        ItemViewHolder.getRlActionListItem(mHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemListener != null) {
                    // The position comes from the tag set during the latest bind of this view, not
                    // from the holder.
                    int data = (Integer) view.getTag();
                    mOnItemListener.onItemClick(data, itemEnable);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_scene_action_list, viewGroup, false));
    }

    @Override
    public long getItemId(int position) {
        // Item ids are just positions, so an id moves with the slot, not with the action.
        return position;
    }

    /**
     * Finds the row views once per inflated layout; the static getters take the holder as an
     * argument.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvValue;
        private ImageView iv_arrow;
        private ImageView iv_scene_action_icon;
        private RelativeLayout rl_action_list_item;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_item_device_name);
            tvValue = (TextView) itemView.findViewById(R.id.tv_item_device_value);
            iv_arrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
            iv_scene_action_icon = (ImageView) itemView.findViewById(R.id.iv_scene_action_icon);
            rl_action_list_item = (RelativeLayout) itemView.findViewById(R.id.rl_action_list_item);
        }

        public static ImageView getIvSceneActionIcon(ItemViewHolder mHolder) {
            return mHolder.iv_scene_action_icon;
        }

        public static RelativeLayout getRlActionListItem(ItemViewHolder mHolder) {
            return mHolder.rl_action_list_item;
        }

        public static ImageView getIvArrow(ItemViewHolder mHolder) {
            return mHolder.iv_arrow;
        }

        public static TextView getTvName(ItemViewHolder mHolder) {
            return mHolder.tvName;
        }

        public static TextView getTvValue(ItemViewHolder mHolder) {
            return mHolder.tvValue;
        }
    }


    public interface OnItemListener {
        /**
         * isEnable is false when the action's device was not found in the stored device list.
         */
        void onItemClick(int position, boolean isEnable);
    }

    public void setOnItemListener(OnItemListener mOnItemListener) {
        this.mOnItemListener = mOnItemListener;
    }


    /**
     * Swaps the action list by reference and redraws all rows; the device snapshot from the
     * constructor is kept as it was.
     */
    public void updateAllData(List<SceneActionEntity> dataList) {
        this.mDataList = dataList;
        notifyDataSetChanged();
    }

}
