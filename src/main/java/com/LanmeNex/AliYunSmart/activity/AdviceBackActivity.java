/*
 * Shows the devices saved in shared preferences as a list and sends both app-level and per-device
 * feedback to FeedbackActivity. The fixed feedback row passes position -1 with isProduct false.
 * Tapping a device passes its list position with isProduct true, so the two kinds of request carry
 * different extras. initView sets up the title bar, the row and the RecyclerView before initData
 * fills the list, and the title bar's left button closes the page.
 */
package com.LanmeNex.AliYunSmart.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.adapter.RecyclerSceneActionAdapter;
import com.LanmeNex.AliYunSmart.application.MyApplication;
import com.LanmeNex.AliYunSmart.custom.CustomTitleBar;
import com.LanmeNex.AliYunSmart.db.MySharedPreferences;
import com.LanmeNex.AliYunSmart.entity.DeviceEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: AdviceBackActivity
 * @Description: advice back page
 */
public class AdviceBackActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = AdviceBackActivity.class.getSimpleName();
    private MySharedPreferences mySharedPreferences;
    private CustomTitleBar customTitleBar;//title bar
    private RecyclerSceneActionAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Starts as an empty list but is replaced in initData by the list read from preferences.
     */
    private List<DeviceEntity> deviceList = new ArrayList<>();
    private RelativeLayout addFeedbackRL;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_advice_back);
        MyApplication.setStatusBar(this);
        initView();
        // Order matters: initData sets the adapter on recyclerView, which initView looks up.
        initData();

    }

    /**
     * @Method initView
     * @Description: Initialize the view
     */
    private void initView() {
        customTitleBar = (CustomTitleBar) findViewById(R.id.ctb_advice_back);
        addFeedbackRL = (RelativeLayout) findViewById(R.id.rl_feed_back_app);
        customTitleBar.setOnTitleClickListener(titleOnClickListener);
        addFeedbackRL.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.advice_back_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * @Method initData
     * @Description: Initialize the data
     */
    private void initData() {
        mySharedPreferences = MySharedPreferences.getInstance(this);
        deviceList = mySharedPreferences.getDeviceEntityList("deviceEntityList");
        adapter = new RecyclerSceneActionAdapter(this, deviceList);
        adapter.setOnItemListener(mOnItemListener);
        recyclerView.setAdapter(adapter);
    }

    /**
     * @Method: Main view components click callback
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_feed_back_app:
                //Feedback
                Intent intent = new Intent(this, FeedbackActivity.class);
                // -1 is never a valid list position; together with isProduct false it keeps this
                // request apart from a device tap.
                intent.putExtra("position", -1);
                intent.putExtra("isProduct", false);
                startActivity(intent);
                break;
        }

    }

    private CustomTitleBar.TitleOnClickListener titleOnClickListener = new CustomTitleBar.TitleOnClickListener() {
        @Override
        public void onLeftClick() {
            finish();
        }

        // Middle and right title taps do nothing.
        @Override
        public void onMiddleClick() {
        }

        @Override
        public void onRightClick() {

        }
    };

    private RecyclerSceneActionAdapter.OnItemListener mOnItemListener = new RecyclerSceneActionAdapter.OnItemListener() {
        @Override
        public void onClick(int position) {
            Log.e(TAG, "onClick=" + position);
            Intent intent = new Intent(AdviceBackActivity.this, FeedbackActivity.class);
            // Only the tapped position is passed, not the device entry or its iotId.
            intent.putExtra("position", position);
            intent.putExtra("isProduct", true);
            startActivity(intent);
        }
    };
}
