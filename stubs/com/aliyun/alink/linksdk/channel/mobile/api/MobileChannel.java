// Stand-in for the Aliyun mobile channel: pushes the cloud store's device changes to the app and takes its publishes.
package com.aliyun.alink.linksdk.channel.mobile.api;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.alink.linksdk.channel.core.base.AError;
import com.aliyun.iot.aep.sdk.apiclient.CloudStore;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MobileChannel {
    private static MobileChannel instance;

    private final List<IMobileDownstreamListener> downstreamListeners = new ArrayList<>();
    private final Set<String> subscribedTopics = new HashSet<>();
    private final Set<IMobileConnectListener> connectListeners = new HashSet<>();

    public static synchronized MobileChannel getInstance() {
        if (instance == null) {
            instance = new MobileChannel();
        }
        return instance;
    }

    /**
     * needUISafety is ignored here, and pushes are always posted to the main thread. The public
     * SDK uses the flag to choose whether callbacks run on the UI thread.
     */
    public synchronized void registerDownstreamListener(boolean needUISafety, IMobileDownstreamListener listener) {
        if (listener != null && !downstreamListeners.contains(listener)) {
            downstreamListeners.add(listener);
        }
    }

    public synchronized void unRegisterDownstreamListener(IMobileDownstreamListener listener) {
        downstreamListeners.remove(listener);
    }

    /** The in-process channel is up as soon as someone listens. */
    public synchronized void registerConnectListener(boolean needUISafety, final IMobileConnectListener listener) {
        // This stub only ever reports CONNECTED and never DISCONNECTED. The public channel reports
        // the real state of its connection to the cloud.
        connectListeners.add(listener);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                synchronized (MobileChannel.this) {
                    if (!connectListeners.contains(listener)) {
                        return;
                    }
                }
                listener.onConnectStateChange(MobileConnectState.CONNECTED);
            }
        });
    }

    public synchronized void unRegisterConnectListener(IMobileConnectListener listener) {
        connectListeners.remove(listener);
    }

    /**
     * A publish that names a bound device ("iotId") and carries "items" sets those properties in
     * the store; one that names a device only is answered with its properties.
     */
    public void ayncSendPublishRequest(final String topic, final Map<String, Object> params, final IMobileRequestListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject p = params == null ? new JSONObject() : JSON.parseObject(JSON.toJSONString(params));
                String iotId = p.getString("iotId");
                JSONObject device = CloudStore.get().deviceSnapshot(iotId);
                if (topic == null || topic.isEmpty() || device == null) {
                    listener.onFailure(new AError(400, topic == null || topic.isEmpty()
                            ? "The publish has no topic." : "The publish names no bound device (iotId)."));
                    return;
                }
                JSONObject items = p.getJSONObject("items");
                if (items != null) {
                    String error = CloudStore.get().setProperties(iotId, items);
                    if (error != null) {
                        listener.onFailure(new AError(400, error));
                        return;
                    }
                    device = CloudStore.get().deviceSnapshot(iotId);
                }
                JSONObject reply = new JSONObject();
                reply.put("code", 200);
                reply.put("topic", topic);
                reply.put("data", device.getJSONObject("properties"));
                listener.onSuccess(reply.toJSONString());
            }
        });
    }

    public void subscrbie(final String topic, final IMobileSubscrbieListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (topic == null || topic.isEmpty()) {
                    listener.onFailed(topic, new AError(400, "The topic is empty."));
                    return;
                }
                synchronized (MobileChannel.this) {
                    subscribedTopics.add(topic);
                }
                listener.onSuccess(topic);
            }
        });
    }

    public void unSubscrbie(final String topic, final IMobileSubscrbieListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                boolean removed;
                synchronized (MobileChannel.this) {
                    removed = topic != null && subscribedTopics.remove(topic);
                }
                if (removed) {
                    listener.onSuccess(topic);
                } else {
                    listener.onFailed(topic, new AError(400, "Not subscribed to " + topic + "."));
                }
            }
        });
    }

    /** Called when the cloud store is seeded again: the old listeners belong to the old state. */
    public static synchronized void clearListeners() {
        if (instance != null) {
            instance.downstreamListeners.clear();
            instance.subscribedTopics.clear();
        }
    }

    /** Called by the cloud store: hands a push to every downstream listener on the main thread. */
    public static void dispatchDownstream(final String topic, final String data) {
        final MobileChannel channel = getInstance();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<IMobileDownstreamListener> listeners;
                synchronized (channel) {
                    listeners = new ArrayList<>(channel.downstreamListeners);
                }
                for (IMobileDownstreamListener l : listeners) {
                    if (l.shouldHandle(topic)) {
                        l.onCommand(topic, data);
                    }
                }
            }
        });
    }
}
