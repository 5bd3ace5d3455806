/*
 * Describes a topic configuration with a type, a limit count, a use flag, and a list of items.
 * Each item may hold text, an image, audio or video.
 */
package com.fenvanor.common.bean;

import java.io.Serializable;
import java.util.List;

public class TopicConfigBean implements Serializable {
    public int bizType;
    public List<DataBean> data;
    /**
     * An int limit that nothing in this class enforces against the size of data.
     */
    public int maxLimitCount;
    public String name;
    public int type;
    public boolean use;

    /**
     * Audio and video are separate fields. Which one is filled is indicated by the type code.
     */
    public static class DataBean implements Serializable {
        public PhotoAudioBean audio;
        public boolean canEdit;
        public String content;
        public String id;
        public String image;
        public int isSelect; //是否选中 1选中
        public int type;// 1-fixed，2-loose，3-语音， 6-视频
        public String userId;
        public PhotoVideoBean video;
    }
}
