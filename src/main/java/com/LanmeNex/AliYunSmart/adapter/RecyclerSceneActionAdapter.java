/*
 * Lists devices that can be picked as the target of a scene action, each row showing the device
 * image and its nickname or product name. Tapping anywhere on a row passes the row's position to
 * the OnItemListener set through setOnItemListener. The caller maps that position back to its own
 * device list. The list given to the constructor is held by reference, and the adapter has no
 * method to replace it.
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class RecyclerSceneActionAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<DeviceEntity> mDataList;
    private OnItemListener mOnItemListener;

    private MySharedPreferences mySharedPreferences;

    public RecyclerSceneActionAdapter(Context mContext, List<DeviceEntity> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;
        mySharedPreferences = MySharedPreferences.getInstance(mContext);
    }


    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder mHolder = (ItemViewHolder) holder;
        String nickName = mDataList.get(position).getNickName();
        // A non-empty nickname wins; otherwise the product name is shown.
        String strName = TextUtils.isEmpty(nickName) ? mDataList.get(position).getProductName() : nickName;
        ItemViewHolder.getTvName(mHolder).setText(strName);
        // Disk caching is off, and the default device drawable shows until the product image
        // loads.
        Glide.with(mContext)
                .load(mDataList.get(position).getProductImage())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.default_device)
                .into(ItemViewHolder.getTvIcon(mHolder));

        // The whole row layout is the click target and reports the position captured at bind time;
        // a listener must be set first, since it is called without a null check.
        ItemViewHolder.getRlListItem(mHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemListener.onClick(position);
            }
        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_device_action_list, viewGroup, false));
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they are not tied to a particular device.
        return position;
    }

    /**
     * Finds the name, icon and row views once when the layout is inflated.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private ImageView tvIcon;
        private RelativeLayout rlListItem;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_item_device_name);
            tvIcon = (ImageView) itemView.findViewById(R.id.iv_item_device_icon);
            rlListItem = (RelativeLayout) itemView.findViewById(R.id.rl_list_device_item);
        }

        public static TextView getTvName(ItemViewHolder mHolder) {
            return mHolder.tvName;
        }

        public static ImageView getTvIcon(ItemViewHolder mHolder) {
            return mHolder.tvIcon;
        }

        public static RelativeLayout getRlListItem(ItemViewHolder mHolder) {
            return mHolder.rlListItem;
        }
    }

    public interface OnItemListener {
        /**
         * position indexes the device list passed to the constructor.
         */
        void onClick(int position);
    }

    public void setOnItemListener(OnItemListener mOnItemListener) {
        this.mOnItemListener = mOnItemListener;
    }


}
