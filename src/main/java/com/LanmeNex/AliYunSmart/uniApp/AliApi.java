/*
 * Sends cloud API requests and mobile-channel publish, subscribe and unsubscribe calls on behalf
 * of a uni-app mini program and of native app code, then turns each asynchronous outcome into a
 * JSON result. The three iotRequest variants read the same request keys (params, router, protocol,
 * apiVersion, isAuth) and build an IoTRequest the same way. They differ only in where the result
 * goes: a DCUniMPJSCallback, Handler messages, or an iotRequestListener. The Handler and listener
 * variants map the action string to a success or failure code through getSuccessCode and
 * getFailureCode. The only state is the lazily created singleton instance.
 */
package com.LanmeNex.AliYunSmart.uniApp;

import android.os.Handler;
import android.util.Log;

import com.LanmeNex.AliYunSmart.constant.Constants;
import com.LanmeNex.AliYunSmart.listener.iotRequestListener;
import com.LanmeNex.AliYunSmart.utils.HandlerUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.alink.linksdk.channel.core.base.AError;
import com.aliyun.alink.linksdk.channel.mobile.api.IMobileRequestListener;
import com.aliyun.alink.linksdk.channel.mobile.api.IMobileSubscrbieListener;
import com.aliyun.alink.linksdk.channel.mobile.api.MobileChannel;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClient;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;

import io.dcloud.feature.sdk.DCUniMPJSCallback;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;

public class AliApi {

    private static final String TAG = "AliApi";

    /**
     * Created on first getInstance call and then reused; the class keeps no other fields, so calls
     * share nothing but this object.
     */
    private static AliApi instance = null;

    private AliApi() {
    }

    /**
     * Synchronized so two threads calling this for the first time cannot each create an instance.
     */
    public static synchronized AliApi getInstance() {
        if (instance == null)
            instance = new AliApi();
        return instance;
    }


    /**
     * Replies to the mini program through callback once per outcome. Failures carry result "error"
     * and a data message. Success carries only a data key, with no result key, so the caller tells
     * outcomes apart by result being "error".
     */
    public void iotRequest(Object obj, DCUniMPJSCallback callback) {
        // The argument's string form must be JSON object text, since it is parsed here rather than
        // cast.
        JSONObject object = JSON.parseObject(obj.toString());
        Map<String, Object> mParams = new HashMap<String, Object>();

        // If params is absent, changeToMap receives null and returns an empty map, so the request
        // is sent with no parameters.
        mParams = changeToMap(object.getJSONObject("params"));
        String path = object.getString("router");
        String scheme = object.getString("protocol");
        String apiVersion = object.getString("apiVersion");
        // getBoolean returns a boxed Boolean, so a missing isAuth key throws on unboxing before
        // any request is built.
        boolean isNeedAuth = object.getBoolean("isAuth");
        int timeoutInterval = object.getIntValue("timeoutInterval");


        IoTRequestBuilder builder = new IoTRequestBuilder();
        builder.setParams(mParams);
        builder.setPath(path);
        // Only the exact lowercase "https" selects HTTPS; "HTTPS", "http" or any other text falls
        // to HTTP. A missing protocol key makes scheme null, and equals then throws.
        if (scheme.equals("https")) {
            builder.setScheme(Scheme.HTTPS);
        } else {
            builder.setScheme(Scheme.HTTP);
        }
        builder.setApiVersion(apiVersion);

        // The auth type is set only when isAuth is true; otherwise the builder keeps whatever
        // default it has.
        if (isNeedAuth) {
            builder.setAuthType("iotAuth");
        }

        IoTRequest request = builder.build();

        // A new factory and client are obtained on every call; nothing is cached between requests.
        IoTAPIClientFactory factory = new IoTAPIClientFactory();
        IoTAPIClient iotApiClient = factory.getClient();

        // send is asynchronous, so this method returns before either callback runs and the result
        // arrives only through callback.
        iotApiClient.send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioRequest, Exception e) {
                // A transport-level failure: the exception's localized message becomes the data
                // value.
                Log.e(TAG, "iotRequest onFailed, error = " + e.getLocalizedMessage());
                Map<String, Object> resultMap = new HashMap<String, Object>();
                resultMap.put("result", "error");
                resultMap.put("data", e.getLocalizedMessage());

                JSONObject resultObject = new JSONObject(resultMap);

                callback.invoke(resultObject);
            }

            @Override
            public void onResponse(IoTRequest ioRequest, IoTResponse ioResponse) {
                // Any response code other than 200 counts as failure, e.g. 401 yields result
                // "error" with the response's localized message as data.
                if (200 != ioResponse.getCode()) {
                    String error = ioResponse.getMessage();
                    error = ioResponse.getLocalizedMsg();
                    Log.e(TAG, "iotRequest onFailed, error = " + error);
                    Map<String, Object> resultMap = new HashMap<String, Object>();
                    resultMap.put("result", "error");
                    resultMap.put("data", error);

                    JSONObject resultObject = new JSONObject(resultMap);

                    callback.invoke(resultObject);
                    return;
                }
                Object data = ioResponse.getData();
                // A 200 response with no data is still reported as an error, with the literal
                // string "null" as data.
                if (data == null) {
                    Map<String, Object> resultMap = new HashMap<String, Object>();
                    resultMap.put("result", "error");
                    resultMap.put("data", "null");

                    JSONObject resultObject = new JSONObject(resultMap);

                    callback.invoke(resultObject);

                    return;
                }
                Log.e(TAG, "iotRequest onSuccess, data = " + data.toString());
                Map<String, Object> resultMap = new HashMap<String, Object>();
                // fastjson objects and strings pass through unchanged. An org.json JSONArray (the
                // imported type) is re-parsed from its text into a fastjson array. Anything else
                // is parsed from its text as a JSON object, so its toString must be JSON object
                // text.
                if (data instanceof JSONObject || data instanceof String)
                    resultMap.put("data", data);
                else if (data instanceof JSONArray)
                    resultMap.put("data", JSON.parseArray(data.toString()));
                else
                    resultMap.put("data", JSON.parseObject(data.toString()));

                JSONObject resultObject = new JSONObject(resultMap);
                callback.invoke(resultObject);
            }
        });
    }

    /**
     * Same request building as the callback variant, but results go to handler as messages. The
     * message code comes from the action via successCodeOf or failureCodeOf, and an action not in
     * the switch yields 101 or 102.
     */
    public void iotRequestForApp(String action, JSONObject object, final Handler handler) {
        Map<String, Object> mParams = new HashMap<String, Object>();

        mParams = changeToMap(object.getJSONObject("params"));
        String path = object.getString("router");
        String scheme = object.getString("protocol");
        String apiVersion = object.getString("apiVersion");
        boolean isNeedAuth = object.getBoolean("isAuth");
        int timeoutInterval = object.getIntValue("timeoutInterval");


        IoTRequestBuilder builder = new IoTRequestBuilder();
        builder.setParams(mParams);
        builder.setPath(path);
        if (scheme.equals("https")) {
            builder.setScheme(Scheme.HTTPS);
        } else {
            builder.setScheme(Scheme.HTTP);
        }
        builder.setApiVersion(apiVersion);

        if (isNeedAuth) {
            builder.setAuthType("iotAuth");
        }

        IoTRequest request = builder.build();

        IoTAPIClientFactory factory = new IoTAPIClientFactory();
        IoTAPIClient iotApiClient = factory.getClient();

        iotApiClient.send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioRequest, Exception e) {
                Log.e(TAG, "iotRequest " + action + " onFailed, error = " + e.getLocalizedMessage());

                // On an exception only the failure code is sent, with no payload object.
                HandlerUtil.sendMessage(failureCodeOf(AliApi.this, action), handler);
            }

            @Override
            public void onResponse(IoTRequest ioRequest, IoTResponse ioResponse) {
                int code = ioResponse.getCode();
                if (200 != code) {
                    String message = ioResponse.getMessage();
                    String error = ioResponse.getLocalizedMsg();
                    Log.e(TAG, "iotRequest " + action + " onFailed, error = " + ioResponse.getMessage() + "  " + ioResponse.getLocalizedMsg());
                    Map<String, Object> resultMap = new HashMap<String, Object>();
                    // For a non-200 code the payload holds the localized message under result and
                    // the numeric code under code, e.g. {result: msg, code: 403}.
                    resultMap.put("result", error);
                    resultMap.put("code", code);

                    JSONObject resultObject = new JSONObject(resultMap);

                    HandlerUtil.sendMessage(failureCodeOf(AliApi.this, action), resultObject, handler);
                    return;
                }
                Object data = ioResponse.getData();
                if (data == null) {
                    // A 200 response without data sends the failure code with no payload, unlike
                    // the non-200 branch, which attaches one.
                    HandlerUtil.sendMessage(failureCodeOf(AliApi.this, action), handler);
                    return;
                }
                Log.e(TAG, "iotRequestForApp " + action + " onSuccess, data = " + data.toString());
                Map<String, Object> resultMap = new HashMap<String, Object>();
                // The success payload always carries code (200 here) alongside the converted
                // result.
                resultMap.put("code", code);

                if (data instanceof JSONObject || data instanceof String)
                    resultMap.put("result", data);
                else if (data instanceof JSONArray)
                    resultMap.put("result", JSON.parseArray(data.toString()));
                else
                    resultMap.put("result", JSON.parseObject(data.toString()));


                JSONObject resultObject = new JSONObject(resultMap);
                HandlerUtil.sendMessage(successCodeOf(AliApi.this, action), resultObject, handler);
            }
        });
    }

    /**
     * Publishes the params map to the topic named by the topic key through the MobileChannel
     * singleton, and reports the outcome to callback.
     */
    public void publishData(Object obj, DCUniMPJSCallback callback) {

        JSONObject object = JSON.parseObject(obj.toString());
        Map<String, Object> mParams = new HashMap<String, Object>();

        // As in iotRequest, a missing params key yields an empty payload map rather than an error.
        mParams = changeToMap(object.getJSONObject("params"));
        String metodStr = object.getString("topic");

        MobileChannel.getInstance().ayncSendPublishRequest(
                metodStr,
                mParams,
                new IMobileRequestListener() {
                    @Override
                    public void onFailure(AError aError) {
                        Log.e(TAG, "publishData onFailure error = " + aError.getMsg());

                        Map<String, Object> resultMap = new HashMap<String, Object>();
                        resultMap.put("result", "error");
                        resultMap.put("data", aError.getMsg());

                        JSONObject resultObject = new JSONObject(resultMap);

                        callback.invoke(resultObject);
                    }

                    @Override
                    public void onSuccess(String rsp) {
                        Log.e(TAG, "publishData onSuccess, rsp = " + rsp);
                        Map<String, Object> resultMap = new HashMap<String, Object>();
                        resultMap.put("result", "success");
                        // The channel's rsp text is only logged; the mini program receives a fixed
                        // success message as data.
                        resultMap.put("data", "publish数据成功");

                        JSONObject resultObject = new JSONObject(resultMap);
                        callback.invoke(resultObject);
                    }
                }
        );
    }

    /**
     * Subscribes to the topic named by the topic key and reports success or failure to callback
     * once the channel answers.
     */
    public void subscribeTopic(Object object, DCUniMPJSCallback callback) {
        String topic = JSON.parseObject(object.toString()).getString("topic");
        MobileChannel.getInstance().subscrbie(
                topic,
                new IMobileSubscrbieListener() {
                    @Override
                    public void onFailed(String topic, AError aError) {//topic 订阅失败
                        // The topic logged here is the one the channel passes back, which shadows
                        // the local read from the argument.
                        Log.e(TAG, "subscribeTopic onFailed, topic = " + topic);
                        Map<String, Object> resultMap = new HashMap<String, Object>();
                        resultMap.put("result", "error");
                        resultMap.put("data", aError.getMsg());

                        JSONObject resultObject = new JSONObject(resultMap);

                        callback.invoke(resultObject);
                    }

                    @Override
                    public void onSuccess(String topic) {//topic 订阅成功
                        Log.e(TAG, "subscribeTopic onSuccess, topic = " + topic);
                        Map<String, Object> resultMap = new HashMap<String, Object>();
                        resultMap.put("result", "success");
                        resultMap.put("data", "订阅成功");

                        JSONObject resultObject = new JSONObject(resultMap);

                        callback.invoke(resultObject);
                    }

                    @Override
                    public boolean needUISafety() {
                        return false;
                    }
                }
        );
    }

    /**
     * Mirrors subscribeTopic but removes the subscription; the reply has the same result/data
     * shape.
     */
    public void unSubscribeTopic(Object object, DCUniMPJSCallback callback) {
        String topic = JSON.parseObject(object.toString()).getString("topic");

        MobileChannel.getInstance().unSubscrbie(
                topic,
                new IMobileSubscrbieListener() {
                    @Override
                    public void onFailed(String topic, AError aError) {//topic 取消订阅失败
                        Log.e(TAG, "unSubscribeTopic onFailed, topic = " + topic);

                        Map<String, Object> resultMap = new HashMap<String, Object>();
                        resultMap.put("result", "error");
                        resultMap.put("data", aError.getMsg());

                        JSONObject resultObject = new JSONObject(resultMap);

                        callback.invoke(resultObject);
                    }

                    @Override
                    public void onSuccess(String topic) {//topic 取消订阅成功
                        Log.e(TAG, "unSubscribeTopic onSuccess, topic = " + topic);

                        Map<String, Object> resultMap = new HashMap<String, Object>();
                        resultMap.put("result", "success");
                        resultMap.put("data", "取消订阅成功");

                        JSONObject resultObject = new JSONObject(resultMap);

                        callback.invoke(resultObject);
                    }

                    @Override
                    public boolean needUISafety() {
                        return false;
                    }
                }
        );
    }

    /**
     * Copies the top-level entries of jsonObject into a new HashMap; nested objects and arrays are
     * put in as the same values, not converted.
     */
    public HashMap<String, Object> changeToMap(JSONObject jsonObject) {
        HashMap<String, Object> data = new HashMap<String, Object>();

        try {
            // A null jsonObject throws here, the catch swallows it, and an empty map is returned.
            // Every caller relies on this for a missing params key.
            Iterator<String> it = jsonObject.keySet().iterator();
            while (it.hasNext()) {
                String key = String.valueOf(it.next());
                Object value = jsonObject.get(key);
                data.put(key, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    /**
     * Static wrappers around the private lookups, called from the anonymous callbacks with
     * AliApi.this.
     */
    public static int successCodeOf(AliApi api, String actionStr) {
        return api.getSuccessCode(actionStr);
    }

    public static int failureCodeOf(AliApi api, String actionStr) {
        return api.getFailureCode(actionStr);
    }

    /**
     * Maps an action name to its success code by exact, case-sensitive match. For example,
     * "GetDevice" maps to GET_DEVICE_REQUEST_SUCCESS, while "getDevice" falls to the default 101.
     * Two keys, moveDeviceToPlace and getProductKey, start in lowercase and must be passed that
     * way.
     */
    private int getSuccessCode(String actionStr) {
        switch (actionStr) {
            case "GetDevice":
                return Constants.GET_DEVICE_REQUEST_SUCCESS;
            case "RegistDevice":
                return Constants.REGIST_DEVICE_REQUEST_SUCCESS;
            case "UpdateDevice":
                return Constants.MODIFY_DEVICE_REQUEST_SUCCESS;
            case "DeleteDevice":
                return Constants.DELETE_DEVICE_REQUEST_SUCCESS;
            case "RegistDeviceShare":
                return Constants.REGIST_DEVICE_SHARE_REQUEST_SUCCESS;
            case "GetDeviceShare":
                return Constants.GET_DEVICE_SHARE_REQUEST_SUCCESS;
            case "DeleteDeviceShare":
                return Constants.DELETE_DEVICE_SHARE_REQUEST_SUCCESS;
            case "GetPlace":
                return Constants.PLACE_GET_SUCCESS;
            case "AddPlace":
                return Constants.PLACE_ADD_SUCCESS;
            case "UpdatePlace":
                return Constants.PLACE_UPDATE_NAME_SUCCESS;
            case "DeletePlace":
                return Constants.PLACE_DELETE_SUCCESS;
            case "GetScene":
                return Constants.SCENE_GET_SUCCESS;
            case "AddScene":
                return Constants.SCENE_ADD_SUCCESS;
            case "DeleteScene":
                return Constants.SCENE_DELETE_SUCCESS;
            case "UpdateScene":
                return Constants.SCENE_UPDATE_SUCCESS;
            case "GetSceneAction":
                return Constants.SCENE_ACTION_GET_SUCCESS;
            case "ExecuteSceneAction":
                return Constants.SCENE_ACTION_EXECUTE_SUCCESS;
            case "GetHome":
                return Constants.HOME_GET_SUCCESS;
            case "moveDeviceToPlace":
                return Constants.MOVE_TO_PLACE_SUCCESS;
            case "getProductKey":
                return Constants.GET_PRODUCTKEY_SUCCESS;
            case "SetDevicePlace":
                return Constants.SET_DEVICE_PLACE_SUCCESS;
            case "GetOTADevice":
                return Constants.GET_OTA_DEVICE_REQUEST_SUCCESS;
            case "GetOTADevicefirmware":
                return Constants.GET_OTA_DEVICE_FIRMWARE_SUCCESS;
            case "GetOTADeviceConfirm":
                return Constants.GET_OTA_DEVICE_CONFIRM_SUCCESS;
            case "GetOTADeviceProgress":
                return Constants.GET_OTA_DEVICE_PROGRESS_SUCCESS;
            case "CreatHome":
                return Constants.CREATE_HOME_SUCCESS;
            case "GetDeviceShareQRkey":
                return Constants.GET_DEVICE_SHARE_QRKEY_SUCCESS;
            case "GetDeviceInfo":
                return Constants.GET_DEVICE_INFO_SUCCESS;

            case "GetAllDevice":
                return Constants.GET_ALL_DEVICE_REQUEST_SUCCESS;

            default:
                // Fallback success code for any action not listed above.
                return 101;
        }
    }

    /**
     * Same action names as getSuccessCode, mapped to failure codes. A null actionStr throws,
     * because switching on a null String does.
     */
    private int getFailureCode(String actionStr) {
        switch (actionStr) {
            case "GetDevice":
                return Constants.GET_DEVICE_REQUEST_FAILURE;
            case "RegistDevice":
                return Constants.REGIST_DEVICE_REQUEST_FAILURE;
            case "UpdateDevice":
                return Constants.MODIFY_DEVICE_REQUEST_FAILURE;
            case "DeleteDevice":
                return Constants.DELETE_DEVICE_REQUEST_FAILURE;
            case "RegistDeviceShare":
                return Constants.REGIST_DEVICE_SHARE_REQUEST_FAILURE;
            case "GetDeviceShare":
                return Constants.GET_DEVICE_SHARE_REQUEST_FAILURE;
            case "DeleteDeviceShare":
                return Constants.DELETE_DEVICE_SHARE_REQUEST_FAILURE;
            case "GetPlace":
                return Constants.PLACE_GET_FAILURE;
            case "AddPlace":
                return Constants.PLACE_ADD_FAILURE;
            case "UpdatePlace":
                return Constants.PLACE_UPDATE_NAME_FAILURE;
            case "DeletePlace":
                return Constants.PLACE_DELETE_FAILURE;
            case "GetScene":
                return Constants.SCENE_GET_FAILURE;
            case "AddScene":
                return Constants.SCENE_ADD_FAILURE;
            case "DeleteScene":
                return Constants.SCENE_DELETE_FAILURE;
            case "UpdateScene":
                return Constants.SCENE_UPDATE_FAILURE;
            case "GetSceneAction":
                return Constants.SCENE_ACTION_GET_FAILURE;
            case "ExecuteSceneAction":
                return Constants.SCENE_ACTION_EXECUTE_FAILURE;
            case "GetHome":
                return Constants.HOME_GET_FAILURE;
            case "moveDeviceToPlace":
                return Constants.MOVE_TO_PLACE_FAILURE;
            case "getProductKey":
                return Constants.GET_PRODUCTKEY_FAILURE;
            case "SetDevicePlace":
                return Constants.SET_DEVICE_PLACE_FAILURE;
            case "GetOTADevice":
                return Constants.GET_OTA_DEVICE_REQUEST_FAILURE;
            case "GetOTADevicefirmware":
                return Constants.GET_OTA_DEVICE_FIRMWARE_FAILURE;
            case "GetOTADeviceConfirm":
                return Constants.GET_OTA_DEVICE_CONFIRM_FAILURE;
            case "GetOTADeviceProgress":
                return Constants.GET_OTA_DEVICE_PROGRESS_FAILURE;
            case "CreatHome":
                return Constants.CREATE_HOME_FAILURE;
            case "GetDeviceShareQRkey":
                return Constants.GET_DEVICE_SHARE_QRKEY_FAILURE;
            case "GetDeviceInfo":
                return Constants.GET_DEVICE_INFO_FAILURE;

            case "GetAllDevice":
                return Constants.GET_ALL_DEVICE_REQUEST_FAILURE;

            default:
                // Fallback failure code for any unlisted action; it differs from the success
                // fallback, so receivers can still tell outcomes apart.
                return 102;
        }
    }

    /**
     * Listener variant of iotRequestForApp: builds the request the same way and reports through
     * iotRequestListener. Each outcome passes the action's success or failure code plus a JSON
     * payload, which may be null.
     */
    public void iotRequestForApp(String action, JSONObject object, final iotRequestListener iotRequestListener) {
        Log.e(TAG, "iotRequest action = " + action);

        Map<String, Object> mParams = new HashMap<String, Object>();

        mParams = changeToMap(object.getJSONObject("params"));
        String path = object.getString("router");
        String scheme = object.getString("protocol");
        String apiVersion = object.getString("apiVersion");
        boolean isNeedAuth = object.getBoolean("isAuth");
        int timeoutInterval = object.getIntValue("timeoutInterval");


        IoTRequestBuilder builder = new IoTRequestBuilder();
        builder.setParams(mParams);
        builder.setPath(path);
        if (scheme.equals("https")) {
            builder.setScheme(Scheme.HTTPS);
        } else {
            builder.setScheme(Scheme.HTTP);
        }
        builder.setApiVersion(apiVersion);

        if (isNeedAuth) {
            builder.setAuthType("iotAuth");
        }

        IoTRequest request = builder.build();

        IoTAPIClientFactory factory = new IoTAPIClientFactory();
        IoTAPIClient iotApiClient = factory.getClient();

        iotApiClient.send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioRequest, Exception e) {
                Log.e(TAG, "iotRequestForAppListener " + action + " onFailure, error = " + e.getLocalizedMessage());
                Map<String, Object> resultMap = new HashMap<String, Object>();
                resultMap.put("result", e.getLocalizedMessage());
                JSONObject resultObject = new JSONObject(resultMap);
                // The exception payload carries only result, with no code key, unlike the non-200
                // payload below.
                iotRequestListener.onFailure(failureCodeOf(AliApi.this, action), resultObject);
            }

            @Override
            public void onResponse(IoTRequest ioRequest, IoTResponse ioResponse) {
                int code = ioResponse.getCode();
                if (200 != code) {
                    String message = ioResponse.getMessage();
                    String error = ioResponse.getLocalizedMsg();
                    Log.e(TAG, "iotRequestForAppListener " + action + " onFailure, error = " + ioResponse.getMessage() + "  " + ioResponse.getLocalizedMsg());
                    Map<String, Object> resultMap = new HashMap<String, Object>();
                    resultMap.put("result", error);
                    resultMap.put("code", code);
                    JSONObject resultObject = new JSONObject(resultMap);
                    iotRequestListener.onFailure(failureCodeOf(AliApi.this, action), resultObject);
                    return;
                }
                Object data = ioResponse.getData();

                // moveDeviceToPlace succeeds on any 200 response, even one with null data, and
                // always reports the literal string "null" as result.
                if (action.equals("moveDeviceToPlace")) {
                    Map<String, Object> resultMap = new HashMap<String, Object>();
                    resultMap.put("result", "null");
                    resultMap.put("code", code);

                    JSONObject resultObject = new JSONObject(resultMap);
                    iotRequestListener.onSuccess(successCodeOf(AliApi.this, action), resultObject);
                } else {
                    if (data == null) {
                        // For other actions, a 200 response without data calls onFailure with a
                        // null payload, so listeners must accept null.
                        iotRequestListener.onFailure(failureCodeOf(AliApi.this, action), null);
                        return;
                    }
                    Log.e(TAG, "iotRequestForAppListener  " + action + " onSuccess, data = " + data.toString());
                    Map<String, Object> resultMap = new HashMap<String, Object>();
                    resultMap.put("code", code);
                    // Strings and fastjson objects pass through, and org.json arrays are re-parsed
                    // into fastjson arrays. The final fallback stores the value's text instead of
                    // parsing it as a JSON object, as the other two request methods do.
                    if (data instanceof JSONObject || data instanceof String)
                        resultMap.put("result", data);
                    else if (data instanceof JSONArray)
                        resultMap.put("result", JSON.parseArray(data.toString()));
                    else
                        resultMap.put("result", data.toString());

                    JSONObject resultObject = new JSONObject(resultMap);
                    iotRequestListener.onSuccess(successCodeOf(AliApi.this, action), resultObject);
                }
            }
        });
    }
}
