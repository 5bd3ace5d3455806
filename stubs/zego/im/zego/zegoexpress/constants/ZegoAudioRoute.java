// Stand-in for Zego Express ZegoAudioRoute: where the audio plays.
package im.zego.zegoexpress.constants;

public enum ZegoAudioRoute {
    RECEIVER,
    SPEAKER
}
