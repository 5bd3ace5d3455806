// Stand-in for Zego Express ZegoTrafficControlMinVideoBitrateMode: what is sent below the minimum video bitrate.
package im.zego.zegoexpress.constants;

public enum ZegoTrafficControlMinVideoBitrateMode {
    NO_VIDEO
}
