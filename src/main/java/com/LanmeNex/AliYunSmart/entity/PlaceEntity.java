package com.LanmeNex.AliYunSmart.entity;

import java.io.Serializable;

/**
 * A room of the current home, as listed by /living/home/room/query.
 * index is the room's place in the user's own order (1..n); it is kept by the app, not the cloud.
 */
public class PlaceEntity implements Serializable {

    private String name;
    private String roomId;
    private Long createMillis;
    private String backgroudImage;
    private Integer deviceCnt;
    private Integer deviceOnlineCnt;
    private int index;

    public String getName() {
        return name;
    }

    public String getRoomId() {
        return roomId;
    }

    public Long getCreateMillis() {
        return createMillis;
    }

    public String getBackgroudImage() {
        return backgroudImage;
    }

    public Integer getDeviceCnt() {
        return deviceCnt;
    }

    public Integer getDeviceOnlineCnt() {
        return deviceOnlineCnt;
    }

    public int getIndex() {
        return index;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setCreateMillis(Long createMillis) {
        this.createMillis = createMillis;
    }

    public void setBackgroudImage(String backgroudImage) {
        this.backgroudImage = backgroudImage;
    }

    public void setDeviceCnt(Integer deviceCnt) {
        this.deviceCnt = deviceCnt;
    }

    public void setDeviceOnlineCnt(Integer deviceOnlineCnt) {
        this.deviceOnlineCnt = deviceOnlineCnt;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
