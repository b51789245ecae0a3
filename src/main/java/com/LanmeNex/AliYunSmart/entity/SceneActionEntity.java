/*
 * Holds one scene action as a plain fastjson bean. The outer object carries uri, status and a
 * nested params object, and params carries the device, product and property fields. Each field's
 * JSON key is fixed by its @JSONField name, so renaming a Java field or accessor leaves the wire
 * format unchanged. The class keeps no state beyond its fields and needs no call order: fill it
 * through the setters, then serialize it.
 */
package com.LanmeNex.AliYunSmart.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 场景动作: one action of a scene, sent in the "actions" list of scene create/update.
 * Null fields are left out of the JSON.
 */
public class SceneActionEntity {
    @JSONField(name = "params")
    private ParamsDTO params;
    @JSONField(name = "uri")
    private String uri;
    /**
     * Boxed Integer rather than int, so a status that was never set stays null instead of going
     * out as 0.
     */
    @JSONField(name = "status")
    private Integer status;

    public ParamsDTO getParams() {
        return params;
    }

    public String getUri() {
        return uri;
    }

    public Integer getStatus() {
        return status;
    }

    public void setParams(ParamsDTO params) {
        this.params = params;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Static nested class, so it can be created with new SceneActionEntity.ParamsDTO() on its own,
     * without an outer instance.
     */
    public static class ParamsDTO {
        @JSONField(name = "deviceName")
        private String deviceName;
        @JSONField(name = "iotId")
        private String iotId;
        @JSONField(name = "productImage")
        private String productImage;
        @JSONField(name = "propertyName")
        private String propertyName;
        /**
         * Integer, next to the String propertyValueString below. They are separate keys, so
         * setting one leaves the other null.
         */
        @JSONField(name = "propertyValue")
        private Integer propertyValue;
        @JSONField(name = "name")
        private String name;
        @JSONField(name = "propertyValueString")
        private String propertyValueString;
        @JSONField(name = "localizedCompareValueName")
        private String localizedCompareValueName;
        @JSONField(name = "localizedProductName")
        private String localizedProductName;
        @JSONField(name = "localizedPropertyName")
        private String localizedPropertyName;
        @JSONField(name = "productKey")
        private String productKey;
        @JSONField(name = "identifier")
        private String identifier;
        /**
         * Also boxed. A compareValue that was never set stays null rather than 0, and so stays
         * apart from a real 0.
         */
        @JSONField(name = "compareValue")
        private Integer compareValue;
        @JSONField(name = "nickName")
        private String nickName;

        public String getDeviceName() {
            return deviceName;
        }

        public String getIotId() {
            return iotId;
        }

        public String getProductImage() {
            return productImage;
        }

        public String getPropertyName() {
            return propertyName;
        }

        public Integer getPropertyValue() {
            return propertyValue;
        }

        public String getName() {
            return name;
        }

        public String getPropertyValueString() {
            return propertyValueString;
        }

        public String getLocalizedCompareValueName() {
            return localizedCompareValueName;
        }

        public String getLocalizedProductName() {
            return localizedProductName;
        }

        public String getLocalizedPropertyName() {
            return localizedPropertyName;
        }

        public String getProductKey() {
            return productKey;
        }

        public String getIdentifier() {
            return identifier;
        }

        public Integer getCompareValue() {
            return compareValue;
        }

        public String getNickName() {
            return nickName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public void setIotId(String iotId) {
            this.iotId = iotId;
        }

        public void setProductImage(String productImage) {
            this.productImage = productImage;
        }

        public void setPropertyName(String propertyName) {
            this.propertyName = propertyName;
        }

        public void setPropertyValue(Integer propertyValue) {
            this.propertyValue = propertyValue;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPropertyValueString(String propertyValueString) {
            this.propertyValueString = propertyValueString;
        }

        public void setLocalizedCompareValueName(String localizedCompareValueName) {
            this.localizedCompareValueName = localizedCompareValueName;
        }

        public void setLocalizedProductName(String localizedProductName) {
            this.localizedProductName = localizedProductName;
        }

        public void setLocalizedPropertyName(String localizedPropertyName) {
            this.localizedPropertyName = localizedPropertyName;
        }

        public void setProductKey(String productKey) {
            this.productKey = productKey;
        }

        public void setIdentifier(String identifier) {
            this.identifier = identifier;
        }

        public void setCompareValue(Integer compareValue) {
            this.compareValue = compareValue;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }
    }
}
