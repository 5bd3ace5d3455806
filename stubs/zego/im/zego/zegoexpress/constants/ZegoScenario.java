// Stand-in for Zego Express ZegoScenario: the room scenarios the code switches between.
package im.zego.zegoexpress.constants;

public enum ZegoScenario {
    STANDARD_VIDEO_CALL,
    HIGH_QUALITY_VIDEO_CALL,
    STANDARD_CHATROOM,
    BROADCAST
}
