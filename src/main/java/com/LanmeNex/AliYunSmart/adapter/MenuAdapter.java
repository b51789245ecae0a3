/*
 * Drives a RecyclerView menu of text labels in which one row at a time is shown as selected.
 * setDatas copies the labels and creates a fresh SparseBooleanArray of checked flags.
 * setItemChecked marks a row, clears the one marked before and redraws. onBindViewHolder reads the
 * flags to pick background, text colour, divider visibility and, through setIcon, a filled or
 * outlined icon for the first nine rows. Taps only pass the position, view and holder to an
 * OnItemClickListener, so the caller decides when to call setItemChecked; setDatas must run first
 * because the flag array starts out null.
 */
package com.LanmeNex.AliYunSmart.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜单Adapter
 */

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MyViewHolder>{
    private List<String> mItems = new ArrayList<>();
    /**
     * Checked flags keyed by position; get returns false for any position never put, so every row
     * starts unselected. Null until setDatas runs.
     */
    private SparseBooleanArray mBooleanArray;
    /**
     * Position last passed to setItemChecked, or -1 before any call; read to clear the old flag
     * when another row is checked.
     */
    private int mLastCheckedPosition = -1;
    private LayoutInflater mInflater;
    private Context mContext;
    private OnItemClickListener mClickListener;
    /**
     * 自定义ViewHolder布局
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder{
        /**
         * Divider that is visible only on the checked row.
         */
        public View viewLine;
        public TextView name;
        public ImageView icon;
        public MyViewHolder(View view) {
            super(view);
            viewLine = view.findViewById(R.id.view_line);
            name = (TextView) view.findViewById(R.id.tv_name);
            icon = (ImageView) view.findViewById(R.id.iv_icon);
        }
    }

    /**
     * 构造方法
     */
    public MenuAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }


    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Replaces the labels with a copy of list and resets all checked flags, but keeps
     * mLastCheckedPosition and calls no notify method, so the caller must refresh the view. A null
     * list throws from addAll.
     */
    public void setDatas(List<String> list) {
        mItems.clear();
        mItems.addAll(list);
        mBooleanArray = new SparseBooleanArray(mItems.size());
    }

    /**
     * Positions 0 to 8 map to category_1 to category_9, with the _un variant when isChecked is
     * false; any other position matches no case and leaves the current image as is. Example:
     * position 3 unchecked shows category_4_un.
     */
    public void setIcon(boolean isChecked, MyViewHolder holder, int position) {
        if (isChecked) {
            switch (position) {
                case 0:
                    holder.icon.setImageResource(R.drawable.category_1);
                    break;
                case 1:
                    holder.icon.setImageResource(R.drawable.category_2);
                    break;
                case 2:
                    holder.icon.setImageResource(R.drawable.category_3);
                    break;
                case 3:
                    holder.icon.setImageResource(R.drawable.category_4);
                    break;
                case 4:
                    holder.icon.setImageResource(R.drawable.category_5);
                    break;
                case 5:
                    holder.icon.setImageResource(R.drawable.category_6);
                    break;
                case 6:
                    holder.icon.setImageResource(R.drawable.category_7);
                    break;
                case 7:
                    holder.icon.setImageResource(R.drawable.category_8);
                    break;
                case 8:
                    holder.icon.setImageResource(R.drawable.category_9);
                    break;
            }
        } else {
            switch (position) {
                case 0:
                    holder.icon.setImageResource(R.drawable.category_1_un);
                    break;
                case 1:
                    holder.icon.setImageResource(R.drawable.category_2_un);
                    break;
                case 2:
                    holder.icon.setImageResource(R.drawable.category_3_un);
                    break;
                case 3:
                    holder.icon.setImageResource(R.drawable.category_4_un);
                    break;
                case 4:
                    holder.icon.setImageResource(R.drawable.category_5_un);
                    break;
                case 5:
                    holder.icon.setImageResource(R.drawable.category_6_un);
                    break;
                case 6:
                    holder.icon.setImageResource(R.drawable.category_7_un);
                    break;
                case 7:
                    holder.icon.setImageResource(R.drawable.category_8_un);
                    break;
                case 8:
                    holder.icon.setImageResource(R.drawable.category_9_un);
                    break;
            }
        }
    }

    /**
     * Example: checking 2 and then 5 leaves flags {2: false, 5: true} and mLastCheckedPosition 5;
     * checking 5 again sets it true once more and clears nothing.
     */
    public void setItemChecked(int position) {
        mBooleanArray.put(position, true);
        if (mLastCheckedPosition > -1 && mLastCheckedPosition != position) {
            mBooleanArray.put(mLastCheckedPosition, false);
            notifyItemChanged(mLastCheckedPosition);
        }
        // Rebinds every row so each one picks up its style from the updated flags.
        notifyDataSetChanged();
        // Stored only after the clearing step, which needs the previous value.
        mLastCheckedPosition = position;
    }

    /**
     * 点击事件回调方法
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        this.mClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Unchecked rows get a hidden divider, the background colour and light text; checked rows
        // get a visible divider, a white background and black text.
        if (!mBooleanArray.get(position)) {
            holder.viewLine.setVisibility(View.INVISIBLE);
            holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.colorBackground));
            holder.name.setTextColor(mContext.getResources().getColor(R.color.colorLightWord));
        } else {
            holder.viewLine.setVisibility(View.VISIBLE);
            holder.itemView.setBackgroundColor(Color.WHITE);
            holder.name.setTextColor(mContext.getResources().getColor(R.color.black));
        }
        holder.name.setText(mItems.get(position));
        // The same flag chooses the filled or outlined icon for this position.
        setIcon(mBooleanArray.get(position), holder, position);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_menu,parent,false);
        final MyViewHolder holder = new MyViewHolder(view);
        int position = holder.getAdapterPosition();
        if (position == 0) {
            setIcon(true, holder, position);
        } else {
            setIcon(false, holder, position);
        }
        /**
         * 控制点击事件
         */
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is read at tap time because the holder is created before it is bound to
                // any row and may later be rebound to others.
                int pos = holder.getAdapterPosition();
                // With no listener set, taps are ignored.
                if(mClickListener!=null){
                    mClickListener.onItemClick(pos,v, holder);
                }
            }
        });
        return holder;
    }

}
