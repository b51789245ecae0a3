/*
 * Bottom sheet for voice control. Its panel is built in code, a mic tap runs the platform
 * SpeechRecognizer, and the first result is classified by Constants.parsingText. Each target
 * device then gets a powerstate property through PanelDevice. isEnglish, fixed once in the
 * constructor, picks the recognizer language and how the text is prepared. Targets come from the
 * list stored under "deviceEntityList", narrowed to online entries and, when any are named in the
 * command, to those. The recognizer is created on the first tap, reused for later taps, and
 * destroyed when the window is dismissed.
 */
package com.LanmeNex.AliYunSmart.custom;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.constant.Constants;
import com.LanmeNex.AliYunSmart.db.MySharedPreferences;
import com.LanmeNex.AliYunSmart.entity.DeviceEntity;
import com.LanmeNex.AliYunSmart.utils.SupportLanguageUtil;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/*****
 * 语音控制弹出框：点击麦克风说出指令(如"打开"、"关闭台灯")，
 * 识别结果经Constants.parsingText解析后开关设备
 ******/
public class VoiceControlPopWindow extends PopupWindow {

    private final String TAG = VoiceControlPopWindow.class.getSimpleName();
    /**
     * Request code passed with the RECORD_AUDIO permission request.
     */
    private static final int REQUEST_RECORD_AUDIO = 130;
    /**
     * Property key sent by setDeviceStatus; handleCommand only sends 1 for on and 0 for off.
     */
    private final String PropertyName = "powerstate";

    private final Activity mActivity;
    private final MySharedPreferences mySharedPreferences;
    private View mMenuView;
    private LinearLayout panelLL;
    private TextView statusTV;
    private ImageView micIV;
    private SpeechRecognizer speechRecognizer;
    /**
     * Picks the recognizer locale, en-US or zh-CN, and whether the command is lowercased before
     * parsing.
     */
    private boolean isEnglish;

    public VoiceControlPopWindow(final Activity context) {
        super(context);
        mActivity = context;
        mySharedPreferences = MySharedPreferences.getInstance(context);
        // 保存的语言优先，没有时用系统首选语言；中文以外都按英文指令解析
        String language = mySharedPreferences.getStringValue("language");
        if (TextUtils.isEmpty(language)) {
            language = SupportLanguageUtil.getSystemPreferredLanguage().getLanguage();
        }
        // For example, a saved "zh_CN" gives false and "fr" gives true; only a leading "zh"
        // counts.
        isEnglish = !language.startsWith("zh");

        // initView must run first, since the content view and the touch listener below use
        // mMenuView and panelLL.
        initView();

        //设置弹出窗体的View
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // 点击面板上方区域关闭弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The touch y is measured in the root frame, the same parent whose coordinates
                // panelLL.getTop uses, so the two compare directly.
                if (event.getAction() == MotionEvent.ACTION_UP && (int) event.getY() < panelLL.getTop()) {
                    dismiss();
                }
                return true;
            }
        });
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Frees the recognizer whichever way the window closes: the cancel text, a tap
                // above the panel or Back.
                releaseRecognizer();
            }
        });
    }

    private void initView() {
        float density = mActivity.getResources().getDisplayMetrics().density;
        // Sizes are set in dp and scaled by the screen density; at density 2.0 the 16 dp padding
        // is 32 px and the 64 dp mic is 128 px.
        int padding = (int) (16 * density);

        FrameLayout root = new FrameLayout(mActivity);
        panelLL = new LinearLayout(mActivity);
        panelLL.setOrientation(LinearLayout.VERTICAL);
        panelLL.setGravity(Gravity.CENTER_HORIZONTAL);
        panelLL.setBackgroundColor(Color.WHITE);
        panelLL.setPadding(padding, padding, padding, padding);

        TextView titleTV = new TextView(mActivity);
        titleTV.setText(mActivity.getResources().getString(R.string.voice_control_title));
        titleTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleTV.setTextColor(ContextCompat.getColor(mActivity, R.color.black));
        panelLL.addView(titleTV);

        statusTV = new TextView(mActivity);
        statusTV.setText(mActivity.getResources().getString(R.string.voice_control_hint));
        statusTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        statusTV.setTextColor(ContextCompat.getColor(mActivity, R.color.colorLightWord));
        statusTV.setGravity(Gravity.CENTER);
        statusTV.setPadding(0, padding, 0, padding);
        panelLL.addView(statusTV);

        micIV = new ImageView(mActivity);
        micIV.setImageResource(android.R.drawable.ic_btn_speak_now);
        int micSize = (int) (64 * density);
        panelLL.addView(micIV, new LinearLayout.LayoutParams(micSize, micSize));
        micIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startListening();
            }
        });

        TextView cancelTV = new TextView(mActivity);
        cancelTV.setText(android.R.string.cancel);
        cancelTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        cancelTV.setTextColor(ContextCompat.getColor(mActivity, R.color.colorLightWord));
        cancelTV.setGravity(Gravity.CENTER);
        cancelTV.setPadding(0, padding, 0, 0);
        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        panelLL.addView(cancelTV, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout.LayoutParams panelParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        panelParams.gravity = Gravity.BOTTOM;
        root.addView(panelLL, panelParams);
        mMenuView = root;
    }

    /**
     * 开始语音识别；没有录音权限时先申请，授权后再点一次麦克风
     */
    private void startListening() {
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            statusTV.setText(mActivity.getResources().getString(R.string.voice_control_need_permission));
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
            return;
        }
        // Without a recognition service the status shows a message and no recognizer is created.
        if (!SpeechRecognizer.isRecognitionAvailable(mActivity)) {
            statusTV.setText(mActivity.getResources().getString(R.string.voice_control_unavailable));
            return;
        }
        // Created once and reused for later taps; releaseRecognizer sets it back to null on
        // dismiss, so reopening creates a new one.
        if (speechRecognizer == null) {
            speechRecognizer = SpeechRecognizer.createSpeechRecognizer(mActivity);
            speechRecognizer.setRecognitionListener(recognitionListener);
        }
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, isEnglish ? "en-US" : "zh-CN");
        // Only the best match is asked for, since onResults uses just the first entry.
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
        statusTV.setText(mActivity.getResources().getString(R.string.voice_control_listening));
        // Disabled so a second tap cannot restart listening mid-session; onResults and onError
        // both enable it again.
        micIV.setEnabled(false);
        speechRecognizer.startListening(intent);
    }

    private final RecognitionListener recognitionListener = new RecognitionListener() {
        @Override
        public void onReadyForSpeech(Bundle params) {

        }

        @Override
        public void onBeginningOfSpeech() {

        }

        @Override
        public void onRmsChanged(float rmsdB) {

        }

        @Override
        public void onBufferReceived(byte[] buffer) {

        }

        @Override
        public void onEndOfSpeech() {

        }

        @Override
        public void onError(int error) {
            Log.e(TAG, "语音识别失败: " + error);
            micIV.setEnabled(true);
            // Nothing was recognized, so the message's placeholder is filled with an empty string.
            statusTV.setText(mActivity.getResources().getString(R.string.voice_control_not_understood, ""));
        }

        @Override
        public void onResults(Bundle results) {
            micIV.setEnabled(true);
            ArrayList<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            // A null or empty result list gets the same not-understood message.
            if (texts == null || texts.isEmpty()) {
                statusTV.setText(mActivity.getResources().getString(R.string.voice_control_not_understood, ""));
                return;
            }
            handleCommand(texts.get(0));
        }

        @Override
        public void onPartialResults(Bundle partialResults) {

        }

        @Override
        public void onEvent(int eventType, Bundle params) {

        }
    };

    /**
     * 解析指令：1 打开、0 关闭(powerstate)；指令中说出设备名称时只控制这些设备，否则控制全部在线设备。
     * 亮度、色温、模式等指令没有对应的通用属性，只提示不支持
     */
    private void handleCommand(String text) {
        Log.i(TAG, "语音指令: " + text);
        // Only English text is lowercased, with the English locale so the mapping does not depend
        // on the device locale; Chinese text passes unchanged.
        String command = isEnglish ? text.toLowerCase(Locale.ENGLISH) : text;
        int type = Constants.parsingText(isEnglish, command);
        if (type == 2) {
            statusTV.setText(mActivity.getResources().getString(R.string.voice_control_not_understood, text));
            return;
        }
        // parsingText returns 2 for text it did not understand and 0 or 1 for off or on; any other
        // value gets the not-supported message and no device is touched.
        if (type != 0 && type != 1) {
            statusTV.setText(mActivity.getResources().getString(R.string.voice_control_not_supported, text));
            return;
        }
        List<DeviceEntity> targets = findTargetDevices(command);
        if (targets.isEmpty()) {
            statusTV.setText(mActivity.getResources().getString(R.string.voice_control_no_device));
            return;
        }
        StringBuilder names = new StringBuilder();
        for (DeviceEntity deviceEntity : targets) {
            // Each call starts its own asynchronous init and send, so the status line is set
            // before any device answers.
            setDeviceStatus(deviceEntity.getIotId(), type);
            if (names.length() > 0) {
                names.append(", ");
            }
            names.append(getDeviceName(deviceEntity));
        }
        String action = mActivity.getResources().getString(type == 1 ? R.string.timer_item_status_open : R.string.timer_item_status_close);
        // The open or close label is followed by the names joined with ", ", for example the
        // label, then "Lamp, Fan".
        statusTV.setText(action + names);
    }

    /**
     * 在线设备中名称出现在指令里的设备；一个都没有说出时为全部在线设备
     */
    private List<DeviceEntity> findTargetDevices(String command) {
        // One pass builds both lists: every online device, and those whose name appears in the
        // command.
        List<DeviceEntity> online = new ArrayList<>();
        List<DeviceEntity> named = new ArrayList<>();
        List<DeviceEntity> deviceList = mySharedPreferences.getDeviceEntityList("deviceEntityList");
        if (deviceList == null) {
            // No stored list gives an empty result, which handleCommand reports as no device.
            return online;
        }
        String lowerCommand = command.toLowerCase(Locale.ROOT);
        for (DeviceEntity deviceEntity : deviceList) {
            // Entries without an iotId or with a status other than 1 are skipped; only status 1
            // counts as online.
            if (deviceEntity == null || deviceEntity.getIotId() == null
                    || deviceEntity.getStatus() == null || deviceEntity.getStatus() != 1) {
                continue;
            }
            online.add(deviceEntity);
            String name = getDeviceName(deviceEntity);
            // Case-insensitive substring match. For "turn on desk lamp", a device named "Desk
            // Lamp" matches and "Fan" does not, so only the lamp is switched. For "turn on" no
            // name matches, so both online devices are switched.
            if (!TextUtils.isEmpty(name) && lowerCommand.contains(name.toLowerCase(Locale.ROOT))) {
                named.add(deviceEntity);
            }
        }
        return named.isEmpty() ? online : named;
    }

    private String getDeviceName(DeviceEntity deviceEntity) {
        // The nickname is used when set, otherwise the product name.
        return TextUtils.isEmpty(deviceEntity.getNickName()) ? deviceEntity.getProductName() : deviceEntity.getNickName();
    }

    /**
     * 与首页列表的开关一致，下发powerstate属性
     */
    private void setDeviceStatus(final String iotId, final int power) {
        // A new PanelDevice is made for each call, and the property is sent only after its init
        // reports success.
        final PanelDevice panelDevice = new PanelDevice(iotId);
        panelDevice.init(mActivity, new IPanelCallback() {
            @Override
            public void onComplete(boolean success, Object o) {
                Log.i(TAG, "panelDevice.init: " + success);
                if (!success) {
                    return;
                }
                Map<String, Object> request = new HashMap<>();
                Map<String, Object> items = new HashMap<>();
                items.put(PropertyName, power);
                request.put("iotId", iotId);
                // The request body becomes {"iotId": iotId, "items": {"powerstate": power}} once
                // fastjson serializes it.
                request.put("items", items);
                panelDevice.setProperties(new JSONObject(request).toJSONString(), new IPanelCallback() {
                    @Override
                    public void onComplete(boolean b, Object o) {
                        // The result is only logged; the status text is not updated.
                        Log.i(TAG, "setProps(), request complete," + b);
                    }
                });
            }
        });
    }

    private void releaseRecognizer() {
        if (speechRecognizer != null) {
            // cancel stops any session in progress before destroy; the field is then cleared so
            // the next tap creates a fresh recognizer.
            speechRecognizer.cancel();
            speechRecognizer.destroy();
            speechRecognizer = null;
        }
    }
}
