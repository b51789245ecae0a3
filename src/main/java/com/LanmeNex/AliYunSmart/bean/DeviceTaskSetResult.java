/*
 * Gson target for the reply to a DeviceTaskSet request; params carries ParamsBean entries that
 * pair the device's scheduled-task list with a Success flag. A caller checks isSuccess on each
 * entry and may read the echoed TaskBean timers to see what the device holds. Unannotated fields,
 * including params and all TaskBean fields, bind by field name, and absent keys leave references
 * null.
 */
package com.LanmeNex.AliYunSmart.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeviceTaskSetResult {

    @SerializedName("Target")
    private String Target;
    @SerializedName("Source")
    private String Source;
    @SerializedName("Service")
    private String Service;
    private List<ParamsBean> params;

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

    /**
     * A reply may hold several entries, each with its own Success value and task list.
     */
    public static class ParamsBean {

        @SerializedName("Scheduled Task")
        private List<TaskBean> ScheduledTask;
        /**
         * A primitive boolean, so a reply without the "Success" key reads as false rather than
         * null, which a caller cannot tell apart from an explicit false.
         */
        @SerializedName("Success")
        private boolean Success;

        public List<TaskBean> getScheduledTask() {
            return ScheduledTask;
        }

        public boolean isSuccess() {
            return Success;
        }

        public void setScheduledTask(List<TaskBean> scheduledTask) {
            ScheduledTask = scheduledTask;
        }

        public void setSuccess(boolean success) {
            Success = success;
        }
    }

    public static class TaskBean {

        /**
         * Holds the same seven string fields as the request's TaskSetkBean, so a timer that was
         * sent can be compared with its echo field by field.
         */
        private String index;
        private String repeat;
        private String hour;
        private String minute;
        private String second;
        private String operation;
        private String weekday;

        public String getHour() {
            return hour;
        }

        public String getIndex() {
            return index;
        }

        public String getMinute() {
            return minute;
        }

        public String getOperation() {
            return operation;
        }

        public String getRepeat() {
            return repeat;
        }

        public String getSecond() {
            return second;
        }

        public String getWeekday() {
            return weekday;
        }

        public void setHour(String hour) {
            this.hour = hour;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public void setMinute(String minute) {
            this.minute = minute;
        }

        public void setOperation(String operation) {
            this.operation = operation;
        }

        public void setRepeat(String repeat) {
            this.repeat = repeat;
        }

        public void setSecond(String second) {
            this.second = second;
        }

        public void setWeekday(String weekday) {
            this.weekday = weekday;
        }
    }
}
