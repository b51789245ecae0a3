/*
 * Request payload serialized with fastjson that asks a device, addressed by Target from Source, to
 * apply a disconnect setting. The constructor fixes Service to "set power", and the caller fills
 * params. Keys are written with spaces and capitals from the JSONField names, while the params
 * list goes out under its property name.
 */
package com.LanmeNex.AliYunSmart.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public class DeviceSetDisconnect {

    @JSONField(name = "Target")
    private String Target;
    @JSONField(name = "Source")
    private String Source;
    @JSONField(name = "Service")
    private String Service;
    /**
     * Starts empty, unlike the status and update requests, so nothing is sent in params until a
     * ParamsBean is added through getParams or setParams.
     */
    private List<ParamsBean> params=new ArrayList<>();

    public DeviceSetDisconnect(String target, String source) {
        this.Target = target;
        this.Source = source;
        this.Service = "set power";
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

        @JSONField(name = "Disconnect Setting")
        private String DisconnectSetting;

        public ParamsBean(String disconnectSetting) {
            this.DisconnectSetting = disconnectSetting;
        }

        public String getDisconnectSetting() {
            return DisconnectSetting;
        }

        public void setDisconnectSetting(String disconnectSetting) {
            DisconnectSetting = disconnectSetting;
        }
    }
}
