/*
 * Describes one device menu entry read from JSON by fastjson. snake_case keys such as demo_pic and
 * productKey_sub are bound to camelCase fields through @JSONField. The productKey_sub object is
 * kept as a raw JSONObject instead of a typed class. The no-arg constructor sets boneKit and
 * shared to false, and the parser starts from that constructor and writes only the keys it finds.
 * Those two flags therefore stay false when the JSON omits them, while enable and the text fields
 * stay null. toString gives a one-line summary.
 */
package com.LanmeNex.AliYunSmart.entity;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MenuDeviceEntity implements Serializable {
    @JSONField(name = "demo_pic")
    private String demoPic;
    @JSONField(name = "device_h5")
    private String deviceH5;
    /**
     * enable has no default, unlike boneKit and shared, so a missing key leaves null and callers
     * must check for it before unboxing.
     */
    @JSONField(name = "enable")
    private Boolean enable;
    @JSONField(name = "icon_default")
    private String iconDefault;
    @JSONField(name = "icon_enable")
    private String iconEnable;
    @JSONField(name = "name_en")
    private String nameEn;
    /**
     * The six name_* keys each hold a separate display name. Nothing here picks one or falls back
     * between them, so the caller chooses which to show and handles null.
     */
    @JSONField(name = "name_id")
    private String nameId;
    @JSONField(name = "name_ms")
    private String nameMs;
    @JSONField(name = "name_th")
    private String nameTh;
    @JSONField(name = "name_vi")
    private String nameVi;
    @JSONField(name = "name_zh")
    private String nameZh;
    /**
     * Kept untyped so any nested structure under productKey_sub is preserved. Callers read its
     * keys themselves and must handle null when the key is missing.
     */
    @JSONField(name = "productKey_sub")
    private JSONObject pkSubJsonObject;
    @JSONField(name = "productKey")
    private String productKey;
    @JSONField(name = "boneKit")
    private Boolean boneKit;
    @JSONField(name = "shared")
    private Boolean shared;

    public MenuDeviceEntity() {
        boneKit = false;
        shared = false;
    }

    public Boolean getBoneKit() {
        return boneKit;
    }

    public String getDemoPic() {
        return demoPic;
    }

    public String getDeviceH5() {
        return deviceH5;
    }

    public Boolean getEnable() {
        return enable;
    }

    public String getIconDefault() {
        return iconDefault;
    }

    public String getIconEnable() {
        return iconEnable;
    }

    public String getNameEn() {
        return nameEn;
    }

    public String getNameId() {
        return nameId;
    }

    public String getNameMs() {
        return nameMs;
    }

    public String getNameTh() {
        return nameTh;
    }

    public String getNameVi() {
        return nameVi;
    }

    public String getNameZh() {
        return nameZh;
    }

    public JSONObject getPkSubJsonObject() {
        return pkSubJsonObject;
    }

    public String getProductKey() {
        return productKey;
    }

    public Boolean getShared() {
        return shared;
    }

    public void setBoneKit(Boolean boneKit) {
        this.boneKit = boneKit;
    }

    public void setDemoPic(String demoPic) {
        this.demoPic = demoPic;
    }

    public void setDeviceH5(String deviceH5) {
        this.deviceH5 = deviceH5;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    public void setIconDefault(String iconDefault) {
        this.iconDefault = iconDefault;
    }

    public void setIconEnable(String iconEnable) {
        this.iconEnable = iconEnable;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public void setNameId(String nameId) {
        this.nameId = nameId;
    }

    public void setNameMs(String nameMs) {
        this.nameMs = nameMs;
    }

    public void setNameTh(String nameTh) {
        this.nameTh = nameTh;
    }

    public void setNameVi(String nameVi) {
        this.nameVi = nameVi;
    }

    public void setNameZh(String nameZh) {
        this.nameZh = nameZh;
    }

    public void setPkSubJsonObject(JSONObject pkSubJsonObject) {
        this.pkSubJsonObject = pkSubJsonObject;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public void setShared(Boolean shared) {
        this.shared = shared;
    }

    @Override
    public String toString() {
        // Includes nameEn and nameZh but not the other four name fields. The nested
        // pkSubJsonObject is printed through its own toString.
        return "MenuDeviceEntity{" +
                "productKey='" + productKey + '\'' +
                ", nameEn='" + nameEn + '\'' +
                ", nameZh='" + nameZh + '\'' +
                ", iconDefault='" + iconDefault + '\'' +
                ", iconEnable='" + iconEnable + '\'' +
                ", enable=" + enable +
                ", demoPic='" + demoPic + '\'' +
                ", deviceH5='" + deviceH5 + '\'' +
                ", pkSubJsonObject=" + pkSubJsonObject +
                ", boneKit=" + boneKit +
                ", shared=" + shared +
                '}';
    }
}
