/*
 * Base activity that applies the saved app language before the context is attached, and registers
 * each created activity with MyApplication. attachBaseContext maps the saved language to an IoT
 * SDK code, using "en-US" when the map has no entry, then wraps the context with that language.
 */
package com.LanmeNex.AliYunSmart.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.application.MyApplication;
import com.LanmeNex.AliYunSmart.utils.SupportLanguageUtil;
import com.LanmeNex.AliYunSmart.utils.SystemUtil;
import com.aliyun.iot.aep.sdk.IoTSmart;

public class BaseActivity extends AppCompatActivity {
    @Override
    public void attachBaseContext(Context newBase) {
        String iotLanguage = SystemUtil.getAllIotLanguageMap().get(MyApplication.getLanguage(newBase));
        IoTSmart.setLanguage(TextUtils.isEmpty(iotLanguage) ? "en-US" : iotLanguage);
        super.attachBaseContext(SupportLanguageUtil.attachBaseContext(newBase, MyApplication.getLanguage(newBase))); //保存设置语言的类
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        MyApplication.setStatusBar(this);
        MyApplication.addActivity(this);
    }

}
