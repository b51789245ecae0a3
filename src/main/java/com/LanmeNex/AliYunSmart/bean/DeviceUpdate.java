/*
 * Fastjson request that sends the Start OTA command: the constructor sets Service to "set power"
 * and adds one ParamsBean, so a new object already sends "Start OTA" with the value "1". Progress
 * comes back through DeviceUpdateProgress, which reads an "OTA Progress" key.
 */
package com.LanmeNex.AliYunSmart.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public class DeviceUpdate {

    @JSONField(name = "Target")
    private String Target;
    @JSONField(name = "Source")
    private String Source;
    @JSONField(name = "Service")
    private String Service;
    private List<ParamsBean> params=new ArrayList<>();

    public DeviceUpdate(String target, String source) {
        this.Target = target;
        this.Source = source;
        this.Service = "set power";
        DeviceUpdate.ParamsBean paramsBean=new ParamsBean();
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

        @JSONField(name = "Start OTA")
        private String StartOTA="1";

        public String getStartOTA() {
            return StartOTA;
        }

        public void setStartOTA(String startOTA) {
            StartOTA = startOTA;
        }
    }
}
