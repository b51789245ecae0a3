/*
 * Shows a popup offering two condition modes, all and any, plus a cancel option. Cancel dismisses
 * the popup here, but the two options only call the caller's listener. A touch that ends above the
 * top of iconPopwindowLL also dismisses the popup.
 */
package com.LanmeNex.AliYunSmart.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.LanmeNex.AliYunSmart.R;

/*****
 * 自定义对话框Class
 ******/
public class SwitchConditionModePopWindows extends PopupWindow {

    private View mMenuView;
    private TextView allTV;
    private TextView anyALL;
    private TextView cancelTV;

    public SwitchConditionModePopWindows(final Activity context, View.OnClickListener listener) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popwindow_switch_condition_mode, null);

        //条件模式选项
        allTV  = (TextView) mMenuView.findViewById(R.id.tv_condition_mode_all);
        anyALL = (TextView) mMenuView.findViewById(R.id.tv_condition_mode_any);
        cancelTV = (TextView) mMenuView.findViewById(R.id.tv_condition_mode_cancel);
        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // One listener serves both options and receives the tapped view, so it has to compare
        // v.getId() with tv_condition_mode_all or tv_condition_mode_any. It must also call dismiss
        // itself if the popup should close.
        allTV.setOnClickListener(listener);
        anyALL.setOnClickListener(listener);

        //设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可获得焦点
        this.setFocusable(true);

        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The panel's top is read on every touch, so it reflects the current layout;
                // touches are consumed even when the popup stays open.
                int height = mMenuView.findViewById(R.id.iconPopwindowLL).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }
}
