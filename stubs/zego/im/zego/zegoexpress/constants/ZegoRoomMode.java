// Stand-in for Zego Express ZegoRoomMode: one room or several at a time.
package im.zego.zegoexpress.constants;

public enum ZegoRoomMode {
    SINGLE_ROOM,
    MULTI_ROOM
}
