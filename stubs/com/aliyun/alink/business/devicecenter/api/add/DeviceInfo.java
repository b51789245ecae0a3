// Stand-in for the Aliyun device-center device description (a local device to provision).
package com.aliyun.alink.business.devicecenter.api.add;

public class DeviceInfo {
    public String productKey;
    public String productId;
    public String deviceName;
    public String mac;
    public String linkType;

    @Override
    public String toString() {
        return "DeviceInfo{productKey=" + productKey + ", productId=" + productId + ", deviceName=" + deviceName
                + ", mac=" + mac + ", linkType=" + linkType + "}";
    }
}
