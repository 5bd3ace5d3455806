// Stand-in for Zego Express ZegoVideoMirrorMode: the mirror modes the code uses.
package im.zego.zegoexpress.constants;

public enum ZegoVideoMirrorMode {
    BOTH_MIRROR,
    NO_MIRROR
}
