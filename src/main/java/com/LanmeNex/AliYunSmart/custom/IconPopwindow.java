/*
 * Bottom pop-up with album, camera and cancel choices. The layout is inflated once, album and
 * camera clicks go to the caller's listener, and the window closes itself on cancel or on a
 * release above the panel.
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
 * 更换头像的底部弹出框：相册、拍照、取消
 ******/
public class IconPopwindow extends PopupWindow {

    private View mMenuView;
    private TextView albumTV;
    private TextView cameraTV;
    private TextView cancelTV;

    /**
     * 相册、拍照共用一个监听，按view id区分；取消和点击面板上方区域关闭弹出框
     */
    public IconPopwindow(final Activity context, View.OnClickListener listener) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popwindow_icon, null);

        albumTV = (TextView) mMenuView.findViewById(R.id.popwindowAlbumTV);
        cameraTV = (TextView) mMenuView.findViewById(R.id.popwindowCameraTV);
        cancelTV = (TextView) mMenuView.findViewById(R.id.popwindowCancelTV);
        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The caller's listener receives both option clicks; this window does not close itself on
        // either of them.
        albumTV.setOnClickListener(listener);
        cameraTV.setOnClickListener(listener);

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
                // The panel's top edge is the threshold for the touch y; only a finger lifted
                // above it closes the window.
                int height = mMenuView.findViewById(R.id.iconPopwindowLL).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch on the root, down and move events included.
                return true;
            }
        });
    }
}
