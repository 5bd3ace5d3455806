// Stand-in for Zego Express ZegoDeviceType: the type of a local device in an exception report.
package im.zego.zegoexpress.constants;

public enum ZegoDeviceType {
}
