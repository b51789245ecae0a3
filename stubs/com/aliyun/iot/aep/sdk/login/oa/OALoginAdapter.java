// Stand-in for the Aliyun IoT login SDK: keeps the activity class that LoginBusiness.login opens.
package com.aliyun.iot.aep.sdk.login.oa;

public class OALoginAdapter {
    private Class<?> defaultLoginClass;

    public void setDefaultLoginClass(Class<?> loginClass) {
        this.defaultLoginClass = loginClass;
    }

    public Class<?> getDefaultLoginClass() {
        return defaultLoginClass;
    }
}
