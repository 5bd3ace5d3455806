package com.fenvanor.common.listener;

import com.fenvanor.common.bean.VideoInfoBean;

import java.util.List;

/**
 * 视频列表回调接口
 */
public interface VideoListCallback {

    /**
     * 视频列表加载完成回调
     *
     * @param videoList 视频列表
     */
    void onListLoaded(List<VideoInfoBean> videoList);

    /**
     * 选中某个视频回调
     *
     * @param selectedVideo 选中的视频信息
     */
    void onItemSelected(VideoInfoBean selectedVideo);
}
