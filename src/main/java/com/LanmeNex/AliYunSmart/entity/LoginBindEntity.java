package com.LanmeNex.AliYunSmart.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Tracks which of five login accounts are bound. bindNum is computed here rather than read from
 * JSON, and starts from the constructor arguments.
 */
public class LoginBindEntity implements Serializable {
    private String phone;
    private String weixin;
    private String qq;
    private String twitter;
    private String facebook;
    private int bindNum;
    /**
     * TextUtils.isEmpty treats null and "" alike, so only non-empty values are counted. Example:
     * phone and qq non-empty, the other three null or empty, gives bindNum 2.
     */
    public LoginBindEntity(String phone, String weixin, String qq, String twitter, String facebook) {
        this.phone = phone;
        this.weixin = weixin;
        this.qq = qq;
        this.twitter = twitter;
        this.facebook = facebook;
        bindNum = 0;
        if (!TextUtils.isEmpty(phone))
            bindNum++;
        if (!TextUtils.isEmpty(weixin))
            bindNum++;
        if (!TextUtils.isEmpty(qq))
            bindNum++;
        if (!TextUtils.isEmpty(twitter))
            bindNum++;
        if (!TextUtils.isEmpty(facebook))
            bindNum++;
    }

    public int getBindNum() {
        return bindNum;
    }

    public String getFacebook() {
        return facebook;
    }

    public String getPhone() {
        return phone;
    }

    public String getQq() {
        return qq;
    }

    public String getTwitter() {
        return twitter;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setBindNum(int bindNum) {
        this.bindNum = bindNum;
    }

    /**
     * Each of these setters moves bindNum by exactly one per call. It goes up for a non-empty
     * value and down for null or empty.
     */
    public void setFacebook(String facebook) {
        this.facebook = facebook;
        if (!TextUtils.isEmpty(facebook))
            bindNum++;
        else bindNum--;
    }

    public void setPhone(String phone) {
        this.phone = phone;
        if (!TextUtils.isEmpty(phone))
            bindNum++;
        else bindNum--;
    }

    public void setQq(String qq) {
        this.qq = qq;
        if (!TextUtils.isEmpty(qq))
            bindNum++;
        else bindNum--;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
        if (!TextUtils.isEmpty(twitter))
            bindNum++;
        else bindNum--;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
        if (!TextUtils.isEmpty(weixin))
            bindNum++;
        else bindNum--;
    }
}
