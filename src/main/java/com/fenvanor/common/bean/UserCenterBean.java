/*
 * Aggregates a user's profile-page data: photos, videos, tags, languages, quick replies, rules,
 * intimacy, state and two unlock display flags. It is Serializable.
 */
package com.fenvanor.common.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

public class UserCenterBean implements Serializable {
    public IntimacyBean intimacy;
    public UserLanguageBean languages;
    public List<MinePictureEntity> photoVideos;//视屏 -- 上传图片和视频都用这个
    public List<MinePictureEntity> photos; //照片
    public List<Rules> rules;
    public List<SpeedReplyBean> speedReply;
    public String state;
    /**
     * useTag and userTags are two separate lists of the same type, and they are never merged.
     */
    public List<UserTagBean> useTag;
    public List<UserTagBean> userTags;
    /**
     * Defaults to -1, which marks the value as unset, apart from 1 (show) and 2 (hide). unlockCall
     * follows the same scheme.
     */
    public int unlockImage = -1; // 1显示 2 不显示
    public int unlockCall = -1;//1显示 2 不显示


    @NonNull
    @Override
    public String toString() {
        // Lists and nested beans print through their own toString. The two unlock ints are wrapped
        // in single quotes in the output.
        return "UserCenterBean{" +
                "languages=" + languages +
                ", photoVideos=" + photoVideos +
                ", photos=" + photos +
                ", userTags=" + userTags +
                ", useTag=" + useTag +
                ", speedReply=" + speedReply +
                ", rules=" + rules +
                ", intimacy=" + intimacy +
                ", state='" + state + '\'' +
                ", unlockImage='" + unlockImage + '\'' +
                ", unlockCall='" + unlockCall + '\'' +
                '}';
    }
}
