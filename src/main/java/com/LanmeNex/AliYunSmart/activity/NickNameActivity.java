/*
 * Edits the user's nickname. initView binds the views and routes their clicks to onClick. initData
 * fills the field from the cached "loginNickName", keeps the clear icon in step with the text, and
 * focuses the field with the keyboard shown after a short delay. Saving trims the input, rejects
 * empty text, shows a loading dialog and sends the nickname as "displayName" to the OpenAccount
 * profile update. Success caches the name, shows a toast and closes the screen; failure shows the
 * server's message. messageHandler handles JSON results in messages with what 21 or 22.
 */
package com.LanmeNex.AliYunSmart.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.application.MyApplication;
import com.LanmeNex.AliYunSmart.db.MySharedPreferences;
import com.LanmeNex.AliYunSmart.utils.DialogUtil;
import com.LanmeNex.AliYunSmart.utils.ToastUtil;
import com.alibaba.sdk.android.openaccount.OpenAccountSDK;
import com.alibaba.sdk.android.openaccount.callback.LoginCallback;
import com.alibaba.sdk.android.openaccount.model.OpenAccountSession;
import com.alibaba.sdk.android.openaccount.ui.OpenAccountUIService;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * Description: 修改昵称
 */

public class NickNameActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout backTV;
    private TextView saveTV;
    private ImageView clearIV;
    private EditText nickNameET;
    private MySharedPreferences mySharedPreferences;
    private Dialog loadingDialog;
    /**
     * Captured when the user saves, so the success callback and messageHandler cache exactly the
     * trimmed text that was sent.
     */
    private String nickName;

    /**
     * 返回
     */
    private void handleLeftBtn(){
        finish();
    }
    /**
     * 保存
     */
    private void handleSave(){
        // Trimming makes "  Bob " into "Bob". Input of only spaces becomes empty, so it gets the
        // toast and no request is sent.
        nickName = nickNameET.getText().toString().trim();
        if(TextUtils.isEmpty(nickName)){
            ToastUtil.shortToast(NickNameActivity.this,getResources().getString(R.string.personal_nickname_notempty));
            return;
        }
        // Kept in a field so that both update callbacks and messageHandler can close it.
        loadingDialog = DialogUtil.createLoadingDialog(NickNameActivity.this);
        //创建存放用户信息的map
        Map<String, Object> map = new LinkedHashMap<>();
        //存放昵称
        map.put("displayName", nickName);
        //设置用户信息
        OpenAccountUIService openAccountUIService = OpenAccountSDK.getService(OpenAccountUIService.class);
        // 修改个人信息
        openAccountUIService.updateProfile(this.getApplicationContext(), map, new LoginCallback() {
            @Override
            public void onSuccess(OpenAccountSession session) {
                //更新成功回调
                DialogUtil.closeDialog(loadingDialog);
                // Caching the name lets initData show it the next time this screen opens, without
                // a request.
                mySharedPreferences.setStringValue("loginNickName", nickName);
                ToastUtil.shortToast(NickNameActivity.this,getResources().getString(R.string.personal_change_success));
                finish();
            }
            @Override
            public void onFailure(int code, String message) {
                //更新错误回调
                DialogUtil.closeDialog(loadingDialog);
                Log.e("NickNameActivity", "errorCode=" + code + ", errorMsg=" + message);
                // The server's message is shown to the user as it is.
                ToastUtil.shortToast(NickNameActivity.this,message);
            }
        });
    }
    private void initData() {
        mySharedPreferences = MySharedPreferences.getInstance(this);
        // A cached name fills the field, with the cursor at its end: "Bob" puts the selection at
        // 3. The clear icon is then shown. Otherwise the field starts empty at position 0, and the
        // icon keeps its layout visibility until the user types.
        if(!TextUtils.isEmpty(mySharedPreferences.getStringValue("loginNickName"))){
            nickNameET.setText(mySharedPreferences.getStringValue("loginNickName"));
            nickNameET.setSelection(mySharedPreferences.getStringValue("loginNickName").length());
            clearIV.setVisibility(View.VISIBLE);
        }else {
            nickNameET.setText("");
            nickNameET.setSelection(0);
        }
        nickNameET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //empty
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //empty
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any character, a space included, shows the clear icon; an empty field hides it.
                if(nickNameET.getEditableText().length()>=1){
                    clearIV.setVisibility(View.VISIBLE);
                }else {
                    clearIV.setVisibility(View.GONE);
                }
            }
        });
        setEditTextState(nickNameET);
    }

    private void initView() {
        backTV = findViewById(R.id.rl_nickname_back);
        nickNameET = findViewById(R.id.et_nickname_content);
        saveTV = findViewById(R.id.tv_nickname_save);
        clearIV = findViewById(R.id.iv_nickname_clear);
        backTV.setOnClickListener(this);
        saveTV.setOnClickListener(this);
        clearIV.setOnClickListener(this);
    }

    /**
     * Focus is requested at once, but the soft keyboard is shown 200 ms later from
     * java.util.Timer's own thread. The timer cancels itself in its only run.
     */
    private void setEditTextState(final EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                timer.cancel();
                InputMethodManager imm = (InputMethodManager) editText.getContext()
                        .getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, 0);
            }
        }, 200);
    }
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_nickname_back:
                handleLeftBtn();
                break;
            case R.id.tv_nickname_save:
                handleSave();
                break;
            case R.id.iv_nickname_clear:
                // Clearing the text fires the TextWatcher, which hides the clear icon.
                nickNameET.setText("");
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nickname);
        MyApplication.setStatusBar(this);
        // initView must run first, because initData writes to the views it binds.
        initView();
        initData();
    }
    /**
     * Closes the loading dialog for any message. For what 21, msg.obj must be a JSONObject: a
     * "success" value of "true" caches the nickname and closes the screen, and any other value
     * does nothing more. A missing "success" key throws JSONException, which shows the
     * network-error toast, as what 22 also does.
     */
    public Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DialogUtil.closeDialog(loadingDialog);
            switch (msg.what) {
                case 21:
                    JSONObject object = (JSONObject) msg.obj;
                    try {
                        if (object.getString("success").equals("true")) {
                            mySharedPreferences.setStringValue("loginNickName",nickName);
                            ToastUtil.shortToast(NickNameActivity.this,getResources().getString(R.string.personal_change_success));
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.shortToast(NickNameActivity.this,getResources().getString(R.string.internet_error_text));
                    }
                    break;
                case 22:
                    ToastUtil.shortToast(NickNameActivity.this,getResources().getString(R.string.internet_error_text));
                    break;
                default:
                    break;
            }
        }
    };
}
