// Stand-in for Zego Express ZegoNetworkMode: the network states the code tells apart.
package im.zego.zegoexpress.constants;

public enum ZegoNetworkMode {
    OFFLINE
}
