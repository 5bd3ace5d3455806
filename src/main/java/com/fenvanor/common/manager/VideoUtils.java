/*
 * Turns picked LocalMedia items into VideoInfoBean records and checks the first one. It then hands
 * the list to a VideoListCallback before making a cover for that first video. The cover is loaded
 * as a Glide bitmap and written as a JPEG on the IO executor; the first bean then gets the cover
 * path and is passed to onItemSelected. Only the first entry is validated, measured and given a
 * cover; the others keep the path and size taken from LocalMedia.
 */
package com.fenvanor.common.manager;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenvanor.base.application.BaseApplication;
import com.fenvanor.base.log.LogUtils;
import com.fenvanor.base.thread.AppExecutors;
import com.fenvanor.common.bean.VideoInfoBean;
import com.fenvanor.common.listener.VideoListCallback;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.SdkVersionUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Video file validation and processing utilities
 */
public class VideoUtils {
    /** validate video file */
    private static boolean isValidVideo(String videoPath) {
        LogUtils.verbose("checkVideoInfo=====>" + videoPath);
        // A path passes only if it is non-empty, names an existing file and ends in ".mp4"; the
        // suffix test is case-sensitive, so "clip.MP4" fails.
        if (TextUtils.isEmpty(videoPath) || !new File(videoPath).exists()) {
            return false;
        }
        if (!videoPath.endsWith(".mp4")) {
            return false;
        }
        return true;
    }

    /**
     * Save cover image to local file
     * @param bitmap cover bitmap
     */
    private static void saveCoverImage(Bitmap bitmap, VideoInfoBean videoInfo, VideoListCallback callback) {
        // Generate cover file path
        File picturesDir = BaseApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Covers go to the app's external Pictures folder and are named by the current time in
        // milliseconds.
        String coverPath = picturesDir + File.separator + System.currentTimeMillis() + ".jpeg";
        
        // Save cover image in background thread
        AppExecutors.getInstance().getIoExecutor().execute(() -> {
            try (FileOutputStream fos = new FileOutputStream(coverPath)) {
                // Saved as JPEG at quality 80; if compress returns false, or videoInfo is null, no
                // path is set and the callback is not called.
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos)) {
                    if (videoInfo != null) {
                        videoInfo.setCoverPath(coverPath);
                        
                        // Callback to notify listener that VideoInfo has been updated
                        if (callback != null) {
                            // This runs on the IO executor thread, so listeners that touch views
                            // must switch threads themselves.
                            callback.onItemSelected(videoInfo);
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }

    /** Load the first frame as cover */
    private static void loadCoverFrame(String videoPath, VideoInfoBean videoInfo, VideoListCallback callback) {
        // Glide decodes a bitmap from the video path asynchronously; saving starts only once
        // onResourceReady delivers that bitmap.
        Glide.with(BaseApplication.getInstance())
                .asBitmap()
                .load(videoPath)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Save cover image to file
                        VideoUtils.saveCoverImage(resource, videoInfo, callback);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    /** generate video info list */
    public static void prepareVideoList(List<LocalMedia> videoMediaList, VideoListCallback callback) {
        // A null or empty list returns without calling the callback.
        if (videoMediaList != null && videoMediaList.size() > 0) {
            List<VideoInfoBean> videoInfoBeans = new ArrayList<>();
            boolean isAndroidQ = SdkVersionUtils.isQ();
            for (int i = 0; i < videoMediaList.size(); i++) {
                VideoInfoBean videoInfoBean = new VideoInfoBean();
                LocalMedia localMedia = videoMediaList.get(i);
                String videoPath = null;
                if (isAndroidQ) {
                    videoPath = localMedia.getSandboxPath();
                }
                if (TextUtils.isEmpty(videoPath)) {
                    videoPath = localMedia.getPath();
                    if (!TextUtils.isEmpty(videoPath) && videoPath.startsWith("content://")) {
                        videoPath = localMedia.getRealPath();
                    }
                }
                videoInfoBean.setLocalPath(videoPath);
                videoInfoBean.setWidth(localMedia.getWidth());
                videoInfoBean.setHeight(localMedia.getHeight());
                videoInfoBeans.add(videoInfoBean);
            }
            VideoInfoBean firstVideo = videoInfoBeans.get(0);
            String videoPath = firstVideo.getLocalPath();
            // If the first video fails the check, the method returns before onListLoaded, so the
            // callback hears nothing even when later entries are valid.
            if (!isValidVideo(videoPath)) {
                return;
            }
            // Measured before onListLoaded, so the first bean already holds its rotation-corrected
            // size when the list is delivered; the file is read on the calling thread.
            readVideoSize(firstVideo);
            if (callback != null) {
                callback.onListLoaded(videoInfoBeans);
            }
            // The cover arrives later through onItemSelected, after the list has been delivered.
            loadCoverFrame(firstVideo.getLocalPath(), firstVideo, callback);
        }
    }

    /** get video size information */
    private static void readVideoSize(VideoInfoBean videoInfoBean) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        int w = 0, h = 0;
        try {
            retriever.setDataSource(videoInfoBean.getLocalPath());
            // Width and height are swapped for a rotation of 90 or 270: a 1920x1080 stream rotated
            // 90 gives width 1080 and height 1920.
            int videoRotation = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            if (90 == videoRotation || 270 == videoRotation) {
                w = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                h = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            } else {
                w = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                h = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            }
        } catch (Exception ex) {
            // Any failure, including a missing metadata value that makes parseInt throw, leaves w
            // and h at 0.
            LogUtils.info("video invalid==" + ex.getMessage());
        }
        try {
            retriever.release();
        } catch (java.io.IOException ignored) {
            // release() declares IOException since API 29; nothing is left to free then
        }
        // A zero keeps the width or height copied from LocalMedia, so a failed read does not
        // overwrite those values with 0.
        if (w != 0) {
            videoInfoBean.setWidth(w);
        }
        if (h != 0) {
            videoInfoBean.setHeight(h);
        }
    }
}
