// Stand-in for the Agora video-capture framework's VideoCaptureFrame: one captured texture frame.
package io.agora.capture.video.camera;

public class VideoCaptureFrame {
    public int textureId;
    public VideoCaptureFormat format = new VideoCaptureFormat();
    public long timestamp;
}
