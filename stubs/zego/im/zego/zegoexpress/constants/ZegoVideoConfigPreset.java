// Stand-in for Zego Express ZegoVideoConfigPreset: the video encoding presets the code uses.
package im.zego.zegoexpress.constants;

public enum ZegoVideoConfigPreset {
    PRESET_270P,
    PRESET_360P
}
