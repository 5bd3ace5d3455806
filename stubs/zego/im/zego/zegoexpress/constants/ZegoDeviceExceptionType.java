// Stand-in for Zego Express ZegoDeviceExceptionType: the kind of a local device exception.
package im.zego.zegoexpress.constants;

public enum ZegoDeviceExceptionType {
}
