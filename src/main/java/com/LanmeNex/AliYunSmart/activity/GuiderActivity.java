/*
 * Runs the start-up screen: it applies the saved or system language to IoTSmart, makes sure a
 * country is chosen, and then either opens MainActivity or starts the login flow. onCreate binds
 * the views, starts a slide-up animation and then calls initData, which reads the shared
 * preferences and calls skipDelay once a country exists. skipDelay opens MainActivity when
 * "isLogin" was stored; otherwise it calls handleLogin at once. A successful normal or Google
 * login stores "isLogin" as true and replaces this screen with MainActivity. onActivityResult
 * passes Google sign-in result data to the OpenAccount OauthService.
 */
package com.LanmeNex.AliYunSmart.activity;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.db.MySharedPreferences;
import com.LanmeNex.AliYunSmart.utils.LogUtil;
import com.LanmeNex.AliYunSmart.utils.SupportLanguageUtil;
import com.LanmeNex.AliYunSmart.utils.SystemUtil;
import com.alibaba.sdk.android.openaccount.OauthService;
import com.alibaba.sdk.android.openaccount.OpenAccountSDK;
import com.aliyun.iot.aep.sdk.IoTSmart;
import com.aliyun.iot.aep.sdk.login.ILoginCallback;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;

public class GuiderActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "GuiderActivity";
    private TextView tv_create_new_user,  tv_to_login;
    private ImageView iv_google_login;
    private LinearLayout ll_guider_content;
    private int delayTime = 500;
    private Handler skipHandler = new Handler(Looper.getMainLooper());
    /**
     * Set in initData, which onCreate runs before any click or login callback can use this field.
     */
    private MySharedPreferences mySharedPreferences;

    private void handleRegister() {
        ///显示国家列表
        IoTSmart.showCountryList(new IoTSmart.ICountrySelectCallBack() {

            @Override
            public void onCountrySelect(IoTSmart.Country country) {
                //设置APP国家
                IoTSmart.setCountry(country, new IoTSmart.ICountrySetCallBack() {
                    @Override
                    public void onCountrySet(boolean b) {
                        //判断注册类型
                        if (country.code.equals("86")&&country.isoCode.equals("CHN")) {//中国用户
                            mySharedPreferences.setBooleanValue("isChinese",true);
                        } else {//海外用户
                            mySharedPreferences.setBooleanValue("isChinese",false);
                        }
                        LoginBusiness.login(new ILoginCallback() {
                            @Override
                            public void onLoginSuccess() {
                                LogUtil.i(TAG,"登录成功");
                            }

                            @Override
                            public void onLoginFailed(int i, String s) {
                                LogUtil.i(TAG,"登录失败");
                            }
                        });
                    }
                });
            }
        });
    }

    //点击事件
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Both the create-user and the login labels start the same LoginBusiness.login flow; only
        // the Google icon takes the OAuth path.
        switch (view.getId()) {
            case R.id.tv_create_new_user:
                handleLogin();
                break;
            case R.id.tv_to_login:
                handleLogin();
                break;
            case R.id.iv_google_login:
                handleGoogleLogin();
                break;
        }
    }

    private void handleLogin() {
        // On success, "isLogin" is stored so that skipDelay sends the next launch straight to
        // MainActivity. On failure the code only logs, so the user stays on this screen and can
        // tap again.
        LoginBusiness.login(new ILoginCallback() {
            @Override
            public void onLoginSuccess() {
                LogUtil.i(TAG,"登录成功");
                IoTSmart.getCountry();
                mySharedPreferences.setBooleanValue("isLogin",true);
                Intent intent = new Intent();
                intent.setClass(GuiderActivity.this, MainActivity.class);
                startActivity(intent);
                // Finishing removes this screen, so pressing back in MainActivity does not return
                // to it.
                finish();
            }

            @Override
            public void onLoginFailed(int i, String s) {
                LogUtil.i(TAG,"登录失败: "+s);
            }
        });
    }

    private void handleGoogleLogin() {
        // Passes this activity to the OAuth login. onActivityResult below hands any Google sign-in
        // result that carries an account to OauthService.authorizeCallback.
        LoginBusiness.oauthLogin(this, new ILoginCallback() {
            @Override
            public void onLoginSuccess() {
                Log.e(TAG,"谷歌登录成功");
                mySharedPreferences.setBooleanValue("isLogin",true);
                Intent intent = new Intent();
                intent.setClass(GuiderActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onLoginFailed(int i, String s) {
                Log.e(TAG,"谷歌登录失败:"+i+"----"+s);
            }
        });
    }

    /**
     * The order matters: the language is applied and "isChinese" is recorded before routing, and
     * routing waits for a country when none is set. "isFirstStart" is written as true on every
     * run.
     */
    private void initData() {
        mySharedPreferences = MySharedPreferences.getInstance(this);
        mySharedPreferences.setBooleanValue("isFirstStart",true);
        // Defaults to true when nothing was stored, so on first launch the system language wins.
        boolean isFollowSystem = mySharedPreferences.getBooleanValue("isFollowSystem",true);
        String saveLag = mySharedPreferences.getStringValue("language");
        // The system language is used when following the system or when no language was saved.
        // Example: isFollowSystem false with saved "fr" keeps "fr"; with an empty saved value it
        // falls back to the system code.
        if(isFollowSystem){
            saveLag = SupportLanguageUtil.getSystemLanguage().getLanguage();
        }else {
            if(TextUtils.isEmpty(saveLag)){
                saveLag = SupportLanguageUtil.getSystemLanguage().getLanguage();
            }
        }
        // Maps the language code to the IoT SDK's language tag. A code with no entry, or an empty
        // entry, falls back to "en-US".
        String latestLanguage = SystemUtil.getAllIotLanguageMap().get(saveLag);
        IoTSmart.setLanguage(TextUtils.isEmpty(latestLanguage)?"en-US":latestLanguage);
        // "isChinese" follows the language code here: "zh" gives true and "en" gives false.
        if(saveLag.contains("zh")){
            mySharedPreferences.setBooleanValue("isChinese",true);
        }else {
            mySharedPreferences.setBooleanValue("isChinese",false);
        }
        // Read once, before the asynchronous country callbacks, which capture this value.
        boolean isLogin = mySharedPreferences.getBooleanValue("isLogin",false);
        //判断国家列表数据，空时获取
        if (IoTSmart.getCountry() == null) {
            IoTSmart.showCountryList(new IoTSmart.ICountrySelectCallBack() {

                @Override
                public void onCountrySelect(IoTSmart.Country country) {
                    IoTSmart.setCountry(country, new IoTSmart.ICountrySetCallBack() {
                        @Override
                        public void onCountrySet(boolean b) {
                            Intent intent = getIntent();
                            if(intent!=null){
                                boolean isPush = intent.getBooleanExtra("isPush",false);
                                skipDelay(isLogin,isPush);
                            }else {
                                skipDelay(isLogin,false);
                            }

                        }
                    });
                }
            });
        } else {
            Intent intent = getIntent();
            if(intent!=null){
                // The "isPush" extra defaults to false; a missing intent is treated as not coming
                // from a push.
                boolean isPush = intent.getBooleanExtra("isPush",false);
                skipDelay(isLogin,isPush);
            }else {
                skipDelay(isLogin,false);
            }
        }
    }

    /**
     * Works in dp truncated to an int and converts back to pixels, moving the content's Y from 50
     * dp to 150 dp above the bottom over 500 ms. Example: heightPixels 1920 and density 3 give 640
     * dp, so Y animates from 590*3=1770 to 490*3=1470 px.
     */
    private void moveLine() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;  //屏幕显示的高度
        float dp = dm.density;         //屏幕密度
        float lineHeight = ((int) (height / dp) - 50) * dp;
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(lineHeight, ((int) (height / dp) - 150) * dp);
        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The content is made visible on each frame, so it first appears when the
                // animation starts.
                ll_guider_content.setVisibility(View.VISIBLE);
                ll_guider_content.setY((Float) animation.getAnimatedValue());
                ll_guider_content.invalidate();
            }
        });
        valueAnimator.start();
    }

    /**
     * 判断启动页跳转
     *
     * @param isLogin
     */
    private void skipDelay(boolean isLogin,boolean isPush) {
        //启动应用标记
        mySharedPreferences.setBooleanValue("isAPPRestart ",true);
        // A logged-in user goes straight to MainActivity and this screen closes. Anyone else gets
        // the SDK login flow immediately, without waiting for a tap.
        Intent intent = new Intent();
        if (isLogin) {
            // A launch from a push opens the main screen too; it is singleTask, so a running one
            // comes to the front.
            intent.setClass(GuiderActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            handleLogin();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this window is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_guider);
        setStatusBar();

        tv_create_new_user = findViewById(R.id.tv_create_new_user);
        tv_to_login = findViewById(R.id.tv_to_login);

        ll_guider_content = findViewById(R.id.ll_guider_content);
        iv_google_login = findViewById(R.id.iv_google_login);

        tv_to_login.setOnClickListener(this);

        tv_create_new_user.setOnClickListener(this);

        tv_to_login.setOnClickListener(this);

        iv_google_login.setOnClickListener(this);

        // The animation starts before initData, so it runs while initData may be waiting for a
        // country choice or a login.
        moveLine();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result is parsed as a Google sign-in result. It is forwarded with its request and
        // result codes only when it holds an account and the OauthService is available. Any
        // exception is logged.
        try {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result != null) {
                GoogleSignInAccount googleSignInAccount = result.getSignInAccount();
                if (googleSignInAccount != null) {
                    OauthService service = OpenAccountSDK.getService(OauthService.class);
                    if (service != null) {
                        service.authorizeCallback(requestCode, resultCode, data);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * On API 21 and above the layout extends under a transparent status bar; on API 19–20 the
     * translucent-status flag is OR-ed into the window attributes.
     */
    public void setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                    localLayoutParams.flags);
        }
    }
}
