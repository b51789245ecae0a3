/*
 * Gson target for a scheduled-task query reply: params holds ParamsBean entries, and each carries
 * under "Scheduled Task" a list of TaskBean timers. A caller walks params, then each ParamsBean's
 * task list, and reads the time and repeat fields of each TaskBean. Fields without a
 * SerializedName, such as params and every TaskBean field, are read under their own field names,
 * and anything absent from the reply stays null.
 */
package com.LanmeNex.AliYunSmart.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeviceTaskInfoResult {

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

    public static class ParamsBean {

        /**
         * Declared as a list, so the reply must carry a JSON array at this key for Gson to bind
         * it, even though the request side sends the same key as the string "?".
         */
        @SerializedName("Scheduled Task")
        private List<TaskBean> ScheduledTask;

        public List<TaskBean> getScheduledTask() {
            return ScheduledTask;
        }

        public void setScheduledTask(List<TaskBean> scheduledTask) {
            ScheduledTask = scheduledTask;
        }
    }

    public static class TaskBean {

        /**
         * Every timer field is a string, including hour, minute, second and weekday, so values are
         * kept exactly as the device sent them and need parsing for any calculation.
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
