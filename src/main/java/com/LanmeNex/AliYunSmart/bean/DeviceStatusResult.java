/*
 * Gson target for a reply to the status query, mirroring DeviceStatusBean's shape with Target,
 * Source, Service and a params array of power readings. Gson fills the fields directly from the
 * SerializedName keys, so there is no constructor logic, and any key missing from the reply leaves
 * its field null. Both toString methods print the spaced key names, so a logged result reads like
 * the JSON it came from.
 */
package com.LanmeNex.AliYunSmart.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeviceStatusResult {

    @SerializedName("Target")
    private String Target;
    @SerializedName("Source")
    private String Source;
    @SerializedName("Service")
    private String Service;
    /**
     * Unannotated, so it is matched by its field name "params"; it stays null if the reply omits
     * the array.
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
     * Safe to call before params is set; a missing list prints as null.
     */
    @Override
    public String toString() {
        return "DeviceStatusResult{" +
                "Target='" + Target + '\'' +
                ", Source='" + Source + '\'' +
                ", Service='" + Service + '\'' +
                ", params=" + params +
                '}';
    }

    /**
     * All three readings are kept as strings, so a caller has to parse them before any arithmetic;
     * fields absent from the reply stay null and print as null in toString.
     */
    public static class ParamsBean {
        @SerializedName("Power Status")
        private String PowerStatus;
        @SerializedName("Current Power")
        private String CurrentPower;
        @SerializedName("Acc Power")
        private String AccPower;

        public String getAccPower() {
            return AccPower;
        }

        public String getCurrentPower() {
            return CurrentPower;
        }

        public String getPowerStatus() {
            return PowerStatus;
        }

        public void setAccPower(String accPower) {
            AccPower = accPower;
        }

        public void setCurrentPower(String currentPower) {
            CurrentPower = currentPower;
        }

        public void setPowerStatus(String powerStatus) {
            PowerStatus = powerStatus;
        }

        @Override
        public String toString() {
            return "{" +
                    "Power Status='" + PowerStatus + '\'' +
                    ", Current Power='" + CurrentPower + '\'' +
                    ", Acc Power='" + AccPower + '\'' +
                    '}';
        }
    }
}
