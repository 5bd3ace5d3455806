// Stand-in for Zego Express ZegoUpdateType: a user or stream added to or deleted from a room.
package im.zego.zegoexpress.constants;

public enum ZegoUpdateType {
    ADD,
    DELETE
}
