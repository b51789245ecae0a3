/*
 * Holds the OTA progress state for a device module as parsed from JSON by fastjson, with each
 * field bound to its key by @JSONField. It has plain getters and setters and supports Java
 * serialization.
 */
package com.LanmeNex.AliYunSmart.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class DeviceOtaProgressEntity implements Serializable {

    @JSONField(name = "currentVersion")
    private String currentVersion;
    @JSONField(name = "desc")
    private String desc;
    @JSONField(name = "firmwareVersion")
    private String firmwareVersion;
    @JSONField(name = "moduleName")
    private String moduleName;
    /**
     * A boxed Boolean, so a response without needConfirm leaves null, which is neither true nor
     * false. Unboxing it directly would throw a NullPointerException.
     */
    @JSONField(name = "needConfirm")
    private Boolean needConfirm;
    @JSONField(name = "otaType")
    private String otaType;
    @JSONField(name = "status")
    private String status;
    /**
     * step is a boxed Integer kept as sent, with no range enforced here, and it is null when the
     * key is missing. status stays a free-form string beside it.
     */
    @JSONField(name = "step")
    private Integer step;

    public String getCurrentVersion() {
        return currentVersion;
    }

    public String getDesc() {
        return desc;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public String getModuleName() {
        return moduleName;
    }

    public Boolean getNeedConfirm() {
        return needConfirm;
    }

    public String getOtaType() {
        return otaType;
    }

    public String getStatus() {
        return status;
    }

    public Integer getStep() {
        return step;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setNeedConfirm(Boolean needConfirm) {
        this.needConfirm = needConfirm;
    }

    public void setOtaType(String otaType) {
        this.otaType = otaType;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStep(Integer step) {
        this.step = step;
    }
}
