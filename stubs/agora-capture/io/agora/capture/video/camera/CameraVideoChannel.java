// Stand-in for the Agora video-capture framework's CameraVideoChannel: the camera's capture channel.
package io.agora.capture.video.camera;

import io.agora.capture.framework.modules.channels.VideoChannel;

public class CameraVideoChannel extends VideoChannel {
}
