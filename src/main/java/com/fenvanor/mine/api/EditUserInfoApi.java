/*
 * Describes a profile-edit request: callers fill any of ten string fields through setters, most of
 * which return this so calls can be chained. The HTTP layer then asks getApi for the path, which
 * comes from HttpsConfig.userEditPath. It asks getPayload for a body that PayloadHelper builds
 * from this object, and getHttpParams, which yields null. Fields that are never set stay null.
 */
package com.fenvanor.mine.api;

import androidx.annotation.Nullable;

import app.http.request.PayloadHelper;
import app.http.core.config.RequestParams;

import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.http.model.HttpParams;

/**
 * 名称：编辑用户信息
 * 描述：编辑用户信息
 */
public class EditUserInfoApi implements RequestParams {

    /**
     * All ten fields are plain strings, so values such as the notice settings or filter choices
     * reach this class already as text.
     */
    private String advancedFilter;
    private String avatar;
    private String birthday;
    private String country;
    private String gender;
    private String likeGender;
    private String maritalStatus;
    private String nickname;
    private String noticeConfig;
    private String slogan;

    @Override
    public String getApi() {
        return HttpsConfig.userEditPath;
    }

    public EditUserInfoApi setAdvancedFilter(String advancedFilter) {
        this.advancedFilter = advancedFilter;
        return this;
    }

    public EditUserInfoApi setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }


    /**
     * Returns void rather than this, so it cannot sit inside a setter chain and must be called as
     * its own statement.
     */
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public EditUserInfoApi setCountry(String country) {
        this.country = country;
        return this;
    }

    public EditUserInfoApi setGender(String gender) {
        this.gender = gender;
        return this;
    }

    public EditUserInfoApi setLikeGender(String likeGender) {
        this.likeGender = likeGender;
        return this;
    }

    public EditUserInfoApi setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
        return this;
    }

    public EditUserInfoApi setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public EditUserInfoApi setNoticeConfig(String noticeConfig) {
        this.noticeConfig = noticeConfig;
        return this;
    }

    public EditUserInfoApi setSlogan(String slogan) {
        this.slogan = slogan;
        return this;
    }

    /**
     * Hands the whole object to PayloadHelper, so which fields reach the body and in what form is
     * decided there, not here.
     */
    @Nullable
    @Override
    public String getPayload() {
        return PayloadHelper.buildPayload(this);
    }

    @Override
    public HttpParams getHttpParams() {
        return null;
    }
}
