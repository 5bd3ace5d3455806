/*
 * Receives OssUploader results on the main thread: image URLs, a video record, or error text.
 */
package com.fenvanor.common.upload;

import com.fenvanor.common.bean.VideoInfoBean;

import java.util.List;

public interface UploadCallback {

    void onImagesUploaded(List<String> urls);

    void onVideoUploaded(VideoInfoBean videoInfo);

    void onError(String msg);

}
