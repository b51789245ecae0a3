// Stand-in for the Aliyun IoT API client: answers requests from the in-process cloud store.
package com.aliyun.iot.aep.sdk.apiclient;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;

import java.io.IOException;

public class IoTAPIClient {

    /** The reply is computed and delivered on the main thread, after the caller returns. */
    public void send(final IoTRequest request, final IoTCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (request == null) {
                    callback.onFailure(null, new IllegalArgumentException("request is null"));
                    return;
                }
                if (!online()) {
                    callback.onFailure(request, new IOException("No network connection"));
                    return;
                }
                IoTResponse response = CloudStore.get().handle(request);
                if (callback != null) {
                    callback.onResponse(request, response);
                }
            }
        });
    }

    /** Whether the phone has a connected network, without which no request reaches the cloud. */
    private static boolean online() {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            NetworkInfo info = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            return true;
        }
    }
}
