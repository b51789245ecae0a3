/*
 * Adds or edits a time-point condition in the scene condition list that MyApplication holds.
 * onCreate reads isAdd and index from the intent and fetches the shared list. initView then builds
 * two looping wheels, hours 00–23 and minutes 00–59, whose listeners keep hourStr and minuteStr
 * current. initData either seeds the wheels with the current time or parses the cron of the entry
 * at index. The weekday row opens SceneTimerWeekActivity for a result that updates weekdayStr;
 * saving builds a linux cron string, adds or replaces the list entry and writes the list back,
 * while deleting removes the entry after confirmation.
 */
package com.LanmeNex.AliYunSmart.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.adapter.TimerAddWVAdapter;
import com.LanmeNex.AliYunSmart.application.MyApplication;
import com.LanmeNex.AliYunSmart.db.MySharedPreferences;
import com.LanmeNex.AliYunSmart.entity.ConditionTimerEntity;
import com.LanmeNex.AliYunSmart.utils.WeekUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TreeSet;

public class SceneTimerAddActivity extends BaseActivity implements View.OnClickListener{

    private final String TAG = SceneTimerAddActivity.class.getSimpleName();

    private RelativeLayout backRL; // 返回
    private TextView timePointSaveTV; // 保存
    private RelativeLayout rl_add_scene_timer_week;
    private WheelView hourWV; // 时
    private WheelView minuteWV; // 分
    private TextView tv_scene_timer_add_week;
    private TextView deleteTV; // 删除定时器

    private MySharedPreferences mySharedPreferences;

    /**
     * True when the caller asked for a new condition; false means the entry at index is edited or
     * deleted.
     */
    private boolean isAdd;
    private int index;
    private String sceneId;
    /**
     * Shared scene condition list taken from MyApplication in onCreate; every save or delete
     * writes it back with setSceneConditionLists.
     */
    private List<JSONObject> caConditionList;
    private TreeSet<Integer> weekdayTreeSet;

    private ConditionTimerEntity conditionTimerEntity;
    private ConditionTimerEntity.ParamsDTO paramsDTO;
    /**
     * Selected hour as text, written by initData and by the wheel listener; save parses it with
     * Integer.parseInt, so it must hold only digits.
     */
    private String hourStr;
    private String minuteStr;
    /**
     * Any other value is a comma list of day numbers 1–7, as returned by SceneTimerWeekActivity.
     */
    private String weekdayStr = "*"; // 时间周期 默认每天
    private String startTime;
    private String cron;

    /**
     * 生成小时硬编码数据
     */
    private ArrayList<String> createHours() {
        // Single digits are zero-padded so that position i holds the text for hour i, e.g. 7
        // becomes "07"; initData relies on this when it calls setSelection(hour).
        ArrayList<String> hours = new ArrayList<>();
        for( int i=0; i<24; i++ ){
            if( i<10 ){
                hours.add("0" + i);
            } else {
                hours.add(i + "");
            }
        }
        return hours;
    }

    /**
     * 生成分钟硬编码数据
     */
    private ArrayList<String> createMinutes() {
        // Same layout as the hours list, so position i holds minute i, e.g. 5 becomes "05".
        ArrayList<String> minutes = new ArrayList<>();
        for( int i=0; i<60; i++ ){
            if( i<10 ){
                minutes.add("0" + i);
            } else {
                minutes.add(i + "");
            }
        }
        return minutes;
    }

    /**
     * 删除场景联动条件
     */
    private void deleteSceneCondition(Context context) {
        // Builds a confirm dialog from the dialog_logout layout, with the delete prompt as its
        // title.
        final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_logout, null);
        LinearLayout dialogView = (LinearLayout) view.findViewById(R.id.dialog_view);
        TextView titleTV = (TextView) view.findViewById(R.id.tv_title); // 标题
        TextView logoutCancel = (TextView) view.findViewById(R.id.tv_cancel); // 取消
        TextView logoutQuit = (TextView) view.findViewById(R.id.tv_confirm); // 确定

        titleTV.setText(getResources().getString(R.string.scene_condition_delete_content));

        logoutQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 删除当前场景条件，并返回场景添加页面
                caConditionList.remove(index);
                // remove(index) shifts every later entry down by one before the list is stored
                // back.
                MyApplication.setSceneConditionLists(caConditionList);
                dialog.dismiss();
                finish();
            }
        });

        logoutCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 取消
                dialog.dismiss();
            }
        });

        // 设置点击外部可取消
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(dialogView,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Window attributes are set after setContentView: full width, height wrapping the content,
        // centred, with the pop animation.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(layoutParams);
        window.setWindowAnimations(R.style.PopWindowAnimStyle);
        dialog.show();
    }

    private void initData() {
        mySharedPreferences = MySharedPreferences.getInstance(this);
        weekdayTreeSet = new TreeSet<>();
        if( isAdd ){
            // 添加定时器
            deleteTV.setVisibility(View.GONE);
            // For a new timer the wheels start at the current time; the strings are unpadded, e.g.
            // 9:05 gives hourStr "9" and minuteStr "5", which parseInt on save still reads.
            Calendar calendar = Calendar.getInstance();
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            hourStr = "" + hour; // 取24小时
            minuteStr = "" + minute;
            hourWV.setSelection(hour);
            minuteWV.setSelection(minute);
            // A fresh entity and params object; the cron is filled in only on save.
            conditionTimerEntity = new ConditionTimerEntity();
            paramsDTO = new ConditionTimerEntity.ParamsDTO();
        } else {
            // 编辑定时器
            deleteTV.setVisibility(View.VISIBLE);
            // For an edit, the stored JSONObject is turned into JSON text and parsed back into a
            // ConditionTimerEntity.
            conditionTimerEntity = JSON.parseObject(caConditionList.get(index).toString(), ConditionTimerEntity.class);
            if( conditionTimerEntity != null ){
                paramsDTO = conditionTimerEntity.getParams();
                startTime = paramsDTO.getCron();
                if( startTime != null && !startTime.equals("") ){
                    // Cron fields are minute, hour, day, month and weekday, so for "0 3 31 10 *"
                    // the wheels select 03:00 and weekdayStr becomes "*".
                    String[] split = startTime.split(" "); // 0 3 31 10 *
                    hourStr = split[1];
                    minuteStr = split[0];
                    hourWV.setSelection(Integer.valueOf(hourStr));
                    minuteWV.setSelection(Integer.valueOf(minuteStr));
                    weekdayStr = split[4];
                    setTimer(weekdayStr);
                }
            }
        }
    }

    private void initView() {
        backRL = findViewById(R.id.rl_scene_timer_add_back);
        timePointSaveTV = findViewById(R.id.tv_time_point_save);
        rl_add_scene_timer_week = findViewById(R.id.rl_add_scene_timer_week);
        hourWV = findViewById(R.id.wv_scene_timer_add_hour);
        minuteWV = findViewById(R.id.wv_scene_timer_add_minute);
        tv_scene_timer_add_week = findViewById(R.id.tv_scene_timer_add_week);
        deleteTV = findViewById(R.id.tv_delete_time);

        backRL.setOnClickListener(this);
        deleteTV.setOnClickListener(this);
        timePointSaveTV.setOnClickListener(this);
        rl_add_scene_timer_week.setOnClickListener(this);

        // One style object is shared by both wheels.
        WheelView.WheelViewStyle wvs = new WheelView.WheelViewStyle();
        wvs.selectedTextColor = getResources().getColor(R.color.smssdk_black); // 当前项前景色
        wvs.textColor = getResources().getColor(R.color.smssdk_gray); // 非当前项前景色
        wvs.holoBorderColor = getResources().getColor(R.color.colorBackground); // 分割线颜色
        wvs.selectedTextSize = 18; // 当前项字体大小
        hourWV.setWheelAdapter(new TimerAddWVAdapter(this));
        hourWV.setSkin(WheelView.Skin.Holo);
        hourWV.setWheelData(createHours());
        hourWV.setStyle(wvs);
        // Three rows are visible and looping is on, so scrolling past 23 or 59 wraps to 00.
        hourWV.setWheelSize(3); // 显示子项数量
        hourWV.setLoop(true); // 是否循环滚动
        hourWV.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                // Item text is stored as it is, so values picked on the wheel are zero-padded,
                // such as "08".
                hourStr = o.toString();
            }
        });

        minuteWV.setWheelAdapter(new TimerAddWVAdapter(this));
        minuteWV.setSkin(WheelView.Skin.Holo);
        minuteWV.setWheelData(createMinutes());
        minuteWV.setStyle(wvs);
        minuteWV.setWheelSize(3); // 显示子项数量
        minuteWV.setLoop(true); // 是否循环滚动
        minuteWV.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                minuteStr = o.toString();
            }
        });
    }

    /**
     * Shows the repeat label: a value containing '*' gets the every-day text, and any other value
     * gets the label from WeekUtil.numToWeek.
     */
    private void setTimer(String weekday) {
        if( weekday.contains("*") ){
            tv_scene_timer_add_week.setText(getResources().getString(R.string.scene_add_timer_one));
        } else {
            tv_scene_timer_add_week.setText(WeekUtil.numToWeek(this, weekday));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 3000 is the request code used to open SceneTimerWeekActivity, and 3001 is the result
        // code its handleSave sets, so only that screen's answer updates weekdayStr.
        if( requestCode == 3000 && resultCode == 3001 ){
            weekdayStr = data.getStringExtra("weekdayStr");
            Log.e(TAG, "weekdayStr: " + weekdayStr);
            setTimer(weekdayStr);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        Intent intent;
        String timerCron;
        switch (v.getId()){
            case R.id.rl_scene_timer_add_back:
                // 取消
                finish();
                break;
            case R.id.tv_time_point_save:
                // 保存
                if( weekdayStr.contains("*") ){
                    Calendar calendar = Calendar.getInstance();
                    int hour = calendar.get(Calendar.HOUR_OF_DAY); // 24小时
                    int minute = calendar.get(Calendar.MINUTE);
                    if( Integer.parseInt(hourStr) < hour ){
                        // 选择的小时小于现在时间，定时器在明天开始执行
                        calendar.add(Calendar.DAY_OF_MONTH, 1);
                        int day = calendar.get(Calendar.DAY_OF_MONTH);
                        // Calendar.MONTH counts from 0, hence month + 1 below; adding a day first
                        // rolls the month over at month end, e.g. 31 January becomes day 1, month
                        // 2.
                        int month = calendar.get(Calendar.MONTH);
                        timerCron = minuteStr + " " + hourStr + " " + day + " " + (month + 1) + " *";
                    } else if( Integer.parseInt(hourStr) == hour ) {
                        if( Integer.parseInt(minuteStr) <= minute ){
                            // 选择的分钟小于等于当前时间，定时器在明天开始执行
                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                            int day = calendar.get(Calendar.DAY_OF_MONTH);
                            int month = calendar.get(Calendar.MONTH);
                            timerCron = minuteStr + " " + hourStr + " " + day + " " + (month + 1) + " *";
                        } else {
                            // 定时器当天就可以开始执行
                            int day = calendar.get(Calendar.DAY_OF_MONTH);
                            int month = calendar.get(Calendar.MONTH);
                            timerCron = minuteStr + " " + hourStr + " " + day + " " + (month + 1) + " *";
                        }
                    } else {
                        // 定时器当天就可以开始执行
                        int day = calendar.get(Calendar.DAY_OF_MONTH);
                        int month = calendar.get(Calendar.MONTH);
                        timerCron = minuteStr + " " + hourStr + " " + day + " " + (month + 1) + " *";
                    }
                } else {
                    // With chosen weekdays the date fields stay '*', e.g. 08:30 on days 1 and 3
                    // gives "30 08 * * 1,3".
                    timerCron = minuteStr + " " + hourStr + " " + "* *" + " " + weekdayStr;
                }
                paramsDTO.setCron(timerCron);
                paramsDTO.setCronType("linux");
                conditionTimerEntity.setParams(paramsDTO);

                // The entity is serialised and reparsed so the list keeps holding JSONObjects, the
                // same type initData reads back with caConditionList.get(index).
                String entityJsonStr = JSON.toJSONString(conditionTimerEntity);

                // New entries are appended at the end; edits replace the entry at index in place.
                if( isAdd ){
                    caConditionList.add(JSON.parseObject(entityJsonStr));
                } else {
                    caConditionList.set(index, JSON.parseObject(entityJsonStr));
                }
                MyApplication.setSceneConditionLists(caConditionList);
                // SelectConditionsActivity registers itself with addClearActivity; this call runs
                // after the list is stored and just before finishing.
                MyApplication.deleteNeedClearActivity();
                finish();
                break;
            case R.id.rl_add_scene_timer_week:
                // 选择星期或者周期
                intent = new Intent(SceneTimerAddActivity.this, SceneTimerWeekActivity.class);
                // Passes the current weekdayStr so the week screen can tick the days already
                // chosen.
                intent.putExtra("weekdayStr", weekdayStr);
                startActivityForResult(intent, 3000);
                break;
            case R.id.tv_delete_time:
                // 删除该场景联动条件
                deleteSceneCondition(SceneTimerAddActivity.this);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene_timer_add);
        Intent intent = getIntent();
        // isAdd defaults to false, so a caller that omits it opens the editor on the entry at
        // index, which defaults to 0.
        isAdd = intent.getBooleanExtra("isAdd", false);
        index = intent.getIntExtra("index", 0);
        caConditionList = MyApplication.getSceneConditionLists();
        MyApplication.setStatusBar(this);
        // initView must run before initData, because initData sets wheel selections and the delete
        // button's visibility on the views that initView finds.
        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
