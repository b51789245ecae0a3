// Stand-in for the WheelView library's wheel picker: a ListView that snaps a row to its centre and reports the centred item.
package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.wx.wheelview.adapter.BaseWheelAdapter;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class WheelView extends ListView {

    public enum Skin {
        Holo, None
    }

    public static class WheelViewStyle {
        public int selectedTextColor = Color.BLACK;
        public int textColor = Color.GRAY;
        public int holoBorderColor = Color.LTGRAY;
        // In sp; 0 or less keeps the row's own size.
        public int selectedTextSize = -1;
    }

    public interface OnWheelItemSelectedListener {
        void onItemSelected(int position, Object item);
    }

    // Rows of a looping wheel: the data repeated this many times, centred in the middle copy.
    private static final int LOOP_COPIES = 1000;

    private final int mItemHeight;
    private final Paint mBorderPaint = new Paint();
    private final Map<TextView, Float> mRowTextSizes = new WeakHashMap<>();
    private final RowAdapter mRowAdapter = new RowAdapter();

    private BaseWheelAdapter mWheelAdapter;
    private Skin mSkin = Skin.None;
    private WheelViewStyle mStyle = new WheelViewStyle();
    private int mWheelSize = 3;
    private boolean mLoop;
    private int mCurrentPosition;
    private OnWheelItemSelectedListener mListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mItemHeight = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                context.getResources().getDisplayMetrics()));
        mBorderPaint.setStrokeWidth(Math.max(1, mItemHeight / 40f));
        setDivider(null);
        setDividerHeight(0);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setSelector(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        super.setAdapter(mRowAdapter);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    snapToCentre();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                refreshRowStyles();
            }
        });
    }

    public void setWheelAdapter(BaseWheelAdapter adapter) {
        mWheelAdapter = adapter;
        rebuild();
    }

    @SuppressWarnings("unchecked")
    public void setWheelData(List list) {
        if (mWheelAdapter != null) {
            mWheelAdapter.setData(list);
        }
        rebuild();
    }

    public void setSkin(Skin skin) {
        mSkin = skin != null ? skin : Skin.None;
        invalidate();
    }

    public void setStyle(WheelViewStyle style) {
        mStyle = style != null ? style : new WheelViewStyle();
        refreshRowStyles();
        invalidate();
    }

    public void setWheelSize(int wheelSize) {
        // An odd count keeps one row in the middle.
        mWheelSize = Math.max(1, wheelSize % 2 == 0 ? wheelSize + 1 : wheelSize);
        rebuild();
        requestLayout();
    }

    public void setLoop(boolean loop) {
        mLoop = loop;
        rebuild();
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener listener) {
        mListener = listener;
    }

    // Selects the data item at position, centres it and reports it.
    @Override
    public void setSelection(int position) {
        int count = dataCount();
        if (count == 0) {
            return;
        }
        mCurrentPosition = Math.max(0, Math.min(position, count - 1));
        scrollRowToCentre(rowForData(mCurrentPosition));
        fireSelected();
    }

    // ========== internals ==========
    private int dataCount() {
        return mWheelAdapter != null ? mWheelAdapter.getCount() : 0;
    }

    private int half() {
        return mWheelSize / 2;
    }

    private int rowForData(int dataPosition) {
        if (mLoop) {
            return dataCount() * (LOOP_COPIES / 2) + dataPosition;
        }
        return dataPosition + half();
    }

    // -1 for the blank rows that let the first and last item reach the centre.
    private int dataForRow(int row) {
        int count = dataCount();
        if (count == 0) {
            return -1;
        }
        if (mLoop) {
            return row % count;
        }
        int data = row - half();
        return data >= 0 && data < count ? data : -1;
    }

    private void rebuild() {
        int count = dataCount();
        if (mCurrentPosition >= count) {
            mCurrentPosition = 0;
        }
        mRowAdapter.notifyDataSetChanged();
        if (count > 0) {
            scrollRowToCentre(rowForData(mCurrentPosition));
        }
    }

    private void scrollRowToCentre(int row) {
        super.setSelectionFromTop(Math.max(0, row - half()), 0);
        refreshRowStyles();
    }

    private void fireSelected() {
        if (mListener != null && mCurrentPosition < dataCount()) {
            mListener.onItemSelected(mCurrentPosition, mWheelAdapter.getItem(mCurrentPosition));
        }
    }

    private int centreRow() {
        int centre = getHeight() / 2;
        int best = -1;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int distance = Math.abs(child.getTop() + child.getHeight() / 2 - centre);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = getFirstVisiblePosition() + i;
            }
        }
        return best;
    }

    private void snapToCentre() {
        if (getChildCount() == 0 || dataCount() == 0) {
            return;
        }
        int row = centreRow();
        int data = dataForRow(row);
        if (data < 0) {
            // A blank row is in the middle: the nearest real item is taken.
            data = row < half() ? 0 : dataCount() - 1;
            row = rowForData(data);
        }
        View child = getChildAt(row - getFirstVisiblePosition());
        int offset = child != null ? child.getTop() + child.getHeight() / 2 - getHeight() / 2 : 0;
        if (child == null) {
            scrollRowToCentre(row);
        } else if (offset != 0) {
            smoothScrollBy(offset, 120);
            return;
        }
        if (data != mCurrentPosition) {
            mCurrentPosition = data;
            fireSelected();
        }
        refreshRowStyles();
    }

    private void refreshRowStyles() {
        int centre = getChildCount() > 0 ? centreRow() : rowForData(mCurrentPosition);
        for (int i = 0; i < getChildCount(); i++) {
            styleRow(getChildAt(i), getFirstVisiblePosition() + i == centre);
        }
    }

    private void styleRow(View view, boolean selected) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            Float ownSize = mRowTextSizes.get(textView);
            if (ownSize == null) {
                ownSize = textView.getTextSize();
                mRowTextSizes.put(textView, ownSize);
            }
            textView.setTextColor(selected ? mStyle.selectedTextColor : mStyle.textColor);
            if (selected && mStyle.selectedTextSize > 0) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mStyle.selectedTextSize);
            } else {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ownSize);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                styleRow(group.getChildAt(i), selected);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(mItemHeight * mWheelSize, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (dataCount() > 0) {
            scrollRowToCentre(rowForData(mCurrentPosition));
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mSkin == Skin.Holo) {
            mBorderPaint.setColor(mStyle.holoBorderColor);
            float top = half() * mItemHeight;
            float bottom = top + mItemHeight;
            canvas.drawLine(0, top, getWidth(), top, mBorderPaint);
            canvas.drawLine(0, bottom, getWidth(), bottom, mBorderPaint);
        }
    }

    private class RowAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            int count = dataCount();
            if (count == 0) {
                return 0;
            }
            return mLoop ? count * LOOP_COPIES : count + 2 * half();
        }

        @Override
        public Object getItem(int row) {
            int data = dataForRow(row);
            return data >= 0 ? mWheelAdapter.getItem(data) : null;
        }

        @Override
        public long getItemId(int row) {
            return row;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int row) {
            return dataForRow(row) >= 0 ? 0 : 1;
        }

        @Override
        public View getView(int row, View convertView, ViewGroup parent) {
            int data = dataForRow(row);
            View view;
            if (data < 0) {
                view = convertView != null ? convertView : new View(parent.getContext());
            } else {
                view = mWheelAdapter.getView(data, convertView, parent);
                styleRow(view, row == rowForData(mCurrentPosition));
            }
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mItemHeight));
            return view;
        }
    }
}
