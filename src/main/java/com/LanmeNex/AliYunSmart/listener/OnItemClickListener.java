package com.LanmeNex.AliYunSmart.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row tap in a RecyclerView list. position may be RecyclerView.NO_POSITION.
 */
public interface OnItemClickListener {
    void onItemClick(int position, View view, RecyclerView.ViewHolder holder);
}
