/*
 * Describes one video by a local file path and a remote URL, each paired with a cover path or URL,
 * plus an int width and height. It parcels these values for Android component hand-off.
 * writeToParcel writes the four strings and then the two ints, and the Parcel constructor reads
 * them in the same sequence. All other access goes through plain getters and setters.
 */
package com.fenvanor.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoInfoBean implements Parcelable {


    private String localPath;//本地地址
    private String coverPath;
    private String url;//cdn地址
    private String coverUrl;
    private int width;
    private int height;

    /**
     * Leaves every path null and both dimensions at 0.
     */
    public VideoInfoBean() {

    }

    /**
     * Must read localPath, coverPath, url and coverUrl, then width and height, in the order
     * writeToParcel wrote them. Because the first four are all strings, a swap would go unnoticed
     * until the values are used.
     */
    protected VideoInfoBean(Parcel in) {
        localPath = in.readString();
        coverPath = in.readString();
        url = in.readString();
        coverUrl = in.readString();
        width = in.readInt();
        height = in.readInt();
    }

    /**
     * Writes the strings before the ints. The constructor depends on that order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(localPath);
        dest.writeString(coverPath);
        dest.writeString(url);
        dest.writeString(coverUrl);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets the framework rebuild a VideoInfoBean from a parcel and create typed arrays of the
     * requested size.
     */
    public static final Creator<VideoInfoBean> CREATOR = new Creator<VideoInfoBean>() {
        @Override
        public VideoInfoBean createFromParcel(Parcel in) {
            return new VideoInfoBean(in);
        }

        @Override
        public VideoInfoBean[] newArray(int size) {
            return new VideoInfoBean[size];
        }
    };

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
