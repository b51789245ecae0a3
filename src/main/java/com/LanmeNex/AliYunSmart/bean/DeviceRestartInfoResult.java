/*
 * Holds a parsed reply to the auto-restart query, reading Target, Source and Service by Gson name
 * and params by its field name. Every field starts null through the implicit constructor and stays
 * null when its key is missing. The toString overrides print the result and its entries on one
 * line for logging or display.
 */
package com.LanmeNex.AliYunSmart.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeviceRestartInfoResult {

    @SerializedName("Target")
    private String Target;
    @SerializedName("Source")
    private String Source;
    @SerializedName("Service")
    private String Service;
    /**
     * Left null when the reply has no "params" array, so check it before iterating.
     */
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

    /**
     * Shows params as null when params is null, as after a reply with no params key.
     */
    @Override
    public String toString() {
        // params goes through List.toString, which calls ParamsBean.toString on each entry inside
        // square brackets.
        return "DeviceRestartInfoResult{" +
                "Target='" + Target + '\'' +
                ", Source='" + Source + '\'' +
                ", Service='" + Service + '\'' +
                ", params=" + params +
                '}';
    }

    public static class ParamsBean {
        /**
         * Must match the "Auto Restart" key used by both DeviceRestartInfo and DeviceRestartSet.
         */
        @SerializedName("Auto Restart")
        private String AutoRestart;

        public String getAutoRestart() {
            return AutoRestart;
        }

        public void setAutoRestart(String autoRestart) {
            AutoRestart = autoRestart;
        }

        @Override
        public String toString() {
            // The label here has no space, so the printed text differs from the JSON key "Auto
            // Restart" and cannot be read back as a reply.
            return "{" +
                    "AutoRestart='" + AutoRestart + '\'' +
                    '}';
        }
    }
}
