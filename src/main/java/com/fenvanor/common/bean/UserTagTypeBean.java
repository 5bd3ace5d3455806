/*
 * Gson model for a grouped tag response. It maps the JSON keys LIKE_GENRE and USER_TAG onto two
 * private lists of nested beans. The nested LikeGenreBean and UserTagBean carry the same fields:
 * an int id, image, name, summary, a string open time and a selection flag. Access goes through
 * plain getters and setters, and only UserTagBean overrides toString.
 */
package com.fenvanor.common.bean;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserTagTypeBean {
    /**
     * SerializedName ties these upper-case JSON keys to the field names. Gson fills the private
     * fields by reflection, so parsing needs no setters.
     */
    @SerializedName("LIKE_GENRE")
    private List<LikeGenreBean> like_genre;
    /**
     * Inside this class, UserTagBean means the nested UserTagTypeBean.UserTagBean with an int id,
     * not com.fenvanor.common.bean.UserTagBean with a String id.
     */
    @SerializedName("USER_TAG")
    private List<UserTagBean> user_tag;

    /**
     * Returns the stored list itself rather than a copy, so changes a caller makes to it are
     * visible through this object.
     */
    public List<LikeGenreBean> getLike_genre() {
        return like_genre;
    }

    public List<UserTagBean> getUser_tag() {
        return user_tag;
    }

    public void setLike_genre(List<LikeGenreBean> like_genre) {
        this.like_genre = like_genre;
    }

    public void setUser_tag(List<UserTagBean> user_tag) {
        this.user_tag = user_tag;
    }

    /**
     * Holds one genre entry. isSelect starts false and changes only through setSelect.
     */
    public static class LikeGenreBean {
        private int id;
        private String image;
        private String name;
        private String summary;
        private String openTime_;
        private boolean isSelect;

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public String getSummary() {
            return summary;
        }

        public String getOpenTime_() {
            return openTime_;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setOpenTime_(String openTime_) {
            this.openTime_ = openTime_;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }

    /**
     * Has the same fields as LikeGenreBean but is a separate type, so lists of one cannot be
     * assigned to the other.
     */
    public static class UserTagBean {
        private int id;
        private String image;
        private String name;
        private String openTime_;
        private String summary;
        private boolean isSelect;

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public String getOpenTime_() {
            return openTime_;
        }

        public String getSummary() {
            return summary;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOpenTime_(String openTime_) {
            this.openTime_ = openTime_;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        @NonNull
        @Override
        public String toString() {
            // Prints every field, with strings in single quotes.
            return "UserTagBean{" +
                    "id=" + id +
                    ", image='" + image + '\'' +
                    ", name='" + name + '\'' +
                    ", openTime_='" + openTime_ + '\'' +
                    ", summary='" + summary + '\'' +
                    ", isSelect=" + isSelect +
                    '}';
        }
    }
}
