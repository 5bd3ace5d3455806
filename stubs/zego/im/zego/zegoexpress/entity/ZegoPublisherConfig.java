// Stand-in for Zego Express ZegoPublisherConfig: how a stream is published.
package im.zego.zegoexpress.entity;

public class ZegoPublisherConfig {
    public String roomID;
}
