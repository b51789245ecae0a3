/*
 * Holds a parsed reply to the set-power command, reading Target, Source and Service through Gson
 * names and params from a key spelled "params". Only the implicit constructor exists, so all
 * fields start null. The toString overrides of this class and of ParamsBean give a one-line
 * printable form.
 */
package com.LanmeNex.AliYunSmart.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DevicePowerResult {

    @SerializedName("Target")
    private String Target;
    @SerializedName("Source")
    private String Source;
    @SerializedName("Service")
    private String Service;
    /**
     * Mapped by its field name since it carries no annotation; null when the reply has no params
     * array.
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
     * Prints params as null when it is null, as after a reply with no params key.
     */
    @Override
    public String toString() {
        // The nested list is printed through List.toString, so each entry shows in square brackets
        // using ParamsBean.toString.
        return "DevicePowerResult{" +
                "Target='" + Target + '\'' +
                ", Source='" + Source + '\'' +
                ", Service='" + Service + '\'' +
                ", params=" + params +
                '}';
    }

    public static class ParamsBean {
        /**
         * Must match the "Power Status" key that DevicePowerBean sends, space included.
         */
        @SerializedName("Power Status")
        private String PowerStatus;

        public String getPowerStatus() {
            return PowerStatus;
        }

        public void setPowerStatus(String powerStatus) {
            PowerStatus = powerStatus;
        }

        @Override
        public String toString() {
            // Prints only braces and the one value, so a one-entry reply shows as params=[{Power
            // Status='...'}].
            return "{" +
                    "Power Status='" + PowerStatus + '\'' +
                    '}';
        }
    }
}
