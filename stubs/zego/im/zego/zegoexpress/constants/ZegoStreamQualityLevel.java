// Stand-in for Zego Express ZegoStreamQualityLevel: stream quality levels, best first.
package im.zego.zegoexpress.constants;

public enum ZegoStreamQualityLevel {
    GOOD,
    MEDIUM,
    BAD,
    DIE,
    UNKNOWN
}
