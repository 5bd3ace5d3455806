// Stand-in for Agora RTC 3.x IVideoSource: the type of a custom video source handed to RtcEngine.setVideoSource.
package io.agora.rtc.mediaio;

public interface IVideoSource {
}
