/*
 * Maps a device notification message with fastjson. It holds identity fields (iotId, productKey,
 * deviceName, tenant and group ids), a gmtCreate stamp, and an items object with two power-state
 * readings. It also holds checkFailedData, which wraps a PowerSwitch entry with a code, a message,
 * a time and a nested value. Every field is a reference type, including the boxed Integer and
 * Long, so any key missing from the message leaves its field null instead of zero. Every
 * annotation name equals its field name except PowerSwitch, whose key starts with a capital letter
 * while the field is powerSwitch.
 */
package com.LanmeNex.AliYunSmart.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class DeviceNotice {
    @JSONField(name = "categoryKey")
    private String categoryKey;
    /**
     * Kept apart from the single groupId; either may be null when its key is missing, and the
     * getter hands back this same list, so a caller's changes to it show in the notice.
     */
    @JSONField(name = "groupIdList")
    private List<String> groupIdList;
    @JSONField(name = "deviceName")
    private String deviceName;
    @JSONField(name = "iotId")
    private String iotId;
    @JSONField(name = "tenantId")
    private String tenantId;
    @JSONField(name = "groupId")
    private String groupId;
    /**
     * A nested object; null when the message has no items key, so callers must check it before
     * reaching the power-state readings.
     */
    @JSONField(name = "items")
    private ItemsDTO items;
    @JSONField(name = "namespace")
    private String namespace;
    /**
     * A boxed Long so that a missing key stays null; unboxing it into a long while it is null
     * throws NullPointerException.
     */
    @JSONField(name = "gmtCreate")
    private Long gmtCreate;
    /**
     * Boxed for the same reason as gmtCreate: null means the key was absent, which a plain int
     * could not express.
     */
    @JSONField(name = "checkLevel")
    private Integer checkLevel;
    @JSONField(name = "tenantInstanceId")
    private String tenantInstanceId;
    /**
     * Null unless the message includes a checkFailedData object.
     */
    @JSONField(name = "checkFailedData")
    private CheckFailedDataDTO checkFailedData;
    @JSONField(name = "productKey")
    private String productKey;
    @JSONField(name = "batchId")
    private String batchId;
    @JSONField(name = "thingType")
    private String thingType;

    public String getBatchId() {
        return batchId;
    }

    public String getCategoryKey() {
        return categoryKey;
    }

    public CheckFailedDataDTO getCheckFailedData() {
        return checkFailedData;
    }

    public Integer getCheckLevel() {
        return checkLevel;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public Long getGmtCreate() {
        return gmtCreate;
    }

    public String getGroupId() {
        return groupId;
    }

    public List<String> getGroupIdList() {
        return groupIdList;
    }

    public String getIotId() {
        return iotId;
    }

    public ItemsDTO getItems() {
        return items;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getProductKey() {
        return productKey;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getTenantInstanceId() {
        return tenantInstanceId;
    }

    public String getThingType() {
        return thingType;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public void setCategoryKey(String categoryKey) {
        this.categoryKey = categoryKey;
    }

    public void setCheckFailedData(CheckFailedDataDTO checkFailedData) {
        this.checkFailedData = checkFailedData;
    }

    public void setCheckLevel(Integer checkLevel) {
        this.checkLevel = checkLevel;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setGmtCreate(Long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupIdList(List<String> groupIdList) {
        this.groupIdList = groupIdList;
    }

    public void setIotId(String iotId) {
        this.iotId = iotId;
    }

    public void setItems(ItemsDTO items) {
        this.items = items;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setTenantInstanceId(String tenantInstanceId) {
        this.tenantInstanceId = tenantInstanceId;
    }

    public void setThingType(String thingType) {
        this.thingType = thingType;
    }

    /**
     * Wraps the single "PowerSwitch" key; the annotation is what lets that capitalized key fill
     * the lowercase field.
     */
    public static class CheckFailedDataDTO {
        @JSONField(name = "PowerSwitch")
        private PowerSwitchDTO powerSwitch;

        public PowerSwitchDTO getPowerSwitch() {
            return powerSwitch;
        }

        public void setPowerSwitch(PowerSwitchDTO powerSwitch) {
            this.powerSwitch = powerSwitch;
        }

        /**
         * Pairs a code and message with a value object and a time. The value object has its own
         * value and time, so one entry carries two separate time fields, an outer one and an inner
         * one.
         */
        public static class PowerSwitchDTO {
            @JSONField(name = "code")
            private Integer code;
            @JSONField(name = "message")
            private String message;
            @JSONField(name = "value")
            private ValueDTO value;
            /**
             * This outer time sits beside code and message and is distinct from ValueDTO.time.
             */
            @JSONField(name = "time")
            private Long time;

            public Integer getCode() {
                return code;
            }

            public String getMessage() {
                return message;
            }

            public Long getTime() {
                return time;
            }

            public ValueDTO getValue() {
                return value;
            }

            public void setCode(Integer code) {
                this.code = code;
            }

            public void setMessage(String message) {
                this.message = message;
            }

            public void setTime(Long time) {
                this.time = time;
            }

            public void setValue(ValueDTO value) {
                this.value = value;
            }

            /**
             * Has the same value and time shape as PowerstateDTO and AllPowerstateDTO, but as a
             * separate type it cannot be assigned to either of them.
             */
            public static class ValueDTO {
                @JSONField(name = "value")
                private Integer value;
                @JSONField(name = "time")
                private Long time;

                public Long getTime() {
                    return time;
                }

                public Integer getValue() {
                    return value;
                }

                public void setTime(Long time) {
                    this.time = time;
                }

                public void setValue(Integer value) {
                    this.value = value;
                }
            }
        }
    }

    /**
     * The two readings are independent fields, so either may be null while the other is set,
     * depending on which keys the message includes.
     */
    public static class ItemsDTO {
        @JSONField(name = "allPowerstate")
        private AllPowerstateDTO allPowerstate;
        @JSONField(name = "powerstate")
        private PowerstateDTO powerstate;

        public AllPowerstateDTO getAllPowerstate() {
            return allPowerstate;
        }

        public PowerstateDTO getPowerstate() {
            return powerstate;
        }

        public void setAllPowerstate(AllPowerstateDTO allPowerstate) {
            this.allPowerstate = allPowerstate;
        }

        public void setPowerstate(PowerstateDTO powerstate) {
            this.powerstate = powerstate;
        }

        /**
         * A static nested class, so fastjson can create it without an enclosing ItemsDTO instance;
         * the same holds for every DTO here.
         */
        public static class PowerstateDTO {
            @JSONField(name = "value")
            private Integer value;
            @JSONField(name = "time")
            private Long time;

            /**
             * Boxed, so the result is null rather than 0 when the reading has no time key.
             */
            public Long getTime() {
                return time;
            }

            public Integer getValue() {
                return value;
            }

            public void setTime(Long time) {
                this.time = time;
            }

            public void setValue(Integer value) {
                this.value = value;
            }
        }

        /**
         * Kept as its own type even though its fields match PowerstateDTO, so each items key maps
         * to a distinct class.
         */
        public static class AllPowerstateDTO {
            @JSONField(name = "value")
            private Integer value;
            @JSONField(name = "time")
            private Long time;

            public Long getTime() {
                return time;
            }

            public Integer getValue() {
                return value;
            }

            public void setTime(Long time) {
                this.time = time;
            }

            public void setValue(Integer value) {
                this.value = value;
            }
        }
    }
}
