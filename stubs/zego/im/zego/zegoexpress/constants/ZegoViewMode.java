// Stand-in for Zego Express ZegoViewMode: how a stream fills its view.
package im.zego.zegoexpress.constants;

public enum ZegoViewMode {
    ASPECT_FILL
}
