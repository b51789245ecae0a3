// Stand-in for the Aliyun device-center discovery kinds.
package com.aliyun.alink.business.devicecenter.api.discovery;

public enum DiscoveryType {
    BLE_ENROLLEE_DEVICE
}
