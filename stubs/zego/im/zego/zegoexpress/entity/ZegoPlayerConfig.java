// Stand-in for Zego Express ZegoPlayerConfig: how a stream is played.
package im.zego.zegoexpress.entity;

import im.zego.zegoexpress.constants.ZegoStreamResourceMode;

public class ZegoPlayerConfig {
    public ZegoStreamResourceMode resourceMode;
    public String roomID;
}
