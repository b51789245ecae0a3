// Stand-in for the Aliyun IoT login SDK: the signed-in user's profile, read from the cloud store's account.
package com.aliyun.iot.aep.sdk.login.data;

public class UserInfo {
    public String userId;
    public String userNick;
    public String userAvatarUrl;
    public String userPhone;
    public String userEmail;
}
