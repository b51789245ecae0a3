// Stand-in for the Aliyun IoT SDK's base Application class.
package com.aliyun.iot.aep.sdk.framework;

import android.app.Application;

public class AApplication extends Application {
}
