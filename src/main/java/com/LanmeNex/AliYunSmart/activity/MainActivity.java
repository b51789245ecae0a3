/*
 * Hosts the bottom-tab MainFragment and the pages opened above it, in the language chosen in the
 * app. It compares that language on every resume and rebuilds itself when the language has
 * changed. Whenever a new intent arrives, it drops any pages above the tabs.
 */
package com.LanmeNex.AliYunSmart.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.application.MyApplication;
import com.LanmeNex.AliYunSmart.fragment.MainFragment;
import com.LanmeNex.AliYunSmart.utils.SupportLanguageUtil;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * 主界面，承载MainFragment(底部标签页)以及从其上打开的添加设备页面
 */
public class MainActivity extends SupportActivity {

    /** 创建时所用的语言 */
    private String language;

    @Override
    protected void attachBaseContext(Context newBase) {
        // 与BaseActivity一致，按所选语言包装Context
        language = MyApplication.getLanguage(newBase);
        super.attachBaseContext(SupportLanguageUtil.attachBaseContext(newBase, language));
    }

    /**
     * 在多语言页面换了语言后回到这里时重建，标签页由Fragmentation恢复
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.equals(language, MyApplication.getLanguage(this))) {
            recreate();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        MyApplication.setStatusBar(this);
        MyApplication.addActivity(this);
        // 重建时Fragmentation会自行恢复已加载的Fragment
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_container, MainFragment.newInstance());
        }
    }

    /**
     * launchMode为singleTask，配网完成(ConnectDeviceActivity)后回到这里时，
     * 弹出MainFragment之上的页面(如AddDeviceFragment)，回到主界面
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see this one and not the intent
        // the activity was first started with.
        setIntent(intent);
        if (findFragment(MainFragment.class) != null) {
            // false keeps MainFragment itself on the stack and removes only the fragments pushed
            // above it.
            popTo(MainFragment.class, false);
        }
    }
}
