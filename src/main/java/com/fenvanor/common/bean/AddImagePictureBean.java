package com.fenvanor.common.bean;

/**
 * A picked picture in an add-images grid (local path).
 */
public class AddImagePictureBean {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
