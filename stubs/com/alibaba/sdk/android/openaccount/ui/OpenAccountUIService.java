// Stand-in for the OpenAccount sign-in SDK: profile updates written into the cloud store's account.
package com.alibaba.sdk.android.openaccount.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.openaccount.callback.LoginCallback;
import com.alibaba.sdk.android.openaccount.model.OpenAccountSession;
import com.alibaba.sdk.android.openaccount.ui.ui.AccountFlowActivity;
import com.aliyun.iot.aep.sdk.apiclient.CloudStore;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;

import java.util.Map;

public class OpenAccountUIService {

    /** Opens the SDK's registration page for the channel ("phone" or "email"). */
    public void showRegister(Context context, String channel) {
        AccountFlowActivity.open(context, "register", channel);
    }

    /** Opens the SDK's reset-password page for the channel ("phone" or "email"). */
    public void showResetPassword(Context context, String channel) {
        AccountFlowActivity.open(context, "reset_password", channel);
    }

    /**
     * Writes "displayName" into the account's userNick and "avatarUrl" into userAvatarUrl. Fails
     * when nobody is signed in or when the map holds neither key. The callback runs on the main
     * thread.
     */
    public void updateProfile(Context context, Map<String, Object> profile, final LoginCallback callback) {
        int code = 0;
        String message = null;
        if (!LoginBusiness.isLogin()) {
            code = 401;
            message = "not logged in";
        } else if (profile == null || !(profile.containsKey("displayName") || profile.containsKey("avatarUrl"))) {
            code = 400;
            message = "nothing to update";
        } else {
            CloudStore store = CloudStore.get();
            synchronized (store) {
                JSONObject account = store.account();
                if (profile.containsKey("displayName")) {
                    account.put("userNick", String.valueOf(profile.get("displayName")));
                }
                if (profile.containsKey("avatarUrl")) {
                    account.put("userAvatarUrl", String.valueOf(profile.get("avatarUrl")));
                }
            }
        }
        final int failCode = code;
        final String failMessage = message;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (failCode == 0) {
                    callback.onSuccess(new OpenAccountSession());
                } else {
                    callback.onFailure(failCode, failMessage);
                }
            }
        });
    }
}
