/*
 * Carries a scene's id, name, icon, catalog, mode, type and two flags as a fastjson bean, each
 * bound to a fixed JSON key by @JSONField. The same object serves as a parsed list item and as a
 * scene being assembled before it is sent. Keys missing from a reply therefore leave their fields
 * at the Java defaults.
 */
package com.LanmeNex.AliYunSmart.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A scene, one item of /living/scene/query, or a new one being built on the add-scene screen.
 * valid defaults to true, so a reply without the key does not mark the scene invalid.
 */
public class SceneEntity {

    @JSONField(name = "id")
    private String id;
    @JSONField(name = "name")
    private String name;
    @JSONField(name = "icon")
    private String icon;
    @JSONField(name = "iconColor")
    private String iconColor;
    @JSONField(name = "catalogId")
    private String catalogId;
    /**
     * Primitive boolean with no initializer, so a reply without "enable" leaves it false. Unlike
     * valid, which starts true.
     */
    @JSONField(name = "enable")
    private boolean enable;
    @JSONField(name = "valid")
    private boolean valid = true;
    @JSONField(name = "mode")
    private String mode;
    @JSONField(name = "sceneType")
    private String sceneType;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconColor() {
        return iconColor;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public boolean getEnable() {
        return enable;
    }

    public boolean getValid() {
        return valid;
    }

    public String getMode() {
        return mode;
    }

    public String getSceneType() {
        return sceneType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIconColor(String iconColor) {
        this.iconColor = iconColor;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setSceneType(String sceneType) {
        this.sceneType = sceneType;
    }
}
