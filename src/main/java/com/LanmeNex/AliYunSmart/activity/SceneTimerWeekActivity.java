/*
 * Lets the user tick days of the week for a scene timer and returns them as a string. onCreate
 * reads the incoming weekdayStr, and initView marks each day whose digit appears in it. Row clicks
 * toggle a per-day flag together with its tick image. handleSave is reached from the back row or
 * the back key. It rebuilds the string in Monday-to-Sunday order as a comma list of 1–7, or '*'
 * when nothing is ticked, and returns it with result code 3001 before finishing.
 */
package com.LanmeNex.AliYunSmart.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.application.MyApplication;

import java.util.TreeSet;

public class SceneTimerWeekActivity extends BaseActivity implements View.OnClickListener{

    private RelativeLayout rl_week_sunday;
    private RelativeLayout rl_week_monday;
    private RelativeLayout rl_week_tuesday;
    private RelativeLayout rl_week_wednesday;
    private RelativeLayout rl_week_thursday;
    private RelativeLayout rl_week_friday;
    private RelativeLayout rl_week_saturday;
    private RelativeLayout rl_scene_timer_week_back;
    private ImageView iv_scene_timer_week_sunday;
    private ImageView iv_scene_timer_week_monday;
    private ImageView iv_scene_timer_week_tuesday;
    private ImageView iv_scene_timer_week_wednesday;
    private ImageView iv_scene_timer_week_thursday;
    private ImageView iv_scene_timer_week_friday;
    private ImageView iv_scene_timer_week_saturday;
    private TreeSet<Integer> weekdayTreeSet;

    /**
     * One flag per day, kept in step with the visibility of the matching tick image.
     */
    private boolean sunday = false;
    private boolean monday = false;
    private boolean tuesday = false;
    private boolean wednesday = false;
    private boolean thursday = false;
    private boolean friday = false;
    private boolean saturday = false;
    /**
     * Holds the incoming selection until handleSave overwrites it with the outgoing one;
     * getStringExtra can leave it null.
     */
    private String weekdayStr = "";

    private void handleSave() {
        // Every day after Monday adds a leading comma, so the string starts with one when Monday
        // is off, and trimstart removes it; e.g. Tuesday and Sunday ticked give ",2,7", trimmed to
        // "2,7".
        weekdayStr = "";
        if( monday ){
            weekdayStr += "1";
        }
        if( tuesday ){
            weekdayStr += ",2";
        }
        if( wednesday ){
            weekdayStr += ",3";
        }
        if( thursday ){
            weekdayStr += ",4";
        }
        if( friday ){
            weekdayStr += ",5";
        }
        if( saturday ){
            weekdayStr += ",6";
        }
        if( sunday ){
            weekdayStr += ",7";
        }
        weekdayStr = trimstart(weekdayStr, ",");
        // With no day ticked the string is empty; it is replaced by '*', which
        // SceneTimerAddActivity reads as every day.
        if( !monday && !tuesday && !wednesday && !thursday && !friday && !saturday && !sunday ){
            weekdayStr = "*";
        }
        Intent intent = new Intent();
        intent.putExtra("weekdayStr", weekdayStr);
        // 3001 is the result code that SceneTimerAddActivity checks together with request code
        // 3000.
        setResult(3001, intent);
        finish();
    }

    private void initView() {
        rl_scene_timer_week_back = findViewById(R.id.rl_scene_timer_week_back);
        iv_scene_timer_week_sunday = findViewById(R.id.iv_scene_timer_week_sunday);
        iv_scene_timer_week_monday = findViewById(R.id.iv_scene_timer_week_monday);
        iv_scene_timer_week_tuesday = findViewById(R.id.iv_scene_timer_week_tuesday);
        iv_scene_timer_week_wednesday = findViewById(R.id.iv_scene_timer_week_wednesday);
        iv_scene_timer_week_thursday = findViewById(R.id.iv_scene_timer_week_thursday);
        iv_scene_timer_week_friday = findViewById(R.id.iv_scene_timer_week_friday);
        iv_scene_timer_week_saturday = findViewById(R.id.iv_scene_timer_week_saturday);
        rl_week_sunday = findViewById(R.id.rl_week_sunday);
        rl_week_monday = findViewById(R.id.rl_week_monday);
        rl_week_tuesday = findViewById(R.id.rl_week_tuesday);
        rl_week_wednesday = findViewById(R.id.rl_week_wednesday);
        rl_week_thursday = findViewById(R.id.rl_week_thursday);
        rl_week_friday = findViewById(R.id.rl_week_friday);
        rl_week_saturday = findViewById(R.id.rl_week_saturday);

        rl_week_sunday.setOnClickListener(this);
        rl_week_monday.setOnClickListener(this);
        rl_week_tuesday.setOnClickListener(this);
        rl_week_wednesday.setOnClickListener(this);
        rl_week_thursday.setOnClickListener(this);
        rl_week_friday.setOnClickListener(this);
        rl_week_saturday.setOnClickListener(this);

        rl_scene_timer_week_back.setOnClickListener(this);
        weekdayTreeSet = new TreeSet<>();

        // A null extra skips the marking, since setTimer calls contains on weekdayStr.
        if( weekdayStr != null ){
            setTimer();
        }
    }

    private void setTimer() {
        // Each check is a plain substring test, so "*" marks no day and "1,3" marks Monday and
        // Wednesday; flags here are only ever set to true from their false start.
        if( weekdayStr.contains("1") ){
            monday = true;
            iv_scene_timer_week_monday.setVisibility(View.VISIBLE);
        }
        if( weekdayStr.contains("2") ){
            tuesday = true;
            iv_scene_timer_week_tuesday.setVisibility(View.VISIBLE);
        }
        if( weekdayStr.contains("3") ){
            wednesday = true;
            iv_scene_timer_week_wednesday.setVisibility(View.VISIBLE);
        }
        if( weekdayStr.contains("4") ){
            thursday = true;
            iv_scene_timer_week_thursday.setVisibility(View.VISIBLE);
        }
        if( weekdayStr.contains("5") ){
            friday = true;
            iv_scene_timer_week_friday.setVisibility(View.VISIBLE);
        }
        if( weekdayStr.contains("6") ){
            saturday = true;
            iv_scene_timer_week_saturday.setVisibility(View.VISIBLE);
        }
        if( weekdayStr.contains("7") ){
            sunday = true;
            iv_scene_timer_week_sunday.setVisibility(View.VISIBLE);
        }
    }

    // 去掉开头的分隔符
    private String trimstart(String s, String prefix) {
        // Drops a single leading occurrence of prefix; an empty input comes back empty.
        return s.startsWith(prefix) ? s.substring(prefix.length()) : s;
    }

    @Override
    public void onBackPressed() {
        // The back key saves instead of calling super, so leaving this way also returns the
        // current selection to the caller.
        handleSave();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.rl_scene_timer_week_back:
                handleSave();
                break;
            // Each day row flips its flag and shows or hides its tick; nothing is sent back until
            // handleSave runs.
            case R.id.rl_week_sunday:
                if( sunday ){
                    sunday = false;
                    iv_scene_timer_week_sunday.setVisibility(View.GONE);
                } else {
                    sunday = true;
                    iv_scene_timer_week_sunday.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rl_week_monday:
                if( monday ){
                    monday = false;
                    iv_scene_timer_week_monday.setVisibility(View.GONE);
                } else {
                    monday = true;
                    iv_scene_timer_week_monday.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rl_week_tuesday:
                if( tuesday ){
                    tuesday = false;
                    iv_scene_timer_week_tuesday.setVisibility(View.GONE);
                } else {
                    tuesday = true;
                    iv_scene_timer_week_tuesday.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rl_week_wednesday:
                if( wednesday ){
                    wednesday = false;
                    iv_scene_timer_week_wednesday.setVisibility(View.GONE);
                } else {
                    wednesday = true;
                    iv_scene_timer_week_wednesday.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rl_week_thursday:
                if( thursday ){
                    thursday = false;
                    iv_scene_timer_week_thursday.setVisibility(View.GONE);
                } else {
                    thursday = true;
                    iv_scene_timer_week_thursday.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rl_week_friday:
                if( friday ){
                    friday = false;
                    iv_scene_timer_week_friday.setVisibility(View.GONE);
                } else {
                    friday = true;
                    iv_scene_timer_week_friday.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rl_week_saturday:
                if( saturday ){
                    saturday = false;
                    iv_scene_timer_week_saturday.setVisibility(View.GONE);
                } else {
                    saturday = true;
                    iv_scene_timer_week_saturday.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene_timer_week);
        Intent intent = getIntent();
        // The string passed by SceneTimerAddActivity, e.g. "*" or "1,3".
        weekdayStr = intent.getStringExtra("weekdayStr");
        MyApplication.setStatusBar(this);
        initView();
    }
}
