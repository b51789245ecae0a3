/*
 * Lists DeviceEntity rows, each showing the device nickname, or the product name when there is no
 * nickname, together with the product image. A tap anywhere on a row reports its position through
 * OnItemListener, which has to be registered with setOnItemListener before rows are tapped.
 * updateData refills the list the adapter was built with rather than replacing it, so whoever
 * holds that list sees the new contents too.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.entity.DeviceEntity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class AddToHomeAdapter extends RecyclerView.Adapter {
    private String TAG = AddToHomeAdapter.class.getSimpleName();
    private Context mContext;
    /**
     * The list passed to the constructor stays the adapter's backing list for its whole life,
     * because updateData edits it in place.
     */
    private List<DeviceEntity> mDataList;
    private OnItemListener mOnItemListener;

    public AddToHomeAdapter(Context mContext, List<DeviceEntity> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;
    }

    //点击事件接口
    public interface OnItemListener {
        void onClick(int position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id names a row slot rather than a device.
        return position;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * 自定义holder，关联布局文件
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private RelativeLayout rlAddToHomeItem;
        private ImageView tvIcon;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_device_name);
            rlAddToHomeItem = (RelativeLayout) itemView.findViewById(R.id.rl_add_to_home_item);
            tvIcon = (ImageView) itemView.findViewById(R.id.iv_item_device_icon);
        }
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        DeviceEntity deviceEntity = mDataList.get(position);
        //绑定设备名
        String nickName = deviceEntity.getNickName();
        // A null or empty nickname falls back to the product name.
        if (TextUtils.isEmpty(nickName)) {
            nickName = deviceEntity.getProductName();
        }
        itemViewHolder.tvName.setText(nickName);
        // Logs each bound name at error level.
        Log.e(TAG, nickName);
        //绑定设备图标
        Glide.with(mContext).load(mDataList.get(position).getProductImage()).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.default_device).into(itemViewHolder.tvIcon);

        //添加点击事件
        itemViewHolder.rlAddToHomeItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time; updateData redraws every row, so it stays
                // current after a refill.
                mOnItemListener.onClick(position);
            }
        });
    }

    /**
     * 创建Holder
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Attaching is left to RecyclerView, while the parent still supplies the item's layout
        // params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_add_to_home, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * 添加点击事件
     */
    public void setOnItemListener(OnItemListener onItemListener) {
        this.mOnItemListener = onItemListener;
    }

    /**
     * 更新数据
     */
    @SuppressLint("NotifyDataSetChanged")
    public void updateData(List<DeviceEntity> dataList) {
        // Clears and refills the existing list rather than swapping references, so the list stays
        // the same object.
        mDataList.clear();
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }
}
