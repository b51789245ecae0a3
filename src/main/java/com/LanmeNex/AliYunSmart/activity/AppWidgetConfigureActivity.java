/*
 * Asks the launcher to pin a device widget and, once the launcher confirms, links the new widget
 * to a device id and draws it. onCreate reads iotId from the extras and registers a receiver for a
 * private action. Only then, on API 26 and up where pinning is supported, does it call
 * requestPinAppWidget with a PendingIntent that broadcasts that action. When the broadcast
 * arrives, the receiver stores the widget-to-device mapping in preferences, renders the widget
 * through DeviceAppWidgetProvider, shows a toast and finishes. onDestroy unregisters the receiver.
 */
package com.LanmeNex.AliYunSmart.activity;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.application.MyApplication;
import com.LanmeNex.AliYunSmart.db.MySharedPreferences;
import com.LanmeNex.AliYunSmart.utils.ToastUtil;
import com.LanmeNex.AliYunSmart.widget.DeviceAppWidgetProvider;

public class AppWidgetConfigureActivity extends AppCompatActivity  {

    private String TAG = AppWidgetConfigureActivity.class.getSimpleName();

    private MySharedPreferences mySharedPreferences;
    private RelativeLayout backRL;

    /**
     * Stays INVALID_APPWIDGET_ID until the pin callback supplies the real id.
     */
    private int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    /**
     * Stays null when the launching intent has no extras; the receiver then stores null for the
     * widget.
     */
    private String iotId;

    private static final String ACTION_CREATE_WIDGET = "CreateAppWidget";//监听有关添加桌面微件的监听
    private AppWidgetBroadcastReceiver appWidgetBroadcastReceiver;//关于添加桌面微件的监听

    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishing before the pin callback, for example through the back button, therefore
        // reports a cancelled result.
        setResult(RESULT_CANCELED);

        MyApplication.setStatusBar(this);
        setContentView(R.layout.activity_app_widget_configure);

        mySharedPreferences = MySharedPreferences.getInstance(this);

        Bundle intent = getIntent().getExtras();
        if (intent != null) {
            iotId = intent.getString("iotId");
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_CREATE_WIDGET);
        appWidgetBroadcastReceiver = new AppWidgetBroadcastReceiver();
        registerReceiver(appWidgetBroadcastReceiver, filter);


        AppWidgetManager mAppWidgetManager = AppWidgetManager.getInstance(this);
        ComponentName mComponentName = new ComponentName(this, DeviceAppWidgetProvider.class);

        // Without API 26 or launcher support no request is made, and the screen can only be left
        // with the back button.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            if(mAppWidgetManager!=null && mAppWidgetManager.isRequestPinAppWidgetSupported()){
                Intent pinnedShortcutCallbackIntent = new Intent();
                pinnedShortcutCallbackIntent.setAction(ACTION_CREATE_WIDGET);
                // The system adds the new widget id to this intent when the pin succeeds;
                // FLAG_UPDATE_CURRENT reuses the request-code-0 PendingIntent and refreshes its
                // extras.
                PendingIntent mPendingIntent = PendingIntent.getBroadcast(this, 0, pinnedShortcutCallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                mAppWidgetManager.requestPinAppWidget(mComponentName, null, mPendingIntent);
            }
        }

        backRL = findViewById(R.id.rl_widget_back);
        backRL.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(appWidgetBroadcastReceiver);
    }

    public class AppWidgetBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e(TAG, "AppWidgetBroadcastReceiver onReceive ACTION=" + intent.getAction());
            if(intent.getAction().equals(ACTION_CREATE_WIDGET)){
                //关于添加桌面微件的监听
                Bundle bundle = intent.getExtras();
                // "appWidgetId" is the value of AppWidgetManager.EXTRA_APPWIDGET_ID; getInt
                // returns 0 if the key is absent.
                appWidgetId = bundle.getInt("appWidgetId");
                // 保存微件与设备的对应关系
                mySharedPreferences.setStringValue("appWidgetId" + appWidgetId, iotId);

                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(AppWidgetConfigureActivity.this);
                DeviceAppWidgetProvider.updateAppWidget(AppWidgetConfigureActivity.this, appWidgetManager, appWidgetId, iotId);

                ToastUtil.shortToast(AppWidgetConfigureActivity.this, getResources().getString(R.string.room_edit_complete) + getResources().getString(R.string.add_home_screen));
                finish();
            }
        }
    }


}
