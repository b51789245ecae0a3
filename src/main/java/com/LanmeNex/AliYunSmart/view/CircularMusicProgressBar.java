/*
 * Image view that draws a circular progress ring over its image: a light-grey full ring under a
 * theme-blue arc from the top clockwise, sized to the smaller side. setValue clamps progress to
 * 0..100, redraws and reports it to the listener; taps go to the listener's onClick and long
 * presses to onLongPress.
 */
package com.LanmeNex.AliYunSmart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.listener.OnCircularSeekBarChangeListener;

/**
 * 圆形进度条(固件升级页)：外圈灰色底环 + 蓝色进度弧，中间可显示图片，点击开始升级
 */
public class CircularMusicProgressBar extends AppCompatImageView {

    /**
     * Full scale: progress 50 sweeps 360 * 50 / 100 = 180 degrees.
     */
    private static final float MAX_VALUE = 100f;

    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcBounds = new RectF();
    private float mBorderWidth;
    private float mValue = 0;
    private OnCircularSeekBarChangeListener mListener;

    public CircularMusicProgressBar(Context context) {
        this(context, null);
    }

    public CircularMusicProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularMusicProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The stroke is 6 dp, e.g. 18 px at density 3.
        mBorderWidth = 6 * getResources().getDisplayMetrics().density;
        mBackgroundPaint.setStyle(Paint.Style.STROKE);
        mBackgroundPaint.setStrokeWidth(mBorderWidth);
        mBackgroundPaint.setColor(Color.parseColor("#E5E5E5"));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(mBorderWidth);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(ContextCompat.getColor(context, R.color.colorBlueTheme));
        // 点击(performClick)开始升级，长按回调onLongPress
        setClickable(true);
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mListener != null) {
                    mListener.onLongPress(CircularMusicProgressBar.this);
                }
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
    }

    public void setOnCircularBarChangeListener(OnCircularSeekBarChangeListener listener) {
        mListener = listener;
    }

    /**
     * 设置进度，0~100
     */
    public void setValue(float value) {
        if (value < 0) {
            value = 0;
        }
        if (value > MAX_VALUE) {
            value = MAX_VALUE;
        }
        mValue = value;
        invalidate();
        if (mListener != null) {
            // The listener gets fromUser false and the truncated value, e.g. 42.7 reports 42.
            mListener.onProgressChanged(this, (int) mValue, false);
        }
    }

    public float getValue() {
        return mValue;
    }

    @Override
    public boolean performClick() {
        // super.performClick still runs any OnClickListener set on the view.
        super.performClick();
        if (mListener != null) {
            mListener.onClick(this);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centered on its path, so the oval is inset by half the stroke: a 200x100
        // view with a 12 px stroke gets left 56, top 6, right 144, bottom 94.
        float half = mBorderWidth / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + half;
        float top = (getHeight() - size) / 2 + half;
        mArcBounds.set(left, top, left + size - mBorderWidth, top + size - mBorderWidth);
        canvas.drawArc(mArcBounds, 0, 360, false, mBackgroundPaint);
        // Start angle -90 begins the arc at the top.
        canvas.drawArc(mArcBounds, -90, 360 * mValue / MAX_VALUE, false, mProgressPaint);
    }
}
