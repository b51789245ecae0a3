/*
 * Lets the user confirm the Wi-Fi network the phone is on and type its password, then passes
 * productKey, SSID, password, position and type on to ConnectDeviceActivity. onCreate reads
 * productKey, type and position from the launching intent and wires the views. Each onResume reads
 * the current SSID again, shows it, and prefills any password stored for it. A TextWatcher on the
 * password field enables or disables the confirm button as the field becomes non-empty or empty.
 * Confirming stores the password under the SSID in MySharedPreferences, so a later visit on the
 * same network finds it prefilled.
 */
package com.LanmeNex.AliYunSmart.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.application.MyApplication;
import com.LanmeNex.AliYunSmart.db.MySharedPreferences;
import com.LanmeNex.AliYunSmart.utils.ToastUtil;

public class DeviceWifiActivity extends BaseActivity implements View.OnClickListener {

    private EditText WifiPasswordET;        // wifi密码
    private TextView wifiNameTV;            // wifi名字
    private TextView changeWifiTV;          // 更改网络按钮
    private TextView tipTV;                 // tip提示
    private TextView confirmIV;             // 确认按钮
    private ImageView toggleIV;             // 显示密码开关
    private RelativeLayout backTV;          //返回
    /**
     * onClick treats true as masked: tapping the toggle while true shows the text and sets false,
     * tapping again masks it and sets true.
     */
    private boolean isToggle = true;        // 显示密码是否开启
    private String currentSsid;
    /**
     * Filled by getSSID on every onResume; the text watcher reads it so typing can only re-enable
     * confirm when a network name was found.
     */
    private String connectingSsid = null;
    private Dialog loadingDialog;
    private MySharedPreferences mySharedPreferences;
    private String productKey;
    /**
     * Both defaults are replaced in onCreate, and Bundle.getInt gives 0 for a missing key, so a
     * missing position ends up 0, not -1.
     */
    private int position = -1;
    private int type = 0;

    private final String TAG = DeviceWifiActivity.class.getSimpleName();

    /**
     * Opens the system Wi-Fi settings; when the user comes back, onResume reads the SSID again, so
     * the name label follows a newly joined network.
     */
    private void handleInternet() {
        Intent intent = new Intent();
        intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        startActivity(intent);
    }

    private TextWatcher mTextWatcher;

    private void handleLeftBtn() {
        finish();
    }

    private void handleWifi() {
        // Both values are trimmed before the empty check, so a password of only spaces is
        // rejected, and the trimmed password is what gets stored and forwarded.
        String ssid = wifiNameTV.getText().toString().trim();
        String psw = WifiPasswordET.getText().toString().trim();
        if (TextUtils.isEmpty(ssid) || TextUtils.isEmpty(psw)) {
            ToastUtil.shortToast(this, getResources().getString(R.string.wifi_ssid_psw_is_empty));
            return;
        }
        // Keyed by SSID so onResume can prefill it the next time the phone is on this network;
        // saving again for the same SSID replaces the old value.
        mySharedPreferences.setStringValue(ssid, psw);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("productKey", productKey);
        bundle.putString("ssid", ssid);
        bundle.putString("psw", psw);
        bundle.putInt("position", position);
        bundle.putInt("type",type);
        intent.putExtras(bundle);
        intent.setClass(this, ConnectDeviceActivity.class);
        startActivity(intent);
    }

    private void initData() {
        mySharedPreferences = MySharedPreferences.getInstance(this);    //初始化shareperference
    }

    private void initView() {
        backTV = findViewById(R.id.rl_device_wifi_back);
        WifiPasswordET = findViewById(R.id.et_device_wifi_password);
        wifiNameTV = findViewById(R.id.tv_device_wifi_name);
        changeWifiTV = findViewById(R.id.tv_change_wifi);
        tipTV = findViewById(R.id.device_wifi_tip);
        toggleIV = findViewById(R.id.iv_toggle);
        confirmIV = findViewById(R.id.tv_confirm);
        backTV.setOnClickListener(this);
        changeWifiTV.setOnClickListener(this);
        confirmIV.setOnClickListener(this);
        toggleIV.setOnClickListener(this);
        toggleIV.setColorFilter(ContextCompat.getColor(this, R.color.tab_unselect));
        mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs with the text before the edit, so confirm is re-enabled only when the field
                // was empty and a network name is known, that is, when the first character is
                // typed.
                if (!TextUtils.isEmpty(s) || connectingSsid == null || connectingSsid == "") {
                    return;
                }
                confirmIV.setBackground(getResources().getDrawable(R.drawable.bg_personal_logout));
                confirmIV.setEnabled(true);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs with the text after the edit, so removing the last character greys out and
                // disables confirm.
                if (!TextUtils.isEmpty(s)) {
                    return;
                }
                confirmIV.setBackground(getResources().getDrawable(R.drawable.bg_login_submit_untouchble));
                confirmIV.setEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        WifiPasswordET.addTextChangedListener(mTextWatcher);
    }

    /**
     * @return wifi名字
     */
    public String getSSID() {
        // Besides returning the name, this shows tipTV when the connection frequency in MHz is
        // above 5000 (5180 shows it, 2437 hides it).
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        if (null != wifiManager) {
            WifiInfo info = wifiManager.getConnectionInfo();
            if (null != info) {
                int freq = info.getFrequency();
                Log.e(TAG, "wifiInfo-->" + info.toString());
                if (freq > 5000) {
                    tipTV.setVisibility(View.VISIBLE);
                } else {
                    tipTV.setVisibility(View.GONE);
                }

                String ssid = info.getSSID();
                // The reported SSID can come wrapped in double quotes; they are stripped only when
                // both ends are quotes and something lies between, so "HomeNet" in quotes becomes
                // HomeNet, while a value of just two quote characters is returned unchanged.
                if (ssid.length() > 2 && ssid.charAt(0) == '"' && ssid.charAt(ssid.length() - 1) == '"') {
                    return ssid.substring(1, ssid.length() - 1);
                }
                return ssid;
            }
        }
        // An empty string means no WifiManager or no connection info, and onResume then leaves the
        // name and password untouched.
        return "";
    }

    /**
     * @param v 控件
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_device_wifi_back:
                handleLeftBtn();
                break;
            case R.id.tv_change_wifi:
                handleInternet();
                break;
            case R.id.iv_toggle:
                if (isToggle) {
                    isToggle = false;
                    toggleIV.setColorFilter(ContextCompat.getColor(this, R.color.colorBlueTheme));
                    // 设置为可见密码
                    WifiPasswordET.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Puts the cursor back at the end of the password after the display mode
                    // changes; the masked branch does the same.
                    WifiPasswordET.setSelection(WifiPasswordET.getText().length());
                } else {
                    isToggle = true;
                    toggleIV.setColorFilter(ContextCompat.getColor(this, R.color.tab_unselect));
                    // 设置为隐藏密码
                    WifiPasswordET.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    WifiPasswordET.setSelection(WifiPasswordET.getText().length());
                }
                break;
            case R.id.tv_confirm:
                handleWifi();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_wifi);
        MyApplication.setStatusBar(this);
        MyApplication.addActivity(this);
        MyApplication.addClearActivity(this);
        // The launching intent is expected to carry extras holding productKey, type and position.
        Bundle bundle = getIntent().getExtras();
        productKey = bundle.getString("productKey");
        type = bundle.getInt("type");
        position = bundle.getInt("position");
        // initData runs after initView but before onResume, which needs mySharedPreferences for
        // the password lookup.
        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        connectingSsid = getSSID();     //获取当前连接wifi名字
        if (connectingSsid != null && !connectingSsid.equals("")) {
            wifiNameTV.setText(connectingSsid);
            // Looks up the password that handleWifi stored under this SSID.
            String psw = mySharedPreferences.getStringValue(connectingSsid);
            if (!TextUtils.isEmpty(psw)) {
                WifiPasswordET.setText(psw);
                // Only a stored, non-empty password enables confirm here; otherwise the button
                // keeps whatever state the watcher last set.
                confirmIV.setBackground(getResources().getDrawable(R.drawable.bg_personal_logout));
                confirmIV.setEnabled(true);
            }
        }
    }
}
