/*
 * Fastjson request that writes a device's scheduled tasks: the constructor sets Target, Source and
 * the Service "Set Power", and the caller supplies params. Params is a list of ScheduledTask
 * wrappers, each holding TaskSetkBean timers under the "Scheduled Task" key. The reply is read
 * through DeviceTaskSetResult, which echoes the task list and adds a Success flag.
 */
package com.LanmeNex.AliYunSmart.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class DeviceTaskSet {

    @JSONField(name = "Target")
    private String Target;
    @JSONField(name = "Source")
    private String Source;
    @JSONField(name = "Service")
    private String Service;
    /**
     * Left null by the constructor, so setParams has to be called before serializing; with
     * fastjson's default settings a null list is simply left out of the output.
     */
    private List<ScheduledTask> params;

    public DeviceTaskSet(String target, String source) {
        this.Target = target;
        this.Source = source;
        // The Service value is sent exactly as written here, capital letters included.
        this.Service = "Set Power";
    }

    public List<ScheduledTask> getParams() {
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

    public void setParams(List<ScheduledTask> params) {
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

    public static class ScheduledTask {
        /**
         * Wraps the timer list so that each params entry serializes as an object with one
         * "Scheduled Task" array; for example, params holding one ScheduledTask with two timers
         * gives a single object whose array has two entries.
         */
        @JSONField(name = "Scheduled Task")
        private List<TaskSetkBean> scheduledTasks;

        public ScheduledTask(List<TaskSetkBean> scheduledTasks) {
            this.scheduledTasks = scheduledTasks;
        }

        public List<TaskSetkBean> getScheduledTasks() {
            return scheduledTasks;
        }

        public void setScheduledTasks(List<TaskSetkBean> scheduledTasks) {
            this.scheduledTasks = scheduledTasks;
        }
    }

    public static class TaskSetkBean {
        /**
         * These fields carry no JSONField names, so they are written under the field names index,
         * repeat, hour, minute, second, operation and weekday. All are strings and are sent
         * without range checks.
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
