/*
 * Holds a timer condition as JSON: a fixed uri and params carrying a cron expression, the cron
 * type and a timezone id, each mapped to its JSON key by @JSONField.
 */
package com.LanmeNex.AliYunSmart.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 定时器
 */
public class ConditionTimerEntity {
    @JSONField(name = "params")
    private ParamsDTO params;
    @JSONField(name = "uri")
    private String uri = "condition/timer";

    public ParamsDTO getParams() {
        return params;
    }

    public String getUri() {
        return uri;
    }

    public void setParams(ParamsDTO params) {
        this.params = params;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public static class ParamsDTO {
        @JSONField(name = "cron")
        private String cron;
        /**
         * New instances send "linux" as the cron type unless setCronType replaces it. The cron
         * string itself is stored as given and is never parsed or checked here.
         */
        @JSONField(name = "cronType")
        private String cronType = "linux";
        @JSONField(name = "timezoneID")
        private String timezoneID;

        public String getCron() {
            return cron;
        }

        public String getCronType() {
            return cronType;
        }

        public String getTimezoneID() {
            return timezoneID;
        }

        public void setCron(String cron) {
            this.cron = cron;
        }

        public void setCronType(String cronType) {
            this.cronType = cronType;
        }

        public void setTimezoneID(String timezoneID) {
            this.timezoneID = timezoneID;
        }
    }
}
