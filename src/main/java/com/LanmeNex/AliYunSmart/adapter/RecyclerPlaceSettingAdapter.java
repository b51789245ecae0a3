/*
 * Shows the devices of a place-settings list. Each row has the device image, its nickname or
 * product name, and a button that either adds or removes the device. The isAddble flag given to
 * the constructor picks the button icon for all rows. Tapping the button hands the row position to
 * the OnItemListener, and the owner decides what adding or removing means. updateData swaps in a
 * new device list and redraws all rows.
 */
package com.LanmeNex.AliYunSmart.adapter;

import android.annotation.SuppressLint;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class RecyclerPlaceSettingAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<DeviceEntity> mDataList;
    private OnItemListener mOnItemListener;
    /**
     * Chosen once in the constructor; true shows the add icon and false the minus icon on every
     * row.
     */
    private boolean isAddble = true;

    private MySharedPreferences mySharedPreferences;

    public RecyclerPlaceSettingAdapter(Context mContext, List<DeviceEntity> mDataList, boolean isAddble) {
        this.mContext = mContext;
        this.mDataList = mDataList;
        this.isAddble = isAddble;
        mySharedPreferences = MySharedPreferences.getInstance(mContext);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * The click listener captures the bind-time position, which lint flags in RecyclerView
     * adapters; this annotation suppresses that check.
     */
    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder mHolder = (ItemViewHolder) holder;
        if (isAddble) {
            ItemViewHolder.getIvMove(mHolder).setImageResource(R.drawable.ic_tj_cj);
        } else {
            ItemViewHolder.getIvMove(mHolder).setImageResource(R.drawable.jian);
        }
        String nickName = mDataList.get(position).getNickName();
        // A non-empty nickname wins; otherwise the product name is shown, with no further
        // fallback.
        String strName = TextUtils.isEmpty(nickName) ? mDataList.get(position).getProductName() : nickName;
        ItemViewHolder.getTvName(mHolder).setText(strName);

        // Disk caching is off, so images are loaded again rather than reused from disk, with the
        // default device drawable shown while loading.
        Glide.with(mContext)
                .load(mDataList.get(position).getProductImage())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.default_device)
                .into(ItemViewHolder.getTvIcon(mHolder));


        // Only the add/remove icon is clickable; notifyDataSetChanged in updateData rebinds rows
        // and replaces these listeners.
        ItemViewHolder.getIvMove(mHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A listener must be set before the first tap, because it is called here without a
                // null check.
                mOnItemListener.onClick(position);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_place_setting_list, viewGroup, false));
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id follows the slot and not a particular device.
        return position;
    }


    /**
     * Finds the row views once per inflated layout; binding reaches them through the static
     * getters.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private ImageView tvIcon;
        private ImageView ivMove;
        private RelativeLayout rlListItem;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_item_device_name);
            tvIcon = (ImageView) itemView.findViewById(R.id.iv_item_device_icon);
            ivMove = (ImageView) itemView.findViewById(R.id.iv_move);
            rlListItem = (RelativeLayout) itemView.findViewById(R.id.rl_list_device_item);
        }


        public static ImageView getIvMove(ItemViewHolder mHolder) {
            return mHolder.ivMove;
        }

        public static TextView getTvName(ItemViewHolder mHolder) {
            return mHolder.tvName;
        }

        public static ImageView getTvIcon(ItemViewHolder mHolder) {
            return mHolder.tvIcon;
        }

    }

    public interface OnItemListener {
        void onClick(int position);
    }

    public void setOnItemListener(OnItemListener mOnItemListener) {
        this.mOnItemListener = mOnItemListener;
    }

    /**
     * Keeps the passed list by reference and redraws every row; later edits to that list show only
     * after another notify.
     */
    public void updateData(List<DeviceEntity> deviceEntityList) {
        this.mDataList = deviceEntityList;
        notifyDataSetChanged();
    }

}
