/*
 * Status-query request serialized with fastjson: the constructor sets Service to "query status"
 * and places one ParamsBean in params, so a freshly built object already carries the three keys
 * the query names. Each key holds "?" until a setter changes it. The matching reply is read by
 * DeviceStatusResult, whose inner fields use the same key strings.
 */
package com.LanmeNex.AliYunSmart.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public class DeviceStatusBean {

    @JSONField(name = "Target")
    private String Target;
    @JSONField(name = "Source")
    private String Source;
    @JSONField(name = "Service")
    private String Service;
    private List<ParamsBean> params=new ArrayList<>();

    public DeviceStatusBean(String target, String source) {
        Target = target;
        Source = source;
        Service = "query status";
        // This single entry is what makes "Power Status", "Current Power" and "Acc Power" appear
        // in the serialized params array; replacing the list through setParams drops it.
        ParamsBean paramsBean=new ParamsBean();
        this.params.add(paramsBean);
    }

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
         * Each of these "?" defaults is sent as-is unless a setter overwrites it.
         */
        @JSONField(name = "Power Status")
        private String PowerStatus="?";
        @JSONField(name = "Current Power")
        private String CurrentPower="?";
        @JSONField(name = "Acc Power")
        private String AccPower="?";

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
    }
}
