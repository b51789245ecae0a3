// Stand-in for the OpenAccount sign-in SDK: its configuration values.
package com.alibaba.sdk.android.openaccount;

public class ConfigManager {
    private static final ConfigManager instance = new ConfigManager();

    private String bundleName;
    private String googleClientId;

    public static ConfigManager getInstance() {
        return instance;
    }

    public void setBundleName(String bundleName) {
        this.bundleName = bundleName;
    }

    public void setGoogleClientId(String googleClientId) {
        this.googleClientId = googleClientId;
    }
}
