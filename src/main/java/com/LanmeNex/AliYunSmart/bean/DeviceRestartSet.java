/*
 * Builds an outgoing command with Service set to "set power", the same value DevicePowerBean uses,
 * but carrying an "Auto Restart" value instead of a power status. The constructor leaves params
 * null. A caller must create ParamsBean entries through their one-argument constructor, put them
 * in a list and call setParams before the command has a value to send.
 */
package com.LanmeNex.AliYunSmart.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class DeviceRestartSet {
    @JSONField(name="Target")
    private String Target;
    @JSONField(name="Source")
    private String Source;
    @JSONField(name="Service")
    private String Service;
    /**
     * Null until setParams is called; under fastjson defaults a null list leaves the params key
     * out of the output.
     */
    private List<ParamsBean> params;

    public DeviceRestartSet(String target, String source) {
        this.Target = target;
        this.Source = source;
        this.Service="set power";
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
        @JSONField(name="Auto Restart")
        private String AutoRestart;

        /**
         * Declaring this constructor removes the implicit no-argument one, so every entry must be
         * created with its value, as in new ParamsBean(value).
         */
        public ParamsBean(String autoRestart) {
            this.AutoRestart = autoRestart;
        }

        public String getAutoRestart() {
            return AutoRestart;
        }

        public void setAutoRestart(String autoRestart) {
            AutoRestart = autoRestart;
        }
    }
}
