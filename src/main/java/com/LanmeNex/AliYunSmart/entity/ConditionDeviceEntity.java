/*
 * Holds a device-property condition as a JSON object made of a fixed uri and a nested params
 * object. fastjson maps each field to the key named in its @JSONField annotation, so the Java
 * names can change without changing the JSON. A caller builds a ParamsDTO and fills in the device
 * identity (iotId, productKey, deviceName), the property identifier and the comparison. It then
 * passes that object to setParams, and the outer object is what gets serialized or parsed.
 */
package com.LanmeNex.AliYunSmart.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class ConditionDeviceEntity {
    @JSONField(name = "params")
    private ParamsDTO params;
    /**
     * The initializer gives every new instance this uri, so a caller normally sets only params.
     * When parsed JSON carries a uri key, that value replaces the default; when the key is absent,
     * the default stays.
     */
    @JSONField(name = "uri")
    private String uri = "condition/device/property";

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

    /**
     * Carries the comparison and the device it applies to. No field here has a default, so each
     * stays null unless a setter or the parser fills it.
     */
    public static class ParamsDTO {
        @JSONField(name = "compareType")
        private String compareType;
        /**
         * Typed as Object so it can hold whatever JSON value the comparison needs, such as a
         * number, string or boolean. Callers must check its runtime type before using it.
         */
        @JSONField(name = "compareValue")
        private Object compareValue;
        @JSONField(name = "deviceName")
        private String deviceName;
        @JSONField(name = "deviceNickName")
        private String deviceNickName;
        /**
         * identifier and propertyName are separate keys. This class keeps both and never derives
         * one from the other.
         */
        @JSONField(name = "identifier")
        private String identifier;
        @JSONField(name = "iotId")
        private String iotId;
        @JSONField(name = "localizedCompareValueName")
        private String localizedCompareValueName;
        @JSONField(name = "localizedProductName")
        private String localizedProductName;
        @JSONField(name = "localizedPropertyName")
        private String localizedPropertyName;
        @JSONField(name = "productImage")
        private String productImage;
        @JSONField(name = "productKey")
        private String productKey;
        @JSONField(name = "propertyName")
        private String propertyName;

        public String getCompareType() {
            return compareType;
        }

        public Object getCompareValue() {
            return compareValue;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getDeviceNickName() {
            return deviceNickName;
        }

        public String getIdentifier() {
            return identifier;
        }

        public String getIotId() {
            return iotId;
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

        public String getProductImage() {
            return productImage;
        }

        public String getProductKey() {
            return productKey;
        }

        public String getPropertyName() {
            return propertyName;
        }

        public void setCompareType(String compareType) {
            this.compareType = compareType;
        }

        public void setCompareValue(Object compareValue) {
            this.compareValue = compareValue;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public void setDeviceNickName(String deviceNickName) {
            this.deviceNickName = deviceNickName;
        }

        public void setIdentifier(String identifier) {
            this.identifier = identifier;
        }

        public void setIotId(String iotId) {
            this.iotId = iotId;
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

        public void setProductImage(String productImage) {
            this.productImage = productImage;
        }

        public void setProductKey(String productKey) {
            this.productKey = productKey;
        }

        public void setPropertyName(String propertyName) {
            this.propertyName = propertyName;
        }
    }
}
