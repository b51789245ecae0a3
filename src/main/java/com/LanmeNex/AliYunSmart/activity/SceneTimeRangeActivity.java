/*
 * Lets the user create or edit a scene's time-range condition: four looping wheels pick the start
 * and end hour and minute, a switch pins the range to 00:00–23:59, and a separate week screen
 * returns the repeat days. onCreate reads "isAdd" and "index" from the intent and takes the shared
 * condition list from MyApplication. It then runs initView, which builds the wheels and listeners,
 * before initData, which fills them from the current clock or from the JSON entry at index. The
 * chosen values live in four string fields and weekdayStr. Saving writes them into the params
 * object, turns the entity into a JSONObject and appends it to the shared list or replaces the
 * entry; delete removes the entry after a confirm dialog.
 */
package com.LanmeNex.AliYunSmart.activity;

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
import com.LanmeNex.AliYunSmart.entity.ConditionTimeRangeEntity;
import com.LanmeNex.AliYunSmart.utils.WeekUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.suke.widget.SwitchButton;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TreeSet;

public class SceneTimeRangeActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = SceneTimeRangeActivity.class.getSimpleName();

    private RelativeLayout backRL;
    private TextView timeRangeSaveTV;
    private RelativeLayout repetRL;
    private WheelView startHourWV;
    private WheelView startMinuteWV;
    private WheelView endHourWV;
    private WheelView endMinuteWV;
    private SwitchButton allDaySB;
    private View startTimeV;
    private View endTimeV;
    private TextView repetTV;
    private TextView deleteTV;

    /**
     * True when creating a new condition. It hides the delete button, seeds the wheels with the
     * current time, and makes save append rather than replace.
     */
    private boolean isAdd;

    private TreeSet<Integer> weekdayTreeSet;
    /**
     * The shared list of scene conditions from MyApplication, each held as a JSONObject. This
     * screen changes it in place and hands it back through MyApplication.setSceneConditionLists.
     */
    private List<JSONObject> caConditionList;
    private ConditionTimeRangeEntity conditionTimeRangeEntity;
    private ConditionTimeRangeEntity.ParamsDTO paramsDTO;

    /**
     * Position of the edited entry in caConditionList, from the intent with a default of 0. It is
     * read when loading, replacing and deleting.
     */
    private int index;

    /**
     * Two-digit texts such as "07", kept in step with the wheels by their listeners and joined as
     * "HH:mm" on save.
     */
    private String startHourStr;
    private String startMinuteStr;
    private String endHourStr;
    private String endMinuteStr;
    /**
     * Repeat days as returned by the week screen. Null means no repeat, and setTimer then shows
     * the one-time label.
     */
    private String weekdayStr = null;

    private void initView() {

        backRL = findViewById(R.id.rl_scene_timer_range_back);
        timeRangeSaveTV = findViewById(R.id.tv_time_range_save);
        repetRL = findViewById(R.id.rl_time_range_week);
        startHourWV = findViewById(R.id.wv_scene_timer_start_hour);
        startMinuteWV = findViewById(R.id.wv_scene_timer_start_minute);
        endHourWV = findViewById(R.id.wv_scene_timer_end_hour);
        endMinuteWV = findViewById(R.id.wv_scene_timer_end_minute);
        allDaySB = findViewById(R.id.sb_item_time_range_all_day);
        startTimeV = findViewById(R.id.v_start_time);
        endTimeV = findViewById(R.id.v_end_time);
        repetTV = findViewById(R.id.tv_scene_timer_add_week);
        deleteTV = findViewById(R.id.tv_delete_time_range);

        backRL.setOnClickListener(this);
        timeRangeSaveTV.setOnClickListener(this);
        repetRL.setOnClickListener(this);
        deleteTV.setOnClickListener(this);

        // Checking sets the wheels to 00:00 and 23:59 and locks them. The four strings are
        // assigned directly so a save yields exactly "00:00" and "23:59". Unchecking only unlocks
        // the wheels and keeps their current positions.
        allDaySB.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    startTimeV.setVisibility(View.VISIBLE);
                    endTimeV.setVisibility(View.VISIBLE);
                    startHourWV.setSelection(0);
                    startMinuteWV.setSelection(0);
                    endHourWV.setSelection(23);
                    endMinuteWV.setSelection(59);
                    startHourStr = "00";
                    startMinuteStr = "00";
                    endHourStr = "23";
                    endMinuteStr = "59";

                    startHourWV.setEnabled(false);
                    startMinuteWV.setEnabled(false);
                    endHourWV.setEnabled(false);
                    endMinuteWV.setEnabled(false);

                } else {
                    startTimeV.setVisibility(View.INVISIBLE);
                    endTimeV.setVisibility(View.INVISIBLE);

                    startHourWV.setEnabled(true);
                    startMinuteWV.setEnabled(true);
                    endHourWV.setEnabled(true);
                    endMinuteWV.setEnabled(true);
                }
            }
        });


        // One style object shared by all four wheels, so a change here restyles every wheel.
        WheelView.WheelViewStyle wheelViewStyle = new WheelView.WheelViewStyle();
        wheelViewStyle.selectedTextColor = getResources().getColor(R.color.smssdk_black);
        wheelViewStyle.textColor = getResources().getColor(R.color.smssdk_gray);
        wheelViewStyle.holoBorderColor = getResources().getColor(R.color.colorBackground);
        wheelViewStyle.selectedTextSize = 18;
        startHourWV.setWheelAdapter(new TimerAddWVAdapter(this));
        startHourWV.setSkin(WheelView.Skin.Holo);
        // Positions in the hour list equal the hour values, so setSelection(hour) elsewhere lands
        // on the matching label.
        startHourWV.setWheelData(createHours());
        startHourWV.setStyle(wheelViewStyle);
        startHourWV.setWheelSize(3);
        startHourWV.setLoop(true);
        startHourWV.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                // Stores the item's label rather than the position, so the saved text keeps its
                // leading zero.
                startHourStr = o.toString();
            }
        });


        startMinuteWV.setWheelAdapter(new TimerAddWVAdapter(this));
        startMinuteWV.setSkin(WheelView.Skin.Holo);
        startMinuteWV.setWheelData(createMinutes());
        startMinuteWV.setStyle(wheelViewStyle);
        startMinuteWV.setWheelSize(3);
        startMinuteWV.setLoop(true);
        startMinuteWV.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                startMinuteStr = o.toString();
            }
        });

        endHourWV.setWheelAdapter(new TimerAddWVAdapter(this));
        endHourWV.setSkin(WheelView.Skin.Holo);
        endHourWV.setWheelData(createHours());
        endHourWV.setStyle(wheelViewStyle);
        endHourWV.setWheelSize(3);
        endHourWV.setLoop(true);
        endHourWV.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                endHourStr = o.toString();
            }
        });

        endMinuteWV.setWheelAdapter(new TimerAddWVAdapter(this));
        endMinuteWV.setSkin(WheelView.Skin.Holo);
        endMinuteWV.setWheelData(createMinutes());
        endMinuteWV.setStyle(wheelViewStyle);
        endMinuteWV.setWheelSize(3);
        endMinuteWV.setLoop(true);
        endMinuteWV.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                endMinuteStr = o.toString();
            }
        });

    }

    /**
     * Builds "00" to "23", padding values below 10. Index i holds hour i, for example index 7
     * gives "07".
     */
    private ArrayList<String> createHours() {
        ArrayList<String> hours = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hours.add("0" + i);
            } else {
                hours.add(i + "");
            }
        }
        return hours;
    }

    /**
     * Builds "00" to "59" the same way, so index 5 gives "05".
     */
    private ArrayList<String> createMinutes() {
        ArrayList<String> minutes = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                minutes.add("0" + i);
            } else {
                minutes.add(i + "");
            }
        }
        return minutes;
    }

    /**
     * Null or empty input shows the one-time string. Anything else goes to WeekUtil.numToWeek for
     * a readable day list.
     */
    private void setTimer(String weekdayStr) {
        if (weekdayStr == null || weekdayStr.equals("")) {
            repetTV.setText(getResources().getString(R.string.scene_add_timer_one));
        } else {
            repetTV.setText(WeekUtil.numToWeek(this, weekdayStr));
        }
    }

    /**
     * Needs initView to have run first, because it selects wheel positions and toggles views that
     * initView found.
     */
    private void initData() {
        weekdayTreeSet = new TreeSet<Integer>();
        if (isAdd) {
            deleteTV.setVisibility(View.GONE);

            // In add mode both ends start at the current time. For example, at 14:05 all four
            // strings become "14" and "05" and the wheels sit at 14 and 5. Saving without changes
            // then gives 14:05–14:05.
            Calendar cal = Calendar.getInstance();
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            int minute = cal.get(Calendar.MINUTE);

            startHourStr = createHours().get(hour);
            startMinuteStr = createMinutes().get(minute);
            endHourStr = startHourStr;
            endMinuteStr = startMinuteStr;

            startHourWV.setSelection(hour);
            startMinuteWV.setSelection(minute);
            endHourWV.setSelection(hour);
            endMinuteWV.setSelection(minute);

            conditionTimeRangeEntity = new ConditionTimeRangeEntity();
            paramsDTO = new ConditionTimeRangeEntity.ParamsDTO();
        } else {
            deleteTV.setVisibility(View.VISIBLE);

            // In edit mode the entry at index is re-parsed into the entity class. Its params are
            // expected to hold "HH:mm" begin and end strings.
            conditionTimeRangeEntity = JSON.parseObject(caConditionList.get(index).toString(), ConditionTimeRangeEntity.class);
            if (conditionTimeRangeEntity != null) {
                paramsDTO = conditionTimeRangeEntity.getParams();
                // All-day is detected only by the exact strings "00:00" and "23:59". Any other
                // pair leaves the switch off and the wheels usable.
                if (paramsDTO.getBeginDate().equals("00:00") && paramsDTO.getEndDate().equals("23:59")) {
                    allDaySB.setChecked(true);
                    startTimeV.setVisibility(View.VISIBLE);
                    endTimeV.setVisibility(View.VISIBLE);
                } else {
                    allDaySB.setChecked(false);
                    startTimeV.setVisibility(View.INVISIBLE);
                    endTimeV.setVisibility(View.INVISIBLE);
                }
                String s = paramsDTO.getBeginDate();
                // Splits on ':' into hour and minute. For example, "08:30" gives "08" and "30".
                // Integer.valueOf("08") is 8, which is also the wheel position.
                String[] split = s.split(":");
                startHourStr = split[0];
                startMinuteStr = split[1];
                startHourWV.setSelection(Integer.valueOf(startHourStr));
                startMinuteWV.setSelection(Integer.valueOf(startMinuteStr));

                String e = paramsDTO.getEndDate();
                String[] ends = e.split(":");
                endHourStr = ends[0];
                endMinuteStr = ends[1];
                endHourWV.setSelection(Integer.valueOf(endHourStr));
                endMinuteWV.setSelection(Integer.valueOf(endMinuteStr));

                // Restores the saved repeat, which may be null, so a save without visiting the
                // week screen keeps it.
                weekdayStr = paramsDTO.getRepeat();

                setTimer(weekdayStr);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene_time_range);
        Intent intent = getIntent();
        // Without the extra the screen opens in edit mode at index 0.
        isAdd = intent.getBooleanExtra("isAdd", false);
        index = intent.getIntExtra("index", 0);
        caConditionList = MyApplication.getSceneConditionLists();
        MyApplication.setStatusBar(this);
        initView();
        initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 3000 matches the week screen launch, and 3001 is the result code that carries
        // "weekdayStr". An empty value or one containing "*" is stored as null, that is, no
        // repeat.
        if (requestCode == 3000 && resultCode == 3001) {
            weekdayStr = data.getStringExtra("weekdayStr");
            Log.e(TAG, "weekdayStr: " + weekdayStr);
            if (weekdayStr.equals("") || weekdayStr.contains("*")) {
                weekdayStr = null;
            }
            setTimer(weekdayStr);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_scene_timer_range_back:
                finish();
                break;
            case R.id.tv_time_range_save:
                // Builds texts such as "08" + ":" + "30" = "08:30". The strings are always set by
                // initData, so in add mode they are never null here.
                String beginTime = startHourStr + ":" + startMinuteStr;
                String endTime = endHourStr + ":" + endMinuteStr;

                paramsDTO.setBeginDate(beginTime);
                paramsDTO.setEndDate(endTime);
                paramsDTO.setRepeat(weekdayStr);
                conditionTimeRangeEntity.setParams(paramsDTO);

                // The entity goes to a string and back, so the list gets a JSONObject like its
                // other entries, not the entity itself.
                String s = JSON.toJSONString(conditionTimeRangeEntity);
                if (isAdd) {
                    JSONObject parse = JSON.parseObject(s);
                    // A new condition is added at the end of the list. In edit mode the entry at
                    // index is overwritten in the next branch.
                    caConditionList.add(parse);
                } else {
                    JSONObject parse = JSON.parseObject(s);
                    caConditionList.set(index, parse);
                }

                MyApplication.setSceneConditionLists(caConditionList);

                MyApplication.deleteNeedClearActivity();
                finish();
                break;
            case R.id.rl_time_range_week:
                // Passes the current repeat value so the week screen can show it. Request code
                // 3000 ties the answer back to onActivityResult.
                Intent intent = new Intent(this, SceneTimerWeekActivity.class);
                intent.putExtra("weekdayStr", weekdayStr);
                startActivityForResult(intent, 3000);
                break;
            case R.id.tv_delete_time_range:
                deleteSceneCondition(this);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a confirm dialog with the dialog_logout layout and a delete message. Confirm removes
     * the entry; cancel, back or an outside tap only closes the dialog.
     */
    private void deleteSceneCondition(Context context) {
        Dialog confirmDialog;
        confirmDialog = new Dialog(context, R.style.MyDialogStyle);
        View outerView = LayoutInflater.from(context).inflate(R.layout.dialog_logout, null);
        LinearLayout dialogView = outerView.findViewById(R.id.dialog_view);
        TextView tvTitle = outerView.findViewById(R.id.tv_title);
        TextView tvCancle = outerView.findViewById(R.id.tv_cancel);
        TextView tvConfirm = outerView.findViewById(R.id.tv_confirm);
        tvTitle.setText(getResources().getString(R.string.scene_condition_delete_content));
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reachable only in edit mode, because deleteTV is GONE when adding. This keeps
                // index pointing at an existing entry.
                caConditionList.remove(index);
                MyApplication.setSceneConditionLists(caConditionList);
                confirmDialog.dismiss();
                finish();
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.setCancelable(true);
        confirmDialog.setCanceledOnTouchOutside(true);
        confirmDialog.setContentView(dialogView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The window fills the screen width, wraps its height, is centred, and uses the
        // PopWindowAnimStyle animation.
        Window dialogWindow = confirmDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.PopWindowAnimStyle);
        confirmDialog.show();
    }

}
