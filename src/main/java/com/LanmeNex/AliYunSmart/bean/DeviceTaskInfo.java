/*
 * Fastjson request that queries a device's scheduled tasks: the constructor sets Service to "query
 * status" and adds one ParamsBean, so params is sent holding a single "Scheduled Task" key. The
 * reply is read through DeviceTaskInfoResult, where that same key carries a list of task entries
 * instead of a string.
 */
package com.LanmeNex.AliYunSmart.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public class DeviceTaskInfo {

    @JSONField(name = "Target")
    private String Target;
    @JSONField(name = "Source")
    private String Source;
    @JSONField(name = "Service")
    private String Service;
    private List<ParamsBean> params=new ArrayList<>();

    public DeviceTaskInfo(String target, String source) {
        Target = target;
        Source = source;
        Service = "query status";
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
        @JSONField(name = "Scheduled Task")
        private String ScheduledTask="?";

        public String getScheduledTask() {
            return ScheduledTask;
        }

        public void setScheduledTask(String scheduledTask) {
            ScheduledTask = scheduledTask;
        }
    }
}
