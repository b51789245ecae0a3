/*
 * Collects feedback text and a contact phone, optionally with details of one saved device, and
 * sends them as a plain-text email over SMTP using EmailKit. onCreate reads isProduct and position
 * from the intent, then initView finds the views and wires the listeners, and initData loads the
 * chosen device from MySharedPreferences into productTV and productLL. initData uses views that
 * initView finds, so initView must run first. handleSubmit builds the message from the inputs, the
 * device details and SystemUtil's system info, checks the required fields, and shows a loading
 * dialog that either send callback closes. Focus and touch listeners hide an input's hint while it
 * has focus and move focus away when the page background is touched.
 */
package com.LanmeNex.AliYunSmart.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.application.MyApplication;
import com.LanmeNex.AliYunSmart.custom.CustomTitleBar;
import com.LanmeNex.AliYunSmart.db.MySharedPreferences;
import com.LanmeNex.AliYunSmart.entity.DeviceEntity;
import com.LanmeNex.AliYunSmart.utils.DialogUtil;
import com.LanmeNex.AliYunSmart.utils.SystemUtil;
import com.LanmeNex.AliYunSmart.utils.ToastUtil;
import com.smailnet.emailkit.Draft;
import com.smailnet.emailkit.EmailKit;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

    private EditText contentET;
    private EditText phoneET;
    private LinearLayout productLL;
    private TextView productTV;
    private TextView typeTV;
    private TextView submitTV;
    /**
     * Set in onCreate from the isProduct extra; it decides whether initData loads a device and
     * whether handleSubmit adds the device block.
     */
    private boolean isProduct = false;
    private LinearLayout ll;
    private CustomTitleBar customTitleBar;
    private DeviceEntity deviceEntity;
    private int position = 0;
    /**
     * The device's nickname, or its product name when the nickname is empty; set by initData and
     * used in handleSubmit.
     */
    private String nickName;
    private MySharedPreferences mySharedPreferences;
    private final String TAG = FeedbackActivity.class.getSimpleName();
    private Dialog loadingDialog;

    @SuppressLint("HandlerLeak")
    public Handler feedbackHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            DialogUtil.closeDialog(loadingDialog);
            switch (message.what) {
                case 1:
                    Log.i(TAG, "提交意见反馈返回-->>" + message.obj);
                    JSONObject jsonResult = (JSONObject) message.obj;
                    try {
                        if (jsonResult.getString("success").equals("true")) {
                            ToastUtil.shortToast(FeedbackActivity.this, getResources().getString(R.string.feedback_submit_success));
                            finish();
                        } else {
                            Log.i(TAG, "error_message-->>" + jsonResult.getString("error_message"));
                            ToastUtil.shortToast(FeedbackActivity.this,jsonResult.getString("error_message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.shortToast(FeedbackActivity.this, getResources().getString(R.string.internet_error_text));
                    }
                    break;
                case 2:
                    ToastUtil.shortToast(FeedbackActivity.this, getResources().getString(R.string.internet_error_text));
                    break;
            }
        }
    };

    /**
     * Moves focus onto the main layout on any touch of it, so the focused input loses focus and
     * setHintEt restores its hint; returning false leaves the touch event for other handling.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View arg0, MotionEvent arg1) {
            ll.setFocusable(true);
            ll.setFocusableInTouchMode(true);
            ll.requestFocus(); // 设置请求当前焦点
            return false;
        }
    };

    private View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
        @SuppressLint("NonConstantResourceId")
        @Override
        public void onFocusChange(View v, boolean focus) {
            // Both inputs share this listener, and the view id picks which field's hint is
            // swapped.
            switch (v.getId()) {
                case R.id.et_feedback_content:
                    setHintEt(contentET,focus);
                    break;

                case R.id.et_feedback_phone:
                    setHintEt(phoneET,focus);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 顶部bar监听
     */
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

    private String getPhoneType() {
        // Produces text such as brand-model,Android plus the system version, then a new line and
        // "App version-" plus the app version; onResume shows it in typeTV.
        return SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel()
                + ",Android" + SystemUtil.getSystemVersion() + "\n" + "App version-" + SystemUtil.getAppVersion(this);
    }

    private void handleLeftBtn() {
        finish();
    }

    private void handleSubmit() {
        // The message is built before validation; the checks below use the raw field text because
        // content already carries its label prefix and so is never empty.
        String content = "反馈内容：" + contentET.getText().toString();
        String phone = phoneET.getText().toString();
        String loginType = "手机型号：" + SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel()
                + "\n系统版本：Android" + SystemUtil.getSystemVersion()
                + "\n软件版本：" + SystemUtil.getAppVersion(this)
                + "\n联系方式：" + phone;
        // Without a device the body is the content line, a blank line, then four lines: model,
        // system version, app version and phone.
        String feedback = content + "\n\n" + loginType;

        // Only when device details were requested and initData actually loaded a device; the
        // device block then goes between the content and the system lines, each group separated by
        // a blank line.
        if (isProduct && deviceEntity != null) {
            String deviceEntityName = "设备信息："+nickName;
            String deviceEntityType = "设备类别："+deviceEntity.getProductName();
            String productKey = "设备PK："+deviceEntity.getProductKey();  // 设备 productKey
            String deviceAddress = "设备地址："+deviceEntity.getDeviceName();        // 设备 deviceName
            String deviceInfo =  deviceEntityName + "\n" + deviceEntityType + "\n" + productKey + "\n" + deviceAddress;
            feedback = content + "\n\n" + deviceInfo + "\n\n" + loginType;
        }
        // Content is checked before phone, so with both empty only the content toast appears.
        if (TextUtils.isEmpty(contentET.getText().toString())) {
            ToastUtil.shortToast(this, getResources().getString(R.string.feedback_content_notempty));
            return;
        } else if (TextUtils.isEmpty(phone)) {
            ToastUtil.shortToast(this, getResources().getString(R.string.feedback_phone_notempty));
            return;
        }
        // Kept in a field so the send callbacks (and feedbackHandler) can close it.
        loadingDialog = DialogUtil.createLoadingDialog(this);
        Log.i(TAG, "updateMessage-->>" + content + " " + phone + " " + loginType);
        EmailKit.Config config = new EmailKit.Config()
                .setMailType("@qq.com")
                .setAccount("feedback-sender@mail.example")
                .setPassword("YOUR_SMTP_PASSWORD");
        Draft draft = new Draft()
                .setNickname("app-feedback")
                .setTo("support@company.example")
                .setSubject("i.Link问题反馈")
                .setText(feedback);
        // onFailure shows the error text from the mail library and keeps the page open; onSuccess
        // closes the dialog and finishes without a toast.
        EmailKit.useSMTPService(config).send(draft, new EmailKit.GetSendCallback() {
            @Override
            public void onFailure(String error) {
                Log.e(TAG, "发送失败，错误：" + error);
                DialogUtil.closeDialog(loadingDialog);
                ToastUtil.shortToast(FeedbackActivity.this,error);
            }

            @Override
            public void onSuccess() {
                Log.e(TAG, "发送成功！");
                DialogUtil.closeDialog(loadingDialog);
                finish();
            }
        });
    }

    private void initData() {
        mySharedPreferences = MySharedPreferences.getInstance(this);
        // The device comes from the list stored under "deviceEntityList", and position picks the
        // entry.
        if (isProduct){
            List<DeviceEntity> deviceEntityList = mySharedPreferences.getDeviceEntityList("deviceEntityList");
            // If no list is stored, deviceEntity stays null, productTV is left unchanged, and
            // handleSubmit leaves out the device block.
            if (deviceEntityList!=null) {
                deviceEntity = deviceEntityList.get(position);
            }
            if (deviceEntity!=null) {
                if (TextUtils.isEmpty(deviceEntity.getNickName())){
                    nickName = deviceEntity.getProductName();
                } else {
                    nickName = deviceEntity.getNickName();
                }
                productTV.setText(nickName);
            }
            // The product row is shown whenever isProduct is true, even if no device was loaded.
            productLL.setVisibility(View.VISIBLE);
        } else {
            productLL.setVisibility(View.GONE);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        customTitleBar = findViewById(R.id.ctb_feedback);
        contentET = findViewById(R.id.et_feedback_content);
        productTV = findViewById(R.id.tv_feedback_product);
        phoneET = findViewById(R.id.et_feedback_phone);
        typeTV = findViewById(R.id.tv_feedback_type);
        submitTV = findViewById(R.id.tv_feedback_submit);
        ll = findViewById(R.id.main_ll);
        productLL = findViewById(R.id.ll_feed_badk_product);
        customTitleBar.setOnTitleClickListener(titleOnClickListener);
        submitTV.setOnClickListener(FeedbackActivity.this);
        contentET.setOnFocusChangeListener(onFocusChangeListener);
        phoneET.setOnFocusChangeListener(onFocusChangeListener);
        ll.setOnTouchListener(onTouchListener);
    }

    private void setHintEt(EditText et, boolean focus) {
        // On focus the current hint is saved in the view's tag and cleared; on losing focus it is
        // put back from that tag, so restoring relies on an earlier focus gain having stored it.
        if (focus) {
            et.setTag(et.getHint().toString());
            et.setHint("");
        } else {
            et.setHint(et.getTag().toString());
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_feedback_submit:
                handleSubmit();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // isProduct defaults to true and position to 0 when the intent doesn't carry them.
        isProduct = getIntent().getBooleanExtra("isProduct",true);
        position = getIntent().getIntExtra("position",0);
        MyApplication.setStatusBar(this);
        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputed on every resume, so typeTV always shows the current system info.
        String phoneType = getPhoneType();
        typeTV.setText(phoneType);
    }


}
