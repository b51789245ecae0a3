/*
 * Holds a parsed reply to the device-info query, using Gson names that match the seven keys of
 * DeviceInfoBean.ParamsBean exactly, including "Device Serial number" with its lowercase letter.
 * Only the implicit no-argument constructor exists, so every field starts null and stays null when
 * its key is missing from the reply. Both classes override toString, so the whole result can be
 * printed in one line with each params entry expanded.
 */
package com.LanmeNex.AliYunSmart.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeviceInfoResulte {

    @SerializedName("Target")
    private String Target;
    @SerializedName("Service")
    private String Service;
    @SerializedName("Source")
    private String Source;
    /**
     * No annotation is needed because the Java name already equals the reply key "params";
     * renaming the field would break the mapping.
     */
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
     * Prints params as null when it is null, for instance after parsing a reply with no params key.
     */
    @Override
    public String toString() {
        // params is printed through List.toString, which wraps the entries in square brackets and
        // calls ParamsBean.toString on each one.
        return "DeviceInfoResulte{" +
                "Target='" + Target + '\'' +
                ", Service='" + Service + '\'' +
                ", Source='" + Source + '\'' +
                ", params=" + params +
                '}';
    }

    /**
     * Each reply field is a plain String with no default, unlike the "?" defaults in the query
     * bean, so a missing key reads as null here rather than "?".
     */
    public static class ParamsBean {
        @SerializedName("Firmware Version")
        private String FirmwareVersion;
        @SerializedName("Device Serial number")
        private String DeviceSerialNumber;
        @SerializedName("Device Vendor")
        private String DeviceVendor;
        @SerializedName("Device address")
        private String DeviceAddress;
        @SerializedName("Product Name")
        private String ProductName;
        @SerializedName("Device Name")
        private String DeviceName;
        @SerializedName("Hardware Version")
        private String HardwareVersion;

        /**
         * Returns null for any key absent from the reply, so callers must check before using the
         * value.
         */
        public String getDeviceAddress() {
            return DeviceAddress;
        }

        public String getDeviceName() {
            return DeviceName;
        }

        public String getDeviceSerialNumber() {
            return DeviceSerialNumber;
        }

        public String getDeviceVendor() {
            return DeviceVendor;
        }

        public String getFirmwareVersion() {
            return FirmwareVersion;
        }

        public String getHardwareVersion() {
            return HardwareVersion;
        }

        public String getProductName() {
            return ProductName;
        }

        public void setDeviceAddress(String deviceAddress) {
            DeviceAddress = deviceAddress;
        }

        public void setDeviceName(String deviceName) {
            DeviceName = deviceName;
        }

        public void setDeviceSerialNumber(String deviceSerialNumber) {
            DeviceSerialNumber = deviceSerialNumber;
        }

        public void setDeviceVendor(String deviceVendor) {
            DeviceVendor = deviceVendor;
        }

        public void setFirmwareVersion(String firmwareVersion) {
            FirmwareVersion = firmwareVersion;
        }

        public void setHardwareVersion(String hardwareVersion) {
            HardwareVersion = hardwareVersion;
        }

        public void setProductName(String productName) {
            ProductName = productName;
        }

        @Override
        public String toString() {
            // The labels are for reading only and do not all equal the JSON keys, for example
            // "DeviceSerial Number" against the key "Device Serial number", so this text cannot be
            // parsed back as a reply.
            return "ParamsBean{" +
                    "Firmware Version='" + FirmwareVersion + '\'' +
                    ", DeviceSerial Number='" + DeviceSerialNumber + '\'' +
                    ", Device Vendor='" + DeviceVendor + '\'' +
                    ", Device Address='" + DeviceAddress + '\'' +
                    ", Product Name='" + ProductName + '\'' +
                    ", Device Name='" + DeviceName + '\'' +
                    ", Hardware Version='" + HardwareVersion + '\'' +
                    '}';
        }
    }
}
