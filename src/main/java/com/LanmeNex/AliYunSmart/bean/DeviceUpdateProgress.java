/*
 * Gson target for a device reply reporting OTA progress; params holds ParamsBean entries whose
 * "OTA Progress" value Gson copies straight into a string. The unannotated params field binds by
 * its field name and stays null if the reply omits it.
 */
package com.LanmeNex.AliYunSmart.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeviceUpdateProgress {

    @SerializedName("Target")
    private String Target;
    @SerializedName("Source")
    private String Source;
    @SerializedName("Service")
    private String Service;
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
         * Kept as the raw string from the reply, so a caller must parse it to compare it or show
         * it as a number.
         */
        @SerializedName("OTA Progress")
        private String OTAProgress;

        public String getOTAProgress() {
            return OTAProgress;
        }

        public void setOTAProgress(String otaProgress) {
            OTAProgress = otaProgress;
        }
    }
}
