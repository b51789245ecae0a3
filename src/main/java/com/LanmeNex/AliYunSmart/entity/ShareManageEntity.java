package com.LanmeNex.AliYunSmart.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A user a device is shared with, one item of /uc/listBindingByDev.
 * identityId identifies the user (used to revoke the share), identityAlias is the name shown.
 */
public class ShareManageEntity {

    @JSONField(name = "identityId")
    private String identityId;
    @JSONField(name = "identityAlias")
    private String identityAlias;

    public String getIdentityId() {
        return identityId;
    }

    public String getIdentityAlias() {
        return identityAlias;
    }

    public void setIdentityId(String identityId) {
        this.identityId = identityId;
    }

    public void setIdentityAlias(String identityAlias) {
        this.identityAlias = identityAlias;
    }
}
