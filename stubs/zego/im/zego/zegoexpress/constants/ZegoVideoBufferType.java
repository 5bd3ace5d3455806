// Stand-in for Zego Express ZegoVideoBufferType: the buffer type of custom capture and processing.
package im.zego.zegoexpress.constants;

public enum ZegoVideoBufferType {
    GL_TEXTURE_2D
}
