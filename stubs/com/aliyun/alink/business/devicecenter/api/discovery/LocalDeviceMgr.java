// Stand-in for the Aliyun device-center local discovery: reports the cloud store's waiting devices and their bind tokens.
package com.aliyun.alink.business.devicecenter.api.discovery;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;
import com.aliyun.alink.business.devicecenter.base.DCErrorCode;
import com.aliyun.iot.aep.sdk.apiclient.CloudStore;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

public class LocalDeviceMgr {
    private static LocalDeviceMgr instance;

    /** Bumped by every start and stop, so reports of a stopped discovery are dropped. */
    private int session;

    public static synchronized LocalDeviceMgr getInstance() {
        if (instance == null) {
            instance = new LocalDeviceMgr();
        }
        return instance;
    }

    /** Reports each waiting device in its own onDeviceFound call. */
    public void startDiscovery(Context context, EnumSet<DiscoveryType> types, Map<String, Object> params,
                               final IDeviceDiscoveryListener listener) {
        final int run;
        synchronized (this) {
            run = ++session;
        }
        // This stub serves only BLE enrollee discovery and ignores params. There is no real scan,
        // so all of the store's waiting devices are reported at once.
        if (types == null || !types.contains(DiscoveryType.BLE_ENROLLEE_DEVICE)) {
            return;
        }
        for (final JSONObject local : CloudStore.get().localDevices()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    synchronized (LocalDeviceMgr.this) {
                        if (run != session) {
                            return;
                        }
                    }
                    DeviceInfo info = new DeviceInfo();
                    info.productId = local.getString("productId");
                    info.deviceName = local.getString("deviceName");
                    info.mac = local.getString("mac");
                    listener.onDeviceFound(DiscoveryType.BLE_ENROLLEE_DEVICE, Collections.singletonList(info));
                }
            });
        }
    }

    public synchronized void stopDiscovery() {
        session++;
    }

    public void getDeviceToken(Context context, final GetTokenParams params, final IOnTokenGetListerner listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String token = params == null ? null : CloudStore.get().tokenOf(params.productKey, params.deviceName);
                if (token == null) {
                    listener.onFail(new DCErrorCode("GET_TOKEN_FAIL", "103")
                            .setMsg("Device " + (params == null ? null : params.productKey + "/" + params.deviceName) + " has not been provisioned."));
                    return;
                }
                GetTokenResult result = new GetTokenResult();
                result.productKey = params.productKey;
                result.deviceName = params.deviceName;
                result.token = token;
                listener.onSuccess(result);
            }
        });
    }
}
