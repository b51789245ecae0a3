/*
 * Maps one device record between JSON and Java through fastjson, with each field bound to its key
 * by @JSONField. The record's identity rests only on iotId: equals and hashCode both read
 * getIotId. Two records for the same iotId therefore count as the same device even when their
 * nicknames, rooms or status differ. As a result, hash-based collections and List.contains treat a
 * fresh copy as a match for an older one. All other members are plain data with matching getters
 * and setters.
 */
package com.LanmeNex.AliYunSmart.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class DeviceEntity implements Serializable {
    /**
     * A primitive long, so a record parsed without bindTime holds 0 rather than null.
     */
    @JSONField(name = "bindTime")
    private long bindTime;
    @JSONField(name = "categoryImage")
    private String categoryImage;
    @JSONField(name = "categoryKey")
    private String categoryKey;
    @JSONField(name = "description")
    private String description;
    @JSONField(name = "deviceName")
    private String deviceName;
    @JSONField(name = "homeId")
    private String homeId;
    @JSONField(name = "homeName")
    private String homeName;
    @JSONField(name = "identityAlias")
    private String identityAlias;
    @JSONField(name = "identityId")
    private String identityId;
    @JSONField(name = "iotId")
    private String iotId;
    @JSONField(name = "netType")
    private String netType;
    @JSONField(name = "nickName")
    private String nickName;
    @JSONField(name = "nodeType")
    private String nodeType;
    @JSONField(name = "owned")
    private Integer owned;
    @JSONField(name = "productImage")
    private String productImage;
    @JSONField(name = "productKey")
    private String productKey;
    @JSONField(name = "productModel")
    private String productModel;
    @JSONField(name = "productName")
    private String productName;
    /**
     * The element type is left open: whatever the parser puts in the list is kept as is, so
     * callers cast each element themselves.
     */
    @JSONField(name = "propertyList")
    private List<?> propertyList;
    /**
     * Both the field and its JSON key start with a capital P, unlike every other key here. The key
     * must keep that spelling to match incoming JSON. The setter assigns the field without this
     * because the parameter name differs only in case.
     */
    @JSONField(name = "PropertyValue")
    private Integer PropertyValue;
    @JSONField(name = "roomId")
    private String roomId;
    @JSONField(name = "roomName")
    private String roomName;
    /**
     * status, owned and PropertyValue are boxed Integers, so a missing key leaves null and callers
     * must check for null before unboxing.
     */
    @JSONField(name = "status")
    private Integer status;
    @JSONField(name = "thingType")
    private String thingType;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof also accepts subclasses and returns false for null, so no separate null check
        // is needed.
        if (!(o instanceof DeviceEntity)) return false;
        DeviceEntity that = (DeviceEntity) o;
        // Calls equals on this record's own iotId, so iotId must be set on the receiver before
        // comparing. A null iotId on the other record only makes the result false.
        return getIotId().equals(that.getIotId());
    }

    public long getBindTime() {
        return bindTime;
    }

    public String getCategoryImage() {
        return categoryImage;
    }

    public String getCategoryKey() {
        return categoryKey;
    }

    public String getDescription() {
        return description;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getHomeId() {
        return homeId;
    }

    public String getHomeName() {
        return homeName;
    }

    public String getIdentityAlias() {
        return identityAlias;
    }

    public String getIdentityId() {
        return identityId;
    }

    public String getIotId() {
        return iotId;
    }

    public String getNetType() {
        return netType;
    }

    public String getNickName() {
        return nickName;
    }

    public String getNodeType() {
        return nodeType;
    }

    public Integer getOwned() {
        return owned;
    }

    public String getProductImage() {
        return productImage;
    }

    public String getProductKey() {
        return productKey;
    }

    public String getProductModel() {
        return productModel;
    }

    public String getProductName() {
        return productName;
    }

    public List<?> getPropertyList() {
        return propertyList;
    }

    public Integer getPropertyValue() {
        return PropertyValue;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public Integer getStatus() {
        return status;
    }

    public String getThingType() {
        return thingType;
    }

    @Override
    public int hashCode() {
        // Hashes iotId alone so it stays consistent with equals. Objects.hash also accepts a null
        // iotId, giving 31 (31 * 1 + 0) instead of throwing.
        return Objects.hash(getIotId());
    }

    public void setBindTime(long bindTime) {
        this.bindTime = bindTime;
    }

    public void setCategoryImage(String categoryImage) {
        this.categoryImage = categoryImage;
    }

    public void setCategoryKey(String categoryKey) {
        this.categoryKey = categoryKey;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public void setIdentityAlias(String identityAlias) {
        this.identityAlias = identityAlias;
    }

    public void setIdentityId(String identityId) {
        this.identityId = identityId;
    }

    public void setIotId(String iotId) {
        this.iotId = iotId;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }

    public void setOwned(Integer owned) {
        this.owned = owned;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public void setProductModel(String productModel) {
        this.productModel = productModel;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setPropertyList(List<?> propertyList) {
        this.propertyList = propertyList;
    }

    public void setPropertyValue(Integer propertyValue) {
        PropertyValue = propertyValue;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setThingType(String thingType) {
        this.thingType = thingType;
    }
}
