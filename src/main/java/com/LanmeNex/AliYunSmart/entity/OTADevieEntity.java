/*
 * Holds one device with a pending firmware update, filled by fastjson, whose JSONField names bind
 * the keys iotId and deviceDisplayName; being Serializable, it can be carried in an Intent or
 * Bundle.
 */
package com.LanmeNex.AliYunSmart.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * A device that has a firmware update waiting, one item of /living/ota/devices/list.
 */
public class OTADevieEntity implements Serializable {

    @JSONField(name = "iotId")
    private String iotId;
    @JSONField(name = "deviceDisplayName")
    private String deviceDisplayName;

    public String getIotId() {
        return iotId;
    }

    public String getDeviceDisplayName() {
        return deviceDisplayName;
    }

    public void setIotId(String iotId) {
        this.iotId = iotId;
    }

    public void setDeviceDisplayName(String deviceDisplayName) {
        this.deviceDisplayName = deviceDisplayName;
    }
}
