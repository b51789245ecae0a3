/*
 * Builds an outgoing status-query message that asks a device for its identity and version details.
 * The constructor fixes Service to "query status" and appends one ParamsBean. That bean has seven
 * fields (vendor, product name, device name, serial number, address, firmware version and hardware
 * version), each preset to "?". The fastjson annotations give each field a key with spaces, so a
 * serialized query lists all seven keys with placeholder values inside a one-entry params array.
 */
package com.LanmeNex.AliYunSmart.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public class DeviceInfoBean {
    @JSONField(name="Target")
    private String Target;
    @JSONField(name="Source")
    private String Source;
    @JSONField(name="Service")
    private String Service;
    /**
     * Initialized here because the constructor appends to it right away; setParams later replaces
     * the whole list rather than adding to it.
     */
    private List<ParamsBean> params =new ArrayList<>();

    public DeviceInfoBean(String target, String source) {
        this.Target = target;
        this.Source = source;
        this.Service = "query status";
        // The single placeholder entry is what puts the seven keys into the query; with an empty
        // list the params array would carry no keys at all.
        DeviceInfoBean.ParamsBean bean=new DeviceInfoBean.ParamsBean();
        params.add(bean);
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

    /**
     * The field order here differs from DeviceInfoResulte.ParamsBean, but that is harmless because
     * keys are matched by name, not by position.
     */
    public static class ParamsBean {
        /**
         * 设备厂商:
         * Device Vendor
         */
        @JSONField(name="Device Vendor")
        private String DeviceVendor="?";
        /**
         * 产品名称:
         * Product Name
         */
        @JSONField(name="Product Name")
        private String ProductName="?";
        /**
         * 设备型号:
         * Device Name
         */ 
        @JSONField(name="Device Name")
        private String DeviceName="?";
        /**
         * 设备编号（序列号）:
         * Device Serial number
         */
        @JSONField(name="Device Serial number")
        private String DeviceSerialNumber="?";
        /**
         * 设备地址:
         * Device address
         */
        @JSONField(name="Device address")
        private String DeviceAddress="?";
        /**
         * 固件版本号:
         * Firmware Version
         */
        @JSONField(name="Firmware Version")
        private String FirmwareVersion="?";
        /**
         * 硬件版本:
         * HardwareVersion
         */
        @JSONField(name="Hardware Version")
        private String HardwareVersion="?";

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

        /**
         * Each setter overwrites a "?" placeholder; passing null instead drops that key from
         * fastjson output under its default settings, which omit null fields.
         */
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

    }
}
