/*
 * Builds an outgoing status-query message that asks a device for its auto-restart setting. The
 * constructor fixes Service to "query status" and adds one ParamsBean whose "Auto Restart" value
 * is the "?" placeholder. A serialized message therefore has a single params entry until setParams
 * replaces the list.
 */
package com.LanmeNex.AliYunSmart.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public class DeviceRestartInfo {
    @JSONField(name="Target")
    private String Target;
    @JSONField(name="Source")
    private String Source;
    @JSONField(name="Service")
    private String Service;
    /**
     * Created empty up front because the constructor appends the placeholder entry to it right
     * away.
     */
    private List<ParamsBean> params=new ArrayList<>();

    public DeviceRestartInfo(String target, String source) {
        this.Target = target;
        this.Source = source;
        this.Service="query status";
        DeviceRestartInfo.ParamsBean bean=new DeviceRestartInfo.ParamsBean();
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
         * Auto Restart
         */
        @JSONField(name = "Auto Restart")
        private String AutoRestart="?";

        public String getAutoRestart() {
            return AutoRestart;
        }

        public void setAutoRestart(String autoRestart) {
            AutoRestart = autoRestart;
        }
    }
}
