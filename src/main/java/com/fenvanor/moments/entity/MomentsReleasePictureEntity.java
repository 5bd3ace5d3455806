package com.fenvanor.moments.entity;

/**
 * A picture picked for a new moment or a report: its local path until it is uploaded.
 */
public class MomentsReleasePictureEntity {

    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
