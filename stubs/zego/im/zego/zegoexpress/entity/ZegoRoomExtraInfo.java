// Stand-in for Zego Express ZegoRoomExtraInfo: one extra-info entry of a room.
package im.zego.zegoexpress.entity;

public class ZegoRoomExtraInfo {
}
