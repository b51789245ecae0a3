// Stand-in for the Aliyun device-center bind-token answer.
package com.aliyun.alink.business.devicecenter.api.discovery;

public class GetTokenResult {
    public String productKey;
    public String deviceName;
    public String token;

    @Override
    public String toString() {
        return "GetTokenResult{productKey=" + productKey + ", deviceName=" + deviceName + ", token=" + token + "}";
    }
}
