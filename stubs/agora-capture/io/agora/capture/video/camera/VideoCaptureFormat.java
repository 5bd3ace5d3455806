// Stand-in for the Agora video-capture framework's VideoCaptureFormat: the size of a captured frame.
package io.agora.capture.video.camera;

public class VideoCaptureFormat {
    public int width;
    public int height;
}
