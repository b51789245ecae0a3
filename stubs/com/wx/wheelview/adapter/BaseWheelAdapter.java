// Stand-in for the WheelView library's row adapter: holds the wheel's data and binds one row view per item.
package com.wx.wheelview.adapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseWheelAdapter<T> {

    protected List<T> mList = new ArrayList<>();

    public final void setData(List<T> list) {
        mList = list != null ? list : new ArrayList<T>();
    }

    public final int getCount() {
        return mList.size();
    }

    public final T getItem(int position) {
        return mList.get(position);
    }

    protected abstract View bindView(int position, View convertView, ViewGroup parent);

    public final View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }
}
