/*
 * Holds one entry of a user's picture list: id, owner, an int type, a separate string type_, an
 * images string, a cover flag and attached video data, all behind plain getters and setters.
 * Because the class is Serializable, PhotoVideoBean must also be Serializable for entries that
 * have videos to be written.
 */
package com.fenvanor.common.bean;

import java.io.Serializable;

public class MinePictureEntity implements Serializable {

    private String type_;
    private long id;
    private String userId;
    private int type;
    private String images;
    private int isCover;


    private PhotoVideoBean videos;
    public MinePictureEntity() {
    }

    public MinePictureEntity(String images) {
        // Sets only images. id, type and isCover stay at 0, and the other fields stay null.
        this.images = images;
    }

    public long getId() {
        return id;
    }

    public String getImages() {
        return images;
    }

    public int getIsCover() {
        return isCover;
    }

    public int getType() {
        return type;
    }

    public String getType_() {
        return type_;
    }

    public String getUserId() {
        return userId;
    }

    public PhotoVideoBean getVideos() {
        return videos;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setIsCover(int isCover) {
        this.isCover = isCover;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setType_(String type_) {
        this.type_ = type_;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVideos(PhotoVideoBean videos) {
        this.videos = videos;
    }

    @Override
    public String toString() {
        // Prints only images, so two entries with the same image look identical in this output.
        return "MinePictureEntity{" +
                "images='" + images + '\'' +
                '}';
    }
}
