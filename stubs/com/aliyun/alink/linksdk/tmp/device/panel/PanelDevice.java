// Stand-in for the Aliyun device panel: reads and sets one device's status and properties in the cloud store.
package com.aliyun.alink.linksdk.tmp.device.panel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelEventCallback;
import com.aliyun.iot.aep.sdk.apiclient.CloudStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PanelDevice {
    private static final Map<String, List<IPanelEventCallback>> SUBSCRIBERS = new HashMap<>();

    private final String iotId;

    public PanelDevice(String iotId) {
        this.iotId = iotId;
    }

    public void init(Context context, final IPanelCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Whether the panel is ready depends only on whether the in-process cloud store
                // holds a snapshot for this iotId. No device or cloud connection is opened here,
                // unlike the Aliyun panel, which reaches the device over the network.
                JSONObject device = CloudStore.get().deviceSnapshot(iotId);
                if (device == null) {
                    callback.onComplete(false, error(404, "Device " + iotId + " is not bound to this account."));
                } else {
                    callback.onComplete(true, null);
                }
            }
        });
    }

    public void getStatus(final IPanelCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject device = CloudStore.get().deviceSnapshot(iotId);
                if (device == null) {
                    callback.onComplete(false, error(404, "Device " + iotId + " is not bound to this account."));
                    return;
                }
                JSONObject data = new JSONObject();
                data.put("status", device.getIntValue("status"));
                data.put("time", System.currentTimeMillis());
                callback.onComplete(true, ok(data));
            }
        });
    }

    public void getProperties(final IPanelCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject device = CloudStore.get().deviceSnapshot(iotId);
                if (device == null) {
                    callback.onComplete(false, error(404, "Device " + iotId + " is not bound to this account."));
                    return;
                }
                JSONObject props = device.getJSONObject("properties");
                JSONObject data = new JSONObject();
                // Every property gets the time of this call as its "time". In the Aliyun SDK, that
                // field carries the time the device reported the value.
                long now = System.currentTimeMillis();
                for (String key : props.keySet()) {
                    JSONObject item = new JSONObject();
                    item.put("value", props.get(key));
                    item.put("time", now);
                    data.put(key, item);
                }
                callback.onComplete(true, ok(data));
            }
        });
    }

    /** json is {"iotId":..,"items":{"powerstate":0|1,...}}; the iotId defaults to this panel's. */
    public void setProperties(final String json, final IPanelCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject request;
                try {
                    request = JSON.parseObject(json);
                } catch (RuntimeException e) {
                    callback.onComplete(false, error(400, "The request is not JSON."));
                    return;
                }
                String target = request == null || request.getString("iotId") == null ? iotId : request.getString("iotId");
                String failure = CloudStore.get().setProperties(target, request == null ? null : request.getJSONObject("items"));
                if (failure != null) {
                    callback.onComplete(false, error(400, failure));
                } else {
                    callback.onComplete(true, ok(new JSONObject()));
                }
            }
        });
    }

    public void subAllEvents(IPanelEventCallback eventCallback, final IPanelCallback callback) {
        synchronized (SUBSCRIBERS) {
            List<IPanelEventCallback> list = SUBSCRIBERS.get(iotId);
            if (list == null) {
                list = new ArrayList<>();
                SUBSCRIBERS.put(iotId, list);
            }
            if (!list.contains(eventCallback)) {
                list.add(eventCallback);
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onComplete(true, null);
            }
        });
    }

    /** Called when the cloud store is seeded again: the old subscriptions belong to the old state. */
    public static void clearSubscribers() {
        synchronized (SUBSCRIBERS) {
            SUBSCRIBERS.clear();
        }
    }

    /** Called by the cloud store: hands a device event to the panels subscribed to it, on the main thread. */
    public static void dispatchEvent(final String iotId, final String topic, final String data) {
        final List<IPanelEventCallback> list;
        synchronized (SUBSCRIBERS) {
            List<IPanelEventCallback> found = SUBSCRIBERS.get(iotId);
            list = found == null ? new ArrayList<IPanelEventCallback>() : new ArrayList<>(found);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (IPanelEventCallback cb : list) {
                    cb.onNotify(iotId, topic, data);
                }
            }
        });
    }

    private static String ok(JSONObject data) {
        JSONObject o = new JSONObject();
        o.put("code", 200);
        o.put("data", data);
        return o.toJSONString();
    }

    private static String error(int code, String message) {
        JSONObject o = new JSONObject();
        o.put("code", code);
        o.put("message", message);
        return o.toJSONString();
    }
}
