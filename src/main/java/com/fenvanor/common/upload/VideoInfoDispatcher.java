/*
 * Declares one static entry that takes an UploadCallback and a VideoInfoBean.
 */
package com.fenvanor.common.upload;

import com.fenvanor.common.bean.VideoInfoBean;

public final class VideoInfoDispatcher{


    public static void dispatchVideoInfo(final UploadCallback callback, VideoInfoBean videoInfo) {
    }
}
