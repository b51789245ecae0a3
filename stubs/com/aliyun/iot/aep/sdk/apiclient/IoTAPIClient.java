// Stand-in for the Aliyun IoT API client: answers requests from the in-process cloud store.
package com.aliyun.iot.aep.sdk.apiclient;

import android.os.Handler;
import android.os.Looper;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;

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
                IoTResponse response = CloudStore.get().handle(request);
                if (callback != null) {
                    callback.onResponse(request, response);
                }
            }
        });
    }
}
