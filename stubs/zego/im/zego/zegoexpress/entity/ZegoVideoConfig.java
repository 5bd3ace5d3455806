// Stand-in for Zego Express ZegoVideoConfig: the size a preset encodes at.
package im.zego.zegoexpress.entity;

import im.zego.zegoexpress.constants.ZegoVideoConfigPreset;

public class ZegoVideoConfig {
    public int encodeWidth;
    public int encodeHeight;

    public ZegoVideoConfig(ZegoVideoConfigPreset preset) {
        encodeWidth = preset == ZegoVideoConfigPreset.PRESET_270P ? 270 : 360;
        encodeHeight = preset == ZegoVideoConfigPreset.PRESET_270P ? 480 : 640;
    }
}
