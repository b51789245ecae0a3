// Stand-in for the Aliyun mobile channel downstream (cloud-to-app push) listener.
package com.aliyun.alink.linksdk.channel.mobile.api;

public interface IMobileDownstreamListener {
    void onCommand(String topic, String data);

    boolean shouldHandle(String topic);
}
