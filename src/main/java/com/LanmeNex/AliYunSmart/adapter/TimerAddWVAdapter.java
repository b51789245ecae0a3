/*
 * Supplies the rows of a wheel picker, showing each string from the wheel adapter's list in a
 * single text view.
 */
package com.LanmeNex.AliYunSmart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.LanmeNex.AliYunSmart.R;
import com.wx.wheelview.adapter.BaseWheelAdapter;

public class TimerAddWVAdapter extends BaseWheelAdapter<String> {
    private Context mContext;

    public TimerAddWVAdapter(Context context) {
        mContext = context;
    }

    @Override
    public View bindView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A row is inflated only when the wheel supplies no view to reuse; a reused row carries
        // its holder as its tag, so only the text is reset.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_timer_add_wv, null);
            viewHolder.textView = view.findViewById(R.id.tv_timer_add_item);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.textView.setText(mList.get(position));
        return view;
    }

    public static class ViewHolder {
        public TextView textView;
    }
}
