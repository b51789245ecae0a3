/*
 * Pairs a display name with a device address, both set through the single constructor. The class
 * carries no JSON annotations and has no no-arg constructor.
 */
package com.LanmeNex.AliYunSmart.entity;

public class DeviceSearchEntity {
    private String name;
    private String deviceAddress;

    public DeviceSearchEntity(String name, String deviceAddress) {
        this.name = name;
        this.deviceAddress = deviceAddress;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public String getName() {
        return name;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public void setName(String name) {
        this.name = name;
    }
}
