// Stand-in for the OpenAccount sign-in SDK: the signed-in session handed to LoginCallback.
package com.alibaba.sdk.android.openaccount.model;

public class OpenAccountSession {
}
