/*
 * Holds a parsed reply to the disconnect-setting query. Only the implicit no-argument constructor
 * exists, so every field starts null until setters or a JSON library fill it, and params stays
 * null when no list is given. The top-level fields carry fastjson names, while the nested value
 * carries a Gson name, "Disconnect Setting", which differs from its Java field name.
 */
package com.LanmeNex.AliYunSmart.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeviceDisconnectSettingResult {
    @JSONField(name = "Target")
    private String Target;
    @JSONField(name = "Service")
    private String Service;
    @JSONField(name="Source")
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
         * The key contains a space, so it must be named here; without the annotation Gson would
         * look for the key "DisconnectSetting".
         */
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
