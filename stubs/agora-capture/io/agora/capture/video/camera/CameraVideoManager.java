// Stand-in for the Agora video-capture framework's CameraVideoManager (no camera here): records the settings and reports the camera state.
package io.agora.capture.video.camera;

import android.content.Context;
import android.view.TextureView;

import io.agora.capture.framework.modules.processors.IPreprocessor;

public class CameraVideoManager {
    private final IPreprocessor preprocessor;
    private final CameraVideoChannel mCameraChannel = VideoModule.instance().channel(0);
    private VideoCapture.VideoCaptureStateListener stateListener;
    private int width = 640;
    private int height = 480;
    private int frameRate;
    private int facing;
    private int previewMirror;
    private TextureView preview;
    private boolean mirrorPreview;
    private volatile boolean capturing;

    private CameraVideoManager(IPreprocessor preprocessor) {
        this.preprocessor = preprocessor;
    }

    public static CameraVideoManager create(Context context, IPreprocessor preprocessor) {
        return new CameraVideoManager(preprocessor);
    }

    public IPreprocessor getPreprocessor() {
        return preprocessor;
    }

    public void setCameraStateListener(VideoCapture.VideoCaptureStateListener listener) {
        stateListener = listener;
    }

    public void setPictureSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setFacing(int facing) {
        this.facing = facing;
    }

    public void setLocalPreviewMirror(int mode) {
        previewMirror = mode;
    }

    public void setLocalPreview(TextureView view, boolean mirror) {
        // Only keeps the view; the real manager shows the camera preview in it.
        preview = view;
        mirrorPreview = mirror;
    }

    public void switchCamera() {
        facing = 1 - facing;
    }

    /** Reports the camera open and, with the picture size, its first frame, on the camera channel's handler. */
    public void startCapture() {
        // No camera opens: both callbacks are posted right away with the requested picture size,
        // where the real manager opens the device and reports as frames arrive.
        if (capturing) {
            return;
        }
        capturing = true;
        final int w = width;
        final int h = height;
        mCameraChannel.getHandler().post(() -> {
            VideoCapture.VideoCaptureStateListener listener = stateListener;
            if (capturing && listener != null) {
                listener.onCameraOpen();
                listener.onFirstCapturedFrame(w, h);
            }
        });
    }

    public void stopCapture() {
        if (!capturing) {
            return;
        }
        capturing = false;
        mCameraChannel.getHandler().post(() -> {
            VideoCapture.VideoCaptureStateListener listener = stateListener;
            if (listener != null) {
                listener.onCameraClosed();
            }
        });
    }
}
