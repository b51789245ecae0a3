// Stand-in for the Aliyun IoT login SDK: callback of LoginBusiness.login / oauthLogin.
package com.aliyun.iot.aep.sdk.login;

public interface ILoginCallback {
    void onLoginSuccess();

    void onLoginFailed(int code, String message);
}
