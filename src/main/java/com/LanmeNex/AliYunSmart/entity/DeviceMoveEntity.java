/*
 * Carries only a device iotId, serialized by fastjson under the key "iotId".
 */
package com.LanmeNex.AliYunSmart.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class DeviceMoveEntity {
    @JSONField(name = "iotId")
    private String iotId;

    public String getIotId() {
        return iotId;
    }

    public void setIotId(String iotId) {
        this.iotId = iotId;
    }
}
