/*
 * Serializable video record holding a video string, its cover string and the two ints h and w, all
 * printed by toString.
 */
package com.fenvanor.common.bean;

import java.io.Serializable;

public class PhotoVideoBean implements Serializable {
    public String video;
    public String videoCover;
    public int h;
    public int w;

    @Override
    public String toString() {
        return "PhotoVideoBean{" +
                "video='" + video + '\'' +
                ", videoCover='" + videoCover + '\'' +
                ", h='" + h + '\'' +
                ", w='" + w + '\'' +
                '}';
    }
}
