/*
 * Builds an outgoing status-query message that asks a device for its new firmware version. The
 * constructor fixes Service to "query status" and adds one ParamsBean whose "New Firmware" value
 * is the "?" placeholder. A serialized message therefore holds exactly one params entry until
 * setParams replaces the list.
 */
package com.LanmeNex.AliYunSmart.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public class DeviceFirmware {
    @JSONField(name="Target")
    private String Target;
    @JSONField(name="Source")
    private String Source;
    @JSONField(name="Service")
    private String Service;
    /**
     * Starts empty rather than null so the constructor can append the single placeholder entry.
     */
    private List<ParamsBean> params=new ArrayList<>();

    public DeviceFirmware(String target, String source) {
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
         * 新版本号
         * New Firmware
         */
        @JSONField(name = "New Firmware")
        private String NewFirmware="?";

        public String getNewFirmware() {
            return NewFirmware;
        }

        public void setNewFirmware(String newFirmware) {
            NewFirmware = newFirmware;
        }
    }
}
