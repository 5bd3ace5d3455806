// Stand-in for Zego Express ZegoCustomVideoCaptureConfig: the buffer type of custom capture.
package im.zego.zegoexpress.entity;

import im.zego.zegoexpress.constants.ZegoVideoBufferType;

public class ZegoCustomVideoCaptureConfig {
    public ZegoVideoBufferType bufferType;
}
