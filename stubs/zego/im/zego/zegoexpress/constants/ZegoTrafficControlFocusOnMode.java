// Stand-in for Zego Express ZegoTrafficControlFocusOnMode: whose stream quality traffic control looks at.
package im.zego.zegoexpress.constants;

public enum ZegoTrafficControlFocusOnMode {
    ZEGO_TRAFFIC_CONTROL_FOUNS_ON_LOCAL_ONLY
}
