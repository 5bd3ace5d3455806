// Stand-in for Zego Express ZegoStreamResourceMode: where a played stream comes from.
package im.zego.zegoexpress.constants;

public enum ZegoStreamResourceMode {
    CDN_PLUS
}
