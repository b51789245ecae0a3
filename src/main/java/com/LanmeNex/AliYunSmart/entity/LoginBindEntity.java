/*
 * Tracks which of five login accounts are bound and keeps a running count of them in bindNum. The
 * constructor counts the non-empty values. Each account setter then adjusts the count only when
 * that account switches between empty and non-empty. The count therefore matches the number of
 * non-empty accounts as long as setBindNum is not called. TextUtils.isEmpty treats both null and
 * "" as empty, while a string of spaces counts as bound.
 */
package com.LanmeNex.AliYunSmart.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class LoginBindEntity implements Serializable {
    private String phone;
    private String weixin;
    private String qq;
    private String twitter;
    private String facebook;
    private int bindNum;
    public LoginBindEntity(String phone, String weixin, String qq, String twitter, String facebook) {
        this.phone = phone;
        this.weixin = weixin;
        this.qq = qq;
        this.twitter = twitter;
        this.facebook = facebook;
        // Example: phone and qq non-empty, weixin null, and twitter and facebook set to "" give a
        // bindNum of 2.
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

    /**
     * Overwrites the count directly without looking at the fields. Later setter calls step up or
     * down from this stored value rather than recounting.
     */
    public void setBindNum(int bindNum) {
        this.bindNum = bindNum;
    }

    /**
     * Each of these setters moves bindNum by one only when that account's bound state changes. It
     * goes up when an empty value becomes non-empty and down when a non-empty value becomes null or empty.
     */
    public void setFacebook(String facebook) {
        boolean wasBound = !TextUtils.isEmpty(this.facebook);
        this.facebook = facebook;
        if (!TextUtils.isEmpty(facebook) && !wasBound)
            bindNum++;
        else if (TextUtils.isEmpty(facebook) && wasBound) bindNum--;
    }

    public void setPhone(String phone) {
        boolean wasBound = !TextUtils.isEmpty(this.phone);
        this.phone = phone;
        if (!TextUtils.isEmpty(phone) && !wasBound)
            bindNum++;
        else if (TextUtils.isEmpty(phone) && wasBound) bindNum--;
    }

    /**
     * Example: with bindNum at 2, setQq("") drops it to 1. A second call, setQq(null), leaves it
     * at 1 because qq was already empty.
     */
    public void setQq(String qq) {
        boolean wasBound = !TextUtils.isEmpty(this.qq);
        this.qq = qq;
        if (!TextUtils.isEmpty(qq) && !wasBound)
            bindNum++;
        else if (TextUtils.isEmpty(qq) && wasBound) bindNum--;
    }

    public void setTwitter(String twitter) {
        boolean wasBound = !TextUtils.isEmpty(this.twitter);
        this.twitter = twitter;
        if (!TextUtils.isEmpty(twitter) && !wasBound)
            bindNum++;
        else if (TextUtils.isEmpty(twitter) && wasBound) bindNum--;
    }

    public void setWeixin(String weixin) {
        boolean wasBound = !TextUtils.isEmpty(this.weixin);
        this.weixin = weixin;
        if (!TextUtils.isEmpty(weixin) && !wasBound)
            bindNum++;
        else if (TextUtils.isEmpty(weixin) && wasBound) bindNum--;
    }
}
