// Stand-in for Zego Express ZegoNetworkTimeInfo: the synchronised network time.
package im.zego.zegoexpress.entity;

public class ZegoNetworkTimeInfo {
    public long timestamp;
}
