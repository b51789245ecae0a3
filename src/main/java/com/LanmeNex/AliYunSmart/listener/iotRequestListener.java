package com.LanmeNex.AliYunSmart.listener;

import com.alibaba.fastjson.JSONObject;

/**
 * Result of an IoT cloud request sent through AliApi.iotRequestForApp.
 * code is the action's success or failure code; on failure the object may be null.
 */
public interface iotRequestListener {
    void onSuccess(int code, JSONObject result);

    void onFailure(int code, JSONObject error);
}
