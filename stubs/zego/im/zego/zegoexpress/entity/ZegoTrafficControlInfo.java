// Stand-in for Zego Express ZegoTrafficControlInfo: the traffic-control advice for a custom capture.
package im.zego.zegoexpress.entity;

public class ZegoTrafficControlInfo {
}
