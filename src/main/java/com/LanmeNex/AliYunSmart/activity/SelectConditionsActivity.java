/*
 * Menu for choosing which kind of scene condition to add: a time point, a time period or a device
 * status. onCreate registers the screen with MyApplication.addClearActivity, reads isAdd,
 * canAddtime and index from the intent, and then builds the view. The two time rows are enabled
 * only when canAddtime is true. They open their editors with isAdd true and the received index,
 * while the device status row opens SceneActionActivity with isAction false.
 */
package com.LanmeNex.AliYunSmart.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.application.MyApplication;
import com.LanmeNex.AliYunSmart.custom.CustomTitleBar;

public class SelectConditionsActivity extends BaseActivity implements View.OnClickListener {

    private CustomTitleBar customTitleBar; // 自定义标题栏
    private RelativeLayout timePointRL; // 时间点条件
    private RelativeLayout timePeriodRL; // 时间段条件
    private RelativeLayout deviceStatusRL; // 设备状态条件
    private View timePointV;
    private View timePeriodV;

    private boolean isAdd;
    private boolean canAddtime;
    private int index;

    /**
     * Only the left title button acts, routing to onBackPressed; the right and middle handlers are
     * empty.
     */
    private CustomTitleBar.TitleOnClickListener titleOnClickListener = new CustomTitleBar.TitleOnClickListener() {
        @Override
        public void onLeftClick() {
            onBackPressed();
        }

        @Override
        public void onRightClick() {
        }

        @Override
        public void onMiddleClick() {
        }
    };

    @SuppressLint("UseCompatLoadingForDrawables")
    private void initView() {
        customTitleBar = findViewById(R.id.ctb_select_conditions);
        customTitleBar.setOnTitleClickListener(titleOnClickListener);

        timePointRL = findViewById(R.id.rl_condition_time_point);
        timePeriodRL = findViewById(R.id.rl_condition_time_period);
        deviceStatusRL = findViewById(R.id.rl_condition_device_status);
        timePointV = findViewById(R.id.v_time_point);
        timePeriodV = findViewById(R.id.v_time_period);
        timePeriodRL.setClickable(false);

        timePointRL.setOnClickListener(this);
        timePeriodRL.setOnClickListener(this);
        deviceStatusRL.setOnClickListener(this);

        // With canAddtime false both time rows are disabled and timePointV and timePeriodV are
        // shown over them; with true those views are INVISIBLE, which keeps their layout space.
        timePointRL.setEnabled(canAddtime);
        timePeriodRL.setEnabled(canAddtime);

        if( canAddtime ){
            timePointV.setVisibility(View.INVISIBLE);
            timePeriodV.setVisibility(View.INVISIBLE);
        } else {
            timePointV.setVisibility(View.VISIBLE);
            timePeriodV.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.rl_condition_time_point:
                intent = new Intent(this, SceneTimerAddActivity.class);
                // isAdd true makes SceneTimerAddActivity start a new timer at the current time
                // instead of editing the entry at index.
                intent.putExtra("isAdd", true);
                intent.putExtra("index", index);
                startActivity(intent);
                break;
            case R.id.rl_condition_time_period:
                intent = new Intent(this, SceneTimeRangeActivity.class);
                intent.putExtra("isAdd", true);
                intent.putExtra("index", index);
                startActivity(intent);
                break;
            case R.id.rl_condition_device_status:
                intent = new Intent(this, SceneActionActivity.class);
                intent.putExtra("isAction", false);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_conditions);
        MyApplication.addClearActivity(this);
        Intent intent = getIntent();
        isAdd = intent.getBooleanExtra("isAdd", false);
        // canAddtime defaults to true, so time conditions are allowed unless the caller passes
        // false.
        canAddtime = intent.getBooleanExtra("canAddtime", true);
        index = intent.getIntExtra("index", 0);
        MyApplication.setStatusBar(this);
        initView();
    }
}
