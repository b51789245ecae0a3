/*
 * Holds a parsed reply that carries a "New Firmware" value. The Gson names map Target, Service and
 * Source to capitalized keys. params has no annotation, so Gson reads it from a key spelled
 * exactly "params". Every field is null until filled, and params stays null when that key is
 * absent.
 */
package com.LanmeNex.AliYunSmart.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeviceFirmwareResult {

    @SerializedName("Target")
    private String Target;
    @SerializedName("Service")
    private String Service;
    @SerializedName("Source")
    private String Source;
    private List<ParamsBean> params;

    public List<ParamsBean> getParams() {
        return params;
    }

    public String getService() {
        return Service;
    }

    public String getSource() {
        return Source;
    }

    public String getTarget() {
        return Target;
    }

    public void setParams(List<ParamsBean> params) {
        this.params = params;
    }

    public void setService(String service) {
        Service = service;
    }

    public void setSource(String source) {
        Source = source;
    }

    public void setTarget(String target) {
        Target = target;
    }

    public static class ParamsBean {
        /**
         * Needed because the JSON key has a space; it must match the "New Firmware" key used by
         * the query.
         */
        @SerializedName("New Firmware")
        private String NewFirmware;

        public String getNewFirmware() {
            return NewFirmware;
        }

        public void setNewFirmware(String newFirmware) {
            NewFirmware = newFirmware;
        }
    }
}
