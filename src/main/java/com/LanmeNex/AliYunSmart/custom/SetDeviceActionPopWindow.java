/*
 * Shows a popup with a vertical list of scene actions built from the passed SceneActionEntity
 * list, plus cancel and confirm buttons and a checkbox. Cancel dismisses the popup. Confirm and
 * checkbox changes are only forwarded to the caller's OnItemClickListener, so closing after
 * confirm is up to the caller. A touch that ends above the options panel closes the popup.
 */
package com.LanmeNex.AliYunSmart.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.adapter.RecyclerDeviceActionAdapter;
import com.LanmeNex.AliYunSmart.entity.SceneActionEntity;

import java.util.List;

/*****
 * 自定义对话框Class
 ******/
public class SetDeviceActionPopWindow extends PopupWindow {

    private View mMenuView;
    private TextView cancelTV;
    private TextView confirmTV;
    private CheckBox showCB;
    private RecyclerView recyclerView;
    private RecyclerDeviceActionAdapter adapter;

    /**
     * listener is used without a null check in the click, checkbox and initial callbacks, so it
     * must not be null.
     */
    public SetDeviceActionPopWindow(Activity context, final OnItemClickListener listener, List<SceneActionEntity> actionEntities) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popwindow_set_device_action, null);

        recyclerView  = (RecyclerView) mMenuView.findViewById(R.id.popwindow_set_place_recyclerView);
        //纵向列表
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new RecyclerDeviceActionAdapter(context, actionEntities);
        recyclerView.setAdapter(adapter);

        cancelTV=(TextView) mMenuView.findViewById(R.id.iv_action_cancel);
        confirmTV =(TextView) mMenuView.findViewById(R.id.iv_action_confirm);
        showCB=(CheckBox) mMenuView.findViewById(R.id.cb_is_show_next_time);

        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        confirmTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //通过listener接口返回值给外部类
                listener.onConfirmClick();
            }
        });

        // Checkbox changes are forwarded as they happen. Separately, the constructor reports false
        // once before the popup is shown, so the caller starts from unchecked whatever the
        // checkbox's layout state is.
        showCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                listener.onCheckChange(b);
            }
        });

        //通过listener接口返回值给外部类
        listener.onCheckChange(false);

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

            // On each ACTION_UP the touch y is compared with the top of iconPopwindowLL: with a
            // top of 600 px, lifting at y 300 dismisses and lifting at y 700 does not. Returning
            // true consumes every touch that reaches mMenuView, including ones below that top.
            @Override
            public boolean onTouch(View v, MotionEvent event) {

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

    //弹出窗体按钮回调接口
    public interface OnItemClickListener {
        //确认按钮的点击事件
        void onConfirmClick();
        //勾选框状态变化事件
        void onCheckChange(boolean isShow);
    }
}
