/*
 * Holds a time-range condition as JSON: a fixed uri plus params with begin and end strings, a
 * format pattern and a repeat string. Each field is mapped to its JSON key through @JSONField.
 */
package com.LanmeNex.AliYunSmart.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 时间区间
 */
public class ConditionTimeRangeEntity {

    @JSONField(name = "params")
    private ParamsDTO params;
    /**
     * Every instance starts with this uri, so callers normally set only params.
     */
    @JSONField(name = "uri")
    private String uri = "condition/timeRange";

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
        @JSONField(name = "beginDate")
        private String beginDate;
        @JSONField(name = "endDate")
        private String endDate;
        /**
         * Defaults to the pattern "HH:mm", which in Java date-pattern syntax is hours and minutes
         * on a 24-hour clock. Nothing in this class checks that beginDate and endDate follow it.
         */
        @JSONField(name = "format")
        private String format = "HH:mm";
        @JSONField(name = "repeat")
        private String repeat;

        public String getBeginDate() {
            return beginDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getFormat() {
            return format;
        }

        public String getRepeat() {
            return repeat;
        }

        public void setBeginDate(String beginDate) {
            this.beginDate = beginDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        public void setRepeat(String repeat) {
            this.repeat = repeat;
        }
    }
}
