/*
 * Holds one home record parsed from JSON by fastjson, with each field bound to its key by
 * @JSONField. It has plain getters and setters and supports Java serialization.
 */
package com.LanmeNex.AliYunSmart.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class HomeEntity implements Serializable {

    /**
     * createMillis is a boxed Long, so it is null when the key is absent.
     */
    @JSONField(name = "createMillis")
    private Long createMillis;
    /**
     * currentHome is a boxed Boolean, so a record without that key holds null. Test it with
     * Boolean.TRUE.equals rather than unboxing it.
     */
    @JSONField(name = "currentHome")
    private Boolean currentHome;
    @JSONField(name = "homeId")
    private String homeId;
    @JSONField(name = "myRole")
    private String myRole;
    @JSONField(name = "name")
    private String name;

    public Long getCreateMillis() {
        return createMillis;
    }

    public Boolean getCurrentHome() {
        return currentHome;
    }

    public String getHomeId() {
        return homeId;
    }

    public String getMyRole() {
        return myRole;
    }

    public String getName() {
        return name;
    }

    public void setCreateMillis(Long createMillis) {
        this.createMillis = createMillis;
    }

    public void setCurrentHome(Boolean currentHome) {
        this.currentHome = currentHome;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public void setMyRole(String myRole) {
        this.myRole = myRole;
    }

    public void setName(String name) {
        this.name = name;
    }
}
