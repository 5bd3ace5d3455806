// Stand-in for the Agora video-capture framework's VideoCapture: the camera state callbacks and the fps range type.
package io.agora.capture.video.camera;

import java.util.List;

public abstract class VideoCapture {

    public interface VideoCaptureStateListener {
        void onFirstCapturedFrame(int width, int height);

        void onCameraCaptureError(int error, String message);

        void onCameraOpen();

        void onCameraClosed();

        FrameRateRange onSelectCameraFpsRange(List<FrameRateRange> ranges, FrameRateRange defaultRange);
    }

    public static class FrameRateRange {
        public final int min;
        public final int max;

        public FrameRateRange(int min, int max) {
            this.min = min;
            this.max = max;
        }
    }
}
