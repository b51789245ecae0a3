// Stand-in for the Aliyun IoT login SDK: callback of LoginBusiness.logout.
package com.aliyun.iot.aep.sdk.login;

public interface ILogoutCallback {
    void onLogoutSuccess();

    void onLogoutFailed(int code, String message);
}
