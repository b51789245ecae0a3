/*
 * Horizontal bottom tab bar built in code: each addItem call appends an equal-width tab with an
 * icon above a title and returns the bar for chaining. Taps on a tab, its icon or its text, and
 * setCurrentItem, all go through select, which tracks mCurrentPosition, recolors the old and new
 * tabs and notifies the listener. The three lists are indexed by tab position, so they must grow
 * together, as addItem does.
 */
package com.LanmeNex.AliYunSmart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.LanmeNex.AliYunSmart.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页底部导航栏，每个标签为图标 + 文字
 */
public class BottomBar extends LinearLayout {

    private final List<LinearLayout> mTabs = new ArrayList<>();
    private final List<ImageView> mIcons = new ArrayList<>();
    private final List<TextView> mTitles = new ArrayList<>();
    /**
     * Starts at 0, so the first tab added is drawn selected before any click, and select(0) then
     * only reports a reselect.
     */
    private int mCurrentPosition = 0;
    private OnTabSelectedListener mListener;

    /**
     * 标签选中回调
     */
    public interface OnTabSelectedListener {
        void onTabSelected(int position, int prePosition);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * 添加一个标签，第一个添加的标签默认选中
     */
    public BottomBar addItem(int iconRes, String title) {
        // The new tab's position is the count of tabs added before it; the click listener captures
        // it.
        final int position = mTabs.size();
        float density = getResources().getDisplayMetrics().density;

        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);
        // Sizes are in dp scaled by density: 5 dp padding at density 2 is 10 px.
        int padding = (int) (5 * density);
        tab.setPadding(0, padding, 0, padding);

        ImageView icon = new ImageView(getContext());
        int size = (int) (24 * density);
        icon.setImageResource(iconRes);
        tab.addView(icon, new LayoutParams(size, size));

        TextView text = new TextView(getContext());
        text.setText(title);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        text.setGravity(Gravity.CENTER);
        tab.addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // 图标和文字也响应点击，效果与点击整个标签相同
        OnClickListener clickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                select(position);
            }
        };
        tab.setOnClickListener(clickListener);
        icon.setOnClickListener(clickListener);
        text.setOnClickListener(clickListener);

        mTabs.add(tab);
        mIcons.add(icon);
        mTitles.add(text);
        // Width 0 with weight 1 splits the bar's width equally among all tabs.
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        // Only the tab at mCurrentPosition gets the selected color.
        setTabColor(position, position == mCurrentPosition);
        return this;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener onTabSelectedListener) {
        mListener = onTabSelectedListener;
    }

    /**
     * 选中指定标签，效果与点击该标签相同
     */
    public void setCurrentItem(int position) {
        select(position);
    }

    public int getCurrentItemPosition() {
        return mCurrentPosition;
    }

    private void select(int position) {
        // Out-of-range positions, including any call before tabs exist, are ignored without
        // callbacks.
        if (position < 0 || position >= mTabs.size()) {
            return;
        }
        if (position == mCurrentPosition) {
            if (mListener != null) {
                mListener.onTabReselected(position);
            }
            return;
        }
        int prePosition = mCurrentPosition;
        mCurrentPosition = position;
        setTabColor(prePosition, false);
        setTabColor(position, true);
        // mCurrentPosition and colors are already updated, so getCurrentItemPosition inside the
        // callbacks returns the new tab; onTabSelected comes before onTabUnselected.
        if (mListener != null) {
            mListener.onTabSelected(position, prePosition);
            mListener.onTabUnselected(prePosition);
        }
    }

    private void setTabColor(int position, boolean selected) {
        int color = ContextCompat.getColor(getContext(), selected ? R.color.colorBlueTheme : R.color.tab_unselect);
        // The icon is tinted and the title colored alike; setSelected also lets state-list
        // backgrounds follow.
        mIcons.get(position).setColorFilter(color);
        mTitles.get(position).setTextColor(color);
        mTabs.get(position).setSelected(selected);
    }
}
