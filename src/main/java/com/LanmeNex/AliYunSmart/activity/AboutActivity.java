/*
 * About screen. It shows the installed version name and asynchronously fetches a version JSON file
 * from the application base URL. If the file's "version" number is greater than the installed
 * version code, it sets hasUpdate and posts HAS_UPDATE to a main-looper handler, which shows a red
 * dot. Tapping the version row opens the download page in a browser, but only after that flag is
 * set. The privacy row opens PrivacyActivity, and the title bar's left button closes the screen.
 */
package com.LanmeNex.AliYunSmart.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.application.MyApplication;
import com.LanmeNex.AliYunSmart.custom.CustomTitleBar;
import com.LanmeNex.AliYunSmart.utils.HandlerUtil;
import com.LanmeNex.AliYunSmart.utils.SystemUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import dc.squareup.okhttp3.Call;
import dc.squareup.okhttp3.Callback;
import dc.squareup.okhttp3.OkHttpClient;
import dc.squareup.okhttp3.Request;
import dc.squareup.okhttp3.Response;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = AboutActivity.class.getSimpleName();

    /**
     * Filled in by initData before the request starts, and later read on the OkHttp callback
     * thread for the comparison.
     */
    private long versionCode;

    private CustomTitleBar customTitleBar;
    private TextView versionTV;

    private ImageView redPointIV;

    private RelativeLayout versionRL;
    private RelativeLayout privacyRL;

    private CustomTitleBar.TitleOnClickListener titleOnClickListener = new CustomTitleBar.TitleOnClickListener() {
        @Override
        public void onLeftClick() {
            handleLeftBtn();
        }

        @Override
        public void onMiddleClick() {

        }

        @Override
        public void onRightClick() {

        }
    };

    /**
     * Message code that carries the update notice from the network callback to mHandler.
     */
    private static final int HAS_UPDATE = 2577;
    /**
     * Bound to the main looper so the red dot is shown on the UI thread, since onResponse runs on
     * an OkHttp thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HAS_UPDATE:
                    String content = (String) msg.obj;
                    redPointIV.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Written on the callback thread and read in onClick on the main thread. It stays false when
     * the request or parsing fails, so the version row then does nothing.
     */
    private boolean hasUpdate = false;

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_version:
                if( hasUpdate ) {
                    openBrowser();
                }
                break;
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        MyApplication.setStatusBar(this);
        // initView must run first, because initData writes into versionTV, which initView looks
        // up.
        initView();
        initData();
    }

    private void handleLeftBtn() {
        finish();
    }

    /**
     * 跳转到声明页面
     */
    private void handlePrivacy() {
        Intent intent = new Intent();
        intent.setClass(this, PrivacyActivity.class);
        startActivity(intent);
    }

    private void initData() {
        String versionName = SystemUtil.getAppVersion(this);
        versionCode = SystemUtil.getAppVersionCode(this);
        versionTV.setText(versionName);
        getVersionJson();
    }

    private void initView() {
        MyApplication.addActivity(this);
        customTitleBar = findViewById(R.id.ctb_about);

        versionTV = findViewById(R.id.tv_version);

        redPointIV = findViewById(R.id.iv_red_point);

        versionRL = findViewById(R.id.rl_version);

        privacyRL = findViewById(R.id.rl_center_privacy);
        privacyRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handlePrivacy();
            }
        });

        customTitleBar.setOnTitleClickListener(titleOnClickListener);

        versionRL.setOnClickListener(this);
    }

    public void getVersionJson() {
        // The address is the base URL followed by "android_apk/Android_Version.json".
        String desVersionURL = MyApplication.getBaseUrl() + "android_apk" + "/" + "Android_Version.json";
        OkHttpClient mOkHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(desVersionURL)
                .build();
        Call call = mOkHttpClient.newCall(request);
        // enqueue returns at once, and both callbacks run off the main thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only timeouts and connection failures are logged; any other IOException passes
                // silently.
                if (e instanceof SocketTimeoutException) {
                    Log.e(TAG, "OkHttp请求超时异常" + "onFailure: " + e.toString());
                }
                if (e instanceof ConnectException) {
                    Log.e(TAG, "OkHttp请求连接异常 " + "onFailure: " + e.toString());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String str = response.body().string();
                Log.e(TAG, "OkHttp GET请求成功" + "onSuccess: " + str);

                int version;
                String content;
                try {
                    JSONObject versionData = JSON.parseObject(str);
                    // A null parse result ends the callback without flagging an update.
                    if (versionData == null) {
                        return;
                    }
                    Log.e(TAG, "versionData" + versionData.toString());
                    // If the "version" key is missing, fastjson's getIntValue gives 0, which never
                    // exceeds a positive installed code. For example, with an installed code of
                    // 338, a server value of 339 flags an update, while 338 does not.
                    version = versionData.getIntValue("version");
                    content = versionData.getString("content");
                } catch (RuntimeException e) {
                    Log.e(TAG, "versionData parse error: " + e.toString());
                    return;
                }
                if (version > versionCode) {
                    // The flag is set before the message is posted, so by the time the red dot
                    // appears, a tap on the row already opens the browser.
                    hasUpdate = true;
                    HandlerUtil.sendMessage(HAS_UPDATE, content, mHandler);
                }
            }
        });
    }

    public void openBrowser() {
        // Opens a fixed download page through an ACTION_VIEW intent.
        Uri mUri = Uri.parse("https://download-portal.example/index/index/download");
        Intent intent = new Intent("android.intent.action.VIEW", mUri);
        startActivity(intent);
    }

}
