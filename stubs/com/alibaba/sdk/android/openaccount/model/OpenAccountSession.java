// Stand-in for the OpenAccount sign-in SDK: the signed-in session handed to LoginCallback.
package com.alibaba.sdk.android.openaccount.model;

public class OpenAccountSession {
    private final String userId;

    public OpenAccountSession(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
