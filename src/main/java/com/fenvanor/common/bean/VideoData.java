/*
 * Mutable holder for a video path with offset, start, end, rotation, width and height as ints. No
 * code here relates these values to one another.
 */
package com.fenvanor.common.bean;

public class VideoData {

    public String videoPath;
    public int offset;
    public int start;
    public int end;
    public int rotation;
    public int width;
    public int height;

    @Override
    public String toString() {
        return "VideoData{" +
                "videoPath='" + videoPath + '\'' +
                ", offset=" + offset +
                ", start=" + start +
                ", end=" + end +
                ", rotation=" + rotation +
                ", width=" + width +
                ", height=" + height +
                '}';
    }
}
