/*
 * Lists place names and colours the row at the position given to the constructor in the theme
 * blue; every other row uses the text colours its layout started with. Each holder listens for
 * clicks on its row layout and reports the position tag set at bind time to OnItemClickListener.
 */
package com.LanmeNex.AliYunSmart.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.entity.PlaceEntity;

import java.util.List;

public class RecyclerViewPlaceAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<PlaceEntity> mDataList;
    /**
     * Compared with each bound position; only the row at this position is highlighted.
     */
    private int currentPos;
    private OnItemClickListener mOnItemClickListener;

    /**
     * @param context 上下文
     * @param list
     */
    public RecyclerViewPlaceAdapter(Context context, List<PlaceEntity> list, int position) {
        mContext = context;
        mDataList = list;
        currentPos = position;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        //显示布局
        itemViewHolder.getTvContent().setText(mDataList.get(position).getName());
        itemViewHolder.getClList().setTag(position);
        // Both branches set a colour because holders are recycled: a holder that showed the
        // highlighted place must be reset when it is bound to another one.
        if(position==currentPos){
            itemViewHolder.getTvContent().setTextColor(mContext.getResources().getColor(R.color.colorBlueTheme));
        } else {
            itemViewHolder.getTvContent().setTextColor(itemViewHolder.defaultTextColors);
        }
    }

    @Override
    public long getItemId(int position) {
        // Item ids are the positions themselves.
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_place_list, parent, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(view);
        return itemViewHolder;
    }

    /**
     * item侦听器
     */
    public interface OnItemClickListener {
        //item 点击事件
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }



    /**
     * 创建viewHolder
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvContent;
        private ConstraintLayout clList;
        /**
         * Read from the freshly inflated layout before any bind changes it, so the reset colour is
         * always the layout's own.
         */
        private final ColorStateList defaultTextColors;

        public ItemViewHolder(View myView) {
            super(myView);
            tvContent = myView.findViewById(R.id.tv_tem_list_content);
            defaultTextColors = tvContent.getTextColors();
            clList = myView.findViewById(R.id.cl_list_item_main);
            // The holder is its own click listener, set once here rather than on every bind.
            clList.setOnClickListener(this);
        }

        public TextView getTvContent(){
            return tvContent;
        }

        public ConstraintLayout getClList(){
            return clList;
        }

        @Override
        public void onClick(View view) {
            if (mOnItemClickListener != null) {
                // The tag holds the position from the last bind; clicks do nothing while no
                // listener is set.
                int itemTag = (int) view.getTag();
                if (view.getId() == R.id.cl_list_item_main) {
                    mOnItemClickListener.onItemClick(view, itemTag);
                }
            }
        }

    }


}
