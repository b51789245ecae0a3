/*
 * Builds an outgoing "set power" command. The constructor fills Target, Source and Service but
 * leaves params null, so a caller must build ParamsBean entries, set each one's Power Status, and
 * pass the list to setParams before the command carries any value. The fastjson annotations give
 * the keys their capitalized and spaced names.
 */
package com.LanmeNex.AliYunSmart.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class DevicePowerBean {
    @JSONField(name="Target")
    private String Target;
    @JSONField(name="Source")
    private String Source;
    @JSONField(name="Service")
    private String Service;
    /**
     * Not initialized, unlike the query beans; while null, fastjson's default settings leave the
     * params key out of the output entirely.
     */
    private List<ParamsBean> params;

    public DevicePowerBean(String target, String source) {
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
        /**
         * Has no default value, so an entry whose status was never set serializes without this key
         * under fastjson defaults.
         */
        @JSONField(name="Power Status")
        private String PowerStatus;

        public String getPowerStatus() {
            return PowerStatus;
        }

        public void setPowerStatus(String powerStatus) {
            PowerStatus = powerStatus;
        }
    }
}
