// Stand-in for the Aliyun mobile channel connection states.
package com.aliyun.alink.linksdk.channel.mobile.api;

public enum MobileConnectState {
    CONNECTED, DISCONNECTED
}
