/*
 * Builds an outgoing status-query message that asks a device for its disconnect setting. The
 * constructor fixes Service to "query status" and puts one ParamsBean into params. That entry's
 * only value is the "?" placeholder, so a serialized message carries a single params entry keyed
 * "Disconnect Setting". The fastjson annotations map each field to a capitalized key.
 */
package com.LanmeNex.AliYunSmart.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public class DeviceDisconnectSetting {
    @JSONField(name = "Target")
    private String Target;
    @JSONField(name = "Source")
    private String Source;
    @JSONField(name = "Service")
    private String Service;
    /**
     * Starts as an empty list so the constructor can append to it; setParams swaps in a whole new
     * list instead of adding to this one.
     */
    private List<ParamsBean> params=new ArrayList<>();

    public DeviceDisconnectSetting(String target, String source) {
        this.Target = target;
        this.Source = source;
        this.Service="query status";
        ParamsBean bean=new ParamsBean();
        params.add(bean);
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
         * 断电模式
         * Disconnect Setting
         */
        @JSONField(name = "Disconnect Setting")
        private String DisconnectSetting="?";

        public String getDisconnectSetting() {
            return DisconnectSetting;
        }

        public void setDisconnectSetting(String disconnectSetting) {
            DisconnectSetting = disconnectSetting;
        }
    }
}
