/*
 * An Android home-screen widget that shows one IoT device's name, product image and on/off switch,
 * and toggles that device when tapped. onUpdate looks up the iotId saved under "appWidgetId" plus
 * the widget id and calls updateAppWidget. That method initialises a PanelDevice, subscribes to
 * its property pushes and fetches its current properties; each powerstate value it gets is cached
 * under iotId plus "powerstate" and drawn through refreshView. A tap sends a broadcast whose
 * action is the widget id, and onReceive maps it back to an iotId. It then sends the opposite of
 * the cached powerstate through setDeviceStatus, so a tap does nothing until a 0 or 1 has been
 * cached.
 */
package com.LanmeNex.AliYunSmart.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.db.MySharedPreferences;
import com.LanmeNex.AliYunSmart.utils.ToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelEventCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.AppWidgetTarget;

import java.util.HashMap;
import java.util.Map;

/**
 * Implementation of App Widget functionality.
 */
public class DeviceAppWidgetProvider extends AppWidgetProvider {
    /**
     * Action of the broadcast that onUpdate sends once per widget, with that widget's id in the
     * EXTRA_APPWIDGET_ID extra.
     */
    private static final String ACTION_CREATE_WIDGET = "CreateAppWidget";
    private static final String TAG = DeviceAppWidgetProvider.class.getSimpleName();

    /**
     * Key that setDeviceStatus writes. The push and fetch parsers in updateAppWidget use the
     * literal "powerstate", so all three must change together.
     */
    private final String PropertyName = "powerstate";

    public static String getTag() {
        return TAG;
    }

    public DeviceAppWidgetProvider() {
    }

    /**
     * Redraw entry called from updateAppWidget's callbacks once a powerstate value is known.
     */
    public static void refreshWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId, String iotId, boolean isOpen) {
        refreshView(context, appWidgetManager, appWidgetId, iotId, isOpen);
    }

    /**
     * Static wrapper that forwards to setDeviceStatus on the given provider instance. The tap
     * handling in onReceive uses it from inside its callbacks.
     */
    public static void applyDeviceStatus(DeviceAppWidgetProvider deviceAppWidgetProvider, Context context, String iot, PanelDevice panelDevice, int status) {
        deviceAppWidgetProvider.setDeviceStatus(context, iot, panelDevice, status);
    }

    /**
     * Rebuilds the whole widget view each time. It takes the nickname and image URI from
     * preferences and the switch image from isOpen, then replaces that widget's current views.
     */
    private static void refreshView(Context context, AppWidgetManager appWidgetManager, int appWidgetId, String iotId, boolean isOpen) {
        Intent intent = new Intent();
        intent.setClass(context, DeviceAppWidgetProvider.class);
        // Using the widget id as the action gives each widget its own PendingIntent, because
        // intents that differ only in extras would share one under request code 0. It also lets
        // onReceive read the id back from getAction.
        intent.setAction("" + appWidgetId);

        String uri = MySharedPreferences.getInstance(context).getStringValue("ProductImage" + iotId);
        String nickName = MySharedPreferences.getInstance(context).getStringValue("nickName" + iotId);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.device_app_widget);
        remoteViews.setOnClickPendingIntent(R.id.rl_widget_switch, pendingIntent);
        remoteViews.setTextViewText(R.id.tv_widget_content, nickName);
        if (isOpen) {
            // 开
            remoteViews.setImageViewResource(R.id.iv_widget_onoff, R.drawable.kaiguan_kai);
        } else {
            // 关
            remoteViews.setImageViewResource(R.id.iv_widget_onoff, R.drawable.kaiguan_guan);
        }

        // Glide loads the image asynchronously, and this target updates the logo view of this
        // widget id when the bitmap arrives. The updateAppWidget call below therefore shows the
        // widget before the new logo is in place.
        AppWidgetTarget appWidgetTarget = new AppWidgetTarget(context, R.id.iv_widget_logo, remoteViews, appWidgetId);
        Glide.with(context.getApplicationContext())
                .asBitmap() //强制Glide返回一个Bitmap对象
                .load(uri)
                .into(appWidgetTarget);

        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }

    /**
     * Shows a toast with the open or close string followed by the nickname, then asks the device
     * to set powerstate. The reply is only logged. Only the push and fetch handlers in
     * updateAppWidget change the cached value and the switch image.
     */
    private void setDeviceStatus(Context context, final String iot, PanelDevice panelDevice, int power) {
        String nickName = MySharedPreferences.getInstance(context).getStringValue("nickName" + iot);
        // Only 0 selects the close text; every other power value selects the open text.
        if (power == 0) {
            ToastUtil.shortToast(context, context.getResources().getString(R.string.timer_item_status_close) + nickName);
        } else {
            ToastUtil.shortToast(context, context.getResources().getString(R.string.timer_item_status_open) + nickName);
        }

        Map<String, Object> request = new HashMap<>();
        Map<String, Object> items = new HashMap<>();
        items.put(PropertyName, power);
        request.put("iotId", iot);
        request.put("items", items);
        // For iot "abc" and power 1, the JSON sent is an object with iotId "abc" and items
        // {"powerstate":1}. Key order in the string follows HashMap iteration.
        panelDevice.setProperties(new JSONObject(request).toJSONString(), new IPanelCallback() {
            @Override
            public void onComplete(boolean b, Object o) {
                Log.e(TAG, "setProps(), request complete," + b);
            }
        });
    }

    /**
     * The calls are nested: the subscription and the fetch start only inside init's callback, and
     * they start whatever success init reports. Each call creates a new PanelDevice and a new
     * subscription for the same widget.
     */
    public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
                                       int appWidgetId, String iotId) {
        Log.e(TAG, "updateAppWidget appWidgetId=" + appWidgetId + " iotId=" + iotId);
        /**
         * 以设备iotId创建PanelDevice
         */
        PanelDevice panelDevice = new PanelDevice(iotId);

        /**
         * 调用PanelDevice的init方法，可以激活设备使能
         */
        panelDevice.init(context, new IPanelCallback() {
            @Override
            public void onComplete(boolean success, Object ref) {
                Log.e(TAG, "panelDevice.init:" + success);

                panelDevice.subAllEvents(new IPanelEventCallback() {
                    @Override
                    public void onNotify(String eventIotId, String tag, Object obj) {
                        Log.e(TAG, "onNotify: " + eventIotId);
                        Log.e(TAG, "onNotify: " + tag);
                        Log.e(TAG, "onNotify: " + JSON.toJSONString(obj));
                        // Only a push whose id is non-empty, equals this widget's iotId and
                        // arrives on the property-down topic is handled. All other events are only
                        // logged.
                        if (!eventIotId.equals("")) {
                            if (!iotId.equals("")) {
                                if (eventIotId.equals(iotId) && tag.equals("/app/down/thing/properties")) {
                                    String jsonSource = (String) obj;
                                    JSONObject root = JSON.parseObject(jsonSource);
                                    JSONObject items = root.getJSONObject("items");
                                    // A property push that doesn't carry powerstate returns here,
                                    // leaving the cache and the view unchanged.
                                    JSONObject obj2 = items.getJSONObject("powerstate");
                                    if (obj2 == null) {
                                        return;
                                    }
                                    boolean isOpen = false;
                                    // Only 1 means on. For example, items
                                    // {"powerstate":{"value":0}} caches 0 under iotId+"powerstate"
                                    // and draws the off image.
                                    int value = obj2.getInteger("value");
                                    MySharedPreferences.getInstance(context).setIntValue(iotId + "powerstate", value);
                                    if (value == 1) {
                                        isOpen = true;
                                    }
                                    refreshWidget(context, appWidgetManager, appWidgetId, iotId, isOpen);
                                }
                            }
                        }
                    }
                }, new IPanelCallback() {
                    @Override
                    public void onComplete(boolean b, Object o) {

                    }
                });

                // Gives the widget its initial state without waiting for a push. The value is read
                // from the "data" object, and only when the call reports success.
                panelDevice.getProperties(new IPanelCallback() {
                    @Override
                    public void onComplete(boolean b, @Nullable @org.jetbrains.annotations.Nullable Object o) {
                        Log.e(TAG, "getProperties: " + JSON.toJSONString(o));
                        if (b) {
                            String jsonSource = (String) o;
                            JSONObject root = JSON.parseObject(jsonSource);
                            JSONObject items = root.getJSONObject("data");
                            JSONObject obj2 = items.getJSONObject("powerstate");
                            int mPower = obj2.getInteger("value");//打开状态
                            MySharedPreferences.getInstance(context).setIntValue(iotId + "powerstate", mPower);

                            boolean isOpen = false;
                            if (mPower == 1) {//打开状态
                                isOpen = true;
                            }
                            refreshWidget(context, appWidgetManager, appWidgetId, iotId, isOpen);
                        }
                    }
                });
            }
        });

    }

    /**
     * Only logs; the widget's views are not rebuilt for new sizes.
     */
    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        Log.e(TAG, "onAppWidgetOptionsChanged");
    }

    /**
     * Only logs each id. The "appWidgetId"-plus-id entries in preferences are left in place.
     */
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        for (int appWidgetId : appWidgetIds) {
            Log.e(TAG, "onDeleted appWidgetId=" + appWidgetId);
        }
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        Log.e(TAG, "onDisabled");
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        Log.e(TAG, "onEnabled");
    }

    /**
     * super dispatches the standard widget actions, such as update, to the callbacks below. Every
     * action other than update is then treated as a widget id coming from a tap.
     */
    @Override
    public void onReceive(final Context context, Intent intent) {
        super.onReceive(context, intent);

        Log.e(TAG, "onReceive Action: " + intent.getAction());
        if (!intent.getAction().equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE)) {
            // A tap on widget 7 arrives with action "7" and looks up key "appWidgetId7". If
            // nothing is stored there, the broadcast is ignored.
            String iotId = MySharedPreferences.getInstance(context).getStringValue("appWidgetId" + intent.getAction());

            if (!TextUtils.isEmpty(iotId)) {
                final PanelDevice panelDevice = new PanelDevice(iotId);

                panelDevice.init(context, new IPanelCallback() {
                    @Override
                    public void onComplete(boolean success, Object ref) {
                        Log.e(TAG, "panelDevice.init:" + success);

                        // The status reply is only logged and plays no part in the toggle below.
                        panelDevice.getStatus(new IPanelCallback() {
                            @Override
                            public void onComplete(boolean b, @Nullable @org.jetbrains.annotations.Nullable Object o) {
                                Log.e(TAG, "getStatus: " + JSON.toJSONString(o));
                            }
                        });

                        // 切换到与保存状态相反的开关状态
                        int power = MySharedPreferences.getInstance(context).getIntValue(iotId + "powerstate");
                        // A cached 1 sends 0 and a cached 0 sends 1. Any other value sends nothing
                        // and shows no toast.
                        if (power == 1) {
                            applyDeviceStatus(DeviceAppWidgetProvider.this, context, iotId, panelDevice, 0);
                        } else if (power == 0) {
                            applyDeviceStatus(DeviceAppWidgetProvider.this, context, iotId, panelDevice, 1);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
        super.onRestored(context, oldWidgetIds, newWidgetIds);
        Log.e(TAG, "onRestored");
    }

    /**
     * super is not called here. Each widget first gets the create broadcast and is then refreshed
     * through updateAppWidget.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Log.e(TAG, "onUpdate");
        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {
            Intent intent2 = new Intent();
            intent2.setAction(ACTION_CREATE_WIDGET);
            Bundle bundle = new Bundle();
            bundle.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            intent2.putExtras(bundle);
            context.sendBroadcast(intent2);

            // A widget with no iotId stored for its id keeps its current views, because no device
            // call is made for it.
            String iotId = MySharedPreferences.getInstance(context).getStringValue("appWidgetId" + appWidgetId);
            if (!TextUtils.isEmpty(iotId)) {
                updateAppWidget(context, appWidgetManager, appWidgetId, iotId);
            }
        }
    }
}
