// Stand-in for the OpenAccount sign-in SDK: OAuth (Google) result hand-over; no OAuth service exists here.
package com.alibaba.sdk.android.openaccount;

import android.content.Intent;
import android.util.Log;

public class OauthService {
    private static final String TAG = "OauthService";

    /** No OAuth login is ever pending (oauthLogin fails at once), so a result is only logged. */
    public void authorizeCallback(int requestCode, int resultCode, Intent data) {
        Log.w(TAG, "authorizeCallback ignored: requestCode=" + requestCode + " resultCode=" + resultCode);
    }
}
