// Stand-in for the Agora video-capture framework's VideoChannel: a capture channel with its handler; no frames flow here.
package io.agora.capture.framework.modules.channels;

import android.os.Handler;
import android.os.Looper;

public class VideoChannel {

    public static class ChannelContext {
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean zego;

    public Handler getHandler() {
        return handler;
    }

    /** Marks the channel as feeding Zego's custom capture. */
    public void setZego(boolean zego) {
        this.zego = zego;
    }
}
