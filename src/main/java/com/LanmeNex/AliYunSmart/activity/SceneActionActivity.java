/*
 * Lists the devices saved in shared preferences so the user can choose one, then opens TCActivity
 * for that device. onCreate reads the "isAction" flag from the launching intent. initData then
 * loads the stored device list and only afterwards calls initView, so the adapter is built over
 * the loaded list. The position of a tapped row indexes that same list to get the iotId, which is
 * sent on with the unchanged flag.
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
import com.LanmeNex.AliYunSmart.db.MySharedPreferences;
import com.LanmeNex.AliYunSmart.entity.DeviceEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class SceneActionActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = SceneActionActivity.class.getSimpleName();

    /** view **/
    private RelativeLayout rl_scene_action_back;
    private RecyclerView recyclerView;

    /** other **/
    private MySharedPreferences mySharedPreferences;
    private List<DeviceEntity> deviceList = new ArrayList<>();
    private RecyclerSceneActionAdapter adapter;
    /**
     * Defaults to true when the caller sets no "isAction" extra. This screen never reads it for
     * itself and only forwards it to TCActivity.
     */
    private boolean isAction = true;//执行、条件

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene_action);
        MyApplication.setStatusBar(this);
        MyApplication.addClearActivity(this);

        Intent dataIntent = getIntent();
        isAction = dataIntent.getBooleanExtra("isAction", true);
        initData();
    }

    private void initData() {
        mySharedPreferences = MySharedPreferences.getInstance(this);
        // Replaces the empty list created at field initialisation. The adapter and the click
        // handler both read this field, so it must be assigned before initView runs.
        deviceList = mySharedPreferences.getDeviceEntityList("deviceEntityList");

        initView();
    }

    private void initView() {
        rl_scene_action_back = findViewById(R.id.rl_scene_action_back);
        recyclerView = findViewById(R.id.scene_action_recyclerView);

        rl_scene_action_back.setOnClickListener(this);

        // 1. 设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // 2. 设置适配器
        adapter = new RecyclerSceneActionAdapter(this, deviceList);
        adapter.setOnItemListener(mOnItemListener);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_scene_action_back:
                finish();
                break;
        }
    }

    /**
     * The adapter's position is used directly as an index into deviceList, so the adapter must
     * show the same list in the same order; e.g. tapping the third row sends the iotId of
     * deviceList.get(2).
     */
    private RecyclerSceneActionAdapter.OnItemListener mOnItemListener = new RecyclerSceneActionAdapter.OnItemListener() {
        @Override
        public void onClick(int position) {
            Log.e(TAG, "onClick=" + position);
            Intent intent = new Intent(SceneActionActivity.this, TCActivity.class);
            intent.putExtra("iotId",deviceList.get(position).getIotId());
            intent.putExtra("isAction",isAction);
            startActivity(intent);
        }
    };
}
