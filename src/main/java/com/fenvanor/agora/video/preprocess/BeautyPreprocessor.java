package com.fenvanor.agora.video.preprocess;

import android.content.Context;

import com.faceunity.nama.FURenderer;
import com.faceunity.nama.a;

import io.agora.capture.framework.modules.channels.VideoChannel;
import io.agora.capture.framework.modules.processors.IPreprocessor;
import io.agora.capture.video.camera.VideoCaptureFrame;

/**
 * Frame preprocessor of the camera capture: runs captured frames through the beauty renderer once
 * preprocessing is enabled.
 */
public class BeautyPreprocessor implements IPreprocessor {
    private final FURenderer renderer;
    private volatile boolean enabled;

    public BeautyPreprocessor(Context context) {
        renderer = new FURenderer.Builder(context).setCameraFacing(1).build();
    }

    public VideoCaptureFrame onPreProcessFrame(VideoCaptureFrame outFrame, VideoChannel.ChannelContext context) {
        if (enabled) {
            outFrame.textureId = renderer.R(outFrame.textureId, outFrame.format.width, outFrame.format.height);
        }
        return outFrame;
    }

    public void initPreprocessor() {
        if (enabled) {
            renderer.onSurfaceCreated();
        }
    }

    public void releasePreprocessor(VideoChannel.ChannelContext context) {
        renderer.onSurfaceDestroyed();
    }

    public void enablePreProcess(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Capture already runs: the renderer gets its surface now. */
    public void refreshForCapture() {
        if (enabled) {
            renderer.queueEvent(renderer::onSurfaceCreated);
        }
    }

    /** The camera is about to switch: the renderer drops its surface and makes a new one. */
    public void onSwitchCamera() {
        renderer.queueEvent(() -> {
            renderer.onSurfaceDestroyed();
            renderer.onSurfaceCreated();
        });
    }

    public a getRenderer() {
        return renderer;
    }
}
