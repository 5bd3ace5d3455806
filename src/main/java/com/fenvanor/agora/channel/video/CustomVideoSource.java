package com.fenvanor.agora.channel.video;

import io.agora.rtc.mediaio.IVideoSource;

/** The engine's video source: frames come from the app's own camera capture, not the SDK's camera. */
public class CustomVideoSource implements IVideoSource {
}
