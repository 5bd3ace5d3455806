// Stand-in for Zego Express ZegoStream: a stream in a room and its user.
package im.zego.zegoexpress.entity;

public class ZegoStream {
    public String streamID;
    public String extraInfo = "";
    public ZegoUser user;
}
