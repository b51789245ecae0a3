/*
 * Reply shape for the request sent as DeviceSetDisconnect: the same Target, Source and Service
 * header plus a params list of ParamsBean holding the "Disconnect Setting" value. The inner key
 * contains a space, and only the Gson annotation maps it to DisconnectSetting, so the nested value
 * binds when this class is read with Gson.
 */
package com.LanmeNex.AliYunSmart.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DviceSetDisconnectResult {

    @JSONField(name = "Target")
    private String Target;
    @JSONField(name = "Source")
    private String Source;
    @JSONField(name = "Service")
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
        @SerializedName("Disconnect Setting")
        private String DisconnectSetting;

        public String getDisconnectSetting() {
            return DisconnectSetting;
        }

        public void setDisconnectSetting(String disconnectSetting) {
            DisconnectSetting = disconnectSetting;
        }
    }
}
