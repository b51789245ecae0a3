/*
 * Lets the user pick an app language from SystemUtil's list or choose to follow the system
 * language. onCreate marks the current state with the "isFollowSystem" preference and the saved
 * "language" code, then wires the list, the title bar and the follow-system row. Both choice paths
 * close the current DCUniMPSDK app and re-apply the locale through SupportLanguageUtil. They then
 * set the IoTSmart language from the IoT language map, with "en-US" as the fallback. Picking a
 * list row stores "isFollowSystem" as false; the follow-system row stores it as true.
 */
package com.LanmeNex.AliYunSmart.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.adapter.LanguageAdapter;
import com.LanmeNex.AliYunSmart.application.MyApplication;
import com.LanmeNex.AliYunSmart.custom.CustomTitleBar;
import com.LanmeNex.AliYunSmart.db.MySharedPreferences;
import com.LanmeNex.AliYunSmart.listener.OnItemClickListener;
import com.LanmeNex.AliYunSmart.utils.SupportLanguageUtil;
import com.LanmeNex.AliYunSmart.utils.SystemUtil;
import com.aliyun.iot.aep.sdk.IoTSmart;

import io.dcloud.feature.sdk.DCUniMPSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Description: 多语言切换界面
 */
public class LanguageActivity extends BaseActivity {

    private final String TAG = LanguageActivity.class.getSimpleName();
    private RecyclerView rvLanguage;
    private CustomTitleBar customTitleBar;
    private RelativeLayout followSystemRL;
    private ImageView followSystemIV;
    private LanguageAdapter adapter;
    /**
     * Entries by row position; allLanguageMap turns an entry into the language code passed to
     * SupportLanguageUtil. Both are replaced in onCreate with SystemUtil's data.
     */
    private ArrayList<String> allLanguageList = new ArrayList<>();
    private Map<String, String> allLanguageMap = new HashMap<>();
    private MySharedPreferences mySharedPreferences;
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        MyApplication.setStatusBar(this);
        mySharedPreferences = MySharedPreferences.getInstance(this);
        customTitleBar = findViewById(R.id.ctb_personal);
        rvLanguage = findViewById(R.id.rv_language);
        followSystemRL = findViewById(R.id.rl_follow_system);
        followSystemIV = findViewById(R.id.iv_follow_system);
        // Defaults to true when never stored, so the follow-system tick shows until the user picks
        // a language.
        boolean isFollowSystem = mySharedPreferences.getBooleanValue("isFollowSystem",true);
        if(isFollowSystem){
            followSystemIV.setVisibility(View.VISIBLE);
        }else {
            followSystemIV.setVisibility(View.GONE);
        }
        String language = IoTSmart.getLanguage();
        Log.e(TAG,"IoTSmartLanguage: "+ language);
        String saveLag = mySharedPreferences.getStringValue("language");
        // With no saved code, the system's preferred language marks the selected row instead.
        if(TextUtils.isEmpty(saveLag)){
            saveLag = SupportLanguageUtil.getSystemPreferredLanguage().getLanguage();
        }
        Log.e(TAG,"saveLanguage: "+ saveLag);
        allLanguageList = SystemUtil.getAllLanguageList();
        allLanguageMap = SystemUtil.getAllLanguageMap();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvLanguage.setLayoutManager(layoutManager);
        // The adapter gets the current code and the follow-system flag, so it can show which row
        // is selected.
        adapter = new LanguageAdapter(allLanguageList,allLanguageMap,saveLag,isFollowSystem);
        rvLanguage.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int i, View v, RecyclerView.ViewHolder holder) {
                followSystemIV.setVisibility(View.GONE);
                mySharedPreferences.setBooleanValue("isFollowSystem",false);
                // The row position indexes the list, and the map converts that entry to a code.
                // The code is then used for both the app locale and the IoT SDK language.
                String selectLanguage = allLanguageList.get(i);
                String selectLanCode = allLanguageMap.get(selectLanguage);
                Log.e(TAG,"selectLanguage: "+ selectLanguage);
                DCUniMPSDK.getInstance().closeCurrentApp();
                SupportLanguageUtil.attachBaseContext(LanguageActivity.this.getApplicationContext(),selectLanCode);
                SupportLanguageUtil.changeLanguage(LanguageActivity.this.getApplicationContext(),selectLanCode);
                // A code with no IoT mapping, or an empty one, falls back to "en-US", the same
                // rule GuiderActivity applies at start-up.
                String latestLanguage = SystemUtil.getAllIotLanguageMap().get(selectLanCode);
                IoTSmart.setLanguage(TextUtils.isEmpty(latestLanguage)?"en-US":latestLanguage);
            }
        });
        customTitleBar.setOnTitleClickListener(new CustomTitleBar.TitleOnClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
            @Override
            public void onMiddleClick() {
                //empty
            }
            @Override
            public void onRightClick() {
                //empty
            }
        });
        followSystemRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                followSystemIV.setVisibility(View.VISIBLE);
                mySharedPreferences.setBooleanValue("isFollowSystem",true);
                // The adapter is told about follow-system so that it can update its row marks to
                // match the tick shown here.
                adapter.setFollowSystem(true);
                // Only the language part of the system locale is used, for example "zh" out of
                // zh-CN.
                String systemLanguage = SupportLanguageUtil.getSystemLanguage().getLanguage();
                Log.e(TAG,"SystemLanguage: "+ systemLanguage);
                DCUniMPSDK.getInstance().closeCurrentApp();
                SupportLanguageUtil.attachBaseContext(LanguageActivity.this.getApplicationContext(),systemLanguage);
                SupportLanguageUtil.changeLanguage(LanguageActivity.this.getApplicationContext(),systemLanguage);
                String latestLanguage = SystemUtil.getAllIotLanguageMap().get(systemLanguage);
                IoTSmart.setLanguage(TextUtils.isEmpty(latestLanguage)?"en-US":latestLanguage);
            }
        });
    }
}
