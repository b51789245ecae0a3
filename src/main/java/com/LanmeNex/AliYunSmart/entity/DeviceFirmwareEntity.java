/*
 * Holds firmware and OTA details for a device as parsed from JSON by fastjson, with every field
 * stored as a String under the key named in its @JSONField annotation. It has no behaviour beyond
 * getters and setters, and it implements Serializable so instances can go through Java
 * serialization.
 */
package com.LanmeNex.AliYunSmart.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class DeviceFirmwareEntity implements Serializable {

    @JSONField(name = "details")
    private String details;
    @JSONField(name = "firmwareVersion")
    private String firmwareVersion;
    @JSONField(name = "url")
    private String url;
    /**
     * currentVersion and firmwareVersion are separate strings, and this class never compares them.
     */
    @JSONField(name = "currentVersion")
    private String currentVersion;
    @JSONField(name = "moduleName")
    private String moduleName;
    /**
     * size is kept as text, not as a number, so callers must parse it and handle null or
     * non-numeric values themselves.
     */
    @JSONField(name = "size")
    private String size;
    @JSONField(name = "status")
    private String status;
    /**
     * sign and signMethod are stored together as received; this class does not check the signature
     * against anything.
     */
    @JSONField(name = "sign")
    private String sign;
    @JSONField(name = "signMethod")
    private String signMethod;
    @JSONField(name = "otaType")
    private String otaType;

    public String getCurrentVersion() {
        return currentVersion;
    }

    public String getDetails() {
        return details;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getOtaType() {
        return otaType;
    }

    public String getSign() {
        return sign;
    }

    public String getSignMethod() {
        return signMethod;
    }

    public String getSize() {
        return size;
    }

    public String getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setOtaType(String otaType) {
        this.otaType = otaType;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSignMethod(String signMethod) {
        this.signMethod = signMethod;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
