// Stand-in for Zego Express ZegoRoomConfig: how a room is logged into.
package im.zego.zegoexpress.entity;

public class ZegoRoomConfig {
    public String token;
    public boolean isUserStatusNotify;
}
